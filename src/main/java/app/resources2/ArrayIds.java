package app.resources2;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.R;

/**
 * String array resource ids, handed on from R.
 */
public final class ArrayIds {
    public static final int array1 = R.array.array1;
    public static final int array2 = R.array.array2;
    public static final int array3 = R.array.array3;
    public static final int array4 = R.array.array4;
    public static final int array5 = R.array.array5;
    public static final int array6 = R.array.array6;
    public static final int array7 = R.array.array7;
}
