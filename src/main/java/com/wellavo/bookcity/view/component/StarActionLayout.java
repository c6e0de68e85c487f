/*
 * Horizontal row of five clickable ActionStarViews for entering a rating. The overridden addView
 * links each new star to the one before it. Clicking an unselected star selects it and all earlier
 * ones; clicking a selected star clears it and all later ones. setStar presets the row from a
 * grade and getValue reads it back. The context must be an Activity, because the star size is
 * computed from its screen width.
 */
package com.wellavo.bookcity.view.component;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.wellavo.bookcityphone.R;
import com.wellavo.android.util.DeviceUtil;

import java.util.ArrayList;

/**
 * <p>
 * Title: StarActionLayout.java
 * <p>
 * Description: 用于做星星评论时的选择组件布局,层次结构：LinearLayout-> ActionStarView
 * 
 */
public class StarActionLayout extends LinearLayout {
	private Context mContext;
	public static int totalgrade = 5;
	private ArrayList<ActionStarView> starList = new ArrayList<ActionStarView>();
	private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);

	/**
	 * Counts selected stars from the left up to the first unselected one; half stars count as
	 * unselected, so a preset of 3.5 reads back as 3.0.
	 */
	public double getValue() {
		double v = 0;
		for (ActionStarView s : starList) {
			if (!s.getSelect()){
				break;
			} else {
				v++;
			}
		}
		return v;
	}

	public StarActionLayout(Context context, double grade) {
		super(context);
		mContext = context;
		// Star side is the screen width times 50/617 in integer math: a 1080-pixel screen gives
		// 87, with a right margin of 43.
		int starWidth = DeviceUtil.getScreenWidth((Activity) mContext) * 50 / 617;
		int starHeight = DeviceUtil.getScreenWidth((Activity) mContext) * 50 / 617;

		lp.width = starWidth;
		lp.height = starHeight;
		lp.rightMargin = starWidth / 2;
		// lp is sized before the stars are created because addView attaches each one with it, and
		// setStar needs starList already filled.
		initStarVuew();
		setStar(grade);
	}
	
	/**
	 * @param grade
	 * 设定star层次,点击指定次数,展示指定结果
	 */
	public void setStar(Double grade) {
		this.setOrientation(LinearLayout.HORIZONTAL);
		if (grade == 0) {
			ActionStarView starView = starList.get(0);
			starView.setUnSelect();
		} else {
			int intValue = grade.intValue();
			if (grade > totalgrade) {
				Toast.makeText(mContext, R.string.wellavo_bookdetail_overtotalstar, Toast.LENGTH_LONG).show();
			} else {
				if (intValue == grade) {
					ActionStarView starView = starList.get(intValue - 1);
					starView.setSelect();
				} else {
					ActionStarView starView = starList.get(intValue);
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
			ActionStarView imgStar = new ActionStarView(mContext);
			imgStar.setOnClickListener(new OnClickListener() {
				public void onClick(View vw) {
					ActionStarView starView = (ActionStarView) vw;
					if (starView.getSelect()) {
						starView.setUnSelect();
					} else {
						starView.setSelect();
					}
				}
			});
			this.addView(imgStar);
		}
	}

	/**
	 *  重写此方法,用于指定单个star组件是否有前后关系
	 */
	@Override
	public void addView(View child) {

		super.addView(child, lp);
		ActionStarView starView = (ActionStarView) child;
		int index = starList.size();
		if (index != 0) {
			starView.mPreStar = starList.get(index - 1);
			starView.mPreStar.mNextStar = starView;
		}
		starList.add((ActionStarView) child);
	}
}
