package com.norberex.dataop;

/**
 * 描述：主题接口类
 */
public interface AppTheme {
}
