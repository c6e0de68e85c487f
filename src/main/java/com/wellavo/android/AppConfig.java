package com.wellavo.android;

public final class AppConfig {
    /**
     * 调试模式
     */
    public static boolean DEBUG = false;
    /**
     * true: book resources are read from the unpacked book folder (ScreenMetrics.rootPath);
     * false: from the app's assets under book/
     */
    public static boolean useFileSystem = false;
    /**
     * true: page units are scaled per axis (ScreenMetrics.scaleX, scaleY); false: by one uniform
     * ScreenMetrics.scale
     */
    public static boolean separateAxisScale = false;
    /** true: components hand touches to GestureHolder's detector; false: to TouchDispatcher */
    public static boolean useGestureDetector = false;
    /** the overlay (navigation buttons) is shown over the page */
    public static boolean showOverlay = true;
    /** set once the book's background music has been started */
    public static boolean backgroundMusicPlaying = false;
    /** page flip animation length, ms */
    public static long animationDuration = 500;
    /** navigation buttons are centred on the screen instead of placed on the page's bounds */
    public static boolean centerButtons = false;
    public static boolean touchEnabled = true;
    /** loaded pages are kept in ResourceCache */
    public static boolean useResourceCache = true;
    /** path animation points are absolute page positions instead of offsets */
    public static boolean absolutePathMode = false;
}
