/*
 * Holds one favourites row as immutable strings.
 */
package garlavio.android.sxgb.baseclass;

/**
 * 收藏：one row of the ShouCang (favourites) table.
 */
public class CShouCang {
	private String BookNum;
	private String BookName;
	private String BookAuthor;
	private String BookCover;

	/**
	 * The values are stored as given, nulls included.
	 */
	public CShouCang(String _BookNum, String _BookName, String _BookAuthor, String _BookCover) {
		BookNum = _BookNum;
		BookName = _BookName;
		BookAuthor = _BookAuthor;
		BookCover = _BookCover;
	}

	public String getBookNum() {
		return BookNum;
	}
	public String getBookName() {
		return BookName;
	}
}
