/*
 * Holds back a HorizontalImageComponent until its countdown ends. At that point the view becomes
 * visible and its animation set starts. Tick callbacks are left empty because only the end of the
 * delay matters.
 */
package com.wellavo.android.view.component;

import android.os.CountDownTimer;
import android.view.View;

// 定义横滑出现组件的延时时间组件
public class HorizontalImageTimer extends CountDownTimer {

	final HorizontalImageComponent component;

	public HorizontalImageTimer(HorizontalImageComponent component, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.component = component;
	}

	@Override
	public void onFinish() {
		component.setVisibility(View.VISIBLE);
		// 开始图片组件的动画效果
		component.startAnimation(component.animationSet);
	}

	@Override
	public void onTick(long millisUntilFinished) {}

}
