/*
 * Runs the store's first start against a local test server and follows one book from the
 * favourites list into the reader. A first tap on a row's image downloads and unpacks the book and
 * records it in the local database. A second tap on the same image starts the reader on the
 * unpacked folder, and the test then builds that reader from the captured intent. Work runs
 * asynchronously, so each step polls with waitUntil before asserting.
 */
package garlavio.android.sxgb;

import static garlavio.android.sxgb.StoreTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellavo.android.WellavoActivity;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.view.ViewPage;

import garlavio.android.sxgb.activity.MainActivity;
import garlavio.android.sxgb.baseclass.CBookInfo;
import garlavio.android.sxgb.baseclass.CMetaData;
import garlavio.android.sxgb.tools.CDataOperator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		// One server serves every test in the class.
		StoreTestSupport.startServer();
	}

	@Test
	public void firstStartFillsFavouritesATapDownloadsTheBookAndASecondOpensIt() throws Exception {
		org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity activity = controller.get();
		final ListView lv = (ListView) activity.findViewById(R.id.lv_wode_wodeshoucang);
		// The list's adapter is set asynchronously, and its three rows are laid out later still.
		waitUntil(() -> lv.getAdapter() != null);
		assertEquals(3, lv.getAdapter().getCount());
		waitUntil(() -> lv.getChildCount() == 3);
		View row = lv.getChildAt(1);
		assertEquals("Mountain Letters", ((TextView) row.findViewById(R.id.tv_item_wode_shoucang_shuming)).getText().toString());
		// The image width scales with the screen at 548/640, for example 548 on a 640-wide screen.
		assertEquals(MainActivity.screenWidth * 548 / 640,
				row.findViewById(R.id.iv_item_wode_shoucang_shuming).getLayoutParams().width);

		row.findViewById(R.id.iv_item_wode_shoucang_shuming).performClick();
		final File bookXml = new File(CMetaData.DIR_BOOK + "b002/book/book.xml");
		// Waits both for the unpacked book.xml and for the download queue to empty, so the record
		// checks below see the finished download.
		waitUntil(() -> bookXml.exists() && MainActivity.hpdownloader.isEmpty());
		assertTrue(new String(java.nio.file.Files.readAllBytes(bookXml.toPath())).contains("Mountain Letters"));
		ArrayList<CBookInfo> shelf = new CDataOperator(activity).query(0, 10, null);
		// Querying the first ten records finds just this one book.
		assertEquals(1, shelf.size());
		assertTrue(shelf.get(0).getRbdkey().getFileIsComplete());
		// The recorded size matches the zip's length on disk.
		assertEquals(new File(CMetaData.DIR_ZIP + "b002.zip").length(), shelf.get(0).getRbdkey().getFileSize());

		// the book is on disk now: the same tap opens it in the reader, on its first page
		row.findViewById(R.id.iv_item_wode_shoucang_shuming).performClick();
		// A one-element array lets the lambda below keep the started intent.
		final Intent[] read = new Intent[1];
		waitUntil(() -> (read[0] = shadowOf(activity).getNextStartedActivity()) != null);
		// The intent's data path points at the unpacked book folder.
		assertEquals(new File(CMetaData.DIR_BOOK + "b002/book").getPath(), read[0].getData().getPath());
		// The reader is built from the very intent the store started.
		Robolectric.buildActivity(WellavoActivity.class, read[0]).setup();
		waitUntil(() -> BookController.getInstance().getCurrentPage() != null);
		ViewPage page = BookController.getInstance().getCurrentPage();
		assertEquals("snow", page.getPageData().getKey());
		assertEquals(3, page.getChildCount());
		assertTrue(((ImageView) page.findComponent("picture")).getDrawable() != null);
		// Pausing and stopping the store activity ends the test cleanly.
		controller.pause().stop();
	}
}
