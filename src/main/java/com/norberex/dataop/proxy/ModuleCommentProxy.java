/*
 * Implements the comment operations with no behaviour: releaseComment, queryComment and
 * queryVersion return null, and the two deletes and updateVersion do nothing.
 */
package com.norberex.dataop.proxy;

import com.norberex.dataop.ModuleCommentDetail;
import com.norberex.model.Comment;

import java.util.List;

/**
 * 评论业务， 获得评论，发布评论，删除评论，更新评论缓存，修改评论版本号
 *
 */
public class ModuleCommentProxy implements ModuleCommentDetail {

	/**
	 * 发布评论
	 */
	@Override
	public String releaseComment(Comment comment) {
		// Returns null for any comment, including null.
		return null;
	}

	/**
	 * 查询评论
	 */
	@Override
	public List<Comment> queryComment(String pid) {
		return null;
	}

	/**
	 * 查询版本号
	 */
	@Override
	public String queryVersion(String pid) {
		return null;
	}

	@Override
	public void deleteCommentById(String pid) {

	}

	@Override
	public void deleteComment() {

	}

	/**
	 * 更新版本号
	 */
	@Override
	public void updateVersion(String pid, String version) {

	}
}
