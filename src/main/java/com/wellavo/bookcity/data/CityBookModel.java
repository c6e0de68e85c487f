/*
 * Serializable book record whose string fields default to empty strings, so they read as "" rather
 * than null until set. Numeric fields start at zero and the comment list starts empty.
 */
package com.wellavo.bookcity.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图书城图书实体
 */
public class CityBookModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String mBookID = "";
	public String mBookName = "";
	public String mCoverPath = "";
	public String mCoverUrl = "";
	public String mDescripation = "";
	public String mBookUrl = "";
	public String mBookLocalPath = "";
	public String mPublisherName = "";
	public String mAuthor = "";
	public double mPrice;
	public String mTryBookID = "";
	public String mTryBookLocalPath = "";
	public String mTryBookUrl = "";
	public String mPublishDT = "";
	public int mCommentSum;
	public double mLevel;
	/**
	 * Unlike the other string fields, mCategory has no default and stays null until assigned.
	 */
	public String mCategory;
	public boolean isBuyed = false;

	public ArrayList<CommentModel> mCommentList = new ArrayList<CommentModel>();

	public CityBookModel() {
	}

	public CityBookModel(String bookID, String bookName) {
		this.mBookID = bookID;
		this.mBookName = bookName;
	}
}
