package com.wellavo.android.model;

import java.util.ArrayList;

/**
 * One animation step of a component, as AnimationLoader turns it into an Animation.
 */
public class ActionModel {
    /** the kind of step: ANIMATION_FADEIN, MOVE_LEFT, SCALE_ALL, ... */
    public String animationType;
    /** the authoring class of the step; one containing "::CatmullRomMovePath" follows points */
    public String actionType;
    /** length in ms (a whole number) */
    public String duration;
    /** wait before the step, in seconds (a decimal) */
    public String delay;
    /** how often the step repeats (a whole number) */
    public String repeat;
    /** "OUT_FLAG" for a step that takes the component out of view */
    public String flag;
    /** the step's measure: a distance, an angle, or a word such as "Min", "MinMax", "Max" */
    public String value;
    /** the path of a CatmullRomMovePath step, as android.graphics.PointF */
    public ArrayList points = new ArrayList();
}
