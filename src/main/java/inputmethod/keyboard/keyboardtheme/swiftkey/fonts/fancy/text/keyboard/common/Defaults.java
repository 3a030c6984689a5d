/*
 * Holds one shared, mutable static default value, initially 100.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

public abstract class Defaults {
    public static int DEFAULT_VALUE = 100;
}
