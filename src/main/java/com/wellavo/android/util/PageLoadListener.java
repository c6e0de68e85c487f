package com.wellavo.android.util;

/**
 * Told which page a remote load has brought: it goes to the page, or plays it.
 */
public interface PageLoadListener {
	/**
	 * pageId is the id of the loaded page, the name of its xml file without ".xml".
	 */
	void gotoPageAsync(String pageId);

	void playPageById(String pageId);
}
