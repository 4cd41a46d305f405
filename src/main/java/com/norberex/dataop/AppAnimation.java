package com.norberex.dataop;

/**
 * 描述：动画接口类
 */
public interface AppAnimation {
}
