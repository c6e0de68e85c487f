/*
 * Builds query URLs from CMetaData templates for book lists, book adverts and book classes. Each
 * method fills placeholders with String.replace, then hands the URL, a JSON root name and the keys
 * to pick out to CAnalysisXMLorJSON.FUseKeysGetValuesStoreArrayListFromJSON. The first argument to
 * that method is 1 for books, 2 for adverts and 3 for classes.
 */
package garlavio.android.sxgb.baseclass;

import android.util.Log;

import java.util.ArrayList;

import garlavio.android.sxgb.tools.CAnalysisXMLorJSON;

public class CGetDataFromURL {
	// 获取书籍（根据LanMuID）
	static public ArrayList<CBookInfo> GetBooks(int LanMuID, String PageSize, String Page, String ClassValue)
	{
		ArrayList<CBookInfo> BookList = new ArrayList<CBookInfo>();
	
		String strURL = "";
		String strjsonRoot = "BookInfo";
		// There are 22 keys. FileType has no matching field in CBookInfo's map constructor.
		String[] keys = new String[]{"ID", "BookNum", "BookName", "BookAuthor", "BookPress", "BookPubDate", "BookPrice", "BundleID", "BookClass", "BookCover", "BookCoverGray", "IPadFile", "IPhoneFile", "APadFile", "APhoneFile", "IPadFileTrial", "IPhoneFileTrial", "APadFileTrial", "APhoneFileTrial", "BookCommentCount", "BookScore", "FileType"};
				
		// TuiJian uses the column endpoint with Column010201. The other three fixed lists share
		// class 0102 and differ only in OrderType 0, 1 or 2. FenLei uses the caller's ClassValue
		// with OrderType 0. Every branch sends PriceType -1. An unlisted LanMuID leaves strURL
		// empty, and that empty URL still goes to the parser.
		switch(LanMuID)
		{
			case CMetaData.LanMuID_TuiJian:
				strURL = CMetaData.URL_GetBookByColumn;
				strURL = strURL.replace("@Column", CMetaData.Column010201);
				// "@PageSize" must be replaced before "@Page" because "@Page" is its prefix. In
				// the other order, Page "1" would turn "@PageSize" into "1Size".
				strURL = strURL.replace("@PageSize", PageSize);
				strURL = strURL.replace("@Page", Page);
				break;
			case CMetaData.LanMuID_ZuiXinShangChuan:
				strURL = CMetaData.URL_GetBookByClass;
				strURL = strURL.replace("@Class", CMetaData.Column0102);
				strURL = strURL.replace("@OrderType", "0");
				strURL = strURL.replace("@PriceType", "-1");
				strURL = strURL.replace("@PageSize", PageSize);
				strURL = strURL.replace("@Page", Page);
				break;
			case CMetaData.LanMuID_LiuLanZuiDuo:
				strURL = CMetaData.URL_GetBookByClass;
				strURL = strURL.replace("@Class", CMetaData.Column0102);
				strURL = strURL.replace("@OrderType", "1");
				strURL = strURL.replace("@PriceType", "-1");
				strURL = strURL.replace("@PageSize", PageSize);
				strURL = strURL.replace("@Page", Page);
				break;
			case CMetaData.LanMuID_XiaZaiZuiDuo:
				strURL = CMetaData.URL_GetBookByClass;
				strURL = strURL.replace("@Class", CMetaData.Column0102);
				strURL = strURL.replace("@OrderType", "2");
				strURL = strURL.replace("@PriceType", "-1");
				strURL = strURL.replace("@PageSize", PageSize);
				strURL = strURL.replace("@Page", Page);
				break;
			
			case CMetaData.LanMuID_FenLei:
				strURL = CMetaData.URL_GetBookByClass;
				strURL = strURL.replace("@Class", ClassValue);
				strURL = strURL.replace("@OrderType", "0");
				strURL = strURL.replace("@PriceType", "-1");
				strURL = strURL.replace("@PageSize", PageSize);
				strURL = strURL.replace("@Page", Page);
				break;
		}
		
		Log.v("sxgb", "strURL:" + strURL);
		
		// The parser's list replaces the empty list created above, so what is returned is whatever
		// the parser produces.
		BookList = CAnalysisXMLorJSON.FUseKeysGetValuesStoreArrayListFromJSON(1, strURL, strjsonRoot, keys);
		
		return BookList;
	}
	
	// 获取图书广告（根据LanMuID）
	static public ArrayList<CBookAdvert> GetBookAdverts(int LanMuID)
	{
		// Both advert IDs map to Column010201. Any other LanMuID leaves strClass empty, so the URL
		// ends with "Class=".
		String strClass = "";
		if(LanMuID == CMetaData.LanMuID_TuiJian_TuShuGuangGaoShang)
			strClass = CMetaData.Column010201;
		else if(LanMuID == CMetaData.LanMuID_TuiJian_TuShuGuangGaoXia)
			strClass = CMetaData.Column010201;
		
		ArrayList<CBookAdvert> BookList = new ArrayList<CBookAdvert>();
		String strURL = CMetaData.URL_GetBookAdvert;
		strURL = strURL.replace("@Class", strClass);
		String strjsonRoot = "BookAdvert";
		String[] keys = new String[]{"AdvertNum", "AdvertName", "AdvertImage", "LinkType", "LinkUrl"};
		
		BookList = CAnalysisXMLorJSON.FUseKeysGetValuesStoreArrayListFromJSON(2, strURL, strjsonRoot, keys);
		
		return BookList;
	}
	
	// 获取图书分类（根据分类号）
	static public ArrayList<CBookClass> GetBookClass(String strClass)
	{
		ArrayList<CBookClass> classList = new ArrayList<CBookClass>();
		String strURL = CMetaData.URL_GetBookClass;
		strURL = strURL.replace("@Class", strClass);
		String strjsonRoot = "ClassValue";
		String[] keys = new String[]{"ClassValue", "ClassName", "ClassImage"};
		
		// The root name and one of the requested keys are both "ClassValue".
		classList = CAnalysisXMLorJSON.FUseKeysGetValuesStoreArrayListFromJSON(3, strURL, strjsonRoot, keys);
		
		return classList;
	}

}
