package garlavio.android.sxgb.baseclass;

import java.util.HashMap;

/**
 * 图书分类：one book class as the GetBookClass answer gives it.
 */
public class CBookClass {
	private String ClassValue;
	private String ClassName;
	private String ClassImage;

	public CBookClass(HashMap<String, String> hm) {
		// A key the answer lacks gives null.
		ClassValue = hm.get("ClassValue");
		ClassName = hm.get("ClassName");
		ClassImage = hm.get("ClassImage");
	}

}
