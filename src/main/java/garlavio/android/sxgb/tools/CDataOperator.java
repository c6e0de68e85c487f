/*
 * Wraps a SQLite database from CDataBaseModel with insert, update, delete, count and paged-select
 * methods over four tables: mycollect, ShouCang, UserInfo and FirstStartAPP. Each insert method
 * first calls the matching count method with a where clause built from the key value, and inserts
 * only when that count is 0. Count and select methods take a raw where string, with null treated
 * as empty, placed right after the table name; the selects page with limit offset,maxResult.
 * Except insertFirstStartAPP, every method catches exceptions, logs most of them, and returns 0, a
 * possibly partial list, or null.
 */
package garlavio.android.sxgb.tools;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import garlavio.android.sxgb.baseclass.CBookInfo;
import garlavio.android.sxgb.baseclass.CShouCang;
import garlavio.android.sxgb.baseclass.CUserInfo;

public class CDataOperator
{
    /**
     * Stores the given model rather than creating one, so operators built from the same model work
     * through the same helper object.
     */
    public CDataOperator(CDataBaseModel dbm)
    {
        dbModel=dbm;
    }
    
    /**
     * Builds a new model from the context, so each operator made this way has its own helper.
     */
    public CDataOperator(Context con)
    {
        dbModel=new CDataBaseModel(con);
    }
    
    /**
     * Public, so callers may replace it; every method asks it for a database on each call rather
     * than keeping one.
     */
    public CDataBaseModel dbModel;//数据库模型
    
    //转义单引号，防止拼接到SQL条件中的值破坏语句
    private static String escapeSql(String value)
    {
        // Doubles each single quote so the value stays inside the quoted literal, e.g. O'Neil
        // becomes O''Neil; null is returned as is and then concatenates as the text null.
        return (value==null)?null:value.replace("'","''");
    }
    
    //数据库中插入数据
    public void insert(CBookInfo bi)
    {
        try
        {
            SQLiteDatabase db=dbModel.getWritableDatabase();
            
            // The count method cannot take bound arguments, so the key is quoted and escaped into
            // the where text here.
            String strwhere=" where BookNum='"+escapeSql(bi.getBookNum())+"' ";
            // Inserts only when no row has this BookNum, so this path adds at most one row per
            // BookNum; a failing count returns 0, so the insert is still tried.
            if(this.query(strwhere)==0)
            {
                String sqlStr="insert into mycollect(BookNum,BookName,BookCover,BookCoverGray,IPadFile,APhoneFile,FileSize,DownSize)values(?,?,?,?,?,?,?,?)";
                // FileSize and DownSize start at 0, which query reads back as an incomplete
                // download.
                db.execSQL(sqlStr,new Object[]{bi.getBookNum(),bi.getBookName(),bi.getBookCover(),bi.getBookCoverGray(),bi.getIPadFile(),bi.getAPhoneFile(),0,0});
            }
        }
        catch (Exception e)
        {
            Log.v("yhm","CDataOperator.insert():"+e.getMessage());
        }
    }
  
    //数据库中更新数据
    public void update(CBookInfo bi)
    {
        try
        {
            SQLiteDatabase db=dbModel.getWritableDatabase();
            
            String sqlStr="update mycollect set FileSize=?,DownSize=? where BookNum=?";
            // Only the two size columns change; a BookNum with no row updates nothing without
            // error, and a null getRbdkey() ends in the logged exception.
            db.execSQL(sqlStr,new Object[]{bi.getRbdkey().getFileSize(),bi.getRbdkey().getDownSize(),bi.getBookNum()});
        }
        catch (Exception e)
        {
            Log.v("yhm","CDataOperator.update():"+e.getMessage());
        }
    }
    
    //数据库中删除数据
    public void delete(CBookInfo bi)
    {
        try
        {
            SQLiteDatabase db=dbModel.getWritableDatabase();
            
            String sqlStr="delete from mycollect where BookNum=?";
            // Deleting a BookNum that is not stored is not an error.
            db.execSQL(sqlStr,new String[]{bi.getBookNum()});
        }
        catch (Exception e)
        {
            Log.v("yhm","CDataOperator.delete():"+e.getMessage());
        }
    }

    //数据库中查询数据
    public ArrayList<CBookInfo> query(int offset,int maxResult,String strwhere)
    {
        ArrayList<CBookInfo> albis=new ArrayList<CBookInfo>();//CBookInfo数组表
        try
        {
            // Null becomes empty so the select covers the whole table.
            strwhere=(strwhere==null)?"":strwhere;
            
            SQLiteDatabase db=dbModel.getReadableDatabase();
            
            // strwhere must be empty or start with where, since it sits between the table name and
            // order by; e.g. offset 10 and maxResult 5 return the 11th to 15th rows by BookNum.
            String sqlStr="select BookNum,BookName,BookCover,BookCoverGray,IPadFile,APhoneFile,FileSize,DownSize from mycollect "+strwhere+" order by BookNum asc limit ?,?";
            Cursor cursor=db.rawQuery(sqlStr,new String[]{String.valueOf(offset),String.valueOf(maxResult)});
            while(cursor.moveToNext())
            {
                // Columns are looked up by name, so the order in the select list does not matter
                // here.
                String BookNum=cursor.getString(cursor.getColumnIndex("BookNum"));
                String BookName=cursor.getString(cursor.getColumnIndex("BookName"));
                String BookCover=cursor.getString(cursor.getColumnIndex("BookCover"));
                String BookCoverGray=cursor.getString(cursor.getColumnIndex("BookCoverGray"));
                String IPadFile=cursor.getString(cursor.getColumnIndex("IPadFile"));
                String APhoneFile=cursor.getString(cursor.getColumnIndex("APhoneFile"));
                
                long FileSize=cursor.getLong(cursor.getColumnIndex("FileSize"));
                long DownSize=cursor.getLong(cursor.getColumnIndex("DownSize"));

                boolean fileIsComplete=false;

                // A download counts as complete only when some bytes were recorded and they equal
                // FileSize: 500/500 gives true, 0/0 or 300/500 give false.
                if(DownSize>0)
                	if(FileSize==DownSize)
                		fileIsComplete=true;

                CResumeBrokenDownKey rbdkey=new CResumeBrokenDownKey(fileIsComplete,FileSize,DownSize);

                CBookInfo bi=new CBookInfo(BookNum,BookName,BookCover,BookCoverGray,IPadFile,APhoneFile,rbdkey);
                
                albis.add(bi);
            }
            cursor.close();
            return albis;
        }
        catch (Exception e)
        {
            Log.v("yhm","CDataOperator.query():"+e.getMessage());        
            // Rows added before the failure stay in the list, so the result can be partial rather
            // than empty.
            return albis;//出错后则返回大小为0的albis对象
        }
    }
    
    //数据库中查询数据条数
    public int query(String strwhere)
    {
        int value=0;
        
        try
        {
            strwhere=(strwhere==null)?"":strwhere;
            
            SQLiteDatabase db=dbModel.getReadableDatabase();
            
            // strwhere is appended as raw SQL, so values inside it must already be quoted and
            // escaped, as insert does with escapeSql.
            String sqlStr="select count(*) as count from mycollect "+strwhere;
            Cursor cursor=db.rawQuery(sqlStr,null);
            // count(*) yields one row, so the loop sets value once; value stays 0 if anything
            // fails.
            while(cursor.moveToNext())
            {
                value=cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
            return value;
        }
        catch (Exception e)
        {
            Log.v("yhm","CDataOperator.query():"+e.getMessage());        
            return value;//出错后则返回0
        }
    }
    
    //数据库中插入收藏图书数据
    public void insertShouCang(CBookInfo bi)
    {
        try
        {
            SQLiteDatabase db=dbModel.getWritableDatabase();
            
            // Same check-then-insert as insert, keyed on BookNum in ShouCang.
            String strwhere=" where BookNum='"+escapeSql(bi.getBookNum())+"' ";
            if(this.queryShouCang(strwhere)==0)
            {
                String sqlStr="insert into ShouCang(BookNum,BookName,BookAuthor,BookCover)values(?,?,?,?)";
                // Unlike mycollect, ShouCang rows hold the author and have no size columns.
                db.execSQL(sqlStr,new Object[]{bi.getBookNum(),bi.getBookName(),bi.getBookAuthor(),bi.getBookCover()});
            }
        }
        catch (Exception e)
        {
            Log.v("yhm","CDataOperator.insertShouCang():"+e.getMessage());
        }
    }

    //数据库中删除收藏图书数据
    public void deleteShouCang(CBookInfo bi)
    {
        try
        {
            SQLiteDatabase db=dbModel.getWritableDatabase();
            
            String sqlStr="delete from ShouCang where BookNum=?";
            db.execSQL(sqlStr,new String[]{bi.getBookNum()});
        }
        catch (Exception e)
        {
            Log.v("yhm","CDataOperator.deleteShouCang():"+e.getMessage());
        }
    }

    //数据库中查询收藏图书数据条数
    public int queryShouCang(String strwhere)
    {
        int value=0;
        
        try
        {
            strwhere=(strwhere==null)?"":strwhere;
            
            SQLiteDatabase db=dbModel.getReadableDatabase();
            
            String sqlStr="select count(*) as count from ShouCang "+strwhere;
            Cursor cursor=db.rawQuery(sqlStr,null);
            while(cursor.moveToNext())
            {
                value=cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
            return value;
        }
        catch (Exception e)
        {
            Log.v("yhm","CDataOperator.queryShouCang():"+e.getMessage());
            return value;//出错后则返回0
        }
    }
    
    //数据库中查询收藏图书数据
    public ArrayList<CShouCang> queryShouCang(int offset,int maxResult,String strwhere)
    {
        ArrayList<CShouCang> alshouCangs=new ArrayList<CShouCang>();//CShouCang数组表
        try
        {
            strwhere=(strwhere==null)?"":strwhere;
            
            SQLiteDatabase db=dbModel.getReadableDatabase();
            
            // Same paging rule as query: offset and maxResult are bound to limit, ordered by
            // BookNum.
            String sqlStr="select BookNum,BookName,BookAuthor,BookCover from ShouCang "+strwhere+" order by BookNum asc limit ?,?";
            Cursor cursor=db.rawQuery(sqlStr,new String[]{String.valueOf(offset),String.valueOf(maxResult)});
            while(cursor.moveToNext())
            {
                String BookNum=cursor.getString(cursor.getColumnIndex("BookNum"));
                String BookName=cursor.getString(cursor.getColumnIndex("BookName"));
                String BookAuthor=cursor.getString(cursor.getColumnIndex("BookAuthor"));
                String BookCover=cursor.getString(cursor.getColumnIndex("BookCover"));
                
                CShouCang sc=new CShouCang(BookNum,BookName,BookAuthor,BookCover);
                
                alshouCangs.add(sc);
            }
            cursor.close();
            return alshouCangs;
        }
        catch (Exception e)
        {
            Log.v("yhm","queryShouCang.query():"+e.getMessage());
            return alshouCangs;//出错后则返回已读取到的alshouCangs对象
        }
    }
    
    //数据库中插入用户数据
    public void insertUserInfo(CUserInfo ui)
    {
        try
        {
            SQLiteDatabase db=dbModel.getWritableDatabase();
            
            // Duplicates are detected by UserID only; ID plays no part in the check.
            String strwhere=" where UserID='"+escapeSql(ui.getUserID())+"' ";
            if(this.queryUserInfo(strwhere)==0)
            {
                String sqlStr="insert into UserInfo(ID,UserID,"
                		+"UserName,"
                		+"UserSex,"
                		+"UserBirthday,"
                		+"UserTelephone,"
                		+"IFPassProtect,"
                		+"PassQuestion,"
                		+"UserType,"
                		+"IFLocked,"
                		+"UserGoldCount,"
                		+"UserConsumeCount"
            		+")values(?,?,?,?,?,?,?,?,?,?,?,?)";
                // Twelve values are bound in the same order as the twelve columns and
                // placeholders; a new column needs a placeholder and argument at the same
                // position.
                db.execSQL(sqlStr,new Object[]{ui.getID(),ui.getUserID(),
                		ui.getUserName(),
                		ui.getUserSex(),
                		ui.getUserBirthday(),
                		ui.getUserTelephone(),
                		ui.getIFPassProtect(),
                		ui.getPassQuestion(),
                		ui.getUserType(),
                		ui.getIFLocked(),
                		ui.getUserGoldCount(),
                		ui.getUserConsumeCount()
                });
            }
        }
        catch (Exception e)
        {
            Log.v("yhm","CDataOperator.insertUserInfo():"+e.getMessage());
        }
    }
  
    //数据库中更新用户数据
    public void updateUserInfo(CUserInfo ui)
    {
        try
        {
            SQLiteDatabase db=dbModel.getWritableDatabase();
            
            String sqlStr="update UserInfo set UserName=?,UserSex=?,UserTelephone=? where UserID=?";
            // Only name, sex and telephone change; birthday, gold and consume counts and the other
            // fields keep their stored values.
            db.execSQL(sqlStr,new Object[]{ui.getUserName(),ui.getUserSex(),ui.getUserTelephone(),ui.getUserID()});
        }
        catch (Exception e)
        {
            Log.v("yhm","CDataOperator.updateUserInfo():"+e.getMessage());
        }
    }

    //数据库中删除用户数据
    public void deleteUserInfo(CUserInfo ui)
    {
        try
        {
            SQLiteDatabase db=dbModel.getWritableDatabase();
            
            String sqlStr="delete from UserInfo where UserID=?";
            db.execSQL(sqlStr,new String[]{ui.getUserID()});
        }
        catch (Exception e)
        {
            Log.v("yhm","CDataOperator.deleteUserInfo():"+e.getMessage());
        }
    }
    
    //数据库中查询用户数条数
    public int queryUserInfo(String  strwhere)
    {
        int value=0;
        
        try
        {
            strwhere=(strwhere==null)?"":strwhere;
            
            SQLiteDatabase db=dbModel.getReadableDatabase();
            
            String sqlStr="select count(*) as count from UserInfo "+strwhere;
            Cursor cursor=db.rawQuery(sqlStr,null);
            while(cursor.moveToNext())
            {
                value=cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
            return value;
        }
        catch (Exception e)
        {
            Log.v("yhm","CDataOperator.queryUserInfo():"+e.getMessage());    
            return value;
        }
    }
    
    
    //数据库中查询用户数据
    public CUserInfo queryUserInfo(int offset,int maxResult,String strwhere)
    {
        // Stays null when no row matches or an error occurs.
        CUserInfo ui=null;
        try
        {
            strwhere=(strwhere==null)?"":strwhere;
            
            SQLiteDatabase db=dbModel.getReadableDatabase();
            
            String sqlStr="select ID,UserID,"
            	+"UserName,"
            	+"UserSex,"
            	+"UserBirthday,"
            	+"UserTelephone,"
            	+"IFPassProtect,"
            	+"PassQuestion,"
            	+"UserType,"
            	+"IFLocked,"
            	+"UserGoldCount,"
            	+"UserConsumeCount from UserInfo "+strwhere+" order by UserID asc limit ?,?";
            // maxResult limits the select, but only the first row is read; e.g. offset 0 gives the
            // user with the smallest UserID matching strwhere.
            Cursor cursor=db.rawQuery(sqlStr,new String[]{String.valueOf(offset),String.valueOf(maxResult)});
          
            if(cursor.moveToNext())
            {
                String ID=cursor.getString(cursor.getColumnIndex("ID"));
                String UserID=cursor.getString(cursor.getColumnIndex("UserID"));
                String UserName=cursor.getString(cursor.getColumnIndex("UserName"));
                String UserSex=cursor.getString(cursor.getColumnIndex("UserSex"));
                String UserBirthday=cursor.getString(cursor.getColumnIndex("UserBirthday"));
                
                String UserTelephone=cursor.getString(cursor.getColumnIndex("UserTelephone"));
                String IFPassProtect=cursor.getString(cursor.getColumnIndex("IFPassProtect"));
                String PassQuestion=cursor.getString(cursor.getColumnIndex("PassQuestion"));
                String UserType=cursor.getString(cursor.getColumnIndex("UserType"));
                String IFLocked=cursor.getString(cursor.getColumnIndex("IFLocked"));
                
                // Counts are read as text because CUserInfo takes every field as a String.
                String UserGoldCount=cursor.getString(cursor.getColumnIndex("UserGoldCount"));
                String UserConsumeCount=cursor.getString(cursor.getColumnIndex("UserConsumeCount"));

                
                
                ui=new CUserInfo(ID,UserID,UserName,UserSex,UserBirthday,UserTelephone,IFPassProtect,PassQuestion,UserType,IFLocked,UserGoldCount,UserConsumeCount);

                
            }
            cursor.close();
        }
        catch (Exception e)
        {
            Log.v("yhm","CDataOperator.query():"+e.getMessage());
        }
        return ui;//没有数据或出错时返回null
    }
    
 
    
    //数据库中插入数据
    public void insertFirstStartAPP()
    {
        // No try here, so a database error from this method reaches the caller.
        SQLiteDatabase db=dbModel.getWritableDatabase();
        
        // Flag 1 marks a recorded start; inserting only when no such row exists keeps this path
        // from adding a second one.
        String strwhere=" where Flag=1";
        if(this.queryFirstStartAPP(strwhere)==0)
        {
            String sqlStr="insert into FirstStartAPP(Flag)values(?)";
            db.execSQL(sqlStr,new Object[]{1});
        }
    }
    
    
    //数据库中查询是否第一次启动
    public int queryFirstStartAPP(String strwhere)
    {
        int value=0;
        
        try
        {
            strwhere=(strwhere==null)?"":strwhere;
            
            SQLiteDatabase db=dbModel.getReadableDatabase();
            
            String sqlStr="select count(*) as count from FirstStartAPP "+strwhere;
            Cursor cursor=db.rawQuery(sqlStr,null);
            while(cursor.moveToNext())
            {
                value=cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
            return value;
        }
        catch (Exception e)
        {
        
            // Errors are not logged; returning 0 makes insertFirstStartAPP try the insert.
            return 0;//出错后则返回0
        }
    }
}
