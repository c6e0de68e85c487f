/*
 * Drives a reader on the unpacked book "b003" and checks what each behavior does when its
 * component is tapped. Setup opens the book and waits for a first page. It registers 5000 ms media
 * info for the audio and video files, settles the activity and shows f1. Tests then tap components
 * found by id on the current page. They inspect BookController, static ScreenMetrics fields,
 * private fields read through ReaderStartTest.field, or the activities the reader started.
 * autoPlay is reset after every test because it is static state.
 */
package com.wellavo.android.behavior;

import static garlavio.android.sxgb.StoreTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFActivity;
import com.wellavo.android.ReaderStartTest;
import com.wellavo.android.VideoActivity;
import com.wellavo.android.WellavoActivity;
import com.wellavo.android.bitmap.BitmapLoader2;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.Behavior;
import com.wellavo.android.view.ViewPage;
import com.wellavo.android.view.component.AudioComponent;
import com.wellavo.android.view.component.ImageComponent;
import com.wellavo.android.view.component.ScrollTextViewComponent;
import com.wellavo.android.view.component.WellavoCounterComponent;

/** The behaviors of the Old Capital's page f1: each button runs one function on tap. */
@RunWith(RobolectricTestRunner.class)
public class BehaviorsTest {
	/**
	 * The reader activity under test; the bookmark test replaces it with a second reader of the
	 * same book.
	 */
	WellavoActivity reader;
	/**
	 * Kept so that a second reader can open the same unpacked book.
	 */
	java.io.File book;

	@Before
	public void openTheFunctionsPage() throws Exception {
		book = ReaderStartTest.unpackedBook("b003");
		reader = (WellavoActivity) ReaderStartTest.open(book);
		// The page loads asynchronously, so the test polls until BookController reports a current
		// page.
		waitUntil(() -> BookController.getInstance().getCurrentPage() != null);
		// ShadowMediaPlayer needs media info registered for a data source before it can prepare
		// it; both files get a 5000 ms duration, keyed by the path BitmapLoader2 resolves.
		for (String media : new String[] { "media/audio.wav", "media/video.mp4" })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BitmapLoader2.getInstance().resolvePath(media)),
					new ShadowMediaPlayer.MediaInfo(5000, 0));
		ReaderStartTest.settle(reader);
		show("f1");
	}

	@After
	public void noAutoPlay() {
		// Without this reset, the auto-play test would leak its setting into later tests.
		ScreenMetrics.autoPlay = false;
	}

	void show(String id) {
		BookController.getInstance().playPageById(id);
		// The page flip and layout only run once the reader is settled.
		ReaderStartTest.settle(reader);
	}

	static ViewPage page() {
		return BookController.getInstance().getCurrentPage();
	}

	static View view(String id) {
		return (View) page().findComponent(id);
	}

	/** A finger down and up on the component. */
	static void tap(String id) {
		View v = view(id);
		long t = SystemClock.uptimeMillis();
		// Down and up use the same point (5,5) inside the view, 50 ms apart, so they form a tap
		// rather than a drag.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** A tap that leads to another page: the flip runs to its end. */
	void tapAndFlip(String id) {
		tap(id);
		ReaderStartTest.settle(reader);
	}

	@Test
	public void pageFunctionsGoToTheirPages() {
		tapAndFlip("goto");
		assertEquals("tower", page().getPageData().getKey());
		show("f1");
		tapAndFlip("change");
		assertEquals("gates", page().getPageData().getKey());
		// the last page is the one a drawer item left
		show("m3");
		((View) ((android.view.ViewGroup) ReaderStartTest.field(view("right"), "labelLayout")).getChildAt(0)).performClick();
		ReaderStartTest.settle(reader);
		((android.view.ViewGroup) ReaderStartTest.field(view("right"), "buttonLayout")).getChildAt(0).performClick();
		show("f1");
		// Both "last" and "back" are expected to lead to m3, the page the drawer button was
		// clicked on.
		tapAndFlip("last");
		assertEquals("m3", page().getPageData().getKey());
		show("f1");
		tapAndFlip("back");
		assertEquals("m3", page().getPageData().getKey());
	}

	@Test
	public void autoPlayTurnsOnAndOff() {
		tap("auto");
		assertTrue(ScreenMetrics.autoPlay);
		tap("noauto");
		assertFalse(ScreenMetrics.autoPlay);
	}

	@Test
	public void theBackgroundMusicPlaysPausesStopsAndPlaysAgain() {
		tap("music");
		// The background music is the controller's audio component, not a view looked up on the
		// page.
		AudioComponent music = BookController.getInstance().getAudioComponent();
		assertTrue(music.getData().background);
		assertTrue(((android.media.MediaPlayer) ReaderStartTest.field(music, "mediaPlayer")).isPlaying());
		tap("musicpause");
		assertFalse(((android.media.MediaPlayer) ReaderStartTest.field(music, "mediaPlayer")).isPlaying());
		tap("musicstop");
		// After stop the component drops its player to null, so playing again has to create a new
		// one.
		assertNull(ReaderStartTest.field(music, "mediaPlayer"));
		// played again after its stop
		tap("music");
		assertTrue(((android.media.MediaPlayer) ReaderStartTest.field(music, "mediaPlayer")).isPlaying());
	}

	@Test
	public void theGroupPlaysItsItemsInTurnUpToTheStopIndex() {
		// the page plays its group when it opens; stopped at index 2, the third item stays still
		show("tower");
		// The test starts from tower, and the flip to f1 is not settled.
		BookController.getInstance().playPageById("f1");
		// idle runs only the tasks due now, so the flip animation is still in progress.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// the page is there, its flip still running: it has not played yet
		assertNull(set("g1"));
		tap("groupstop");
		ReaderStartTest.settle(reader);
		// g1 and g2 ran to their end, while g3 was never given a set.
		assertTrue(set("g1").hasEnded());
		assertTrue(set("g2").hasEnded());
		assertNull(set("g3"));
		android.view.animation.AnimationSet first = set("g1"), second = set("g2");
		tap("group");
		ReaderStartTest.settle(reader);
		// Replaying builds new AnimationSet objects, so an identity comparison shows that each
		// item played again.
		assertTrue(set("g1") != first);
		// replayed, the group goes on to its next item again
		assertTrue(set("g2") != second);
	}

	@Test
	public void animationsPlayStopAndPlayOneByIndex() {
		ImageComponent target = (ImageComponent) view("target");
		// Stopped first, so the page's opening animation does not count.
		target.stopAnimation();
		tap("animat");
		// "animat" plays the single animation at index 1 of the target's set, while "anim" plays
		// the whole set.
		assertTrue(target.getAnimation() == set("target").getAnimations().get(1));
		tap("anim");
		assertTrue(target.getAnimation() == set("target"));
		tap("animstop");
		assertNull(target.getAnimation());
	}

	@Test
	public void audioPlaysPausesResumesAndStops() {
		AudioComponent clip = (AudioComponent) view("clip");
		tap("play");
		assertTrue(((android.media.MediaPlayer) ReaderStartTest.field(clip, "mediaPlayer")).isPlaying());
		tap("pause");
		assertFalse(((android.media.MediaPlayer) ReaderStartTest.field(clip, "mediaPlayer")).isPlaying());
		tap("resume");
		assertTrue(((android.media.MediaPlayer) ReaderStartTest.field(clip, "mediaPlayer")).isPlaying());
		tap("stop");
		assertFalse(((android.media.MediaPlayer) ReaderStartTest.field(clip, "mediaPlayer")).isPlaying());
	}

	@Test
	public void aComponentHidesShowsAndANoteChangesItsWords() {
		tap("hide");
		assertEquals(View.GONE, view("target").getVisibility());
		tap("show");
		assertEquals(View.VISIBLE, view("target").getVisibility());
		tap("size");
		// The note's text lives in its first child TextView.
		assertEquals("New words on the note.", ((TextView) ((ScrollTextViewComponent) view("note")).getChildAt(0)).getText().toString());
	}

	@Test
	public void theCounterCountsUpDownAndResets() {
		// One step per tap: two plus taps give "2", one minus gives "1", and reset gives "0".
		TextView count = (WellavoCounterComponent) view("count");
		tap("plus");
		tap("plus");
		assertEquals("2", count.getText().toString());
		tap("minus");
		assertEquals("1", count.getText().toString());
		tap("reset");
		assertEquals("0", count.getText().toString());
	}

	@Test
	public void linksOpenTheBrowserThePdfViewerAndTheVideoPlayer() {
		tap("web");
		// getNextStartedActivity hands back the started intents one by one, so each tap's intent
		// is read in turn.
		Intent web = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://library.example/", web.getDataString());
		tap("pdflink");
		Intent pdf = shadowOf(reader).getNextStartedActivity();
		assertEquals(MuPDFActivity.class.getName(), pdf.getComponent().getClassName());
		assertTrue(pdf.getData().getPath().endsWith("/map.pdf"));
		// The PDF must exist as a file on disk, not only as a path in the intent.
		assertTrue(new java.io.File(pdf.getData().getPath()).isFile());
		tap("film");
		Intent film = shadowOf(reader).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), film.getComponent().getClassName());
		// The video path reaches the player through a static field of VideoActivity, still
		// relative to the book.
		assertEquals("media/video.mp4", VideoActivity.videoPath);
	}

	@Test
	public void theVideoPlayerPlaysSeeksAndPausesWithItsControls() {
		tap("film");
		// The player activity is built from the intent the reader started and run through its
		// setup lifecycle.
		VideoActivity player = Robolectric.buildActivity(VideoActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
		// Robolectric creates no real surface, so the surface callback is invoked by hand before
		// playback is checked.
		player.surfaceCreated(((android.view.SurfaceView) ReaderStartTest.field(player, "videoView")).getHolder());
		ReaderStartTest.settle(player);
		android.media.MediaPlayer mp = (android.media.MediaPlayer) ReaderStartTest.field(player, "mediaPlayer");
		assertTrue(mp.isPlaying());
		android.widget.SeekBar seek = (android.widget.SeekBar) ReaderStartTest.field(player, "seekBar");
		seek.setProgress(50);
		// setProgress does not notify the listener as a user change, so the listener is called
		// directly; with the registered 5000 ms duration, progress 50 shows "00:02".
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 50, true);
		assertEquals("00:02", ((TextView) ReaderStartTest.field(player, "currentTimeView")).getText().toString());
		((View) ReaderStartTest.field(player, "playButton")).performClick();
		// Clicked while playing, the play button pauses.
		assertFalse(mp.isPlaying());
	}

	/** The bookmark panel on the reader's screen. */
	com.wellavo.android.BookMark.MarkViewLayout panel() {
		// Returns the first MarkViewLayout among the root layout's children, or null if none has
		// been added.
		for (int i = 0; i < reader.rootLayout.getChildCount(); i++)
			if (reader.rootLayout.getChildAt(i) instanceof com.wellavo.android.BookMark.MarkViewLayout)
				return (com.wellavo.android.BookMark.MarkViewLayout) reader.rootLayout.getChildAt(i);
		return null;
	}

	@Test
	public void bookmarksAreAddedListedOpenedDeletedAndKeptForTheBook() throws Exception {
		// never saved: no marks
		assertEquals(0, com.wellavo.android.BookMark.BookMarkStore.loadMarks(reader).size());
		tap("marks");
		android.view.ViewGroup panel = panel();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Child 1 of the panel is its button bar: the bar's child 0 adds a mark and closes the
		// panel, and its child 1 shows the delete buttons.
		android.view.ViewGroup bar = (android.view.ViewGroup) panel.getChildAt(1);
		bar.getChildAt(0).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		// a new reader of the same book finds the mark
		reader = (WellavoActivity) ReaderStartTest.open(book);
		waitUntil(() -> BookController.getInstance().getCurrentPage() != null);
		ReaderStartTest.settle(reader);
		reader.showMarkView();
		// a second mark, on the page the reader opens at
		((android.view.ViewGroup) panel().getChildAt(1)).getChildAt(0).performClick();
		reader.showMarkView();
		// Child 2 of the panel is the list of marks.
		android.widget.ListView list = (android.widget.ListView) panel().getChildAt(2);
		assertEquals(2, list.getAdapter().getCount());
		// In a row, child 0 opens the mark, child 1 deletes it and child 2 holds its text.
		com.wellavo.android.BookMark.BookMarkView row = (com.wellavo.android.BookMark.BookMarkView) list.getAdapter().getView(0, null, list);
		assertEquals("What a page can do", ((TextView) row.getChildAt(2)).getText().toString());
		row.getChildAt(0).performClick();
		ReaderStartTest.settle(reader);
		assertEquals("f1", page().getPageData().getKey());
		// edit shows the delete buttons; a delete removes the row's mark
		((android.view.ViewGroup) panel().getChildAt(1)).getChildAt(1).performClick();
		ReaderStartTest.settle(reader);
		// Here the row is read from the laid-out ListView, not built by the adapter.
		row = (com.wellavo.android.BookMark.BookMarkView) list.getChildAt(0);
		assertEquals(View.VISIBLE, row.getChildAt(1).getVisibility());
		row.getChildAt(1).performClick();
		// The delete is stored at once, so loading from the store gives one mark.
		assertEquals(1, com.wellavo.android.BookMark.BookMarkStore.loadMarks(reader).size());
		// shown again, the panel lists the mark left
		reader.showMarkView();
		ReaderStartTest.settle(reader);
		assertEquals(1, list.getChildCount());
		assertEquals("Walls and gates of an old capital.", ((TextView) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(2)).getText().toString());
		// editMode is static, so it is reset to keep later tests out of edit mode.
		com.wellavo.android.BookMark.BookMarkView.editMode = false;
	}

	@Test
	public void aBehaviorForAComponentNotOnThePageOrABadAddressChangesNothing() {
		Behavior hide = new Behavior();
		hide.type = "FUNCTION_HIDE";
		// "nowhere" names no component on the page, so every view stays visible.
		hide.url = "nowhere";
		BookController.getInstance().executeFunction(hide);
		for (int i = 0; i < page().getChildCount(); i++)
			assertEquals(View.VISIBLE, page().getChildAt(i).getVisibility());
		Behavior link = new Behavior();
		link.type = "FUNCTION_GOTO_URL";
		// "web" is a component id, not an address, so no activity is started.
		link.url = "web";
		BookController.getInstance().executeFunction(link);
		assertNull(shadowOf(reader).getNextStartedActivity());
	}

	static android.view.animation.AnimationSet set(String id) {
		// Reads the component's private animationSet field by reflection; before the component has
		// played, it is null.
		return (android.view.animation.AnimationSet) ReaderStartTest.field(view(id), "animationSet");
	}
}
