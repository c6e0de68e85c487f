/*
 * Custom view that draws a rounded grey track and a yellow fill whose width is progress divided by
 * max times the view width. setBackgroundColor is overridden to recolor the track paint instead of
 * the view background.
 */
package com.wellavo.android.view.component.moudle.bookshelf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class HorizontalProgressBar extends View {

	private float max=1000;//进度的最大值    
	private float progress=0;//当前进度  
	
	private Paint bgPaint = new Paint();
	private Paint progressPaint = new Paint();
	
	public HorizontalProgressBar(Context context){
		super(context);
		
		bgPaint.setColor(Color.GRAY);
		bgPaint.setStyle(Paint.Style.FILL);
		
		progressPaint.setColor(Color.YELLOW);
		progressPaint.setStyle(Paint.Style.FILL);
	}
	
	public int getMax() {
        return (int)max;
    }
	public void setProgressColor(int color){
		progressPaint.setColor(color);
	}
    public int getProgress() {
        return (int)progress;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Only setProgress triggers a redraw; a new max shows on the next draw.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        this.invalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = new RectF(0,0,this.getWidth(), this.getHeight());
        canvas.drawRoundRect(bounds, 6, 6,bgPaint);
        
        // With width 200, progress 250 and max 1000 the fill is 50 pixels wide; clipping the full
        // rounded rectangle to it keeps the left corners rounded and cuts the right edge straight.
        RectF filled = new RectF(0,0,this.getWidth()*(progress/max), this.getHeight());
        canvas.clipRect(filled);
        canvas.drawRoundRect(bounds, 6, 6,progressPaint);
        
        super.onDraw(canvas);
    }

	@Override
    public void setBackgroundColor(int color){
		
		bgPaint.setColor(color);
		
	}
}
