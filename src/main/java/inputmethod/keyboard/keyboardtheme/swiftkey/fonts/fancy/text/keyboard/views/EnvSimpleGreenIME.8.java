package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SpellCheckerSession;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapters.FilterableListAdapter;
import app.adapters.KeyLayout;

import app.util.AppSettings;
import app.resources2.ResourceIds;
import app.util.ShakeListener;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.KeyboardFontHolder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import data.LayoutProvider;
import data.LayoutStore;

import keyboards.CandidateBar;
import panels.KeyboardPanel;

import app.resources2.AnimationIds;

/**
 * Raw int constants such as 0, 8 and 81 are passed where lint expects named ones.
 */
@SuppressLint("WrongConstant")
public class EnvSimpleGreenIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener,
        ShakeListener,
        SpellCheckerSession.SpellCheckerSessionListener {

    static RelativeLayout defaultPanel;
    public static boolean autoCommitPending;
    static FrameLayout suggestionFrame;
    static LinearLayout bottomPanel;
    public static boolean symbolMode;
    public static EnvMyKeyboardView keyboardView;
    public static boolean transliterationMode = false;
    static String currentText = "";

    RelativeLayout languagePanel;
    FilterableListAdapter adapterFilter;
    RelativeLayout filterLayout;
    private Toast toast;
    SharedPreferences.Editor prefsEditor;
    int headerHeight;
    View inputView;
    KeyboardPanel keyboardHelper;
    public RelativeLayout candidateLayout;
    ImageView auxIcon;
    LinearLayout bottomRowLayout;
    SharedPreferences prefs;
    ImageButton backspaceButton;
    ImageView micIcon2;
    ImageView flagIcon;
    public RelativeLayout candidateContainer;
    boolean cursorMode;
    boolean autoCapsEnabled;
    TextView candidateText;
    boolean dictationEnabled;
    public CandidateBar currentKeyboard;
    LinearLayout candidateRow;
    Drawable background;
    private LayoutStore layoutStore;
    private ConstraintLayout rootLayout;
    ListView filterList;
    /**
     * Read once when the service instance is created.
     */
    private List languageList = LayoutProvider.instance.getItems();
    private int languageIndex = 0;
    private int currentSelection = 0;
    private Boolean hasPendingClear = Boolean.FALSE;
    KeyLayout gridAdapter = null;
    /**
     * Extra pixels added to panel heights computed from the keyboard view.
     */
    int extraHeight = 6;
    public String pendingText = "";
    public boolean hasPendingCorrection = false;
    ArrayList alternativeSuggestions = new ArrayList<>();
    int[] secondaryLayoutIds;
    int[] altLayoutIdsMode1;
    int[] altLayoutIdsMode0;
    int[] tertiaryLayoutIds;
    int[] extraLayoutIds;
    int[] altLayoutIdsMode2;
    int[] altLayoutIdsMode3;
    int[] altLayoutIdsMode4;
    boolean isTransliterating;
    int[] mainLayoutIdsMode1;
    int[] mainLayoutIdsMode0;
    private final int[] emojiLayoutIds;
    boolean isVoicePanelOpen;
    GridView emojiGrid;
    boolean autoSpellEnabled;
    private final int[] finalKeys;
    ArrayList gridItems;
    boolean pendingBlock;
    int keyboardWidth;
    private final int[] fixedKeyCodes;
    int[] mainLayoutIdsMode2;
    int[] mainLayoutIdsMode3;
    int[] mainLayoutIdsMode4;
    int cursorOffset;
    private final int[] reservedKeyCodes;
    String currentWord;
    private boolean searching;
    /**
     * volatile, so a write from any thread is seen by the read in updateHintForText.
     */
    private volatile boolean dictionaryLoaded;


    public void populateSymbolGrid() {

        gridItems = null;
        gridItems = new ArrayList<>();

        // The old grid must be detached before its reference is replaced. Otherwise it stays in
        // the container with no way to remove it.
        candidateContainer.removeView(emojiGrid);

        // 206 items in 8 columns fill 26 rows, the last holding 6.
        for (int ix = 1; ix <= 206; ix++) {
            gridItems.add("s" + ix);
        }

        emojiGrid = null;
        emojiGrid = new GridView(this);
        emojiGrid.setNumColumns(8);

        // -1 is MATCH_PARENT. The height follows the measured keyboard, e.g. 600 - 100 + 6 = 506
        // px, and keyboardView.getHeight() is 0 before the first layout.
        emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(
                -1,
                keyboardView.getHeight() - headerHeight + extraHeight
        ));

        gridAdapter = new KeyLayout(
                this,
                gridItems,
                ResourceIds.symbolImages,
                4
        );

        emojiGrid.setAdapter(gridAdapter);
        candidateContainer.addView(emojiGrid);
    }


    public void showKeyboardPanel() {
        updateCandidateVisibility();

        restoreInputState(inputView);

        if (candidateLayout.getVisibility() == View.VISIBLE) {
            candidateLayout.setVisibility(View.GONE);
        }

        // The panel swap happens only in panel mode 0. Other modes only update candidate
        // visibility and restore input state.
        if (AppSettings.panelMode == 0) {
            candidateRow.setVisibility(View.VISIBLE);

            // The candidate row takes the keyboard's full height plus extraHeight so it covers the
            // hidden keyboard.
            candidateRow.setLayoutParams(new RelativeLayout.LayoutParams(
                    -1,
                    keyboardView.getHeight() + extraHeight
            ));

            candidateRow.setAnimation(
                    AnimationUtils.loadAnimation(this, AnimationIds.enterAnim)
            );

            keyboardView.setVisibility(View.GONE);

            candidateContainer.removeView(emojiGrid);

            bottomRowLayout.setVisibility(View.GONE);
            autoCommitPending = false;

        }
    }

    public void refreshKeyboardKeys() {
        autoCommitPending = false;

        // Symbol mode picks its layout by keyboard mode alone. Otherwise keyboardMode chooses the
        // array and layoutIndex must be a valid index into it.
        if (symbolMode) {
            currentKeyboard = new CandidateBar(
                    this,
                    ResourceIds.symbolLayoutIdsAlt[AppSettings.keyboardMode],
                    keyboardWidth,
                    0
            );
            keyboardView.setKeyboard(currentKeyboard);

        } else {

            // A mode outside 0 to 4 keeps the previous currentKeyboard, and the loop below walks
            // its keys.
            switch (AppSettings.keyboardMode) {
                case 0:
                    currentKeyboard = new CandidateBar(
                            this,
                            altLayoutIdsMode0[AppSettings.layoutIndex],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 1:
                    currentKeyboard = new CandidateBar(
                            this,
                            altLayoutIdsMode1[AppSettings.layoutIndex],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 2:
                    currentKeyboard = new CandidateBar(
                            this,
                            altLayoutIdsMode2[AppSettings.layoutIndex],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 3:
                    currentKeyboard = new CandidateBar(
                            this,
                            altLayoutIdsMode3[AppSettings.layoutIndex],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 4:
                    currentKeyboard = new CandidateBar(
                            this,
                            altLayoutIdsMode4[AppSettings.layoutIndex],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;
            }
        }

        // Loop through all keys
        for (Keyboard.Key key : currentKeyboard.getKeys()) {
            // Only the first code of each key is checked.
            int code = Integer.parseInt(key.codes[0] + "");


            if (code == -978903) {
                key.icon = null;

            } else if (code == -2264) {
                key.icon = null;

            } else if (code == -1) {
                // -1, -5 and -4 are the framework shift, delete and done codes, and 32 is space.
                // With the icon cleared, KeyboardView draws the key's label.
                key.icon = null;

            } else if (code == 32) {
                key.icon = null;

            } else if (code == -6003) {
                key.icon = null;

            } else if (code == -6002) {
                key.label=key.label;

            } else if (code == -2831) {
                key.label=key.label;

            } else if (code == -2830) {
                key.label=key.label;

            } else if (code == -5) {
                key.icon = null;

            } else if (code == -4) {
                key.icon = null;

            }
        }

        keyboardView.invalidateAllKeys();
    }

    public void populateCharGrid() {

        gridItems = null;
        gridItems = new ArrayList<>();

        candidateContainer.removeView(emojiGrid);

        // 98 items in 8 columns fill 13 rows, the last holding 2.
        for (int ix = 1; ix <= 98; ix++) {
            gridItems.add("c" + ix);
        }

        emojiGrid = null;
        emojiGrid = new GridView(this);
        emojiGrid.setNumColumns(8);

        emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(
                -1,
                keyboardView.getHeight() - headerHeight + extraHeight
        ));

        gridAdapter = new KeyLayout(
                this,
                gridItems,
                ResourceIds.charImages,
                3
        );

        emojiGrid.setAdapter(gridAdapter);
        candidateContainer.addView(emojiGrid);
    }

    public void setupKeyboardForInput(InputConnection conn) {

        if (conn == null) {
            Log.e("KeyboardSetup", "currentInputConnection is null, skipping keyboard setup.");
            return;
        }

        try {

            // Set before the layout lookup, so it stays set even when the lookup fails and the
            // method returns early.
            AppSettings.inputChanged = true;
            isTransliterating = false;

            // Get keyboard layout resource ID
            int keyboardLayoutId = getKeyboardLayoutId(AppSettings.keyboardMode, AppSettings.layoutIndex);
            // -1 means no layout matched, and the current keyboard is left as it was.
            if (keyboardLayoutId == -1) {
                Log.e("KeyboardSetup", "Invalid keyboard layout resource ID.");
                return;
            }

            currentKeyboard = new CandidateBar(
                    this,
                    keyboardLayoutId,
                    keyboardWidth,
                    0
            );

            keyboardView.setKeyboard(currentKeyboard);
            updateKeyIcons(false);
            keyboardView.invalidateAllKeys();

            handleAutoCapitalization(conn);

        } catch (Exception e) {
            Log.e("KeyboardSetup", "Error while setting up the keyboard or handling caps", e);
        }
    }

    public void updateBackspaceVisibility() {
        if (AppSettings.fontEnabled) {

            // 0 is View.VISIBLE and 8 is View.GONE.
            backspaceButton.setVisibility(0);

        } else {

            backspaceButton.setVisibility(8);

        }
    }

    public void openAppSettings() {


        Intent intent = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:com.google.android.googlequicksearchbox")
        );

        intent.addCategory("android.intent.category.DEFAULT");
        // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a service, not
        // an activity.
        intent.setFlags(268435456);

        startActivity(intent);
    }



    public void showToast(String msg, int duration) {
        // The previous toast is cancelled first so messages replace each other instead of
        // queueing. An empty message only cancels, and a null message throws.
        if (toast != null) toast.cancel();

        if (msg.equalsIgnoreCase("")) {
            if (toast != null) toast.cancel();
            return;
        }

        toast = Toast.makeText(this, msg, duration);
        toast.setGravity(81, 0, 200); // bottom, centered horizontally
        toast.show();
    }

    public void switchPanel(int i) {
        // Each index 0 to 4 plays the exit animation, applies its language, then clears the panel.
        // Any other value does nothing.
        if (i == 0) {
            candidateLayout.setAnimation(AnimationUtils.loadAnimation(this, AnimationIds.exitAnim));
            selectLanguageZero();
            candidateLayout.removeAllViews();
        } else if (i == 1) {
            candidateLayout.setAnimation(AnimationUtils.loadAnimation(this, AnimationIds.exitAnim));
            selectLanguageOne();
            candidateLayout.removeAllViews();
        } else if (i == 2) {
            candidateLayout.setAnimation(AnimationUtils.loadAnimation(this, AnimationIds.exitAnim));
            selectLanguageTwo();
            candidateLayout.removeAllViews();
        } else if (i == 3) {
            candidateLayout.setAnimation(AnimationUtils.loadAnimation(this, AnimationIds.exitAnim));
            selectLanguageThree();
            candidateLayout.removeAllViews();
        } else if (i == 4) {
            candidateLayout.setAnimation(AnimationUtils.loadAnimation(this, AnimationIds.exitAnim));
            selectLanguageFour();
            candidateLayout.removeAllViews();
        }
    }

    /**
     * Drives the suggestion panels after each key. n is the key code, and a null connection does
     * nothing.
     */
    public void updateHintForText(int n, InputConnection conn) {
        if (conn == null) return;

        Log.e("abslog", "showhintnewkeyboard: " + n);

        if (n == 32) {
            Log.e("abslog", "showhintnewkeyboard: true " + n);

            conn.commitText("", 1);

            bottomPanel.setVisibility(View.VISIBLE);
            defaultPanel.setVisibility(View.GONE);

        } else {
            currentWord = "";

            // Only the last 100 characters are read, so a word with no space inside that window is
            // taken as the whole window.
            CharSequence textBefore = conn.getTextBeforeCursor(100, 0);

            if (textBefore != null) {
                String beforeCursor = textBefore.toString();

                // Key codes 10, 46 and 44 are newline, period and comma, which end a word without
                // starting a lookup.
                if (n == 10 || n == 46 || n == 44) {
                    AppSettings.inputChanged = true;

                    if (AppSettings.suggestionsEnabled) {
                        bottomPanel.setVisibility(View.GONE);
                        defaultPanel.setVisibility(View.VISIBLE);
                    }

                } else if (n != 32) { // any other key that is not space

                    autoSpellEnabled = false;
                    AppSettings.inputChanged = true;
                    pendingText = "";
                    hasPendingCorrection = false;

                    if (beforeCursor.contains(" ")) {
                        // Keeps the text after the last space, e.g. "hello wor" gives "wor".
                        currentWord = beforeCursor.substring(beforeCursor.lastIndexOf(" ") + 1);
                    } else {
                        currentWord = beforeCursor;
                    }

                    currentWord = currentWord.trim();

                    if (AppSettings.suggestionsEnabled) {
                        if (isSupportedMode() && AppSettings.fontEnabled) {

                            bottomPanel.setVisibility(View.VISIBLE);
                            defaultPanel.setVisibility(View.GONE);

                        } else if (!isSupportedMode() && AppSettings.fontEnabled) {

                            bottomPanel.setVisibility(View.GONE);
                            defaultPanel.setVisibility(View.VISIBLE);

                        } else {
                            bottomPanel.setVisibility(View.VISIBLE);
                            defaultPanel.setVisibility(View.GONE);
                        }
                    }

                    // Lookups are skipped for an empty word and while dictation is on. Words over
                    // 20 characters hide the suggestion panel instead of searching.
                    if (!dictationEnabled && currentWord.length() >= 1) {

                        if (currentWord.length() <= 20) {

                            searching = true;

                            SuggestionTask task = new SuggestionTask();

                            // execute() queues tasks on the single serial AsyncTask thread.
                            // THREAD_POOL_EXECUTOR lets lookups run in parallel while speech is
                            // enabled.
                            if (AppSettings.speakEnabled) {
                                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                task.execute();
                            }

                        } else {
                            bottomPanel.setVisibility(View.GONE);
                            defaultPanel.setVisibility(View.VISIBLE);
                        }
                    }


                    // ===== SPACE KEY PRESSED =====
                } else {

                    dictationEnabled = false;
                    pendingBlock = true;

                    if (AppSettings.suggestionsEnabled) {
                        bottomPanel.setVisibility(View.VISIBLE);
                        defaultPanel.setVisibility(View.GONE);
                    }

                    if (AppSettings.suggestionsEnabled) {

                        // Lower-cased before the word is split out, so the suggestion list is
                        // compared in lower case.
                        beforeCursor = beforeCursor.trim().toLowerCase();

                        if (beforeCursor.contains(" ")) {
                            currentWord = beforeCursor.substring(beforeCursor.lastIndexOf(" ") + 1);
                        } else {
                            currentWord = beforeCursor;
                        }

                        if (AppSettings.isFontStyleActive() && transliterationMode && AppSettings.fontEnabled) {

                            // Maps each styled character back to its plain code by scanning
                            // fontCharMap for an entry whose value matches. A character with no
                            // entry is dropped, and each lookup walks the whole map.
                            char[] chars = currentWord.toCharArray();
                            currentWord = "";

                            for (int i = 0; i < chars.length; i++) {
                                String ch = chars[i] + "";

                                for (Map.Entry<Integer, String> entry : KeyboardFontHolder.fontCharMap.entrySet()) {
                                    if (ch.equals(entry.getValue())) {
                                        currentWord += (char) entry.getKey().intValue();
                                        break;
                                    }
                                }
                            }
                        }

                        currentWord = currentWord.trim();
                        pendingText = currentWord.trim();

                        // ===== AUTO CORRECTION =====
                        try {

                            // Auto-correction runs only for layout indexes 0 to 2, when no
                            // correction is pending for this word, the word is not already among
                            // the suggestions, more than one suggestion exists and
                            // autoSpellEnabled is set. Otherwise the else branch clears the
                            // pending state.
                            if ((AppSettings.layoutIndex == 0 ||
                                    AppSettings.layoutIndex == 1 ||
                                    AppSettings.layoutIndex == 2)

                                    && !hasPendingCorrection

                                    && !alternativeSuggestions.contains(
                                    currentWord.toLowerCase())

                                    && AppSettings.autoCorrectEnabled

                                    && alternativeSuggestions.size() > 1

                                    && autoSpellEnabled) {

                                // Removes the typed word plus one more character before the
                                // cursor, e.g. currentWord "teh" deletes 4 characters, so the
                                // corrected word can be committed in its place.
                                getCurrentInputConnection().deleteSurroundingText(currentWord.length() + 1, 0);

                                // The first alternative suggestion replaces the typed word.
                                currentWord = (String) alternativeSuggestions.get(0);
                                String strConverted;

                                // transliteration replacement
                                if (AppSettings.isFontStyleActive() && transliterationMode && AppSettings.fontEnabled) {

                                    char[] chars = currentWord.toCharArray();
                                    int len = chars.length;

                                    String strConvertedTemp = "";
                                    strConverted = "";

                                    // Forward mapping from plain to styled characters. Characters
                                    // absent from fontCharMap are dropped, so strConverted can be
                                    // shorter than the suggestion.
                                    for (int i = 0; i < len; i++) {
                                        if (KeyboardFontHolder.fontCharMap.containsKey((int) chars[i])) {
                                            strConverted += KeyboardFontHolder.fontCharMap
                                                    .get((int) chars[i]);
                                        }
                                    }

                                    for (char ch : pendingText.toCharArray()) {
                                        if (KeyboardFontHolder.fontCharMap.containsKey((int) ch)) {
                                            strConvertedTemp += KeyboardFontHolder.fontCharMap
                                                    .get((int) ch);
                                        }
                                    }

                                    Log.e("", "showhintnewkeyboard:else " + strConverted);
                                    // pendingText is converted to the styled form as well, so the
                                    // period check below tests the styled text.
                                    pendingText = strConvertedTemp;

                                } else {

                                    strConverted = currentWord;

                                    try {

                                        // first character uppercase
                                        if (!conn.getExtractedText(
                                                new ExtractedTextRequest(), 0
                                        ).text.toString().contains(" ")) {

                                            if (AppSettings.autoCapsEnabled) {
                                                // An empty suggestion makes substring(0, 1) throw
                                                // here. The catch below swallows it, and the rest of
                                                // this capitalisation block is skipped.
                                                strConverted =
                                                        strConverted.substring(0, 1).toUpperCase() +
                                                                strConverted.substring(1);

                                                Log.e("", "showhintnewkeyboard:str4 1 " + strConverted);
                                            }
                                        }

                                        CharSequence beforeTexts =
                                                conn.getTextBeforeCursor(Integer.MAX_VALUE, 0);

                                        if (beforeTexts.length() >= 1) {

                                            String forDotFilt = beforeTexts.toString().trim();
                                            String extractedStr = "";

                                            // extractedStr runs from the last period to the end of
                                            // the trimmed text. It equals "." only when that
                                            // period is the last non-space character, e.g. "Done.
                                            // " gives ".", so the new word starts a sentence.
                                            if (forDotFilt.contains(".")) {
                                                extractedStr = beforeTexts.toString()
                                                        .substring(
                                                                forDotFilt.lastIndexOf("."),
                                                                forDotFilt.length()
                                                        );
                                            }

                                            if (extractedStr.equals(".")) {

                                                strConverted =
                                                        strConverted.substring(0, 1).toUpperCase() +
                                                                strConverted.substring(1);

                                                Log.e("", "showhintnewkeyboard:str4 2" + strConverted);

                                                // pendingText gets the same leading capital so the
                                                // two strings stay comparable.
                                                pendingText =
                                                        pendingText.substring(0, 1).toUpperCase() +
                                                                pendingText.substring(1);
                                            }
                                        }

                                    } catch (Exception ignored) {
                                    }

                                    Log.e("", "showhintnewkeyboard: " + strConverted);
                                }

                                String[] array = new String[1];

                                // If the typed text held a period, it is re-appended after the
                                // replacement, e.g. pendingText "teh." with suggestion "the"
                                // commits "the.".
                                if (pendingText.contains(".")) {
                                    array[0] = strConverted + ".";
                                } else {
                                    array[0] = strConverted;
                                }

                                Log.e("", "showhintnewkeyboard:finalStr " + array[0]);

                                commitWord(String.valueOf(array[0]));

                                bottomPanel.setVisibility(View.VISIBLE);
                                defaultPanel.setVisibility(View.GONE);

                                // Marks this word as corrected, which blocks a second correction
                                // until typing resets the flag.
                                hasPendingCorrection = true;

                                if (!isSupportedMode() && AppSettings.fontEnabled && AppSettings.autoCorrectEnabled) {
                                    currentWord = "";
                                }

                                // The spell check below runs only for a word of at most one
                                // character and only once the dictionary is loaded.
                                if (currentWord.length() > 1) {

                                    currentWord = "";

                                    bottomPanel.setVisibility(View.GONE);
                                    defaultPanel.setVisibility(View.VISIBLE);

                                } else if (dictionaryLoaded) {

                                    if (AppSettings.speakEnabled) {
                                        spellCheckAsync(currentWord);
                                    } else {
                                        spellCheckAsync(currentWord);
                                    }
                                }

                            } else {

                                pendingText = "";
                                hasPendingCorrection = false;
                                currentWord = "";
                            }

                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }


    public void reloadKeyboard() {

        // Uses the main layout arrays, while refreshKeyboardKeys uses the alt arrays for the same
        // mode and index.
        if (symbolMode) {
            currentKeyboard = new CandidateBar(
                    this,
                    ResourceIds.symbolLayoutIds[AppSettings.keyboardMode],
                    keyboardWidth,
                    0
            );
            keyboardView.setKeyboard(currentKeyboard);

        } else {

            switch (AppSettings.keyboardMode) {

                case 0:
                    currentKeyboard = new CandidateBar(
                            this,
                            mainLayoutIdsMode0[AppSettings.layoutIndex],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 1:
                    currentKeyboard = new CandidateBar(
                            this,
                            mainLayoutIdsMode1[AppSettings.layoutIndex],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 2:
                    currentKeyboard = new CandidateBar(
                            this,
                            mainLayoutIdsMode2[AppSettings.layoutIndex],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 3:
                    currentKeyboard = new CandidateBar(
                            this,
                            mainLayoutIdsMode3[AppSettings.layoutIndex],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 4:
                    currentKeyboard = new CandidateBar(
                            this,
                            mainLayoutIdsMode4[AppSettings.layoutIndex],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;
            }
        }

        updateKeyIcons(false);
        keyboardView.invalidateAllKeys();
    }


    public void setLanguage(int lang) {
        AppSettings.speakLangPosition = lang;

        // The old name is stored under "selectSpeakLangName" before the code is resolved.
        prefsEditor = prefs.edit();
        prefsEditor.putInt("SelectspeakLangPosition", AppSettings.speakLangPosition);
        prefsEditor.putString("selectSpeakLangName", AppSettings.speakLangName);

        try {
            if (AppSettings.speakLangCodes.get(AppSettings.speakLangName) != null &&
                    ((String) AppSettings.speakLangCodes.get(AppSettings.speakLangName)).equals(null)) {

                Toast.makeText(this,
                        "Sorry, This Language Is Not Suported",
                        Toast.LENGTH_SHORT).show();

                AppSettings.speakLangCode = "en";

            } else {
                AppSettings.speakLangCode = (String) AppSettings.speakLangCodes.get(AppSettings.speakLangName);
            }
        } catch (Exception e) {
            Toast.makeText(this,
                    "Sorry, This Language Is Not Suported",
                    Toast.LENGTH_SHORT).show();

            AppSettings.speakLangCode = "en";
        }

        if (AppSettings.speakLangCode != null) {
            candidateText.setText(AppSettings.speakLangCode.toUpperCase());
        }

        // This key stores the resolved language code. apply() writes it in the background.
        prefsEditor.putString("speakLangName", AppSettings.speakLangCode);
        AppSettings.speakEnabled = true;
        prefsEditor.apply();

        // Closing the language panel restores the keyboard and hides the candidate row, grid and
        // bottom row.
        candidateRow.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);

        candidateContainer.removeView(emojiGrid);
        bottomRowLayout.setVisibility(View.GONE);

        keyboardView.setAnimation(
                AnimationUtils.loadAnimation(this, AnimationIds.enterAnim)
        );

        languagePanel.removeAllViews();
        languagePanel.setVisibility(View.GONE);
        isVoicePanelOpen = false;

        try {
            keyboardView.invalidate();
        } catch (Exception ignored) {
        }
    }

    public void showSuggestions() {
        // Acts only when a filter adapter exists and the suggestion frame is showing.
        if (adapterFilter != null &&
                suggestionFrame.getVisibility() == View.VISIBLE) {

            filterLayout.setVisibility(View.VISIBLE);
            filterList.setVisibility(View.GONE);
        }
    }


    /**
     * Builds currentKeyboard without attaching it. The caller must pass it to setKeyboard. A mode
     * outside 0 to 4 leaves it unchanged.
     */
    public void updateKeyboardByMode() {

        switch (AppSettings.keyboardMode) {

            case 0:
                currentKeyboard = new CandidateBar(
                        this,
                        mainLayoutIdsMode0[AppSettings.layoutIndex],
                        keyboardWidth,
                        0
                );
                break;

            case 1:
                currentKeyboard = new CandidateBar(
                        this,
                        mainLayoutIdsMode1[AppSettings.layoutIndex],
                        keyboardWidth,
                        0
                );
                break;

            case 2:
                currentKeyboard = new CandidateBar(
                        this,
                        mainLayoutIdsMode2[AppSettings.layoutIndex],
                        keyboardWidth,
                        0
                );
                break;

            case 3:
                currentKeyboard = new CandidateBar(
                        this,
                        mainLayoutIdsMode3[AppSettings.layoutIndex],
                        keyboardWidth,
                        0
                );
                break;

            case 4:
                currentKeyboard = new CandidateBar(
                        this,
                        mainLayoutIdsMode4[AppSettings.layoutIndex],
                        keyboardWidth,
                        0
                );
                break;
        }
    }


    /**
     * Returns the text after the last "." or "?", trimmed, e.g. "Hi. How are you? Fine" gives
     * "Fine". Text with neither mark is returned whole.
     */
    public String getCurrentSentence() {

        String result = currentText.trim();

        if (currentText.contains(".") || currentText.contains("?")) {

            if (currentText.lastIndexOf(".") > currentText.lastIndexOf("?")) {

                result = currentText.substring(
                        currentText.lastIndexOf(".") + 1,
                        currentText.length()
                ).trim();

            } else {

                result = currentText.substring(
                        currentText.lastIndexOf("?") + 1,
                        currentText.length()
                ).trim();
            }
        }

        return result.trim();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("envlog", "oncreate sgI service: ");
    }


}
