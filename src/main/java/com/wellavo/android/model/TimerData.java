package com.wellavo.android.model;

public class TimerData extends ComponentData {
    private int interval;
    public boolean autoPlay;
    public boolean repeat;

    public String color;
    public String size;

    public boolean muted;
    /** counts down from the total time instead of up */
    public boolean countDown;
    /** the time is kept across pages (one timer state for the book) */
    public boolean sharedState;
    /** shows tenths of a second */
    public boolean showFraction;
    /** the time counted, in seconds */
    private long totalSeconds;

    /**
     * The interval defaults to 1000. Color and size are kept as strings.
     */
    public TimerData() {
        interval = 1000;
        autoPlay = true;
        repeat = true;
        color = "0xcc0000";
        size = "20";
        muted = false;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * A negative interval is replaced with 200 on read and stored. An interval of 0 is returned
     * unchanged.
     */
    public int getInterval() {
        if (interval < 0)
            interval = 200;
        return interval;
    }

    public long getTotalSeconds() {
        return totalSeconds;
    }
}
