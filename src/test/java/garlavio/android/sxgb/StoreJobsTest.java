/*
 * Robolectric tests of the store client's network jobs, run against the loopback store server.
 * They cover listing books by column, class and order, parsing adverts, classes and book details,
 * resuming a partial zip download, a download with its cover, and loading images into their cache
 * path. Download tasks are put in MainActivity.hpdownloader under a number and started with
 * execute. The test then calls waitUntil, which idles the main looper, until that number leaves
 * the map, so these tests end only when the task removes itself. Some tests start a throwaway
 * HttpServer on a free port to send error pages, ignored ranges or bodies cut short.
 */
package garlavio.android.sxgb;

import static garlavio.android.sxgb.StoreTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.sun.net.httpserver.HttpServer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import garlavio.android.sxgb.activity.MainActivity;
import garlavio.android.sxgb.baseclass.CBookAdvert;
import garlavio.android.sxgb.baseclass.CBookClass;
import garlavio.android.sxgb.baseclass.CBookInfo;
import garlavio.android.sxgb.baseclass.CGetDataFromURL;
import garlavio.android.sxgb.baseclass.CMetaData;
import garlavio.android.sxgb.tools.CAnalysisXMLorJSON;
import garlavio.android.sxgb.tools.CAsyncDownLoad;
import garlavio.android.sxgb.tools.CAsyncDownLoadForResumeBroken;
import garlavio.android.sxgb.tools.CAsyncFileDownLoadObserverController;
import garlavio.android.sxgb.tools.CAsyncLoadImage;
import garlavio.android.sxgb.tools.CDataOperator;

@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
	/**
	 * Runs once for the class; StoreServer.start returns at once when a server already runs in
	 * this JVM or port 80 is taken, so other test classes can call it too.
	 */
	@BeforeClass
	public static void server() throws Exception {
		StoreTestSupport.startServer();
	}

	/**
	 * Reduces books to their BookNum values in list order, so the assertions check order as well
	 * as membership.
	 */
	static ArrayList<String> names(ArrayList<CBookInfo> books) {
		ArrayList<String> l = new ArrayList<String>();
		for (CBookInfo b : books)
			l.add(b.getBookNum());
		return l;
	}

	/**
	 * Reads the whole body at the URL into memory; the loop ends when read returns -1 at end of
	 * stream. It gives the exact zip bytes a download should end with.
	 */
	static byte[] fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	@Test
	public void columnsClassesAndOrdersGiveTheirBooks() {
		// Each expected list is what the store server computes from its catalog for that column,
		// class or order, so changing the catalog changes these lists.
		assertEquals(Arrays.asList("B001", "B002", "B003"), names(CGetDataFromURL.GetBooks(CMetaData.LanMuID_TuiJian, "20", "1", "")));
		assertEquals(Arrays.asList("B004", "B002", "B001", "B003"), names(CGetDataFromURL.GetBooks(CMetaData.LanMuID_ZuiXinShangChuan, "20", "1", "")));
		assertEquals(Arrays.asList("B003", "B001"), names(CGetDataFromURL.GetBooks(CMetaData.LanMuID_LiuLanZuiDuo, "2", "1", "")));
		assertEquals(Arrays.asList("B001", "B003"), names(CGetDataFromURL.GetBooks(CMetaData.LanMuID_XiaZaiZuiDuo, "2", "2", "")));
		assertEquals(Arrays.asList("B004", "B003"), names(CGetDataFromURL.GetBooks(CMetaData.LanMuID_FenLei, "20", "1", "010204")));
		CBookInfo first = CGetDataFromURL.GetBooks(CMetaData.LanMuID_TuiJian, "1", "1", "").get(0);
		assertEquals("River Town", first.getBookName());
		// Mode 2 gives the zip's download URL and mode 4 the folder it unzips into; the other
		// tests use mode 3 as the local zip file and pass mode 1 as the second execute argument.
		assertEquals(CMetaData.URL_Books + "b001.zip", CBookInfo.GetZipFileName(first, 2));
		assertEquals(CMetaData.DIR_BOOK + "b001/", CBookInfo.GetZipFileName(first, 4));
	}

	@Test
	public void advertsAndClassesAreParsed() {
		ArrayList<CBookAdvert> adverts = CGetDataFromURL.GetBookAdverts(CMetaData.LanMuID_TuiJian_TuShuGuangGaoShang);
		// The counts check that parsing yields one object per entry the server returns, not their
		// contents.
		assertEquals(2, adverts.size());
		ArrayList<CBookClass> classes = CGetDataFromURL.GetBookClass(CMetaData.Column0102);
		assertEquals(2, classes.size());
	}

	@Test
	public void bookDetailAndBriefByNumber() {
		CBookInfo bi = CBookInfo.GetCBookInfo("B003");
		assertEquals("Old Capital", bi.getBookName());
		assertEquals("Chen Hao", bi.getBookAuthor());
		assertEquals("Walks through the streets of an old capital.", bi.GetBookBrief());
	}

	@Test
	public void emptyOrBrokenAnswersGiveNoBooks() {
		// an empty BookInfo array: no book, so the favourites row posts nothing
		assertNull(CBookInfo.GetCBookInfo("B999"));
		// a page the server does not have, and an answer that is not JSON
		assertTrue(CGetDataFromURL.GetBooks(0, "20", "1", "").isEmpty());
		// The list parser gives an empty list but the map parser gives null when the answer is not
		// JSON, so callers of each must test for failure differently.
		assertTrue(CAnalysisXMLorJSON.FUseKeysGetValuesStoreArrayListFromJSON(1, CMetaData.URL_Books + "b001.zip", "BookInfo", new String[] { "BookNum" }).isEmpty());
		assertNull(CAnalysisXMLorJSON.FUseKeysGetValuesStoreHashMapFromJSON(CMetaData.URL_Images + "b001.png", "BookInfo", new String[] { "BookNum" }));
	}

	@Test
	public void interruptedDownloadResumesFromTheBytesOnDisk() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The zip folder is made before the part file is opened for writing below.
		new File(CMetaData.DIR_ZIP).mkdirs();
		CBookInfo bi = CBookInfo.GetCBookInfo("B004");
		byte[] whole = fetch(CBookInfo.GetZipFileName(bi, 2));
		FileOutputStream part = new FileOutputStream(CBookInfo.GetZipFileName(bi, 3));
		// Writes only the first half as if a download had stopped there; integer division rounds
		// an odd length down, so 1001 bytes leave 500 on disk.
		part.write(whole, 0, whole.length / 2);
		part.close();
		// The record is stored before the download, and the same record is read back afterwards to
		// check its completion flag and size.
		new CDataOperator(context).insert(bi);

		final ProgressBar pb = new ProgressBar(context);
		// The number 5 is both the map key and the task's own id, and the wait below ends only
		// when that key leaves the map.
		MainActivity.hpdownloader.put(5, new CAsyncDownLoadForResumeBroken(context, pb, bi, 5));
		MainActivity.hpdownloader.get(5).execute(CBookInfo.GetZipFileName(bi, 2), CBookInfo.GetZipFileName(bi, 1));
		waitUntil(() -> !MainActivity.hpdownloader.containsKey(5));

		assertArrayEquals(whole, java.nio.file.Files.readAllBytes(new File(CBookInfo.GetZipFileName(bi, 3)).toPath()));
		// The bar's maximum is the whole file length, not the half that was still missing.
		assertEquals(whole.length, pb.getMax());
		assertEquals(View.INVISIBLE, pb.getVisibility());
		assertTrue(new File(CBookInfo.GetZipFileName(bi, 4) + "book/book.xml").exists());
		CBookInfo saved = new CDataOperator(context).query(0, 1, null).get(0);
		assertTrue(saved.getRbdkey().getFileIsComplete());
		assertEquals(whole.length, saved.getRbdkey().getDownSize());
	}

	/** A server on the loopback that answers every request with status and body, ignoring Range; only sent bytes go out. */
	static HttpServer answering(int status, byte[] body, int sent) throws Exception {
		// Port 0 takes any free port, so this server never clashes with the store server on port
		// 80.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			// The declared length is always body.length, so a smaller sent leaves the body short;
			// closing the exchange can then throw IOException for the missing bytes, which is
			// ignored, and the client sees a cut response.
			ex.sendResponseHeaders(status, body.length);
			try {
				ex.getResponseBody().write(body, 0, sent);
				ex.close();
			} catch (IOException cut) {
			}
		});
		server.start();
		return server;
	}

	static void downloadFrom(HttpServer server, CBookInfo bi) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		MainActivity.hpdownloader.put(7, new CAsyncDownLoadForResumeBroken(context, new ProgressBar(context), bi, 7));
		// The URL keeps the store host name but uses the answering server's port, so the request
		// goes to that server only where that name resolves to the loopback address.
		MainActivity.hpdownloader.get(7).execute("http://library.example:" + server.getAddress().getPort() + "/b002.zip", CBookInfo.GetZipFileName(bi, 1));
		waitUntil(() -> !MainActivity.hpdownloader.containsKey(7));
		// Stopped without delay, once the wait shows the task has finished.
		server.stop(0);
	}

	static void deleteTree(File f) {
		// listFiles is null for a plain file or a missing path, so this also deletes single files
		// and does nothing for paths that do not exist; a failed delete is ignored.
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				deleteTree(c);
		f.delete();
	}

	@Test
	public void aResumeAnsweredWithAnErrorOrTheWholeFileKeepsTheZipWhole() throws Exception {
		new File(CMetaData.DIR_ZIP).mkdirs();
		CBookInfo bi = CBookInfo.GetCBookInfo("B002");
		// the store's own test downloads this book too, before or after this one
		File book = new File(CBookInfo.GetZipFileName(bi, 4));
		// Removes any unzipped copy, so the check below that an error page unzips nothing cannot
		// be fooled by a folder left by another test.
		deleteTree(book);
		byte[] whole = fetch(CBookInfo.GetZipFileName(bi, 2));
		File zip = new File(CBookInfo.GetZipFileName(bi, 3));
		// half is both what goes to disk and what the zip must still hold after the error answer.
		byte[] half = Arrays.copyOf(whole, whole.length / 2);
		Files.write(zip.toPath(), half);
		new CDataOperator(RuntimeEnvironment.getApplication()).insert(bi);
		// an error page is neither written after the part nor unzipped
		downloadFrom(answering(500, "error".getBytes(), 5), bi);
		assertArrayEquals(half, Files.readAllBytes(zip.toPath()));
		assertFalse(book.exists());
		// a server that ignores the range sends the whole file, which replaces the part
		downloadFrom(answering(200, whole, whole.length), bi);
		assertArrayEquals(whole, Files.readAllBytes(zip.toPath()));
		assertTrue(new File(book, "book/book.xml").exists());
		deleteTree(book);
		zip.delete();
	}

	@Test
	public void downloadWithCoverUnzipsAndShowsTheCover() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// All three folders are made first, since this download writes the zip, the unzipped book
		// and the cover.
		for (String d : new String[] { CMetaData.DIR_ZIP, CMetaData.DIR_BOOK, CMetaData.DIR_IMAGE })
			new File(d).mkdirs();
		CBookInfo bi = CBookInfo.GetCBookInfo("B001");
		ImageView iv = new ImageView(context);
		// The cover URL and its local path follow the zip URL and the mode-1 name; the cover is
		// cached under that local path.
		MainActivity.hpdownloader.put(6, new CAsyncDownLoad(context, iv, new ProgressBar(context), bi, 6));
		MainActivity.hpdownloader.get(6).execute(CBookInfo.GetZipFileName(bi, 2), CBookInfo.GetZipFileName(bi, 1),
				CMetaData.URL_Images + bi.getBookCover(), CMetaData.DIR_IMAGE + bi.getBookCover());
		waitUntil(() -> !MainActivity.hpdownloader.containsKey(6));
		assertTrue(new File(CMetaData.DIR_BOOK + "b001/book/book.xml").exists());
		assertEquals(60, iv.getDrawable().getIntrinsicWidth());

		// the cover cached by that download is what the image loader shows
		final ImageView cached = new ImageView(context);
		// The store server answers /none.png with 404, so a picture shown here can only come from
		// the cached file named by the second argument.
		new CAsyncLoadImage(cached).execute("http://library.example/none.png", CMetaData.DIR_IMAGE + bi.getBookCover());
		waitUntil(() -> cached.getDrawable() != null);
		assertEquals(80, cached.getDrawable().getIntrinsicHeight());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void imageLoaderFetchesIntoItsCachePath() throws Exception {
		new File(CMetaData.DIR_IMAGE).mkdirs();
		final ImageView iv = new ImageView(RuntimeEnvironment.getApplication());
		File local = new File(CMetaData.DIR_IMAGE + "b003.png");
		// Deleting the cached copy makes the loader fetch from the server instead of showing an
		// old file.
		local.delete();
		new CAsyncLoadImage(iv).execute(CMetaData.URL_Images + "b003.png", local.getPath());
		waitUntil(() -> iv.getDrawable() != null);
		assertTrue(local.exists());
		// a picture cut short is not kept, so the next load fetches it again
		File cut = new File(CMetaData.DIR_IMAGE + "cut.png");
		// The server declares the full length of the real PNG but sends only its first 40 bytes.
		HttpServer server = answering(200, Files.readAllBytes(local.toPath()), 40);
		// get() blocks this thread until the background work returns its result, so the file can
		// be checked without a looper wait.
		new CAsyncLoadImage(iv).execute("http://library.example:" + server.getAddress().getPort() + "/cut.png", cut.getPath()).get();
		server.stop(0);
		assertFalse(cut.exists());
	}

	@Test
	public void observerControllerShowsThenHidesTheBar() throws Exception {
		final ProgressBar pb = new ProgressBar(RuntimeEnvironment.getApplication());
		// Starting from GONE makes the next assertion show that the task set VISIBLE itself.
		pb.setVisibility(View.GONE);
		new CAsyncFileDownLoadObserverController(RuntimeEnvironment.getApplication(), pb).execute();
		// Checked right after execute, because AsyncTask runs onPreExecute on the calling thread
		// before execute returns.
		assertEquals(View.VISIBLE, pb.getVisibility());
		// The bar is hidden later, by work posted to the main looper, which waitUntil runs.
		waitUntil(() -> pb.getVisibility() == View.INVISIBLE);
	}
}
