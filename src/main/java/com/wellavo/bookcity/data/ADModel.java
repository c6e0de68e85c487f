/*
 * Serializable data holder for one ad entry; the two-argument constructor sets only the image path
 * and book ID, leaving the other fields null or zero.
 */
package com.wellavo.bookcity.data;

import java.io.Serializable;

/**
 * 广告model
 * 
 */
public class ADModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public int mImgType;
	public String mImgUrl;
	public String mAdID;
	public String mImgPath;
	public String mTopBarID;
	public String mBookID;
	public String mBookName;
	public int mSeq;

	public ADModel() {
	}

	public ADModel(String imgPath, String bookID) {
		this.mImgPath = imgPath;
		this.mBookID = bookID;
	}
}
