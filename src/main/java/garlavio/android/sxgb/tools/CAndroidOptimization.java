/*
 * Declares an empty final class with no members or behaviour.
 */
package garlavio.android.sxgb.tools;

public final class CAndroidOptimization {
}
