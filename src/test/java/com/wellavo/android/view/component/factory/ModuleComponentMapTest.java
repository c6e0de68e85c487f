/*
 * Checks that ModuleComponentMap turns a template name into a live component by handing it the
 * template string, the constructor parameter types in ARGS and matching argument values, and that
 * an unknown name gives null. The first test also follows the built carousel through layout() and
 * reads the size of each image cell from its adapter. AppConfig and ScreenMetrics are static state
 * shared with the code under test, so each test sets them and the @After method puts them back.
 */
package com.wellavo.android.view.component.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.widget.Gallery;
import android.widget.ImageView;

import com.wellavo.android.AppConfig;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.view.component.base.ComponentView;

@RunWith(RobolectricTestRunner.class)
public class ModuleComponentMapTest {
	/**
	 * Parameter types for the component constructor; every call below passes values in the same
	 * order, the context first and the data second.
	 */
	static final Class[] ARGS = { Context.class, ComponentData.class };
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void fromAssets() {
		// Static switch read by the code under test, reset before each test so no earlier test's
		// setting carries over.
		AppConfig.useFileSystem = false;
	}

	@After
	public void uniformScale() {
		// These statics outlive the test, so they go back to a single scale of 1 on both axes for
		// whatever runs next.
		AppConfig.separateAxisScale = false;
		ScreenMetrics.scaleX = ScreenMetrics.scaleY = 1.0f;
	}

	@Test
	public void aTemplateBecomesItsComponentAndLaysOutItsImagesPerAxis() {
		CarouselData carousel = new CarouselData();
		// The component's size before scaling: 100 by 80.
		carousel.setWidth(100);
		carousel.setHeight(80);
		ArrayList<String> images = new ArrayList<String>();
		images.add("images/cover.png");
		// The same path added twice still counts as two items, as the adapter count of 2 below
		// shows.
		images.add("images/cover.png");
		carousel.setItems(images);
		// With separate axis scaling each side takes its own factor: 100 × 2.0 gives the width of
		// 200 and 80 × 0.5 gives the height of 40 checked below.
		AppConfig.separateAxisScale = true;
		ScreenMetrics.scaleX = 2.0f;
		ScreenMetrics.scaleY = 0.5f;

		ComponentView view = ModuleComponentMap.createModuleComponent(
				"moduleuicomponent.module.magazine::WellavoCarouselImageUIComponent", ARGS, new Object[] { context, carousel });
		// The factory hands back a Gallery that keeps the very data object it was given.
		assertTrue(view instanceof Gallery);
		assertEquals(carousel, view.getData());
		// The adapter and its cells are only built by layout(), so the cell checks have to come
		// after this call.
		view.layout();
		Gallery gallery = (Gallery) view;
		assertEquals(2, gallery.getAdapter().getCount());
		ImageView first = (ImageView) gallery.getAdapter().getView(0, null, gallery);
		assertEquals(200, first.getLayoutParams().width);
		assertEquals(40, first.getLayoutParams().height);
		// The drawable keeps its own intrinsic width, which does not follow the scaled cell width
		// of 200.
		assertEquals(64, first.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void anUnknownTemplateGivesNoComponent() {
		// A name the map does not know gives null rather than an exception.
		assertNull(ModuleComponentMap.createModuleComponent("moduleuicomponent.module::Unknown", ARGS,
				new Object[] { context, new CarouselData() }));
	}
}
