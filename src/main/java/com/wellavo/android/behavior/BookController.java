/*
 * Drives a book reader. One shared controller holds the book data, the current section, the page
 * views, the navigation buttons, the gallery, two flip views and the background audio. Jumps
 * within a section go through gotoPageInSection: it snapshots the displayed page into pageFlipView
 * and builds the target page in prepareForSwitch. Steps among the child pages of a holder page go
 * through showPreviousPage and showNextPage, which use flipAnimationView. showPreviousPage,
 * showNextPage, playPageById and flipByDirection act only when FlipState.tryBeginFlip() succeeds,
 * and startPlay later calls disableFlip. Components fire Behavior objects through runBehaviors,
 * and executeFunction runs each one as a book-level action or on a component of the current page.
 */
package com.wellavo.android.behavior;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFActivity;
import com.wellavo.android.VideoActivity;
import com.wellavo.android.WellavoActivity;
import com.wellavo.android.AppConfig;
import com.wellavo.android.common.Logger;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.data.PageLoader;
import com.wellavo.android.model.Behavior;
import com.wellavo.android.model.BookData;
import com.wellavo.android.model.BookSection;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.PageData;
import com.wellavo.android.model.PageLink;
import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.bitmap.BitmapLoader2;
import com.wellavo.android.util.PageLoadListener;
import com.wellavo.android.util.StringUtil;
import com.wellavo.android.view.ViewPage;
import com.wellavo.android.view.component.AudioComponent;
import com.wellavo.android.view.component.ImageComponent;
import com.wellavo.android.view.component.ImageWipeComponent;
import com.wellavo.android.view.component.WellavoCounterComponent;
import com.wellavo.android.view.component.ScrollTextViewComponent;
import com.wellavo.android.view.component.TimerComponent;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.timing.TimingState;
import com.wellavo.android.view.gallary.base.AbstractGalley;
import com.wellavo.android.view.layout.WellavoRelativeLayout;
import com.wellavo.android.view.pageflip.AbstractPageFlipView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * getInstance creates the shared controller and release() drops it, so the next getInstance starts
 * with fields at their initial values; the static lastPageId is kept.
 */
public class BookController implements PageLoadListener {
	// singleton instance
	private static BookController instance = null;
	
	/**
	 * Sections come from getThumbnails(). Each is a BookSection whose getPages() lists page ids,
	 * and getEntries() maps those ids to display names.
	 */
	public BookData bookData;
	/**
	 * Section holding the page last found by getSectionPagePosition. updateNavigation uses its
	 * page count to hide the next button, and openBook takes its first page when no start page is
	 * set.
	 */
	public BookSection currentSection;
	/**
	 * Static, so it outlives release(). A null or blank value makes the last-page functions in
	 * executeFunction do nothing.
	 */
	static public String lastPageId = "";
	public WellavoActivity activity;
	/**
	 * currentPage is replaced by each newly built ViewPage. displayedPage is the view that
	 * playPageById compares against and whose snapshot prepareForSwitch draws, so the two differ
	 * until the code assigns one to the other.
	 */
	protected ViewPage currentPage, displayedPage;
	/**
	 * pageFlipView animates jumps between pages of a section and reports completion to
	 * FlipCallback. flipAnimationView animates steps among a holder page's children and has no
	 * callback.
	 */
	AbstractPageFlipView pageFlipView;
	private AbstractPageFlipView flipAnimationView;
	private WellavoRelativeLayout pageLayout;
	private RelativeLayout bookLayout;
	AbstractGalley gallery;
	/**
	 * Index into getThumbnails(). getSectionPagePosition moves it to whichever section contains
	 * the page it finds.
	 */
	int currentSectionIndex = 0;
	/**
	 * Key of the holder page whose children are in pageIds. It is set when a page is set up or
	 * shown, not when a child page is loaded by stepping.
	 */
	String currentPageId;
	/**
	 * Page names shown by the gallery, in section order, rebuilt by buildGalleryItems.
	 */
	private ArrayList galleryItems;

	private ImageButton previousButton;
	private ImageButton nextButton;
	private ImageButton settingsButton;
	private ImageButton bookmarkButton;
	private WindowManager windowManager;
	private View overlayView;
	private AudioComponent audioComponent;
	private PageTimer autoPlayTimer = null;

	boolean galleryLoaded = false;

	Bitmap cachedBitmap;
	String pendingPageId = ""; // these two track the pending operation
	/**
	 * -1 means no pending action; openBook resets it after requesting the start page.
	 */
	public int pendingAction =-1;

	public TimingState loadingHandler = new TimingState();
	public TimingState flipHandler = new TimingState();

	/**
	 * Sends message 0 to the activity's loadingHandler, then starts ChapterLoadTask with a single
	 * empty-string argument. openBookTaskAlt does the same with ProgressLoadTask.
	 */
	public void openBookTask() {
		activity.loadingHandler.sendEmptyMessage(0);

		new ChapterLoadTask(this).execute(new String[] { "" });
	}

	public void openBookTaskAlt() {
		activity.loadingHandler.sendEmptyMessage(0);

		new ProgressLoadTask(this).execute(new String[] { "" });
	}

	/**
	 * Decodes the page content as a bitmap sized to the current ScreenMetrics width and height;
	 * renderThumbnail uses the same loader at 100 by 80.
	 */
	public Bitmap renderPageBitmap(PageData pageData) {
		return BitmapLoader.loadBitmap(pageData.getContent(), activity, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
	}

	/**
	 * Selects the gallery item, brings the overlay and buttons to the front, then sets button
	 * visibility from the current page. On a visible page, previous is shown except at index 0 and
	 * next except at the last index of currentSection. On a hidden page, all four buttons are
	 * GONE. In a five-page section, index 0 hides previous and index 4 hides next; index -1, for a
	 * page not found, shows both. Exceptions inside the try are printed and can leave visibility
	 * partly updated.
	 */
	public void updateNavigation(int indexOfPage) {
		gallery.setSelection(indexOfPage);

		if (AppConfig.showOverlay && overlayView != null)
			overlayView.bringToFront();
		if(bookmarkButton!=null) bookmarkButton.bringToFront();
		if(settingsButton!=null) settingsButton.bringToFront();

		try {
			if ( currentPage != null && currentPage.getPageData() != null ) {
				if(currentPage.getPageData().isVisible()){
				// The else below pairs with the inner index test, so a null previousButton skips
				// the whole block.
				if (previousButton != null)
					if (indexOfPage == 0) {
					if (previousButton != null) previousButton.setVisibility(View.INVISIBLE);
				} else {
					if (previousButton != null)
						previousButton.setVisibility(View.VISIBLE);
						if (previousButton != null) previousButton.bringToFront();
				}

				if (nextButton != null)
					if (indexOfPage != currentSection.pages.size() - 1) {
						if (nextButton != null)
							nextButton.setVisibility(View.VISIBLE);
						if (nextButton != null) nextButton.bringToFront();
					} else {
						if (nextButton != null)
							nextButton.setVisibility(View.INVISIBLE);
					}
				if(bookmarkButton!=null) bookmarkButton.setVisibility(View.VISIBLE);
				if(settingsButton!=null) settingsButton.setVisibility(View.VISIBLE);
				} else{
					if (previousButton != null)
						previousButton.setVisibility(View.GONE);
					if (nextButton != null)
						nextButton.setVisibility(View.GONE);
					if(bookmarkButton!=null) bookmarkButton.setVisibility(View.GONE);
					if(settingsButton!=null) settingsButton.setVisibility(View.GONE);

				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}


	}

	/**
	 * Back bitmap rendered from a cached target page, so the flip can show the target before its
	 * view exists.
	 */
	Bitmap prefetchedBitmap = null;
	/**
	 * Child page ids of the holder page, taken from getChildren() in setupPage and showPage; null
	 * until one of them runs, which flipPageByIndex checks.
	 */
	private ArrayList pageIds = null;

	// 把页面切换动画准备好
	private void prepareForSwitch() {
		// The snapshot comes from the singleton's displayedPage before the current view is paused,
		// stopped, released and removed, so the flip starts from the page as it was drawn.
		cachedBitmap = getInstance().displayedPage.getSnapshot();
		
		pageFlipView.setPageBitmap(cachedBitmap);
		pageFlipView.setParentLayout(pageLayout);
		
		// The flip view is forced to full-screen size from ScreenMetrics whatever its layout
		// params held.
		pageFlipView.getLayoutParams().width = ScreenMetrics.screenWidth;
		pageFlipView.getLayoutParams().height = ScreenMetrics.screenHeight;

		pageFlipView.show();
		currentPage.pauseAll();
		currentPage.stop();
		currentPage.release();
		getPageLayout().removeView(currentPage);
		currentPage.getRootView().invalidate();

		// pendingPageId must already name the target. A cached target only gets a rendered back
		// bitmap and its parent is not animated. An uncached target is built and added at once by
		// showPage, and the flip view animates over its parent instead.
		PageData pageData = ResourceCache.getInstance().get(activity, pendingPageId);
		if (pageData.isCached()) {
			// use the cached bitmap of the target page
			pageFlipView.setAnimateParent(false);
			prefetchedBitmap = renderPageBitmap(pageData);
			pageFlipView.setBackBitmap(prefetchedBitmap);
		} else {
			pageFlipView.setAnimateParent(true);
			showPage(pendingPageId);
		}
		Log.d("wellavo", "prepare4Switch " + System.currentTimeMillis());
	}

	/**
	 * Steps back among the holder's children: the first child returns to the holder page itself,
	 * and child k loads child k-1. For pageIds [a, b, c] shown at c (index 2), b is loaded and
	 * flipPage(1, 0) animates.
	 */
	private void showPreviousPage() {
		// currentPageId is the page that holds these pages; while it is the page shown, there is
		// nothing before it, so the request is ignored.
		if (!currentPageId.equals(currentPage.getPageData().getKey())) { // check if it is
															// first page
			String pageId;
			int index = pageIds.indexOf(currentPage.getPageData().getKey());
			if (index == 0) // check if no previous
														// page
				pageId = currentPageId;
			else
				pageId = (String) pageIds.get(index - 1);

			// flipAnimate snapshots and removes the old view before loadPageView builds the new
			// one, then the new view is added and displayedPage follows it. currentPageId and
			// pageIds stay on the holder.
			if (FlipState.getInstance().tryBeginFlip()) {
				// start flipping
				flipAnimate(-1);
				loadPageView(pageId);
				displayedPage = currentPage;
				getPageLayout().addView(currentPage, currentPage.createLayoutParams());
				flipPage(1, 0);
			}
		}
	}

	/**
	 * Steps forward among the holder's children; at the last child nothing happens. If the shown
	 * page's key is not in pageIds, indexOf gives -1 and child 0 is loaded. For [a, b, c] that
	 * case loads a and flipPage(0, 1) animates.
	 */
	private void showNextPage() {
		int index = pageIds.indexOf(currentPage.getPageData().getKey());
		if (index != (pageIds.size() - 1) && FlipState.getInstance().tryBeginFlip())
			// start flipping
			{
				flipAnimate(1);

				loadPageView((String) pageIds.get(index + 1));
				displayedPage = currentPage;
				
				getPageLayout().addView(currentPage, currentPage.createLayoutParams());
				flipPage(0, 1);
			}
	}

	/**
	 * Hiding the gallery also turns book auto-play off in the global ScreenMetrics flag.
	 */
	final void hideGallery() {
		gallery.setVisibility(View.GONE);
		gallery.hide();
		ScreenMetrics.autoPlay = false;
	}


	/**
	 * Created lazily on first use; after release() the next call builds a new controller.
	 */
	public static BookController getInstance() {
		if (instance == null) {
			instance = new BookController();
		}
		return instance;
	}

	public static void release() {
		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * Child-page flips go through flipAnimationView with a null callback, unlike section flips,
	 * which pass FlipCallback.
	 */
	private void flipPage(int from, int to) {
		flipAnimationView.flip(from, to, null);
	}

	/**
	 * playFlipAnimation must run while the old view is still in pageLayout so the snapshot
	 * includes it; only after that is the view released and removed.
	 */
	private void flipAnimate(int direction) {
		currentPage.stop();
		playFlipAnimation(direction);
		currentPage.release();
		getPageLayout().removeView(currentPage);
		currentPage.getRootView().invalidate();
	}

	/**
	 * A failed snapshot is only logged, so the page change goes on without a flip image.
	 */
	private void playFlipAnimation(int direction) {
		// set this container into a bitmap form
		try {
			Bitmap bitmap = pageLayout.getSnapshot();
			flipAnimationView.setPageBitmap(bitmap);
			flipAnimationView.setParentLayout(pageLayout);
			flipAnimationView.show();

		} catch (Exception exception) {
			Logger.log("bookcontroller", "flipanimaiotn", exception.toString());
		}
	}

	/**
	 * Searches every section in order and returns the first position of pageID within its own
	 * section. As a side effect it moves currentSectionIndex and currentSection to that section.
	 * With sections [p1, p2] and [p3, p4, p5], "p4" returns 1 and selects section 1. It returns -1
	 * and leaves the section unchanged when nothing matches or when an exception, such as null
	 * thumbnails, is logged.
	 */
	final int getSectionPagePosition(String pageID) {
		int index = -1;
		try {
			search: for (int i = 0; i < getBookData().getThumbnails().size(); i++) {
				for (int j = 0; j < ((BookSection) getBookData().getThumbnails().get(i)).getPages()
						.size(); j++) {

					if (((BookSection) getBookData().getThumbnails().get(i)).getPages().get(j)
							.equals(pageID)) {
						index = j;

						if (currentSectionIndex != i) {
							currentSectionIndex = i;
						}

						currentSection = (BookSection) getBookData().getThumbnails().get(i);
						break search;
					}
				}

			}

		} catch (Exception exception) {
			Logger.log(getClass().toString(), "getSectionPagePosition",
					exception.toString());
		}
		return index;
	}

	/**
	 * Runs only when a current page with data exists. toIndex indexes the current section's page
	 * list, so an out-of-range value throws before anything changes. Navigation is updated at
	 * once, while the flip is still running.
	 */
	public void gotoPageInSection(int fromIndex, int toIndex) {
		if (currentPage != null && currentPage.getPageData() != null) {
			pendingPageId = ((BookSection) getBookData().getThumbnails().get(currentSectionIndex)).pages.get(toIndex);
			prepareForSwitch();
			// The flip view shows indices within the current section; FlipCallback runs
			// when the animation finishes.
			pageFlipView.flip(fromIndex, toIndex, new FlipCallback(this));

			// reset playing index
			updateNavigation(toIndex);
		}
	}

	public void setOverlayView(View overlayView) {
		this.overlayView = overlayView;
	}

	public void setWindowManager(WindowManager windowManager) {
		this.windowManager = windowManager;
	}

	/**
	 * settings and bookmark are always replaced, even by null. previous and next are taken only in
	 * navigation mode 0 and only when non-null, so buttons bound earlier stay otherwise. The
	 * gallery must already be set, because updateNavigation selects in it outside its try block.
	 */
	public void bindNavButtons(ImageButton previous, ImageButton next,
			ImageButton settings, ImageButton bookmark) {
		settingsButton = settings;
		bookmarkButton = bookmark;
		if (ScreenMetrics.navigationMode == 0) {
			if (previous != null) {
				previousButton = previous;
			}
			if (next != null) {
				nextButton = next;
			}
		}

		if (previousButton != null)
			previousButton.setOnClickListener(new PrevClickListener(this));
		if (nextButton != null)
			nextButton.setOnClickListener(new NextClickListener(this));
		if (bookmarkButton != null)
			bookmarkButton.setOnClickListener(new ChapterButtonListener(this));
		if (settingsButton != null)
			settingsButton.setOnClickListener(new MenuToggleListener(this));

		updateNavigation(getSectionPagePosition(currentPageId));
	}

	/**
	 * The layout must be a WellavoRelativeLayout; the cast throws ClassCastException for any other
	 * RelativeLayout, and the flip snapshots use its getSnapshot.
	 */
	public void setPageLayout(RelativeLayout pageLayout) {
		this.pageLayout = (WellavoRelativeLayout) pageLayout;

	}

	public void setActivity(WellavoActivity mActivity) {
		this.activity = mActivity;
	}

	/**
	 * Types are compared with String.matches, which must match the whole string, so each type
	 * picks a single branch. Book-level types go through the else-if chain. Every other type runs
	 * the group actions, then acts on the component named by behavior.url. Any exception,
	 * including a failed cast or number parse, is printed and ends the call.
	 */
	public void executeFunction(Behavior behavior) {
		// do Action for each button press
		try {
		if (behavior.type.matches("FUNCTION_SHOW_BOOKMARK")) {
			activity.showMarkView();
		} else if (behavior.type.matches("FUNCTION_GOTO_PAGE")) {
			playPageById(behavior.value);
		} else if (behavior.type.matches("FUNCTION_GOTO_LASETPAGE")) {

			// A blank last page does nothing. GOTO_LASETPAGE goes through playPageById, which
			// replays the page if it is already displayed, while BACK_LASTPAGE posts an
			// asynchronous switch.
			if (lastPageId == null
					|| lastPageId.trim().length() == 0)
				;
			else {
				playPageById(lastPageId);
			}
		} else if (behavior.type.matches("FUNCTION_BACK_LASTPAGE")) {

			if (lastPageId == null
					|| lastPageId.trim().length() == 0)
				;
			else {
				gotoPageAsync(lastPageId);
			}
		} else if (behavior.type.matches("FUNCTION_DISABLE_AUTO_PLAY_BOOK")) {
			ScreenMetrics.autoPlay = false;
		} else if (behavior.type.matches("FUNCTION_AUTO_PLAY_BOOK")) {
			ScreenMetrics.autoPlay = true;
		} else if (behavior.type.matches("FUNCTION_PAGE_CHANGE")) {
			gotoPageAsync(behavior.value);
		} else if (behavior.type.matches("FUNCTION_PLAY_BACKGROUND_MUSIC")) {
			getInstance().playBackgroundMusic();
		} else if (behavior.type.matches("FUNCTION_STOP_BACKGROUND_MUSIC")) {
			// Stopping also recycles the shared background audio component, which stays
			// referenced.
			getInstance().getAudioComponent().stop();
			getInstance().getAudioComponent().recycle();
		} else if (behavior.type.matches("FUNCTION_PAUSE_BACKGROUND_MUSIC")) {
			getInstance().getAudioComponent().pause();
		} else {

			if (behavior.type.matches("FUNCTION_PLAY_GROUP")) {
				currentPage.playGroup();
			}

			if (behavior.type.matches("FUNCTION_STOP_GROUP_AT_INDEX")) {
				currentPage.stopGroupAt(behavior.value);
			}

			ComponentView componentView = currentPage
					.findComponent(behavior.url);

			// Only an empty url falls back to behavior.extra, and the fallback is written back
			// into behavior.url.
			if (componentView == null && StringUtil.isEmpty(behavior.url)) {
				behavior.url = behavior.extra;
				componentView = currentPage
						.findComponent(behavior.url);
			}

			if (componentView != null) {

				if (behavior.type.matches("FUNCTION_PLAY_ANIMATION")) {
					componentView.playAnimation();
				}

				if (behavior.type.matches("FUNCTION_PLAY_ANIMATION_AT")) {
					// The value is parsed as an animation index; a parse failure is printed here,
					// so the wipe-component check below still runs.
					if (componentView instanceof ImageComponent)
					{
						try {
							int animationAt = Integer.parseInt(behavior.value);
							((ImageComponent) componentView).playAnimationAt(animationAt);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					if (componentView instanceof ImageWipeComponent) {
						try {
							int animationAt = Integer.parseInt(behavior.value);
							((ImageWipeComponent) componentView).playAnimation(animationAt);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}

				if (behavior.type.matches("FUNCTION_STOP_ANIMATION")) {
					componentView.stopAnimation();
				}

				if (behavior.type.matches("FUNCTION_PLAY_VIDEO_AUDIO")) {
					// Timer components map play, stop, pause and resume to start, reset,
					// freezeTimer and resumeTimer; other components use the generic calls.
					if (componentView instanceof TimerComponent)
						((TimerComponent) componentView).start();
					else
						componentView.play();
				}

				if (behavior.type.matches("FUNCTION_HIDE")) {
					componentView.hide();
				}

				if (behavior.type.matches("FUNCTION_STOP_VIDEO_AUDIO")) {
					if (componentView instanceof TimerComponent)
						((TimerComponent) componentView).reset();
					else
						componentView.stop();
				}
				if (behavior.type.matches("FUNCTION_PAUSE_VIDEO_AUDIO")) {
					if (componentView instanceof TimerComponent)
						((TimerComponent) componentView).freezeTimer();
					else
						componentView.pause();
				}
				if (behavior.type.matches("FUNCTION_SHOW")) {
					componentView.show();
				}
				if (behavior.type.matches("FUNCTION_RESUME_VIDEO_AUDIO")) {
					if (componentView instanceof TimerComponent)
						((TimerComponent) componentView).resumeTimer();
					else
						componentView.resume();

				}

				// For scroll text components the value becomes the new content; other component
				// types ignore this function.
				if (behavior.type.matches("FUNCTION_CHANGE_SIZE")) {
					if (componentView instanceof ScrollTextViewComponent) {
						((ScrollTextViewComponent) componentView)
								.setContent(behavior.value);
					}
				}

				if (behavior.type.matches("FUNCTION_GOTO_URL")) {
					try {
						if (behavior.value.startsWith("pdffile://")) {
							PdfManager.getInstance().close();

							String pdfFilename = behavior.value.substring(10, behavior.value.length()); // find
																									// the
																									// filename
							BitmapLoader2.getInstance().prepareFile(currentPage.getContext(), pdfFilename);
							java.io.File file = BitmapLoader2.getInstance().getFile(currentPage.getContext(),
									pdfFilename);
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.fromFile(file));
							intent.setClass(currentPage.getContext(),
									MuPDFActivity.class);
							currentPage.getContext().startActivity(intent);
						} else if (!behavior.value.startsWith("video://")) {
							Intent launchBrowser = new Intent(Intent.ACTION_VIEW,
									Uri.parse(behavior.value));
							currentPage.getContext().startActivity(launchBrowser);
						} else {
							// a video of the book, full screen
							VideoActivity.videoPath = behavior.value.substring(8);
							currentPage.getContext().startActivity(new Intent(currentPage.getContext(), VideoActivity.class));
						}

					} catch (Exception exception) {
						exception.printStackTrace();
						Logger.log("ViewPage", "go to URL", exception.toString());
					}
				}

				// The component is cast without a type check. A non-counter throws
				// ClassCastException and a non-numeric value throws NumberFormatException; both
				// reach the outer catch.
				if (behavior.type.matches("FUNCTION_COUNTER_PLUS") && !StringUtil.isEmpty(behavior.value)) {

					((WellavoCounterComponent) componentView)
							.increaseNumber(Integer.valueOf(behavior.value));

				}

				if (behavior.type.matches("FUNCTION_COUNTER_MINUS") && !StringUtil.isEmpty(behavior.value)) {

					((WellavoCounterComponent) componentView)
							.decreaseNumber(Integer.valueOf(behavior.value));

				}

				if (behavior.type.matches("FUNCTION_COUNTER_RESET")) {

					((WellavoCounterComponent) componentView).reset();

				}

			}

		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setBookData(BookData bookData) {
		this.bookData = bookData;
	}

	/**
	 * Loads the page named by bookData.getPageName() through PageLoader into the given view.
	 */
	public void applyBackground(ViewPage viewPage) {
		viewPage.load(PageLoader.getInstance().loadPage(getActivity(),
				bookData.getPageName()));
	}

	/**
	 * Sets up a holder page. It is loaded and its section located, so currentSection exists before
	 * updateNavigation; then it is added and played. Navigation is updated for index 0 whatever
	 * the page's real position. Background music starts when the layout names audio. Only after
	 * all this are pageIds, currentPageId and displayedPage taken from the page.
	 */
	public void setupPage(ViewPage viewPage, PageData pageData) {
		this.currentPage = viewPage;

		currentPage.load(pageData);

		getSectionPagePosition(pageData.getKey());
		getPageLayout().addView(currentPage, currentPage.createLayoutParams());

		startPlay();
		updateNavigation(0);

		// background music
		if (bookData.getLayout().audio != null
				&& bookData.getLayout().audio.length() > 0) {
			playBackgroundMusic();
		}

		pageIds = this.currentPage.getPageData().getChildren();
		currentPageId = currentPage.getPageData().getKey();
		displayedPage = currentPage;
		

	}

	public void setAudioComponent(AudioComponent audioComponent) {
		this.audioComponent = audioComponent;
	}

	public void setGallery(AbstractGalley gallery) {
		this.gallery = gallery;
	}

	public void setPageFlipView(AbstractPageFlipView dynamicPagerView) {
		this.pageFlipView = dynamicPagerView;
	}

	/**
	 * Ignores ids outside the book, or calls where FlipState.tryBeginFlip() refuses. An id already
	 * displayed is replayed. Otherwise the id goes to pendingPageId and ReaderPostTask is posted
	 * to the page layout, so it runs on the UI thread after current work. displayedPage must be
	 * set.
	 */
	public void playPageById(String pageId) {
		Log.d("wellavo", "wellavo playPageById " + System.currentTimeMillis());
		if (containsPage(pageId)) {
			if (FlipState.getInstance().tryBeginFlip()) {

				if (displayedPage.getPageData().getKey().equals(pageId)) {
					// current page, then play
					startPlay();
				} else {
					pendingPageId = pageId; // if it is another page, go to the page
											// first
					getPageLayout().post(new ReaderPostTask(this));

				}
			}
		}
	}

	/**
	 * For each action whose name equals the event string, url is kept only if it is non-empty and
	 * found on the current page; otherwise it is set to the owning component's id before
	 * executeFunction. Always returns false, and an exception skips the remaining actions.
	 */
	public boolean runBehaviors(ComponentData component, String string) {
		try {
			if (component.actions != null
					&& component.actions.size() != 0) {
				Iterator iterator = component.actions.iterator();

				while (iterator.hasNext()) {
					Behavior behavior = (Behavior) iterator.next();
					if (string.equals(behavior.name)) {
						// Note this rewrites behavior.url in place, so the fallback
						// persists for later runs of the same behavior.
						if (currentPage.findComponent(behavior.url) != null
								&& !StringUtil.isEmpty(behavior.url) )
							;
						else {
							behavior.url = component.id;
						}
						executeFunction(behavior);
					}
				}
			}
		} catch (Exception exception) {
			Logger.log("Container", "runBehavior", exception.toString());
		}

		return false;
	}

	/**
	 * Same loader as renderPageBitmap, at a fixed 100 by 80.
	 */
	public Bitmap renderThumbnail(PageData pageData) {
		return BitmapLoader.loadBitmap(pageData.getContent(), activity, 100, 80);
	}

	/**
	 * Once the flip gate is taken, -1 goes back and any other value goes forward. gotoPrevPage and
	 * gotoNextPage call endFlip when there is no page to move to.
	 */
	public void flipByDirection(int direction) {
		if (FlipState.getInstance().tryBeginFlip()) {
			gallery.hide();

			if (direction == -1) {
				gotoPrevPage();
			} else
				gotoNextPage();
		}
	}

	public void setBookLayout(RelativeLayout bookLayout) {
		this.bookLayout = bookLayout;
	}

	/**
	 * Adds and plays a view without changing displayedPage, pageIds or currentPageId.
	 */
	public void attachPage(ViewPage viewPage) {
		this.currentPage = viewPage;
		getPageLayout().addView(currentPage, currentPage.createLayoutParams());
		currentPage.playGroup();
		currentPage.playComponents();

	}

	public void setFlipAnimationView(AbstractPageFlipView flipAnimationView) {
		this.flipAnimationView = flipAnimationView;
	}

	/**
	 * Ids not in any section are ignored; otherwise ReaderRemoveTask is posted to the page layout
	 * with the id, without the flip gate that playPageById uses.
	 */
	public void gotoPageAsync(final String pageId) {

		if (!containsPage(pageId))
			return;

		getPageLayout().post(new ReaderRemoveTask(this, pageId));
	}

	/**
	 * Needs at least one section, since get(0) is called on the thumbnails. Starts background
	 * music when configured, selects section 0 and posts a switch to its first page.
	 */
	public void openInitialPage() {
		if (bookData != null) {
			// set initial properties when open book
			if (bookData.getLayout().audio != null
					&& bookData.getLayout().audio.length() > 0) {
				playBackgroundMusic();
			}
			if (bookData.getThumbnails() != null) {
				currentSection = (BookSection) bookData.getThumbnails().get(0);
				if (currentSection.pages != null)
					gotoPageAsync(currentSection.getPages().get(0));
			}
		}
	}

	/**
	 * Flips to the page at index in the current section (the buttons of a catalog template).
	 */
	public void flipPage(int index) {
		// The from index is currentPageId's position in its section, or -1 when it is not found.
		gotoPageInSection(getSectionPagePosition(currentPageId), index);
	}

	/**
	 * A negative delta steps back one page and zero or a positive delta steps forward one page,
	 * whatever its size. Afterwards only the bookmark and settings buttons are refreshed.
	 */
	public void flipPageByIndex(int indexDelta) {
		if (pageIds != null && pageIds.size() > 0) {
			// indexDelta < 0 goes backward, otherwise forward.
			if (indexDelta < 0)
				showPreviousPage();
			else
				showNextPage();

			updateButtonVisibility();
		}
	}

	/**
	 * A section whose folder is not the one in use (a chapter's, or the book's own again) pushes
	 * its baseUrl, debug and logging settings to global config and drops the page cache, so its
	 * pages are read from its folder.
	 */
	void useSectionFolder(BookSection section) {
		// Comparing with the global baseUrl means repeated calls for the folder already in use
		// keep the page cache.
		if (!section.baseUrl.equals(ScreenMetrics.baseUrl)) {
			ScreenMetrics.baseUrl = section.baseUrl;
			AppConfig.DEBUG = section.debug;
			ScreenMetrics.logging = section.logging;
			PageLoader.getInstance().clearCache();
		}
	}

	public void setCurrentPage(ViewPage viewPage) {
		this.currentPage = viewPage;
	}

	/**
	 * Builds the view for pageId, or for its linked page, and adds it to the layout. That view
	 * becomes both the holder for child stepping and the displayed page. It is raised and a redraw
	 * is scheduled with postInvalidate. Navigation uses the section index of the page actually
	 * loaded.
	 */
	public void showPage(String pageId) {
		long startTime=System.currentTimeMillis();
		loadPageView(pageId);

		int indexOfSection = getSectionPagePosition(currentPage.getPageData().getKey());

		getPageLayout().addView(currentPage, currentPage.createLayoutParams());

		pageIds = currentPage.getPageData().getChildren();
		currentPageId = currentPage.getPageData().getKey();
		displayedPage = currentPage;
		displayedPage.bringToFront();
		getPageLayout().postInvalidate();
		
		updateNavigation(indexOfSection);
		Log.d("wellavo", " showPage time is " + (System.currentTimeMillis()-startTime));
	}

	/**
	 * Index within the current section; out of range throws IndexOutOfBoundsException.
	 */
	public String getPageIdAt(int index) {
		return ((BookSection) getBookData().getThumbnails().get(currentSectionIndex)).getPages().get(index);
	}

	/**
	 * The first call builds a background AudioComponent from the layout's audio path, loads and
	 * plays it, and sets AppConfig.backgroundMusicPlaying. Later calls only play the existing
	 * component.
	 */
	public void playBackgroundMusic() {
		if (audioComponent == null) {
			ComponentData componentData = new ComponentData();
			componentData
					.setFilePath(bookData.getLayout().audio);
			componentData.background = true;

			audioComponent = new AudioComponent(getActivity(),
					componentData);
			audioComponent.setBackgroundColor(Color.TRANSPARENT);
			audioComponent.load();
			audioComponent.setData(componentData);
			audioComponent.play();
			AppConfig.backgroundMusicPlaying = true;
		} else {
			audioComponent.play();
		}

	}

	/**
	 * The new ViewPage borrows the old currentPage's context, so a current page must exist. Page
	 * data comes from ResourceCache, and the parent key names a linked page for the other
	 * orientation.
	 */
	public void loadPageView(String pageId) {
		long startTime=System.currentTimeMillis();

		// get the page data and set it to the new page
		currentPage = new ViewPage(this.currentPage.getContext(), null, null);

		PageData pageData = ResourceCache.getInstance().get(this.currentPage.getContext(), pageId);
		// 根据全局配置和页面配置计算目标方向
		String redirectId = pageData.getParentKey();

		// With orientation switching on, an unlinked landscape or portrait page forces that
		// orientation. A linked page, or any other type, hands orientation to the sensor and
		// leaves isLandscape unchanged.
		if (ScreenMetrics.orientationSwitchEnabled) {
			if (pageData.getType().equals(ViewPage.LANDSCAPE)
					&& StringUtil.isEmpty(redirectId)) {

				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				ScreenMetrics.isLandscape = true;

			} else if (pageData.getType().equals(
					ViewPage.PORTRAIT)
					&& StringUtil.isEmpty(redirectId)) {
				ScreenMetrics.isLandscape = false;
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}

			activity.updateScreenSize();
			currentPage.applyOrientation();

			// load the linked page when the page orientation does not match the screen
			if (!ScreenMetrics.isLandscape && pageData.getType().equals(ViewPage.LANDSCAPE)
					&& !StringUtil.isEmpty(redirectId)) {
				getSectionPagePosition(redirectId);
				pageData = ResourceCache.getInstance().get(activity, redirectId);

			} else if (ScreenMetrics.isLandscape
					&& pageData.getType().equals(ViewPage.PORTRAIT)
					&& !StringUtil.isEmpty(redirectId)) {
				getSectionPagePosition(redirectId);
				pageData = ResourceCache.getInstance().get(activity, redirectId);
			}
		}

		currentPage.load(pageData);
		Log.d("wellavo", "viewPage.load " + (System.currentTimeMillis()-startTime));
	}

	/**
	 * Reads through PageLoader, not through the ResourceCache used by loadPageView and
	 * prepareForSwitch.
	 */
	public PageData getPageData(String pageId) {
		return PageLoader.getInstance().loadPage(getActivity(), pageId);
	}

	/**
	 * Previous and next keep their state here; a null current page or null page data is caught and
	 * printed.
	 */
	public void updateButtonVisibility() {

		// called after showPage
		if (AppConfig.showOverlay && overlayView != null)
			overlayView.bringToFront();
		if (bookmarkButton != null)
			bookmarkButton.bringToFront();
		if (settingsButton != null)
			settingsButton.bringToFront();

		try {
			if (currentPage.getPageData().isVisible()) {
				if (bookmarkButton != null)
					bookmarkButton.setVisibility(View.VISIBLE);
				if (settingsButton != null)
					settingsButton.setVisibility(View.VISIBLE);
			} else {
				if (bookmarkButton != null)
					bookmarkButton.setVisibility(View.GONE);
				if (settingsButton != null)
					settingsButton.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Renders the holder page's content, not a child page being shown.
	 */
	public Bitmap getCurrentBitmap() {
		return renderPageBitmap(getPageData(currentPageId));
	}

	/**
	 * Linear scan of every section: true on the first match, false when the id is absent or an
	 * exception is logged.
	 */
	public boolean containsPage(String pageId) {
		try {
			for (int i = 0; i < getBookData().getThumbnails().size(); i++)
				for (int j = 0; j < ((BookSection) getBookData().getThumbnails().get(i)).getPages()
						.size(); j++) {
					if (((BookSection) getBookData().getThumbnails().get(i)).getPages()
							.get(j).equals(pageId))
						return true;
				}

		} catch (Exception exception) {
			Logger.log(getClass().toString(), "getSectionPagePosition",
					exception.toString());
		}
		return false;
	}

	/**
	 * Like getSectionPagePosition, but without changing the current section: position within the
	 * first section holding the id, or -1.
	 */
	public int indexOfPage(String pageId) {
		try {
			for (int i = 0; i < getBookData().getThumbnails().size(); i++) {
				for (int j = 0; j < ((BookSection) getBookData().getThumbnails().get(i)).getPages()
						.size(); j++) {
					if (((BookSection) getBookData().getThumbnails().get(i)).getPages()
							.get(j).equals(pageId)) {
						return j;
					}
				}
			}
		} catch (Exception exception) {
			Logger.log(getClass().toString(), "getSectionPagePosition",
					exception.toString());
		}

		return -1;
	}

	public void startAutoPlay() {
		if (ScreenMetrics.autoPlay) {
			// First tick after 2000 ms, then every 1000 ms; an older timer is stopped first.
			if (autoPlayTimer != null)
				autoPlayTimer.cancel();
			autoPlayTimer = new PageTimer(this, 2000L, 1000L);
			autoPlayTimer.start();
		}
	}

	/**
	 * Returns the value of the first link entry whose key matches, or "" when none does.
	 */
	public String getPageName(String pageId) {
		for (PageLink link : (ArrayList<PageLink>) bookData.getEntries()) {
			if (link.key.equals(pageId))
				return link.value;
		}

		return "";
	}

	/**
	 * True only while FlipState.enabled is false and the current page has a non-empty parent key.
	 */
	public boolean hasLinkTarget() {
		return (!FlipState.getInstance().enabled && currentPage.getPageData().getParentKey() != null)
				&& !currentPage.getPageData().getParentKey().equals("");
	}

	/**
	 * Position 0 ends the flip without moving; otherwise the previous page of the same section is
	 * shown, so position 3 switches to 2.
	 */
	public void gotoPrevPage() {
		int pageIndex = getSectionPagePosition(currentPageId);
		if (pageIndex == 0) {
			FlipState.getInstance().endFlip();
		} else {
			gotoPageInSection(pageIndex, pageIndex - 1);
		}
	}

	/**
	 * In a four-page section, position 3 only ends the flip, while position 1 moves to 2.
	 */
	public void gotoNextPage() {
		int pageIndex = getSectionPagePosition(currentPageId);
		if (pageIndex == ((BookSection) getBookData().getThumbnails().get(currentSectionIndex)).pages.size() - 1) {
			FlipState.getInstance().endFlip();
		} else
			gotoPageInSection(pageIndex, pageIndex + 1);
	}

	/**
	 * Centred vertical layout with an empty black TextView above a 100 by 100 progress bar whose
	 * maximum is 100.
	 */
	public LinearLayout createLoadingView() {
		LinearLayout linearLayout = new LinearLayout(activity);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		ProgressBar progressBar = new ProgressBar(activity);
		progressBar.setMax(100);
		TextView textView = new TextView(activity);
		textView.setTextColor(Color.BLACK);
		linearLayout.addView(textView);
		linearLayout.addView(progressBar,
				new LinearLayout.LayoutParams(100, 100));
		return linearLayout;

	}

	/**
	 * The start page is the layout's startPage, else the first page of currentSection, which must
	 * already be set.
	 */
	public void openBook() {

		String initialPageId = null;
		if (StringUtil.isEmpty(bookData.getLayout().startPage))
			initialPageId = currentSection.getPages().get(0);
		else
			initialPageId = bookData.getLayout().startPage;
		
		// When the start page needs the other orientation and has no linked page, the activity is
		// rotated and its buttons laid out again, and FlipState.enabled blocks link handling until a page plays.
		if (ScreenMetrics.orientationSwitchEnabled) {
		
			PageData pageData = getPageData(initialPageId);
	
			// Landscape screen and portrait page without a link: the activity rotates to portrait,
			// recomputes its size and lays out its buttons, and the new orientation is recorded. A
			// link leaves things unchanged in this branch.
			if (ScreenMetrics.isLandscape && pageData.getType().equals(ViewPage.PORTRAIT)) {
				// land->port orientation changes
				if (StringUtil.isEmpty(pageData.getParentKey())) {
	
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					activity.updateScreenSize();
					
					activity.layoutButtons();
					
					// show the current page in portrait mode
					ScreenMetrics.isLandscape = false;
					FlipState.getInstance().enabled = true;
				}
	
			} else if (!ScreenMetrics.isLandscape
					&& pageData.getType().equals(ViewPage.LANDSCAPE)) {
				// port->land orientation change
				if (StringUtil.isEmpty(pageData.getParentKey())) {
	
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					activity.updateScreenSize();
					
					activity.layoutButtons();
	
					// show the current page in landscape mode
					ScreenMetrics.isLandscape = true;
					FlipState.getInstance().enabled = true;
				} else {
					// On a portrait screen, a landscape start page with a link is swapped for the
					// linked page id before it is requested.
					initialPageId = pageData.getParentKey(); // target page id to open
				}
	
			}
			}
		
		playPageById(initialPageId);
		pendingAction = -1;
	}

	/**
	 * Redraws the page and plays its groups and components, then calls FlipState.disableFlip().
	 * Auto-play starts only when enabled and when the page's flipCount is 0. Errors are logged,
	 * not thrown.
	 */
	public void startPlay() {
		Log.d("BookController.startPlay", "start play page");
		try {
			currentPage.invalidate();
			currentPage.playGroup();
			currentPage.playComponents();

			FlipState.getInstance().disableFlip();

			if (ScreenMetrics.autoPlay
					&& currentPage.flipCount == 0) {
				startAutoPlay();
			}
		} catch (Exception e) {
			Log.e("wellavo","start play error", e);
		}
	}


	public void stopCurrentPage() {
		currentPage.stop();
	}
	
	/**
	 * Items are rebuilt only when the gallery shows a different section index, so moving within
	 * one section keeps the list. When items exist, clicks go to ChapterItemListener, the gallery
	 * is refreshed and galleryLoaded is cleared.
	 */
	public void setupGallery() {
		try {
			if (gallery != null
					&& gallery.getSectionIndex() != currentSectionIndex) {
				galleryItems = buildGalleryItems();
				gallery.setItems(galleryItems);
				gallery.setSectionIndex(currentSectionIndex);
			}

			if (galleryItems != null) {
				gallery.setClickable(true);

				gallery.setOnItemClickListener(new ChapterItemListener(this));

				gallery.refresh();
				gallery.invalidate();

				galleryLoaded = false;
			}
		} catch (Exception exception) {
			Logger.log("BookController", "setGarllary", exception.toString());
		}
	}

	/**
	 * Replaces galleryItems with the names of the current section's pages in order; a page without
	 * a link entry adds "".
	 */
	public ArrayList buildGalleryItems() {
		galleryItems = new ArrayList();
		for (String pageId : ((BookSection) getBookData().getThumbnails().get(currentSectionIndex)).getPages())
			galleryItems.add(getPageName(pageId));

		return galleryItems;
	}

	public BookData getBookData() {
		return bookData;
	}

	/**
	 * Returns the section flip view, pageFlipView, not flipAnimationView.
	 */
	public View getFlipView() {
		return pageFlipView;
	}

	public ViewPage getCurrentPage() {
		return currentPage;
	}

	public AudioComponent getAudioComponent() {
		return audioComponent;
	}

	public WindowManager getWindowManager() {
		return windowManager;
	}

	public RelativeLayout getPageLayout() {
		return pageLayout;
	}

	public View getOverlayView() {
		return overlayView;
	}

	public RelativeLayout getBookLayout() {
		return bookLayout;
	}

	public AbstractPageFlipView getFlipAnimationView() {
		return flipAnimationView;
	}

	public WellavoActivity getActivity() {
		return activity;
	}

}
