/*
 * Holds one book's catalogue record as strings, plus a CResumeBrokenDownKey, and offers static
 * helpers over lists of these records. A record is built field by field, or from a key/value map
 * that CAnalysisXMLorJSON parses from a JSON service response. The map constructor also reads the
 * shared shelf list MainActivity.albooks_shujia and reuses the rbdkey of any entry with the same
 * BookNum. GetCBookInfo and GetBookBrief fill CMetaData URL templates and hand them to the parser.
 * GetZipFileName derives a download URL, a local zip path or a book folder from the record's file
 * name. Lists are matched on BookNum alone.
 */
package garlavio.android.sxgb.baseclass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import garlavio.android.sxgb.activity.MainActivity;
import garlavio.android.sxgb.tools.CAnalysisXMLorJSON;
import garlavio.android.sxgb.tools.CResumeBrokenDownKey;
import garlavio.android.sxgb.tools.CStringUtils;

public class CBookInfo implements Serializable {
	
	// BookInfo
	private String BookNum;
	private String BookName;
	private String BookCover;
	private String BookCoverGray;
	private String IPadFile;
	private String APhoneFile;
	// size
	private CResumeBrokenDownKey rbdkey;
		
	/* 构造函数 */
	public CBookInfo()
	{
		// Only BookNum is set, to the empty string. Every other field stays null, rbdkey included,
		// and UpdateFlag stays false. Callers must set APhoneFile before GetZipFileName, because
		// that method calls equals on it.
		BookNum = "";
	}
	
	/**
	 * Takes only the seven values that the mycollect table stores. ID, author, price, the trial
	 * files and the other catalogue fields stay null.
	 */
	public CBookInfo(String _BookNum, String _BookName, String _BookCover,
			String _BookCoverGray, String _IPadFile, String _APhoneFile, CResumeBrokenDownKey _rbdkey)
	{
		BookNum = _BookNum;
		BookName = _BookName;
		BookCover = _BookCover;
		BookCoverGray = _BookCoverGray;
		IPadFile = _IPadFile;
		APhoneFile = _APhoneFile;
		
		rbdkey = _rbdkey;
	}
	
	/**
	 * Each field is assigned only when its key is present, so absent keys leave the field null.
	 * For example, a map built from CMetaData.BookColumns has 11 keys, so ID, BookPrice, BundleID
	 * and the trial-file fields stay null.
	 */
	public CBookInfo(HashMap<String, String> hm)
	{
		if(hm.containsKey("ID"))
			ID = hm.get("ID");
		if(hm.containsKey("BookNum"))
			BookNum = hm.get("BookNum");
		if(hm.containsKey("BookName"))
			BookName = hm.get("BookName");
		if(hm.containsKey("BookAuthor"))
			BookAuthor = hm.get("BookAuthor");
		if(hm.containsKey("BookPress"))
			BookPress = hm.get("BookPress");
		if(hm.containsKey("BookPubDate"))
			BookPubDate = hm.get("BookPubDate");
		if(hm.containsKey("BookPrice"))
			BookPrice = hm.get("BookPrice");
		if(hm.containsKey("BundleID"))
			BundleID = hm.get("BundleID");
		if(hm.containsKey("BookClass"))
			BookClass = hm.get("BookClass");
		if(hm.containsKey("BookCover"))
			BookCover = hm.get("BookCover");
		if(hm.containsKey("BookCoverGray"))
			BookCoverGray = hm.get("BookCoverGray");
		if(hm.containsKey("IPadFile"))
			IPadFile = hm.get("IPadFile");
		if(hm.containsKey("IPhoneFile"))
			IPhoneFile = hm.get("IPhoneFile");
		if(hm.containsKey("APadFile"))
			APadFile = hm.get("APadFile");
		if(hm.containsKey("APhoneFile"))
			APhoneFile = hm.get("APhoneFile");
		if(hm.containsKey("IPadFileTrial"))
			IPadFileTrial = hm.get("IPadFileTrial");
		if(hm.containsKey("IPhoneFileTrial"))
			IPhoneFileTrial = hm.get("IPhoneFileTrial");
		if(hm.containsKey("APadFileTrial"))
			APadFileTrial = hm.get("APadFileTrial");
		if(hm.containsKey("APhoneFileTrial"))
			APhoneFileTrial = hm.get("APhoneFileTrial");
		if(hm.containsKey("BookCommentCount"))
			BookCommentCount = hm.get("BookCommentCount");
		if(hm.containsKey("BookScore"))
			BookScore = hm.get("BookScore");
		
		// size		
		this.rbdkey = new CResumeBrokenDownKey(false, 0L, 0L);
		// rbdkey starts as a fresh (false, 0L, 0L) key. The first shelf entry whose BookNum equals
		// this one replaces it by reference, so both records then share one key object and changes
		// through either are seen by both. When no entry matches, the fresh key stays.
		for(CBookInfo bi : MainActivity.albooks_shujia) {
			if(bi.getBookNum().equals(this.BookNum))
			{
				this.rbdkey = bi.rbdkey;
				break;
			}
		}
	}
	
	
	// BookInfo
	private String ID;
	private String BookAuthor;
	private String BookPress;
	private String BookPubDate;
	private String BookPrice;
	private String BundleID;
	private String BookClass;
	private String IPadFileTrial;
	private String IPhoneFile;
	private String IPhoneFileTrial;
	private String APadFile;
	private String APadFileTrial;
	private String APhoneFileTrial;
	private String BookCommentCount;
	private String BookScore;
	
	// UpdateFlag
	private boolean UpdateFlag;
	
	// BookNum
	public String getBookNum() {
		return BookNum;
	}
	public void setBookNum(String bookNum) {
		BookNum = bookNum;
	}
	// BookName
	public String getBookName() {
		return BookName;
	}
	public void setBookName(String bookName) {
		BookName = bookName;
	}
	// BookCover
	public String getBookCover() {
		return BookCover;
	}
	public void setBookCover(String bookCover) {
		BookCover = bookCover;
	}
	// BookCoverGray
	public String getBookCoverGray() {
		return BookCoverGray;
	}
	public void setBookCoverGray(String bookCoverGray) {
		BookCoverGray = bookCoverGray;
	}
	// IPadFile
	public String getIPadFile() {
		return IPadFile;
	}
	public void setIPadFile(String iPadFile) {
		IPadFile = iPadFile;
	}
	// APhoneFile
	public String getAPhoneFile() {
		return APhoneFile;
	}
	public void setAPhoneFile(String aPhoneFile) {
		APhoneFile = aPhoneFile;
	}
	
	// size
	public CResumeBrokenDownKey getRbdkey() {
		return rbdkey;
	}
	public void setRbdkey(CResumeBrokenDownKey rbdkey) {
		this.rbdkey = rbdkey;
	}
	
	

	// get
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getBookAuthor() {
		return BookAuthor;
	}
	public void setBookAuthor(String bookAuthor) {
		BookAuthor = bookAuthor;
	}
	public String getBookPress() {
		return BookPress;
	}
	public void setBookPress(String bookPress) {
		BookPress = bookPress;
	}
	public String getBookPubDate() {
		return BookPubDate;
	}
	public void setBookPubDate(String bookPubDate) {
		BookPubDate = bookPubDate;
	}
	public String getBookPrice() {
		return BookPrice;
	}
	public void setBookPrice(String bookPrice) {
		BookPrice = bookPrice;
	}
	public String getBundleID() {
		return BundleID;
	}
	public void setBundleID(String bundleID) {
		BundleID = bundleID;
	}
	public String getBookClass() {
		return BookClass;
	}
	public void setBookClass(String bookClass) {
		BookClass = bookClass;
	}
	public String getIPadFileTrial() {
		return IPadFileTrial;
	}
	public void setIPadFileTrial(String iPadFileTrial) {
		IPadFileTrial = iPadFileTrial;
	}
	public String getIPhoneFile() {
		return IPhoneFile;
	}
	public void setIPhoneFile(String iPhoneFile) {
		IPhoneFile = iPhoneFile;
	}
	public String getIPhoneFileTrial() {
		return IPhoneFileTrial;
	}
	public void setIPhoneFileTrial(String iPhoneFileTrial) {
		IPhoneFileTrial = iPhoneFileTrial;
	}
	public String getAPadFile() {
		return APadFile;
	}
	public void setAPadFile(String aPadFile) {
		APadFile = aPadFile;
	}
	public String getAPadFileTrial() {
		return APadFileTrial;
	}
	public void setAPadFileTrial(String aPadFileTrial) {
		APadFileTrial = aPadFileTrial;
	}
	public String getAPhoneFileTrial() {
		return APhoneFileTrial;
	}
	public void setAPhoneFileTrial(String aPhoneFileTrial) {
		APhoneFileTrial = aPhoneFileTrial;
	}
	public String getBookCommentCount() {
		return BookCommentCount;
	}
	public void setBookCommentCount(String bookCommentCount) {
		BookCommentCount = bookCommentCount;
	}
	public String getBookScore() {
		return BookScore;
	}
	public void setBookScore(String bookScore) {
		BookScore = bookScore;
	}
	
	// UpdateFlag
	public boolean getUpdateFlag() {
		return UpdateFlag;
	}
	public void setUpdateFlag(boolean updateFlag) {
		UpdateFlag = updateFlag;
	}
	
	/**
	 * direc picks the output: 2 gives a download URL, 3 a path in the zip folder, 4 the book's
	 * unpacked folder, and any other value the bare file name. For example, APhoneFile "a.zip"
	 * with direc 3 gives DIR_ZIP + "a.zip".
	 */
	static public String GetZipFileName(CBookInfo cb, int direc) 
	{
		String zipName;
		// An empty APhoneFile falls back to IPadFile. A null APhoneFile is not handled here.
		if(!cb.getAPhoneFile().equals(""))
			zipName = cb.getAPhoneFile();
		else
			zipName = cb.getIPadFile();
		// Case 2 prefixes URL_Books whichever file was chosen. Case 4 keeps only the directory
		// name that CStringUtils takes from the file name and appends a trailing slash.
		switch(direc) {
		case 2:
			// url
			if(!cb.getAPhoneFile().equals(""))
				zipName = CMetaData.URL_Books + zipName;
			else
				zipName = CMetaData.URL_Books + zipName;
			break;
		case 3:
			// zip
			zipName = CMetaData.DIR_ZIP + zipName;
			break;
		case 4:
			// book
			String strDirName = CStringUtils.FgetDirNameFromPath(zipName);
			zipName = CMetaData.DIR_BOOK + strDirName + "/";
			break;
		}
		
		return zipName;
	}
	
	/**
	 * Substitutes this record's BookNum into the brief URL and asks the parser for the BookBrief
	 * key under the BookInfo root.
	 */
	public String GetBookBrief()
	{
		String result = "";
		String strUrl = CMetaData.URL_GetBookBriefByNumber;
		strUrl = strUrl.replace("@Value", this.BookNum);
		
		HashMap<String, String> hm = CAnalysisXMLorJSON.FUseKeysGetValuesStoreHashMapFromJSON(strUrl, "BookInfo", new String[] { "BookBrief" });
		// When the response has no BookBrief, the method returns the empty string instead of null.
		if(hm.containsKey("BookBrief"))
			result = hm.get("BookBrief");
		return result;
	}
	
	/**
	 * Fetches a single record by number and requests only the CMetaData.BookColumns keys.
	 */
	static public CBookInfo GetCBookInfo(String strBookNum)
	{
		CBookInfo book = null;
		
		String strUrl = CMetaData.URL_GetBookBookInfo;
		strUrl = strUrl.replace("@Value", strBookNum);
		HashMap<String, String> hm = CAnalysisXMLorJSON.FUseKeysGetValuesStoreHashMapFromJSON(strUrl, "BookInfo", CMetaData.BookColumns);
		// Returns null when the parser yields null or an empty map. Otherwise the map constructor
		// builds the record, and that also links rbdkey from the shelf list.
		if(hm != null && !hm.isEmpty())
		{
			book = new CBookInfo(hm);
		}
		return book;
	}
	
	/**
	 * Matches on BookNum, not on object identity, so two separate records for the same book count
	 * as one.
	 */
	static public Boolean IsExist(ArrayList<CBookInfo> albooks, CBookInfo book)
	{
		for(CBookInfo cBookInfo : albooks) {
			if(cBookInfo.getBookNum().equals(book.getBookNum()))
				return true;
		}
		return false;
	}
	
	/**
	 * Removes only the first entry with a matching BookNum. Any later duplicates stay in the list.
	 */
	static public void DeleteBook(ArrayList<CBookInfo> albooks, CBookInfo cb)
	{
		for(CBookInfo temcb : albooks) {
			if(temcb.getBookNum().equals(cb.getBookNum())) {
				albooks.remove(temcb);
				// Stops right after the removal, because the for-each iterator must not go on
				// after the list has been structurally changed.
				break;
			}
		}
	}
}
