package com.wellavo.android.view.component.timing;

// Records the timing state of a drawable or animation.
public class TimingState {
    /**
     * A startTime of -1 marks that no start has been recorded yet; endTime uses the same
     * convention.
     */
    public long     startTime = -1; // 初始设为-1
    public long     elapsedTime = 0; 
    public boolean  started = false;
    public boolean  finished = false;
    public boolean  repeat = false;
    public long     endTime = -1;
    public boolean  paused = false;
    public boolean  stopped = false;
}
