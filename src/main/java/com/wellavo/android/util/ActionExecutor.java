/*
 * Runs a copy of a behavior through the book controller only when its price matches the given one.
 */
package com.wellavo.android.util;

import android.util.Log;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.model.Behavior;

public class ActionExecutor {
	
	public static void doBehaviorForList(Behavior b, int price, String k) {
		
					Log.d("wellavo", "doBeheavorForList");
					String priceStr = b.value;
					String actPath = b.path;
					// A path like "5;act" yields price "5" and action "act"; without a split,
					// value is the price and the whole path is the action.
					String []arr = b.path.split(";");
					if (arr.length > 1) {
						priceStr = arr[0];
						actPath = arr[1];
					}
					if (priceStr.equals(String.valueOf(price))) {
						Behavior newB = new Behavior();
						newB.name = b.name;
						newB.type = b.type;
						newB.url = b.url;
						newB.value = actPath;
						newB.extra = k;
						BookController.getInstance().executeFunction(newB);
					}
		
}
	

}
