/*
 * Holds one user's account record, with every field kept as a String, including the counts and
 * yes/no style flags. A record is built either positionally through the twelve-argument
 * constructor or from a map whose keys equal the field names. That map shape is what
 * FUseKeysGetValuesStoreHashMapFromJSON returns. Any field whose key the map lacks stays null.
 */
package garlavio.android.sxgb.baseclass;

import java.util.HashMap;

public class CUserInfo {
	private String ID;//编号
	/**
	 * Stored alongside ID as a separate string; nothing here relates or checks the two.
	 */
	private String UserID;
	private String UserName;//姓名
	private String UserSex;//性别
	private String UserBirthday;//出生年月日
	private String UserTelephone;//电话号码
	private String IFPassProtect;//密码保护
	private String PassQuestion;//保护密码索引
	private String UserType;//用户类型
	private String IFLocked;//是否锁定
	/**
	 * Counts are strings, so any arithmetic needs parsing first, for example Integer.parseInt,
	 * which throws NumberFormatException on null or non-numeric text.
	 */
	private String UserGoldCount;//用户金币
	private String UserConsumeCount;//消费金币
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getUserSex() {
		return UserSex;
	}
	public void setUserSex(String userSex) {
		UserSex = userSex;
	}
	public String getUserBirthday() {
		return UserBirthday;
	}
	public void setUserBirthday(String userBirthday) {
		UserBirthday = userBirthday;
	}
	public String getUserTelephone() {
		return UserTelephone;
	}
	public void setUserTelephone(String userTelephone) {
		UserTelephone = userTelephone;
	}
	public String getIFPassProtect() {
		return IFPassProtect;
	}
	public void setIFPassProtect(String iFPassProtect) {
		IFPassProtect = iFPassProtect;
	}
	public String getPassQuestion() {
		return PassQuestion;
	}
	public void setPassQuestion(String passQuestion) {
		PassQuestion = passQuestion;
	}
	public String getUserType() {
		return UserType;
	}
	public void setUserType(String userType) {
		UserType = userType;
	}
	public String getIFLocked() {
		return IFLocked;
	}
	public void setIFLocked(String iFLocked) {
		IFLocked = iFLocked;
	}
	public String getUserGoldCount() {
		return UserGoldCount;
	}
	public void setUserGoldCount(String userGoldCount) {
		UserGoldCount = userGoldCount;
	}
	public String getUserConsumeCount() {
		return UserConsumeCount;
	}
	public void setUserConsumeCount(String userConsumeCount) {
		UserConsumeCount = userConsumeCount;
	}
	/**
	 * Argument order must match the field order exactly, since all twelve parameters are Strings
	 * and a swap compiles without error.
	 */
	public CUserInfo(String iD, String userID, String userName, String userSex,
			String userBirthday, String userTelephone, String iFPassProtect,
			String passQuestion, String userType, String iFLocked,
			String userGoldCount, String userConsumeCount) {
		super();
		ID = iD;
		UserID = userID;
		UserName = userName;
		UserSex = userSex;
		UserBirthday = userBirthday;
		UserTelephone = userTelephone;
		IFPassProtect = iFPassProtect;
		PassQuestion = passQuestion;
		UserType = userType;
		IFLocked = iFLocked;
		UserGoldCount = userGoldCount;
		UserConsumeCount = userConsumeCount;
	}
	/**
	 * Copies only the keys it finds and matches them case-sensitively, so "userName" would be
	 * ignored; an empty map yields an all-null record and a null map throws NullPointerException.
	 */
	public CUserInfo(HashMap<String,String> hm){
		// containsKey followed by get leaves the field null either way when the key is absent or
		// maps to null, for example {"ID":"5"} sets only ID.
		if(hm.containsKey("ID")){this.ID=hm.get("ID");}
		if(hm.containsKey("UserID")){this.UserID=hm.get("UserID");}
		if(hm.containsKey("UserName")){this.UserName=hm.get("UserName");}
		if(hm.containsKey("UserSex")){this.UserSex=hm.get("UserSex");}
		if(hm.containsKey("UserBirthday")){this.UserBirthday=hm.get("UserBirthday");}
		if(hm.containsKey("UserTelephone")){this.UserTelephone=hm.get("UserTelephone");}
		if(hm.containsKey("IFPassProtect")){this.IFPassProtect=hm.get("IFPassProtect");}
		if(hm.containsKey("PassQuestion")){this.PassQuestion=hm.get("PassQuestion");}
		if(hm.containsKey("UserType")){this.UserType=hm.get("UserType");}
		if(hm.containsKey("IFLocked")){this.IFLocked=hm.get("IFLocked");}
		if(hm.containsKey("UserGoldCount")){this.UserGoldCount=hm.get("UserGoldCount");}
		if(hm.containsKey("UserConsumeCount")){this.UserConsumeCount=hm.get("UserConsumeCount");}
	}
}
