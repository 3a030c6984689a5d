/*
 * Each static constant here is set from its R.anim id when the class loads. Resource ids may
 * change whenever resources are rebuilt, so they should not be saved between runs.
 */
package app.resources2;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.R;

/**
 * Animation resource ids, handed on from R.
 */
public final class AnimationIds {
    public static final int enterAnim = R.anim.enter_anim;
    public static final int exitAnim = R.anim.exit_anim;
    public static final int fade_in = R.anim.fade_in;
    public static final int keyboardEnter = R.anim.keyboard_enter;
    public static final int keyboardIn = R.anim.keyboard_in;
    public static final int slideIn = R.anim.slide_in;
    public static final int slideOut = R.anim.slide_out;
    public static final int slide_in_right = R.anim.slide_in_right;
}
