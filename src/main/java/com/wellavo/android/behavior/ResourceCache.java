/*
 * Singleton map from page id to loaded PageData: get returns a stored entry, or loads it through
 * PageLoader and stores it.
 */
package com.wellavo.android.behavior;

import android.content.Context;
import android.os.AsyncTask;

import com.wellavo.android.data.PageLoader;
import com.wellavo.android.model.PageData;

import java.util.HashMap;

public class ResourceCache {

    private HashMap cache = new HashMap();

    private static ResourceCache instance = null;

    private AsyncTask loadTask = null;

    public static ResourceCache getInstance() {
        if (instance == null) {
            instance = new ResourceCache();
        }
        return instance;
    }


    private PageData load(Context context, String pageId) {
        PageData pageData = PageLoader.getInstance().loadPage(context, pageId);
        cache.put(pageId, pageData);
        return  pageData;
    }

    public PageData get(Context context, String pageId) {
        // Testing containsKey rather than null means a stored null result is returned again
        // without reloading.
        if(cache.containsKey(pageId)) {
            return (PageData) cache.get(pageId);
        } else {
            return load(context, pageId);
        }
    }

    public void clear() {
        cache.clear();
    }

    /**
     * Besides clearing, reset drops the singleton so the next getInstance call creates a fresh
     * cache.
     */
    public void reset() {
        cache.clear();
        instance = null;

    }

}
