/*
 * Creates a themes folder inside the app's private files directory and stores its absolute path in
 * a shared static setting.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.content.Context;

import java.io.File;

import app.util.AppSettings;

/**
 * Sets up, at start, the folder that downloaded themes are read from (one sub-folder per theme).
 */
public class EnvWriteThmeOnString {
    public static void start(Context context) {
        File folder = new File(context.getFilesDir(), "themes");
        // The result is ignored: if the folder already exists, the path is still stored.
        folder.mkdirs();
        AppSettings.downloadedThemesPath = folder.getAbsolutePath();
    }
}
