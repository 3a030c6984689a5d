/*
 * Holds the keyboard's settings and runtime state as public static fields that the settings
 * screens, theme screens and input method read and write directly, with no locking. loadSettings
 * and loadKeyboardPrefs copy the "keyboard_settings" preferences into these fields, and the save,
 * apply and restore methods set a field and its preference together. The theme methods turn a
 * saved asset picture, the first picture of a downloaded theme folder, or just the background
 * colour into keyboard_image files in the app's files directory, sized from the display and the
 * saved keyboard heights. The remaining helpers search dictionaryWords, build the suggestion strip
 * adapter and wrap small platform calls.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.adapters.DictionaryAdapter;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIME;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;

/**
 * Static keyboard settings and the keyboard state shared by the app's screens and the input
 * method. The settings screens write the keyboard preferences file (PREFERENCES_NAME) and these
 * fields; loadSettings reads the file back into the fields.
 */
public class AppSettings {
    /** The one keyboard preferences file. */
    public static final String prefsName = "keyboard_settings";

    // Display settings. A height of -1 means the default: a third of the screen height in
    // portrait, half the screen width in landscape.
    public static int keyboardHeight = -1;
    /**
     * As with keyboardHeight, writeKeyboardImage uses only a value above zero as a pixel height;
     * -1 and 0 both select the default size.
     */
    public static int keyboardHeightLand = -1;
    public static int landscapeDefaultHeight;
    public static int progressDefault = 25;
    public static int progressDefaultLand = 50;
    /**
     * The suggestion cells pass this to TextView.setTextSize, so the unit is sp.
     */
    public static int suggestionTextSize = 15;

    // General settings.
    public static boolean autoCapsEnabled = true;
    public static boolean vibrationEnabled = false;
    public static boolean keyPreviewEnabled = true;
    public static boolean suggestionsEnabled = true;

    // Sound settings: soundLevel is soundProgress / 100.
    public static boolean soundEnabled = false;
    public static int soundProgress = 50;
    /**
     * loadSettings reads this from its own key and derives it from soundProgress only when that
     * key is absent, so the two can disagree.
     */
    public static float soundLevel = 0.5f;

    // Swipe settings. White stands for the default trail colour.
    public static boolean swipeEnabled = true;
    public static int swipeColorCode = Color.WHITE;

    // Key text and hint colours.
    public static int textColor = Color.WHITE;
    /**
     * saveThemeKeys overwrites this with textColor, so once a theme is applied, hints share the
     * key text colour.
     */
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
    /**
     * onlinePicture reads the folder onlineThemePackageName + "/theme" + this number, so both
     * fields must be set before any online prepare or restore call.
     */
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
    /**
     * writeKeyboardImage paints this first on every keyboard picture. It fills the whole image
     * when no picture is found and shows through transparent pixels otherwise.
     */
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
    /**
     * loadKeyboardPrefs defaults this to 0, unlike the key and top bar alphas, which default to
     * 255.
     */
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
    /**
     * isLanguageMode treats any value above 0 as a chosen fancy style, so 0 means none.
     */
    public static int fontStyle;
    public static int textSize = 20;
    public static int textSizeOffset;

    // Keyboard languages (EnvActivityLanguage) and the dictionary in use.
    public static ArrayList<String> selectedLanguages = new ArrayList<>();
    public static int selectedLanguageIndex;
    /**
     * Empty until loadSettings runs; after that it is "English" when nothing was saved.
     */
    public static String selectedLanguageName = "";
    public static ArrayList<String> languageNames = new ArrayList<>();
    public static HashMap<String, String> languageCodes = new HashMap<>();
    /**
     * DictionaryLoadTask replaces this list with a new one, and updateLanguages clears it in
     * place. lookupWords and getSuggestions copy it before scanning, so a change made during a
     * scan does not disturb them.
     */
    public static ArrayList<String> dictionaryWords = new ArrayList<>();
    /**
     * DictionaryLoadTask sets this true after a successful read, and updateLanguages sets it back
     * to false.
     */
    public static boolean dictionaryLoaded;
    public static boolean emojiSupported;
    // Voice input and the keyboard's language labels.
    public static String languageCode = "en";
    public static String languageName = "";
    public static String uiLanguage = "en";
    public static boolean pickingSecondLanguage;
    public static String selectedLangName = "";
    public static int selectedLangPosition;
    public static String speakLangName = "";
    public static int speakLangPosition;
    public static String speakLangCode = "en";
    public static HashMap<String, String> speakLangCodes = new HashMap<>();
    public static String filterQuery = "";
    public static int notificationId = 1;
    /**
     * One shared timer, created when the class loads. Timer(true) runs its thread as a daemon, and
     * once cancelled the timer rejects every further schedule call with IllegalStateException.
     */
    public static Timer timer = new Timer(true);

    // Keyboard layout: keyboardMode is the layout variant 0..4 chosen on the keyboard (saved as
    // "flg_lang_change"), layoutIndex the layout language (EnvActivityLanguage, saved as "CurrLang").
    public static int keyboardMode;
    public static int layoutIndex;
    public static boolean shiftOn;
    public static boolean autoCorrectEnabled = true;
    public static boolean spellCheckEnabled;
    public static boolean predictionEnabled = true;
    public static boolean correctOnDelete = true;
    // The fancy font (KeyboardFontHolder) on the keys and in typed text: the ',' key's long press
    // turns it on and off.
    public static boolean altLabelsEnabled;
    public static boolean transliterationEnabled;
    public static String transliterationLanguage = "hi";
    /** The transliteration service's address; the "transliterationServer" preference points it elsewhere. */
    public static String transliterationServer = "https://www.google.com/inputtools/request";
    public static boolean speakEnabled = true;
    public static boolean showCandidateBar = true;
    public static boolean showDividers = true;
    public static int panelMode;
    public static ArrayList<String> templates = new ArrayList<>();
    public static DictionaryAdapter suggestionAdapter;
    public static String typedWord = "";
    // Swipe typing: the view records the swiped letters; the keyboard turns them into a word.
    public static String swipedWord = "";
    public static boolean swipeWordReady;
    public static boolean isSwiping;
    public static int pressedCode;
    public static int previousCode;
    // Keyboard view state shared with the keyboard service.
    public static boolean keyboardChanged;
    public static boolean keyboardReady;
    public static boolean keyboardReloaded;
    public static boolean keyboardRestored;
    public static boolean keyboardShown;
    public static boolean altKeyboardActive;
    public static boolean languageChanged;
    public static boolean inputChanged;
    public static boolean refreshSuggestions;
    public static boolean wordInProgress;
    public static boolean deletePressed;
    public static boolean panelOpen;
    public static boolean panelActive;
    public static boolean templateGridShown;
    public static boolean isPopupOpen;
    public static boolean isComposing;
    public static boolean isFirstKey;
    public static boolean longPressHandled;
    public static boolean popupAutoCommit = true;
    public static boolean compactLabels;
    public static boolean upperCaseLabels = true;
    public static boolean useAltSpace;
    public static boolean secondaryDisabled;
    public static boolean tertiaryDisabled;
    public static boolean startFlag;
    public static int screenDp;
    public static PopupWindow popupKeyboardWindow;
    public static PopupWindow previewPopup;
    public static TextView previewText;
    // Voice input messages.
    public static String msgTimeout = "Network timeout";
    public static String msgNetworkError = "Network error";
    public static String msgAudioError = "Audio recording error";
    public static String msgServerError = "Server error";
    public static String msgCantHear = "Didn't hear anything";
    public static String msgSpeechTimeout = "No speech input";
    public static String msgNotUnderstood = "Didn't understand, please try again";
    public static String msgBusy = "Recognition service busy";
    public static String msgGeneric = "Something went wrong, please try again";

    /** True where SharedPreferences.apply and AsyncTask.executeOnExecutor are available. */
    public static boolean useApply = true;

    /** Reads the keyboard preferences that the settings screens write. */
    public static void loadSettings(Context context) {
        // The platform returns one shared SharedPreferences instance per name within a process, so
        // every method here that opens prefsName sees values another has just applied.
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        keyboardHeight = prefs.getInt("keyboardHeight", -1);
        keyboardHeightLand = prefs.getInt("keyboardHeightLand", -1);
        progressDefault = prefs.getInt("progressDefault", 25);
        progressDefaultLand = prefs.getInt("progressDefaultLand", 50);
        // The key is "suggetiontextsize" exactly as written; changing its spelling here alone
        // would drop sizes already saved.
        suggestionTextSize = prefs.getInt("suggetiontextsize", 15);
        autoCapsEnabled = prefs.getBoolean("capsEnable", true);
        vibrationEnabled = prefs.getBoolean("vibEnable", false);
        keyPreviewEnabled = prefs.getBoolean("prevEnable", true);
        suggestionsEnabled = prefs.getBoolean("suggestionEnable", true);
        soundEnabled = prefs.getBoolean("soundEnable", false);
        soundProgress = prefs.getInt("progress", 50);
        // Falls back to soundProgress / 100. For example, a saved progress of 75 with no
        // "soundLevel" key gives 0.75.
        soundLevel = prefs.getFloat("soundLevel", soundProgress / 100.0f);
        swipeEnabled = prefs.getBoolean("swipeEnable", true);
        swipeColorCode = prefs.getInt("swipeColorCode", Color.WHITE);
        colorCodeChanged = prefs.getBoolean("isColorCodeChange", false);
        textColor = prefs.getInt("textColorCode", Color.WHITE);
        hintColor = prefs.getInt("hintColorCode", Color.LTGRAY);
        // saveFontIndex writes the same "CurrFontStyle" key, so a picked font survives a reload.
        // The index is not checked against fontAssets.
        fontIndex = prefs.getInt("CurrFontStyle", 0);
        keyboardMode = prefs.getInt("flg_lang_change", 0);
        layoutIndex = prefs.getInt("CurrLang", 0);
        spellCheckEnabled = prefs.getBoolean("isAutoSpellEnable", false);
        transliterationEnabled = prefs.getBoolean("transliterationEnable", false);
        // Cleared before refilling, so a reload never duplicates templates. The stored value is a
        // set, so duplicates cannot be kept, and templates come back in the set's iteration order
        // rather than the order they were added.
        templates.clear();
        templates.addAll(prefs.getStringSet("templates", new HashSet<>()));
        // The keyboard languages: a JSON array of "name.position" strings. A list seeded in memory stays
        // until one is saved.
        try {
            // A malformed string throws here before anything is cleared, so the current list stays
            // and only the stack trace is printed.
            JSONArray languages = new JSONArray(prefs.getString("SelectedLanguages", "[]"));
            for (int i = 0; i < languages.length(); i++) {
                // Clearing at the first element, not before the loop, is what keeps the in-memory
                // list when the saved array is empty. A saved ["English.0","Hindi.3"] leaves
                // exactly those two entries.
                if (i == 0) {
                    selectedLanguages.clear();
                }
                selectedLanguages.add(languages.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        selectedLanguageIndex = prefs.getInt("SelectLang", 0);
        selectedLanguageName = prefs.getString("SelectLangName", "English");
        // The voice language code is stored under "ChangeLangName". The key does not match the
        // field name, so search by the key to find its writers.
        languageCode = prefs.getString("ChangeLangName", "en");
        // Defaults to the field's current value, so when the preference is absent a reload keeps
        // whatever address is already set.
        transliterationServer = prefs.getString("transliterationServer", transliterationServer);
    }

    /** Reads the theme and background the theme, background and DIY screens saved. */
    public static void loadKeyboardPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        themeNo = prefs.getInt("theme_no", 0);
        staticThemeSelected = prefs.getBoolean("staticTheme", false);
        onlineThemeSelected = prefs.getBoolean("onlineThemeSelected", false);
        isSelectedAll = prefs.getBoolean("isSelectedAll", false);
        gifOn = prefs.getBoolean("isGifOn", false);
        selectedGifPath = prefs.getString("SelectedGifPath", "");
        bgImageOn = prefs.getBoolean("isBgOn", false);
        selectedBgPath = prefs.getString("SelectedBgPath", "");
        photoSet = prefs.getBoolean("isPhotoSet", false);
        landscapePhotoSet = prefs.getBoolean("isLandScapePhotoSet", false);
        // "defaultBgColor" holds the colour that writeKeyboardImage paints under every picture.
        bgColor = prefs.getInt("defaultBgColor", Color.BLACK);
        bgColorSetId = prefs.getInt("backgroundColorsetid", 0);
        bgColorSetIdLand = prefs.getInt("backgroundColorsetidLand", 0);
        // The key is spelled "ispotraitbgcolorchange", the same spelling restorePortraitDefaults
        // writes; the two must change together.
        portraitBgColorChanged = prefs.getBoolean("ispotraitbgcolorchange", false);
        landscapeBgColorChanged = prefs.getBoolean("islandscapebgcolorchange", false);
        // Both restore...Defaults methods reset "KeyTrans" to 255, so portrait and landscape share
        // one key transparency.
        keyAlpha = prefs.getInt("KeyTrans", 255);
        topBgAlpha = prefs.getInt("transparentTopbg", 255);
        blackBgAlpha = prefs.getInt("transparentBlackbg", 0);
    }

    /** Makes theme index's text colour the key text colour and saves it. */
    public static void saveThemeColor(Context context, int index) {
        // index must be a valid position in EnvSimpleGreenIME.textColors, or the array read throws
        // before anything is saved.
        textColor = EnvSimpleGreenIME.textColors[index];
        // The field is set before apply, so readers in this process see the new colour at once
        // while the disk write finishes in the background.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt("textColorCode", textColor).apply();
    }

    public static boolean isAutoCorrectEnabled() {
        return autoCorrectEnabled;
    }

    /** Whether a fancy font style (KeyboardFontHolder) is chosen for the keyboard. */
    public static boolean isLanguageMode() {
        return fontStyle > 0;
    }

    /** Whether the keyboard shows letters (not the symbol pages), so shift applies. */
    public static boolean isAlphabetLayout() {
        // Reads EnvSimpleGreenIME's static symbolMode at call time, so the answer follows the page
        // currently shown.
        return !EnvSimpleGreenIME.symbolMode;
    }

    /** Whether an empty field should start with shift on. */
    public static boolean shouldAutoShift() {
        // Both conditions must hold: with caps turned off, or with a symbol page showing, there is
        // no auto shift.
        return autoCapsEnabled && isAlphabetLayout();
    }

    /** Whether the editor asked for key ("pkg.key") in its private IME options. */
    public static boolean checkImeOption(String pkg, String key, EditorInfo editorInfo) {
        if (editorInfo == null || editorInfo.privateImeOptions == null) {
            return false;
        }
        // With pkg "a.b" and key "noMic", the entry sought is "a.b.noMic"; a null pkg looks for
        // the bare key.
        String option = pkg != null ? pkg + "." + key : key;
        // Entries are split on commas and trimmed, so "x, a.b.noMic" matches. The comparison is
        // exact and case sensitive, so "a.b.NoMic" does not match.
        for (String part : editorInfo.privateImeOptions.split(",")) {
            if (part.trim().equals(option)) {
                return true;
            }
        }
        return false;
    }

    /** Dictionary words that start with prefix, in dictionary order (at most 20). */
    public static ArrayList<String> lookupWords(String prefix) {
        ArrayList<String> words = new ArrayList<>();
        // Matching ignores case, but each result keeps the word's own spelling from the
        // dictionary.
        String lower = prefix.toLowerCase();
        // The loop runs over a copy, so clearing or replacing dictionaryWords during the scan does
        // not affect this pass.
        for (String word : new ArrayList<>(dictionaryWords)) {
            // contains compares exact strings, so "Car" and "car" both appear. For example, prefix
            // "ca" over [Car, cat, car, dog] gives [Car, cat, car]. An empty prefix matches every
            // word and returns the first 20 distinct ones.
            if (word.toLowerCase().startsWith(lower) && !words.contains(word)) {
                words.add(word);
                // Stops at 20 words, taking the earliest in dictionary order, so later matches are
                // never returned.
                if (words.size() >= 20) {
                    break;
                }
            }
        }
        return words;
    }

    /** Dictionary words a swipe could mean: they start with first and end with last. */
    public static ArrayList<String> getSuggestions(String first, String last) {
        ArrayList<String> words = new ArrayList<>();
        String start = first.toLowerCase();
        String end = last.toLowerCase();
        // Scans a copy of the list, for the same reason as lookupWords.
        for (String word : new ArrayList<>(dictionaryWords)) {
            String lower = word.toLowerCase();
            // Words are compared and returned in lower case, so case variants collapse into one.
            // One-letter words are skipped, and the count has no cap. For example, first "h" and
            // last "o" over [Hello, hello, ho, h] give [hello, ho].
            if (lower.length() > 1 && lower.startsWith(start) && lower.endsWith(end) && !words.contains(lower)) {
                words.add(lower);
            }
        }
        return words;
    }

    /** The suggestion strip's adapter: one cell per word, count cells across width pixels. */
    public static ListAdapter createSuggestionAdapter(Context context, ArrayList<String> words, int count, int width) {
        return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, words) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) super.getView(position, convertView, parent);
                // Cell width is width / count in whole pixels; for example, 1080 over 3 gives 360.
                // A count of 0 or less falls back to WRAP_CONTENT instead of dividing by zero. The
                // width is set on every call, so recycled cells get it too.
                cell.setLayoutParams(new ViewGroup.LayoutParams(count > 0 ? width / count : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                cell.setGravity(Gravity.CENTER);
                // textColor and suggestionTextSize are read as each cell is drawn, so later
                // changes show on the next redraw without a new adapter.
                cell.setTextColor(textColor);
                cell.setTextSize(suggestionTextSize);
                return cell;
            }
        };
    }

    /** Makes the font at index (into fontAssets) the keyboard font and saves it. */
    public static void saveFontIndex(Context context, int index) {
        // The field changes at once and the preference through apply. The index is not checked
        // against fontAssets.
        fontIndex = index;
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt("CurrFontStyle", index).apply();
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates. For example, 10 dp at density 2.625 is 26.25 px and comes back as
        // 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** A public method of cls by name, or null when this platform lacks it. */
    public static Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            // getMethod finds public methods only, inherited ones included. A null result must be
            // checked before any invoke.
            return cls.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** Whether the app may read the user's pictures; asks for the permission when it may not. */
    public static boolean hasStoragePermission(Activity activity) {
        // From API level 33, reading pictures needs READ_MEDIA_IMAGES; below that level it needs
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous, with request code 1. The answer arrives in the activity's
        // onRequestPermissionsResult, so the caller gets false now and has to try again after a
        // grant.
        activity.requestPermissions(new String[]{permission}, 1);
        return false;
    }

    /** The largest power of two that keeps the decoded picture at least width x height. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        // Doubles while halving again still meets both targets. For example, a 4000 x 3000 picture
        // with a 1000 x 700 target goes 1 to 2 (2000 x 1500) to 4 (1000 x 750), then stops because
        // 500 < 1000; the result is 4. With outWidth or outHeight unset (0), the result is 1.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /** The file path of a file: uri, or null for any other uri. */
    public static String getFilePath(Context context, Uri uri) {
        // Only the file scheme gives a path; any other scheme, content: included, gives null.
        return "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }

    /** The file path that the media store holds for a content: uri, or null. */
    public static String getMediaPath(Context context, Uri uri) {
        // try-with-resources closes the cursor. A null cursor, a result with no rows, or any
        // exception, including a provider without the DATA column, all give null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The language choice changed: the word list of the old choice is dropped, so it loads again. */
    public static void updateLanguages(Context context) {
        // The list is cleared in place, so anyone holding this same list object sees it empty.
        // DictionaryLoadTask later installs a fresh list and sets the flag again.
        dictionaryWords.clear();
        dictionaryLoaded = false;
    }

    /** Reads the keyboard preferences again, after another screen changed them. */
    public static void refreshState(Activity activity) {
        // The two loaders read disjoint keys, so their order does not change the result.
        loadSettings(activity);
        loadKeyboardPrefs(activity);
    }

    // A built-in theme is a position into the keyboard's key tables and EnvSimpleGreenIME.textColors,
    // with the picture that the theme screens stored as "selectedTheme" (an asset path). The keyboard
    // draws files/keyboard_image.png in portrait and keyboard_image_land.png in landscape; the theme
    // screen previews keyboard_image.webp.
    private static final String[] keyboardImageNames = {"keyboard_image.png", "keyboard_image_land.png", "keyboard_image.webp"};

    /** Applies the theme at position: its keys, text colour and picture in both orientations. */
    public static void applyTheme(Context context, int position) {
        // The keys and colours are saved now. The portrait and landscape pictures (kinds 0 and 1)
        // are drawn only when the posted task runs.
        saveThemeKeys(context, position);
        writeThemePicture(context, 0, 1);
    }

    /** Applies the theme's keys and landscape picture; the portrait photo stays. */
    public static void applyPortraitPhotoTheme(Context context, int position) {
        saveThemeKeys(context, position);
        writeThemePicture(context, 1);
    }

    /** Applies the theme's keys and portrait picture; the landscape photo stays. */
    public static void applyLandscapePhotoTheme(Context context, int position) {
        saveThemeKeys(context, position);
        writeThemePicture(context, 0);
    }

    // The screens that apply a theme stage "selectedTheme" in their editor and save it right after
    // the apply call, in the same step on the main thread; the picture is drawn once they have.
    private static void writeThemePicture(Context context, int... kinds) {
        // post queues the work even when the caller is already on the main thread, so it runs
        // after the current message, once the caller's editor has saved "selectedTheme". Decoding
        // and file writing then run on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            // The picture is decoded once and reused for every kind listed.
            Bitmap picture = themePicture(context);
            for (int kind : kinds) {
                writeKeyboardImage(context, picture, kind);
            }
        });
    }

    /** Draws the theme's portrait keyboard picture. */
    public static void saveKeyboardImage(Context context, int position) {
        // Unlike applyTheme, this draws at once. The picture comes from the stored "selectedTheme"
        // path, not from position, so that value must already be saved. A value applied earlier is
        // enough, because apply updates the in-memory preferences immediately.
        writeKeyboardImage(context, themePicture(context), 0);
    }

    // The theme changer draws each picture first (prepare) and then makes the theme the keyboard's (apply).
    public static void preparePrimaryTheme(Context context, int position) {
        // As in saveKeyboardImage, the picture comes from "selectedTheme". The matching apply call
        // can therefore come later without redrawing.
        writeKeyboardImage(context, themePicture(context), 0);
    }

    public static void prepareSecondaryTheme(Context context, int position) {
        writeKeyboardImage(context, themePicture(context), 1);
    }

    public static void prepareTertiaryTheme(Context context, int position) {
        writeKeyboardImage(context, themePicture(context), 2);
    }

    public static void applyPrimaryTheme(Context context, int position) {
        // None of the three apply variants draws a picture; they only save keys and colours. The
        // keyboard files show the new theme only if the matching prepare call has run.
        saveThemeKeys(context, position);
    }

    public static void applySecondaryTheme(Context context, int position) {
        saveThemeKeys(context, position);
    }

    public static void applyTertiaryTheme(Context context, int position) {
        saveThemeKeys(context, position);
    }

    // A downloaded theme's picture is the first picture in its folder, onlineThemePackageName/theme<onlineThemeNo>.
    public static void prepareOnlinePrimaryTheme(Context context) {
        // A folder with no decodable picture gives null, and the image is then filled with bgColor
        // alone.
        writeKeyboardImage(context, onlinePicture(), 0);
    }

    public static void prepareOnlineSecondaryTheme(Context context) {
        writeKeyboardImage(context, onlinePicture(), 1);
    }

    public static void prepareOnlineTertiaryTheme(Context context) {
        writeKeyboardImage(context, onlinePicture(), 2);
    }

    // The DIY reset: the theme's picture again, or its colours again, for one orientation.
    public static void restorePortraitBackground(Context context, int position) {
        // Only the picture is redrawn from "selectedTheme"; colours and key transparency stay as
        // they are.
        writeKeyboardImage(context, themePicture(context), 0);
    }

    public static void restoreLandscapeBackground(Context context, int position) {
        writeKeyboardImage(context, themePicture(context), 1);
    }

    public static void restoreExternalPortraitBackground(Context context) {
        writeKeyboardImage(context, onlinePicture(), 0);
    }

    public static void restoreExternalLandscapeBackground(Context context) {
        writeKeyboardImage(context, onlinePicture(), 1);
    }

    public static void restorePortraitDefaults(Context context, int position) {
        // Resets the in-memory fields and their preferences together. keyAlpha and "KeyTrans" are
        // shared with landscape, so a portrait reset also restores full key opacity in landscape.
        portraitBgColorChanged = false;
        keyAlpha = 255;
        saveThemeKeys(context, position);
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean("ispotraitbgcolorchange", false).putInt("KeyTrans", 255).apply();
    }

    public static void restoreLandscapeDefaults(Context context, int position) {
        // Mirrors the portrait reset for the landscape flag and resets the same shared key
        // transparency.
        landscapeBgColorChanged = false;
        keyAlpha = 255;
        saveThemeKeys(context, position);
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean("islandscapebgcolorchange", false).putInt("KeyTrans", 255).apply();
    }

    private static void saveThemeKeys(Context context, int position) {
        themePosition = position;
        // Order matters: saveThemeColor sets textColor first, and hintColor then copies it.
        saveThemeColor(context, position);
        hintColor = textColor;
        // This is a second apply, separate from the one in saveThemeColor. "tmpPos" records the
        // theme position.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt("tmpPos", position).putInt("hintColorCode", hintColor).apply();
    }

    private static Bitmap themePicture(Context context) {
        // A missing key or a path that is not an asset throws and gives null. Data that is not an
        // image makes decodeStream return null. In both cases writeKeyboardImage produces a plain
        // bgColor fill.
        String path = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("selectedTheme", "");
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap onlinePicture() {
        // listFiles returns null when the folder is absent or is not a directory, and this method
        // then returns null.
        File[] files = new File(onlineThemePackageName + "/theme" + onlineThemeNo).listFiles();
        if (files != null) {
            // Files sort by path name, so "10.png" comes before "2.png", and the first decodable
            // file wins. For example, [a.txt, b.png, colorcode.png] skips a.txt, which decodes to
            // null, and returns b.png.
            java.util.Arrays.sort(files);
            for (File file : files) {
                // colorcode.png is never used as the picture, even when it is the only image in
                // the folder.
                Bitmap picture = file.getName().equals("colorcode.png") ? null : BitmapFactory.decodeFile(file.getPath());
                if (picture != null) {
                    return picture;
                }
            }
        }
        return null;
    }

    /** Writes picture, stretched over the keyboard's size, as keyboard image kind (0 portrait, 1 landscape, 2 preview); no picture gives the background colour. */
    private static void writeKeyboardImage(Context context, Bitmap picture, int kind) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Sizes come from the shorter and longer display sides, so the result is the same
        // whichever way the device is held.
        int portraitWidth = Math.min(metrics.widthPixels, metrics.heightPixels), landscapeWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        int width = kind == 1 ? landscapeWidth : portraitWidth;
        // On a 1080 x 2340 display with both heights at -1, kinds 0 and 2 give 1080 x 780 (2340 /
        // 3), and kind 1 gives 2340 x 540 (1080 / 2).
        int height = kind == 1 ? (keyboardHeightLand > 0 ? keyboardHeightLand : portraitWidth / 2) : (keyboardHeight > 0 ? keyboardHeight : landscapeWidth / 3);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // The colour goes down first, so it fills the image when there is no picture and shows
        // through any transparent pixels.
        canvas.drawColor(bgColor);
        if (picture != null) {
            // A null source rectangle takes the whole picture and scales it to the full image, so
            // its aspect ratio is not kept.
            canvas.drawBitmap(picture, null, new Rect(0, 0, width, height), null);
        }
        // The file name is picked from keyboardImageNames by kind, so kind must be 0, 1 or 2. Any
        // earlier file of that name is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), keyboardImageNames[kind]))) {
            // PNG is lossless and ignores the quality value; only the WEBP preview uses quality
            // 100.
            image.compress(kind == 2 ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only printed, and the caller gets no signal.
            e.printStackTrace();
        }
    }
}
