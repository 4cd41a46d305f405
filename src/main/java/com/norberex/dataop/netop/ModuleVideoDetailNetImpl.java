/*
 * Fetches the video URL of a module from the getmodulevideo endpoint and wraps it in a Video
 * together with the module id and the version. The result stays null when the reply is null or
 * lacks videoURL or version.
 */
package com.norberex.dataop.netop;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleVideoDetail;
import com.norberex.model.Video;
import com.norberex.tools.GetResponseContent;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleVideoDetailNetImpl implements ModuleVideoDetail {
	/**
	 * 视频插入
	 */
	public void setVideo(Video video) {

	}

	/**
	 * 视频查询
	 */
	public Video getVideo(String moduleId) {
		// Unlike most other lookups, moduleId is not trimmed before going into the URL.
		Video video = null;
		String url = NetGlobalInfo.newGetGlobalInfo().getServerUrl()
				+ "getmodulevideo" + "?" + "appModuleId" + "=" + moduleId;
		String rs = GetResponseContent.getResponseText(url);
		// A null reply is only logged and then falls through to return null.
		if (rs == null)
			System.out.println("-video-" + rs);
		else
			try {
				// The Video is filled as a local object and assigned to video only after every
				// field is read, so a JSON error returns null and never a partial object.
				Video result = new Video();
				JSONObject jsonobject = new JSONObject(rs);
				result.setModuleId(moduleId);
				result.setVideoUrl(jsonobject.getString("videoURL"));
				result.setVersion(jsonobject.getString("version"));
				result.setRefreshversion(jsonobject.getString("version"));
				video = result;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return video;
	}

	public void deleteVideo(String id) {

	}

	@Override
	public String queryVersion(String moudleId) {
		return null;
	}

	@Override
	public void updateVersion(String moudleId,String version) {
		
	}

	@Deprecated
	@Override
	public Video getVideo(String moduleId, BinaryCallback callback) {
		return null;
	}

}
