/*
 * Describes a book section by name, version and page list, and at construction copies the debug
 * flag, base URL, logging flag and defaults from global settings.
 */
package com.wellavo.android.model;

import com.wellavo.android.AppConfig;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.data.PageLoader;
import java.util.ArrayList;

public class BookSection {
    public String name;
    public String version;
    PageLoader mode;
    public ArrayList<String> pages;
    public String baseUrl;
    public String locale;
    public boolean logging;
    public ArrayList defaults;
    public String token;
    public boolean debug;

    public BookSection() {
        pages = new ArrayList();
        debug = AppConfig.DEBUG;
        baseUrl = ScreenMetrics.baseUrl;
        logging = ScreenMetrics.logging;
        // The current page's key is read as the token only when logging is on; any exception along
        // that call chain is swallowed and token stays null.
        if (logging) {
            try {
                token = BookController.getInstance().getCurrentPage().getPageData().getKey();
            } catch(Exception e) {

            }
        }
        // This is the same list object held in ScreenMetrics, not a copy.
        defaults = ScreenMetrics.defaults;
        mode = PageLoader.DEFAULT;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPages(ArrayList pages) {
        this.pages = pages;
    }


    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getName()
    {
        return name;
    }

    public ArrayList<String> getPages()
    {
        return pages;
    }

    public String getVersion()
    {
        return version;
    }
}
