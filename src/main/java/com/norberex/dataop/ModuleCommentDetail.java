package com.norberex.dataop;

import com.norberex.model.Comment;

import java.util.List;

/**
 * 评论模块相关接口
 */
public interface ModuleCommentDetail {

	/**
	 * 更新模块修改时间
	 * @param zoneId
	 * @param version
	 */
	public void updateVersion(String zoneId, String version);

	/**
	 * 查询版本号
	 * @return
	 */
	public String queryVersion(String zoneId);

	/**
	 * 查询commentDetail表所有评论内容
	 * @return
	 */
	public List<Comment> queryComment(String module);
	
	/**
	 * 发布评论
	 * @param comment
	 * @return
	 */
	public String releaseComment(Comment comment);	
	
	/**
	 * 按评论ID删除一条评论
	 * @param id
	 */
	public void deleteCommentById(String id);
	/**
	 * 删除评论内容表所有数据
	 */
	public void deleteComment();
}
