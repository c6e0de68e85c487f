/*
 * Posts each newly loaded bitmap to the view's surface, runs that item's behaviors, then advances
 * the shared currentIndex so the loader fetches the next image.
 */
package com.wellavo.core.view;

import android.graphics.Canvas;
import android.graphics.Paint;

class FlipAnimationThread extends java.lang.Thread{

	final Hor3DFlipperView view;
	
	FlipAnimationThread(Hor3DFlipperView view){
		this.view		=view;
	}
	
	private boolean reverse 	=false;
	public void setReverse(boolean reverse) {
		this.reverse        =reverse;
	}
	
	@Override
	public void run(){
		try{
		while(view.running){
			// Drawing only when pendingBitmap differs from shownBitmap means each loaded bitmap is
			// shown once.
			if(view.pendingBitmap!=null && view.shownBitmap!=view.pendingBitmap){
				Canvas c                =view.getHolder().lockCanvas();
	            c.drawBitmap(view.pendingBitmap, 0.0f, 0.0f, new Paint());
	            view.getHolder().unlockCanvasAndPost(c);
	            view.triggerItemBehavior(view.currentIndex);
	            view.shownBitmap =view.pendingBitmap;
	            // Wraps at both ends: with three images, forward from 2 goes to 0 and reverse from
	            // 0 goes to 2.
	            if(reverse){
					if(view.currentIndex==0){
						view.currentIndex  =view.imagePaths.size()-1;
					}else{
						view.currentIndex--;
					}
				}else{
					if(view.currentIndex<(view.imagePaths.size()-1)){
						view.currentIndex++;
					}else{
						view.currentIndex  =0;
					}
				}
	            sleep(300);
			}
		}
		}catch (Exception e) {
			// Clearing running also ends the loader thread's loop.
			view.running	=false;
		}
	}
	
}
