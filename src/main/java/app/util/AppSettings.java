package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Static keyboard settings and the keyboard state shared by the app's screens and the input
 * method. The settings screens write the keyboard preferences file (PREFERENCES_NAME) and these
 * fields; loadSettings reads the file back into the fields.
 */
public class AppSettings {
    /** The one keyboard preferences file. */
    public static final String PREFERENCES_NAME = "keyboard_settings";

    // Display settings. A height of -1 means the default: a third of the screen height in
    // portrait, half the screen width in landscape.
    public static int keyboardHeight = -1;
    public static int keyboardHeightLand = -1;
    public static int landscapeDefaultHeight;
    public static int progressDefault = 25;
    public static int progressDefaultLand = 50;
    public static int suggestionTextSize = 15;

    // General settings.
    public static boolean autoCapsEnabled = true;
    public static boolean vibrationEnabled = false;
    public static boolean keyPreviewEnabled = true;
    public static boolean suggestionsEnabled = true;

    // Sound settings: soundLevel is soundProgress / 100.
    public static boolean soundEnabled = false;
    public static int soundProgress = 50;
    public static float soundLevel = 0.5f;

    // Swipe settings. White stands for the default trail colour.
    public static boolean swipeEnabled = true;
    public static int swipeColorCode = Color.WHITE;

    // Key text and hint colours.
    public static int textColor = Color.WHITE;
    public static int hintColor = Color.LTGRAY;
    public static boolean colorCodeChanged;
    public static boolean colorCodeSaved;

    public static int screenWidth;
    public static int screenHeight;

    /** True where SharedPreferences.apply and AsyncTask.executeOnExecutor are available. */
    public static boolean supportsAsyncApis = true;

    /** Reads the keyboard preferences that the settings screens write. */
    public static void loadSettings(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        keyboardHeight = prefs.getInt("keyboardHeight", -1);
        keyboardHeightLand = prefs.getInt("keyboardHeightLand", -1);
        progressDefault = prefs.getInt("progressDefault", 25);
        progressDefaultLand = prefs.getInt("progressDefaultLand", 50);
        suggestionTextSize = prefs.getInt("suggetiontextsize", 15);
        autoCapsEnabled = prefs.getBoolean("capsEnable", true);
        vibrationEnabled = prefs.getBoolean("vibEnable", false);
        keyPreviewEnabled = prefs.getBoolean("prevEnable", true);
        suggestionsEnabled = prefs.getBoolean("suggestionEnable", true);
        soundEnabled = prefs.getBoolean("soundEnable", false);
        soundProgress = prefs.getInt("progress", 50);
        soundLevel = prefs.getFloat("soundLevel", soundProgress / 100.0f);
        swipeEnabled = prefs.getBoolean("swipeEnable", true);
        swipeColorCode = prefs.getInt("swipeColorCode", Color.WHITE);
        colorCodeChanged = prefs.getBoolean("isColorCodeChange", false);
        textColor = prefs.getInt("textColorCode", Color.WHITE);
        hintColor = prefs.getInt("hintColorCode", Color.LTGRAY);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
