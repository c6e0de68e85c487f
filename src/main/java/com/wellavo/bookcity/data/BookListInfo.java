/*
 * Pairs a list of untyped items with a count, where -1 is the count that both init and clear
 * restore.
 */
package com.wellavo.bookcity.data;

import java.util.ArrayList;

public class BookListInfo {

	private ArrayList<Object> bookList;
	private int sum = -1;

	public BookListInfo(ArrayList<Object> bookList, int sum) {
		this.bookList = bookList;
		this.sum = sum;
	}

	public ArrayList<Object> getBookList() {
		return bookList;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public void init() {
		bookList = new ArrayList<Object>();
		sum = -1;
	}

	/**
	 * After clear, getBookList returns null until init supplies a fresh empty list.
	 */
	public void clear() {
		if (bookList != null) {
			bookList.clear();
			bookList = null;
		}
		sum = -1;
	}

}
