/*
 * Gives R's raw sound ids to app.resources2 callers, one field per sound file, numbered 1 to 29 in
 * the same way as the resources. Each field holds the same int as the R field it copies.
 */
package app.resources2;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.R;

/**
 * Raw resource ids (the key click sounds), handed on from R.
 */
public final class RawIds {
    /**
     * Take each id through its own field. R does not promise that the ids of sound1 to sound29 are
     * consecutive or in numeric order, so turning a number into a sound id needs an explicit list
     * of these fields.
     */
    public static final int sound1 = R.raw.sound1;
    public static final int sound2 = R.raw.sound2;
    public static final int sound3 = R.raw.sound3;
    public static final int sound4 = R.raw.sound4;
    public static final int sound5 = R.raw.sound5;
    public static final int sound6 = R.raw.sound6;
    public static final int sound7 = R.raw.sound7;
    public static final int sound8 = R.raw.sound8;
    public static final int sound9 = R.raw.sound9;
    public static final int sound10 = R.raw.sound10;
    public static final int sound11 = R.raw.sound11;
    public static final int sound12 = R.raw.sound12;
    public static final int sound13 = R.raw.sound13;
    public static final int sound14 = R.raw.sound14;
    public static final int sound15 = R.raw.sound15;
    public static final int sound16 = R.raw.sound16;
    public static final int sound17 = R.raw.sound17;
    public static final int sound18 = R.raw.sound18;
    public static final int sound19 = R.raw.sound19;
    public static final int sound20 = R.raw.sound20;
    public static final int sound21 = R.raw.sound21;
    public static final int sound22 = R.raw.sound22;
    public static final int sound23 = R.raw.sound23;
    public static final int sound24 = R.raw.sound24;
    public static final int sound25 = R.raw.sound25;
    public static final int sound26 = R.raw.sound26;
    public static final int sound27 = R.raw.sound27;
    public static final int sound28 = R.raw.sound28;
    public static final int sound29 = R.raw.sound29;
}
