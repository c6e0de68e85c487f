package com.wellavo.android.bitmap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.graphics.Bitmap;

import com.wellavo.android.AppConfig;
import com.wellavo.android.common.ScreenMetrics;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {
	Context context = RuntimeEnvironment.getApplication();

	@After
	public void packedBook() {
		AppConfig.useFileSystem = false;
		ScreenMetrics.rootPath = "";
	}

	@Test
	public void packedBookImagesComeFromTheAssetsSampledToTheSizeAsked() {
		assertArrayEquals(new int[] { 64, 48 }, BitmapLoader.getImageSize(context, "images/cover.png"));
		Bitmap sampled = BitmapLoader.loadBitmap("images/cover.png", context, 16, 12);
		assertEquals(16, sampled.getWidth());
		assertEquals(12, sampled.getHeight());
		assertEquals(32, BitmapLoader.loadBitmap("images/cover.png", context, 17, 12).getWidth());
		Bitmap exact = BitmapLoader.load("images/cover.png", context, new int[] { 20, 10 });
		assertEquals(20, exact.getWidth());
		assertEquals(10, exact.getHeight());
	}

	@Test
	public void unpackedBookImagesComeFromItsFolder() throws Exception {
		File root = new File(context.getFilesDir(), "b001");
		new File(root, "images").mkdirs();
		FileOutputStream out = new FileOutputStream(new File(root, "images/page.png"));
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		AppConfig.useFileSystem = true;
		ScreenMetrics.rootPath = root.getPath() + "/";

		assertEquals(new File(root, "images/page.png").getPath(), BitmapLoader2.getInstance().resolvePath("images/page.png"));
		assertEquals(20, BitmapLoader.loadBitmap("images/page.png", context, 20, 20).getWidth());
		// the assets are not read for an unpacked book
		assertNull(BitmapLoader2.getInstance().openStream(context, "images/cover.png"));
	}

	@Test
	public void aMissingResourceGivesNothing() {
		assertNull(BitmapLoader2.getInstance().openStream(context, "images/none.png"));
		assertNull(BitmapLoader.loadBitmap("images/none.png", context, 10, 10));
		assertNull(BitmapLoader.loadDrawable(context, "images/none.png"));
		assertArrayEquals(new int[] { 0, 0 }, BitmapLoader.getImageSize(context, "images/none.png"));
		assertNull(BitmapLoader2.getInstance().prepareFile(context, "none.pdf"));
	}
}
