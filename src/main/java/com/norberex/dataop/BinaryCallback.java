/*
 * Runnable base that carries one binary result object; subclasses implement run and read the
 * result through getBinary.
 */
package com.norberex.dataop;

/*
 * Binary回调接口类，在获取二进制线程中使用
 */
public abstract class BinaryCallback implements Runnable {
	/*
	 * 二进制数据
	 */
	private Object binary = null;

	public Object getBinary() {
		return binary;
	}

	public void setBinary(Object binary) {
		this.binary = binary;
	}
}
