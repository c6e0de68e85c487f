package com.wellavo.android.view.component.moudle.bookshelf;

import static garlavio.android.sxgb.StoreTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.GridView;

import com.wellavo.android.ReaderStartTest;
import com.wellavo.android.WellavoActivity;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.util.BookStatusUtil;

import garlavio.android.sxgb.StoreTestSupport;

/** The shelf page of the Old Capital: the store's books, downloaded and opened from the shelf. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {
	@BeforeClass
	public static void server() throws Exception {
		StoreTestSupport.startServer();
	}

	@Test
	public void theShelfListsTheStoresBooksDownloadsOneAndOpensIt() throws Exception {
		WellavoActivity reader = (WellavoActivity) ReaderStartTest.open(ReaderStartTest.unpackedBook("b003"));
		waitUntil(() -> BookController.getInstance().getCurrentPage() != null);
		ReaderStartTest.settle(reader);
		BookController.getInstance().playPageById("shelf");
		ReaderStartTest.settle(reader);
		BookShelfUIComponent shelf = (BookShelfUIComponent) BookController.getInstance().getCurrentPage().findComponent("shelf");
		waitUntil(() -> shelf.bookList.size() == 4 && shelf.indexOfChild(shelf.loadingView) < 0);
		assertEquals("Mountain Letters", shelf.bookList.get(1).title);
		GridView grid = (GridView) shelf.getChildAt(0);
		BookShelfItem book = shelf.bookList.get(1);
		assertEquals(0, book.status);
		// not on the device: a tap downloads and unpacks it
		grid.performItemClick(null, 1, 1);
		waitUntil(() -> book.status == 1);
		assertTrue(new File(book.filePath, "book/book.xml").exists());
		assertEquals(1, BookStatusUtil.getBookStatus(reader, book.filePath));
		// on the device: a tap opens it in the reader
		grid.performItemClick(null, 1, 1);
		Intent open = shadowOf(reader).getNextStartedActivity();
		assertEquals(WellavoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(new File(book.filePath, "book").getPath(), open.getData().getPath());
	}

	@Test
	public void aShelfWhoseListCannotBeReadSaysSoAndStopsLoading() throws Exception {
		android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
		com.wellavo.android.model.image.CarouselData data = new com.wellavo.android.model.image.CarouselData();
		data.setLink("http://library.example/no-shelf.txt");
		for (String size : new String[] { "itemWidth", "itemHeight" }) {
			java.lang.reflect.Field f = data.getClass().getDeclaredField(size);
			f.setAccessible(true);
			f.setInt(data, 100);
		}
		BookShelfUIComponent shelf = new BookShelfUIComponent(activity, data);
		shelf.setLayoutParams(new android.view.ViewGroup.LayoutParams(300, 300));
		shelf.layout();
		waitUntil(() -> shelf.indexOfChild(shelf.loadingView) < 0);
		assertEquals("\u540c\u6b65\u6570\u636e\u51fa\u9519", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(0, shelf.bookList.size());
	}
}
