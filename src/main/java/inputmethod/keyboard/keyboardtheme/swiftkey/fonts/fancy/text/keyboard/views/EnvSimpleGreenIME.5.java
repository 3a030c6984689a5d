package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.TextInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppSettings;
import util.LayoutTables;
import app.util.ShakeListener;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvHorizontalListView;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.KeyboardFontHolder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import panels.KeyboardPanel;
import keyboards.CandidateBar;
import styles.Candidate;
import styles.LayoutProvider;

/**
 * Input method service that also handles key events, shake events and spell checker results; much
 * of its state is held in static fields shared across instances.
 */
@SuppressLint("WrongConstant")
public class EnvSimpleGreenIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, ShakeListener, SpellCheckerSession.SpellCheckerSessionListener {

    public static boolean imeActionFlag = false;
    public CandidateBar currentKeyboard;
    int[] keyColorIds, candidatePositions;
    /**
     * Static, so every instance of the service shares one keyboard view reference.
     */
    public static EnvMyKeyboardView keyboardView;
    public static boolean symbolMode;
    ArrayList gridItems;
    public static boolean shifted;
    public static boolean isFlagU;
    static LinearLayout candidateContainer;

    int keyboardWidth;
    public static boolean micKeyEnabled;

    public static boolean suggestionsEnabled = true;

    ImageButton actionButton;
    ImageButton backspaceButton;
    boolean cursorMode;
    ImageView emojiIcon;
    int headerHeight2;
    View inputView;

    ImageView closeButton;
    private boolean fullscreen;
    /**
     * The candidate list is loaded once, when the service is constructed, and languageIndex starts
     * at its first entry.
     */
    private List languageList = LayoutProvider.Companion.load();
    private int languageIndex = 0;

    boolean isVoicePanelOpen;
    ImageView micIcon2;
    EnvHorizontalListView suggestionList2;
    private Boolean hasPendingClear = false;

    public SpellCheckerSession spellCheckerSession;
    public Intent recognizerIntent;
    LinearLayout candidateRow, bottomRowLayout;
    KeyboardPanel keyboardHelper;
    boolean dictationEnabled;
    boolean autoCapsEnabled;
    boolean autoSpellEnabled;
    public ProgressBar loadingBar;

    boolean autoSpaceInserted;
    public String pendingText = "";

    public boolean hasPendingCorrection = false;
    String currentText2;
    String currentWord2;
    private final ExecutorService spellExecutor;
    private ExecutorService backgroundExecutor;
    private volatile boolean isSuggesting;
    private volatile boolean dictionaryLoaded;
    String currentWord;
    int cursorOffset;
    boolean correctionMade;
    ImageView leftIcon;
    private RecyclerView recyclerView;
    ImageView auxIcon;
    boolean autoCapitalize;
    boolean inputDisabled;
    int[] keyIndexes, keyCodesF, compactLayoutIds,
            keyWidths, keyRowSizes, numberLayoutIds,
            altLayoutIdsMode2, altLayoutIdsMode3, altLayoutIdsMode4,
            emojiLayouts, emailLayouts, keyCodesE;

    /**
     * These arrays are static, so the composition slots are shared by every instance of this
     * service, while composeState belongs to each instance.
     */
    private static final int[] composeIndices = { 0, 0, 0 };
    private static final int[] composeFlags = { 0, 0, 0, 0, 0, 0 };

    private int composeState; // current step of the character composition

    private final int[] vowelKeys;
    private final int[] finalKeys;
    private final int[] keyPairMap;
    private final int[] fallbackLayoutIds;
    private final int[] secondaryKeys;
    private final int[] auxiliaryKeys;

    /**
     * Refreshes keyboard and notifies the KeyboardView to redraw the keys.
     */
    private void refreshKeyboard() {
        updateKeyIcons(false);

        if (keyboardView != null) {
            keyboardView.invalidateAllKeys();
        }
    }

    /**
     * Static so it can be called without an instance; it does nothing before the view is created.
     */
    public static void invalidateKeyboardView() {
        if (keyboardView != null) {
            keyboardView.invalidate(); // Trigger a redraw of the keyboard view
            keyboardView.invalidateAllKeys(); // Redraw all keys
        }
    }

    /**
     * Asynchronously computes suggestions for the given word.
     * Avoids running on the main thread.
     */
    private void spellCheckAsync(String word) {
        // Early exit if input is invalid or resources are unavailable
        if (word == null || word.trim().isEmpty() || !dictionaryLoaded || isSuggesting) return;

        // Set before submitting, so a call made while this one is queued or running returns at the
        // guard above.
        isSuggesting = true;

        // Execute spell check in background thread
        spellExecutor.execute(() -> computeSuggestions(word));
    }

    /**
     * Clears UI elements such as key preview and key popup.
     */
    private void resetKeyboardViews() {
        if (keyboardView != null) {
            keyboardView.dismissKeyPreview();
            keyboardView.dismissPopup();
        }
    }

    /**
     * Updates the internal flag based on the currently selected entry.
     */
    private void updateSuggestionFlag(int index) {
        // Check if the index is valid
        if (index < 0 || index >= languageList.size()) {
            // An out-of-range index clears the flag rather than keeping the previous entry's
            // value.
            hasPendingClear = false;
            return;
        }

        Candidate suggestion = (Candidate) languageList.get(index);
        hasPendingClear = suggestion.getFlag();
    }

    /**
     * Loads the primary language keyboard layout based on current settings.
     */
    private void loadLanguageKeyboard() {
        // AppSettings.layoutMode must be a valid index into LayoutTables.modeLayouts.
        currentKeyboard = new CandidateBar(
                this,
                LayoutTables.modeLayouts[AppSettings.layoutMode],
                keyboardWidth,
                1
        );
        keyboardView.setKeyboard(currentKeyboard);
    }

    /**
     * Refreshes the keys first, then turns on shift and auto-capitalization and disables input.
     */
    private void resetShiftState() {
        refreshKeyboardKeys();
        shifted = true;
        autoCapitalize = true;
        inputDisabled = true;
    }

    private void onSpellFlagChanged(boolean enabled) {
    }

    private void commitWord(String word) {
        InputConnection input = getCurrentInputConnection();
        if (input == null || word == null) return;

        // Apply the transformation of the selected entry
        int index = languageIndex;
        // An index outside languageList commits the word unchanged.
        if (index >= 0 && index < languageList.size()) {
            Candidate suggestion = (Candidate) languageList.get(languageIndex);
            if (suggestion != null) {
                CharSequence beforeCursor;
                // Up to 5 characters of context are read only for an entry that needs them; a null
                // read falls back to an empty string.
                if (!suggestion.needsContext() || (beforeCursor = input.getTextBeforeCursor(5, 0)) == null) {
                    beforeCursor = "";
                }
                // A null result from apply is committed as an empty string.
                word = suggestion.apply(word, beforeCursor);
                if (word == null) {
                    word = "";
                }
            }
        }

        // Commit the finalized word to the input connection
        input.commitText(word, 1);

        // Select the committed text when the flag is set
        if (hasPendingClear) {
            CharSequence textBeforeSelection = input.getTextBeforeCursor(0, 0);
            if (textBeforeSelection != null) {
                int cursor = textBeforeSelection.length();
                // Math.max keeps the selection start from going below 0 when fewer characters
                // precede the cursor than the word holds.
                input.setSelection(Math.max(0, cursor - word.length()), cursor);
            }
        }
    }

    private void initSuggestionViews() {
        // Initialize container for candidate suggestion rows
        candidateContainer = inputView.findViewById(ViewIds.candidateContainerId);

        // Initialize the horizontal list for suggestions
        suggestionList2 = inputView.findViewById(ViewIds.suggestionListId);
        suggestionList2.setVisibility(View.VISIBLE);

        // Apply divider styling if enabled in settings
        Drawable divider = getResources().getDrawable(DrawableIds.dividerDrawable);
        if (AppSettings.showDividers) {
            suggestionList2.setDivider(divider);
        }
        // The divider width is set to 2 even when no divider drawable was applied.
        suggestionList2.setDividerWidth(2);

        // Set item click listener for suggestions
        suggestionList2.setOnItemClickListener(itemClickListener);
    }

    private void requestSuggestions() {
        try {
            // The styled-to-plain conversion runs only when spell checking, the action flag and
            // lowercase mode are all on; otherwise currentWord is checked as it stands.
            if (AppSettings.isSpellEnabled() && imeActionFlag && AppSettings.lowercaseMode) {
                // Convert the styled characters of the current word back to plain characters
                char[] wordChars = currentWord.toCharArray();
                currentWord = "";

                // Each character is looked up by value in charMap and replaced by its key; a
                // character with no matching entry is dropped, so "ab" with only 'a' mapped yields
                // one character.
                for (int i = 0; i < wordChars.length; i++) {
                    String charAsString = "" + wordChars[i];

                    // Iterate through charMap to find a matching key
                    for (Map.Entry entry : (Set<Map.Entry>) KeyboardFontHolder.charMap.entrySet()) {
                        if (charAsString.equals(entry.getValue())) {
                            currentWord = currentWord + (char) ((Integer) entry.getKey()).intValue();
                            break;
                        }
                    }
                }

                try {
                    if (AppSettings.spellCheckEnabled) {
                        int mode = AppSettings.suggestionMode;
                        // Suggestion modes other than 0, 1 or 2 skip the check; this return leaves
                        // the whole method.
                        if (mode != 0 && mode != 1 && mode != 2) {
                            return;
                        }
                        if ((!AppSettings.lowercaseMode || isSupportedMode()) && AppSettings.spellCheckEnabled) {
                            // The request asks for at most 5 suggestions, using the trimmed,
                            // lowercased word.
                            spellCheckerSession.getSuggestions(
                                    new TextInfo(currentWord.trim().toLowerCase()),
                                    5
                            );
                        }
                    }
                } catch (Exception ex) {
                    // Any exception while asking for suggestions only sets hasPendingCorrection;
                    // nothing is logged.
                    hasPendingCorrection = true;
                }
            } else {
                try {
                    if (AppSettings.spellCheckEnabled) {
                        int mode = AppSettings.suggestionMode;
                        if (mode != 0 && mode != 1 && mode != 2) {
                            return;
                        }
                        if ((!AppSettings.lowercaseMode || isSupportedMode()) && AppSettings.spellCheckEnabled) {
                            spellCheckerSession.getSuggestions(
                                    new TextInfo(currentWord.trim()),
                                    5
                            );
                        }
                    }
                } catch (Exception ex) {
                    hasPendingCorrection = true;
                }
            }
        } catch (Exception ignore) {
        }
    }

    private void loadKeyboard(int layoutResId) {
        currentKeyboard = new CandidateBar(this, layoutResId, keyboardWidth, 1);
        keyboardView.setKeyboard(currentKeyboard);
    }

    /**
     * Returns a localized error message string for the given speech recognizer error code.
     */
    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            // The English text is used only when the language code is exactly "en"; every other
            // language reads its message from AppSettings.
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                if (AppSettings.languageCode.equals("en")) {
                    return "Network timeout";
                }
                return AppSettings.msgTimeout;

            case SpeechRecognizer.ERROR_NETWORK:
                if (AppSettings.languageCode.equals("en")) {
                    return "Network Error, Please Check Your Internet";
                }
                return AppSettings.msgNetworkError;

            case SpeechRecognizer.ERROR_AUDIO:
                if (AppSettings.languageCode.equals("en")) {
                    return "Audio Error, Please Try Again";
                }
                return AppSettings.msgAudioError;

            case SpeechRecognizer.ERROR_SERVER:
                if (AppSettings.languageCode.equals("en")) {
                    return "I Can not Connect To Server";
                }
                return AppSettings.msgServerError;

            case SpeechRecognizer.ERROR_CLIENT:
                if (AppSettings.languageCode.equals("en")) {
                    return "I Can't Hear You, Please Try Again";
                }
                return AppSettings.msgCantHear;

            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                if (AppSettings.languageCode.equals("en")) {
                    return "Speech Timeout, Please Try Again";
                }
                return AppSettings.msgSpeechTimeout;

            case SpeechRecognizer.ERROR_NO_MATCH:
                if (AppSettings.languageCode.equals("en")) {
                    return "I Don't Understand, Please Try Again";
                }
                return AppSettings.msgNotUnderstood;

            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                if (AppSettings.languageCode.equals("en")) {
                    return "Reconizer Busy, Please Try Later";
                }
                return AppSettings.msgBusy;

            // A permissions error gives the generic message whatever the language.
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                return AppSettings.msgGeneric;

            default:
                // Generic error fallback message
                if (AppSettings.languageCode.equals("en")) {
                    return "Didn't understand, please try again.";
                }
                return AppSettings.msgNotUnderstood;
        }
    }

    private void loadSpecialKeyboard() {
        // The number pad also marks isFlagU and turns suggestions off for the current field.
        currentKeyboard = new CandidateBar(this, ResourceIds.numberPad, keyboardWidth, 0);
        keyboardView.setKeyboard(currentKeyboard);
        isFlagU = true;
        suggestionsEnabled = false;
    }

    /**
     * The index picks a table and position must be within that array; an index outside 0 to 4
     * returns -1 without reading any table.
     */
    private int getKeyCode(int index, int position) {
        switch (index) {
            case 0:
                return keyRowSizes[position];
            case 1:
                return keyCodesF[position];
            case 2:
                return keyIndexes[position];
            case 3:
                return keyColorIds[position];
            case 4:
                return candidatePositions[position];
            default:
                return -1;
        }
    }

    private void adjustCandidateHeight(int extraHeight) {
        // Base height of the container in dp
        int baseHeightDp = 45;

        // Convert dp to pixels
        headerHeight2 = AppSettings.dpToPx(this, baseHeightDp);

        RelativeLayout container = inputView.findViewById(ViewIds.inputContainerId);

        // Adjust height: base + extra
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = headerHeight2 + extraHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(params);
    }

    private void onLayoutChanged(int newLayoutMode) {
    }

    /**
     * Performs auto-correction for the current word, replacing it
     * with the pending text if applicable.
     *
     * @param inputConnection The current input connection for text manipulation.
     */
    private void autoCorrectWord(InputConnection inputConnection) {
        try {
            autoSpellEnabled = false;

            // getExtractedText may return null, in which case the single-word branch is skipped
            // and only the standard replace below can run.
            ExtractedText extracted = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);

            if (extracted != null) {
                CharSequence fieldText = extracted.text;

                // Field holds a single word: replace it
                if (fieldText != null && !fieldText.toString().trim().contains(" ") && AppSettings.autoCorrectEnabled) {
                    CharSequence before = inputConnection.getTextBeforeCursor(100, 0);
                    String typedText = before != null ? before.toString().trim() : "";

                    // Delete word + 1 extra (to replace it)
                    inputConnection.deleteSurroundingText((typedText.length() <= 1 || !AppSettings.spellCheckEnabled ? "" : typedText).length() + 1, 0);

                    // Optional capitalization
                    if (!AppSettings.lowercaseMode) {
                        // pendingText must be non-empty here, or substring throws and the catch at
                        // the end of the method logs it and skips the rest.
                        pendingText = pendingText.substring(0, 1).toUpperCase() + pendingText.substring(1);
                    }

                    // Commit the corrected text
                    commitWord(pendingText);
                    autoSpaceInserted = true;

                    // Update current text after commit
                    CharSequence afterText = inputConnection.getTextBeforeCursor(100, 0);
                    if (afterText != null) {
                        currentText2 = afterText.toString();
                    }

                    // Update flags
                    correctionMade = true;
                    // Clearing pendingText makes the block below see an empty string, so a
                    // single-word field is replaced at most once per call.
                    pendingText = "";
                    hasPendingCorrection = true;
                }
            }

            // Standard word-replace logic
            String pending = pendingText;
            if (pending != null && pending.length() > 0) {
                CharSequence before = inputConnection.getTextBeforeCursor(100, 0);
                String textToDelete = before != null ? before.toString().trim() : "";

                if (textToDelete.length() > 1 && AppSettings.spellCheckEnabled) {
                    int lastSpace = textToDelete.lastIndexOf(" ");
                    if (lastSpace != -1) {
                        textToDelete = textToDelete.substring(lastSpace).trim();
                    }
                } else {
                    // A single character, or spell check turned off, leaves only the one extra
                    // character to delete.
                    textToDelete = "";
                }

                inputConnection.deleteSurroundingText(textToDelete.length() + 1, 0);
                commitWord(pendingText);
                autoSpaceInserted = true;

                CharSequence updatedBefore = inputConnection.getTextBeforeCursor(100, 0);
                if (updatedBefore != null) {
                    currentText2 = updatedBefore.toString();
                }

                correctionMade = true;
                pendingText = "";
                hasPendingCorrection = true;

                // Suggestions are requested again once the replacement is committed.
                requestSuggestions();
            }

        } catch (Exception e) {
            Log.e("KeyboardError", "AutoSpell logic failed", e);
        }
    }

    /**
     * Refreshes the keyboard layout based on current mode, suggestion mode
     * and symbol mode.
     */
    private void refreshKeyboardLayout() {
        // If symbol mode is enabled, load symbol layout
        if (symbolMode) {
            currentKeyboard = new CandidateBar(
                    this,
                    LayoutTables.modeLayoutsAlt[AppSettings.layoutMode],
                    keyboardWidth,
                    0
            );
            keyboardView.setKeyboard(currentKeyboard);
        } else {
            // Otherwise, choose layout based on layout mode and suggestion mode
            switch (AppSettings.layoutMode) {
                case 0:
                    currentKeyboard = new CandidateBar(
                            this,
                            keyCodesE[AppSettings.suggestionMode],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 1:
                    currentKeyboard = new CandidateBar(
                            this,
                            compactLayoutIds[AppSettings.suggestionMode],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 2:
                    currentKeyboard = new CandidateBar(
                            this,
                            keyWidths[AppSettings.suggestionMode],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 3:
                    currentKeyboard = new CandidateBar(
                            this,
                            numberLayoutIds[AppSettings.suggestionMode],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 4:
                    currentKeyboard = new CandidateBar(
                            this,
                            emojiLayouts[AppSettings.suggestionMode],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;
            }
        }

        // After loading layout, clean up key icons and labels
        for (Keyboard.Key key : currentKeyboard.getKeys()) {
            // Every key needs at least one code; only codes[0] decides how the key is treated.
            int keyCode = Integer.parseInt("" + key.codes[0]);

            switch (keyCode) {
                case -6002:
                case -2831:
                case -2830:
                    key.label = key.label;
                    break;

                case -4:     // Done
                case -6003:
                case -2264:
                case -5:     // Delete
                case -1:     // Shift
                case 32:     // Space
                case -978903:
                    // These keys lose their icon, while all other keys keep theirs.
                    key.icon = null; // Remove icon
                    break;

                default:
                    break;
            }
        }

        // Final redraw
        keyboardView.invalidateAllKeys();
    }

    /**
     * Handles capitalization based on the character before the cursor.
     */
    private void handleAutoCapitalization(InputConnection inputConnection) {
        // Defensive check: Ensure the input connection is valid before proceeding.
        if (inputConnection == null) {
            Log.e("CapsHandler", "currentInputConnection is null, skipping capitalization handling.");
            return;
        }

        try {
            // While input is disabled, shift is forced on and the text before the cursor is not
            // read.
            if (inputDisabled) {
                refreshKeyboardKeys();
                autoCapitalize = true;
                shifted = true;
                return;
            }

            try {
                // Fetch only the character directly before the cursor
                CharSequence charBeforeCursor = inputConnection.getTextBeforeCursor(1, 0);

                if (charBeforeCursor != null && charBeforeCursor.length() > 0) {
                    char ch = charBeforeCursor.charAt(0);

                    // After an uppercase letter, clear the shift state by sending a shift key
                    if (Character.isLetter(ch) && Character.isUpperCase(ch) && AppSettings.autoCorrectEnabled) {
                        autoCapitalize = false;
                        shifted = false;
                        onKey(Keyboard.KEYCODE_SHIFT, new int[]{Keyboard.KEYCODE_SHIFT, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                    }
                }
            } catch (Exception e) {
                Log.e("KeyboardCapitalization", "Error handling capitalization", e);
            }

        } catch (NullPointerException npe) {
            Log.e("CapsHandler", "Error during capitalization handling", npe);

            // Safely reset shift state if input is still active
            if (!inputDisabled) {
                shifted = true;
                autoCapitalize = false;
                refreshKeyboardLayout();
            }
        }
    }

    /**
     * Toggles the shift state of the keyboard and updates the key visuals accordingly.
     */
    private void toggleShift() {
        inputDisabled = false;

        // Toggle the shifted flag
        if (shifted = !shifted) {
            refreshKeyboardLayout();
            autoCapitalize = false;
        } else {
            reloadKeyboard();
            autoCapitalize = true;
        }

        // The shift state is persisted and pushed to the view only when the settings support
        // shift.
        if (AppSettings.supportsShift()) {
            AppSettings.shiftPersisted = shifted;
            keyboardView.setShifted(shifted);
            keyboardView.invalidate();
        }
    }

    /**
     * Applies IME options such as action keys, suggestions and the microphone key based on the EditorInfo.
     *
     * @param editorInfo Information about the current editor input field.
     */
    private void applyInputFlags(EditorInfo editorInfo) {
        // Detect action keys Go, Search and Send
        int action = editorInfo.imeOptions & 0x400000ff;
        if (action == EditorInfo.IME_ACTION_GO ||
                action == EditorInfo.IME_ACTION_SEARCH ||
                action == EditorInfo.IME_ACTION_SEND) {
            // This method only raises the flag; a field without these actions leaves whatever
            // value was there before.
            imeActionFlag = true;
        }

        int inputType = editorInfo.inputType;

        // Disable suggestions and symbol mode if the field asks for no suggestions or auto-completes itself
        if ((inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) {
            suggestionsEnabled = false;
            symbolMode = false;
        }

        if ((inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
            suggestionsEnabled = false;
            symbolMode = false;
            fullscreen = isFullscreenMode();
        }

        // Hide the microphone key when the editor asks for it
        if (AppSettings.checkImeOption(getPackageName(), "noMicrophoneKey", editorInfo) ||
                AppSettings.checkImeOption(null, "nm", editorInfo)) {
            micKeyEnabled = false;
        }
    }

    /**
     * Adjusts the overlay container height.
     *
     * @param extraHeight Extra height in pixels.
     */
    private void adjustKeyboardHeight(int extraHeight) {
        // Base height of the container in dp
        int baseHeightDp = 45;

        // Convert dp to pixels
        headerHeight2 = AppSettings.dpToPx(this, baseHeightDp);

        // Same sizing as adjustCandidateHeight but applied to the overlay container; both
        // overwrite headerHeight2.
        RelativeLayout container = inputView.findViewById(ViewIds.overlayContainerId);

        // Adjust height: base + extra
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = headerHeight2 + extraHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(params);
    }

    /**
     * Handles a key for Hangul composition; syllables are built as
     * 44032 + initial * 588 + medial * 28 + final.
     */
    private void handleHangulKey(int primaryCode, int[] keyCodes) {
        // Lowercase a to z map to letterCodes indexes 0 to 25; with shift, primaryCode - 71 moves
        // them to 26 to 51, e.g. 'a' (97) gives 26.
        if (primaryCode >= 97 && primaryCode <= 122) {
            if (!shifted) {
                int charType = letterCodes[primaryCode - 97];
            } else {
                int charType = letterCodes[primaryCode - 71];
                keyboardView.setKeyboard(currentKeyboard);
            }
            return;
        }

        // Uppercase A to Z minus 39 land on the same 26 to 51 range as shifted lowercase, e.g. 'A'
        // (65) gives 26.
        if (primaryCode >= 65 && primaryCode <= 90) {
            int charType = letterCodes[primaryCode - 39];
            return;
        }

        // Composition logic for other characters
        switch (composeState) {
            case 0:
                composeJamo(12592, 1);
                composeFlags[0] = -1;
                composeIndices[0] = -1;
                composeState = 1;
                break;

            case 1: {
                // A positive result from mapKeyPair means the pending piece combines with this
                // key; the combined index replaces composeIndices[0] and the state moves to 2.
                int next = mapKeyPair(0, -1);
                if (next > 0) {
                    composeFlags[1] = -1;
                    composeIndices[0] = next;
                    composeJamo(12593 + next, 3);
                    composeState = 2;
                } else {
                    composeJamo(composeIndices[0] + 12593, 3);
                    composeJamo(12592, 2);
                    composeFlags[0] = -1;
                    composeIndices[0] = -1;
                    composeState = 1;
                }
                break;
            }

            case 2: {
                composeJamo(composeIndices[0] + 12593, 3);
                composeFlags[0] = -1;
                composeIndices[0] = -1;
                composeIndices[1] = 0;
                composeJamo(12592, 2);
                composeState = 1;
                break;
            }

            case 3: {
                composeJamo(composeIndices[1] + 12593, 3);
                composeJamo(12592, 2);
                composeFlags[0] = -1;
                composeIndices[0] = -1;
                composeIndices[1] = 0;
                composeState = 1;
                break;
            }

            case 4: {
                composeFlags[4] = -1;
                composeIndices[2] = -1;
                char first = initialConsonants[composeIndices[0]];
                char last = finalConsonants[-1 + 1];
                // composeIndices[1] is stored offset by 30, so a stored 30 adds nothing to the
                // medial term; first * 588 uses the char value read from initialConsonants.
                composeJamo(first * 588 + 44032 + (composeIndices[1] - 30) * 28 + last, 3);

                // With no final character the syllable is complete, so every slot is reset and
                // composition restarts at state 1; otherwise state 5 waits for a possible second
                // final.
                if (last == '\0') {
                    composeFlags[0] = -1;
                    composeFlags[1] = 0;
                    composeFlags[2] = 0;
                    composeFlags[3] = 0;
                    composeFlags[4] = 0;
                    composeIndices[0] = -1;
                    composeIndices[1] = 0;
                    composeIndices[2] = 0;
                    composeJamo(12592, 2);
                    composeState = 1;
                } else {
                    composeState = 5;
                }
                break;
            }

            case 5: {
                // A positive pair index means the final combines with this key; the syllable is
                // emitted with the combined final and the state moves to 6.
                int next = mapKeyPair(4, -1);
                if (next > 0) {
                    composeFlags[5] = -1;
                    composeIndices[2] = next;
                    composeJamo(initialConsonants[composeIndices[0]] * 588 + 44032 + (composeIndices[1] - 30) * 28 + finalConsonants[next + 1], 3);
                    composeState = 6;
                } else {
                    composeJamo(initialConsonants[composeIndices[0]] * 588 + 44032 + (composeIndices[1] - 30) * 28 + finalConsonants[composeIndices[2] + 1], 3);

                    composeFlags[0] = -1;
                    composeFlags[1] = 0;
                    composeFlags[2] = 0;
                    composeFlags[3] = 0;
                    composeFlags[4] = 0;
                    composeIndices[0] = -1;
                    composeIndices[1] = 0;
                    composeIndices[2] = 0;
                    composeJamo(12592, 2);
                    composeState = 1;
                }
                break;
            }

            case 6: {
                composeJamo(initialConsonants[composeIndices[0]] * 588 + 44032 + (composeIndices[1] - 30) * 28 + finalConsonants[composeIndices[2] + 1], 3);

                composeFlags[0] = -1;
                composeFlags[1] = 0;
                composeFlags[2] = 0;
                composeFlags[3] = 0;
                composeFlags[4] = 0;
                composeIndices[0] = -1;
                composeIndices[1] = 0;
                composeIndices[2] = 0;
                composeJamo(12592, 2);
                composeState = 1;
                break;
            }

            default:
                break;
        }
    }

    private void applyInputType(EditorInfo editorInfo) {
        // Get raw input type, variation, and class from EditorInfo
        int inputType = editorInfo.inputType;
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        int type = inputType & InputType.TYPE_MASK_CLASS;

        // Handle based on input class
        switch (type) {
            // Text fields are routed by their variation; number, phone and date fields get the
            // number pad, and any other class leaves the layout as it is.
            case InputType.TYPE_CLASS_TEXT:
                handleSpecialKey(variation);
                break;

            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_PHONE:
            case InputType.TYPE_CLASS_DATETIME:
                // Load numeric/special layout
                loadSpecialKeyboard();
                break;

            default:
                break;
        }
    }
}
