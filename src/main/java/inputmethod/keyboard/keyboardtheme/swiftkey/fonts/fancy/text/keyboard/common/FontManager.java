/*
 * Reads a saved language name from the app's private preferences through the Context it is built
 * with.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.content.Context;

import app.util.AppSettings;

/**
 * Reads the voice-input language chosen on the keyboard (saved as "speakLangName").
 */
public class FontManager {
    private final Context context;

    public FontManager(Context context) {
        this.context = context;
    }

    public String getLanguage() {
        // Other screens that write "speakLangName" under AppSettings.prefsName change the result;
        // until one does, the result is "English".
        return context.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE).getString("speakLangName", "English");
    }
}
