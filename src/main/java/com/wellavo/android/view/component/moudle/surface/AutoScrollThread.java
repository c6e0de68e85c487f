package com.wellavo.android.view.component.moudle.surface;

/**
 * 自动滚屏线程
 */
class AutoScrollThread extends Thread
{
	/**
	 * Reads and writes the view's index, scroller and direction directly.
	 */
	final SurfaceViewImageSeq view;
	public boolean running;
	
	AutoScrollThread(SurfaceViewImageSeq view)
	{
		this.view = view;
	}
	
	@Override
	public void run()
	{
        // There is no sleep here, so the loop spins while running is true.
        while(running)
        {
        	if(view.scroller.computeScrollOffset())
        	{
        		//滚动方向, 如果值为负数，表示向左滚，值为正数表示向右滚动
        		if(view.scrollDirection < 0) //手向左滑动
        		{
        			// A negative direction steps forward and wraps from the last index to 0; the
        			// step is worked out before it is stored, so no other thread reads past the end.
        			int index = view.currentIndex + 1;
        			
        			if(index >= view.imagePaths.size())
        			{
        				index = 0;
        			}
        			view.currentIndex = index;
        			view.loadImage((String)view.imagePaths.get(index));
        		}
        		else //手向右滑动
        		{
        			// Any other direction steps back and wraps from 0 to the last index.
        			int index = view.currentIndex - 1;
        			
        			if(index < 0)
        			{
        				index = view.imagePaths.size() - 1;
        			}
        			view.currentIndex = index;
        			view.loadImage((String)view.imagePaths.get(index));
        		}
        		// a fling steps one image
        		view.scroller.forceFinished(true);
        	}
        }
	}
}
