/*
 * Serializable holder for a banner's image path, image URL and linked IDs; the two-argument
 * constructor fills only the path and URL.
 */
package com.wellavo.bookcity.data;

import java.io.Serializable;

public class BannerModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public String mImgPath;
	public String mImgUrl;
	public String mBookID;
	public String mAdID;
	public int mImgType;

	public BannerModel() {
	}

	public BannerModel(String iconPath, String url) {
		mImgPath = iconPath;
		mImgUrl = url;
	}
}
