package com.wellavo.android.bitmap;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;
import android.util.Log;

import com.wellavo.android.AppConfig;
import com.wellavo.android.common.ScreenMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the book's resources: from the unpacked book folder (ScreenMetrics.rootPath, or the
 * shown chapter's folder ScreenMetrics.baseUrl) when AppConfig.useFileSystem is set, else from the
 * app's assets under book/; an absolute path is always a file. A resource that cannot be opened
 * gives null.
 */
public class BitmapLoader2 {
	private static final String ASSET_DIR = "book/";
	private static BitmapLoader2 instance;

	/**
	 * Synchronized, so threads share one lazily made instance.
	 */
	public static synchronized BitmapLoader2 getInstance() {
		if (instance == null)
			instance = new BitmapLoader2();
		return instance;
	}

	/** The file of a resource in the unpacked book folder or the chapter's; absolute paths are kept. */
	public String resolvePath(String path) {
		// A chapter's folder, when baseUrl is set, wins over the book's. For example, rootPath
		// "/x/book/", an empty baseUrl and "p1.xml" give "/x/book/p1.xml".
		return path.startsWith("/") ? path : (ScreenMetrics.baseUrl.length() > 0 ? ScreenMetrics.baseUrl : ScreenMetrics.rootPath) + path;
	}

	/** A resource of the unpacked book folder. */
	public InputStream openStream(String path) {
		try {
			return new FileInputStream(resolvePath(path));
		} catch (IOException e) {
			Log.w("BitmapLoader2", "no file " + path);
			return null;
		}
	}

	/** A resource of the book: from the unpacked folder or from the assets, per AppConfig. */
	public InputStream openStream(Context context, String path) {
		// An absolute path is read from the file system even for a book in the assets.
		if (AppConfig.useFileSystem || path.startsWith("/"))
			return openStream(path);
		try {
			return context.getAssets().open(ASSET_DIR + path);
		} catch (IOException e) {
			Log.w("BitmapLoader2", "no asset " + path);
			return null;
		}
	}

	/** The packed resource as a descriptor (offset and length inside the apk), for the media player. */
	public AssetFileDescriptor openAssetFd(Context context, String path) {
		try {
			// openFd works only for assets stored uncompressed in the apk; a compressed one throws
			// here and gives null.
			return context.getAssets().openFd(ASSET_DIR + path);
		} catch (IOException e) {
			Log.w("BitmapLoader2", "no asset " + path);
			return null;
		}
	}

	/** Where prepareFile puts a resource for another app to open: the external storage root. */
	public File getFile(Context context, String name) {
		return new File(Environment.getExternalStorageDirectory(), name);
	}

	/** Copies the book resource name to getFile(context, name) and gives that file; null on failure. */
	public File prepareFile(Context context, String name) {
		File file = getFile(context, name);
		InputStream in = openStream(context, name);
		if (in == null)
			return null;
		try {
			// Makes the parent folders for a name that has subfolders.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			// Copies until read gives -1 at the end of the stream.
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			out.close();
			return file;
		} catch (IOException e) {
			Log.w("BitmapLoader2", "cannot copy " + name + ": " + e);
			return null;
		} finally {
			// The input is closed on success and on failure alike.
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
