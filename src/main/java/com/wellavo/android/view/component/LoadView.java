/*
 * Loading overlay with a black background at alpha 20 of 255 and a 37 by 37 pixel progress bar
 * centred in it.
 */
package com.wellavo.android.view.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class LoadView extends  LinearLayout {

	public ProgressBar progressBar;
	public LoadView(Context context)
	{
		super(context);
		this.setBackgroundColor(Color.BLACK);
		this.getBackground().setAlpha(20);
		this.progressBar = new ProgressBar(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(37, 37);
		this.addView(progressBar, params);
		this.setGravity(Gravity.CENTER);
	}
	/**
	 * The same overlay with the given layout params applied.
	 */
	public LoadView(Context context,ViewGroup.LayoutParams param)
	{
		this(context);
		this.setLayoutParams(param);
	}
}
