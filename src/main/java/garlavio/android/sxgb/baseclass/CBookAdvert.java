/*
 * Holds one store advert's fields, read by key from a parsed server answer.
 */
package garlavio.android.sxgb.baseclass;

import java.util.HashMap;

/**
 * 图书广告：one store advert as the GetBookAdvert answer gives it.
 */
public class CBookAdvert {
	private String AdvertNum;
	private String AdvertName;
	private String AdvertImage;
	private String LinkType;
	private String LinkUrl;

	/**
	 * A key absent from the map leaves its field null.
	 */
	public CBookAdvert(HashMap<String, String> hm) {
		AdvertNum = hm.get("AdvertNum");
		AdvertName = hm.get("AdvertName");
		AdvertImage = hm.get("AdvertImage");
		LinkType = hm.get("LinkType");
		LinkUrl = hm.get("LinkUrl");
	}

}
