/*
 * Opens the app's SQLite database "sxgb.db" at schema version 1 and builds its tables the first
 * time the file is created. mycollect holds books with their download paths and their total and
 * saved byte counts, ShouCang holds books with authors, UserInfo holds a user's profile fields,
 * and FirstStartAPP holds a single flag column.
 */
package garlavio.android.sxgb.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CDataBaseModel extends SQLiteOpenHelper {

	public CDataBaseModel(Context context) {
		super(context, "sxgb.db", null,
				1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建我的收藏表
		String strSql = "Create table mycollect(" + "_id INTEGER primary key autoincrement,"
				+ "BookNum nvarchar(100),"		//书籍编号
				+ "BookName nvarchar(100),"	//书籍名称
				+ "BookCover nvarchar(100)," 	//书籍封面
				+ "BookCoverGray nvarchar(100),"//书籍灰色封面
				+ "IPadFile nvarchar(100),"	//书籍IPad下载路径
				+ "APhoneFile nvarchar(100),"	//书籍手机下载路径
				+ "FileSize INTEGER,"			//文件大小
				+ "DownSize INTEGER)";			//已下载文件大小
		db.execSQL(strSql);
		//创建收藏表
		strSql="Create table ShouCang(_id INTEGER primary key autoincrement,"
				+ "BookNum nvarchar(100),"		//书籍编号
				+ "BookName nvarchar(100),"	//书籍名称
				+ "BookAuthor nvarchar(100)," 	//作者名称
				+ "BookCover nvarchar(100))";	//书籍封面
		db.execSQL(strSql);
		//创建用户登录信息表
		strSql="CREATE TABLE UserInfo(_id INTEGER primary key autoincrement,"
				+"ID nvarchar(100),"
				+"UserID nvarchar(100),"
				+"UserName nvarchar(100),"
				+"UserSex nvarchar(100),"
				+"UserBirthday nvarchar(100),"
				+"UserTelephone nvarchar(100),"
				+"IFPassProtect nvarchar(100),"
				+"PassQuestion nvarchar(100),"
				+"UserType nvarchar(100),"
				+"IFLocked nvarchar(100),"
				+"UserGoldCount nvarchar(100),"
				+"UserConsumeCount nvarchar(100))";
		db.execSQL(strSql);
		//创建程序启动表
		strSql="CREATE TABLE FirstStartAPP (_id INTEGER primary key autoincrement,Flag INTEGER)";
		db.execSQL(strSql);
	}

	/**
	 * A version number higher than the 1 passed above calls this method, which leaves existing
	 * tables as they are; onCreate runs only when the database file does not yet exist.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
