package com.wellavo.bookcity.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * <p>
 * Title: VerticalCategoryView.java
 * <p>
 * Description: 左侧分类页,只用作显示
 * 
 */
public class VerticalCategoryView extends LinearLayout {
	/**
	 * Plain LinearLayout subclass with no behaviour of its own.
	 */
	public VerticalCategoryView(Context context) {
		super(context);
	}

}
