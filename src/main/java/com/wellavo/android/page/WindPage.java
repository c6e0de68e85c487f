/*
 * Page view whose showPage ignores the id and url and only stores an optional wind flag.
 */
package com.wellavo.android.page;

import android.content.Context;

public class WindPage extends PageView {
	private boolean windEnabled = true;

	public WindPage(Context context) {
		super(context);
	}

	@Override
	public void showPage(String pageId, String url, boolean... isAnimate) {
		// With no flag passed, windEnabled keeps its default of true.
		if (isAnimate.length > 0)
			windEnabled = isAnimate[0];
	}

}
