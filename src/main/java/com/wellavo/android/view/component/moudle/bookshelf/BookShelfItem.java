/*
 * Holds one book on the shelf: its file, cover and icon paths, author, title, link, a position, a
 * download status, and an id drawn from a shared counter.
 */
package com.wellavo.android.view.component.moudle.bookshelf;

import android.content.Context;

import com.wellavo.android.behavior.BookController;

/**
 * 用来封装书封的数据实体类
 * @see BookShelfUIComponent
 */
public class BookShelfItem {
    public String filePath;
    public String coverPath;
    public String iconPath;
    public String author;
    public String title;
    public String link;
   public int position = 0;
    /** 0: not downloaded, 1: downloaded, 2: downloading */
    public int status = 0;

    public int id;
    /**
     * Each new item takes the next value of this static counter, so ids differ between items made
     * in one run.
     */
    public static int idCounter = 233232423;
    Context appContext = BookController.getInstance().activity;
    public BookShelfItem() {
        id = idCounter++;
        
    }

}
