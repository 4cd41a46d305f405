package com.norberex.tools;

/**
 * 逗号分隔的 id 串转为数组
 */
public class StringArray {

	public static String[] toArray(String ids) {
		// Trailing empty parts are dropped, so "a,b,," gives two ids; null throws.
		return ids.split(",");
	}
}
