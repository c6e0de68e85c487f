package com.wellavo.android;

import java.io.InputStream;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.behavior.GestureRecognizer;
import com.wellavo.android.behavior.ResourceCache;
import com.wellavo.android.behavior.TouchDispatcher;
import com.wellavo.android.bitmap.BitmapLoader2;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.data.PageLoader;
import com.wellavo.android.model.BookSection;
import com.wellavo.android.util.StringUtil;
import com.wellavo.android.view.ViewPage;
import com.wellavo.android.view.host.GestureHolder;
import com.wellavo.android.view.pageflip.PageFlipVerticleView;
import com.wellavo.android.view.pageflip.PageFlipView;

/**
 * The page reader. It opens the book in the folder that the intent's data names (an unpacked
 * book, book.xml at its top), or, with no data, the book in the app's assets under book/. The
 * book is read in the background while a progress dialog shows; its first page is then shown
 * and, after the book's start delay, the book starts.
 */
public class WellavoActivity extends WellavoLayoutActivity {
	/** ProgressDialogHandler: 0 shows the progress dialog, any other message hides it */
	public Handler loadingHandler;
	ProgressDialog progressDialog;
	/** set when the reader is left before the start delay has passed */
	boolean startCancelled = false;
	/** where a flip draws the page it goes to */
	public View flipView;
	private DelayedStartCallback startCallback;
	private OrientationHandler orientationHandler;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Intent data means an unpacked book in a folder. This flag decides where BitmapLoader2
		// opens every resource, so it is set before anything is read.
		AppConfig.useFileSystem = getIntent().getData() != null;
		// rootPath ends with "/", so resource names are appended to it as they are.
		if (AppConfig.useFileSystem)
			ScreenMetrics.rootPath = getIntent().getData().getPath() + "/";
		// no chapter is open: the book's own folder
		ScreenMetrics.baseUrl = "";
		// No chapter is being read in when the reader opens.
		ScreenMetrics.logging = false;
		progressDialog = new ProgressDialog(this);
		loadingHandler = new ProgressDialogHandler(this);
		orientationHandler = new OrientationHandler(this);
		startCallback = new DelayedStartCallback(this);
		// Sets off loading the book; the views below need bookInfo, so they wait for it.
		new ReaderCallback(this).onPageRequest();
	}

	/** Reads book.xml (in the background); false when it cannot be read. */
	boolean getBookData() {
		// A missing book.xml gives a null stream and so false, the same as one that cannot be
		// parsed.
		InputStream in = BitmapLoader2.getInstance().openStream(this, "book.xml");
		bookInfo = in == null ? null : PageLoader.getInstance().loadBook(in);
		return bookInfo != null;
	}

	/** Opens the read book (on the UI thread): its first page shows, then the start delay runs. */
	void getInstance() {
		ResourceCache.getInstance().reset();
		// Needs bookInfo, because the scale comes from this book's layout size.
		updateScreenSize();
		TouchDispatcher.getInstance().init(this);
		GestureHolder.getInstance().setDetector(new GestureRecognizer(this, contentLayout));

		BookController.release();
		BookController controller = BookController.getInstance();
		controller.setActivity(this);
		controller.setBookData(bookInfo);
		controller.setPageLayout(contentLayout);
		controller.setBookLayout(rootLayout);
		controller.setWindowManager(getWindowManager());
		// flipView is set only here, once the book is read; onConfigurationChanged takes a null
		// flipView as still loading. It is added first, so the flip views added after it draw over
		// it.
		flipView = new View(this);
		contentLayout.addView(flipView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		PageFlipView pageFlipView = new PageFlipView(this);
		PageFlipVerticleView flipAnimationView = new PageFlipVerticleView(this);
		// Both flip views start hidden and get the whole content area.
		for (View v : new View[] { pageFlipView, flipAnimationView }) {
			v.setVisibility(View.GONE);
			contentLayout.addView(v, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		controller.setPageFlipView(pageFlipView);
		controller.setFlipAnimationView(flipAnimationView);

		// the controller shows the page on the gallery; the buttons are placed over the page
		setupGallery();
		// The first page of the first section. A book with no section, or with an empty first
		// section, throws here.
		BookSection first = (BookSection) bookInfo.getThumbnails().get(0);
		controller.setupPage(new ViewPage(this, null, null),
				ResourceCache.getInstance().get(this, first.getPages().get(0)));
		try {
			setupButtons(bookInfo.getPageItems());
		} catch (Exception e) {
			// as reloadLayout: a book without a home entry keeps the buttons built so far
			Log.e("wellavo", "setupButtons", e);
		}
		// the book's own orientation holds until it starts
		orientationHandler.sendEmptyMessage(ScreenMetrics.isLandscape ? 1 : 0);
		// Runs the book's start delay; enterBook follows it.
		startCallback.onAction();
	}

	/** After the start delay: the book starts at its start page. */
	void enterBook() {
		BookController.getInstance().openBook();
	}

	/**
	 * The screen's size from the display, and the scale from the book's design size (its layout's
	 * width and height, else the screen's).
	 */
	public void updateScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenMetrics.screenWidth = dm.widthPixels;
		ScreenMetrics.screenHeight = dm.heightPixels;
		ScreenMetrics.isLandscape = dm.widthPixels > dm.heightPixels;
		// An empty design width or height falls back to the screen's, which gives a scale of 1 on
		// that axis. For example, a 1024x768 design on a 1280x800 screen gives scaleX 1.25 and
		// scaleY about 1.042. A value that is not a number throws.
		float w = StringUtil.isEmpty(bookInfo.getLayout().width) ? dm.widthPixels : Float.parseFloat(bookInfo.getLayout().width);
		float h = StringUtil.isEmpty(bookInfo.getLayout().height) ? dm.heightPixels : Float.parseFloat(bookInfo.getLayout().height);
		ScreenMetrics.scaleX = dm.widthPixels / w;
		ScreenMetrics.scaleY = dm.heightPixels / h;
		// The smaller scale, so the whole page fits and keeps its aspect ratio; in the example
		// above it is about 1.042.
		ScreenMetrics.scale = Math.min(ScreenMetrics.scaleX, ScreenMetrics.scaleY);
	}

	/** After the book's pages changed: the loading dialog goes and the gallery shows them. */
	public void refreshUi() {
		// 1 hides the dialog; 0 would show it.
		loadingHandler.sendEmptyMessage(1);
		refreshGallery();
	}

	/** Frees the flip views' pictures before the reader jumps to another page. */
	public void releaseResources() {
		BookController.getInstance().getFlipAnimationView().release();
	}

	public void enterFullScreen() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void exitFullScreen() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/** A rotation: the page shown is opened again, as its linked page where it has one. */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// still loading: the book is laid out for the screen once it is read
		if (flipView == null)
			return;
		updateScreenSize();
		// The page shown is opened again by its key, so it is laid out for the new screen size.
		BookController.getInstance().gotoPageAsync(BookController.getInstance().getCurrentPage().getPageData().getKey());
		// after the page for the new screen: the buttons are placed over it
		orientationHandler.sendEmptyMessage(ScreenMetrics.isLandscape ? 1 : 0);
	}

	/** Back in a chapter (a book opened from a shelf) closes it and shows the shelf's page again. */
	@Override
	public void onBackPressed() {
		if (BookController.getInstance().currentSection != null && BookController.getInstance().currentSection.logging)
			BookController.getInstance().openBookTaskAlt();
		else
			super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Marks a start delay still pending as cancelled before the activity goes.
		startCancelled = true;
		super.onDestroy();
	}
}
