/*
 * Singleton keeping one MuPDF document open: open replaces the current one only when the path
 * changes, and close tears it down.
 */
package com.wellavo.android.behavior;

import com.artifex.mupdf.MuPDFCore;

public class PdfManager {
    private static PdfManager instance;

    public MuPDFCore core;

    public String path;

    public static PdfManager getInstance() {
        if (instance == null) {
            instance = new PdfManager();
        }
        return instance;
    }

    public void open(String path) {
        if (core == null || this.path == null || !this.path.equals(path)) {
            close();
            this.path = path;
            try {
                core = new MuPDFCore(path);
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }

    public void close() {
        if (core != null) {
            core.b();
            core = null;
        }
    }
}
