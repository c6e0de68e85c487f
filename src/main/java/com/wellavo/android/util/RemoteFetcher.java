package com.wellavo.android.util;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Fetches a page of the book from an address into the book: the file at source is written to
 * target, and the page it brings is the target's name without its extension.
 */
class RemoteFetcher {
	/** The fetched page's id, or null when source cannot be read. */
	static String download(String source, String target) {
		try {
			InputStream in = new URL(source).openStream();
			try {
				Files.copy(in, new File(target).toPath(), StandardCopyOption.REPLACE_EXISTING);
			} finally {
				in.close();
			}
			return new File(target).getName().replaceAll("\\.[^.]*$", "");
		} catch (Exception e) {
			return null;
		}
	}
}
