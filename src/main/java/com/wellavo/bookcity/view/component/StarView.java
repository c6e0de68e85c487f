/*
 * Star image for showing a grade, linked to its neighbours: setSelect and setHalfSelect fill every
 * earlier star, and setUnSelect empties this star and every later one.
 */
package com.wellavo.bookcity.view.component;

import android.content.Context;
import android.widget.ImageView;

import com.wellavo.bookcityphone.R;

/**
 * <p>
 * Title: StarView.java
 * <p>
 * Description: 星星组件
 * 
 */
class StarView extends ImageView {
	public StarView mPreStar;
	public StarView mNextStar;

	public StarView(Context context) {
		super(context);
		this.setBackgroundResource(R.drawable.emptystar);
	}

	public void setSelect() {
		this.setBackgroundResource(R.drawable.fullstar);
		if (mPreStar == null) {
			return;
		}
		mPreStar.setSelect();
	}

	/**
	 * Only this star shows the half image; every earlier one is drawn full.
	 */
	public void setHalfSelect() {
		this.setBackgroundResource(R.drawable.halfstar);
		if (mPreStar == null) {
			return;
		}
		mPreStar.setSelect();
	}

	public void setUnSelect() {
		this.setBackgroundResource(R.drawable.emptystar);
		if (mNextStar == null) {
			return;
		}
		mNextStar.setUnSelect();
	}
}
