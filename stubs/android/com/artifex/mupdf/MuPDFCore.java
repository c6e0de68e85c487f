/*
 * Stand-in for MuPDF's document core (the MuPDF Android viewer is served by no registry here).
 * It renders nothing: it opens the file to check that it is there and names it in the log.
 */
package com.artifex.mupdf;

import java.io.File;
import java.io.FileNotFoundException;

import android.util.Log;

public class MuPDFCore {
	private final String path;

	public MuPDFCore(String path) throws FileNotFoundException {
		if (!new File(path).isFile())
			throw new FileNotFoundException(path);
		this.path = path;
		Log.i("MuPDF", "open " + path);
	}

	/** Closes the document. */
	public void b() {
		Log.i("MuPDF", "close " + path);
	}
}
