package garlavio.android.sxgb;

import static garlavio.android.sxgb.StoreTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellavo.android.ReaderStartTest;
import com.wellavo.android.WellavoActivity;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.view.ViewPage;
import com.wellavo.android.view.component.base.ComponentView;

import garlavio.android.sxgb.baseclass.CMetaData;

/**
 * The README's start command (mvn -Pstart test), not a test: starts the store stand-in, launches
 * the manifest's LAUNCHER activity under Robolectric, writes target/start-screen.png and prints
 * the texts on screen. With -Dstart.tap=N it then taps row N and lists the book folder it unzipped,
 * taps the row again to open that book in the reader, lets the start delay pass, writes
 * target/reader-screen.png and prints the page shown and its components.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreStart {
	@Test
	public void start() throws Exception {
		// a device with its SD card in
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		StoreTestSupport.startServer();
		// The activity is found from the manifest's LAUNCHER filter, not named in code. The first
		// match is used.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("garlavio.android.sxgb");
		String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0).activityInfo.name;
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
		final ListView lv = (ListView) activity.findViewById(R.id.lv_wode_wodeshoucang);
		waitUntil(() -> lv.getAdapter() != null);
		View decor = activity.getWindow().getDecorView();
		// Waits until every adapter row has a view, so the screenshot shows the whole list.
		waitUntil(() -> lv.getChildCount() == lv.getAdapter().getCount());
		screenshot(decor, "target/start-screen.png");
		System.out.println("screen: " + name + ", screenshot target/start-screen.png");
		printTexts(decor);
		String tap = System.getProperty("start.tap");
		if (tap != null) {
			// start.tap must be an integer. getChildAt returns null for an index past the laid-out
			// rows.
			View row = lv.getChildAt(Integer.parseInt(tap));
			row.findViewById(R.id.iv_item_wode_shoucang_shuming).performClick();
			final File books = new File(CMetaData.DIR_BOOK);
			// Any folder in the book directory counts, including one left from an earlier run. The
			// empty hpdownloader marks the end of the task.
			waitUntil(() -> books.list().length > 0 && garlavio.android.sxgb.activity.MainActivity.hpdownloader.isEmpty());
			for (File f : books.listFiles())
				System.out.println("downloaded and unzipped: " + f + " " + java.util.Arrays.toString(new File(f, "book").list()));
			// a second tap on the downloaded book opens it in the reader
			row.findViewById(R.id.iv_item_wode_shoucang_shuming).performClick();
			final Intent[] read = new Intent[1];
			waitUntil(() -> (read[0] = shadowOf(activity).getNextStartedActivity()) != null);
			Activity reader = Robolectric.buildActivity(WellavoActivity.class, read[0]).setup().get();
			waitUntil(() -> BookController.getInstance().getCurrentPage() != null);
			// Lets the reader's start delay pass before the screenshot.
			ReaderStartTest.settle(reader);
			View readerDecor = reader.getWindow().getDecorView();
			screenshot(readerDecor, "target/reader-screen.png");
			System.out.println("reader: " + read[0].getData() + ", screenshot target/reader-screen.png");
			printPage();
		}
	}

	/**
	 * Every child of the page is cast to ComponentView. A component prints its file name if it has
	 * one, otherwise its label.
	 */
	static void printPage() {
		ViewPage page = BookController.getInstance().getCurrentPage();
		System.out.println("page: " + page.getPageData().getKey() + " \"" + page.getPageData().getTitle() + "\"");
		for (int i = 0; i < page.getChildCount(); i++) {
			ComponentView c = (ComponentView) page.getChildAt(i);
			System.out.println("component: " + c.getData().id + " " + c.getClass().getSimpleName() + " "
					+ (c.getData().fileName != null ? c.getData().fileName : c.getData().label));
		}
	}

	/**
	 * The decor must already be laid out: a width or height of 0 makes createBitmap throw
	 * IllegalArgumentException.
	 */
	public static void screenshot(View decor, String file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		ReaderStartTest.draw(decor, new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value 100 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * Depth-first, printing only TextViews that are shown, so hidden rows and screens are skipped.
	 */
	static void printTexts(View v) {
		if (v instanceof TextView && v.isShown())
			System.out.println("text: " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printTexts(((ViewGroup) v).getChildAt(i));
	}
}
