package com.wellavo.android;

import static garlavio.android.sxgb.StoreTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.view.ViewGroup;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.behavior.FlipState;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.view.ViewPage;
import com.wellavo.android.view.gallary.base.AbstractGalley;

@RunWith(RobolectricTestRunner.class)
public class ReaderNavigationTest {
	WellavoActivity reader;
	java.io.File book;

	@Before
	public void openRiverTown() throws Exception {
		book = ReaderStartTest.unpackedBook("b001");
		reader = (WellavoActivity) ReaderStartTest.open(book);
		// Loading is asynchronous, so the setup waits for a current page before anything is
		// checked.
		waitUntil(() -> BookController.getInstance().getCurrentPage() != null);
		ReaderStartTest.settle(reader);
	}

	@After
	public void noAutoPlay() {
		// autoPlay is static and outlives each run, so it is cleared after every one.
		ScreenMetrics.autoPlay = false;
	}

	static String shown() {
		// The key of the page on screen, such as "p2" or "c1".
		return BookController.getInstance().getCurrentPage().getPageData().getKey();
	}

	/** Only the page shown is on the page layout. */
	static int pagesOnScreen() {
		ViewGroup layout = BookController.getInstance().getPageLayout();
		int n = 0;
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof ViewPage)
				n++;
		return n;
	}

	void swipe(float x1, float y1, float x2, float y2) {
		// Touches go to the page's "background" component.
		View target = (View) BookController.getInstance().getCurrentPage().findComponent("background");
		long t = SystemClock.uptimeMillis();
		// A press, two moves 30 ms apart and a release at the last move make a fling in the
		// direction from the first point to the second.
		target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		target.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
		target.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, x2, y2, 0));
		target.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x2, y2, 0));
		ReaderStartTest.settle(reader);
	}

	@Test
	public void nextAndPreviousButtonsTurnThePageWithinTheSection() {
		// the first page has no previous page, the disabled button of the book is left out
		assertEquals(View.INVISIBLE, reader.leftButton.getVisibility());
		reader.rightButton.performClick();
		ReaderStartTest.settle(reader);
		assertEquals("p2", shown());
		reader.rightButton.performClick();
		ReaderStartTest.settle(reader);
		assertEquals("p3", shown());
		// the last page of the section: next stays, and does not hold the flip
		assertEquals(View.INVISIBLE, reader.rightButton.getVisibility());
		// Past the last page nothing turns, and no flip is left marked as running.
		BookController.getInstance().flipByDirection(1);
		assertEquals("p3", shown());
		assertFalse(FlipState.getInstance().flipping);
		reader.leftButton.performClick();
		ReaderStartTest.settle(reader);
		assertEquals("p2", shown());
		assertEquals(1, pagesOnScreen());
	}

	@Test
	public void aFlingTurnsThePageBothWaysAndAFlipWhileOneRunsIsDropped() {
		swipe(280, 200, 40, 200);
		assertEquals("p2", shown());
		swipe(40, 200, 280, 200);
		assertEquals("p1", shown());
		// a flip is running: the next request is dropped
		reader.rightButton.performClick();
		// Asked while the click's flip runs, so the page ends on p2, not p3.
		BookController.getInstance().flipByDirection(1);
		ReaderStartTest.settle(reader);
		assertEquals("p2", shown());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // a released page's picture cannot be drawn
	public void aVerticalDragMovesThroughThePagesInsideAPage() {
		reader.rightButton.performClick();
		ReaderStartTest.settle(reader);
		// An upward drag goes to the next inner page of p2; a downward one goes back.
		swipe(160, 400, 160, 200);
		assertEquals("c1", shown());
		swipe(160, 400, 160, 200);
		assertEquals("c2", shown());
		swipe(160, 200, 160, 400);
		assertEquals("c1", shown());
		swipe(160, 200, 160, 400);
		assertEquals("p2", shown());
		// after the drags, the flip starts from the page on screen
		reader.rightButton.performClick();
		ReaderStartTest.settle(reader);
		assertEquals("p3", shown());
		reader.leftButton.performClick();
		ReaderStartTest.settle(reader);
		swipe(160, 400, 160, 200);
		// from an inner page, its own page by id (Home, a mark, a go-to) is shown again
		BookController.getInstance().playPageById("p2");
		ReaderStartTest.settle(reader);
		assertEquals("p2", shown());
		// and so by its thumbnail in the gallery
		swipe(160, 400, 160, 200);
		reader.galleryButton.performClick();
		// Position 1 is p2, the page the drags started from.
		reader.galley.performItemClick(null, 1, 1);
		ReaderStartTest.settle(reader);
		assertEquals("p2", shown());
	}

	@Test
	public void aPageOfAnotherSectionOpensByIdAndHomeGoesBackToTheStart() {
		BookController.getInstance().playPageById("p5");
		ReaderStartTest.settle(reader);
		assertEquals("p5", shown());
		assertEquals("river", BookController.getInstance().currentSection.getName());
		reader.homeButton.performClick();
		ReaderStartTest.settle(reader);
		assertEquals("p1", shown());
	}

	@Test
	public void aRotationShowsThePageLinkedForTheOtherOrientation() throws Exception {
		// a turn while a book is still loading: it opens laid out for the screen it ends on
		org.robolectric.android.util.concurrent.PausedExecutorService reading = new org.robolectric.android.util.concurrent.PausedExecutorService();
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(reading);
		reader = (WellavoActivity) ReaderStartTest.open(book);
		reader.onConfigurationChanged(reader.getResources().getConfiguration());
		// The held-back loading runs only after the turn.
		reading.runAll();
		waitUntil(() -> BookController.getInstance().getCurrentPage() != null);
		ReaderStartTest.settle(reader);
		BookController.getInstance().playPageById("p4");
		ReaderStartTest.settle(reader);
		String before = places();
		// Two round turns, so repeated turns are shown to make no second set of buttons.
		for (int turn = 0; turn < 2; turn++) {
			turn("+land");
			assertEquals("w4", shown());
			// the buttons are laid out for the landscape screen, the top ones at the page's top
			for (View top : new View[] { reader.homeButton, reader.galleryButton, (View) ReaderStartTest.field(reader, "backButton") })
				assertTrue(top.getTop() >= 0 && top.getTop() < 60);
			assertTrue(reader.rightButton.getBottom() <= ScreenMetrics.screenHeight);
			turn("+port");
			assertEquals("p4", shown());
			// After each turn back, the buttons are where they were before.
			assertEquals(before, places());
		}
		// one set of buttons and one gallery, whatever the turns
		assertEquals("1 home, 1 gallery", buttonSets());
		// back in the page's own section: the first of its two pages has a next page
		assertEquals("river", BookController.getInstance().currentSection.getName());
		assertEquals(View.VISIBLE, reader.rightButton.getVisibility());
	}

	@Test
	public void aStartPageForTheOtherScreenTurnsItAndKeepsOneSetOfButtons() throws Exception {
		// a start page without a parent key
		reopenWith("p1.xml", "type=\"portrait\"(.*) parentKey=\"\"", "type=\"landscape\"$1");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.getRequestedOrientation());
		assertEquals("1 home, 1 gallery", buttonSets());
	}

	@Test
	public void aBookWithoutAHomeButtonOpensAndItsNextButtonTurnsThePage() throws Exception {
		reopenWith("book.xml", "<pageItems type=\"home\"[^>]*>", "");
		assertEquals("p1", shown());
		assertEquals(View.VISIBLE, reader.rightButton.getVisibility());
		reader.rightButton.performClick();
		ReaderStartTest.settle(reader);
		assertEquals("p2", shown());
	}

	/** River Town opens again with the first match in one of its files replaced. */
	void reopenWith(String file, String regex, String replacement) throws Exception {
		File f = new File(book, file);
		String text = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		// Only the first match is replaced, and the file is changed in place before the book is
		// opened again.
		Files.write(f.toPath(), text.replaceFirst(regex, replacement).getBytes("UTF-8"));
		reader = (WellavoActivity) ReaderStartTest.open(book);
		waitUntil(() -> BookController.getInstance().getCurrentPage() != null);
		ReaderStartTest.settle(reader);
	}

	/** How many home buttons and galleries the reader's layout holds. */
	String buttonSets() {
		int homes = 0, galleries = 0;
		for (int i = 0; i < reader.rootLayout.getChildCount(); i++) {
			// Only direct children of rootLayout are counted.
			homes += reader.rootLayout.getChildAt(i).getId() == reader.homeButtonId ? 1 : 0;
			galleries += reader.rootLayout.getChildAt(i) instanceof AbstractGalley ? 1 : 0;
		}
		return homes + " home, " + galleries + " gallery";
	}

	/** The device turns: the window takes the screen's new size. */
	void turn(String qualifiers) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		reader.onConfigurationChanged(reader.getResources().getConfiguration());
		((ShadowViewRootImpl) Shadow.extract(reader.getWindow().getDecorView().getViewRootImpl())).callDispatchResized();
		ReaderStartTest.settle(reader);
	}

	/** Where the buttons are on screen. */
	String places() {
		String s = "";
		for (View v : new View[] { reader.homeButton, reader.galleryButton, (View) ReaderStartTest.field(reader, "backButton"),
				reader.leftButton, reader.rightButton })
			s += v.getLeft() + "," + v.getTop() + " ";
		return s;
	}

	@Test
	public void theGalleryTogglesFollowsThePageAndATapOpensTheTappedPage() {
		reader.rightButton.performClick();
		ReaderStartTest.settle(reader);
		reader.galleryButton.performClick();
		assertFalse(BookController.getInstance().getCurrentPage().isShown());
		reader.galleryButton.performClick();
		assertTrue(BookController.getInstance().getCurrentPage().isShown());
		reader.galleryButton.performClick();
		// the page already shown, tapped in the gallery, shows again
		reader.galley.performItemClick(null, 1, 1);
		assertTrue(BookController.getInstance().getCurrentPage().isShown());
		reader.galleryButton.performClick();
		assertEquals(View.VISIBLE, reader.galley.getVisibility());
		ReaderStartTest.settle(reader);
		// centred, and lifted by its own height above the bottom
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) reader.galley.getLayoutParams();
		assertEquals(reader.rootLayout.getHeight() - lp.bottomMargin, reader.galley.getBottom());
		// The bottom margin equals the strip's own height, lifting it by that much.
		assertEquals(reader.galley.getHeight(), lp.bottomMargin);
		assertEquals(3, reader.galley.getAdapter().getCount());
		assertEquals(1, reader.galley.getSelectedItemPosition());
		reader.galley.performItemClick(null, 2, 2);
		ReaderStartTest.settle(reader);
		assertEquals(View.GONE, reader.galley.getVisibility());
		assertEquals("p3", shown());
		assertTrue(BookController.getInstance().getCurrentPage().isShown());
	}

	@Test
	public void autoPlayTurnsThePagesByItself() {
		ScreenMetrics.autoPlay = true;
		BookController.getInstance().startPlay();
		ReaderStartTest.settle(reader);
		assertEquals("p2", shown());
		// stopped: the timer already running for this page turns no page
		ScreenMetrics.autoPlay = false;
		ReaderStartTest.settle(reader);
		assertEquals("p2", shown());
	}
}
