/*
 * An ImageView subclass that only passes its Context on to ImageView.
 */
package com.wellavo.android.view.component.moudle.common;

import android.content.Context;
import android.widget.ImageView;

public class CommonImageView extends ImageView{
    public CommonImageView(Context context) {
        super(context);
    }
}
