/*
 * Serializable category node; childList starts empty so children can be added at once, and nesting
 * CategoryModel instances in it forms a tree.
 */
package com.wellavo.bookcity.data;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String mCatCode;
	public String mName;
	public String mCatID;
	public String mParentCatID;
	public ArrayList<CategoryModel> childList = new ArrayList<CategoryModel>();
	public int mStart = 0;
	public int mSize = 10;
	public boolean isShow = false;
}
