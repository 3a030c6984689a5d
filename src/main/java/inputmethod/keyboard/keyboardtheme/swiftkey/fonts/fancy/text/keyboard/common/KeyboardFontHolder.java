/*
 * Builds a lookup from each ASCII letter and digit code to that character in one of
 * LayoutProvider's styles. setFont rebuilds one shared static map, so every reader sees the latest
 * choice.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import java.util.HashMap;

import app.adapters.LayoutProvider;
import style.Style;

/**
 * The keyboard's fancy font: maps each plain letter and digit code to its glyph in the chosen
 * style (one of LayoutProvider's styles), for key labels and typed text.
 */
public class KeyboardFontHolder {
    /**
     * Static and shared by all instances; an empty map means no styled glyphs are available.
     */
    public static HashMap<Integer, String> fontCharMap = new HashMap<>();

    public void setFont(int styleIndex) {
        fontCharMap.clear();
        // The map is cleared first, so index 0, a negative index or one past the list leaves it
        // with no entries.
        if (styleIndex <= 0 || styleIndex >= LayoutProvider.Companion.getItems().size()) {
            return;
        }
        Style style = (Style) LayoutProvider.Companion.getItems().get(styleIndex);
        String plain = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < plain.length(); i++) {
            // Keys are char codes, e.g. 'a' gives 97; each maps to the style applied to that one
            // character with no text before it.
            fontCharMap.put((int) plain.charAt(i), style.apply(String.valueOf(plain.charAt(i)), null));
        }
    }
}
