/*
 * Drives the template components of an unpacked book inside the reader, one page at a time. Each
 * test first calls show() to jump to a page through the BookController singleton, then finds
 * components by id on that page and sends them synthetic touch events or clicks. The page's
 * behaviors write their running totals into text views such as "clicks" and "changes", and
 * counted() reads them back as the evidence that an item's behaviors ran. Loading and page changes
 * are asynchronous, so waitUntil and ReaderStartTest.settle are called between steps before
 * anything is asserted.
 */
package com.wellavo.android.view.component.moudle;

import static garlavio.android.sxgb.StoreTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellavo.android.ReaderStartTest;
import com.wellavo.android.WellavoActivity;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.view.ViewPage;

/** The template modules of the Old Capital's pages m1 to m3, as the reader builds them. */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
	/**
	 * Opened anew before each test; settle() needs it to run the pending UI work.
	 */
	WellavoActivity reader;

	@Before
	public void openOldCapital() throws Exception {
		reader = (WellavoActivity) ReaderStartTest.open(ReaderStartTest.unpackedBook("b003"));
		// The first page appears asynchronously, so this polls until the controller has one.
		waitUntil(() -> BookController.getInstance().getCurrentPage() != null);
		ReaderStartTest.settle(reader);
	}

	/**
	 * Checking the key makes sure later lookups search the page that was asked for and not the one
	 * shown before.
	 */
	void show(String id) {
		BookController.getInstance().playPageById(id);
		ReaderStartTest.settle(reader);
		assertEquals(id, page().getPageData().getKey());
	}

	/**
	 * Always read fresh from the singleton, so after a page turn it returns the new page.
	 */
	static ViewPage page() {
		return BookController.getInstance().getCurrentPage();
	}

	static View view(String id) {
		return (View) page().findComponent(id);
	}

	/**
	 * Page behaviors keep their counts as text in a TextView; the value comes back as a string
	 * such as "2".
	 */
	static String counted(String id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** A finger from x1 to x2 across the view, or a tap where x1 == x2. */
	static void drag(View v, float x1, float x2) {
		// Horizontal drags all run along y = 30.
		drag(v, x1, 30, x2, 30);
	}

	static void drag(View v, float x1, float y1, float x2, float y2) {
		// All three events share down time t, with the move at t + 200 ms and the up at t + 400
		// ms. With no movement the move event is left out, so down then up reads as a tap.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		if (x1 != x2 || y1 != y2)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x2, y2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	@Test
	public void aSliderSwipesToItsNextItemAndRunsItsItemBehaviors() {
		show("m1");
		WellavoViewFlipperInter slider = (WellavoViewFlipperInter) view("slider");
		// one without pictures is still on the page
		assertNotNull(view("emptyslider"));
		// A leftward swipe from x 200 to x 100; settle() lets the slide finish before the current
		// item is read.
		drag(slider, 200, 100);
		ReaderStartTest.settle(reader);
		assertEquals(1, slider.current.type);
		// the item-change and item-click behaviors of item 1
		assertEquals("1", counted("changes"));
		// a tap runs item 1's click behavior alone (2, not item 3's 5), and so does the next tap
		drag(slider, 100, 100);
		// One tap adds 2 to the click count.
		assertEquals("2", counted("clicks"));
		drag(slider, 100, 100);
		// A second tap on the same item adds 2 more, so the counts add up rather than restart.
		assertEquals("4", counted("clicks"));
	}

	@Test
	public void theRotatingImageStepsRoundAndRunsTheBehaviorsOfEachItem() {
		show("m1");
		Wellavo3DViewFlipper rotate = (Wellavo3DViewFlipper) view("rotate");
		// a swipe steps once, when the finger lifts: back from the first item round to the sixth
		drag(rotate, 100, 140);
		// Six items, indexed 0 to 5: stepping back from index 0 wraps round to 5.
		assertEquals(5, rotate.currentIndex);
		// Two leftward swipes step forward 5 → 0 → 1.
		drag(rotate, 100, 60);
		drag(rotate, 100, 60);
		assertEquals(1, rotate.currentIndex);
		assertEquals("1", counted("clicks"));
	}

	@Test
	public void theCarouselShowsItsItemsSmallerAwayFromTheSelectedOne() {
		show("m1");
		WellavoCarouselImageUIComponent carousel = (WellavoCarouselImageUIComponent) view("carousel");
		// The selected cell already has its image loaded.
		View selected = carousel.getSelectedView();
		assertNotNull(((ImageView) selected).getDrawable());
		View next = carousel.getChildAt(carousel.indexOfChild(selected) + 1);
		// The selected cell is drawn at full size (X scale 1 within 0.01) and its right-hand
		// neighbour below 0.9.
		assertEquals(1f, drawnScale(carousel, selected), 0.01f);
		assertTrue(drawnScale(carousel, next) < 0.9f);
		// an item selected with the first ones scrolled away is drawn last, on top
		carousel.setSelection(4);
		ReaderStartTest.settle(reader);
		int count = carousel.getChildCount();
		// getChildDrawingOrder(count, count - 1) gives the child drawn last, which must be the
		// selected one.
		assertEquals(carousel.indexOfChild(carousel.getSelectedView()), carousel.getChildDrawingOrder(count, count - 1));
	}

	/**
	 * Reads the X scale from the static transformation the carousel applies to a child: slot
	 * MSCALE_X of the 3 × 3 matrix values.
	 */
	static float drawnScale(WellavoCarouselImageUIComponent carousel, View child) {
		android.view.animation.Transformation t = new android.view.animation.Transformation();
		carousel.getChildStaticTransformation(child, t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		return m[android.graphics.Matrix.MSCALE_X];
	}

	@Test
	public void aDragAcrossTheScrollViewTurnsThePage() {
		show("m2");
		// A leftward drag from 130 to 10 turns from m2 to the next page, m3.
		drag(view("scroll"), 130, 10);
		ReaderStartTest.settle(reader);
		assertEquals("m3", page().getPageData().getKey());
	}

	@Test
	public void aTapOnASlideshowItemRunsThatItemsBehaviors() {
		show("m2");
		View slideshow = view("slideshow");
		// Items keep an 80:60 width-to-height ratio, so a view 60 high has items 80 wide. A tap at
		// 1.5 widths (120) lands in the middle of the second item.
		float itemWidth = 80f * slideshow.getHeight() / 60;
		drag(slideshow, itemWidth * 1.5f, itemWidth * 1.5f);
		assertEquals("1", counted("clicks"));
	}

	@Test
	public void pictureStripsShowAHeldPictureAndRunTheLetGoItemsBehaviors() throws Exception {
		show("m4");
		com.wellavo.android.view.component.moudle.slide.HorizontalSlideClick strip = (com.wellavo.android.view.component.moudle.slide.HorizontalSlideClick) view("hclick");
		ViewGroup row = (ViewGroup) strip.getChildAt(0);
		// Six pictures in the strip's single row.
		assertEquals(6, row.getChildCount());
		// it scrolls by itself
		assertTrue(strip.getScrollX() > 0);
		View second = row.getChildAt(1);
		Object normal = second.getBackground();
		long t = SystemClock.uptimeMillis();
		second.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		ReaderStartTest.settle(reader, 5);
		// While the finger is down the cell shows a different background.
		assertTrue(second.getBackground() != normal);
		second.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 5, 5, 0));
		// Lifting the finger runs the held item's behaviors.
		assertEquals("1", counted("clicks"));
		ViewGroup column = (ViewGroup) ((ViewGroup) view("vclick")).getChildAt(0);
		assertEquals(6, column.getChildCount());
		// A tap at x 5, y 30 on the column's second cell.
		drag(column.getChildAt(1), 5, 5);
		assertEquals("2", counted("clicks"));
	}

	@Test
	public void cellStripsWorkAsStripsAndTwoItemsTappedInTurnAreJoined() {
		show("m4");
		assertEquals(6, ((ViewGroup) ((ViewGroup) view("hcell")).getChildAt(0)).getChildCount());
		assertEquals(6, ((ViewGroup) ((ViewGroup) view("vcell")).getChildAt(0)).getChildCount());
		ConnectLineComponent connect = (ConnectLineComponent) view("connect");
		// The view splits into a 3 × 3 grid, and each tap point is a cell centre: (w/2, 1.5h) is
		// the left column's second row and (2.5w, h/2) is the right column's first row.
		float w = connect.getWidth() / 3f, h = connect.getHeight() / 3f;
		// item 1 (left column, second row), then item 3 (right column, first row)
		drag(connect, w / 2, h * 1.5f, w / 2, h * 1.5f);
		// A single tap draws no line yet.
		assertEquals(0, connect.lines.size());
		drag(connect, w * 2.5f, h / 2, w * 2.5f, h / 2);
		// The second tap joins the pair, giving one line from item 1 to item 3.
		assertEquals(1, connect.lines.size());
		assertEquals(1, connect.lines.get(0)[0]);
		assertEquals(3, connect.lines.get(0)[1]);
		assertEquals("1", counted("clicks"));
	}

	@Test
	public void anUprightSliderSwipesUpToItsNextItemAndRunsItsItemBehaviors() {
		show("m5");
		WellavoViewFlipperVerticleInter slider = (WellavoViewFlipperVerticleInter) view("vslider");
		// the first item has none before it
		drag(slider, 50, 40, 50, 150);
		// Dragging down from the first item leaves index 0 in place.
		assertEquals(0, slider.current.index);
		// An upward swipe from 150 to 40 moves to the next item.
		drag(slider, 50, 150, 50, 40);
		ReaderStartTest.settle(reader, 3);
		assertEquals(1, slider.current.index);
		assertEquals("1", counted("changes"));
		// A tap at (50, 50) runs the current item's click behavior.
		drag(slider, 50, 50, 50, 50);
		assertEquals("1", counted("clicks"));
	}

	@Test
	public void anUprightSlideshowMovesAndATapRunsItsItemsBehaviors() {
		show("m5");
		com.wellavo.android.view.component.moudle.slide.VerticleSlide slideshow = (com.wellavo.android.view.component.moudle.slide.VerticleSlide) view("vshow");
		// it has moved up by itself
		int moved = (Integer) ReaderStartTest.field(slideshow, "position");
		assertTrue(moved > 0);
		// Items keep a 60:80 height-to-width ratio, so a width of 80 gives items 60 high. The tap
		// at 1.5 heights minus the distance already moved hits the middle of the second item where
		// it now sits.
		float itemHeight = 60f * slideshow.getWidth() / 80;
		drag(slideshow, 10, itemHeight * 1.5f - moved, 10, itemHeight * 1.5f - moved);
		assertEquals("1", counted("clicks"));
	}

	@Test
	public void imageSequencesStepThroughTheirFrames() {
		show("m2");
		drag(view("seqhor"), 100, 60);
		// An upward drag from 80 to 40 steps the upright sequence the same way the leftward drag
		// steps the horizontal one.
		drag(view("seqver"), 60, 80, 60, 40);
		ReaderStartTest.settle(reader, 1);
		for (String id : new String[] { "seqhor", "seqver" })
			assertEquals(1, ReaderStartTest.field(view(id), "index"));
		// the upright one's second frame is missing: it lets go of the first, recycled frame
		android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((ImageView) view("seqver")).getDrawable()).getBitmap();
		// The shown bitmap is either gone or still usable, never a recycled one.
		assertTrue(shown == null || !shown.isRecycled());
	}

	@Test
	public void aDrawerOpensItsButtonsAndAButtonRunsItsItemsActionsAndClosesIt() {
		show("m3");
		WellavoVerBottomUIComponent drawer = (WellavoVerBottomUIComponent) view("bottom");
		((ViewGroup) drawer.labelLayout).getChildAt(0).performClick();
		// Tapping the first label opens the drawer.
		ReaderStartTest.settle(reader);
		assertEquals(View.VISIBLE, drawer.buttonLayout.getVisibility());
		// The first button runs its item's actions.
		drawer.buttonLayout.getChildAt(0).performClick();
		ReaderStartTest.settle(reader);
		assertEquals("1", counted("clicks"));
		// Running a button also closes the drawer: the buttons hide and the labels show again.
		assertEquals(View.INVISIBLE, drawer.buttonLayout.getVisibility());
		assertEquals(View.VISIBLE, drawer.labelLayout.getVisibility());
		WellavoHorRightUIComponent right = (WellavoHorRightUIComponent) view("right");
		((ViewGroup) right.labelLayout).getChildAt(0).performClick();
		ReaderStartTest.settle(reader);
		assertEquals(View.VISIBLE, right.buttonLayout.getVisibility());
		// The right drawer's second button leads to the "tower" page.
		right.buttonLayout.getChildAt(1).performClick();
		ReaderStartTest.settle(reader);
		assertEquals("tower", page().getPageData().getKey());
	}
}
