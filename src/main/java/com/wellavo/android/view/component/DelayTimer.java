/*
 * Delays an ImageComponent's entrance. The countdown's ticks do nothing; when it ends, the view is
 * shown and its animation set starts, so the component stays hidden for the whole delay.
 */
package com.wellavo.android.view.component;

import android.os.CountDownTimer;
import android.view.View;

// 延后播放动画效果方法
public class DelayTimer extends CountDownTimer {

	final ImageComponent component;
	public DelayTimer(ImageComponent component, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.component = component;
	}

	@Override
	public void onFinish() {
		// 开始出现对象
		component.setVisibility(View.VISIBLE);
		component.startAnimation(component.animationSet);
	}

	@Override
	public void onTick(long millisUntilFinished) {}

}
