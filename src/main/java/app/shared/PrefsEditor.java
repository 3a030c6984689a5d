/*
 * Lazily creates one shared wrapper over the application's "my_preferance" file, holding a single
 * editor that every put reuses and commits synchronously, so each value is written before the
 * method returns.
 */
package app.shared;

import android.content.Context;
import android.content.SharedPreferences;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication;

public class PrefsEditor {

    private static PrefsEditor instance;
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    private PrefsEditor() {
        prefs = EnvMyApplication.getInstance().getSharedPreferences("my_preferance", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PrefsEditor getInstance() {
        if (instance == null) {
            instance = new PrefsEditor();
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns this so several writes can be chained.
     */
    public PrefsEditor putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
        return this;
    }
}
