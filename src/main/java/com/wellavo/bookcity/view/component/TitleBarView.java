/*
 * Horizontal title bar with a background image, a label image from the given resource ID at the
 * left, and an empty weighted spacer filling the rest.
 */
package com.wellavo.bookcity.view.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellavo.bookcity.Constants;
import com.wellavo.bookcityphone.R;

public class TitleBarView extends LinearLayout {

	LinearLayout.LayoutParams blankLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	public TitleBarView(Context context, int labelResourceID) {
		super(context);

		// Weight 1 lets the spacer take all leftover width, which keeps the label pinned to the
		// left edge.
		blankLp.weight = 1.0f;

		this.setBackgroundResource(R.drawable.titlebar);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		ImageView imgBest = new ImageView(context);
		imgBest.setBackgroundResource(labelResourceID);
		LinearLayout blank = new LinearLayout(context);

		this.addView(imgBest);
		this.addView(blank, blankLp);

		this.setPadding(Constants.leftPadding, 0, 0, 0);
	}
}
