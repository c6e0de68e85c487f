/*
 * Read-only bundle of a comment list with its total count and integer average level, all set once
 * in the constructor and exposed through getters.
 */
package com.wellavo.bookcity.data;

import java.util.ArrayList;

public class CommentListInfo {

	private int sum = -1;
	private int avgLevel = 0;
	private ArrayList<CommentModel> commentList;

	public CommentListInfo(ArrayList<CommentModel> commentList, int sum, int avgLevel) {
		this.commentList = commentList;
		this.sum = sum;
		this.avgLevel = avgLevel;
	}

	public ArrayList<CommentModel> getCommentList() {
		return commentList;
	}

	public int getSum() {
		return sum;
	}

	public int getAvgLevel() {
		return avgLevel;
	}

}
