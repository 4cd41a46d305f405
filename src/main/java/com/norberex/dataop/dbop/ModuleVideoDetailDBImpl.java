/*
 * Keeps video records keyed by module id in the video table, with the SQLiteDatabase taken from
 * AppDBHelper at construction shared by every method. getVideo maps the first matching row into a
 * Video, setVideo inserts a row and deleteVideo removes rows by moduleid, each write in its own
 * transaction. The refresh version is read and rewritten on its own, apart from the url and
 * version columns.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.ModuleVideoDetail;
import com.norberex.model.Video;

public class ModuleVideoDetailDBImpl implements ModuleVideoDetail {
	private SQLiteDatabase db;

	public ModuleVideoDetailDBImpl(Context context) {
		db = AppDBHelper.getAppDBHelper(context).getDb();
	}

	@Override
	public Video getVideo(String moduleid) {
		Video video = null;
		// select * with lookup by column name keeps this independent of the table's column order;
		// only the first row is mapped, and null is returned when none match.
		Cursor cursor = db.rawQuery("select * from video where moduleid=?",
				new String[] { moduleid });
		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			video = new Video();
			int idPos = cursor.getColumnIndex("id");
			int videoUrlPos = cursor.getColumnIndex("videourl");
			int versionPos = cursor.getColumnIndex("version");
			int moduleidPos = cursor.getColumnIndex("moduleid");
			int refreshVersionPos = cursor
					.getColumnIndex("refreshversion");
			int id = cursor.getInt(idPos);
			String videoUrl = cursor.getString(videoUrlPos);
			String version = cursor.getString(versionPos);
			String moduleId = cursor.getString(moduleidPos);
			String refreshVersion = cursor.getString(refreshVersionPos);
			video.setId(id);
			video.setVideoUrl(videoUrl);
			video.setVersion(version);
			video.setModuleId(moduleId);
			video.setRefreshversion(refreshVersion);
			System.out.println("--视频--" + video);
		}
		cursor.close();
		return video;

	}

	@Override
	public Video getVideo(String moduleid, BinaryCallback callBack) {
		return null;
	}

	@Override
	public void setVideo(Video video) {
		db.beginTransaction();
		// Bind values follow the column list order: videourl, moduleid, version, refreshversion.
		db.execSQL(
				"insert into  video(videourl,moduleid,version,refreshversion) values(?,?,?,?)",
				new String[] { video.getVideoUrl(), video.getModuleId(),
						video.getVersion(), video.getRefreshversion() });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public void deleteVideo(String moduleid) {
		db.beginTransaction();
		db.execSQL("delete from video where moduleid=?",
				new String[] { moduleid });
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public String queryVersion(String moduleid) {
		String version = null;
		Cursor cursor = db.rawQuery(
				"select refreshversion from video where moduleid=? ",
				new String[] { moduleid });
		if (cursor != null && cursor.getCount() > 0) {
			// The break stops after the first row, so the result is the first matching row's
			// refreshversion, or null when moduleid has no row.
			while (cursor.moveToNext()) {
				version = cursor.getString(cursor
						.getColumnIndex("refreshversion"));
				break;
			}

		}
		cursor.close();
		return version;
	}

	@Override
	public void updateVersion(String version, String moduleId) {
		db.beginTransaction();
		// Changes every row with this moduleid and inserts nothing, so an unknown moduleid leaves
		// the table unchanged and queryVersion still returns null.
		db.execSQL("update  video set refreshversion=? where moduleid=? ",
				new Object[] { version, moduleId });

		db.setTransactionSuccessful();
		db.endTransaction();

	}

}
