package com.wellavo.android.view;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.wellavo.android.AppConfig;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.ComponentSpec;
import com.wellavo.android.model.PageData;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.Callback;
import com.wellavo.android.view.component.factory.ComponentFactory;

/**
 * One page of the book: its components, built by ComponentFactory, each laid out at its place
 * (ComponentData.x, y, which a drag moves) with its size (its layout params). The page's group (its groups' primary items) plays one component after the other, each
 * started when the one before has finished; the other components play together.
 */
public class ViewPage extends ViewGroup implements Callback {
	/** PageData.type of a page laid out for each orientation */
	public static final String LANDSCAPE = "landscape";
	public static final String PORTRAIT = "portrait";
	/** times the page was touched; auto play starts only on a page that has not been */
	public int flipCount = 0;

	private PageData pageData;
	private final ArrayList<ComponentView> components = new ArrayList<ComponentView>();
	/** the group item playing, or -1; the group does not go on to groupStop */
	private int groupIndex = -1;
	private int groupStop = -1;

	public ViewPage(Context context, AttributeSet attrs, PageData pageData) {
		super(context, attrs);
		if (pageData != null)
			load(pageData);
	}

	/** Builds the page's components, each at its place. */
	public void load(PageData pageData) {
		this.pageData = pageData;
		// The old components are recycled and removed before the new ones are built, so a page
		// loaded twice never keeps both sets.
		destroy();
		for (Object spec : pageData.getComponents()) {
			ComponentView component = ComponentFactory.createComponent((ComponentSpec) spec, this);
			// A spec the factory makes no view for is skipped, so components can hold fewer
			// entries than the page has specs.
			if (component == null)
				continue;
			addView((View) component);
			component.layout();
			components.add(component);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child is measured at exactly its layout params' width and height, whatever room
			// the page itself is given.
			child.measure(MeasureSpec.makeMeasureSpec(child.getLayoutParams().width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(child.getLayoutParams().height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Every child must be a ComponentView, or this cast throws.
			ComponentView component = (ComponentView) child;
			// Each child is placed at its data's x and y, relative to the page, so a change to x
			// or y shows at the next layout.
			child.layout(component.getData().x, component.getData().y, component.getData().x + child.getMeasuredWidth(),
					component.getData().y + child.getMeasuredHeight());
		}
	}

	public PageData getPageData() {
		return pageData;
	}

	/** The page's design size at the screen's scale, centred on the screen. */
	public RelativeLayout.LayoutParams createLayoutParams() {
		// With separateAxisScale, each axis has its own scale; otherwise one scale keeps the
		// design's aspect. For example, a 1024 x 768 page at scale 1.25 becomes 1280 x 960.
		float sx = AppConfig.separateAxisScale ? ScreenMetrics.scaleX : ScreenMetrics.scale;
		float sy = AppConfig.separateAxisScale ? ScreenMetrics.scaleY : ScreenMetrics.scale;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (pageData.getWidth() * sx),
				(int) (pageData.getHeight() * sy));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		return lp;
	}

	/** The component of that id, or null. */
	public ComponentView findComponent(String id) {
		for (ComponentView component : components) {
			if (component.getData().id != null && component.getData().id.equals(id))
				return component;
		}
		return null;
	}

	/** The page as drawn now. */
	public Bitmap getSnapshot() {
		// Before the first layout, getWidth and getHeight are 0, so the layout params' size is
		// used instead.
		int w = getWidth() > 0 ? getWidth() : getLayoutParams().width;
		int h = getHeight() > 0 ? getHeight() : getLayoutParams().height;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Starts the group from its first item. */
	public void playGroup() {
		// From -1, the tick below plays item 0.
		groupIndex = -1;
		tick();
	}

	/** The group stops before the item at index (a number). */
	public void stopGroupAt(String index) {
		// A value that is not a number throws NumberFormatException. playGroup does not reset
		// groupStop; only another call here changes it.
		groupStop = Integer.parseInt(index);
	}

	/** A component has finished playing: the group goes on with its next item. */
	@Override
	public void tick() {
		ArrayList group = pageData.getGroups().primaryItems;
		// At the end of the list or at groupStop, the group ends and groupIndex goes back to -1.
		// For example, with 4 items and groupStop 2, items 0 and 1 play, and the group stops
		// before item 2.
		if (groupIndex + 1 >= group.size() || groupIndex + 1 == groupStop) {
			groupIndex = -1;
			return;
		}
		groupIndex++;
		ComponentView component = findComponent((String) group.get(groupIndex));
		// Nothing here calls tick again, so the group goes on only when the component played calls
		// back. An id with no component on the page ends the group there.
		if (component != null)
			play(component);
	}

	/** Plays every component outside the group. */
	public void playComponents() {
		for (ComponentView component : components) {
			// Components whose ids are in the group are left for playGroup.
			if (!pageData.getGroups().primaryItems.contains(component.getData().id))
				play(component);
		}
	}

	private void play(ComponentView component) {
		// Animation and media start independently of each other. A component with no animations
		// that is not autoplay does nothing here.
		if (component.getData().animations != null && component.getData().animations.size() > 0)
			component.playAnimation();
		if (component.getData().autoplay)
			component.play();
	}

	public void stop() {
		// A tick that comes after this starts the group again from item 0.
		groupIndex = -1;
		for (ComponentView component : components) {
			component.stopAnimation();
			component.stop();
		}
	}

	public void pauseAll() {
		for (ComponentView component : components)
			component.pause();
	}

	/** Frees what the components hold. */
	public void release() {
		for (ComponentView component : components)
			component.recycle();
	}

	/** Frees the components and takes them off the page. */
	public void destroy() {
		// Runs while the list still holds the components, before they are removed and the list is
		// cleared.
		release();
		removeAllViews();
		components.clear();
	}

	public void hide() {
		setVisibility(View.INVISIBLE);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	/** The screen turned: the page is laid out again at the new size. */
	public void applyOrientation() {
		requestLayout();
	}

	/** A touch on the page: the page counts it, so auto play does not start on it again. */
	public void beginTouch() {
		flipCount++;
	}

	public void endTouch() {
		invalidate();
	}
}
