/*
 * A thread holding a Wellavo3DViewHorFlipperS that loops while its running flag is set.
 */
package com.wellavo.android.view.component.moudle.imageseq;

class ScrollThread extends Thread {
public boolean running;

ScrollThread(Wellavo3DViewHorFlipperS sur) {
	this.owner = sur;
}

@Override
public void run() {
	while(this.running){
	}
}
final Wellavo3DViewHorFlipperS owner;

}
