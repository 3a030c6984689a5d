/*
 * Two static lists start empty. They are filled only when load() copies the style names and the
 * font asset table into them.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import java.util.ArrayList;
import java.util.Arrays;

import app.util.AppSettings;

/**
 * The fancy text and keyboard font lists that Home stores with its first-run defaults.
 */
public class FancyFontData {
    public static ArrayList<String> fancyList = new ArrayList<>();
    public static ArrayList<String> fancyFontList = new ArrayList<>();

    public static void load() {
        // Copies into new ArrayLists, so later edits to these lists leave the source arrays
        // untouched, and each call replaces the earlier contents.
        fancyList = new ArrayList<>(Arrays.asList(FancyTextHelper.fontNames));
        fancyFontList = new ArrayList<>(Arrays.asList(AppSettings.fontAssets));
    }
}
