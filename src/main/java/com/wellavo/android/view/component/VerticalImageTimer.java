/*
 * Keeps a VerticalImageComponent hidden until the countdown ends. The view is then made visible
 * and its animation set started. The tick callback is intentionally empty.
 */
package com.wellavo.android.view.component;

import android.os.CountDownTimer;
import android.view.View;

// 定义竖滑出现组件的延时时间组件
public class VerticalImageTimer extends CountDownTimer {

	final VerticalImageComponent component;

	public VerticalImageTimer(VerticalImageComponent component, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.component = component;
	}

	@Override
	public void onFinish() {
		component.setVisibility(View.VISIBLE);
		component.startAnimation(component.animationSet);
	}

	@Override
	public void onTick(long millisUntilFinished) {}

}
