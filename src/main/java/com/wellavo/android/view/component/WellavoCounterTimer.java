/*
 * Delays a WellavoCounterComponent's appearance. When the countdown completes, the view becomes
 * visible and its animation set starts. The tick callback does nothing because only completion
 * matters.
 */
package com.wellavo.android.view.component;

import android.os.CountDownTimer;
import android.view.View;

// 定义计数组件的延时时间组件
public class WellavoCounterTimer extends CountDownTimer {

	final WellavoCounterComponent component;
	public WellavoCounterTimer(WellavoCounterComponent component, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.component = component;
	}

	@Override
	public void onFinish() {
		component.setVisibility(View.VISIBLE);
		//开始动画
		component.startAnimation(component.animationSet);
	}

	@Override
	public void onTick(long millisUntilFinished) {}

}
