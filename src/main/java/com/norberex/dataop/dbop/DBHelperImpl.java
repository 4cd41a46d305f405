/*
 * Stores cached text, versions and image keys in the lpcache tables and keeps image bytes as files
 * on external storage. Text rows in lptxt are keyed by url, and image rows in lpimg hold only the
 * mdimg key. createBitmap, getBitmap and deleteBitmap map that key to a file named c plus the key
 * plus .jpg in sdcard/lpclient/imgcache. Every database call uses the inherited db field, so
 * DBHelper.openDB must have run first.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class DBHelperImpl extends DBHelper {

	public DBHelperImpl(Context context) {
		super(context);

	}

	/**
	 * Inserts one lpdata row with all five values bound as parameters and returns true; an SQL
	 * error is thrown by execSQL instead of being returned.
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
	 * Only the first matching row is read; with no match the map is empty. Every value is read as
	 * a string.
	 */
	public Map<String, Object> queryCacheBitmapTextByUrl(String url) {
		Cursor cursor = db.rawQuery(
				"select * from lpdata lp where lp.url=? ",
				new String[] { url });
		String[] columns = cursor.getColumnNames();
		boolean found = cursor.moveToNext();
		Map<String, Object> result = new HashMap<String, Object>();
		for (int i = 0; found && i < columns.length; i++) {
			result.put(columns[i],
					cursor.getString(cursor.getColumnIndex(columns[i])));

		}
		System.out.println("--查询结果：" + cursor.getCount() + "--" + result);
		cursor.close();
		return result;

	}

	@Override
	public Bitmap getImageBymdimg(String mdimg) {
		return getBitmap(mdimg);

	}

	@Override
	public String getTextByurl(String url) {
		// When several rows share the url, only the first one the query returns is read;
		// getVerByurl reads the version the same way.
		Cursor c = db.rawQuery(
				"select txt from lptxt where url=?", new String[] { url });
		// null when url has no row
		String txt = c.moveToNext() ? c.getString(0) : null;
		c.close();
		return txt;
	}

	@Override
	public String getVerByurl(String url) {
		Cursor c = db.rawQuery(
				"select ver from lptxt where url=?", new String[] { url });
		String ver = c.moveToNext() ? c.getString(0) : null;
		c.close();
		return ver;
	}

	@Override
	public void insertText(String url, String txt, String ver) {
		db.execSQL("insert into lptxt(url,txt,ver)values(?,?,?)",
				new Object[] { url, txt, ver });

	}

	@Override
	public void updateTextByurl(String ver, String txt, String url) {
		// Rewrites every lptxt row with this url; with no matching row nothing is written, so a
		// new url needs insertText instead.
		db.execSQL(
						"update lptxt set ver=? , txt=? where url=?",
						new Object[] { ver, txt, url });

	}

	@Override
	public void insertImage(String mdimg, InputStream image) {
		// The row is inserted before the file is written, and createBitmap only prints write
		// errors, so the row stays even if no file results.
		db.execSQL("insert into lpimg(mdimg)values(?)",new Object[]{mdimg});
	 createBitmap(mdimg, image);
	}

	@Override
	public void updateImage(String omdimg, String nmdimg, InputStream image) {
		// The new file is written before the old one is removed, and the old one is kept when it is
		// the same file.
		db.execSQL("update lpimg set mdimg=? where mdimg=?",
				new Object[]{nmdimg,omdimg}
				);
		createBitmap(nmdimg, image);
		if (!omdimg.equals(nmdimg))
			deleteBitmap(omdimg);
	}

	private void createBitmap(String imgmd, InputStream image) {
		// For example imgmd ab12 gives sdcard/lpclient/imgcache/cab12.jpg; deleteBitmap and
		// getBitmap build the same relative path, so all three must change together.
		String path = "sdcard/lpclient/imgcache/" + "c" + imgmd + ".jpg";
		FileOutputStream out = null;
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
			// printed; both streams are closed either way.
			out = new FileOutputStream(f);
			byte[] buffer = new byte[512];
			int i = -1;
			// read returns -1 only at end of stream, and each pass writes just the i bytes read
			// into the 512-byte buffer.
			while ((i = image.read(buffer)) > -1) {
				out.write(buffer, 0, i);

			}
			System.out.println(path+"图片保存成功");
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// The caller's stream is closed here as well, so it cannot be read again after
			// insertImage or updateImage.
			try {
				image.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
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
	 * Returns null when the folder or the file is missing, when decodeStream cannot decode the
	 * bytes, or when reading throws.
	 */
	private Bitmap getBitmap(String md5) {
		Bitmap bitmap = null;
		String path = "sdcard/lpclient/imgcache/" + "c" + md5 + ".jpg";
		File rootFolder = new File("sdcard/lpclient/imgcache/");
		if (rootFolder.exists()) {
			File imgFile = new File(path);
			if (imgFile.exists()) {
				try {
					InputStream in = new FileInputStream(imgFile);
					bitmap = BitmapFactory
							.decodeStream(in);
					in.close();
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
