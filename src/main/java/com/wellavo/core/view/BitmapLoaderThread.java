package com.wellavo.core.view;

import com.wellavo.android.bitmap.BitmapLoader;

class BitmapLoaderThread extends Thread{
	
	final Hor3DFlipperView view;
	
	
	BitmapLoaderThread(Hor3DFlipperView view){
		this.view           =view;
	}
	
	@Override
	public void run(){
		// Loads again whenever currentIndex differs from loadedIndex. loadedIndex starts at -1, so
		// index 0 is loaded first.
		while(view.running){
			// the index is read once, so the one recorded is the one loaded
			int index			=view.currentIndex;
			if(index!=view.loadedIndex){
				String path 		=(String) view.imagePaths.get(index);
				view.pendingBitmap 	=BitmapLoader.loadBitmap(path, view.getContext(), view.getLayoutParams().width, view.getLayoutParams().height);
				view.loadedIndex	=index;
			}
		}
	}
}
