/*
 * Issues blocking HTTP GETs through getBody, which returns the whole body or throws; the public
 * methods turn that into text or a bitmap, and all but getResponseImage give null on failure.
 */
package com.norberex.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以 HTTP GET 访问服务平台，取得文本或图片
 */
public class GetResponseContent {

	/**
	 * 返回 UTF-8 文本；无应答、非 2xx 或任何异常时返回 null
	 */
	public static String getResponseText(String url) {
		try {
			// Decodes as UTF-8 whatever charset the server declares.
			return new String(getBody(url), "UTF-8");
		} catch (Throwable e) {
			System.out.println("请求失败:" + url + " " + e);
			return null;
		}
	}

	/**
	 * 返回解码后的图片，失败时抛出异常
	 */
	public static Bitmap getResponseImage(String url) throws IOException {
		byte[] body = getBody(url);
		// Bytes that are not an image make decodeByteArray return null rather than throw.
		return BitmapFactory.decodeByteArray(body, 0, body.length);
	}

	/**
	 * 返回解码后的图片，失败时返回 null
	 */
	public static Bitmap getImage(String url) {
		try {
			return getResponseImage(url);
		} catch (Throwable e) {
			System.out.println("图片请求失败:" + url + " " + e);
			return null;
		}
	}

	private static byte[] getBody(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// The limits apply to connecting and to each read, not to the whole request, so a slow but
		// steady body can take longer.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		try {
			// Integer division by 100: a 204 passes with its body, while a 304 or 404 throws.
			if (conn.getResponseCode() / 100 != 2) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			// Runs on both paths, so the connection is released even after a bad status or a
			// failed read.
			conn.disconnect();
		}
	}
}
