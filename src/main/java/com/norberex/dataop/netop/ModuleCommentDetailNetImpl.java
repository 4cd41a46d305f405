/*
 * Talks to the comment endpoints of the app server through GET requests built from NetGlobalInfo's
 * server URL. releaseComment sends a nickname and text for a module and returns the server's msg
 * field, and queryComment downloads a module's comments into Comment objects. Nothing is cached
 * locally, so the version and delete methods required by ModuleCommentDetail do nothing or return
 * null.
 */
package com.norberex.dataop.netop;

import com.norberex.dataop.ModuleCommentDetail;
import com.norberex.model.Comment;
import com.norberex.tools.GetResponseContent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleCommentDetailNetImpl implements ModuleCommentDetail {
    /**
     * 留言信息接口实现类
     * 
     */

    @Override
    public String queryVersion(String moduleid) {
        // No local version is kept for comments, so this always returns null.
        return null;
    }

    @Override
    public void updateVersion(String moduleid, String version) {
    }
    
    @Override
    public String releaseComment(Comment comment) {
        String message = null;
        NetGlobalInfo netInstance = NetGlobalInfo.newGetGlobalInfo();
        String appId = netInstance.getAppId();
        String moduleid = comment.getModuleid();
        String username = comment.getNickName();
        String content = comment.getComment();
        JSONObject resultobject;
        // 昵称和内容都做两次URL编码
        try {
            // Each value is URL-encoded twice with UTF-8. A space becomes + and then %2B, and 中
            // becomes %E4%B8%AD and then %25E4%25B8%25AD, so the server receives text that needs
            // two decodings.
            username = URLEncoder.encode(username, "utf-8");
            username = URLEncoder.encode(username, "utf-8");// 再来一次
            content = URLEncoder.encode(content, "utf-8");
            content = URLEncoder.encode(content, "utf-8");// 再来一次
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        String serverUrl = netInstance.getServerUrl();
        // Only the nickname and content are encoded; appId and the module id go into the query
        // string as they are.
        String urlParams = "voteappcomment?appId=" + appId + "&relationId="
                + moduleid + "&nickName=" + username + "&type=comment"
                + "&content=" + content;
        String urlString = serverUrl + urlParams;
        String resultString = GetResponseContent.getResponseText(urlString);
        // A null response, or a reply whose msg field is missing, returns null.
        if (resultString != null) {
            try {
                resultobject = new JSONObject(resultString);
                message = resultobject.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    
        return message;
    }
    /**
     * 连接REST接口，对服务器响应的JSON格式数据进行解析
     */
    @Override
    public List<Comment> queryComment(String moduleid) {
        List<Comment> commentList = null;
        JSONObject resultJsonObject = null;
        NetGlobalInfo netInstance = NetGlobalInfo.newGetGlobalInfo();
        String serverUrl = netInstance.getServerUrl();
        String urlParams = "getappcomment?relationId=" + moduleid;
        String urlString = serverUrl + urlParams;
        String resultString = GetResponseContent.getResponseText(urlString);
        if (resultString != null) {
            try {
                // If commentList is JSON null, the method returns null; if the key is missing,
                // getString throws and null is returned from the catch.
                resultJsonObject = new JSONObject(resultString);
                JSONArray jsonArray;
                // 如果没有留言的话，commentList是null
                if (resultJsonObject.getString("commentList") == null
                        || resultJsonObject.getString("commentList").equals(
                                "null")) {
                    // 没有留言，返回null
                } else {
                    //将留言的数据集存放到列表
                    jsonArray = resultJsonObject.getJSONArray("commentList");
                    // The list is created before the loop, so a JSONException on a later entry
                    // returns the entries parsed so far instead of null.
                    commentList = new ArrayList<Comment>();
                    for (int m = 0; m < jsonArray.length(); m++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(m);
                        Comment comment = new Comment();
                        comment.setTime(jsonObject.getString("TIME"));
                        comment.setComment(jsonObject.getString("COMMENT"));
                        comment.setCommentid(jsonObject.getString("ID"));
                        comment.setReplyNum(jsonObject.getString("REPLYNUM"));
                        comment.setNickName(jsonObject.getString("NICKNAME"));
                        commentList.add(comment);
                    }
                 }
            } catch (JSONException e) {

                e.printStackTrace();
            }

        }
        return commentList;
    }
    
    @Override
    public void deleteCommentById(String moduleid) {

    }

    @Override
    public void deleteComment() {

    }

}
