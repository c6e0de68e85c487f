package com.wellavo.bookcity.data;

/**
 * <p>Title: User.java</p>
 * <p>Description: 用户Model类</p>
 */
public class User {
	public String userID;
	public String userName;
	public String nickName;
}
