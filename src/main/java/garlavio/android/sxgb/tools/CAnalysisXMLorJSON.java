/*
 * Reads JSON either from an HTTP address or from a local file through
 * CInterchangeInputStreamAndByte.FGetBytes, decodes it as UTF-8, and takes the array stored under
 * a root key of the top-level object. The public helpers then pull string values out of that
 * array: the first element into a map, every element into model objects or a string array, or the
 * first non-empty value of a single key. They catch and log failures under the tag "yhm" rather
 * than throw them. Callers therefore tell failure apart by the return value, which is null, an
 * empty or partial container, or an empty string depending on the method.
 */
package garlavio.android.sxgb.tools;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import garlavio.android.sxgb.baseclass.CBookAdvert;
import garlavio.android.sxgb.baseclass.CBookClass;
import garlavio.android.sxgb.baseclass.CBookInfo;
import garlavio.android.sxgb.baseclass.CMetaData;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 对JSON数据进行简单的解析
 */
public final class CAnalysisXMLorJSON {

	/**
	 * 分析{"Login":[{"ParemtsNo":"","LoginName":"null"}]}
	 * 
	 * @param strURL
	 *            HTTP地址
	 * @param strjsonRoot
	 *            JSON根节点
	 * @param keys
	 *            传入一个数组
	 * @return 如果存在，返回响应的值；如果错误反之返回空
	 */
	public static HashMap<String, String> FUseKeysGetValuesStoreHashMapFromJSON(
			String strURL, String strjsonRoot, String[] keys) {
		try {
			HashMap<String, String> map = new HashMap<String, String>();

			byte[] byte_json = CInterchangeInputStreamAndByte
					.FGetBytes(strURL);
			if (byte_json != null) {
				JSONArray jsonArraystory = new JSONObject(new String(byte_json,
						"UTF-8")).getJSONArray(strjsonRoot);

				// 只取第一个元素
				if (jsonArraystory.length() > 0) {
					JSONObject jsonstory = jsonArraystory.getJSONObject(0);
					for (String key : keys) {
						// getString throws when a key is missing, which jumps to the catch, so the
						// caller gets null rather than a partial map.
						map.put(key, jsonstory.getString(key));
					}
				}
			}
			// An empty map means either nothing was fetched or the array was empty.
			return map;
		} catch (Exception e) {
			Log.v("yhm", "FUseKeysGetValuesStoreHashMapFromJSON.Exception:"
					+ e.toString());
		}
		return null;
	}

	/**
	 * Turns every element of the root array into a model object chosen by ClassType: 1 gives
	 * CBookInfo, 2 gives CBookAdvert, 3 gives CBookClass, and any other value adds nothing.
	 */
	public static <T> ArrayList<T> FUseKeysGetValuesStoreArrayListFromJSON(
			int ClassType, String strURL, String strjsonRoot, String[] keys) {
		// Created before the try, so a failure partway still returns the objects built so far, or
		// an empty list.
		ArrayList<T> results = new ArrayList<T>();
		try {
			byte[] byte_json = CInterchangeInputStreamAndByte
					.FGetBytes(strURL);
			if (byte_json != null) {
				JSONArray jsonArraystory = new JSONObject(new String(byte_json,
						"UTF-8")).getJSONArray(strjsonRoot);
				for (int i = 0; i < jsonArraystory.length(); i++) {
					HashMap<String, String> values = new HashMap<String, String>();
					JSONObject jsonstory = jsonArraystory.getJSONObject(i);
					for (String key : keys) {
						values.put(key, jsonstory.getString(key));

					}

					// The map is empty only when keys itself is empty, in which case no object is
					// made for that element.
					if (values.size() != 0) {
						switch (ClassType) {
						case 1:
							CBookInfo bi = new CBookInfo(values);
							// The cast is unchecked, so a caller whose T does not match ClassType
							// gets a ClassCastException only when it later reads an element.
							results.add((T) bi);
							break;
						case 2:
							CBookAdvert ba = new CBookAdvert(values);
							results.add((T) ba);
							break;
						case 3:
							CBookClass bc = new CBookClass(values);
							results.add((T) bc);
							break;
						default:
							break;
						}

					}
				}

			}
		} catch (Exception e) {
			Log.v("yhm", "FUseKeysGetValuesStoreHashMapFromJSON.Exception:"
					+ e.toString());
		}
		return results;
	}

	/**
	 * 分析{"Login":[{"ParemtsNo":"","LoginName":"null"}]}
	 * 
	 * @param strURL
	 *            HTTP地址
	 * @param strjsonRoot
	 *            JSON根节点
	 * @param keys
	 *            传入一个数组
	 * @return 如果存在，返回响应的值；如果错误反之返回空
	 */
	public static String[] FUseKeysGetValuesFromJSON(String strURL,
			String strjsonRoot, String[] keys) {
		// Stays null when nothing is fetched or parsing fails before the array is sized.
		String[] results = null;
		try {
			byte[] byte_json = CInterchangeInputStreamAndByte
					.FGetBytes(strURL);
			if (byte_json != null) {
				JSONArray jsonArraystory = new JSONObject(new String(byte_json,
						"UTF-8")).getJSONArray(strjsonRoot);
				// Sized to the element count; if a later element lacks a key, the exception leaves
				// the remaining slots null and that partly filled array is returned.
				results = new String[jsonArraystory.length()];

				for (int i = 0; i < jsonArraystory.length(); i++) {
					JSONObject jsonstory = jsonArraystory.getJSONObject(i);
					for (String key : keys) {
						results[i] = jsonstory.getString(key);
					}
				}
			}
		} catch (Exception e) {
			Log.v("yhm", "FUseKeysGetValuesFromJSON.Exception:" + e.toString());
		}
		return results;
	}

	/**
	 * 
	 * @param type
	 *            ：type=1:为HTTP地址，type=2为本地文件
	 * @param str
	 *            通过type来判断是HTTP地址/本地文件
	 * @return 返回LoginSuccess的值；失败返回"";
	 */
	public static String FValidateUserIDAndPassword(int type, String str) {
		String s = "";
		byte[] byte_json = null;
		try {
			if (type == 1) {
				byte_json = CInterchangeInputStreamAndByte
						.FGetBytes(str);
			} else if (type == 2) {
				java.io.File f = new java.io.File(str);
				// A missing file leaves byte_json null, so the result is "".
				if (f.exists()) {
					FileInputStream fis=new FileInputStream(str);
					byte_json = CInterchangeInputStreamAndByte
							.FGetBytes(fis);
				}
				else{
					byte_json = null;
				}

			}
			if (byte_json != null) {
				JSONArray jsonArraystory = new JSONObject(new String(byte_json,
						"UTF-8")).getJSONArray("Validate");

				// Returns the first non-empty LoginSuccess in the "Validate" array, for example
				// [{"LoginSuccess":""},{"LoginSuccess":"ok"}] gives "ok"; if every value is empty
				// the result is "".
				for (int i = 0; i < jsonArraystory.length(); i++) {
					JSONObject jsonstory = jsonArraystory.getJSONObject(i);
					s = jsonstory.getString("LoginSuccess");
					if (!s.equals("")) {
						break;
					}
				}
			}
		} catch (Exception e) {
			// On any exception s is still "", because a non-empty value would already have ended
			// the loop.
			Log.v("yhm", "Exception:" + e.toString());
		}
		return s;
	}

	/**
	 * 
	 * @param type
	 *            如果type等于1的话，strURL为HTTP地址，同理为2，为本地文件
	 * @param strURL
	 *            传入HTTPorFileURL，通过type识别
	 * @param strjsonRoot
	 *            传入JSON的根节点
	 * @param strjsonKey
	 *            传入Key，确定值是否存在
	 * @return Key存在返回值，否则返回"";
	 */
	public static String FGetKeyValueFromJSON(int type, String strURL,
			String strjsonRoot, String strjsonKey) {

		// Same source selection and first-non-empty rule as FValidateUserIDAndPassword, but with
		// the caller's root and key; a missing key in any element visited ends the search with "".
		String s = "";
		byte[] byte_json = null;
		try {
			if (type == 1) {
				byte_json = CInterchangeInputStreamAndByte
						.FGetBytes(strURL);

			} else if (type == 2) {
				java.io.File f = new java.io.File(strURL);
				if (f.exists()) {
					FileInputStream fis = new FileInputStream(strURL);
					byte_json = CInterchangeInputStreamAndByte
							.FGetBytes(fis);
				} else {
					byte_json = null;
				}

			}
			if (byte_json != null) {
				JSONArray jsonArraystory = new JSONObject(new String(byte_json,
						"UTF-8")).getJSONArray(strjsonRoot);

				for (int i = 0; i < jsonArraystory.length(); i++) {
					JSONObject jsonstory = jsonArraystory.getJSONObject(i);
					s = jsonstory.getString(strjsonKey);
					if (!s.equals(""))
						break;

				}
			}
		} catch (Exception e) {
			Log.v("yhm", "FGetOneValueFromJSON.Exception:" + e.toString());
		}
		return s;
	}

	/**
	 * Same flow as FValidateUserIDAndPassword, reading "ActiveSuccess" under "Validate" instead of
	 * "LoginSuccess".
	 */
	public static String FSetActivateCodeForMM(int type, String str) {
		String s = "";
		byte[] byte_json = null;
		try {
			if (type == 1) {
				byte_json = CInterchangeInputStreamAndByte
						.FGetBytes(str);
			} else if (type == 2) {
				java.io.File f = new java.io.File(str);
				if (f.exists()) {
					FileInputStream fis = new FileInputStream(str);
					byte_json = CInterchangeInputStreamAndByte
							.FGetBytes(fis);
				} else {
					byte_json = null;
				}

			}
			if (byte_json != null) {
				JSONArray jsonArraystory = new JSONObject(new String(byte_json,
						"UTF-8")).getJSONArray("Validate");

				for (int i = 0; i < jsonArraystory.length(); i++) {
					JSONObject jsonstory = jsonArraystory.getJSONObject(i);
					s = jsonstory.getString("ActiveSuccess");
					if (!s.equals("")) {
						break;
					}
				}
			}
		} catch (Exception e) {
			Log.v("yhm", "Exception:" + e.toString());
		}
		return s;
	}

	private static Boolean GetFileExist(String iPadFile, String aPhoneFile,
			String cartoonCoverGray, String cartoonCover) throws Exception {
		String rarPath = aPhoneFile;
		if (rarPath.equals("")) {
			rarPath = iPadFile;
		}
		Boolean b;
		if (rarPath.equals("")) {
			b = false;
		} else {
			rarPath = CMetaData.DIR_ZIP + rarPath;
			java.io.File f = new java.io.File(rarPath);
			if (f.exists()) {
				b = true;
			} else {
				b = false;
			}
		}
		return b;
	}
}
