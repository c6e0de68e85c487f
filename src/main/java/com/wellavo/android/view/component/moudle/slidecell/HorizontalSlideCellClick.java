package com.wellavo.android.view.component.moudle.slidecell;

import android.content.Context;

import com.wellavo.android.model.ComponentData;
import com.wellavo.android.view.component.moudle.slide.HorizontalSlideClick;

/**
 * The horizontal cell scroll module: a strip of cells that works as the picture-button strip.
 */
public class HorizontalSlideCellClick extends HorizontalSlideClick {
	public HorizontalSlideCellClick(Context context, ComponentData model) {
		// The data is handed on as is; the strip reads it as CarouselData in layout().
		super(context, model);
	}
}
