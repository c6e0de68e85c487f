/*
 * Drives navigation through a paged book on Android. A lazily created single instance holds the
 * book data, the current ViewPage, the flip container and the navigation buttons, and changes page
 * by swapping ViewPage children inside the flip container. The setters for activity, container,
 * buttons, flip views and book data must run before startBook, startBookAt or initFirstPage,
 * because those methods use them directly. A page change first passes the FlipState.tryBeginFlip
 * gate, then snapshots the container into a flip view, releases the old page, loads the new one
 * through loadPage and refreshes the buttons with updateNavButtons. runBehavior maps behavior type
 * strings to navigation, auto-play flags, background audio or actions on a named component of the
 * current page.
 */
package com.wellavo.android.behavior;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFActivity;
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
import com.wellavo.android.bitmap.BitmapLoader2;
import com.wellavo.android.util.StringUtil;
import com.wellavo.android.view.ViewPage;
import com.wellavo.android.view.component.AudioComponent;
import com.wellavo.android.view.component.ScrollTextViewComponent;
import com.wellavo.android.view.component.TimerComponent;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.gallary.base.AbstractGalley;
import com.wellavo.android.view.layout.WellavoRelativeLayout;
import com.wellavo.android.view.pageflip.AbstractPageFlipView;

import java.io.File;
import java.util.ArrayList;

public class BookController2 {
	/**
	 * Child page keys of the page set up by startBook, startBookAt or addPage; flipNext and
	 * flipPrevious step through this list, not through the section's pages.
	 */
	private ArrayList pageNames = null;

	/**
	 * Set on the first getInstance call; getInstance does no locking.
	 */
	private static BookController2 instance;
	public BookData bookInfo;
	protected ViewPage pageView;
	/**
	 * Set to pageView whenever addPage, startBook or startBookAt installs a page.
	 */
	protected ViewPage visiblePage;
	private ArrayList galleryItems;

	private ImageButton menuButton;
	private ImageButton backButton;
	private ImageButton prevButton;
	private ImageButton nextButton;
	AbstractGalley gallery;
	private AudioComponent backgroundAudio;
	private WellavoRelativeLayout flipContainer;
	private View overlayView;
	private WindowManager windowManager;

	private AbstractPageFlipView flipView;
	private WellavoActivity activity;
	/**
	 * Index into bookInfo.getThumbnails() of the current section; findSectionIndex updates it, and
	 * flipPage, flipToNextPage, getPageName and buildGalleryItems read it.
	 */
	private int sectionIndex = 0;
	private AutoFlipTimer autoPlayTimer = null;
	private AbstractPageFlipView nextFlipView;
	/**
	 * Read by runBehavior for the last-page behaviors; null or blank makes those behaviors do
	 * nothing.
	 */
	public static String lastPage = "";
	/**
	 * Set by findSectionIndex and initFirstPage; updateNavButtons uses its page count to decide
	 * when to hide the next button.
	 */
	public BookSection currentSection;
	/**
	 * Key of the page installed by startBook, startBookAt or addPage; gotoPage compares against it
	 * to skip a switch to the same page.
	 */
	String currentPageName;
	private RelativeLayout rootLayout;
	boolean galleryLoading = false;

	/**
	 * Also clears ScreenMetrics.autoPlay, so later startPlay calls no longer start the auto-flip
	 * timer.
	 */
	final void hideGallery() {
		gallery.setVisibility(View.GONE);
		gallery.hide();
		ScreenMetrics.autoPlay = false;
	}

	/**
	 * Decodes the page's content path through BitmapLoader2, reading from the file system or
	 * through the activity depending on AppConfig.useFileSystem, and scales it to the full screen
	 * size. Returns null when decoding or scaling throws, including when decodeStream yields null
	 * and createScaledBitmap then fails.
	 */
	private Bitmap renderPageBitmap(PageData pageData) {
		String logicalPath = pageData.getContent();
		Bitmap source = null;
		Bitmap b = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A 16 KB scratch buffer for the decoder.
			options.inTempStorage = new byte[16 * 1024];

			if (AppConfig.useFileSystem) {
				source = BitmapFactory.decodeStream(
						BitmapLoader2.getInstance().openStream(logicalPath), null, options);
			} else {
				source = BitmapFactory.decodeStream(
						BitmapLoader2.getInstance().openStream(activity, logicalPath), null, options);
			}

			int w = ScreenMetrics.screenWidth;
			int h = ScreenMetrics.screenHeight;
			b = Bitmap.createScaledBitmap(source, w, h, true);
			// createScaledBitmap returns the source itself when it already has the target size, so
			// recycling it then would destroy the result.
			if (b != source)
				source.recycle();
		} catch (Exception ex) {
			if (source != null) {
				source.recycle();
			}
			ex.printStackTrace();
		}
		return b;
	}

	public static BookController2 getInstance() {
		if (instance == null) {
			instance = new BookController2();
		}
		return instance;
	}

	/**
	 * Passes no callback, unlike flipPage, which hands the flip view a PageFlipBridge.
	 */
	private void startFlip(int fromPageIndex, int toPageIndex) {
		nextFlipView.flip(fromPageIndex, toPageIndex, null);
	}

	/**
	 * The order matters: playFlipAnimation snapshots the container while the old page is still
	 * attached, and only then is the page released and removed; removing first would put an empty
	 * container in the snapshot.
	 */
	private void removeCurrentPage(int direction) {
		pageView.stop();
		playFlipAnimation(direction);
		pageView.release();
		getFlipContainer().removeView(pageView);
		pageView.getRootView().invalidate();
	}

	/**
	 * A failed snapshot is only logged, so the page switch continues without the animation.
	 */
	private void playFlipAnimation(int direction) {
		try {
			Bitmap image = flipContainer.getSnapshot();
			nextFlipView.setPageBitmap(image);
			nextFlipView.setParentLayout(flipContainer);
			nextFlipView.show();

		} catch (Exception ex) {
			Logger.log("bookcontroller", "flipanimaiotn", ex.toString());
		}
	}

	/**
	 * Unknown keys are ignored before the flip gate is touched. For the page already shown, the
	 * method brings it to front and replays its components instead of switching.
	 */
	private void gotoPage(String key) {
		if (!hasPage(key)) {
			return;
		}
		if (!FlipState.getInstance().tryBeginFlip()) {
			return;
		}
		if (currentPageName.equals(key)) {
			this.pageView.bringToFront();
			this.startPlay();
			return;// no need to replay and flip to the same page
		}
		// The switch runs later, when the container's message queue reaches the posted
		// PageSwitchTask.
		this.pendingPage = key;
		getFlipContainer().post(new PageSwitchTask(this));
	}

	/**
	 * Target key of a pending switch; flipPage sets it and showFlipPage reads it to fetch the
	 * target page data.
	 */
	String pendingPage = "";

	/**
	 * Makes key the current page and updates the buttons with the page's position in its section.
	 * A key that is not found gives -1, which leaves the previous button visible because only 0
	 * hides it.
	 */
	final void addPage(final String key) {
		loadPage(key);
		int sectionIndex = findSectionIndex(key);

		getFlipContainer().addView(pageView, pageView.createLayoutParams());
		pageNames = pageView.getPageData().getChildren();
		this.currentPageName = pageView.getPageData().getKey();
		visiblePage = pageView;
		pageView.bringToFront();
		getFlipContainer().postInvalidate();
		updateNavButtons(sectionIndex);
	}

	/**
	 * Builds the new ViewPage with the old pageView's context, so pageView must already be
	 * non-null. Page data comes from ResourceCache or PageLoader, depending on
	 * AppConfig.useResourceCache.
	 */
	private void loadPage(final String key) {
		pageView = new ViewPage(pageView.getContext(), null, null);
		PageData pi;
		if (AppConfig.useResourceCache) {
			pi = ResourceCache.getInstance().get(pageView.getContext(), key);
		} else {
			pi = PageLoader.getInstance().loadPage(getActivity(), key);
		}

		String parentKey = pi.getParentKey();
		// With orientation switching on, a page whose type does not match the current screen
		// orientation, and which has a parent key, is replaced by its parent. The parent's section
		// becomes current, and the parent is always read from ResourceCache.
		if (ScreenMetrics.orientationSwitchEnabled) {
			if (!ScreenMetrics.isLandscape
					&& pi.getType().equals(ViewPage.LANDSCAPE)
					&& !StringUtil.isEmpty(parentKey)) {
				findSectionIndex(parentKey);
				pi = ResourceCache.getInstance().get(activity, parentKey);
			}
			if (ScreenMetrics.isLandscape
					&& pi.getType().equals(ViewPage.PORTRAIT)
					&& !StringUtil.isEmpty(parentKey)) {
				findSectionIndex(parentKey);
				pi = ResourceCache.getInstance().get(activity, parentKey);
			}
		}
		pageView.load(pi);
	}

	// Returns the page's position in its section and makes that section current; -1 if not found.
	final int findSectionIndex(String pageName) {
		int pagePositionInSection = -1;
		int sectionIndex = -1;
		try {
			boolean found = false;
			// Scans sections in order and then pages in order, and the first match wins. Example:
			// with sections [[a,b],[c,d]], key "d" returns 1 and makes section 1 current.
			for (int thumbnailCounter = 0; thumbnailCounter < getBookInfo()
					.getThumbnails().size(); thumbnailCounter++) {
				for (int thumbnailPageCounter = 0; thumbnailPageCounter < ((BookSection) getBookInfo()
						.getThumbnails().get(thumbnailCounter)).getPages()
						.size(); thumbnailPageCounter++) {
					if (((BookSection) getBookInfo().getThumbnails().get(thumbnailCounter))
							.getPages().get(thumbnailPageCounter)
							.equals(pageName)) {

						pagePositionInSection = thumbnailPageCounter;
						sectionIndex = thumbnailCounter;
						found = true;
						break;
					}
				}
				if (found) {
					break;
				}
			}
			// A miss leaves sectionIndex and currentSection unchanged.
			if (!found) {
				return -1;
			}

			if (this.sectionIndex != sectionIndex) {
				this.sectionIndex = sectionIndex;

			}

			currentSection = (BookSection) getBookInfo().getThumbnails().get(sectionIndex);

		} catch (Exception ex) {
			// Exceptions such as null thumbnails are logged; the result is then -1 unless the page
			// had already been found.
			Logger.log(getClass().toString(), "getSectionPagePosition",
					ex.toString());
		}
		return pagePositionInSection;
	}

	/**
	 * The first call creates a transparent AudioComponent for the layout's audio entry, plays it
	 * and sets AppConfig.backgroundMusicPlaying; later calls only call play again.
	 */
	private void initAudio() {
		if (backgroundAudio == null) {
			ComponentData data = new ComponentData();
			data.setName(bookInfo.getLayout().audio);
			data.clickable = true;
			backgroundAudio = new AudioComponent(getActivity(), data);
			backgroundAudio.setBackgroundColor(Color.TRANSPARENT);
			backgroundAudio.load();
			backgroundAudio.setData(data);
			backgroundAudio.play();
			AppConfig.backgroundMusicPlaying = true;
		} else {
			backgroundAudio.play();
		}
	}

	/**
	 * Requires pendingPage to be set first. After the old page is snapshotted and removed, a
	 * target page that is not cached is rendered, used as the flip view's back bitmap and shown in
	 * an added ImageView, so it lies under the animation.
	 */
	private void showFlipPage() {
		Bitmap source = flipContainer.getSnapshot();
		flipView.setPageBitmap(source);
		flipView.setParentLayout(flipContainer);
		flipView.show();

		pageView.stop();
		pageView.release();

		getFlipContainer().removeView(pageView);
		pageView.getRootView().invalidate();

		PageData pageData = ResourceCache.getInstance().get(activity,
				pendingPage);
		if (pageData.isCached())
			; // already in cache
		else {
			// May be null when rendering fails, which leaves the back face and the ImageView
			// empty.
			Bitmap tmp = renderPageBitmap(pageData);
			flipView.setBackBitmap(tmp);

			ImageView dummyView = new ImageView(activity);
			dummyView.setImageBitmap(tmp);

			getFlipContainer().addView(dummyView);
		}

	}

	/**
	 * Both indexes are positions in the current section, and the target key is taken from that
	 * section at toIndex.
	 */
	public void flipPage(int fromIndex, int toIndex) {
		if (pageView != null && pageView.getPageData() != null) {
			pendingPage = ((BookSection) getBookInfo().getThumbnails().get(sectionIndex)).pages
					.get(toIndex);
			showFlipPage();

			// load next page
			flipView.flip(fromIndex, toIndex, new PageFlipBridge(this));

		}
	}

	private void flipPrevious() {
		// Acts only when the shown page differs from currentPageName, which means a child page is
		// on screen.
		if (!currentPageName.equals(pageView.getPageData().getKey())) {
			int index = pageNames.indexOf(pageView.getPageData()
					.getKey());
			String prevPage = "";
			// From the first child, the previous page is the parent itself. Example: with
			// pageNames [p1,p2,p3] and p2 shown, index is 1, so p1 is loaded and the flip runs
			// from 1 to 0.
			if (index == 0) {
				prevPage = this.currentPageName;
			} else {
				prevPage = (String) pageNames.get(index - 1);
			}
			int prevIndex = index - 1;
			
			// The gate is checked before any view changes, so a refused flip leaves the screen as
			// it was.
			if (!FlipState.getInstance().tryBeginFlip()) {
				return;
			}
			
			removeCurrentPage(-1);
			loadPage(prevPage);
			
			getFlipContainer().addView(pageView, pageView.createLayoutParams());

			startFlip(index, prevIndex);
			updateNavButtons(index + 1);
		}
	}

	/**
	 * Does nothing at the last child. When the parent itself is shown, indexOf gives -1 and
	 * nextIndex 0, so the first child is loaded.
	 */
	private void flipNext() {
		int index = pageNames.indexOf(pageView.getPageData().getKey());

		if (index != pageNames.size() - 1) {
			int nextIndex = index + 1;
			String nextPage = (String) pageNames.get(nextIndex);

			if (!FlipState.getInstance().tryBeginFlip()) {
				return;
			}
			
			removeCurrentPage(1);
			loadPage(nextPage);
			getFlipContainer().addView(pageView, pageView.createLayoutParams());

			// load next page
			startFlip(index, nextIndex);
			updateNavButtons(index + 1);
		}
	}
	
	/**
	 * index is a position in currentSection. 0 hides the previous button and the last position
	 * hides the next one; for example, with 3 pages, index 2 shows previous and hides next. Pages
	 * marked not visible hide all four buttons, and any exception is only printed.
	 */
	public void updateNavButtons(int index) {
		// Raising the overlay first, and then the back and menu buttons, keeps those buttons above
		// it.
		if (AppConfig.showOverlay && overlayView != null) {
			overlayView.bringToFront();
		}
		backButton.bringToFront();
		menuButton.bringToFront();
		try {
			if (pageView.getPageData().isVisible()) {
				if (this.prevButton != null) {
					if (index == 0) {
						prevButton.setVisibility(View.INVISIBLE);
					} else {
						prevButton.setVisibility(View.VISIBLE);
						prevButton.bringToFront();
					}
				}
				if (this.nextButton != null) {
					if (index == currentSection.pages.size() - 1)
						nextButton.setVisibility(View.INVISIBLE);
					else {
						nextButton.setVisibility(View.VISIBLE);
						nextButton.bringToFront();
					}
				}
				backButton.setVisibility(View.VISIBLE);
				menuButton.setVisibility(View.VISIBLE);
			} else {
				prevButton.setVisibility(View.GONE);
				nextButton.setVisibility(View.GONE);
				backButton.setVisibility(View.GONE);
				menuButton.setVisibility(View.GONE);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void setOverlayView(View view) {
		this.overlayView = view;
	}

	public void setWindowManager(WindowManager windowManager) {
		this.windowManager = windowManager;
	}

	/**
	 * Null prev or next keeps the earlier button. menu and back must be non-null, since click
	 * listeners are set on them.
	 */
	public void setNavButtons(ImageButton prev, ImageButton next,
			ImageButton menu, ImageButton back) {
		this.menuButton = menu;
		this.backButton = back;
		if (prev != null) {
			this.prevButton = prev;
		}
		if (next != null) {
			this.nextButton = next;
		}
		this.backButton.setOnClickListener(new ChapterClickListener(this));
		this.menuButton.setOnClickListener(new MenuClickListener(this));
	}

	public void setFlipContainer(RelativeLayout container) {
		// The cast throws unless the container is a WellavoRelativeLayout, whose getSnapshot drives
		// the flip animations.
		this.flipContainer = (WellavoRelativeLayout) container;
	}

	public void setActivity(WellavoActivity activity) {
		this.activity = activity;
	}

	/**
	 * String.matches with these literal names acts as a full, exact comparison. The navigation,
	 * auto-play and music types perform one action each; every other type acts on a component of
	 * the current page, and any exception is logged.
	 */
	public void runBehavior(Behavior data) {
		try {
			if (data.type.matches("FUNCTION_GOTO_PAGE")) {
				gotoPage(data.path);
			} else if (data.type.matches("FUNCTION_GOTO_LASETPAGE")
					|| data.type.matches("FUNCTION_BACK_LASTPAGE")) {
				if (lastPage != null && lastPage.trim().length() != 0) {
					openPage(lastPage);
				} else {
					return;
				}
			} else if (data.type.matches("FUNCTION_DISABLE_AUTO_PLAY_BOOK")) {
				ScreenMetrics.autoPlay = false;
			} else if (data.type.matches("FUNCTION_AUTO_PLAY_BOOK")) {
				ScreenMetrics.autoPlay = true;
			} else if (data.type.matches("FUNCTION_PAGE_CHANGE")) {
				openPage(data.path);
			} else if (data.type.matches("FUNCTION_PLAY_BACKGROUND_MUSIC")) {
				getInstance().initAudio();
			} else if (data.type.matches("FUNCTION_STOP_BACKGROUND_MUSIC")) {
				getInstance().getBackgroundAudio().pause();
			} else if (true) {
				// If data.url finds no component, data.extra is tried and also written back into
				// data.url, so the behavior object is changed.
				ComponentView c = pageView.findComponent(data.url);
				if (c == null)
					c = pageView.findComponent(data.url = data.extra);

				if (c == null)
					return;

				// These checks are independent ifs, and each one runs its own action when the type
				// matches.
				if (data.type.matches("FUNCTION_PLAY_ANIMATION")) {
					c.recycle();
				}
				if (data.type.matches("FUNCTION_STOP_ANIMATION")) {
					c.refresh();
				}
				if (data.type.matches("FUNCTION_PLAY_VIDEO_AUDIO")) {
					if (c instanceof TimerComponent) {
						((TimerComponent) c).start();
					} else {
						c.attach();
					}
				}
				if (data.type.matches("FUNCTION_HIDE")) {
					c.hide();
				}
				if (data.type.matches("FUNCTION_STOP_VIDEO_AUDIO")) {

					if (c instanceof TimerComponent) {
						((TimerComponent) c).reset();
					} else {
						c.detach();
					}
				}

				if (data.type.matches("FUNCTION_PAUSE_VIDEO_AUDIO")) {
					if (c instanceof TimerComponent) {
						((TimerComponent) c).freezeTimer();
					} else {
						c.pause();
					}
				}
				if (data.type.matches("FUNCTION_SHOW")) {
					c.show();
				}
				if (data.type.matches("FUNCTION_RESUME_VIDEO_AUDIO")) {
					if (c instanceof TimerComponent) {
						((TimerComponent) c).resumeTimer();
					} else {
						c.resume();
					}
				}
				if (data.type.matches("FUNCTION_CHANGE_SIZE")) {
					if (c instanceof ScrollTextViewComponent) {
						((ScrollTextViewComponent) c).setContent(data.path);
					}
				}

				if (data.type.matches("FUNCTION_GOTO_URL")) {

					try {
						if (data.path.startsWith("pdffile://")) {
							PdfManager.getInstance().close();
							String path = data.path.substring(10,
									data.path.length());
							BitmapLoader2 loader = BitmapLoader2.getInstance();
							loader.prepareFile(pageView.getContext(), path);
							File file = loader.getFile(pageView.getContext(),
									path);
							Uri uriPath = Uri.fromFile(file);
							Intent intent = new Intent(Intent.ACTION_VIEW,
									uriPath);
							intent.setClass(pageView.getContext(),
									MuPDFActivity.class);
							pageView.getContext().startActivity(intent);
						} else if (data.path.startsWith("video://")) {

						} else {
							Intent service = new Intent(Intent.ACTION_VIEW, Uri
									.parse(data.path));
							pageView.getContext().startActivity(service);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						Logger.log("ViewPage", "go to URL", ex.toString());
					}
				}
			}
		} catch (Exception ex) {
			Logger.log("BookController", "runBehavior", ex.toString());
		}
	}

	public void setBookInfo(BookData info) {
		this.bookInfo = info;
	}

	/**
	 * Loads the book's named page into the given view without adding it to the container.
	 */
	public void setPageContent(ViewPage page) {
		page.load(PageLoader.getInstance().loadPage(getActivity(),
				bookInfo.getPageName()));
	}

	/**
	 * Buttons are always set for position 0, whatever the page's real position in its section, and
	 * pageNames and currentPageName are set last.
	 */
	public void startBook(ViewPage pageView, PageData data) {
		this.pageView = pageView;
		this.pageView.load(data);
		findSectionIndex(data.getKey());
		getFlipContainer().addView(this.pageView, pageView.createLayoutParams());
		startPlay();
		updateNavButtons(0);
		if (bookInfo.getLayout().audio != null
				&& bookInfo.getLayout().audio.length() > 0) {
			initAudio();
		}
		this.pageNames = this.pageView.getPageData()
				.getChildren();
		this.currentPageName = this.pageView.getPageData().getKey();

		this.visiblePage = pageView;
	}

	/**
	 * When the book has thumbnails, loadPage replaces the given view and uses only its context;
	 * otherwise the given view is added unloaded.
	 */
	public void startBookAt(ViewPage pageView, String pageName) {
		this.pageView = pageView;
		findSectionIndex(pageName);
		if (bookInfo.getThumbnails() != null) {
			loadPage(pageName);
		}

		getFlipContainer().addView(this.pageView, this.pageView.createLayoutParams());
		startPlay();
		updateNavButtons(0);
		if (bookInfo.getLayout().audio != null
				&& bookInfo.getLayout().audio.length() > 0) {
			initAudio();
		}
		this.pageNames = this.pageView.getPageData()
				.getChildren();
		this.currentPageName = this.pageView.getPageData().getKey();

		this.visiblePage = this.pageView;
	}

	public void setBackgroundAudio(AudioComponent backgroundAudio) {
		this.backgroundAudio = backgroundAudio;
	}

	public void setGallery(AbstractGalley galley) {
		this.gallery = galley;
	}

	public void setFlipView(AbstractPageFlipView flipView) {
		this.flipView = flipView;
	}

	/**
	 * Unknown pages are ignored, and a known one is opened by a ReaderUpdateTask posted to the
	 * container's queue.
	 */
	public void openPage(String pageName) {
		if (!hasPage(pageName)) {
			return;
		}
		ReaderUpdateTask timer = new ReaderUpdateTask(this, pageName);
		getFlipContainer().post(timer);
	}

	/**
	 * Runs every action whose name equals behavior. An action whose url finds no component on the
	 * current page gets container.data written into its url. The method always returns false.
	 */
	public boolean runContainerBehavior(ComponentData container, String behavior) {
		try {
			if (container.actions != null && container.actions.size() != 0) {
				for (Behavior data : container.actions) {
					if (behavior.equals(data.name)) {
						if ((pageView.findComponent(data.url)) == null) {
							data.url = container.data;
						}
						runBehavior(data);

					}
				}
			}
		} catch (Exception ex) {
			Logger.log("Container", "runBehavior", ex.toString());
		}
		return false;
	}

	public PageData getPageInfo(String pageName) {
		return PageLoader.getInstance().loadPage(getActivity(), pageName);
	}

	/**
	 * Needs at least one section, because the first page of section 0 is opened.
	 */
	public void initFirstPage() {
		if (bookInfo.getLayout().audio != null
				&& bookInfo.getLayout().audio.length() > 0) {
			this.initAudio();
		}
		if (bookInfo.getThumbnails() != null) {

			currentSection = (BookSection) bookInfo.getThumbnails().get(0);
			if (currentSection.pages != null)
				openPage(currentSection.getPages().get(0));

		}
	}

	/**
	 * Ignored for pages marked not visible; -1 flips back and any other value flips forward, after
	 * the gate.
	 */
	public void onFlipFinished(int direction) {

		if (pageView.getPageData().isVisible()) {
			if (!FlipState.getInstance().tryBeginFlip())
				return;

			if (direction == -1) {
				flipToPreviousPage();
			} else {
				flipToNextPage();
			}
		}
	}

	public void setRootLayout(RelativeLayout layout) {
		this.rootLayout = layout;
	}

	/**
	 * Leaves pageNames and currentPageName unchanged.
	 */
	public void addPageView(ViewPage page) {
		this.pageView = page;
		getFlipContainer().addView(pageView, pageView.createLayoutParams());
		page.playComponents();
	}

	public void setNextFlipView(AbstractPageFlipView flipView) {
		this.nextFlipView = flipView;
	}

	/**
	 * Each call with auto-play on creates and starts a new AutoFlipTimer, and the field keeps only
	 * the newest one.
	 */
	public void startAutoPlay() {
		if (ScreenMetrics.autoPlay) {
			autoPlayTimer = new AutoFlipTimer(this, 2000, 1000);
			autoPlayTimer.start();
		}
	}

	/**
	 * Negative directions step back through the child pages and all others step forward; nothing
	 * happens when there are no child pages.
	 */
	public void onPageChanged(int direction) {
		if (pageNames != null && pageNames.size() > 0) {
			if (direction < 0) {
				flipPrevious();
			} else {
				flipNext();
			}
		}
	}

	public void setPageView(ViewPage page) {
		this.pageView = page;
	}

	/**
	 * Same scan as findSectionIndex but without changing state; an exception, such as null book
	 * data, gives false.
	 */
	public boolean hasPage(String pagekey) {
		
		int pagePositionInSection = -1;
		int sectionIndex = -1;
		try {
			boolean found = false;
			for (int thumbnailCounter = 0; thumbnailCounter < getBookInfo()
					.getThumbnails().size(); thumbnailCounter++) {
				for (int thumbnailPageCounter = 0; thumbnailPageCounter < ((BookSection) getBookInfo()
						.getThumbnails().get(thumbnailCounter)).getPages()
						.size(); thumbnailPageCounter++) {
					if (((BookSection) getBookInfo().getThumbnails().get(thumbnailCounter))
							.getPages().get(thumbnailPageCounter)
							.equals(pagekey)) {

						pagePositionInSection = thumbnailPageCounter;
						sectionIndex = thumbnailCounter;
						found = true;
						break;
					}
				}
				if (found) {
					break;
				}
			} 

		} catch (Exception ex) {
			Logger.log(getClass().toString(), "getSectionPagePosition",
					ex.toString());
		}
		return pagePositionInSection != -1;
	}

	/**
	 * Position of the page in its section, or -1; no state changes.
	 */
	public int getPageIndex(String pageKey) {
		int pagePositionInSection = -1;
		int sectionIndex = -1;
		try {
			boolean found = false;
			for (int thumbnailCounter = 0; thumbnailCounter < getBookInfo()
					.getThumbnails().size(); thumbnailCounter++) {
				for (int thumbnailPageCounter = 0; thumbnailPageCounter < ((BookSection) getBookInfo()
						.getThumbnails().get(thumbnailCounter)).getPages()
						.size(); thumbnailPageCounter++) {
					if (((BookSection) getBookInfo().getThumbnails().get(thumbnailCounter))
							.getPages().get(thumbnailPageCounter)
							.equals(pageKey)) {

						pagePositionInSection = thumbnailPageCounter;
						sectionIndex = thumbnailCounter;
						found = true;
						break;
					}
				}
				if (found) {
					break;
				}
			}

		} catch (Exception ex) {
			Logger.log(getClass().toString(), "getSectionPagePosition",
					ex.toString());
		}
		return pagePositionInSection;
	}

	/**
	 * Reads the current section; a position out of range throws.
	 */
	public String getPageName(int position) {
		return ((BookSection) this.getBookInfo().getThumbnails().get(this.sectionIndex))
				.getPages().get(position);
	}

	/**
	 * Returns false while FlipState.enabled is set; otherwise returns true only when the current
	 * page has a non-empty parent key.
	 */
	public boolean hasAudioUrl() {
		if (FlipState.getInstance().enabled) {
			return false;
		}
		return !(pageView.getPageData().getParentKey() == null || pageView
				.getPageData().getParentKey().equals(""));
	}

	/**
	 * Returns the value of the first entry whose key matches, or "" when none does.
	 */
	public String getTitleOf(final String key) {
		for (PageLink entry : (ArrayList<PageLink>) this.bookInfo.getEntries()) {
			if (entry.key.equals(key)) {
				return entry.value;
			}
		}
		return "";
	}

	public void flipToPreviousPage() {
		// findSectionIndex also makes the section of currentPageName current. At position 0 the
		// gate is released with endFlip and no flip happens.
		int fromPageIndex = this.findSectionIndex(this.currentPageName);
		if (fromPageIndex == 0) {
			FlipState.getInstance().endFlip();
			return;
		}
		flipPage(fromPageIndex, fromPageIndex - 1);
	}

	public void flipToNextPage() {
		int fromPageIndex = this.findSectionIndex(this.currentPageName);
		// At the last position of the section the gate is released and nothing flips.
		if (fromPageIndex == ((BookSection) this.getBookInfo().getThumbnails()
				.get(this.sectionIndex)).pages.size() - 1) {
			FlipState.getInstance().endFlip();
			return;
		}
		flipPage(fromPageIndex, fromPageIndex + 1);
	}

	/**
	 * The layout is centered and vertical, with an empty black text view above a 100 by 100 pixel
	 * progress bar; the caller must attach it.
	 */
	public LinearLayout createLoadingView() {

		LinearLayout view = new LinearLayout(activity);
		view.setGravity(Gravity.CENTER);
		view.setOrientation(LinearLayout.VERTICAL);
		ProgressBar progress = new ProgressBar(activity);
		progress.setMax(100);
		TextView textView = new TextView(activity);
		textView.setTextColor(Color.BLACK);
		view.addView(textView);
		view.addView(progress, new LinearLayout.LayoutParams(100, 100));
		return view;
	}

	/**
	 * Starts from the layout's startPage, or from the first page of the current section when that
	 * is empty. With switching on, a start page without a parent whose type differs from the
	 * screen changes the requested orientation and reloads the layout; a landscape page with a
	 * parent on a portrait screen opens the parent instead.
	 */
	public void handleOrientation() {
		String startPageKey;
		if (StringUtil.isEmpty(this.bookInfo.getLayout().startPage)) {
			startPageKey = this.currentSection.getPages().get(0);
		} else {
			startPageKey = (this.bookInfo.getLayout().startPage);
		}
		PageData pageData = null;
		if (ScreenMetrics.orientationSwitchEnabled) {
			pageData = getPageInfo(startPageKey);
			// chuyển về portrait mode
			if (ScreenMetrics.isLandscape
					&& pageData.getType().equals(ViewPage.PORTRAIT)
					&& pageData.getParentKey().equals("")) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				activity.updateScreenSize();
				activity.reloadLayout();
				ScreenMetrics.isLandscape = false;
				FlipState.getInstance().enabled = true;
			} else if (!ScreenMetrics.isLandscape
					&& pageData.getType().equals(ViewPage.LANDSCAPE)) {
				if (pageData.getParentKey().equals("")) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

					activity.updateScreenSize();
					activity.reloadLayout();
					ScreenMetrics.isLandscape = true;
					FlipState.getInstance().enabled = true;
				} else {
					startPageKey = pageData.getParentKey();
				}
			}

		}
		this.openPage(startPageKey);

	}

	/**
	 * Replays the page's components and calls FlipState.disableFlip; the auto-flip timer starts
	 * only when auto-play is on and the page's flipCount is 0.
	 */
	public void startPlay() {
		Log.d("BookController.startPlay", "start play page");
		try {
			pageView.invalidate();
			pageView.playComponents();
			FlipState.getInstance().disableFlip();
			if (ScreenMetrics.autoPlay && pageView.flipCount == 0) {
				startAutoPlay();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void refreshPage() {
		pageView.invalidate();
		pageView.requestLayout();
		pageView.getRootView().postInvalidate();
	}

	/**
	 * Items are rebuilt only when the gallery's selection differs from sectionIndex. Listeners are
	 * attached whenever items exist, including items kept from an earlier call.
	 */
	public void setupGallery() {
		try {
			if (gallery != null
					&& gallery.getSelectedItemPosition() != this.sectionIndex) {
				galleryItems = buildGalleryItems();
				gallery.setItems(galleryItems);
				gallery.setSelection(sectionIndex);
			}
			if (galleryItems != null) {
				gallery.setClickable(true);
				gallery.setOnItemClickListener(new ItemClickListener(this));
				gallery.setOnItemSelectedListener(new ItemSelectedListener(this));
				gallery.invalidate();
				galleryLoading = false;
		
			}

		} catch (Exception ex) {
			Logger.log("BookController", "setGarllary", ex.toString());
		}
		
	}

	/**
	 * One title per page of the current section, in page order; a page without an entry gets "".
	 * The galleryItems field is replaced as well.
	 */
	public ArrayList buildGalleryItems() {
		galleryItems = new ArrayList();
		ArrayList<String> pages = ((BookSection) this.getBookInfo().getThumbnails()
				.get(this.sectionIndex)).getPages();
		for (String key : pages) {
			String title = getTitleOf(key);
			galleryItems.add(title);
		}
		return galleryItems;
	}

	public BookData getBookInfo() {
		return this.bookInfo;
	}

	public View getFlipView() {
		return this.flipView;
	}

	public ViewPage getPageView() {
		return this.pageView;
	}

	public AudioComponent getBackgroundAudio() {
		return backgroundAudio;
	}

	public WindowManager getWindowManager() {
		return this.windowManager;
	}

	/**
	 * Returns the container as a plain RelativeLayout, although it is stored as a
	 * WellavoRelativeLayout.
	 */
	public RelativeLayout getFlipContainer() {
		return this.flipContainer;
	}

	public View getOverlayView() {
		return this.overlayView;
	}

	public RelativeLayout getRootLayout() {
		return this.rootLayout;
	}

	public AbstractPageFlipView getNextFlipView() {
		return this.nextFlipView;
	}

	public WellavoActivity getActivity() {
		return activity;
	}

}
