package com.norberex.model;

/**
 * 评论留言信息模块
 */
public class CommentLeaveWords {

}
