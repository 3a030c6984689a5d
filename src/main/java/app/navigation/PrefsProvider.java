/*
 * Opens the private "prefs" file once at construction and hands out that same SharedPreferences
 * object.
 */
package app.navigation;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Gives the navigator the app's preferences file, which holds the "inAppShown" counter.
 */
public class PrefsProvider {
    private final SharedPreferences preferences;

    public PrefsProvider(Context context) {
        // Android returns one shared SharedPreferences object per file name in a process, so other
        // readers of "prefs" see the same data.
        preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
