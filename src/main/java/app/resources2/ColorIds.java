/*
 * Gives the two colour ids of R to app.resources2 callers, under the resource names unchanged.
 */
package app.resources2;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.R;

/**
 * Colour resource ids, handed on from R.
 */
public final class ColorIds {
    public static final int tab_text_color = R.color.tab_text_color;
    public static final int title_color = R.color.title_color;
}
