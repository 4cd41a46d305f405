package com.norberex.dataop;

/**
 * 描述：模板接口类
 */
public interface AppTemplate {
}
