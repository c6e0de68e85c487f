/*
 * Displays an integer counter as centred single-line text whose value moves within the model's
 * minNumber and maxNumber and can run book behaviors when it reaches set numbers. When the model's
 * scope is "global", the value lives in BookController's shared pendingAction, so every global
 * counter reads and writes one number. Otherwise each view keeps its own number field. The view
 * also plays the model's animations, and the first animation's repeat and delay decide how
 * onAnimationEnd restarts, moves or hides the view. setData must run before other methods, since
 * nearly all of them read counterData.
 */
package com.wellavo.android.view.component;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.wellavo.android.animation.AnimationLoader;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.model.Behavior;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.CounterModel;
import com.wellavo.android.model.ActionModel;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.util.StringUtil;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;

public class WellavoCounterComponent extends TextView implements AnimationListener, ComponentView {

    CounterModel counterData;
    /**
     * Current value for non-global counters; setData, the constructor and reset all start it at
     * minNumber.
     */
    int number = 0;

    /**
     * Copied from the model in the constructor and in reset. Only the exact text "global" switches
     * to the shared value.
     */
    String scope = "";

    /**
     * How many restarts onAnimationEnd has scheduled since playAnimation last set it to zero.
     */
    private int playedCount = 0;

    private int repeatLimit = 0;

    public AnimationSet animationSet = null;

    WellavoCounterTimer delayTimer = null;

    @Override
    public void load() {
        // Black is the fallback for an empty colour, an unmatched "0x" length, or any parse error
        // caught below.
        int color = Color.BLACK;
        try {
            String colorStr = URLDecoder.decode(counterData.textColor);
            if (!StringUtil.isEmpty(colorStr)) {
                if (colorStr.startsWith("0x")) {
                    // Only an eight-character "0x" string is read as hex; any other "0x" length
                    // keeps black.
                    if (colorStr.length() == 8) {// eg:
                        // 0x11eeaa,
                        // 0x11:color R
                        // 0xee:color G
                        // 0xaa color B
                        int R = colorStr.substring(2, 4) == "00" ? 0 : Integer.parseInt(colorStr.substring(2, 4), 16);
                        int G = colorStr.substring(4, 6) == "00" ? 0 : Integer.parseInt(colorStr.substring(4, 6), 16);
                        int B = colorStr.substring(6, 8) == "00" ? 0 : Integer.parseInt(colorStr.substring(6, 8), 16);

                        color = Color.rgb(R, G, B);

                    }
                } else {
                    // Non-hex colours are decimal channels separated by semicolons, e.g.
                    // "255;0;128". Fewer than three parts throws and falls back to black.
                    String[] values = colorStr.split(";");
                    color = Color.rgb(Integer.valueOf(values[0]), Integer.valueOf(values[1]), Integer.valueOf(values[2]));

                }
            }

            setTextColor(color);
        } catch (Exception e) {
            setTextColor(color);
        }

        // This is parsed outside the try, so a bad fontSize throws out of load. For example, scale
        // 2 and fontSize "24" give 48, and 24 is passed to setTextSize.
        float fontSize = ScreenMetrics.scale * Float.parseFloat(counterData.fontSize);
        setSingleLine(true);
        setTextSize(fontSize / 2);
        setGravity(Gravity.CENTER);
        if (!StringUtil.isEmpty(scope) && scope.equals("global")) {// global
            setText(Integer.toString(BookController.getInstance().pendingAction));

        } else {
            setText(Integer.toString(counterData.minNumber));
        }
    }

    public CounterModel getCounterData() {
        return counterData;
    }

    /**
     * Subtracts value, and the result is clamped so it never drops below minNumber: number 5, min
     * 0 and value 7 give 0. If the value already sits at minNumber, it returns at once, so neither
     * the text nor any behavior runs again.
     */
    public void decreaseNumber(int value) {
        ArrayList<Behavior> behaviors = counterData.actions;
        int count = 0;
        if (!StringUtil.isEmpty(scope) && scope.equals("global")) {// global
            if (BookController.getInstance().pendingAction == counterData.minNumber) {
                return;
            }
            count = BookController.getInstance().pendingAction - value;
            if (count < counterData.minNumber) {
                count = counterData.minNumber;
            }

            BookController.getInstance().pendingAction = count;

        } else {// not global
            if (number == counterData.minNumber) {
                return;
            }
            count = number - value;
            if (count < counterData.minNumber) {
                count = counterData.minNumber;
            }
            number = count;
        }

        setText(Integer.toString(count));
        // Each BEHAVIOR_ON_COUNTER_NUMBER whose value equals the new count runs, and an empty
        // value stands for 0. A non-numeric value throws out of the method after the text was
        // already set.
        for (Behavior behavior : behaviors) {
            if (behavior.name.equals("BEHAVIOR_ON_COUNTER_NUMBER")) {
                int number = StringUtil.isEmpty(behavior.value) ? 0 : Integer.valueOf(behavior.value);
                if (count == number) {
                    BookController.getInstance().executeFunction(behavior);
                }
            }
        }

    }

    /**
     * Works like decreaseNumber in the other direction. It adds value, clamps at maxNumber,
     * returns early without firing behaviors when already at the maximum, then runs matching
     * counter-number behaviors.
     */
    public void increaseNumber(int value) {
        ArrayList<Behavior> behaviors = counterData.actions;
        int count;
        if (!StringUtil.isEmpty(scope) && scope.equals("global")) {// global
            if (BookController.getInstance().pendingAction == counterData.maxNumber) {
                return;
            }
            count = BookController.getInstance().pendingAction + value;

            if (count > counterData.maxNumber) {
                count = counterData.maxNumber;
            }
            BookController.getInstance().pendingAction = count;

        } else {
            if (number == counterData.maxNumber) {
                return;
            }
            count = number + value;

            if (count > counterData.maxNumber) {
                count = counterData.maxNumber;
            }

            number = count;
        }
        setText(Integer.toString(count));

        for (Behavior behavior : behaviors) {
            if (behavior.name.equals("BEHAVIOR_ON_COUNTER_NUMBER")) {
                int number = StringUtil.isEmpty(behavior.value) ? 0 : Integer.valueOf(behavior.value);
                if (count == number) {
                    BookController.getInstance().executeFunction(behavior);
                }
            }
        }

    }

    /**
     * Unlike increaseNumber, this neither returns early at the maximum nor runs any behaviors. It
     * clamps only against maxNumber and returns the stored result.
     */
    public int addNumber(int value) {
        int count;
        if (!StringUtil.isEmpty(scope) && scope.equals("global")) {// global
            count = BookController.getInstance().pendingAction + value;
            if (count > counterData.maxNumber) {
                count = counterData.maxNumber;
            }
            BookController.getInstance().pendingAction = count;

        } else {// not global
            count = number + value;
            if (count > counterData.maxNumber) {
                count = counterData.maxNumber;
            }
            number = count;
        }
        setText(Integer.toString(count));
        return count;
    }

    @Override
    public void loadImage(InputStream is) {

    }

    @Override
    public void play() {

    }

    public void onEnd() {

    }

    
    /**
     * Rereads scope from the model. For a global counter, it overwrites the shared pendingAction
     * with minNumber, which resets the value every global counter reads.
     */
    public void reset(){
        
    	number = counterData.minNumber;
    	scope = counterData.scope;
        if (!StringUtil.isEmpty(scope) && scope.equals("global")) {// global
            BookController.getInstance().pendingAction = number;
            setText(Integer.toString(BookController.getInstance().pendingAction));

        } else {
            setText(Integer.toString(number));
        }
        
        if (counterData.hidden) {
            this.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void playAnimation() {

        // Restarts the repeat count so a new play gets the full repeatLimit of restarts.
        playedCount = 0;
        if(counterData.animations!=null){
            AnimationLoader al = new AnimationLoader(counterData.animations);
            // Needs layout params to be set. The set is built from the view size, the screen size
            // and the model's x and y, and the loader's offsets are kept for the repeat-1 move in
            // onAnimationEnd.
            animationSet = al.createAnimationSet(getLayoutParams().width, getLayoutParams().height, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight,
                    counterData.x, counterData.y);
            setVisibility(VISIBLE);
            if (animationSet != null) {
                applyAnimationVisibility(counterData.animations);
                offsetX = al.offsetX;
                offsetY = al.offsetY;


                for (Animation animation : animationSet.getAnimations()) {
                    // Each child animation gets its own listener, while the set as a whole reports
                    // to this view's onAnimationEnd.
                    animation.setAnimationListener(new WellavoCounterAnimationListener(this));
                }

                animationSet.setAnimationListener(this);

                try {
                    // repeat of the first animation drives onAnimationEnd: 0 loops forever, 1
                    // keeps the moved position, N replays N more times.
                    repeatLimit = Integer.valueOf(counterData.animations.get(0).repeat);
                    // hideOnEnd is set only when the loader reports no Catmull-Rom path and the
                    // first animation is ANIMATION_ROTATEOUT.
                    if (al.hasCatmullRomPath()) {
                    } else {
                        if (counterData.animations.get(0).animationType.equals("ANIMATION_ROTATEOUT")) {
                            hideOnEnd = true;
                        }
                    }
                    // delay is in seconds; e.g. "1.5" becomes 1500 ms before WellavoCounterTimer begins.
                    float gaps = Float.valueOf(counterData.animations.get(0).delay);
                    if (gaps > 0) {
                        int delayTime = (int) (1000 * Float.valueOf(counterData.animations.get(0).delay));

                        new WellavoCounterTimer(this, delayTime, 100).start();

                    } else {
                        startAnimation(animationSet);
                    }
                    
                } catch (Exception e) {
                    // A bad number in delay or repeat lands here and the animation does not
                    // start.
                    Log.e("ImageComponent playAnimation", "ANIMATION_SEESAW", e);
                }
            }
        }
    }

    @Override
    public void stop() {

    }

    float offsetX;
    float offsetY;

    @Override
    public void onAnimationEnd(Animation animation) {

        // 0 repeats forever, 1 keeps the moved position, more replays until the limit is reached
        if (repeatLimit == 0) {
            // A new zero-delay timer is started and the method returns, so for a looping animation
            // the hide and clear steps and the end behaviors never run.
            delayTimer = new WellavoCounterTimer(this,0,100);
            delayTimer.start();
            return;
        }else if(repeatLimit ==1){
            // The view is moved to where the animation left it: a zero translate replaces the
            // animation and the layout shifts by the offsets. For example, x 100, offsetX 50 and
            // width 80 give left 150 and right 230. The new x and y are written back into the
            // model, so a later play starts from there.
            if(offsetX!=0 ||offsetY!=0){
                Animation ani = new TranslateAnimation(0, 0, 0, 0);
                setAnimation(ani);
                float w = (getLayoutParams()).width;
                float h = (getLayoutParams()).height;
                float left = this.counterData.x + offsetX;
                float top = this.counterData.y + offsetY;
                float right = w + (this.counterData.x + offsetX);
                float bottom = h + (this.counterData.y + offsetY);

                this.counterData.x = (int)left;
                this.counterData.y = (int)top;


                this.layout((int)left, (int)top, (int)right, (int)bottom);
            }
        } else if (playedCount < repeatLimit) {

            // With repeat 3, the first three ends each schedule a timer and return. The fourth end
            // sees playedCount 3 and falls through to the end steps.
            playedCount++;

            delayTimer = new WellavoCounterTimer(this,0,100);
            delayTimer.start();
            
            return;
        }
        // Reached for repeat 1, or once the repeat count is used up.
        if (hideOnEnd) {

            setVisibility(View.GONE);
        }
        if (clearOnEnd) {
            clearAnimation();
        }
        BookController.getInstance().runBehaviors(counterData, "BEHAVIOR_ON_ANIMATION_END");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    private boolean hideOnEnd = false;
    private boolean clearOnEnd = false;

    private void applyAnimationVisibility(ArrayList<ActionModel> animations) {
        // Only the first action whose type is a move, fade-in or float-out counts: it makes the
        // view visible and ends the loop.
        for (ActionModel action : animations) {

            String actionType = action.animationType;
            if ("MOVE_LEFT".equals(actionType) || "MOVE_DOWN".equals(actionType) || "MOVE_RIGHT".equals(actionType) || "MOVE_UP".equals(actionType)
                    || "ANIMATION_FADEIN".equals(actionType) || "FLOATOUT_UP".equals(actionType)) {
                setVisibility(View.VISIBLE);
                if (actionType.equals("ANIMATION_FADEIN")) {
                    if (getVisibility() != View.VISIBLE) {
                        clearOnEnd = true;
                    }
                }
                return;
            }

        }

    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public ComponentData getData() {
        return getCounterData();
    }

    @Override
    public void hide() {
        // INVISIBLE keeps the counter's layout space, unlike the GONE used by hideOnEnd.
        this.setVisibility(View.INVISIBLE);
    }

    @Override
    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListener(ComponentListener listener) {

    }

    @Override
    public void setData(ComponentData cd) {
        counterData = (CounterModel) cd;
        number = counterData.minNumber;
    }
    
    @Override
	public void setRotation(float rotation) {
		
	};

    public WellavoCounterComponent(Context context, ComponentData cd) {
        super(context);

        setData(cd);
        number = counterData.minNumber;
        scope = counterData.scope;
         
        if (!StringUtil.isEmpty(scope) && scope.equals("global")){// global
            // A negative pendingAction is treated as unset. The first global counter built seeds
            // it with its minNumber, and later ones show the shared value unchanged.
            if(BookController.getInstance().pendingAction<0){
                BookController.getInstance().pendingAction = number;
            }
            setText(Integer.toString(BookController.getInstance().pendingAction));
            
        } else{
            setText(Integer.toString(number) );
        }
        if (cd.hidden) {
            this.setVisibility(View.INVISIBLE);
        }
    }

}
