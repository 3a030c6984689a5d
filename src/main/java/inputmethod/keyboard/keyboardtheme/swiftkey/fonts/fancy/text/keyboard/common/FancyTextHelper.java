/*
 * Builds the row label and kaomoji arrays once, at class initialization, from the style list and
 * the symbol table. fontStyles is cut or padded with nulls to the row count. The helpers send text
 * out in three ways: commit it into the bound input field, copy it to the clipboard, or share it
 * through a chooser. applyText falls back to copying when there is no keyboard service instance or
 * no input connection.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputConnection;

import java.util.List;

import app.adapters.LayoutProvider;
import app.util.SymbolTables;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIME;
import style.Style;

/**
 * The fancy text screen's row labels and what its dialog does with a row's text.
 */
public class FancyTextHelper {
    /** One row per keyboard text style; the row count of every tab. */
    public static final String[] fontNames = styleNames();
    /** Third tab: a kaomoji shown under the typed text in each row. */
    public static final String[] fontStyles = java.util.Arrays.copyOf(SymbolTables.kaomojis, fontNames.length);

    /**
     * Names follow the order of LayoutProvider's items, so row i names style i.
     */
    private static String[] styleNames() {
        List<Style> styles = LayoutProvider.Companion.getItems();
        String[] names = new String[styles.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = styles.get(i).getDisplayName();
        }
        return names;
    }

    /** Types the text into the field the keyboard is open on; with no keyboard field it is copied instead. */
    public static void applyText(Activity activity, String text) {
        // The keyboard service instance may be null when it is not running;
        // getCurrentInputConnection can also return null when no field is bound.
        InputConnection connection = EnvSimpleGreenIME.imeInstance == null ? null
                : EnvSimpleGreenIME.imeInstance.getCurrentInputConnection();
        if (connection != null) {
            // A cursor position of 1 puts the cursor just after the inserted text.
            connection.commitText(text, 1);
        } else {
            copyText(activity, text);
        }
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; the text is what gets pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText("fancy text", text));
    }

    public static void shareText(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser with its default title.
        context.startActivity(Intent.createChooser(send, null));
    }
}
