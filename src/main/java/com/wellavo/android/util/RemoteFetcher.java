package com.wellavo.android.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a page of the book from an address into the book: the file at source is written to
 * target, and the page it brings is the target's name without its extension.
 */
public class RemoteFetcher {
	/** The fetched page's id, or null when source cannot be read. */
	static String download(String source, String target) {
		try {
			save(source, new File(target));
			// Strips only the last extension: "p12.xml" gives "p12", and "a.b.xml" gives "a.b".
			return new File(target).getName().replaceAll("\\.[^.]*$", "");
		} catch (Exception e) {
			// Any failure, including a malformed address, gives null.
			return null;
		}
	}

	/** The file at address, copied to target; gives target's path. */
	public static String save(String address, File target) throws IOException {
		InputStream in = new URL(address).openStream();
		try {
			// Overwrites target when it already exists.
			FileOutputStream out = new FileOutputStream(target);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
			} finally {
				// Closed in finally blocks, output before input, so both streams close when a copy
				// fails.
				out.close();
			}
		} finally {
			in.close();
		}
		return target.getPath();
	}
}
