/*
 * Copies R's dimension ids under the resource names, so callers can size keys, hints and the swipe
 * trail without importing R. The ids become pixel values only at the call site, through
 * Resources.getDimension or a related call, against the current display density.
 */
package app.resources2;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.R;

/**
 * Dimension resource ids, handed on from R.
 */
public final class DimenIds {
    public static final int hintOffsetX = R.dimen.hintOffsetX;
    public static final int hintOffsetY = R.dimen.hintOffsetY;
    public static final int hintTextSize = R.dimen.hintTextSize;
    public static final int keyTextSize = R.dimen.keyTextSize;
    public static final int labelOffsetY = R.dimen.labelOffsetY;
    public static final int modeTextSize = R.dimen.modeTextSize;
    public static final int popupRowHeight = R.dimen.popupRowHeight;
    public static final int symTextSize = R.dimen.symTextSize;
    public static final int trailLimit = R.dimen.trailLimit;
    public static final int trailStart = R.dimen.trailStart;
    public static final int trailStep = R.dimen.trailStep;
    public static final int trailStrokeWidth = R.dimen.trailStrokeWidth;
}
