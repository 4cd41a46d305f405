package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class DBHelperImpl extends DBHelper {

	public DBHelperImpl(Context context) {
		super(context);

	}

	/**
	 * Always returns true; a failed insert throws instead of returning false.
	 */
	public boolean insertBitmapContent(String url, String mdimg,
			String sdpath, String cver, String txt) {
		db.execSQL(
						"insert into lpdata(url,mdimg,sdpath,ver,txt) values(?,?,?,?,?) ",
						new Object[] { url, mdimg, sdpath, cver, txt });

		System.out.println("--插入对象---");
		return true;
	}

	/**
	 * Only the first matching row is read; with no match getString throws on the unpositioned
	 * cursor. Every value is read as a string.
	 */
	public Map<String, Object> queryCacheBitmapTextByUrl(String url) {
		Cursor cursor = db.rawQuery(
				"select * from lpdata lp where lp.url=? ",
				new String[] { url });
		String[] columns = cursor.getColumnNames();
		cursor.moveToNext();
		Map<String, Object> result = new HashMap<String, Object>();
		for (int i = 0; i < columns.length; i++) {
			result.put(columns[i],
					cursor.getString(cursor.getColumnIndex(columns[i])));

		}
		System.out.println("--查询结果：" + cursor.getCount() + "--" + result);
		return result;

	}

	@Override
	public Bitmap getImageBymdimg(String mdimg) {
		return getBitmap(mdimg);

	}

	@Override
	public String getTextByurl(String url) {
		Cursor c = db.rawQuery(
				"select txt from lptxt where url=?", new String[] { url });
		// With no row for url the cursor stays before the first row and getString throws; the
		// cursor is never closed.
		c.moveToNext();
		return c.getString(0);
	}

	@Override
	public String getVerByurl(String url) {
		Cursor c = db.rawQuery(
				"select ver from lptxt where url=?", new String[] { url });
		c.moveToNext();
		return c.getString(0);
	}

	@Override
	public void insertText(String url, String txt, String ver) {
		db.execSQL("insert into lptxt(url,txt,ver)values(?,?,?)",
				new Object[] { url, txt, ver });

	}

	@Override
	public void updateTextByurl(String ver, String txt, String url) {
		db.execSQL(
						"update lptxt set ver=? , txt=? where url=?",
						new Object[] { ver, txt, url });

	}

	@Override
	public void insertImage(String mdimg, InputStream image) {
		db.execSQL("insert into lpimg(mdimg)values(?)",new Object[]{mdimg});
	 createBitmap(mdimg, image);
	}

	@Override
	public void updateImage(String omdimg, String nmdimg, InputStream image) {
		// The new file is written before the old one is removed, so if omdimg equals nmdimg the
		// file just written is deleted.
		db.execSQL("update lpimg set mdimg=? where mdimg=?",
				new Object[]{nmdimg,omdimg}
				);
		createBitmap(nmdimg, image);
		deleteBitmap(omdimg);
	}

	private void createBitmap(String imgmd, InputStream image) {
		// The file name is "c" plus mdimg plus ".jpg"; for "ab12" that is
		// sdcard/lpclient/imgcache/cab12.jpg, and getBitmap and deleteBitmap build the same path.
		String path = "sdcard/lpclient/imgcache/" + "c" + imgmd + ".jpg";
		try {
			File dir = new File("sdcard/lpclient/imgcache/");
			if (!dir.exists()) {
				dir.mkdirs();

			}
			File f = new File(path);
			if (!f.exists()) {
				f.createNewFile();
			}
			// An existing file is overwritten from the start. On any exception the error is only
			// printed, and the streams stay open.
			FileOutputStream out = new FileOutputStream(f);
			byte[] buffer = new byte[512];
			int i = -1;
			// read returns -1 at end of stream; only the i bytes actually read are written.
			while ((i = image.read(buffer)) > -1) {
				out.write(buffer, 0, i);

			}
			image.close();
			out.close();
			System.out.println(path+"图片保存成功");
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	private void deleteBitmap(String md5) {
		String path = "sdcard/lpclient/imgcache/" + "c" + md5 + ".jpg";
		File f = new File(path);
		if (f.exists()) {
			f.delete();
		}

	}

	/**
	 * Returns null when the folder or file is missing or decoding fails.
	 */
	private Bitmap getBitmap(String md5) {
		Bitmap bitmap = null;
		String path = "sdcard/lpclient/imgcache/" + "c" + md5 + ".jpg";
		File rootFolder = new File("sdcard/lpclient/imgcache/");
		if (rootFolder.exists()) {
			File imgFile = new File(path);
			if (imgFile.exists()) {
				try {
					bitmap = BitmapFactory
							.decodeStream(new FileInputStream(imgFile));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	
	private Map<String, Object> getResult(String sql, String[] args) {
		Map<String, Object> result = new HashMap<String, Object>();
		Cursor cursor = db.rawQuery(sql, args);
		cursor.moveToNext();
		String[] columns = cursor.getColumnNames();
		for (int i = 0; i < columns.length; i++) {
			result.put(columns[i],
					cursor.getString(cursor.getColumnIndex(columns[i])));

		}
		System.out.println("--结果集合--" + result);
		return result;
	}


}
