/*
 * Keeps the bookmarked page keys of the open book in one static list, saved through BookStatusUtil
 * under a fixed prefix plus the book id. loadMarks reads the list back, or starts an empty one,
 * and refreshes the shared field. removeMark reloads the list before deleting. addMark uses
 * whatever the field already holds, so loadMarks must have run first.
 */
package com.wellavo.android.BookMark;

import com.wellavo.android.WellavoLayoutActivity;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.util.BookStatusUtil;

import java.util.ArrayList;

public class BookMarkStore {
	private static final String MARK_LIST_KEY = "com.wellavo.appbook.marklist";
	private static ArrayList markList;

	public static ArrayList loadMarks(WellavoLayoutActivity activity) {
		markList = (ArrayList) BookStatusUtil.readObject(activity,
				"com.wellavo.appbook.marklist"
						+ BookController.getInstance().getBookData().getId());
		if (markList == null) 
			markList = new ArrayList<String>();
		return markList;
	}

	public static void removeMark(WellavoLayoutActivity activity, int index) {
		loadMarks(activity);
		markList.remove(index);
		BookStatusUtil.saveObject(activity, "com.wellavo.appbook.marklist"
				+ BookController.getInstance().getBookData().getId(),
				markList);
	}

	public static void addMark(WellavoLayoutActivity activity) {
		String key = "com.wellavo.appbook.marklist"
				+ BookController.getInstance().getBookData().getId();
		String pageId = BookController.getInstance()
				.getCurrentPage().getPageData().getKey();

		// Duplicates are skipped: if the page is already marked, nothing is saved and the panel
		// stays open.
		if (!markList.contains(pageId)){
			markList.add(pageId);
			BookStatusUtil.saveObject(activity, key, markList);
			activity.closeMarkView();
		}
	}
}
