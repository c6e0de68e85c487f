/*
 * Turns a list of ActionModel items into one AnimationSet for a view. The constructor stores the
 * items and creates the shared set and an empty animation list. createAnimationSet walks the items
 * and matches each animationType against the string keys below. It asks the matching effect
 * animator for its Animation list and collects the results, then adds them all to the set. Items
 * with no animationType are used only for Catmull-Rom paths. As side results it records move and
 * path end offsets, the wipe animation and its flags, and whether a path was built; callers read
 * these through the getters after the call.
 */
package com.wellavo.android.animation;

import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.wellavo.android.AppConfig;
import com.wellavo.android.common.Logger;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.ActionModel;
import com.wellavo.android.common.util.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画加载器
 * 根据动作项构建动画元素，并生成对应的动画集合
 */
public class AnimationLoader
{

	/**
	 * Set to true once any item builds a Catmull-Rom path. createAnimationSet never sets it back
	 * to false, so it stays true on later calls.
	 */
	protected boolean catmullRomPath = false;

	/**
	 * 淡出特效
	 */

	public static final String FADE_OUT_ANIMATION					= "ANIMATION_FADEOUT";
	/**
	 * 淡入特效
	 */

	public static final String FADE_IN_ANIMATION					= "ANIMATION_FADEIN";

	/**
	 * 上翻
	 */
	public static final String FLOAT_OUT_UP_TYPE					= "FLOATOUT_UP";


	/**
	 * 移动
	 */

	public static final String MOVE_UP_TYPE							= "MOVE_UP";

	public static final String MOVE_DOWN_TYPE						= "MOVE_DOWN";

	public static final String MOVE_LEFT_TYPE						= "MOVE_LEFT";

	public static final String MOVE_RIGHT_TYPE						= "MOVE_RIGHT";

	/**
	 * 旋转
	 * 
	 */
	public static final String ROTATE_OUT_ANIMATION					= "ANIMATION_ROTATEOUT";


	/**
	 * One set per loader, created in the constructor and returned by every non-empty
	 * createAnimationSet call.
	 */
	protected AnimationSet			animationSet;
	/**
	 * Collects the Animations from all items and is added to the set after the loop. Nothing
	 * clears it, so each call appends to what earlier calls collected.
	 */
	protected ArrayList				animations;
	/**
	 * Raw list that the loop casts to ActionModel elements.
	 */
	protected ArrayList				animationItems;
	/**
	 * Wipe animation from the last WIPEOUT_* item seen. getWipeAnimation hands it out only while
	 * wipeEnabled is true.
	 */
	protected Animation				wipeAnimation;
	/**
	 * wipeOut and wipeEnabled are reset to false at the start of each createAnimationSet call, and
	 * any WIPEOUT_* item sets both to true.
	 */
	protected boolean				wipeOut;
	protected boolean				wipeEnabled;
	/**
	 * End offset of the last MOVE_* item or Catmull-Rom path in item order; a later item
	 * overwrites an earlier one.
	 */
	public float					offsetX;
	public float					offsetY;

	public static final String		TURN_OUT_ANIMATION				= "ANIMATION_TURNOUT";

	public static final String		ZOOM_OUT_ANIMATION				= "ANIMATION_ZOOMOUT";

	public static final String		ZOOM_IN_ANIMATION				= "ANIMATION_ZOOMIN";

	public static final String				SCALE_ALL_TYPE				= "SCALE_ALL";

	/** Wipe out annimation key */
	public static final String				WIPE_OUT_ANIMATION			= "ANIMATION_WIPEOUT";

	/** Wipe in annimation key */
	public static final String				WIPE_IN_ANIMATION			= "ANIMATION_WIPEIN";

	public static final String				SEESAW_ANIMATION			= "ANIMATION_SEESAW";

	/**
	 * The set is created with a shared interpolator. An empty items list makes createAnimationSet
	 * return null.
	 */
	public AnimationLoader(ArrayList items)
	{
		animationItems = items;
		animationSet = new AnimationSet(true);
		animations = new ArrayList<>();
	}

    /**
     * Builds the animator through ObjectFactory from a class name. Any exception, including a
     * failed cast to ViewAction, prints the stack trace and returns null.
     */
    public static ViewAction createPathAnimation(){
        ViewAction action = null;
        try {
            action = (ViewAction) ObjectFactory.newInstance("com.wellavo.android.animation.animator.PathAnimation", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return action;
    }

    /**
	 * 计算两点之间的距离
	 */
	public double distance(PointF before, PointF after)
	{
		// Euclidean distance, for example (0,0) to (3,4) gives sqrt(9 + 16) = 5.
		return Math.sqrt((Math.abs(after.x - before.x))
				* (Math.abs(after.x - before.x)) + (Math.abs(after.y - before.y))
				* (Math.abs(after.y - before.y)));
	}

	/**
	 * 根据动作项生成动画集合，没有动作项时返回null
	 */
	public AnimationSet createAnimationSet(int x, int y, int relX, int relY, float anchorX, float anchorY)
	{

		// The local shadows the field. It is either null or the field's set, so all returned sets
		// are the same object.
		AnimationSet animationSet;

		// An empty list returns before the set is initialized or any flag is reset.
		if (animationItems.size() == 0)
		{
			animationSet = null;
			return animationSet;
		}

		animationSet = this.animationSet;
		// Follows AnimationSet.initialize(width, height, parentWidth, parentHeight): x and y act
		// as the view size and relX and relY as the parent size. The same four values go to the
		// rotate animators below.
		animationSet.initialize(x, y, relX, relY);

		// Resetting here makes isWipeOut and getWipeAnimation describe only the items of this
		// call.
		wipeOut = false;
		wipeEnabled = false;

		for (ActionModel actionModels : (ArrayList<ActionModel>) animationItems)
		{
			// An item without an animation type is only checked for a Catmull-Rom move path; every
			// other such item is skipped.
			if (null == actionModels.animationType)
			{
				// 没有动画类型的动作项只处理Catmull-Rom路径
				int duration = Integer.valueOf(actionModels.duration);
				// The duration parse above sits outside this try, so a missing or non-numeric
				// duration throws out of the method instead of being logged.
				try
				{
					if (actionModels.actionType != null && actionModels.actionType.indexOf("::CatmullRomMovePath") > -1)
					{
						ArrayList<PointF> pathPoints = new ArrayList<PointF>();
						for (int i = 0; i < actionModels.points.size(); i++)
						{
							// Absolute mode scales each point to the screen, then subtracts the
							// anchor and half the view size (integer division). For example, x
							// 100, scaleX 2, anchorX 50 and width 101 give 200 - 50 - 50 = 100.
							if (AppConfig.absolutePathMode)
							{
								float pointX = ((PointF) actionModels.points.get(i)).x * ScreenMetrics.scaleX - anchorX - x / 2;
								float pointY = ((PointF) actionModels.points.get(i)).y * ScreenMetrics.scaleY - anchorY - y / 2;
								pathPoints.add(new PointF(pointX, pointY));
							}
							else
							{
								// Relative mode stores each point's offset from the first, where the
								// view starts.
								float deltaX = ((PointF) actionModels.points.get(i)).x - ((PointF) actionModels.points.get(0)).x;
								// For example, points (10,20) and (30,50) with scale 1.5 become
								// (0,0) and (30,45).
								float scaledX = ScreenMetrics.scale * deltaX;
								float scaledY = (((PointF) actionModels.points.get(i)).y - ((PointF) actionModels.points.get(0)).y)
										* ScreenMetrics.scale;
								pathPoints.add(new PointF(scaledX, scaledY));
							}
						}
						// Set before the animator is built, so it stays true even if the lines
						// below throw.
						catmullRomPath = true;
						// The delay string is in seconds and is turned into milliseconds; "0.5"
						// gives 500.
						long startOffset = (long) (Float.parseFloat(actionModels.delay) * 1000);
						CatmullRomAnimator catmullRom = new CatmullRomAnimator(pathPoints);
						catmullRom.setDuration(duration);
						// The animation is built from the same points passed in, and the delay,
						// duration and fill-after are set on it directly rather than on the set.
						SplinePathAnimation pathAnimation = catmullRom.createPathAnimation();
						pathAnimation.setDuration(duration);
						pathAnimation.setStartOffset(startOffset);
						pathAnimation.setFillAfter(true);
						// The offset is the path's last point. CatmullRomAnimator leaves it at 0,0
						// when the path has a single point.
						offsetX = catmullRom.getLastX();
						offsetY = catmullRom.getLastY();
						animations.add(pathAnimation);
					}
				}
				catch (Exception e)
				{
					// Any failure in this branch, such as a bad delay string or an empty point
					// list, is logged and the item adds nothing.
					Logger.log("AnimationLoader", "AnimationLoader", "AnimationLoader");
				}
				continue;
			}
			// Parsed the same way as in the path branch; a bad value throws here. The delay in
			// milliseconds is used only by the wipe branches.
			int duration = Integer.valueOf(actionModels.duration);
			long startOffset = (long) (Float.parseFloat(actionModels.delay) * 1000);
			// The set's own start offset is held at 0, so a per-item delay shifts only the wipe
			// animations.
			animationSet.setStartOffset(0);
			// The regex has no special characters, so this is whole-string equality with
			// "OUT_FLAG"; a null flag throws.
			boolean outFlag = actionModels.flag.matches("OUT_FLAG");
			// Out items do not get fill-after from this step and rely on their own branch to set
			// it.
			if (!outFlag)
			{
				this.animationSet.setFillAfter(true);
			}
			animationSet.setRepeatCount(0);

			//我们会预先定义几个基础的动画，并且按照统一的规定去命名动画
			if (actionModels.duration != null)
			{
				duration = Integer.valueOf(actionModels.duration);
				// Only a positive duration reaches the set. Because there is one set, the last
				// positive duration in item order is the one it keeps.
				if (duration > 0)
				{
					animationSet.setDuration(duration);

				}
			}

			// Each type test is a separate if and the keys are distinct, so one item runs at most
			// one branch. Each branch adds its animator's animations to the shared list.
			if (actionModels.animationType.equals(FADE_OUT_ANIMATION))
			{
				FadeOutAnimator fade = new FadeOutAnimator();
				fade.setRepeatCount(0);
				fade.setDuration(duration);
				animationSet.setFillAfter(true);
				animationSet.setStartOffset(0);
				animations.addAll(fade.getAnimations());
			}

			if (actionModels.animationType.equals(FADE_IN_ANIMATION))
			{
				FadeInAnimator fade = new FadeInAnimator();
				fade.setRepeatCount(0);
				fade.setDuration(duration);
				animationSet.setStartOffset(0);
				animationSet.setFillAfter(true);
				animations.addAll(fade.getAnimations());
			}

			// The four FLOATOUT branches differ only in the direction string given to
			// FloatOutAnimator.
			if (actionModels.animationType.equals(FLOAT_OUT_UP_TYPE))
			{
				FloatOutAnimator floatAction = new FloatOutAnimator("up");
				floatAction.setRepeatCount(0);
				animationSet.setFillAfter(true);

				floatAction.setDuration(duration);
				animations.addAll(floatAction.getAnimations());
			}

			if (actionModels.animationType.equals("FLOATOUT_DOWN"))
			{
				FloatOutAnimator floatAction = new FloatOutAnimator("down");
				floatAction.setRepeatCount(0);
				animationSet.setFillAfter(true);
				floatAction.setDuration(duration);
				animations.addAll(floatAction.getAnimations());
			}

			if (actionModels.animationType.equals("FLOATOUT_LEFT"))
			{
				FloatOutAnimator floatAction = new FloatOutAnimator("left");
				floatAction.setRepeatCount(0);
				animationSet.setFillAfter(true);

				floatAction.setDuration(duration);
				animations.addAll(floatAction.getAnimations());
			}

			if (actionModels.animationType.equals("FLOATOUT_RIGHT"))
			{
				FloatOutAnimator floatAction = new FloatOutAnimator("right");
				floatAction.setRepeatCount(0);
				animationSet.setFillAfter(true);
				floatAction.setDuration(duration);
				animations.addAll(floatAction.getAnimations());
			}

			if (actionModels.animationType.equals(TURN_OUT_ANIMATION))
			{
				TurnOutAnimator turnOutAnimator = new TurnOutAnimator();
				turnOutAnimator.setRepeatCount(0);

				turnOutAnimator.setDuration(duration);
				animationSet.setFillAfter(true);
				animationSet.setStartOffset(0);
				animations.addAll(turnOutAnimator.getAnimations());
			}

			if (actionModels.animationType.equals("ANIMATION_TURNIN"))
			{
				TurnInAnimator turnInAnimator = new TurnInAnimator();
				turnInAnimator.setRepeatCount(0);

				turnInAnimator.setDuration(duration);
				animationSet.setFillAfter(true);
				animations.addAll(turnInAnimator.getAnimations());
			}

			if (actionModels.animationType.equals(ZOOM_IN_ANIMATION))
			{
				ZoomInAnimator zoomInAnimator = new ZoomInAnimator();
				zoomInAnimator.setRepeatCount(0);
				zoomInAnimator.setDuration(duration);
				animationSet.setStartOffset(0);
				animationSet.setFillAfter(true);
				animations.addAll(zoomInAnimator.getAnimations());
			}



			// Unlike the other branches, zoom-out changes no set property, so the set's fill-after
			// depends on the outFlag step and on other items.
			if (actionModels.animationType.equals(ZOOM_OUT_ANIMATION))
			{
				ZoomOutAnimator zoomOutAnimator = new ZoomOutAnimator();

				zoomOutAnimator.setDuration(duration);
				zoomOutAnimator.setRepeatCount(0);
				animations.addAll(zoomOutAnimator.getAnimations());
			}

			// Rotate-in and rotate-out build their animations from the view and parent sizes
			// instead of calling getAnimations.
			if (actionModels.animationType.equals("ANIMATION_ROTATEIN"))
			{
				RotateInAnimator rotateAnimator = new RotateInAnimator();
				rotateAnimator.setDuration(duration);
				rotateAnimator.setRepeatCount(0);
				animationSet.setFillAfter(true);
				List<Animation> anims = rotateAnimator
						.createFlipInFromRect(x, y, relX,
								relY);

				animations.addAll(anims);
			}

			if (actionModels.animationType.equals(ROTATE_OUT_ANIMATION))
			{
				RotateOutAnimator rotateOutAnimator = new RotateOutAnimator();
				animationSet.setFillAfter(true);
				rotateOutAnimator.setDuration(duration);

				List<Animation> anims = rotateOutAnimator.createFlipOutFromRect(x, y, relX,
						relY);

				animations.addAll(anims);
			}

			if (actionModels.animationType.equals("FLOATIN_DOWN"))
			{
				FloatInAnimator inAnimation = new FloatInAnimator("down");
				inAnimation.setDuration(duration);
				inAnimation.setRepeatCount(0);
				animationSet.setFillAfter(true);
				animations.addAll(inAnimation.getAnimations());
			}

			if (actionModels.animationType.equals("FLOATIN_LEFT"))
			{
				FloatInAnimator inAnimation = new FloatInAnimator("left");
				inAnimation.setDuration(duration);
				inAnimation.setRepeatCount(0);
				animationSet.setFillAfter(true);
				animations.addAll(inAnimation.getAnimations());
			}

			if (actionModels.animationType.equals("FLOATIN_UP"))
			{
				FloatInAnimator inAnimation = new FloatInAnimator("up");
				inAnimation.setDuration(duration);
				inAnimation.setRepeatCount(0);
				animationSet.setFillAfter(true);
				animations.addAll(inAnimation.getAnimations());
			}

			if (actionModels.animationType.equals("FLOATIN_RIGHT"))
			{
				FloatInAnimator inAnimation = new FloatInAnimator("right");
				inAnimation.setDuration(duration);
				inAnimation.setRepeatCount(0);
				animationSet.setFillAfter(true);
				animations.addAll(inAnimation.getAnimations());
			}

			// The item's value becomes the animator tag. The offsets are copied after
			// getAnimations, so they are whatever the animator holds once that call has run.
			if (actionModels.animationType.equals(MOVE_UP_TYPE))
			{

				MoveAnimator move = new MoveAnimator("up");
				move.setTag(actionModels.value);
				move.setDuration(duration);
				move.setRepeatCount(0);
				// Fill-before and fill-enabled are turned off on the one shared set, so this also
				// affects the other items added to it.
				animationSet.setFillBefore(false);
				animationSet.setFillEnabled(false);

				animationSet.setStartOffset(0);
				animations.addAll(move.getAnimations());
				offsetX = move.offsetX;
				offsetY = move.offsetY;
			}

			if (actionModels.animationType.equals(MOVE_DOWN_TYPE))
			{
				MoveAnimator move = new MoveAnimator("down");
				move.setTag(actionModels.value);
				move.setDuration(duration);
				move.setRepeatCount(0);
				animationSet.setStartOffset(0);

				animationSet.setFillBefore(false);
				animationSet.setFillEnabled(false);

				animations.addAll(move.getAnimations());
				offsetX = move.offsetX;
				offsetY = move.offsetY;

			}

			if (actionModels.animationType.equals(MOVE_LEFT_TYPE))
			{
				MoveAnimator move = new MoveAnimator("left");
				move.setTag(actionModels.value);
				move.setDuration(duration);
				move.setRepeatCount(0);

				animationSet.setStartOffset(0);

				animationSet.setFillBefore(false);
				animationSet.setFillEnabled(false);

				animations.addAll(move.getAnimations());
				offsetX = move.offsetX;
				offsetY = move.offsetY;
			}

			if (actionModels.animationType.equals(MOVE_RIGHT_TYPE))
			{
				MoveAnimator move = new MoveAnimator("right");
				move.setTag(actionModels.value);
				move.setDuration(duration);
				move.setRepeatCount(0);

				animationSet.setStartOffset(0);

				animationSet.setFillBefore(false);
				animationSet.setFillEnabled(false);

				animations.addAll(move.getAnimations());
				offsetX = move.offsetX;
				offsetY = move.offsetY;
			}

			if (actionModels.animationType.equals("ANIMATION_SPIN"))
			{
				SpinAnimator spinAnim = new SpinAnimator();

				spinAnim.setDuration(duration);
				spinAnim.setRepeatCount(0);
				spinAnim.setTag(actionModels.value);

				animationSet.setFillAfter(true);
				animations.addAll(spinAnim.getAnimations());

			}


			if (actionModels.animationType.equals(SEESAW_ANIMATION))
			{
				SeesawAnimator seesawAnim = new SeesawAnimator();

				seesawAnim.setDuration(duration);
				seesawAnim.setRepeatCount(0);

				animationSet.setFillAfter(true);
				animations.addAll(seesawAnim.getAnimations());

			}

			// The presets Min, MinMax, Max and MaxMax map to 0.3, 0.16, 3 and 6. Any other value
			// is parsed as a float, so "1.5" scales to 1.5 and a non-numeric value throws out of
			// the method. Only the second ScaleAnimator argument varies here.
			if (actionModels.animationType.equals("SCALE_HORZ"))
			{
				animationSet.setFillAfter(true);
				if (actionModels.value.equals("Min"))
				{
					ScaleAnimator scaleA = new ScaleAnimator(1, 0.3f, 1, 1);
					scaleA.setDuration(duration);
					scaleA.setRepeatCount(0);
					animations.addAll(scaleA.getAnimations());
				} else if (actionModels.value.equals("MinMax"))
				{
					ScaleAnimator scaleA = new ScaleAnimator(1, 0.16f, 1, 1);
					scaleA.setDuration(duration);
					scaleA.setRepeatCount(0);
					animations.addAll(scaleA.getAnimations());
				} else if (actionModels.value.equals("Max"))
				{
					ScaleAnimator scaleA = new ScaleAnimator(1, 3, 1, 1);
					scaleA.setDuration(duration);
					scaleA.setRepeatCount(0);
					animations.addAll(scaleA.getAnimations());
				}
				else if (actionModels.value.equals("MaxMax"))
				{
					ScaleAnimator scaleA = new ScaleAnimator(1, 6, 1, 1);
					scaleA.setDuration(duration);
					scaleA.setRepeatCount(0);
					animations.addAll(scaleA.getAnimations());
				}
				else if (actionModels.value != null)
				{
					float toValue = Float.valueOf(actionModels.value);
					ScaleAnimator scaleA = new ScaleAnimator(1, toValue, 1, 1);
					scaleA.setDuration(duration);
					scaleA.setRepeatCount(0);

					animations.addAll(scaleA.getAnimations());
				}
			}

			// Same presets as SCALE_HORZ, but only the fourth argument varies.
			if (actionModels.animationType.equals("SCALE_VERT"))
			{
				animationSet.setFillAfter(true);
				if (actionModels.value.equals("Min"))
				{
					ScaleAnimator scaleA = new ScaleAnimator(1, 1, 1, 0.3f);
					scaleA.setDuration(duration);
					animations.addAll(scaleA.getAnimations());
				} else if (actionModels.value.equals("MinMax"))
				{
					ScaleAnimator scaleA = new ScaleAnimator(1, 1, 1, 0.16f);
					scaleA.setDuration(duration);
					animations.addAll(scaleA.getAnimations());
				} else if (actionModels.value.equals("Max"))
				{
					ScaleAnimator scaleA = new ScaleAnimator(1, 1, 1, 3);
					scaleA.setDuration(duration);
					animations.addAll(scaleA.getAnimations());
				}
				else if (actionModels.value.equals("MaxMax"))
				{
					ScaleAnimator scaleA = new ScaleAnimator(1, 1, 1, 6);
					scaleA.setDuration(duration);
					animations.addAll(scaleA.getAnimations());
				}
				else if (actionModels.value != null)
				{
					float toValue = Float.valueOf(actionModels.value);
					ScaleAnimator scaleA = new ScaleAnimator(1, 1, 1, toValue);
					scaleA.setDuration(duration);
					animations.addAll(scaleA.getAnimations());
				}
			}

			// Same presets, applied to both the second and fourth arguments.
			if (actionModels.animationType.equals(SCALE_ALL_TYPE))
			{
				animationSet.setStartOffset(0);
				animationSet.setFillAfter(true);
				if (actionModels.value.equals("Min"))
				{
					ScaleAnimator scaleA = new ScaleAnimator(1, 0.3f, 1, 0.3f);
					scaleA.setDuration(duration);
					scaleA.setRepeatCount(0);
					animations.addAll(scaleA.getAnimations());
				} else if (actionModels.value.equals("MinMax"))
				{
					ScaleAnimator scaleA = new ScaleAnimator(1, 0.16f, 1, 0.16f);
					scaleA.setDuration(duration);
					scaleA.setRepeatCount(0);
					animations.addAll(scaleA.getAnimations());
				} else if (actionModels.value.equals("Max"))
				{
					ScaleAnimator scaleA = new ScaleAnimator(1, 3, 1, 3);
					scaleA.setDuration(duration);
					scaleA.setRepeatCount(0);
					animations.addAll(scaleA.getAnimations());
				} else if (actionModels.value.equals("MaxMax"))
				{
					ScaleAnimator scaleA = new ScaleAnimator(1, 6, 1, 6);
					scaleA.setDuration(duration);
					scaleA.setRepeatCount(0);
					animations.addAll(scaleA.getAnimations());
				}
				else if (actionModels.value != null)
				{
					float toValue = Float.valueOf(actionModels.value);
					ScaleAnimator scaleA = new ScaleAnimator(1, toValue, 1, toValue);
					scaleA.setDuration(duration);
					scaleA.setRepeatCount(0);
					animations.addAll(scaleA.getAnimations());
				}
			}

			// The four WIPEOUT branches follow one pattern. outFlag picks WipeOutFadeAnimator over
			// WipeOutAnimator. The item delay goes to the animator, and createAnimation gives a
			// separate Animation that is kept in wipeAnimation rather than in the set. A later
			// wipe item replaces an earlier one.
			if (actionModels.animationType.equals("WIPEOUT_UP"))
			{
				this.wipeOut = true;
				this.wipeEnabled = true;
				if (outFlag)
				{
					WipeOutFadeAnimator wipeOut = new WipeOutFadeAnimator("up");
					wipeOut.setDuration(duration);
					wipeOut.setStartOffset(startOffset);
					wipeOut.setRepeatCount(0);

					this.wipeAnimation = wipeOut.createAnimation();
					this.wipeAnimation.setDuration(duration);
					this.wipeAnimation.setStartOffset(startOffset);
					this.wipeAnimation.setFillAfter(true);
					animationSet.setFillAfter(true);

					animations.addAll(wipeOut.getAnimations());
				}
				else
				{
					WipeOutAnimator wipeOut = new WipeOutAnimator("up");
					wipeOut.setDuration(duration);
					wipeOut.setStartOffset(startOffset);
					wipeOut.setRepeatCount(0);

					this.wipeAnimation = wipeOut.createAnimation();
					this.wipeAnimation.setDuration(duration);
					this.wipeAnimation.setStartOffset(startOffset);
					this.wipeAnimation.setFillAfter(true);

					animations.addAll(wipeOut.getAnimations());
				}

			}

			if (actionModels.animationType.equals("WIPEOUT_DOWN"))
			{
				this.wipeOut = true;
				this.wipeEnabled = true;
				if (outFlag)
				{
					WipeOutFadeAnimator wipeOut = new WipeOutFadeAnimator("down");
					wipeOut.setDuration(duration);
					wipeOut.setStartOffset(startOffset);
					wipeOut.setRepeatCount(0);

					this.wipeAnimation = wipeOut.createAnimation();
					this.wipeAnimation.setDuration(duration);
					this.wipeAnimation.setFillAfter(true);
					animationSet.setFillAfter(true);
					this.wipeAnimation.setStartOffset(startOffset);

					animations.addAll(wipeOut.getAnimations());
				}
				else
				{
					WipeOutAnimator wipeOut = new WipeOutAnimator("down");
					wipeOut.setDuration(duration);
					wipeOut.setStartOffset(startOffset);
					wipeOut.setRepeatCount(0);

					this.wipeAnimation = wipeOut.createAnimation();
					this.wipeAnimation.setDuration(duration);
					this.wipeAnimation.setStartOffset(startOffset);
					this.wipeAnimation.setFillAfter(true);

					animations.addAll(wipeOut.getAnimations());

				}

			}

			if (actionModels.animationType.equals("WIPEOUT_LEFT"))
			{
				this.wipeOut = true;
				this.wipeEnabled = true;

				if (outFlag)
				{
					WipeOutFadeAnimator wipeOut = new WipeOutFadeAnimator("left");
					wipeOut.setDuration(duration);
					wipeOut.setStartOffset(startOffset);
					wipeOut.setRepeatCount(0);

					this.wipeAnimation = wipeOut.createAnimation();
					this.wipeAnimation.setFillAfter(true);
					animationSet.setFillAfter(true);

					animations.addAll(wipeOut.getAnimations());
				}
				else
				{
					WipeOutAnimator wipeOut = new WipeOutAnimator("left");
					wipeOut.setDuration(duration);
					wipeOut.setStartOffset(startOffset);
					wipeOut.setRepeatCount(0);

					this.wipeAnimation = wipeOut.createAnimation();
					this.wipeAnimation.setFillAfter(true);

					animations.addAll(wipeOut.getAnimations());
				}

			}

			if (actionModels.animationType.equals("WIPEOUT_RIGHT"))
			{
				this.wipeOut = true;
				this.wipeEnabled = true;
				if (outFlag)
				{
					WipeOutFadeAnimator wipeOut = new WipeOutFadeAnimator("right");
					wipeOut.setDuration(duration);
					wipeOut.setStartOffset(startOffset);
					wipeOut.setRepeatCount(0);



					this.wipeAnimation = wipeOut.createAnimation();
					this.wipeAnimation.setDuration(duration);
					this.wipeAnimation.setStartOffset(startOffset);
					this.wipeAnimation.setFillAfter(true);

					animationSet.setFillAfter(true);
					animations.addAll(wipeOut.getAnimations());
				}
				else
				{
					WipeOutAnimator wipeOut = new WipeOutAnimator("right");
					wipeOut.setDuration(duration);
					wipeOut.setStartOffset(startOffset);
					wipeOut.setRepeatCount(0);

					this.wipeAnimation = wipeOut.createAnimation();
					this.wipeAnimation.setDuration(duration);
					this.wipeAnimation.setStartOffset(startOffset);
					this.wipeAnimation.setFillAfter(true);

					animations.addAll(wipeOut.getAnimations());
				}

			}


		}

		// Children are added only after every item is processed, in the order the items produced
		// them.
		for (Animation anim : (ArrayList<Animation>) animations)
		{
			animationSet.addAnimation(anim);
		}

		return animationSet;
	}

	/**
	 * 是否是擦除效果
	 */
	public boolean isWipeOut()
	{
		return wipeOut;
	}

	/**
	 * 返回擦除效果的对象
	 */
	public Animation getWipeAnimation()
	{
		// Returns null unless the last non-empty createAnimationSet call saw a WIPEOUT_* item.
		return wipeEnabled ? wipeAnimation : null;
	}

	public boolean hasCatmullRomPath()
	{
		return catmullRomPath;
	}


}
