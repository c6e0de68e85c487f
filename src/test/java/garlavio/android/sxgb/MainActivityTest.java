package garlavio.android.sxgb;

import static garlavio.android.sxgb.StoreTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import garlavio.android.sxgb.activity.MainActivity;
import garlavio.android.sxgb.baseclass.CBookInfo;
import garlavio.android.sxgb.baseclass.CMetaData;
import garlavio.android.sxgb.tools.CDataOperator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		StoreTestSupport.startServer();
	}

	@Test
	public void firstStartFillsFavouritesAndATapDownloadsTheBook() throws Exception {
		org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity activity = controller.get();
		final ListView lv = (ListView) activity.findViewById(R.id.lv_wode_wodeshoucang);
		waitUntil(() -> lv.getAdapter() != null);
		assertEquals(3, lv.getAdapter().getCount());
		waitUntil(() -> lv.getChildCount() == 3);
		View row = lv.getChildAt(1);
		assertEquals("Mountain Letters", ((TextView) row.findViewById(R.id.tv_item_wode_shoucang_shuming)).getText().toString());
		assertEquals(MainActivity.screenWidth * 548 / 640,
				row.findViewById(R.id.iv_item_wode_shoucang_shuming).getLayoutParams().width);

		row.findViewById(R.id.iv_item_wode_shoucang_shuming).performClick();
		final File bookXml = new File(CMetaData.DIR_BOOK + "b002/book/book.xml");
		waitUntil(() -> bookXml.exists() && MainActivity.hpdownloader.isEmpty());
		assertTrue(new String(java.nio.file.Files.readAllBytes(bookXml.toPath())).contains("Mountain Letters"));
		ArrayList<CBookInfo> shelf = new CDataOperator(activity).query(0, 10, null);
		assertEquals(1, shelf.size());
		assertTrue(shelf.get(0).getRbdkey().getFileIsComplete());
		assertEquals(new File(CMetaData.DIR_ZIP + "b002.zip").length(), shelf.get(0).getRbdkey().getFileSize());
		controller.pause().stop();
	}
}
