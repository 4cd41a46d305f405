/*
 * Lays out every item of an Adapter as ordinary children of a LinearLayout, so the list never
 * scrolls or recycles views by itself; a null convertView builds each view afresh.
 */
package com.norberex.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * 不滚动的列表：每次 setAdapter 都按适配器的数据重建全部子视图
 */
public class SpecialLinearLayout extends LinearLayout {

	public SpecialLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}
}
