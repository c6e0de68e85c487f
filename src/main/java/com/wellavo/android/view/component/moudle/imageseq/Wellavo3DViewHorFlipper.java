/*
 * An ImageView that steps through a carousel's image paths one at a time as the user drags
 * sideways. layout() must run first: it reads the paths from the CarouselData source and shows
 * frame 0. Touch moves call nextFrame or previousFrame, which change index at once and post
 * flipMessage to a FlipperHandler. The handler then calls showFrame with the value index holds
 * when the message is handled, and showFrame loads and displays that frame in place of the last
 * one.
 */
package com.wellavo.android.view.component.moudle.imageseq;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.view.component.base.ComponentLifecycle;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 继承自ImageView,实现了可通过左右滑动翻页，图片随滑动轨迹的变化而发生左右变换
 */
public class Wellavo3DViewHorFlipper extends ImageView implements ComponentView, ComponentLifecycle {
	/**
	 * Index of the frame last asked for; FlipperHandler reads it when the message runs, not when
	 * it was sent.
	 */
	int index = 0;
	ArrayList paths = null;
	private int count;
	private float downX;

	ComponentData source;
	Bitmap currentBitmap = null;

	public Wellavo3DViewHorFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Message code sent by nextFrame and previousFrame and matched by FlipperHandler.
	 */
	int flipMessage = 0;
	Handler handler = new FlipperHandler(this);

	public Wellavo3DViewHorFlipper(Context context, ComponentData source) {
		super(context);
		this.source = source;
		setBackgroundColor(0x0000000);
		setScaleType(ScaleType.FIT_XY);
	}

	@Override
	public ComponentData getData() {
		return source;
	}

	public void showFrame(int position) {
		// The previous frame's bitmap is recycled before the new one is loaded, so only one
		// decoded frame is held at a time.
		if (currentBitmap != null && !currentBitmap.isRecycled()) {
			currentBitmap.recycle();
			currentBitmap = null;
		}
		// Frames are decoded at the view's LayoutParams size, so layout params must be set before
		// showFrame runs.
		currentBitmap = BitmapLoader.loadBitmap((String) paths.get(position), getContext(), getLayoutParams().width, getLayoutParams().height);
		setImageBitmap(currentBitmap);

	}

	@Override
	public void setData(ComponentData source) {
		this.source = source;
	}

	@Override
	public void setListener(ComponentListener listener) {
	}

	@Override
	public void loadImage(InputStream in) {
	}

	private ArrayList items;


	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public void layout() {
		// The source must be a CarouselData; any other ComponentData makes this cast throw.
		CarouselData data = ((CarouselData) source);
		paths = data.getItems();
		count = paths.size();
		index = 0;
		showFrame(0);

	}

	public void nextFrame() {
		// At the last frame nothing is sent; with count 5, index stops at 4 however far the drag
		// goes.
		if (index != count - 1) {
			index++;
			handler.sendEmptyMessage(flipMessage);
		}
	}

	@Override
	public void attach() {
	}

	@Override
	public void detach() {
	}

	public void previousFrame() {
		// At frame 0 nothing is sent, so dragging back stops at the first image.
		if (index != 0) {
			index--;
			handler.sendEmptyMessage(flipMessage);
		}
	}

	@Override
	public void setRotation(float rotation) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void playAnimation() {
	}

	@Override
	public void stopAnimation() {
	}

	@Override
	public void hide() {
		this.setVisibility(View.GONE);
		// hide and show also run the behaviours attached to the source for that event.
		BookController.getInstance().runBehaviors(source, "BEHAVIOR_ON_HIDE");
	}

	@Override
	public void show() {
		this.setVisibility(View.VISIBLE);
		BookController.getInstance().runBehaviors(source, "BEHAVIOR_ON_SHOW");
	}
	@Override
	public void recycle(){
		// The view drops its image before the bitmap is recycled, so it is not left pointing at a
		// freed bitmap.
		this.setImageBitmap(null);
		BitmapLoader.recycle(currentBitmap);
	}

	public ArrayList getItems() {
		return items;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each MOVE is compared with the DOWN point, not the last move, so every move event of a
		// drag steps one frame; down at x=100 then moves at 110 and 120 calls previousFrame twice.
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				float currentX = event.getX();
				if(downX < currentX) {
					previousFrame();
				}else if(downX > currentX) {
					nextFrame();
				}
				break;
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				break;
		}
		// Consumes every event so that later events of the gesture keep arriving after
		// ACTION_DOWN.
		return true;
	}


}
