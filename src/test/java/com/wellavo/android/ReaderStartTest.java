package com.wellavo.android;

import static garlavio.android.sxgb.StoreTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.behavior.FlipState;
import com.wellavo.android.data.PageLoader;

/**
 * The static helpers here are shared by the other reader tests, which open books and move time
 * through them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderStartTest {
	/** A copy of a stand-in store book, unpacked, as the store leaves it. */
	public static File unpackedBook(String name) throws Exception {
		// A relative path, so it resolves against the directory the tests run in.
		Path from = new File("stubs/server/books/" + name + "/book").toPath();
		Path to = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + "/book").toPath();
		// Only the book's parent folder is made here. The walk visits from itself first, which
		// relativizes to an empty path and lands on to, and copying a directory creates it.
		to.getParent().toFile().mkdirs();
		try (Stream<Path> files = Files.walk(from)) {
			// Files.walk visits a directory before what it holds, so each target folder exists
			// before its files are copied in.
			for (Path f : (Iterable<Path>) files::iterator)
				Files.copy(f, to.resolve(from.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
		}
		return to.toFile();
	}

	/**
	 * Lets three seconds pass. The screen is not drawn here, so the view animations that drawing
	 * would step and clear (page flips, component animations) are stepped by hand on the way.
	 */
	public static void settle(Activity activity) {
		settle(activity, 30);
	}

	/** Lets steps times 100 ms pass, as settle does, drawing the screen after each. */
	public static void settle(Activity activity, int steps) {
		View decor = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, which the decor has before it is laid out,
		// so each side is at least 1.
		Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
				Bitmap.Config.ARGB_8888));
		for (int i = 0; i < steps; i++) {
			// Each step advances the looper's clock by 100 ms and runs what falls due, then steps
			// the animations at that new time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			step(decor);
			draw(decor, canvas);
		}
	}

	/** Draws the window as a frame would, at the current time (views animate by it). */
	public static void draw(View decor, Canvas canvas) {
		try {
			// The drawing time on the attach info is what views animate by, so it is set to the
			// current uptime before each draw.
			Field attachInfoField = View.class.getDeclaredField("mAttachInfo");
			attachInfoField.setAccessible(true);
			Object attachInfo = attachInfoField.get(decor);
			Field time = attachInfo.getClass().getDeclaredField("mDrawingTime");
			time.setAccessible(true);
			time.setLong(attachInfo, android.os.SystemClock.uptimeMillis());
		} catch (ReflectiveOperationException e) {
			// Reflection failing is a broken test setup, raised as a failure rather than skipped.
			throw new AssertionError(e);
		}
		decor.draw(canvas);
	}

	private static void step(View view) {
		Animation a = view.getAnimation();
		// Advancing the animation to the current animation time lets it reach its end, as a drawn
		// frame would.
		if (a != null && !a.hasEnded())
			a.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
		// as drawing does, an animation that has ended leaves the view unless it fills after
		if (a != null && a.hasEnded() && !a.getFillAfter())
			view.clearAnimation();
		// Children are stepped too, since component animations sit below the decor.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				step(((ViewGroup) view).getChildAt(i));
	}

	/** A private field of a view or of its superclasses, for what the screen does not show (a player's state). */
	public static Object field(Object o, String name) {
		// getDeclaredField sees only one class, so the search climbs from the runtime class up.
		// The first class declaring the name wins, so a subclass field hides a same-named one
		// above it.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		// No class in the chain declares the name.
		throw new AssertionError("no field " + name);
	}

	/** Opens the reader on a book folder, on a device whose external storage is mounted. */
	public static Activity open(File folder) {
		// Set before the activity is built, so its setup already sees mounted storage.
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// a controller left by an earlier reader must not pass for this one's
		BookController.release();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WellavoActivity.class).setData(Uri.fromFile(folder));
		// setup drives the activity through create, start and resume, so it is on screen when
		// returned.
		return Robolectric.buildActivity(WellavoActivity.class, intent).setup().get();
	}

	@Test
	public void aFolderWithoutBookXmlIsReportedAndTheReaderCloses() throws Exception {
		// An existing folder that holds nothing.
		File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "nobook");
		empty.mkdirs();
		final Activity reader = open(empty);
		waitUntil(() -> reader.isFinishing());
		// Only the start of the toast is compared, so what follows it may vary.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\u89e3\u538b\u6570\u636e\u6587\u4ef6\u51fa\u9519"));
	}

	@Test
	public void aPageIdNotInTheBookLeavesThePageShown() throws Exception {
		open(unpackedBook("b001"));
		waitUntil(() -> BookController.getInstance().getCurrentPage() != null);
		BookController.getInstance().playPageById("p9");
		// The unknown id leaves p1 as the current page.
		assertEquals("p1", BookController.getInstance().getCurrentPage().getPageData().getKey());
		// the request took no flip: the next one may start
		assertTrue(FlipState.getInstance().tryBeginFlip());
		// Releases the flip the check just took, so later flips are not blocked.
		FlipState.getInstance().endFlip();
		// The loader gives null for an id the book lacks.
		assertNull(PageLoader.getInstance().loadPage(RuntimeEnvironment.getApplication(), "p9"));
	}
}
