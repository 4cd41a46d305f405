/*
 * A ScrollView with only the two-argument constructor, so it is built from layout XML.
 */
package com.norberex.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 页面外层滚动容器，内层列表不滚动
 */
public class AScrollView extends ScrollView {

	public AScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
