package com.wellavo.android.common;

import java.util.ArrayList;

/**
 * The reader's screen and layout state, shared by the controller, the page views and the
 * components. Page units (the book's design size) become pixels through scale, or through scaleX
 * and scaleY where AppConfig.separateAxisScale is set.
 */
public class ScreenMetrics {
	/** screen size in px */
	public static int screenWidth = 0;
	/**
	 * Set with screenWidth by WellavoActivity.updateScreenSize from the display metrics, and set
	 * again on each rotation.
	 */
	public static int screenHeight = 0;
	/**
	 * True when width is above height; a square screen counts as portrait.
	 */
	public static boolean isLandscape = false;
	/** uniform page-to-screen scale (keeps the aspect ratio) */
	public static float scale = 1.0f;
	/** per-axis page-to-screen scales */
	public static float scaleX = 1.0f;
	/**
	 * Screen height over the book's design height; 1 when the book gives no design height.
	 */
	public static float scaleY = 1.0f;
	public static float fontScale = 1.0f;
	/** folder of the unpacked book, ending with "/" */
	public static String rootPath = "";
	/** asset folder of the packed book's html content, ending with "/" */
	public static String assetContentPath = "book/";
	/** resource base of the current section: a chapter's folder, ending with "/"; empty for the book's own */
	public static String baseUrl = "";
	/** set while a chapter is read in: its sections are marked with it and remember the page shown */
	public static boolean logging = false;
	/** the book's default and extra settings lists */
	public static ArrayList defaults = new ArrayList();
	public static ArrayList extras = new ArrayList();
	/** pages flip by themselves */
	public static boolean autoPlay = false;
	/** a page may switch to its linked page of the other orientation */
	public static boolean orientationSwitchEnabled = true;
	/** pages flip vertically */
	public static boolean verticalSwipe = false;
	public static boolean galleryEnabled = true;
	public static boolean dualLayout = false;
	/** right-to-left page order */
	public static boolean rtl = false;
	public static boolean showBackButton = true;
	public static boolean allowRotation = true;
	public static boolean fullScreen = true;
	/** 0: buttons laid out on the page's own bounds; else on the whole screen */
	public static int layoutMode = 0;
	/** 0: prev/next buttons step through the page's children; else through the section */
	public static int navigationMode = 0;
	/** page numbers of the gallery's first and last page */
	public static int pageRangeStart = 0;
	public static int pageRangeEnd = 0;
}
