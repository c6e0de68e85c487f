/*
 * Opens book "b003" and checks, for pages k1 to k4, how each kind of component is built and
 * behaves. show plays a page, settles the reader and checks the current page's key; view then
 * looks up components on that page. run passes a Behavior built from a function name, value and
 * target id straight to BookController. Timers, GIF frames and text scrolling count in real time,
 * so waitReal and tick sleep the thread as well as running the main looper.
 */
package com.wellavo.android.view.component;

import static garlavio.android.sxgb.StoreTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVideoView;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.wellavo.android.ReaderStartTest;
import com.wellavo.android.WellavoActivity;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.bitmap.BitmapLoader2;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.Behavior;
import com.wellavo.android.view.ViewPage;

/** Each kind of component, as the reader builds it from a page of the Old Capital book. */
@RunWith(RobolectricTestRunner.class)
public class ComponentKindsTest {
	WellavoActivity reader;
	/**
	 * Set by show, which must run before view is called.
	 */
	ViewPage page;

	@Before
	public void openOldCapital() throws Exception {
		reader = (WellavoActivity) ReaderStartTest.open(ReaderStartTest.unpackedBook("b003"));
		waitUntil(() -> BookController.getInstance().getCurrentPage() != null);
		ReaderStartTest.settle(reader);
	}

	void show(String pageId) {
		BookController.getInstance().playPageById(pageId);
		ReaderStartTest.settle(reader);
		page = BookController.getInstance().getCurrentPage();
		// Fails at once if the requested page id did not open.
		assertEquals(pageId, page.getPageData().getKey());
	}

	View view(String id) {
		return (View) page.findComponent(id);
	}

	static void run(String function, String value, String target) {
		Behavior b = new Behavior();
		b.type = function;
		b.value = value;
		b.url = target;
		BookController.getInstance().executeFunction(b);
	}

	void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Each call sends one event with equal down and event times; gestures are built from
		// several calls.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Real time for the timers and the scrolling thread, which count in it. */
	static void waitReal(long ms) throws Exception {
		Thread.sleep(ms);
		// Runs the tasks that were posted while the thread slept.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A second of real time and of the looper's, for the timers' ticks. */
	static void tick() throws Exception {
		waitReal(1100);
		// Both clocks move: 1100 ms of real time so the timer sees more than a second pass, and
		// one second of looper time so its delayed posts run.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	@Test
	public void aStillImageShowsItsPicture() {
		show("k1");
		assertEquals(ImageComponent.class, view("still").getClass());
		assertNotNull(((ImageView) view("still")).getDrawable());
		assertEquals(9, view("still").getLeft());
	}

	@Test
	public void anAnimatedImagePlaysItsAnimationsThenItsEndBehavior() {
		show("k1");
		ImageComponent animated = (ImageComponent) view("animated");
		// Both of the page's animations are in the set, and both have finished by the time the
		// page settles.
		assertEquals(2, animated.animationSet.getAnimations().size());
		assertTrue(animated.animationSet.hasEnded());
		// repeat 2: played three times, each start counted, then the end behavior shows the marker
		assertEquals("3", ((WellavoCounterComponent) view("plays")).getText().toString());
		assertEquals(View.VISIBLE, view("marker").getVisibility());
	}

	@Test
	public void aDraggedImageFiresItsSpotBehaviorsAndASnapBackImageGoesBackWhereItWas() {
		show("k1");
		View drag = view("drag");
		touch(drag, MotionEvent.ACTION_DOWN, 40, 40);
		// Moving from y 40 to 148 drags the image 108 pixels down onto the spot; the later move to
		// -68 drags it 108 up, off the spot.
		touch(drag, MotionEvent.ACTION_MOVE, 40, 148);
		touch(drag, MotionEvent.ACTION_UP, 40, 148);
		// dropped on the spot: the spot's enter behavior hides it; taken off: it shows again
		assertEquals(View.GONE, view("spot").getVisibility());
		touch(drag, MotionEvent.ACTION_DOWN, 40, 40);
		touch(drag, MotionEvent.ACTION_MOVE, 40, -68);
		touch(drag, MotionEvent.ACTION_UP, 40, -68);
		assertEquals(View.VISIBLE, view("spot").getVisibility());
		snapsBack(view("snap"));
		// so does a snap-back picture that wipes
		show("k2");
		snapsBack(view("wipe"));
	}

	/** Dragged away twice, the view is back where it was. */
	void snapsBack(View snap) {
		// The position is read before any drag and compared after two, so a snap back that works
		// only once fails.
		int left = snap.getLeft(), top = snap.getTop();
		for (int i = 0; i < 2; i++) {
			touch(snap, MotionEvent.ACTION_DOWN, 20, 20);
			touch(snap, MotionEvent.ACTION_MOVE, 20, 120);
			touch(snap, MotionEvent.ACTION_UP, 20, 120);
			ReaderStartTest.settle(reader, 2);
		}
		assertEquals(left, snap.getLeft());
		assertEquals(top, snap.getTop());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // where scaling to the size a bitmap has returns that bitmap
	public void aZoomableImageZoomsOnADoubleTap() {
		show("k1");
		ImageZoomComponent zoom = (ImageZoomComponent) view("zoom");
		// its picture has the view's size already (274x117 on this screen), so scaling keeps it; it is not recycled
		android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) zoom.getDrawable()).getBitmap();
		assertEquals(zoom.getLayoutParams().width, shown.getWidth());
		assertFalse(shown.isRecycled());
		for (int i = 0; i < 2; i++) {
			touch(zoom, MotionEvent.ACTION_DOWN, 100, 60);
			touch(zoom, MotionEvent.ACTION_UP, 100, 60);
			// Two taps 100 ms apart form a double tap, after which the image matrix is expected to
			// scale by 2.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
		float[] values = new float[9];
		zoom.getImageMatrix().getValues(values);
		assertEquals(2f, values[android.graphics.Matrix.MSCALE_X], 0.01f);
	}

	@Test
	public void longPicturesScrollInsideTheirViews() {
		show("k2");
		HorizontalImageComponent wide = (HorizontalImageComponent) view("wide");
		// A child larger than its parent is what lets the picture scroll inside the view.
		assertTrue(wide.getChildAt(0).getWidth() > wide.getWidth());
		VerticalImageComponent tall = (VerticalImageComponent) view("tall");
		assertTrue(tall.getChildAt(0).getHeight() > tall.getHeight());
		// at the page's scale: the 900x60 and 60x600 pictures
		assertEquals((int) (900 * ScreenMetrics.scale), wide.getChildAt(0).getWidth());
		assertEquals((int) (60 * ScreenMetrics.scale), wide.getChildAt(0).getHeight());
		assertEquals((int) (600 * ScreenMetrics.scale), tall.getChildAt(0).getHeight());
		// stopped, then played again: each shows its picture loaded anew
		run("FUNCTION_STOP_ANIMATION", "", "wide");
		run("FUNCTION_STOP_ANIMATION", "", "tall");
		// After a stop, playing again must show a bitmap that is not recycled.
		wide.playAnimation();
		tall.playAnimation();
		assertFalse(((android.graphics.drawable.BitmapDrawable) wide.imageView.getDrawable()).getBitmap().isRecycled());
		assertFalse(((android.graphics.drawable.BitmapDrawable) tall.imageView.getDrawable()).getBitmap().isRecycled());
	}

	@Test
	public void aWipeRunsOnTheImageAndItsFrame() {
		show("k2");
		ImageWipeComponent wipe = (ImageWipeComponent) view("wipe");
		assertTrue(wipe.getAnimation().hasEnded());
		// turned by a full circle, its picture shows
		assertNotNull(((ImageView) wipe.getChildAt(0)).getDrawable());
		assertTrue(wipe.getAnimation().getFillAfter());
		// its end behaviors ran once (1), and the frame's (10), played twice for its repeat of 3, once
		assertEquals("11", ((WellavoCounterComponent) view("wipes")).getText().toString());
		ImageWipeGifComponent gifWipe = (ImageWipeGifComponent) view("gifwipe");
		assertTrue(gifWipe.getAnimation().hasEnded());
		// played again, the frame counts its repeats anew
		gifWipe.playAnimation();
		ReaderStartTest.settle(reader);
		// Replaying raises the counter from 11 to 21, so the frame's repeats are counted from the
		// start again.
		assertEquals("21", ((WellavoCounterComponent) view("wipes")).getText().toString());
		assertEquals(ImageGifComponent.class, gifWipe.getChildAt(0).getClass());
	}

	@Test
	public void gifAndSwfFramesFollowOneAnother() throws Exception {
		show("k2");
		ImageGifComponent gif = (ImageGifComponent) view("gif");
		// SWF frames are built as an ImageGifComponent too.
		assertEquals(ImageGifComponent.class, view("swfframes").getClass());
		assertTrue(gif.running);
		Object first = gif.getDrawable();
		// Polls at most 50 times, advancing 20 ms of real time and one FRAME_TIME of looper time
		// each round, until the drawable changes.
		for (int i = 0; i < 50 && gif.getDrawable() == first; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ImageGifComponent.FRAME_TIME));
		}
		assertNotEquals(first, gif.getDrawable());
		// The video-and-audio stop function also stops a GIF.
		run("FUNCTION_STOP_VIDEO_AUDIO", "", "gif");
		assertFalse(gif.running);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the text wraps into the lines that it scrolls through
	public void theTextScrollsByItself() throws Exception {
		show("k3");
		for (String id : new String[] { "text", "texten" }) {
			ScrollTextViewComponent text = (ScrollTextViewComponent) view(id);
			assertTrue(text.textView.getText().toString().startsWith("The "));
		}
		// 2.2 s of real time gives both scrolling threads time to move their text.
		waitReal(2200);
		assertTrue(view("text").getScrollY() > 0);
		assertTrue(view("texten").getScrollY() > 0);
		assertEquals(ScrollTextViewComponentEN.class, view("texten").getClass());
		// leaving the page ends both scrolling threads
		Thread[] threads = { ((ScrollTextViewComponent) view("text")).scrollThread, ((ScrollTextViewComponent) view("texten")).scrollThread };
		show("k1");
		for (Thread thread : threads) {
			// Waits at most 2 s for each thread to end.
			thread.join(2000);
			assertFalse(thread.isAlive());
		}
	}

	@Test
	public void timersCountUpAndDownPauseAndResume() throws Exception {
		show("k3");
		TimerComponent up = (TimerComponent) view("up");
		TimerComponent down = (TimerComponent) view("down");
		// The down timer shows its start of 30 before it is played.
		assertEquals("30", down.getText().toString());
		run("FUNCTION_PLAY_VIDEO_AUDIO", "", "down");
		tick();
		int counted = Integer.parseInt(down.getText().toString());
		assertTrue(counted < 30);
		// The up timer gets no play function, yet it has counted at least one second.
		assertTrue(Integer.parseInt(up.getText().toString()) >= 1);
		run("FUNCTION_PAUSE_VIDEO_AUDIO", "", "down");
		tick();
		// While paused, a tick leaves the count unchanged.
		assertEquals(counted, Integer.parseInt(down.getText().toString()));
		run("FUNCTION_RESUME_VIDEO_AUDIO", "", "down");
		tick();
		// Resumed, it counts on from where it paused rather than from 30.
		assertTrue(Integer.parseInt(down.getText().toString()) < counted);
	}

	@Test
	public void countersCountWithinTheirBoundsLocallyAndForTheBook() {
		show("k3");
		WellavoCounterComponent local = (WellavoCounterComponent) view("local");
		// Plus 3 from 0 gives 3; minus 5 stops at the lower bound 0 rather than -2; plus 7 stops
		// at the upper bound 5.
		run("FUNCTION_COUNTER_PLUS", "3", "local");
		assertEquals("3", local.getText().toString());
		run("FUNCTION_COUNTER_MINUS", "5", "local");
		assertEquals("0", local.getText().toString());
		// reaching 5 fires the counter's behavior on that number: the global counter hides
		run("FUNCTION_COUNTER_PLUS", "7", "local");
		assertEquals("5", local.getText().toString());
		assertEquals(View.INVISIBLE, view("global").getVisibility());
		run("FUNCTION_COUNTER_PLUS", "4", "global");
		// The global counter shows BookController's pendingAction, so its value is held by the
		// controller rather than the view.
		assertEquals(String.valueOf(BookController.getInstance().pendingAction), ((WellavoCounterComponent) view("global")).getText().toString());
		// the local counter's animation has an empty repeat: the page played to its end, so it turns
		show("k1");
	}

	@Test
	public void webPagesLoadTheirFilesWithJavaScript() {
		show("k4");
		String root = BitmapLoader2.getInstance().resolvePath("");
		HTMLComponent html5 = (HTMLComponent) view("html5");
		assertEquals("file:///" + root + "/html5/index.html", shadowOf(html5).getLastLoadedUrl());
		assertTrue(html5.getSettings().getJavaScriptEnabled());
		WebComponent web = (WebComponent) view("web");
		assertEquals("file://" + root + "web.html", shadowOf(web).getLastLoadedUrl());
		// The shadow never finishes a load, so onPageFinished is called by hand; it sets
		// loadFinished.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.loadFinished);
		// The SWF component wraps a WebView as its first child.
		android.webkit.WebView swf = (android.webkit.WebView) ((WellavoSWFFileComponent) view("swf")).getChildAt(0);
		assertEquals("file://" + root + "media/movie.swf", shadowOf(swf).getLastLoadedUrl());
	}

	@Test
	public void aPdfPageHandsItsFileAndPageToTheDocumentView() {
		show("k4");
		String path = (String) ReaderStartTest.field(view("pdf"), "path");
		// The PDF path lies under external storage rather than the book root, and the file must
		// exist there.
		assertEquals(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "docs/map.pdf").getPath(), path);
		assertTrue(new java.io.File(path).isFile());
		// The private page field comes back boxed; it holds 0.
		assertEquals(0, ReaderStartTest.field(view("pdf"), "page"));
	}

	@Test
	public void aVideoPlaysAndATapShowsItsControls() {
		show("k4");
		VideoComponent video = (VideoComponent) view("video");
		assertTrue(shadowOf(video).getVideoPath().endsWith("media/video.mp4"));
		run("FUNCTION_PLAY_VIDEO_AUDIO", "", "video");
		// The play function starts the VideoView, and a touch then shows the controller popup.
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		touch(video, MotionEvent.ACTION_DOWN, 10, 10);
		assertTrue(video.controllerPopup.isShowing());
	}
}
