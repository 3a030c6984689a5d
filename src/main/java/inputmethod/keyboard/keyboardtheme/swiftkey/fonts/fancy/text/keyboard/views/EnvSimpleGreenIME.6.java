package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SpellCheckerSession;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapters.FilterableListAdapter;
import app.adapters.KeyLayout;
import app.adapters.LanguageGridAdapter;

import app.resources2.AnimationIds;
import resources.KeyboardLayouts;
import app.resources2.ViewIds;

import app.util.AppSettings;
import util.GridStyles;
import app.util.ShakeDetector;
import app.util.ShakeListener;
import app.util.VibratorHelper;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvHorizontalListView;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.LocalizedStringArrays;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import keyboards.CandidateBar;
import panel.KeyboardPanel;
import layouts.CandidateStripView;
import layouts.LayoutProvider;

/**
 * Input method service whose keyboard, suggestion, template and Hangul-composing state lives in
 * fields. The static fields are shared by every instance.
 */
@SuppressLint("WrongConstant")
public class EnvSimpleGreenIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, ShakeListener, SpellCheckerSession.SpellCheckerSessionListener {

    static RelativeLayout defaultPanel;
    public static boolean isHandwritingEnabled;
    public static boolean autoCommitPending;
    public static boolean autoSpace;
    static FrameLayout suggestionFrame;
    static LinearLayout bottomPanel;
    public static InputMethodService imeInstance;
    public static boolean symbolMode;
    public static boolean inputViewActive;
    public static EnvMyKeyboardView keyboardView;
    public static boolean imeActionFlag = false;
    /**
     * Records which composeJamo mode (1–4) ran last.
     */
    private static int lastComposeMode = 0;

    // Currently composing syllable components
    private static final int[] composeIndices = {0, 0, 0};
    /**
     * Six composing parts, read and cleared by the backspace steps in composeJamo. They are
     * static, so they are shared across instances.
     */
    private static final int[] composeFlags = {0, 0, 0, 0, 0, 0};

    static String currentText = "";
    public static boolean suggestionsEnabled = true;
    private ClipDrawable clipDrawable;
    RelativeLayout candidateContainer;
    Drawable iconDrawable;
    FilterableListAdapter suggestionAdapter;
    RelativeLayout filterLayout;
    public SpeechRecognizer speechRecognizer;
    NinePatchDrawable keyBackgroundPatch;
    SharedPreferences.Editor prefsEditor;
    private VibratorHelper preferenceHelper;
    NinePatchDrawable specialKeyPatch;
    int headerHeight;
    NinePatchDrawable pressedKeyPatch;
    RelativeLayout mainLayout;
    View inputView;
    KeyboardPanel keyboardHelper;
    GridView candidateGrid;
    View divider;
    public RelativeLayout candidateLayout;
    LinearLayout bottomRowLayout;
    EnvHorizontalListView suggestionList2;
    SharedPreferences prefs;
    ImageButton backspaceButton;
    ImageView auxIcon;
    public RelativeLayout keyboardContainer;
    boolean autoCapsEnabled;
    boolean cursorMode;
    boolean dictationEnabled;
    public CandidateBar currentKeyboard;
    LinearLayout candidateRow;
    Drawable background;
    private CandidateStripView candidateAdapter;
    private ConstraintLayout rootLayout;
    int cursorPosition;
    LinearLayout bottomBar;
    ListView listView;
    ListView filterList;
    Drawable overlayDrawable;
    private AudioManager audioManager;
    ImageButton actionButton;
    private boolean fullscreen;
    ImageButton clearButton;
    LocalizedStringArrays hostAdapter;
    private List languageList = LayoutProvider.INSTANCE.getLayouts();
    private int languageIndex = 0;

    View.OnClickListener backListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            listeningLayout.setVisibility(View.GONE);
            idleLayout.setVisibility(View.VISIBLE);

        }
    };

    KeyLayout gridAdapter = null;
    int extraHeight = 6;
    public Runnable clearHandler = new ClearInputRunnable();
    public String pendingText = "";
    ArrayList commitCandidates = new ArrayList<>();
    boolean autoCapitalize;
    boolean isTransliterating;
    private final int[] fallbackLayoutIds;
    private int currentLayout;
    int[] candidatePositions;
    private final int[] emojiLayoutIds;
    Dialog inputDialog;
    boolean isVoicePanelOpen;
    GridView emojiGrid;
    ArrayList gridItems;
    int keyboardWidth;
    private final int[] iconPadding;
    int[] extraKeyCodes;
    int[] cursorPositions;

    // Composing buffer for Hangul input
    private final StringBuilder composingBuffer;
    private int composeState;
    private final long lastKeyTime;
    boolean inputDisabled;
    ArrayList suggestions;
    int cursorOffset;
    boolean inSelection;
    String currentText2;
    boolean correctionMade;
    private final int[] keyIndexes;
    boolean inTextMode;
    String currentWord;
    boolean autoSpaceInserted;


    private void handleTextExtraction(InputConnection connection, ExtractedText extracted) {
        try {
            cursorPosition = 0;
             CharSequence beforeCursor = connection.getTextBeforeCursor(1, 0);
             // Null or empty text before the cursor, as at the start of a field, counts as a
             // space.
             char lastChar = (beforeCursor == null || beforeCursor.length() <= 0) ? ' ' : beforeCursor.charAt(0);
            Log.e("crlog", "onKey: " + beforeCursor);

            if (!correctionMade) {
                autoSpaceInserted = true;
                // Reads up to 100 characters. This snapshot is taken only once, until
                // correctionMade is reset.
                CharSequence textBeforeCursor = connection.getTextBeforeCursor(100, 0);
                if (textBeforeCursor != null) {
                    currentText2 = textBeforeCursor.toString();
                }
                correctionMade = true;

            }

            if (suggestionAdapter != null && suggestionFrame.getVisibility() == View.VISIBLE && currentText.length() > 0) {
                filterList.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.GONE);
                // Drops the last character of currentText, as a backspace would. The length check
                // keeps substring from throwing.
                currentText = currentText.substring(0, currentText.length() - 1);
                suggestionAdapter.getFilter().filter(getCurrentSentence());
            }


            // Runs whether or not the suggestion filter was updated. Any exception in this method
            // is logged and swallowed.
            handleCharacterInput(connection, lastChar,extracted);

        } catch (Exception e) {
            Log.e("KeyboardError", "PostTextExtraction logic failed", e);
        }
    }


    /**
     * Counterpart of enableShift; both leave autoCapitalize true.
     */
    private void disableShift() {
        inTextMode = false;
        reloadKeyboard();


        if (AppSettings.supportsShift()) {
            // Update shift state
            AppSettings.shiftOn = false;
            keyboardView.setShifted(false);
        }

        // Reset auto-commit flag
        autoCommitPending = false;
        autoCapitalize = true;

        // Update UI

        inputDisabled = false;
        keyboardView.invalidate();

        keyboardView.invalidateAllKeys();
    }


    private void enableShift() {
        inTextMode = true;
        refreshKeyboardKeys();


        // Update shift state
        if (AppSettings.supportsShift()) {
            AppSettings.shiftOn = true;
            keyboardView.setShifted(true);
        }

        // Enable auto-commit
        autoCommitPending = true;

        // Enable auto-capitalization
        autoCapitalize = true;

        // Update UI
        inputDisabled = true;
        keyboardView.invalidate();

    }


    private void handleSpecialKey(int primaryCode) {
        // Handle mode-specific keys
        if (primaryCode == 128 || primaryCode == 144) {
            suggestionsEnabled = false;
            inputViewActive = false;
        } else if (primaryCode == 32 && AppSettings.inputLanguage == 0) {
            symbolMode= true;
            autoSpace = true;
           loadLanguageKeyboard();
        } else if (primaryCode == 16) {
            suggestionsEnabled = false;
            symbolMode = false;
        } else if (primaryCode == 64) {
            imeActionFlag = true;
        } else if (primaryCode == 176) {
            symbolMode = false;
            suggestionsEnabled = false;
        }
    }


    /**
     * Builds Hangul syllables in the composing region; mode 0 handles deletion.
     * A syllable is 44032 + initial * 588 + medial * 28 + final.
     */
    private void composeJamo(int keyCode, int mode) {
        if (mode == 1) {
            composingBuffer.append((char) keyCode);
            InputConnection ic = getCurrentInputConnection();
            ic.setComposingText(composingBuffer, 1);
            lastComposeMode = 1;
        } else if (mode == 2) {
            lastComposeMode = 2;
            // Any syllable still composing is finished as typed before the buffer starts over with
            // the new character.
            if (composingBuffer.length() > 0) {
                composingBuffer.setLength(0);
                InputConnection ic = getCurrentInputConnection();
                ic.finishComposingText();
            }
            composingBuffer.append((char) keyCode);
            InputConnection ic = getCurrentInputConnection();
            ic.setComposingText(composingBuffer, 1);
        } else if (mode == 3) {
            // Precondition: the buffer already holds a character, because setCharAt throws on an
            // empty buffer. Mode 3 rewrites the composed syllable in place.
            composingBuffer.setCharAt(0, (char) keyCode);
            InputConnection ic = getCurrentInputConnection();
            ic.setComposingText(composingBuffer, 1);
            lastComposeMode = 3;
        } else if (mode == 4) {
            composingBuffer.append((char) keyCode);
            InputConnection ic = getCurrentInputConnection();
            ic.setComposingText(composingBuffer, 1);
            lastComposeMode = 4;
        } else if (mode == 0) {
            if (keyCode == -1) {
                // 67 is KEYCODE_DEL; the key state is reset after the delete is sent.
                sendKeyPress(67);
                resetKeyState();
            } else if (keyCode == -2) {
                // Backspace inside a syllable steps composeState back one stage and redraws what
                // remains, instead of deleting a whole character from the editor.
                switch (composeState) {
                    case 0:
                        // Nothing is being composed, so a plain delete key event (67 is
                        // KEYCODE_DEL) goes to the editor.
                        sendKeyPress(67);
                        return;
                    case 1: {
                        composingBuffer.setLength(0);
                        InputConnection ic = getCurrentInputConnection();
                        // Committing an empty string replaces the composing region, which removes
                        // the half-built syllable.
                        ic.commitText("", 0);
                        resetKeyState();
                        composeState = 0;
                        return;
                    }
                    case 2: {
                        int[] flags = composeFlags;
                        // 12593 is U+3131, the first Hangul compatibility jamo, so flags[0] is an
                        // offset into that block. The lone jamo replaces the whole syllable in
                        // slot 0.
                        composeJamo(flags[0] + 12593, 3);
                        flags[1] = 0;
                        composeIndices[0] = flags[0];
                        composeState = 1;
                        return;
                    }
                    case 3: {
                        int[] flags = composeFlags;
                        // With no part in flags[3], nothing is left after this deletion, so the
                        // composition is cleared as in state 1.
                        if (flags[3] == 0) {
                            composingBuffer.setLength(0);
                            InputConnection ic = getCurrentInputConnection();
                            ic.commitText("", 0);
                            resetKeyState();
                            composeState = 0;
                            return;
                        }
                        flags[3] = 0;
                        composeJamo(flags[2] + 12593, 3);
                        composeIndices[1] = flags[2];
                        // State stays 3; only the part in flags[3] is removed.
                        composeState = 3;
                        return;
                    }
                    case 4: {
                        int[] flags = composeFlags;
                        // Without a part in flags[3], the medial is removed entirely and only the
                        // initial jamo remains, returning to state 1.
                        if (flags[3] == 0) {
                            flags[2] = 0;
                            int[] indices = composeIndices;
                            indices[1] = 0;
                            composeJamo(indices[0] + 12593, 3);
                            composeState = 1;
                            return;
                        }
                        int[] indices = composeIndices;
                        int medial = flags[2];
                        indices[1] = medial;
                        flags[3] = 0;
                        // Medial is stored offset by 30, so a medial of 30 adds nothing. For
                        // example, initial table value 1, medial 32 and final table value 0 give
                        // 44032 + 588 + 56 = 44676.
                        composeJamo((choseongIndex[indices[0]] * 588) + 44032 + ((medial - 30) * 28) + jongseongIndex[indices[2]], 3);
                        // composeState is left at 4 here.
                        return;
                    }
                    case 5: {
                        int[] indices = composeIndices;
                        indices[2] = 0;
                        composeFlags[4] = 0;
                        // Slot 0 of jongseongIndex is used here for a syllable with no final.
                        composeJamo((choseongIndex[indices[0]] * 588) + 44032 + ((indices[1] - 30) * 28) + jongseongIndex[0], 3);
                        composeState = 4;
                        return;
                    }
                    case 6: {
                        int[] flags = composeFlags;
                        flags[5] = 0;
                        int[] indices = composeIndices;
                        int finalIndex = flags[4];
                        indices[2] = finalIndex;
                        // The final is looked up one slot past flags[4]. This drops the part held
                        // in flags[5] and keeps the final from flags[4].
                        composeJamo((choseongIndex[indices[0]] * 588) + 44032 + ((indices[1] - 30) * 28) + jongseongIndex[finalIndex + 1], 3);
                        composeState = 5;
                        return;
                    }
                    default:
                        return;
                }
            } else if (keyCode == -3) {
                // Trims the buffer but never below one character. It does not update the composing
                // text shown in the editor.
                int len = composingBuffer.length();
                if (len > 1) {
                    composingBuffer.delete(len - 1, len);
                }
            }
        }
    }


    /**
     * Null-safe; views already hidden or gone are left as they are.
     */
    private void hideIfVisible(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }


    private void setupViews(View rootView) {


        this.filterLayout = inputView.findViewById(ViewIds.filterLayout);

        inputView.findViewById(ViewIds.addTemplateButton).setOnClickListener(view -> {
            if (defaultPanel.getVisibility() == View.GONE) {
                bottomPanel.setVisibility(View.GONE);
                this.suggestions = null;
                this.suggestions = new ArrayList<>();
                this.suggestionList2.setAdapter(AppSettings.createSuggestionAdapter(this, this.suggestions, this.cursorOffset, this.suggestionList2.getWidth()));
                defaultPanel.setVisibility(View.VISIBLE);
            }
            if (currentText.startsWith(" ")) {
                currentText = currentText.substring(1);
            }

            // Runs after the leading space is stripped, so that space stays in the editor while
            // the rest of currentText is deleted.
            imeInstance.getCurrentInputConnection().deleteSurroundingText(currentText.length(), 0);
            this.prefsEditor = this.prefs.edit();
             String currentSentence = getCurrentSentence();
            // startsWith with an offset of length-1 checks the last character. For an empty
            // currentText the offset is -1, so it returns false and "." is appended, making the
            // text ".".
            if (!currentText.startsWith("?", currentText.length()-1) &&
                    !currentText.startsWith(".",currentText.length()-1)) {
                currentText = currentText + ".";
                currentSentence = currentSentence + ".";
            }

            // Both the trimmed sentence and currentText go into templates. The HashSet below
            // removes duplicates before they are saved.
            AppSettings.templates.add(currentSentence.trim());


            HashSet<String> templateSet = new HashSet<>();
            AppSettings.templates.add(currentText);

            isHandwritingEnabled = true;
            suggestionFrame.setVisibility(View.GONE);

            filterList.setVisibility(View.VISIBLE);
            templateSet.addAll(AppSettings.templates);

            // commit() writes synchronously, so the set is stored before the adapter is rebuilt.
            this.prefsEditor.putStringSet("templates",templateSet);
            this. prefsEditor.commit();

            this.suggestionAdapter = new FilterableListAdapter(this,AppSettings.templates);
            filterList.setAdapter(this.suggestionAdapter);
            filterList.setTextFilterEnabled(true);
            // A space is committed in place of the deleted text, and currentText is reset so the
            // next template starts empty.
            getCurrentInputConnection().commitText(" ", 1);

            currentText = "";
            Toast.makeText(this, "Successfully Template Added", Toast.LENGTH_LONG).show();


        });

        this.initSuggestionViews();


        this.candidateLayout = inputView.findViewById(ViewIds.candidateLayout);
        this.candidateContainer = inputView.findViewById(ViewIds.candidateContainer);
        this.clearButton.setOnClickListener(view -> {
            AppSettings.keyboardShown = false;
            cursorMode = false;
            requestHideSelf(0);
            keyboardView.closing();
            // The detector is stopped only when registered, so closing without shake detection
            // started leaves it untouched.
            if (ShakeDetector.isRegistered()) {
                ShakeDetector.stop();
            }
            currentText2 = "";
        });
        inputView.findViewById(ViewIds.modeButton).setOnClickListener(view -> {
            this.updateKeyboardByMode();
        });


        inputView.findViewById(ViewIds.languageButton).setOnClickListener(view -> {
            this.selectLanguageOne();
        });


        commitCandidates = null;
        commitCandidates = new ArrayList<>();
        // Buttons are added in order, so list index i holds commit button i + 1.
        commitCandidates.add((ImageButton) rootView.findViewById(ViewIds.commitButton1));
        commitCandidates.add((ImageButton) rootView.findViewById(ViewIds.commitButton2));
        commitCandidates.add((ImageButton) rootView.findViewById(ViewIds.commitButton3));
        commitCandidates.add((ImageButton) rootView.findViewById(ViewIds.commitButton4));
        commitCandidates.add((ImageButton) rootView.findViewById(ViewIds.commitButton5));
        this.preferenceHelper = VibratorHelper.getInstance(this);
        this. audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

            defaultPanel = inputView.findViewById(ViewIds.defaultPanel);
            this. backspaceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EnvSimpleGreenIME.this.candidateContainer.removeView(candidateGrid);

                    EnvSimpleGreenIME.this.candidateContainer.removeAllViews();


                    EnvSimpleGreenIME.suggestionFrame.setVisibility(View.GONE);


                    // Each tap toggles between the panel shown in candidateContainer and the
                    // keyboard.
                    if (!EnvSimpleGreenIME.this.isVoicePanelOpen) {
                        EnvSimpleGreenIME.this.isVoicePanelOpen = true;
                        cursorMode = false;
                        inSelection = true;
                        AppSettings.panelOpen = true;

                        keyboardView.setVisibility(View.GONE);
                        if (candidateRow.getVisibility() == View.VISIBLE) {
                            candidateRow.setVisibility(View.GONE);
                        }


                        keyboardContainer.removeView(emojiGrid);
                        keyboardContainer.removeView(divider);
                        keyboardContainer.removeView(listView);
                        bottomRowLayout.setVisibility(View.GONE);
                        candidateLayout.setVisibility(View.GONE);
                        candidateContainer.setVisibility(View.VISIBLE);


                        try {
                            if (EnvSimpleGreenIME.this.candidateContainer != null) {
                                EnvSimpleGreenIME.this.candidateContainer.removeView(candidateGrid);

                                EnvSimpleGreenIME.this.candidateContainer.removeAllViews();

                            }
                        } catch (Exception ignored) {

                        }

                        // The container takes the keyboard's height plus extraHeight, so the panel
                        // covers the space the keyboard occupied.
                        EnvSimpleGreenIME.this.candidateContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() + extraHeight));

                        if (EnvSimpleGreenIME.this.candidateGrid != null) {
                            candidateContainer.setAnimation(AnimationUtils.loadAnimation(EnvSimpleGreenIME.this, android.R.anim.fade_in));
                            if (EnvSimpleGreenIME.this.candidateContainer != null) {
                                // A view can have only one parent, so the grid is detached before
                                // addView. If adding fails, the exception is ignored and the
                                // container stays empty.
                                EnvSimpleGreenIME.this.candidateContainer.removeView(candidateGrid);

                                EnvSimpleGreenIME.this.candidateContainer.removeAllViews();
                                try {
                                    EnvSimpleGreenIME.this.candidateContainer.addView(candidateGrid);

                                } catch (Exception ignored) {

                                }

                            }


                        }
                    } else {
                        EnvSimpleGreenIME.this.isVoicePanelOpen = false;
                        inSelection = false;
                        cursorMode = false;
                        if (candidateRow.getVisibility() == View.VISIBLE) {
                            candidateRow.setVisibility(View.GONE);
                        }


                        keyboardContainer.removeView(emojiGrid);
                        keyboardContainer.removeView(divider);
                        keyboardContainer.removeView(listView);
                        bottomRowLayout.setVisibility(View.GONE);


                        candidateLayout.setVisibility(View.GONE);
                        keyboardView.setVisibility(View.VISIBLE);

                        try {
                            if (EnvSimpleGreenIME.this.candidateContainer != null) {

                                EnvSimpleGreenIME.this.candidateContainer.removeAllViews();
                                EnvSimpleGreenIME.this.candidateContainer.setVisibility(View.GONE);
                            }
                        } catch (Exception ignored) {

                        }
                        keyboardView.setAnimation(AnimationUtils.loadAnimation(EnvSimpleGreenIME.this, AnimationIds.keyboardEnter));
                        if (AppSettings.keyboardChanged) {
                            // The flag is cleared before rebuilding, so a later close does not
                            // rebuild again.
                            AppSettings.keyboardChanged = false;
                            rebuildKeyboard();
                            keyboardView.setKeyboard(EnvSimpleGreenIME.this.currentKeyboard);


                        }
                    }

                }
            });
            suggestionFrame = inputView.findViewById(ViewIds.suggestionFrame);

    }

    public void setupEmojiGrid() {
        this.gridItems = null;
        this.gridItems = new ArrayList<>();
        // Names run from p1 to p189. With 8 columns that is 24 rows, the last holding 5 items.
        for (int i = 1; i <= 189; i++) {
            this.gridItems.add("p" + i);
        }

        // The old grid is removed first, so only one grid is attached to the container.
        keyboardContainer.removeView(emojiGrid);


        this.emojiGrid = null;
        this.emojiGrid = new GridView(this);
        this.emojiGrid.setNumColumns(8);
        // 17 is Gravity.CENTER.
        this.emojiGrid.setGravity(17);
        // -1 is MATCH_PARENT. For example, a keyboard height of 600, headerHeight 100 and
        // extraHeight 6 give 506.
        this.emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(-1, (keyboardView.getHeight() - headerHeight) + extraHeight));
        this.gridAdapter = new KeyLayout(this, this.gridItems, GridStyles.itemLayout, 0);
        this.emojiGrid.setAdapter(this.gridAdapter);
    }

    public void setupKeyboard() {
        try {
            isTransliterating = true;
            AppSettings.panelOpen = true;
            int[] layouts = {KeyboardLayouts.languageKeyboard0,
                    -1,
                    KeyboardLayouts.languageKeyboard2,
                    KeyboardLayouts.languageKeyboard3,
                    KeyboardLayouts.languageKeyboard4
            };

            // languageIndex must be 0–4. An index outside that range throws, is logged below, and
            // autoCommitPending keeps its value.
            int keyboardLayout = layouts[AppSettings.languageIndex];

            // Slot 1 has no layout (-1), so the current keyboard is kept and only a log line is
            // written.
            if (keyboardLayout != -1) {
                currentKeyboard = new CandidateBar(this, keyboardLayout, keyboardWidth, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons(false);

                keyboardView.invalidateAllKeys();
            } else {
                Log.e("KeyboardSetup", "Invalid language change flag: " + AppSettings.languageIndex);
            }
          autoCommitPending = false;
        } catch (Exception e) {
            Log.e("KeyboardSetup", "Error initializing keyboard", e);
        }
    }

    public void setupTemplateGrid() {
        this.candidateGrid = new GridView(this);
        this. candidateGrid.setPadding(0, 5, 0, 5);
        this.candidateGrid.setVerticalSpacing(3);
        this.candidateGrid.setNumColumns(1);
        AppSettings.templateGridShown = true;

        this.candidateGrid.setAdapter(new LanguageGridAdapter(this, AppSettings.templateItems, keyboardView.getWidth()));
    }

    public boolean isSupportedMode() {

        int mode = AppSettings.keyboardMode;
        // Mode 3 and anything outside 0–9 are unsupported.
        return mode == 0 || mode == 1 || mode == 2 ||
                mode == 4 || mode == 5 || mode == 6 ||
                mode == 7 || mode == 8 || mode == 9;
    }
}
