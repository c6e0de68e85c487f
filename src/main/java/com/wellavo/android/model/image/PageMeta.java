/*
 * Plain holder of four public string fields; it has no behavior.
 */
package com.wellavo.android.model.image;

public class PageMeta {
	public String id;
	public String type;
	public String path;
	public String title;
}
