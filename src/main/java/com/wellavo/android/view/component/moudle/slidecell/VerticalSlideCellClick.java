package com.wellavo.android.view.component.moudle.slidecell;

import android.content.Context;

import com.wellavo.android.model.ComponentData;
import com.wellavo.android.view.component.moudle.slide.VerticleSlideClick;

/**
 * The vertical cell scroll module: a column of cells that works as the picture-button column.
 */
public class VerticalSlideCellClick extends VerticleSlideClick {
	public VerticalSlideCellClick(Context context, ComponentData model) {
		// The data is handed on as is; the column reads it as CarouselData in layout().
		super(context, model);
	}
}
