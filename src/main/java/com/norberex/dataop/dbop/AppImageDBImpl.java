/*
 * Implements AppBinary as a bitmap cache. saveBinary writes the bitmap as a PNG file and records
 * its key in the cacheimage table. getBinary looks the key up there before decoding the matching
 * file. Both build the path /mnt/sdcard/norberex/images/c<key>.png; key 42, for example, gives
 * c42.png in that directory.
 */
package com.norberex.dataop.dbop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norberex.dataop.AppBinary;
import com.norberex.dataop.BinaryCallback;
import com.norberex.dataop.BinaryNotFoundException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AppImageDBImpl implements AppBinary {
	private SQLiteDatabase db;
	private final String SDPATH = "/mnt/sdcard/norberex/images/"; // 自己hard code的sd卡路径
																	// 记得修改

	public AppImageDBImpl(Context context) {
		this.db = AppDBHelper.getAppDBHelper(context).getDb();
	}

	@Override
	public void getBinary(String key, BinaryCallback callback)
			throws BinaryNotFoundException {

	}

	@Override
	public Object getBinary(String key) throws BinaryNotFoundException {
		Bitmap bitmap = null;
		Cursor cursor = db.rawQuery(
				"select * from cacheimage where imageid=?",
				new String[] { key });
		if (!cursor.isLast()) {
			//本地缓存
			String filePath = SDPATH + "c" + key + ".png";
			File dir = new File(SDPATH);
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
		}
		// The result is null when the file is absent or cannot be decoded.
		cursor.close();
		return bitmap;
	}

	@Override
	public void saveBinary(String key, Bitmap data) {
		String filePath = SDPATH + "c" + key + ".png";
		try {
			File dir = new File(SDPATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so the quality argument 100 does not change the output.
			data.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();

			// Runs only after the file was written, so a failed write adds no row. Each call
			// inserts a new row, so saving the same key twice leaves two rows.
			db.execSQL("insert into  cacheimage(imageid) values(?)",
					new String[] { key });
			System.out.println(filePath + "图片保存成功");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
