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

    // Theme and background, as the theme screens, the DIY screen and the keyboard share them.
    public static int themeNo;
    public static int themePosition;
    public static int themeNumber;
    public static int folderNumber;
    public static int lastFolderPosition;
    public static boolean staticThemeSelected;
    public static boolean themeChanged;
    public static boolean isSelectedAll;
    public static boolean isOnlineTheme;
    public static boolean onlineThemeSelected;
    public static boolean externalTheme;
    public static String onlineThemePackageName = "";
    public static int onlineThemeNo;
    public static int onlineThemeCount;
    public static String themeBasePath = "";
    public static String downloadedThemesPath = "";
    public static String photoFolderPath = "";
    public static String filesDirPath = "";
    public static boolean photoSet;
    public static boolean landscapePhotoSet;
    public static boolean portraitBgColorChanged;
    public static boolean landscapeBgColorChanged;
    public static int bgColor = Color.BLACK;
    public static int bgColorSetId;
    public static int bgColorSetIdLand;
    public static boolean gifOn;
    public static String selectedGifPath = "";
    public static String selectedGifName = "";
    public static File selectedGifFile;
    public static boolean bgImageOn;
    public static String selectedBgPath = "";
    public static File outputFile;
    public static String outputFileName = "";
    public static ArrayList<String> thumbnailNames = new ArrayList<>();
    public static ArrayList<String> downloadedPaths = new ArrayList<>();
    public static ArrayList<String> downloadedGifPaths = new ArrayList<>();
    // Key, top bar and logo transparency (0..255), and the photo's black overlay.
    public static int keyAlpha = 255;
    public static int topBgAlpha = 255;
    public static int toolbarAlpha = 255;
    public static int logoAlpha = 255;
    public static int blackBgAlpha;
    public static boolean isCustomTextColor;
    public static int customTextColor = Color.WHITE;
    public static boolean checkKey;
    public static boolean selectedFlag;
    public static int keyStyle;
    // Keyboard font: fontIndex picks one of fontAssets; fontStyle is the fancy-font style.
    public static int fontIndex;
    // One asset per row of the font lists (EnvActivityFontStyleSetting, EnvActivityDiyCustom), in
    // their order: 0 is the default font, 1 to 4 the serif family.
    public static String[] fontAssets = {
            "rob.ttf", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSerif-Bold.ttf",
            "fonts/DejaVuSerif-Italic.ttf", "fonts/DejaVuSerif-BoldItalic.ttf", "fonts/DejaVuSansMono.ttf",
            "fonts/DejaVuSansMono-Bold.ttf", "fonts/DejaVuSansMono-Oblique.ttf", "fonts/DejaVuSansMono-BoldOblique.ttf",
            "fonts/DejaVuSerif.ttf", "fonts/DejaVuSerif-Bold.ttf", "fonts/DejaVuSerif-Italic.ttf",
            "fonts/DejaVuSerif-BoldItalic.ttf", "fonts/DejaVuSansMono.ttf", "fonts/DejaVuSansMono-Bold.ttf",
            "fonts/DejaVuSansMono-Oblique.ttf", "fonts/DejaVuSansMono-BoldOblique.ttf", "fonts/DejaVuSerif.ttf",
            "fonts/DejaVuSerif-Bold.ttf", "fonts/DejaVuSerif-Italic.ttf", "fonts/DejaVuSerif-BoldItalic.ttf",
            "fonts/DejaVuSansMono.ttf", "fonts/DejaVuSansMono-Bold.ttf", "fonts/DejaVuSansMono-Oblique.ttf",
            "fonts/DejaVuSansMono-BoldOblique.ttf", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSerif-Bold.ttf",
            "fonts/DejaVuSerif-Italic.ttf", "fonts/DejaVuSerif-BoldItalic.ttf", "fonts/DejaVuSansMono.ttf",
            "fonts/DejaVuSansMono-Bold.ttf", "fonts/DejaVuSansMono-Oblique.ttf", "fonts/DejaVuSansMono-BoldOblique.ttf"};
    public static int fontStyle;
    public static int textSize = 20;
    public static int textSizeOffset;

    // Keyboard languages (EnvActivityLanguage) and the dictionary in use.
    public static ArrayList<String> selectedLanguages = new ArrayList<>();
    public static int selectedLanguageIndex;
    public static String selectedLanguageName = "";
    public static int currentLanguage;
    public static int languageChangeFlag;
    public static ArrayList<String> languageNames = new ArrayList<>();
    public static HashMap<String, String> languageCodes = new HashMap<>();
    public static ArrayList<String> dictionaryNames = new ArrayList<>();
    public static int selectedDictionaryIndex;
    public static String dictionaryName = "";
    public static ArrayList<String> dictionaryWords = new ArrayList<>();
    public static boolean dictionaryLoaded;
    public static boolean emojiSupported;
    // Voice input and the keyboard's language labels.
    public static String languageCode = "en";
    public static String languageName = "";
    public static String uiLanguage = "en";
    public static String firstLanguageName = "";
    public static String secondLanguageName = "";
    public static boolean pickingSecondLanguage;
    public static String selectedLangName = "";
    public static int selectedLangPosition;
    public static String speakLangName = "";
    public static int speakLangPosition;
    public static String speakLangCode = "en";
    public static HashMap<String, String> speakLangCodes = new HashMap<>();
    public static String filterQuery = "";
    public static int notificationId = 1;
    public static Timer timer;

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
        fontIndex = prefs.getInt("CurrFontStyle", 0);
    }

    /** Makes the font at index (into fontAssets) the keyboard font and saves it. */
    public static void saveFontIndex(Context context, int index) {
        fontIndex = index;
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt("CurrFontStyle", index).apply();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
