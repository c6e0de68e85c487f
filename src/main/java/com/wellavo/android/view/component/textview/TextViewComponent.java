package com.wellavo.android.view.component.textview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.StyledComponent;
import com.wellavo.android.util.StringUtil;

/**
 * The text of a text component: its label, in the font size and colours of its style
 * (StyledComponent) at the page's scale.
 */
public class TextViewComponent extends TextView {
	/**
	 * Kept for applyStyle, which styles the view only when this model is a StyledComponent.
	 */
	private final ComponentData model;

	public TextViewComponent(Context context, ComponentData model) {
		super(context);
		this.model = model;
		setText(model.label);
	}

	public void setContent(String content) {
		setText(content);
	}

	public void applyStyle() {
		if (!(model instanceof StyledComponent))
			return;
		StyledComponent style = (StyledComponent) model;
		// Each property is applied only when given; the others keep the view's current value. A
		// font size of "16" at scale 1.5 gives 24 px.
		if (!StringUtil.isEmpty(style.getFontSize()))
			setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(style.getFontSize()) * ScreenMetrics.scale);
		if (!StringUtil.isEmpty(style.getFontColor()))
			setTextColor(Color.parseColor(style.getFontColor()));
		if (!StringUtil.isEmpty(style.getBackgroundColor()))
			setBackgroundColor(Color.parseColor(style.getBackgroundColor()));
	}

	/** The height the whole text takes at the view's width. */
	public int getContentHeight() {
		// Before the first layout getLineCount() is 0, so this is the padding alone. Three lines
		// of 20 px with 4 px padding top and bottom give 68.
		return getLineCount() * getLineHeight() + getPaddingTop() + getPaddingBottom();
	}
}
