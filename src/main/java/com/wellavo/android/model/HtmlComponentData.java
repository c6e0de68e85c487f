package com.wellavo.android.model;

/**
 * An html page shown in a component: its folder in the book and its file name there.
 */
public class HtmlComponentData extends ComponentData {
    /**
     * Bound by name from the component's attributes by PageLoader, so a rename changes the
     * attribute read.
     */
    private String directory;
    private String fileName;

    public String getDirectory() {
        return directory;
    }

    public String getFileName() {
        return fileName;
    }
}
