/*
 * Reads, writes and deletes JPEG image files named c<imageId>.jpg under one storage directory, and
 * opens the shared database through AppDBHelper when constructed. The private helpers getBitmap,
 * createBitmap and deleteBitmap all build the same path from SDPATH. An image written by
 * createBitmap is therefore the one getBitmap decodes and deleteBitmap removes.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppCacheImage {
	private SQLiteDatabase db;
	/**
	 * Has no leading slash, so java.io.File resolves it against the process working directory.
	 * Each path is this prefix plus c, the id and .jpg; for example, id 7 gives
	 * sdcard/norberex/images/c7.jpg.
	 */
	private final String SDPATH = "sdcard/norberex/images/"; // 自己hard
															// code的sd卡路径 记得修改

	public AppCacheImage(Context context) {
		this.db = AppDBHelper.getAppDBHelper(context).getDb();
	}

	public void insertImage(String imageId) {

	}

	public void deleteImageById(String imageId) {

	}

	public Bitmap queryImageById(String imageId) {

		return null;
	}

	public void updateImageById(String imageId) {

	}

	// 加载图片
	private Bitmap getBitmap(String imageId) {
		Bitmap bitmap = null;
		String filePath = SDPATH + "c" + imageId + ".jpg";
		File dir = new File(SDPATH);
		// Returns null without error when the directory or file is missing or decoding fails.
		if (dir.exists()) {
			File file = new File(filePath);
			if (file.exists()) {
				InputStream is;
				try {
					is = new FileInputStream(file);
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	// 创建图片到sd卡
	private void createBitmap(String imageId, InputStream is) {
		String filePath = SDPATH + "c" + imageId + ".jpg";
		FileOutputStream fos = null;
		try {
			File dir = new File(SDPATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			byte[] buffer = new byte[512];
			int count = 0;
			// Copies in 512-byte chunks until read returns -1 at end of stream. An existing file
			// is truncated and rewritten from the start.
			while ((count = is.read(buffer)) > -1) {
				fos.write(buffer, 0, count);
			}
			System.out.println(filePath + "图片保存成功");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closes the caller's input stream even when copying failed, so the caller must
				// not reuse it.
				is.close();
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 删除sd卡图片
	private void deleteBitmap(String imageId) {
		String filePath = SDPATH + "c" + imageId + ".jpg";
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}
}
