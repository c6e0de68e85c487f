/*
 * Checks how AnimationLoader turns ActionModel entries into an AnimationSet under Robolectric.
 * Static helpers build actions with a fixed duration and repeat, wrap them in a loader and call
 * createAnimationSet with fixed sizes. Each test then inspects the animations in the returned set,
 * or the wipe and path state that the loader holds after that call.
 */
package com.wellavo.android.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.ActionModel;

@RunWith(RobolectricTestRunner.class)
public class AnimationLoaderTest {
	/**
	 * Every action built here lasts "400" with repeat "1"; the delay is a string, and the wipe
	 * test shows that it is read as seconds.
	 */
	static ActionModel action(String type, String delay, String value) {
		ActionModel a = new ActionModel();
		a.animationType = type;
		a.duration = "400";
		a.delay = delay;
		a.repeat = "1";
		a.flag = "";
		a.value = value;
		return a;
	}

	static AnimationLoader loader(ActionModel... actions) {
		ArrayList<ActionModel> list = new ArrayList<ActionModel>();
		for (ActionModel a : actions)
			list.add(a);
		return new AnimationLoader(list);
	}

	static AnimationSet set(AnimationLoader loader) {
		// Every test goes through these fixed arguments.
		return loader.createAnimationSet(100, 100, 320, 480, 10, 20);
	}

	@Test
	public void eachFamilyOfTypesBuildsItsAnimation() {
		// Each row gives a type name, an Animation class expected somewhere in the set, and a
		// value string; only MOVE_UP and SCALE_ALL get a non-empty value.
		Object[][] families = { { "ANIMATION_FADEIN", AlphaAnimation.class, "" }, { "ANIMATION_FADEOUT", AlphaAnimation.class, "" },
				{ "FLOATIN_LEFT", TranslateAnimation.class, "" }, { "MOVE_UP", TranslateAnimation.class, "40" },
				{ "ANIMATION_ZOOMIN", ScaleAnimation.class, "" }, { "SCALE_ALL", ScaleAnimation.class, "Max" },
				{ "ANIMATION_ROTATEIN", FlipAnimation.class, "" }, { "ANIMATION_SPIN", RotateAnimation.class, "" } };
		for (Object[] f : families) {
			// A new loader per row, with delay "0", so nothing carries over from one type to the
			// next.
			AnimationSet set = set(loader(action((String) f[0], "0", (String) f[2])));
			boolean found = false;
			for (Animation a : set.getAnimations())
				found |= ((Class) f[1]).isInstance(a);
			assertTrue(f[0] + " builds no " + f[1], found);
		}
	}

	@Test
	public void aFloatOutMovesTheViewAwayInItsDirection() {
		for (Animation a : set(loader(action("FLOATOUT_UP", "0", ""))).getAnimations())
			if (a instanceof TranslateAnimation) {
				// initialize must come before getTransformation so relative values resolve against
				// these sizes; setStartTime(0) makes times 0 and 400 the start and end of the 400
				// ms duration.
				a.initialize(100, 100, 320, 480);
				a.setStartTime(0);
				Transformation start = new Transformation(), end = new Transformation();
				a.getTransformation(0, start);
				a.getTransformation(400, end);
				float[] m = new float[9];
				start.getMatrix().getValues(m);
				assertEquals(0, m[Matrix.MTRANS_Y], 0.01);
				end.getMatrix().getValues(m);
				// At the end of the animation the view sits 50 up, which is a negative Y
				// translation.
				assertEquals(-50, m[Matrix.MTRANS_Y], 0.01);
				return;
			}
		// Reached only when the set holds no TranslateAnimation at all.
		throw new AssertionError("no slide");
	}

	@Test
	public void aWipeGivesTheContainerItsOwnAnimationStartedAfterTheDelayInSeconds() {
		AnimationLoader loader = loader(action("WIPEOUT_LEFT", "1.5", ""));
		set(loader);
		assertTrue(loader.isWipeOut());
		// A delay of "1.5" becomes a start offset of 1.5 × 1000 = 1500 ms.
		assertEquals(1500, loader.getWipeAnimation().getStartOffset());
	}

	/** Where the path animation has moved the view at time t. */
	static float[] at(Animation path, float t) {
		// The animation must be initialised before applyTransformation; only the translation
		// entries of the matrix are returned.
		path.initialize(60, 60, 320, 480);
		Transformation transformation = new Transformation();
		((SplinePathAnimation) path).applyTransformation(t, transformation);
		float[] m = new float[9];
		transformation.getMatrix().getValues(m);
		return new float[] { m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y] };
	}

	static ActionModel path(float[][] points) {
		ActionModel path = new ActionModel();
		// A path is chosen by actionType rather than animationType, and its points are given in
		// unscaled units.
		path.actionType = "motion::CatmullRomMovePath";
		path.duration = "800";
		// "0.5" seconds, which is checked below as a 500 ms start offset.
		path.delay = "0.5";
		for (float[] p : points)
			path.points.add(new PointF(p[0], p[1]));
		return path;
	}

	@Test
	public void aCatmullRomPathFollowsItsPointsAndEndsOnTheLast() {
		AnimationLoader loader = loader(path(new float[][] { { 10, 10 }, { 40, 20 }, { 70, 10 }, { 100, 20 } }));
		AnimationSet set = set(loader);
		assertTrue(loader.hasCatmullRomPath());
		Animation path = set.getAnimations().get(0);
		assertEquals(500, path.getStartOffset());
		// from where the view is, through the points as offsets from the first, to the last
		float s = ScreenMetrics.scale;
		// Taken as offsets from (10,10), the points run in x from 0 to 90. Halfway is therefore
		// near 45 scaled units, with a loose tolerance of 8 because the curve bends. At t=1, x is
		// exactly 90 and y is 20-10=10.
		assertEquals(45 * s, at(path, 0.5f)[0], 8 * s);
		assertEquals(90 * s, at(path, 1f)[0], 0.01f);
		assertEquals(10 * s, at(path, 1f)[1], 0.01f);
		// two points: a straight line from the view to the second
		Animation line = set(loader(path(new float[][] { { 10, 10 }, { 60, -10 } }))).getAnimations().get(0);
		// With two points, the second is at offset (50,-20), so halfway x is 25 and the final y is
		// -20, both scaled.
		assertEquals(25 * s, at(line, 0.5f)[0], 0.01f);
		assertEquals(-20 * s, at(line, 1f)[1], 0.01f);
	}
}
