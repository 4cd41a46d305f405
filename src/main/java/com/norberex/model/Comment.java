/*
 * Carries one comment record as plain strings with getters and setters; nothing is parsed, checked
 * or defaulted, so unset fields read as null.
 */
package com.norberex.model;

/**
 * 评论信息
 */
public class Comment {

	private String comment;
	private String commentid;
	private String moduleid;
	private String nickName;
	/**
	 * Held as text, so a count must be parsed before any arithmetic; compared as strings, "12"
	 * sorts before "9".
	 */
	private String replyNum;
	private String time;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCommentid() {
		return commentid;
	}

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}

	public String getModuleid() {
		return moduleid;
	}

	public void setModuleid(String moduleid) {
		this.moduleid = moduleid;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getReplyNum() {
		return replyNum;
	}

	public void setReplyNum(String replyNum) {
		this.replyNum = replyNum;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
