/*
 * Serializable comment record; CommentXMLHandler fills every field except mTitle and mUserID, and
 * mGrade is a boxed Double that stays null until set.
 */
package com.wellavo.bookcity.data;

import java.io.Serializable;

/**
 * <p>
 * Title: CommentModel.java
 * <p>
 * Description: 图书评论实体Model,用于解析XML实体类
 * 
 */
public class CommentModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String mID;
	public String mTitle;
	public String mContent;
	public String mBookID;
	public String mUserID;
	public String mUserName;
	public Double mGrade;
	public String mDate;

}
