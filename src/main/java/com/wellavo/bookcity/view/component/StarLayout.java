/*
 * Horizontal row of five display-only StarViews showing a grade, each star 20 by 20 pixels with a
 * 2-pixel gap. The AttributeSet constructor serves inflation from layout XML and starts with every
 * star empty. addView links each star to the previous one, and setStar uses those links to fill or
 * half-fill the stars up to the grade.
 */
package com.wellavo.bookcity.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.wellavo.bookcityphone.R;

import java.util.ArrayList;

/**
 * <p>
 * Title: StarLayout.java
 * <p>
 * Description: 图书评论时的星级展示组件布局,层次结构：LinearLayout-> StarView
 * 
 */
public class StarLayout extends LinearLayout {
	private Context mContext;
	public static int totalgrade = 5;
	private ArrayList<StarView> starList = new ArrayList<StarView>();
	private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);

	public StarLayout(Context context, double grade) {
		super(context);
		mContext = context;

		lp.rightMargin = 2;
		initStarVuew();
		setStar(grade);
	}
	
	public StarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		lp.rightMargin = 2;
		initStarVuew();
		setStar(0.0);

	}
	/**
	 * @param grade
	 * 设定star层次,点击指定次数,展示指定结果
	 */
	public void setStar(Double grade) {
		this.setOrientation(LinearLayout.HORIZONTAL);
		// Grade is unboxed here, so it must not be null. A grade of 0 clears the first star and,
		// through the links, every star; a grade above 5 only shows a toast.
		if (grade == 0) {
			StarView starView = starList.get(0);
			starView.setUnSelect();
		} else {
			// For 3.0, the third star and those before it fill. For 3.5, the fourth star is
			// half-filled and stars one to three fill. Stars beyond the grade are left as they
			// were.
			int intValue = grade.intValue();
			if (grade > totalgrade) {
				Toast.makeText(mContext, R.string.wellavo_bookdetail_overtotalstar, Toast.LENGTH_LONG).show();
			} else {
				if (intValue == grade) {
					StarView starView = starList.get(intValue - 1);
					starView.setSelect();
				} else {
					StarView starView = starList.get(intValue);
					starView.setHalfSelect();
				}
			}
		}
	}

	/**
	 * 初始化StarView,即设计具体有多少个star
	 */
	private void initStarVuew() {
		for (int i = 1; i <= totalgrade; i++) {
			StarView imgStar = new StarView(mContext);
			this.addView(imgStar);
		}
	}

	/**
	 *  重写此方法,用于指定单个star组件是否有前后关系
	 */
	@Override
	public void addView(View child) {
		super.addView(child, lp);
		StarView starView = (StarView) child;
		int index = starList.size();
		if (index != 0) {
			starView.mPreStar = starList.get(index - 1);
			starView.mPreStar.mNextStar = starView;
		}
		starList.add((StarView) child);
	}
}
