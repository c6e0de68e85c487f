/*
 * An ImageView that steps through a carousel's image paths as the user drags up or down. layout()
 * reads the paths from the CarouselData source and shows frame 0. nextFrame and previousFrame move
 * index and send the new index itself as the message code to VerFlipperHandler. That handler shows
 * the frame and asks for a redraw, so each message names the exact frame it was sent for.
 */
package com.wellavo.android.view.component.moudle.imageseq;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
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

public class Wellavo3DViewVerFlipper extends ImageView implements ComponentView, ComponentLifecycle {
	int index = 0;
	ArrayList paths = null;
	private int count;
	private float downY;
	/**
	 * The only bitmap that showFrame decodes; it is recycled before the next frame loads, so one
	 * decoded frame is held at a time.
	 */
	private Bitmap currentBitmap = null;


	ComponentData source;

	/**
	 * Decodes a path at the view's LayoutParams size, the same size showFrame uses.
	 */
	public Bitmap loadBitmap(String filePath) {
		return BitmapLoader.loadBitmap(filePath, getContext(), getLayoutParams().width, getLayoutParams().height);
	}

	Bitmap cachedBitmap = null;

	public Wellavo3DViewVerFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	Handler handler = new VerFlipperHandler(this);

	public Wellavo3DViewVerFlipper(Context context, ComponentData source) {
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
		// Out-of-range positions are ignored; with count 0 every position is, so the view stays
		// empty.
		if(position < 0 || position > count - 1)
			return;
		BitmapLoader.recycle(currentBitmap);
		currentBitmap = BitmapLoader.loadBitmap((String) paths.get(position), getContext(), getLayoutParams().width, getLayoutParams().height);
		// If loading fails the view lets go of the previous image, whose bitmap is recycled.
		if(currentBitmap != null) {
			setImageBitmap(currentBitmap);
		} else {
			setImageBitmap(null);
		}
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
		if(index == 19) {
			System.out.println();
		}

		// Stops at the last frame; with count 8, index goes no further than 7.
		if(index != count - 1) {
			// The new index is copied into message.what, so the handler shows exactly this frame
			// even if index moves again before the message is handled.
			Message message = handler.obtainMessage();
			index++;
			message.what = index;
			handler.sendMessage(message);
		}


	}
	@Override
	public void attach(){
	}
	@Override
	public void detach(){
	}


	public void previousFrame() {
		// At frame 0 no message is sent, so dragging down stops at the first image.
		if(index != 0) {
			Message message = handler.obtainMessage();
			index--;
			message.what = index;
			handler.sendMessage(message);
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
		BookController.getInstance().runBehaviors(source, "BEHAVIOR_ON_HIDE");
	}

	@Override
	public void show() {
		this.setVisibility(View.VISIBLE);
		BookController.getInstance().runBehaviors(source, "BEHAVIOR_ON_SHOW");
	}
	@Override
	public void recycle() {
		// The view drops its image before the bitmaps are recycled, so it is not left pointing at
		// a freed bitmap.
		this.setImageBitmap(null);
		BitmapLoader.recycle(currentBitmap);
		BitmapLoader.recycle(cachedBitmap);
	}
	public ArrayList getItems() {
		return items;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each MOVE is compared with the DOWN point, not the last move; down at y=300 with moves
		// at 280, 260 and 250 calls nextFrame three times.
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				float currentY = event.getY();
				if(downY < currentY) {
					previousFrame();
				}else if(downY > currentY) {
					nextFrame();
				}
				break;
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				break;
		}
		// Consumes every event so that later events of the gesture keep arriving after
		// ACTION_DOWN.
		return true;
	}

}
