package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapters.FilterableListAdapter;

import app.util.AppSettings;
import app.util.AutoCorrectPairs;
import app.util.ShakeDetector;
import app.util.ShakeListener;
import app.util.WordSuggester;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvHorizontalListView;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.FancyFontAdapter;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.KeyboardFontHolder;
import java.util.ArrayList;
import java.util.List;

import layouts.KeyboardLayoutAdapter;
import layouts.LanguageSpinner;

import app.resources2.AnimationIds;

/**
 * Input method service that is also its own keyboard action, shake and spell checker listener.
 * Many fields are static, so every instance and every class that reads them shares one copy.
 */
@SuppressLint("WrongConstant")
public class EnvSimpleGreenIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, ShakeListener, SpellCheckerSession.SpellCheckerSessionListener {

    static RelativeLayout defPanel;
    public static boolean g_useAutoCorrect;
    public static boolean isAutoSpace;
    static FrameLayout suggestionFrame;
    static LinearLayout candidateBar;
    public static boolean swipeBlocked;
    public static boolean isLastChar;
    public static boolean mInputViewStarted;
    public static EnvMyKeyboardView kv;
    public static boolean inlineUpdateEnabled = false;
    static boolean suggestionVisible = true;
    static String g_Text = "";
    public static boolean suggestionsRequested = true;
    public static int index = 0;
    String lastCommittedWord;
    FilterableListAdapter suggestionsAdapter;
    SharedPreferences.Editor editor;
    GridView symbolGrid;
    ImageView keyboardBackground;
    ImageButton settingsButton;
    LinearLayout symbolRow;
    ImageButton emojiButton;
    EnvHorizontalListView suggestionList;
    ImageView backgroundOverlay;
    ImageView previewImage;
    public RelativeLayout keyboardLayout;
    boolean isKeyboardVisible;
    boolean isExpanded;
    boolean dictateText;
    LinearLayout extraPanel;
    private LanguageSpinner spinner;
    private ConstraintLayout mainLayout;
    LinearLayout bottomLayout;
    FancyFontAdapter fontAdapter;
    private List spinnerItemsList = KeyboardLayoutAdapter.INSTANCE.getDefaultItems();
    private int selectedIndex = 0;
    private int previousIndex = 0;
    private Boolean spinnerTouched = Boolean.FALSE;
    ArrayList historyList = new ArrayList<>();
    /**
     * Both runnables read lastLevel and index when they run, not when they are created.
     */
    public Runnable runnableShrink = new FirstUpdateTask();
    public Runnable runnableGrow = new SecondUpdateTask();
    public String isGIFpicture = "";
    int[] codes;
    int[] codes1;
    int[] codes2;
    int[] codes3;
    boolean autoCapitalize;
    int[] codes4;
    private final int[] keyTexts;
    private int keyWidth;
    Dialog languageDialog;
    GridView languageGrid;
    private final int[] keyTexts1;
    public int lastLevel;
    private final int[] keyTexts2;
    int[] emojis;
    int[] ids;
    int[] codes5;
    boolean isKeyboard;
    ArrayList uniqueSuggestions;
    int mSuggestionCount;
    boolean SettingMenuPanel;
    String pendingKeyText;
    private final int[] keyTexts3;
    String word;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any hardware key release stops shake detection; onStartInputView starts it again when
        // the sensor is available.
        if (ShakeDetector.isRunning()) {
            ShakeDetector.stop();
        }
        pendingKeyText = "";
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPress(int primaryCode) {
        AppSettings.pressedCode = primaryCode;

        // The view's built-in preview is switched off on both paths. A preview is drawn through
        // previewCode only when previews are enabled and suggestions are visible.
        if (AppSettings.keyPreviewEnabled && suggestionVisible) {
            kv.setPreviewEnabled(false);
            kv.previewCode(primaryCode, getCurrentInputConnection());
        } else {
            kv.setPreviewEnabled(false);
        }

        if (AppSettings.soundEnabled)
            playKeyClick(primaryCode);

        if (AppSettings.vibrationEnabled)
            performPressHaptic();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onRelease(int primaryCode) {
        // Suggestion lookup runs only for a single-pointer swipe, and only while swipeBlocked is
        // false.
        if (!swipeBlocked && (kv.pointerCount == 1 && kv.swipeActive)) {
            // onPreExecute runs on the main thread, then doInBackground on a worker thread, then
            // onPostExecute back on the main thread.
            AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

                WordSuggester wordSuggester;

                @Override
                protected String doInBackground(Void... params) {
                    String firstChar = "" + (char) AppSettings.previousCode;
                    String secondChar = "" + (char) AppSettings.pressedCode;
                    Log.e("envlogtouch", "onPreExecute: inside=str=" + firstChar + " ===str2===" + secondChar);
                    if (AppSettings.swipeWordReady) {
                        EnvSimpleGreenIME.suggestionsRequested = true;
                        String[] array;
                        Log.e("envlogtouch", "onPreExecute: inside=suggestions=" + AppSettings.getSuggestions(secondChar, firstChar));
                        // The pressed character is passed first and the previous character second.
                        ArrayList<String> suggestions = AppSettings.getSuggestions(secondChar, firstChar);
                        Log.e("envlogtouch", "onPreExecute: inside=suggestions size=" + suggestions.size());
                        Log.e("envlogtouch", "onPreExecute: inside=suggestions in array=" + new String[suggestions.size()]);
                        array = suggestions.toArray(new String[suggestions.size()]);
                        Log.e("envlogtouch", "onPreExecute: inside=strrrlength=" + array.length);
                        // With no candidates, wordSuggester stays null and the task returns an
                        // empty string.
                        if (array.length > 0) {
                            wordSuggester = new WordSuggester(array);
                            Log.e("envlogtouch", "onPreExecute: inside=copyOfSnippet=" + wordSuggester);
                            word = wordSuggester.findLongestWord(suggestions, AppSettings.swipedWord.length(), AppSettings.swipedWord.toLowerCase().toCharArray());
                            Log.e("envlogtouch", "onPreExecute: inside=word=" + word);
                            uniqueSuggestions = wordSuggester.getUniqueResults();
                            return word;
                        }
                    }
                    return "";
                }

                @Override
                protected void onPostExecute(String v) {
                    try {
                        if (AppSettings.swipeWordReady) {

                            // Every step in this block runs inside the outer try. Any exception
                            // ends in the catch that clears suggestionPending and dictateText.
                            candidateBar.setVisibility(View.VISIBLE);
                            suggestionList.setVisibility(View.VISIBLE);
                            defPanel.setVisibility(View.GONE);

                            if (v.length() > 0) {
                                if (AppSettings.showCandidateBar) {
                                    candidateBar.setVisibility(View.VISIBLE);
                                    defPanel.setVisibility(View.GONE);
                                }
                                if (suggestionsAdapter != null && suggestionFrame.getVisibility() == View.VISIBLE) {
                                    // g_Text gathers each swiped word after a space, but the
                                    // filter is fed getCurrentSentence(), not g_Text.
                                    g_Text = (g_Text + " " + v.trim());
                                    if (g_Text.length() > 0) {
                                        suggestionsAdapter.getFilter().filter(getCurrentSentence().trim());
                                    }
                                }
                                if (AppSettings.isAutoSpace() && inlineUpdateEnabled && AppSettings.fancyFontEnabled) {

                                    // Characters missing from the mapping are dropped, not kept.
                                    // If only 'a' of "ab" is mapped, v becomes just the mapped
                                    // 'a'.
                                    char[] charArray = v.trim().toCharArray();
                                    String fontizedString = "";
                                    for (char aCharArray : charArray) {
                                        if (KeyboardFontHolder.CHARACTER_MAPPING_HASHMAP.containsKey((int) aCharArray))
                                            fontizedString += (String) KeyboardFontHolder.CHARACTER_MAPPING_HASHMAP.get((int) aCharArray);
                                    }
                                    v = fontizedString;
                                }
                                int imeActionId;
                                // Integer.MAX_VALUE asks for all text before the cursor. Any such
                                // text means the word is committed unchanged, with no
                                // capitalisation.
                                if (getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0) != null && getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).length() != 0) {
                                    commitWord("" + v);
                                    candidateBar.setVisibility(View.VISIBLE);
                                    defPanel.setVisibility(View.GONE);
                                } else {
                                    // the action bits together with the no-enter-action flag
                                    imeActionId = getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                                    // Because the mask keeps IME_FLAG_NO_ENTER_ACTION, a field
                                    // with that flag never matches these cases. IME_ACTION_SEARCH
                                    // (3) with the flag set (0x40000000) gives 0x40000003, which
                                    // falls to default.
                                    switch (imeActionId) {
                                        case EditorInfo.IME_ACTION_GO:
                                        case EditorInfo.IME_ACTION_SEARCH:
                                        case EditorInfo.IME_ACTION_SEND:
                                        case EditorInfo.IME_ACTION_NEXT:
                                        case EditorInfo.IME_ACTION_DONE:
                                            break;
                                        default:
                                            try {
                                                // In fancy font mode v already holds mapped
                                                // characters, so upper-casing is skipped. The
                                                // enclosing length check keeps substring(0, 1) from
                                                // failing on an empty word.
                                                if (!AppSettings.fancyFontEnabled)
                                                    v = v.substring(0, 1).toUpperCase() + v.substring(1);

                                                if (AppSettings.isAutoCorrectEnabled()) {
                                                    autoCapitalize = false;
                                                    EnvSimpleGreenIME.g_useAutoCorrect = true;
                                                    // Sends code -1 with twelve -1 codes through onKey,
                                                    // the same call the language selectors make.
                                                    onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                                                }
                                            } catch (Exception e) {
                                            }
                                            break;
                                    }
                                    commitWord("" + v);
                                    candidateBar.setVisibility(View.VISIBLE);
                                    defPanel.setVisibility(View.GONE);
                                }
                            }
                            // These run even when v is empty, so dictateText becomes true and
                            // lastCommittedWord becomes "".
                            dictateText = true;
                            lastCommittedWord = v;
                            ArrayList<String> unique = wordSuggester.getUniqueResults();

                            for (Object aB : unique) {
                                if (wordSuggester != null) {
                                    try {
                                        if (AppSettings.isAutoCorrectEnabled()) {
                                            // misspellings and corrections are parallel lists
                                            // matched by index. Each correction is placed right
                                            // after its misspelling, and only if it is not already
                                            // in the list.
                                            for (int i = 0; i < AutoCorrectPairs.misspellings.size(); i++) {
                                                String suggestion = (String) AutoCorrectPairs.misspellings.get(i);
                                                if (unique.contains(suggestion)) {
                                                    int pos = unique.indexOf(suggestion);
                                                    if (!unique.contains(AutoCorrectPairs.corrections.get(i))) {
                                                        unique.add(pos + 1, (String) AutoCorrectPairs.corrections.get(i));
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception ignore) {
                                    }
                                    suggestionList.setAdapter(AppSettings.createSuggestionAdapter(EnvSimpleGreenIME.this, unique, mSuggestionCount, suggestionList.getWidth()));
                                }
                            }
                            AppSettings.swipeWordReady = false;
                        } else {
                            dictateText = false;
                        }
                    } catch (Exception e) {
                        AppSettings.swipeWordReady = false;
                        dictateText = false;
                    }
                    isGIFpicture = "";
                }

                @Override
                protected void onPreExecute() {
                    Log.e("envlogtouch", "onPreExecute: " + AppSettings.swipeWordReady);
                    // An adapter holding a single empty entry fills the bar while the background
                    // lookup runs.
                    if (AppSettings.swipeWordReady) {
                        candidateBar.setVisibility(View.VISIBLE);
                        suggestionList.setVisibility(View.VISIBLE);
                        ArrayList<String> list = new ArrayList<>();
                        list.add("");
                        Log.e("envlogtouch", "onPreExecute: inside=" + AppSettings.createSuggestionAdapter(EnvSimpleGreenIME.this, list, mSuggestionCount, suggestionList.getWidth()));
                        suggestionList.setAdapter(AppSettings.createSuggestionAdapter(EnvSimpleGreenIME.this, list, mSuggestionCount, suggestionList.getWidth()));
                    }
                    super.onPreExecute();
                }
            };

            // THREAD_POOL_EXECUTOR lets lookups overlap. execute() runs them one after another on
            // AsyncTask's serial executor.
            if (AppSettings.supportsAsyncApis) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                task.execute(new Void[0]);
            }
        }
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean flag) {

        Log.e("envlog", "onStartInputView: ");
        // The layout list is reloaded on every input start, so changes made elsewhere show without
        // restarting the service.
        List list = spinnerItemsList = KeyboardLayoutAdapter.INSTANCE.getItems();
        spinner.setItems(list);
        super.onStartInputView(info, flag);
        // These flags are reset for each new field. updateCandidates below runs only if a later
        // step here turns inlineUpdateEnabled back on.
        inlineUpdateEnabled = false;
        swipeBlocked = false;
        isAutoSpace = false;
        isLastChar = false;
        suggestionsRequested = false;
        mInputViewStarted = true;
        if (ShakeDetector.isAvailable(EnvSimpleGreenIME.this))
            ShakeDetector.start(EnvSimpleGreenIME.this);
        // This branch leaves isKeyboardVisible false, so the view is rebuilt on every start while
        // nothing else sets the flag.
        if (!isKeyboardVisible) {
            setInputView(onCreateInputView());
            isKeyboardVisible = false;
        }
        applyInputType(info);
        applyInputFlags(info);
        resetKeyboardViews();
        // no extract UI in landscape
        if (getResources().getConfiguration().orientation == 2) {
            // The assignment replaces every earlier imeOptions bit, including the action bits.
            info.imeOptions = 268435456;
        }
        setupKeyboard();
        if (inlineUpdateEnabled)
            updateCandidates();
    }

    public void selectLanguageZero() {
        SettingMenuPanel = false;
        isKeyboard = false;
        extraPanel.setVisibility(View.GONE);
        kv.setVisibility(View.VISIBLE);
        keyboardLayout.removeView(languageGrid);
        symbolRow.setVisibility(View.GONE);
        AppSettings.selectedLanguage = 0;

        // isKeyboard was just set to false, so only autoCapsEnabled decides this branch.
        if (!isKeyboard && AppSettings.autoCapsEnabled) {
            autoCapitalize = false;
            g_useAutoCorrect = false;
            onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        }
        // commit() writes synchronously. The stored value is the chosen layout index, 0 to 4,
        // matching AppSettings.selectedLanguage.
        editor.putInt("flg_lang_change", 0);
        editor.commit();
        Animation hyperspaceJump = AnimationUtils.loadAnimation(this, AnimationIds.keyboardIn);
        kv.setAnimation(hyperspaceJump);
    }

    public void selectLanguageOne() {
        SettingMenuPanel = false;
        isKeyboard = false;
        // Languages one to four send -2830 through onKey before hiding the panel;
        // selectLanguageZero does not.
        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        extraPanel.setVisibility(View.GONE);
        kv.setVisibility(View.VISIBLE);
        keyboardLayout.removeView(languageGrid);
        symbolRow.setVisibility(View.GONE);
        AppSettings.selectedLanguage = 1;
        if (!isKeyboard && AppSettings.autoCapsEnabled) {
            autoCapitalize = false;
            g_useAutoCorrect = false;
            onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        }
        editor.putInt("flg_lang_change", 1);
        editor.commit();
        Animation hyperspaceJump = AnimationUtils.loadAnimation(this, AnimationIds.keyboardIn);
        kv.setAnimation(hyperspaceJump);
    }

    public void markInputViewInactive() {
        mInputViewStarted = false;
    }

    public void selectLanguageTwo() {
        SettingMenuPanel = false;
        isKeyboard = false;
        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        extraPanel.setVisibility(View.GONE);
        kv.setVisibility(View.VISIBLE);
        keyboardLayout.removeView(languageGrid);
        symbolRow.setVisibility(View.GONE);
        AppSettings.selectedLanguage = 2;
        if (!isKeyboard && AppSettings.autoCapsEnabled) {
            autoCapitalize = false;
            g_useAutoCorrect = false;
            onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        }
        editor.putInt("flg_lang_change", 2);
        editor.commit();
        Animation hyperspaceJump = AnimationUtils.loadAnimation(this, AnimationIds.keyboardIn);
        kv.setAnimation(hyperspaceJump);
    }

    public void performPressHaptic() {
        View view = kv;
        if (view != null) {
            // FLAG_IGNORE_GLOBAL_SETTING vibrates even when system touch feedback is off. The only
            // gate is AppSettings.vibrationEnabled in onPress.
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }

    public void selectLanguageThree() {
        SettingMenuPanel = false;
        isKeyboard = false;
        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        extraPanel.setVisibility(View.GONE);
        kv.setVisibility(View.VISIBLE);
        keyboardLayout.removeView(languageGrid);
        symbolRow.setVisibility(View.GONE);
        AppSettings.selectedLanguage = 3;
        if (!isKeyboard && AppSettings.autoCapsEnabled) {
            autoCapitalize = false;
            g_useAutoCorrect = false;
            onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        }
        editor.putInt("flg_lang_change", 3);
        editor.commit();
        Animation hyperspaceJump = AnimationUtils.loadAnimation(this, AnimationIds.keyboardIn);
        kv.setAnimation(hyperspaceJump);
    }

    public void handleDelete(InputConnection connection) {
        try {
            Log.e("envlog", "onKey: -5");
            candidateBar.setVisibility(View.GONE);
            if (defPanel.getVisibility() == View.GONE) {
                defPanel.setVisibility(View.VISIBLE);
            }
            int mode = AppSettings.keyboardMode;
            // Correction on delete applies only in keyboard modes 0 to 2, with correctOnDelete
            // set, and only while isGIFpicture holds text. onPostExecute clears isGIFpicture to
            // "".
            if (mode >= 0 && mode <= 2 && AppSettings.correctOnDelete) {
                String pending = isGIFpicture;
                if (pending != null && pending.length() > 0) {
                    autoCorrectWord(connection);
                }
            }
            AppSettings.deletePressed = true;
            // getExtractedText can return null, and empty text is skipped. Only a non-empty field
            // reaches handleTextExtraction.
            if (connection != null) {
                ExtractedText extractedText = connection.getExtractedText(new ExtractedTextRequest(), 0);
                if (extractedText != null) {
                    CharSequence text = extractedText.text;
                    if (text != null && text.length() >= 1) {
                        handleTextExtraction(connection, extractedText);
                    }
                }
            }
            // The word buffer is emptied on every delete, and filtering with "" resets the
            // suggestion list.
            g_Text = "";
            FilterableListAdapter adapter = suggestionsAdapter;
            if (adapter != null) {
                adapter.getFilter().filter(g_Text);
            }
        } catch (Exception e) {
            Log.e("KeyboardError", "handleKeyEventSafely failed", e);
        }
    }

    public void selectLanguageFour() {
        SettingMenuPanel = false;
        isKeyboard = false;
        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        extraPanel.setVisibility(View.GONE);
        kv.setVisibility(View.VISIBLE);
        keyboardLayout.removeView(languageGrid);
        symbolRow.setVisibility(View.GONE);
        AppSettings.selectedLanguage = 4;
        if (!isKeyboard && AppSettings.autoCapsEnabled) {
            autoCapitalize = false;
            g_useAutoCorrect = false;
            onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        }
        editor.putInt("flg_lang_change", 4);
        editor.commit();
        Animation hyperspaceJump = AnimationUtils.loadAnimation(this, AnimationIds.keyboardIn);
        kv.setAnimation(hyperspaceJump);
    }

    public void resetLanguageAndClear() {
        SettingMenuPanel = false;
        kv.resetState();
        isKeyboard = false;
        int mode = AppSettings.keyboardMode;
        // A non-zero mode always unblocks swipes. Mode 0 blocks them only when isAutoSpace is set.
        // Mode 0 without auto-space leaves swipeBlocked as it was.
        if (mode != 0) {
            swipeBlocked = false;
        } else if (mode == 0 && isAutoSpace) {
            swipeBlocked = true;
        }
        extraPanel.setVisibility(View.GONE);
        kv.setVisibility(View.VISIBLE);
        keyboardLayout.removeView(languageGrid);
        symbolRow.setVisibility(View.GONE);
        AppSettings.selectedLanguage = 0;
        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        // Both branches do the same thing, so code -1 is sent whatever autoCapsEnabled holds.
        if (!isKeyboard) {
            if (AppSettings.autoCapsEnabled) {
                autoCapitalize = false;
                g_useAutoCorrect = false;
                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
            } else {
                autoCapitalize = false;
                g_useAutoCorrect = false;
                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
            }
        }
        editor.putInt("flg_lang_change", 0);
        editor.commit();
        try {
            uniqueSuggestions.clear();
            candidateBar.setVisibility(View.GONE);
            defPanel.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
        Animation hyperspaceJump = AnimationUtils.loadAnimation(this, AnimationIds.keyboardIn);
        kv.setAnimation(hyperspaceJump);
    }

    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }

    /**
     * Posted runnables that pass the current lastLevel and static index to shrinkLevel or
     * growLevel.
     */
    class FirstUpdateTask implements Runnable {
        @Override
        public void run() {
            EnvSimpleGreenIME.this.shrinkLevel(EnvSimpleGreenIME.this.lastLevel, EnvSimpleGreenIME.index);
        }
    }

    class SecondUpdateTask implements Runnable {
        @Override
        public void run() {
            EnvSimpleGreenIME.this.growLevel(EnvSimpleGreenIME.this.lastLevel, EnvSimpleGreenIME.index);
        }
    }
}
