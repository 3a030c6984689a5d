/*
 * Copies R's ids of the keyboard layout XML files under their resource names, so keyboard code can
 * load a layout through app.resources2. Each field holds the same int as its R field.
 */
package app.resources2;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.R;

/**
 * XML resource ids (keyboard layouts), handed on from R.
 */
public final class XmlIds {
    public static final int keyboard_alt = R.xml.keyboard_alt;
    public static final int keyboard_style_0 = R.xml.keyboard_style_0;
    public static final int keyboard_style_2 = R.xml.keyboard_style_2;
    public static final int keyboard_style_3 = R.xml.keyboard_style_3;
    public static final int keyboard_style_4 = R.xml.keyboard_style_4;
}
