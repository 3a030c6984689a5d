/*
 * Holds a fixed list of decoration templates. At class load, it builds a table of each style's
 * rendering of the 26 lowercase letters.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import java.util.List;

import app.adapters.LayoutProvider;
import style.Style;

/**
 * The fancy text tables of the fancy text screen's first two tabs, one entry per row.
 */
public class FancyTextStyles {
    /** First tab: decorations around the typed text, which stands in for "abc". */
    public static final String[] styleTemplates = {
            "abc", "★ abc ★", "꧁ abc ꧂", "•°¯`•• abc ••´¯°•", "(っ◔◡◔)っ ♥ abc ♥", "【 abc 】",
            "『 abc 』", "≋ abc ≋", "✿ abc ✿", "▁ ▂ ▄ abc ▄ ▂ ▁", "»»—— abc ——««"
    };

    /** Second tab: the letters a to z in each of the keyboard's text styles, in their strip order. */
    public static final String[][] letterMaps = buildLetterMaps();

    private static String[][] buildLetterMaps() {
        List<Style> styles = LayoutProvider.Companion.getItems();
        // One row per style and 26 columns, indexed by the letter minus 'a'.
        String[][] maps = new String[styles.size()][26];
        for (int i = 0; i < maps.length; i++) {
            for (int letter = 0; letter < 26; letter++) {
                // Each letter is styled on its own, with an empty second argument; for example,
                // column 2 stores style i applied to "c".
                maps[i][letter] = styles.get(i).apply(String.valueOf((char) ('a' + letter)), "");
            }
        }
        return maps;
    }
}
