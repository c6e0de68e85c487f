/*
 * Delays a ScrollTextViewComponent's appearance. Nothing happens on ticks; when the countdown
 * finishes, the view is made visible and its animation set begins.
 */
package com.wellavo.android.view.component;

import android.os.CountDownTimer;
import android.view.View;

// 定义延时组件的出现时间
public class ScrollDelayTask extends CountDownTimer {

	final ScrollTextViewComponent component;

	public ScrollDelayTask(ScrollTextViewComponent component, long millisInFuture, long countDownInterval) {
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
