/*
 * Opens the private SharedPreferences file "NameArtPref" and keeps one editor from it. commit()
 * runs synchronously, and its boolean result is not used.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class NamePreferences {
    Context context;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    int count = 0;

    public NamePreferences(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("NameArtPref", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
        this.editor.commit();
    }
}
