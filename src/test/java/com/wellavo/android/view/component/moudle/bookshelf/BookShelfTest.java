package com.wellavo.android.view.component.moudle.bookshelf;

import static garlavio.android.sxgb.StoreTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.widget.GridView;

import com.wellavo.android.ReaderStartTest;
import com.wellavo.android.WellavoActivity;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.util.BookStatusUtil;

import garlavio.android.sxgb.StoreTestSupport;

/** The shelf page of the Old Capital: the store's books, downloaded and opened as chapters from the shelf. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {
	@BeforeClass
	public static void server() throws Exception {
		// Started once for the class, because the shelf reads the store's list and downloads from
		// this server.
		StoreTestSupport.startServer();
	}

	@Test
	public void theShelfListsTheStoresBooksDownloadsOneAndOpensItAsAChapter() throws Exception {
		WellavoActivity reader = (WellavoActivity) ReaderStartTest.open(ReaderStartTest.unpackedBook("b003"));
		waitUntil(() -> BookController.getInstance().getCurrentPage() != null);
		ReaderStartTest.settle(reader);
		BookShelfUIComponent shelf = shelf(reader);
		assertEquals("Mountain Letters", shelf.bookList.get(1).title);
		GridView grid = (GridView) shelf.getChildAt(0);
		ReaderStartTest.settle(reader);
		// the cells at the page's scale
		assertEquals((int) (120 * ScreenMetrics.scale), grid.getChildAt(0).getLayoutParams().height);
		BookShelfItem book = shelf.bookList.get(1);
		assertEquals(0, book.status);
		// not on the device: a tap downloads and unpacks it; a second tap meanwhile starts no other download
		PausedExecutorService downloads = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(downloads);
		grid.performItemClick(null, 1, 1);
		grid.performItemClick(null, 1, 1);
		assertEquals(1, downloads.runAll());
		// Later tasks run on the usual pool again before the wait for status 1.
		ShadowPausedAsyncTask.overrideExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
		waitUntil(() -> book.status == 1);
		assertTrue(new File(book.filePath, "book/book.xml").exists());
		assertEquals(1, BookStatusUtil.getBookStatus(reader, book.filePath));
		// on the device: a tap opens it as a chapter after the book's own section
		grid.performItemClick(null, 1, 1);
		// Settles inside the wait, so page changes posted to the main looper get a chance to run.
		waitUntil(() -> { ReaderStartTest.settle(reader); return "snow".equals(shown()); });
		assertEquals("b002", BookController.getInstance().currentSection.getName());
		assertEquals(2, BookController.getInstance().getBookData().getThumbnails().size());
		assertEquals(3, BookController.getInstance().getCurrentPage().getChildCount());
		// Home shows the book's first page, read from the book's own folder
		reader.findViewById(9910002).performClick(); // the Home button
		waitUntil(() -> { ReaderStartTest.settle(reader); return "gates".equals(shown()); });
		assertEquals("", ScreenMetrics.baseUrl);
		// a second chapter opens on its own first page, then a page of the first chapter shows again
		BookShelfUIComponent again = shelf(reader);
		BookShelfItem second = again.bookList.get(3);
		GridView secondGrid = (GridView) again.getChildAt(0);
		// The first tap downloads the book and the second, once its status is 1, opens it.
		secondGrid.performItemClick(null, 3, 3);
		waitUntil(() -> second.status == 1);
		secondGrid.performItemClick(null, 3, 3);
		waitUntil(() -> { ReaderStartTest.settle(reader); return "b004".equals(BookController.getInstance().currentSection.getName()); });
		assertEquals("salt", shown());
		BookController.getInstance().playPageById("pass");
		waitUntil(() -> { ReaderStartTest.settle(reader); return "pass".equals(shown()); });
		// Back closes the chapter (the reader stays): the shelf's page again, and the book's own section alone
		reader.onBackPressed();
		waitUntil(() -> { ReaderStartTest.settle(reader); return "shelf".equals(shown()); });
		// After Back, only the book's own thumbnails and its 13 entries remain.
		assertEquals(1, BookController.getInstance().getBookData().getThumbnails().size());
		assertEquals(13, BookController.getInstance().getBookData().getEntries().size());
	}

	/** The shelf page, its list read. */
	static BookShelfUIComponent shelf(WellavoActivity reader) throws Exception {
		BookController.getInstance().playPageById("shelf");
		ReaderStartTest.settle(reader);
		BookShelfUIComponent shelf = (BookShelfUIComponent) BookController.getInstance().getCurrentPage().findComponent("shelf");
		waitUntil(() -> shelf.bookList.size() == 4 && shelf.indexOfChild(shelf.loadingView) < 0);
		return shelf;
	}

	static String shown() {
		return BookController.getInstance().getCurrentPage().getPageData().getKey();
	}

	/** A shelf of its own on a plain screen, listing the books at link. */
	static BookShelfUIComponent shelf(android.app.Activity activity, String link) throws Exception {
		com.wellavo.android.model.image.CarouselData data = new com.wellavo.android.model.image.CarouselData();
		data.setLink(link);
		for (String size : new String[] { "itemWidth", "itemHeight" }) {
			java.lang.reflect.Field f = data.getClass().getDeclaredField(size);
			f.setAccessible(true);
			f.setInt(data, 100);
		}
		BookShelfUIComponent shelf = new BookShelfUIComponent(activity, data);
		shelf.setLayoutParams(new android.view.ViewGroup.LayoutParams(300, 300));
		shelf.layout();
		waitUntil(() -> shelf.indexOfChild(shelf.loadingView) < 0);
		return shelf;
	}

	@Test
	public void aShelfWhoseListCannotBeReadSaysSoAndABookWithoutItsCoverIsStillListed() throws Exception {
		android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
		// A list that cannot be read leaves the shelf empty and shows a toast.
		assertEquals(0, shelf(activity, "http://library.example/no-shelf.txt").bookList.size());
		assertEquals("\u540c\u6b65\u6570\u636e\u51fa\u9519", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		File list = new File(activity.getCacheDir(), "shelf.txt");
		// Each line holds title, a second field, cover URI and zip name, separated by tabs. The
		// second cover cannot be read, so its iconPath is null.
		java.nio.file.Files.write(list.toPath(), ("Covered\tA\t" + new File("stubs/server/images/b001.png").toURI() + "\tb.zip\n"
				+ "Bare\tB\t" + new File("stubs/server/images/none.png").toURI() + "\tc.zip\n").getBytes("UTF-8"));
		BookShelfUIComponent shelf = shelf(activity, list.toURI().toString());
		assertEquals(2, shelf.bookList.size());
		assertTrue(new File(shelf.bookList.get(0).iconPath).exists());
		assertEquals(null, shelf.bookList.get(1).iconPath);
		// both shown
		activity.setContentView(shelf);
		ReaderStartTest.settle(activity);
		GridView grid = (GridView) shelf.getChildAt(0);
		assertEquals(2, grid.getChildCount());
		// the covered cell, recycled for the bare book, drops its cover; bound again, it gains no view
		android.view.ViewGroup cell = (android.view.ViewGroup) grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
		assertEquals(null, cell.getBackground());
		int views = cell.getChildCount();
		grid.getAdapter().getView(1, cell, grid);
		assertEquals(views, cell.getChildCount());
	}
}
