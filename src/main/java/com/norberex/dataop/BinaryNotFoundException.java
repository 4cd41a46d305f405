/*
 * Checked exception declared by both AppBinary.getBinary methods for a URL.
 */
package com.norberex.dataop;

// 二进制不存在异常
public class BinaryNotFoundException extends Exception  {
	private static final long serialVersionUID = 1L;
	
}
