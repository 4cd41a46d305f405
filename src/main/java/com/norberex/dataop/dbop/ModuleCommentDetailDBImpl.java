/*
 * Implements the comment operations of ModuleCommentDetail without touching any database: the
 * query and release methods return null, and the delete and update methods have empty bodies.
 */
package com.norberex.dataop.dbop;

import com.norberex.dataop.ModuleCommentDetail;
import com.norberex.model.Comment;

import java.util.List;

/**
 * 评论相关的数据库操作类
 */
public class ModuleCommentDetailDBImpl implements ModuleCommentDetail {

	@Override
	public String releaseComment(Comment comment) {
		return null;
	}

	@Override
	public List<Comment> queryComment(String moduleID) {
		return null;
	}

	@Override
	public void deleteComment() {

	}

	@Override
	public void deleteCommentById(String id) {

	}

	@Override
	public String queryVersion(String moduleId) {
		return null;
	}

	@Override
	public void updateVersion(String refreshversion, String moduleid) {
		
	}



}
