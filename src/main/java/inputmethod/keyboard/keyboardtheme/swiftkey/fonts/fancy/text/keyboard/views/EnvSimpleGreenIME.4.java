package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.ExtractedText;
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
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.DictionaryAdapter;
import candidates.Candidate;
import candidates.CandidateStripView;
import app.util.AppSettings;
import app.util.AutoCorrectPairs;
import app.util.RepeatingClickListener;
import app.util.ShakeListener;
import app.util.TypefaceUtils;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvHorizontalListView;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.LocalizedStringArrays;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import keyboards.CandidateBar;
import prediction.KeyboardPanel;
import prediction.SuggestionRanker;
import app.utils.AppUtils;
import app.resources2.ViewIds;
import app.tasks.DictionaryLoadTask;

/**
 * Input method that is also the key listener, shake listener and spell checker session listener.
 * Several views and imeInstance are static so static helpers such as commitSuggestion can reach
 * them, and they must be assigned before those helpers run.
 */
@SuppressLint("WrongConstant")
public class EnvSimpleGreenIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, ShakeListener, SpellCheckerSession.SpellCheckerSessionListener {

    static RelativeLayout emptyStateView;
    public static boolean isHandwritingEnabled;
    public static boolean autoCommitPending;
    static FrameLayout suggestionFrame;
    static LinearLayout bottomPanel;
    public static InputMethodService imeInstance;
    public static EnvMyKeyboardView keyboardView;
    private static int compositionState = 0;
    private static final int[] composeIndices = new int[]{0, 0, 0};
    private static final int[] composeFlags = new int[]{
            0, 0, 0, 0, 0, 0
    };
    static boolean isFirstRun = true;
    static String currentText = "";
    public static boolean suggestionsEnabled = true;
    ListView suggestionList;
    private ClipDrawable clipDrawable;
    RelativeLayout candidateContainer;
    Drawable keyBackgroundDrawable;
    NinePatchDrawable bgMiddle;
    SharedPreferences.Editor prefsEditor;
    NinePatchDrawable bgTop;
    Drawable keyPressedDrawable;
    NinePatchDrawable bgBottom;
    int headerHeight;
    Drawable panelBackgroundDrawable;
    View inputView;
    ImageView closeIcon;
    LocalizedStringArrays loc;
    KeyboardPanel keyboardHelper;
    GridView candidateGrid;
    ImageView micIcon;
    RelativeLayout overlayLayout;
    ImageView leftIcon;
    LinearLayout bottomRowLayout;
    EnvHorizontalListView suggestionList2;
    ImageView closeButton;
    boolean composingFlag;
    public RelativeLayout keyboardContainer;
    ImageView closeButtonIcon;
    boolean isVoicePanelOpen;
    boolean cursorMode;
    TextView candidateText;
    boolean isPanelExpanded;
    public CandidateBar currentKeyboard;
    private RecyclerView recyclerView;
    private CandidateStripView candidateAdapter;
    ImageButton actionButton;
    private boolean fullscreen;
    private int languageIndex = 0;
    private int currentSelection = 0; // 记录之前选中的项索引
    String lastTextBeforeCursor = "";
    int extraHeight = 6;
    public Runnable clearInputTask = new ClearInputRunnable();
    public String pendingText = "";
    int[] keyPositions;
    int[] keyRowSizes;
    boolean autoCapitalize;
    boolean isTransliterating;
    private int currentLayout;
    int[] candidatePositions;
    private final int[] keyHeights;
    Dialog inputDialog;
    private final int[] keyIcons;
    private final int[] iconPadding;
    boolean popupShowing;
    GridView emojiGrid;
    private final int[] keyCodesPrimary;
    private final int[] keyCodesSecondary;
    public int lastLevel;
    ArrayList gridItems;
    public boolean isCapsLocked;
    public boolean isComposing;
    int keyboardWidth;
    String lastWord;
    int[] altLayoutIdsMode0;
    private final StringBuilder composingBuffer;
    public Handler mainHandler;
    private int composeState;
    private final long lastKeyTime;
    boolean inputDisabled;
    private int lastKeyCode;
    int cursorOffset;
    private final int[] keyPairMap;
    int keyboardBottomThreshold;
    String currentWord;
    private final Handler uiHandler;
    /**
     * Written by the UI thread after suggestions are shown and read from other threads, hence
     * volatile.
     */
    private volatile boolean isSuggesting;
    private final ExecutorService backgroundExecutor;
    /**
     * Set from a backgroundExecutor thread once prediction.txt has loaded.
     */
    private volatile boolean dictionaryLoaded;
    private ExecutorService ioExecutor;

    /**
     * A stored height of -1 means use a share of the screen: a third in portrait, half in
     * landscape. The bottom threshold adds a tenth of the screen height. A 2400 px tall portrait
     * screen gives 800 and 800 + 240 = 1040. A 1080 px tall landscape screen gives 540 and 540 +
     * 108 = 648.
     */
    private void updateKeyboardHeight() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            composingFlag = false;
            int height = AppSettings.keyboardHeight;
            if (height == -1) {
                int defaultHeight = metrics.heightPixels / 3;
                keyboardWidth = defaultHeight;
                keyboardBottomThreshold = (metrics.heightPixels / 3) + (metrics.heightPixels / 10);
                adjustKeyboardHeight(defaultHeight);
                onLayoutChanged(keyboardWidth);
                adjustCandidateHeight(keyboardWidth);
            } else {
                keyboardWidth = height;
                keyboardBottomThreshold = height + metrics.heightPixels / 10;
                adjustKeyboardHeight(height);
                onLayoutChanged(keyboardWidth);
                adjustCandidateHeight(keyboardWidth);
            }
        } else {
            int default_height = AppSettings.keyboardHeightLand;
            if (default_height == -1) {
                int defaultHeight = metrics.heightPixels / 2;
                keyboardWidth = defaultHeight;
                keyboardBottomThreshold = (metrics.heightPixels / 2) + (metrics.heightPixels / 10);
                // Only the landscape default is written back to AppSettings; the portrait default
                // is recomputed each time.
                AppSettings.landscapeDefaultHeight = defaultHeight;
                adjustKeyboardHeight(defaultHeight);
                onLayoutChanged(keyboardWidth);
                adjustCandidateHeight(keyboardWidth);
            } else {
                keyboardWidth = default_height;
                keyboardBottomThreshold = default_height + metrics.heightPixels / 10;
                adjustKeyboardHeight(default_height);
                onLayoutChanged(keyboardWidth);
                adjustCandidateHeight(keyboardWidth);
            }
        }
        headerHeight = AppSettings.dpToPx(this, 40);
        suggestionsEnabled = true;
        // Replaces the starting value of 6 with 3 dp in pixels.
        extraHeight = AppSettings.dpToPx(this, 3.0F);
    }

    /**
     * Looks up a combined index for two compose slots. x picks a slot in composeFlags, whose value
     * selects a table, and y is the second key. Slot 2 has its own table and all other slots share
     * one. x must be 0 to 5, and 0 is returned when no pair matches.
     */
    private int mapKeyPair(int x, int y) {
        int idx = 0;
        if (x == 2) {
            switch (composeFlags[x]) {
                case 43:
                    if (y == 34) idx = 44;
                    else if (y == 35) idx = 45;
                    else if (y == 50) idx = 46;
                    break;
                case 38:
                    if (y == 30) idx = 39;
                    else if (y == 31) idx = 40;
                    else if (y == 50) idx = 41;
                    break;
                case 48:
                    if (y == 50) idx = 49;
                    break;
            }
        } else {
            switch (composeFlags[x]) {
                case 0:
                    if (y == 20) idx = 2;
                    break;
                case 8:
                    if (y == 0) idx = 9;
                    else if (y == 16) idx = 10;
                    else if (y == 17) idx = 11;
                    else if (y == 20) idx = 12;
                    else if (y == 27) idx = 13;
                    else if (y == 28) idx = 14;
                    else if (y == 29) idx = 15;
                    break;
                case 3:
                    if (y == 23) idx = 4;
                    else if (y == 29) idx = 5;
                    break;
                case 17:
                    if (y == 20) idx = 19;
                    break;
            }
        }
        return idx;
    }

    /**
     * The grid buttons parse their tag as an int, so each tag must be a String holding a number or
     * the click throws.
     */
    private void setupButtonListeners() {
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings.panelActive = false;
                suggestionFrame.setVisibility(View.GONE);
                cursorMode = false;
                updateButtonBackgrounds(0, 0);
                // This handler and the delete button's do the same thing: hide the panel, reset
                // the button backgrounds and forward -5000 to onKey with twelve -1 key codes.
                onKey(-5000, new int[]{-1, -1,
                        -1, -1, -1, -1, -1, -1,
                        -1, -1, -1, -1});
            }
        });


        inputView.findViewById(ViewIds.btnDelete).setOnClickListener(new View.OnClickListener() {  //添加点击事件
            public void onClick(View view) {
                AppSettings.panelActive = false;
                suggestionFrame.setVisibility(View.GONE);
                cursorMode = false;
                updateButtonBackgrounds(0, 0);
                onKey(-5000, new int[]{-1, -1,
                        -1, -1, -1, -1, -1, -1,
                        -1, -1, -1, -1});
            }
        });

        // Holding this view repeats the deletion. Unlike the delete button, it leaves
        // suggestionFrame and cursorMode as they are.
        inputView.findViewById(ViewIds.imgDeleteChars).setOnTouchListener(new RepeatingClickListener(400, 100, new View.OnClickListener() {
            public void onClick(View view) {
                AppSettings.panelActive = false;
                deleteLastCharacter();
            }
        }));

        inputView.findViewById(ViewIds.imgFrameCon).setOnClickListener(new View.OnClickListener() {  //添加点击事件
            public void onClick(View view) {
                AppSettings.panelActive = false;
                loadFrameGrid();
                updateButtonBackgrounds(Integer.parseInt((String) view.getTag()), 0);
            }
        });

        inputView.findViewById(ViewIds.btnCharGrid).setOnClickListener(new View.OnClickListener() {  //添加点击事件
            public void onClick(View view) {
                populateCharGrid();
                updateButtonBackgrounds(Integer.parseInt((String) view.getTag()), 0);
            }
        });

        inputView.findViewById(ViewIds.btnSymbolGrid).setOnClickListener(new View.OnClickListener() {  //添加点击事件
            public void onClick(View view) {
                populateSymbolGrid();
                updateButtonBackgrounds(Integer.parseInt((String) view.getTag()), 0);
            }
        });

        inputView.findViewById(ViewIds.btnBackground).setOnClickListener(new View.OnClickListener() {  //添加点击事件
            public void onClick(View view) {
                loadBackgroundGrid();
                updateButtonBackgrounds(Integer.parseInt((String) view.getTag()), 0);
            }
        });

        inputView.findViewById(ViewIds.btnEmoji).setOnClickListener(new View.OnClickListener() {  //添加点击事件
            public void onClick(View view) {
                int g = 0;
                gridItems = null;
                gridItems = new ArrayList();
                // emojiGrid is removed before it is rebuilt and added back, because addView throws
                // for a view that already has a parent.
                keyboardContainer.removeView(emojiGrid);
                updateButtonBackgrounds(Integer.parseInt((String) view.getTag()), g);
                setupEmojiGrid();
                keyboardContainer.addView(emojiGrid);
            }
        });
    }

    /**
     * A full key stroke is a down event followed by an up event, and both go to the editor bound
     * at the moment of each call.
     */
    private void sendKeyPress(int p1) {
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, p1));
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, p1));
    }

    private void setKeyboardLayout(int mode, int switcher, int shiftIndex) {
        // The ready and transliterating flags are set even when there is no view to apply the
        // layout to.
        AppSettings.keyboardReady = true;
        isTransliterating = true;
        if (keyboardView != null) {
            // A new CandidateBar is built on every call. Icons are updated after setKeyboard so
            // they apply to the new layout, then all keys are redrawn.
            currentKeyboard = new CandidateBar(this, mode, switcher, shiftIndex);
            keyboardView.setKeyboard(currentKeyboard);
            updateKeyIcons(false);
            keyboardView.invalidateAllKeys();
        } else {
            Log.e("KeyboardInit", "KeyboardView (kv) is null. Cannot set keyboard layout.");
        }
    }

    private void loadPredictionDictionary() {
        try {
            keyboardHelper.loadFile("prediction.txt");
            // Only set after a successful load; an IOException leaves it false.
            dictionaryLoaded = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void releasePlayer(MediaPlayer mediaPlayer2) {
        mediaPlayer2.reset();
        mediaPlayer2.release();
    }

    private void handleCharacterInput(InputConnection ic, char primaryCode, ExtractedText text) {
        try {
            if (Character.isLetter(primaryCode)) {
                Log.d("main", "isLetter");
            } else if (Character.isISOControl(primaryCode)) {
                Log.d("main", "isIsoChar");
            } else if (Character.isDigit(primaryCode)) {
                Log.d("main", "isDigit");
            } else if (Character.isHighSurrogate(primaryCode)) {
                Log.d("main", "isHighSurrogate");
            } else if (Character.isDefined(primaryCode)) {
                Log.d("main", "isDefined");
                // A defined non-letter, non-digit key whose character two places back is a high
                // surrogate removes both chars as one surrogate pair and stops. With fewer than
                // two chars, ' ' stands in, so nothing is deleted.
                CharSequence before = ic.getTextBeforeCursor(2, 0);
                if (Character.isHighSurrogate(before != null && before.length() >= 2 ? before.charAt(0) : ' ')) {
                    Log.d("main", "isEmoji");
                    ic.deleteSurroundingText(2, 0);
                    return;
                }
            }
            String word;
            if (AppSettings.currentLanguage == 22 || AppSettings.currentLanguage == 23) {
                // Languages 22 and 23 go through composeJamo and read all text before the cursor.
                // Other languages delete one char and read at most 100.
                composeJamo(-2, 0);
                CharSequence fullText = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
                if (fullText != null) {
                    word = fullText.toString().trim();
                } else {
                    word = "";
                }
                requestSuggestions();
            } else {
                ic.deleteSurroundingText(1, 0);
                CharSequence recentText = ic.getTextBeforeCursor(100, 0);
                if (recentText != null) {
                    word = recentText.toString().trim();
                } else {
                    word = "";
                }
                Log.e("====", "onKey: " + word.length());
                if (word.length() > 1 && AppSettings.predictionEnabled) {
                    if (word.contains(" ")) {
                        currentWord = word.trim();
                    } else {
                        // A single word without a space drops its last char: "hello" gives
                        // currentWord "hell". Text with a space is used whole after trimming. One
                        // char or less requests nothing.
                        currentWord = word.substring(0, word.length() - 1);
                    }
                    requestSuggestions();
                }

                int imeKeyFlags = getCurrentInputEditorInfo().imeOptions;
                // The mask keeps the action bits (low byte) plus IME_FLAG_NO_ENTER_ACTION. Values
                // 2 to 6 are the GO, SEARCH, SEND, NEXT and DONE actions. When the no-enter flag
                // is set the masked value is above all of them, so the field still counts as
                // taking new lines.
                int modifiedSettings = imeKeyFlags & 0x400000ff;
                boolean isNewLinesSupported = modifiedSettings != 2 && modifiedSettings != 3 && modifiedSettings != 4
                        && modifiedSettings != 5 && modifiedSettings != 6;
                if (!this.inputDisabled && isNewLinesSupported && !this.isTransliterating) {
                    if (AppSettings.autoCapsEnabled) {
                        this.handleEmptyText(text.text.toString(), primaryCode);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure above leaves currentWord as pendingText instead of a half-built word.
            currentWord = pendingText;
            Log.e("KeyboardError", "checkCharacterType failed", e);
        }
    }

    private static boolean releasePlayerOnError(MediaPlayer mediaPlayer2, int i, int i2) {
        mediaPlayer2.reset();
        mediaPlayer2.release();
        return true;
    }

    private void clearCandidateView() {
        // Does nothing when the container is null or already hidden.
        if (this.candidateContainer != null && this.candidateContainer.getVisibility() == View.VISIBLE) {
            this.candidateContainer.removeAllViews();
            this.candidateContainer.setVisibility(View.GONE);
        }
    }

    private void playKeySound(final int primaryCode) {
        // primaryCode is used directly as an index into selectedKeys, so it must be within that
        // array. MediaPlayer.create returns null when the clip cannot be prepared.
        MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), this.selectedKeys[primaryCode]);
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnCompletionListener(mp -> releasePlayer(mp));
        // Returning true from the error listener marks the error as handled, so MediaPlayer does
        // not also call the completion listener and release a second time.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> releasePlayerOnError(mp, what, extra));
        try {
            mediaPlayer.start();
        } catch (Exception ex) {
            // A start failure frees the player here because neither listener will fire for it.
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

    /**
     * The loop bounds match composeFlags (6) and composeIndices (3). These arrays are static, so
     * the reset affects every instance.
     */
    private void resetKeyState() {
        int i;
        compositionState = 0;
        composeState = 0;
        lastKeyCode = -1;
        i = 0;
        while (i < 6) {
            composeFlags[i] = 0;
            i = i + 1;
        }
        i = 0;
        while (i < 3) {
            composeIndices[i] = 0;
            i = i + 1;
        }
    }

    /**
     * Runs on the UI thread via uiHandler. Null or empty input hides bottomPanel and shows the
     * empty state, and isSuggesting is cleared either way.
     */
    private void showSuggestions(List suggestions) {
        if (suggestions != null && !suggestions.isEmpty()) {
            ArrayList<String> sugList = suggestions instanceof ArrayList ? (ArrayList<String>) suggestions
                    : new ArrayList<>(suggestions);
            suggestionList2.setAdapter(AppSettings.createSuggestionAdapter(this, sugList, cursorOffset, suggestionList2.getWidth()));
        } else {
            bottomPanel.setVisibility(View.GONE);
            emptyStateView.setVisibility(View.VISIBLE);
        }
        isSuggesting = false;
    }

    private void computeSuggestions(final String currentText) {
        List<String> richSuggestions = null;
        try {
            String text = currentText;
            String[] parts = text.trim().split(" ");
            if (parts.length < 3) {
                return;
            }
            String word1 = parts[parts.length - 3];
            String word2 = parts[parts.length - 2];
            HashSet<String> sugList = keyboardHelper.getFollowingWords(word1);
            if (sugList == null || sugList.isEmpty()) {
                return;
            }
            List<String> candidates = new ArrayList<>(sugList.size());
            List<Integer> distances = new ArrayList<>(sugList.size());
            Map<String, Integer> combination = new HashMap<>(sugList.size());
            for (String candidate : sugList) {
                int dist = keyboardHelper.getBigramCount(word1, candidate);
                candidates.add(candidate);
                distances.add(dist);
                // The "-s-" entry is kept out of the ranked map only; it still goes into the
                // candidates list.
                if (!"-s-".equals(candidate)) {
                    combination.put(candidate, dist);
                }
            }
            richSuggestions = SuggestionRanker.rank(combination);
            EnvMyKeyboardView kbd = keyboardView;
            // Each AutoCorrectPairs alternative is inserted right after its word, matched exactly
            // or in lower case, unless already present. For [a, b] with pair (b, B) the list
            // becomes [a, b, B]. Each insert shifts later indices, which is why lookups are redone
            // per pair.
            if (kbd != null && kbd.supportsCaps() && richSuggestions != null && !richSuggestions.isEmpty()) {
                int i = 0;
                int count = AutoCorrectPairs.words.size();
                while (i < count) {
                    String original = (String) AutoCorrectPairs.words.get(i);
                    String upper = (String) AutoCorrectPairs.alternatives.get(i);
                    int idx = richSuggestions.indexOf(original);
                    if (idx < 0) {
                        idx = richSuggestions.indexOf(original.toLowerCase());
                    }
                    if (idx >= 0 && !richSuggestions.contains(upper)) {
                        richSuggestions.add(idx + 1, upper);
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final List<String> result = richSuggestions;
        uiHandler.post(() -> showSuggestions(result));
    }

    private void restoreInputState(View queryTextView) {
        isTransliterating = false;
        suggestionList = queryTextView.findViewById(ViewIds.lstSuggestions);
        DictionaryAdapter sugAdapter = AppSettings.suggestionAdapter;
        if (sugAdapter != null) {
            suggestionList.setAdapter(sugAdapter);
        }
        try {
            if (this.inputDisabled) {
                autoCommitPending = true;
                autoCapitalize = true;
            } else {
                // At the very start of a field the text before the cursor is empty, so charAt(0)
                // throws and the catch path below refreshes the layout instead.
                if (getCurrentInputConnection().getTextBeforeCursor(1, 0) != null) {
                    char lastChar = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                    if (Character.isLetter(lastChar)
                            && Character.isUpperCase(lastChar)
                            && AppSettings.autoCapsEnabled) {
                        autoCapitalize = false;
                        autoCommitPending = false;
                        onKey(-1, new int[]{-1, -1,
                                -1, -1, -1, -1, -1, -1,
                                -1, -1, -1, -1});
                    }
                }
            }
        } catch (Exception e) {
            // This fallback only runs when input is enabled. The disabled case has already set its
            // flags before anything could throw.
            if (!this.inputDisabled) {
                autoCommitPending = true;
                this.autoCapitalize = false;
                this.refreshKeyboardLayout();
            }
        }
    }

    private void loadUserDictionary() {
        try {
            String dictFileStr = AppSettings.dictionaryName;
            // The dictionary base name is cut at the first "(" or, failing that, the first ".".
            // "english(US).dic" and "english.dic" both map to dictionaries/english.txt. Nothing
            // loads if that file is absent, and any exception, including a null name, is ignored.
            if (dictFileStr.contains("(")) {
                dictFileStr = dictFileStr.substring(0, dictFileStr.indexOf("("));
            } else if (dictFileStr.indexOf(".") >= 0) {
                dictFileStr = dictFileStr.substring(0, dictFileStr.indexOf("."));
            }
            File dictFile = new File(AppSettings.filesDirPath + "/dictionaries/" + dictFileStr + ".txt");
            Log.d("main", "file exist? " + dictFile.exists() + "  FilePAth: " + dictFile.getAbsolutePath());
            if (dictFile.exists()) {
                new DictionaryLoadTask(this).execute(new File[]{dictFile});
            }
        } catch (Exception ignored) {
        }
    }

    private void initPredictionDictionary() {
        this.keyboardHelper = new KeyboardPanel(this);

        // keyboardHelper is created on the calling thread before the load is queued, so it is
        // never null afterwards. dictionaryLoaded tells whether its contents are ready.
        this.backgroundExecutor.execute(() -> this.loadPredictionDictionary());
    }

    private CandidateStripView.CandidateSelectListener createCandidateSelectListener() {
        return new CandidateStripView.CandidateSelectListener() {
            @Override
            public void onCandidateSelected(Candidate candidate, int positon) {
                // The old position is saved before both fields are overwritten so that both the
                // new and the old item can be redrawn and the highlight moves.
                int oldSelection = EnvSimpleGreenIME.this.currentSelection;
                EnvSimpleGreenIME.this.languageIndex = positon;
                EnvSimpleGreenIME.this.currentSelection = positon;
                onSpellFlagChanged(false);
                updateSuggestionFlag(EnvSimpleGreenIME.this.languageIndex);
                EnvSimpleGreenIME.this.candidateAdapter.setSelectedPosition(EnvSimpleGreenIME.this.languageIndex);
                EnvSimpleGreenIME.this.candidateAdapter.refreshItem(EnvSimpleGreenIME.this.languageIndex);
                EnvSimpleGreenIME.this.candidateAdapter.refreshItem(oldSelection);
            }
        };
    }

    private void dismissDialog() {
        if (this.inputDialog != null) {
            this.inputDialog.dismiss();
        }
    }

    /**
     * Deletes as many chars before the cursor as typedWord holds, then commits the suggestion plus
     * a space. The suggestion must be non-empty, and its first letter is capitalized whenever any
     * text precedes the cursor.
     */
    public static void commitSuggestion(String suggestion) {
        if (emptyStateView.getVisibility() == View.GONE) {
            bottomPanel.setVisibility(View.GONE);
            emptyStateView.setVisibility(View.VISIBLE);
        }
        isHandwritingEnabled = false;
        isFirstRun = true;
        EnvSimpleGreenIME.imeInstance.getCurrentInputConnection().deleteSurroundingText(AppSettings.typedWord.length(), 0);
        AppSettings.typedWord = "";
        if (EnvSimpleGreenIME.imeInstance.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0) != null &&
                EnvSimpleGreenIME.imeInstance.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString().length() > 0) {
            suggestion = suggestion.substring(0, 1).toUpperCase() + suggestion.substring(1);
        }
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(EnvMyApplication.getContext().getAssets(), AppSettings.fontAssets[AppSettings.fontIndex]);
        } catch (Exception e) {
            // If the chosen font cannot be loaded, font index 1 is used instead.
            typeface = Typeface.createFromAsset(EnvMyApplication.getContext().getAssets(), AppSettings.fontAssets[1]);
        }
        SpannableString spannedSuggestion = TypefaceUtils.applyTypeface(EnvMyApplication.getContext(), suggestion, typeface);
        EnvSimpleGreenIME.imeInstance.getCurrentInputConnection().commitText(spannedSuggestion + " ", 0);
        if (!currentText.contains(EnvSimpleGreenIME.imeInstance.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text))
            currentText = (String) EnvSimpleGreenIME.imeInstance.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;

        suggestionFrame.setVisibility(View.GONE);
    }

    private void playKeyClick(int idx) {
        if (!AppSettings.soundEnabled) {
            return;
        }
        // Keys -5, -4 and 32 each get their own number and all others get 5. This number is only
        // logged; the clip played comes from the "indexplay" preference, on a separate thread.
        int sound = 5;

        switch (idx) {
            case -5:
                sound = 7;
                break;
            case -4:
                sound = 8;
                break;
            case 32:
                sound = 6;
                break;
        }
        if (AppSettings.soundLevel != 0.0) {
            Log.e("soundlog", "playKeyClick: " + sound);
            int indexplay = (Integer) AppUtils.getPreference(EnvMyApplication.getContext(), "indexplay", 0);
            new Thread(() -> EnvSimpleGreenIME.this.playKeySound(indexplay)).start();
        }
    }

    private void handleEmptyText(String text, char primaryCode) {
        // Shift is turned on only when the field is empty and AppSettings allows auto shift.
        if (text.length() <= 0 && AppSettings.shouldAutoShift()) {
            autoCommitPending = true;
            autoCapitalize = false;
            AppSettings.shiftActive = true;
            keyboardView.setShifted(true);
            keyboardView.invalidate();
        }
    }

    private void handleTransliteration(int primaryCode, InputConnection ic) {
        try {
            if (AppSettings.currentLanguage == 0 && AppSettings.transliterationEnabled) {
                switch (currentLayout) {
                    case 0:
                        if (primaryCode != 32 || ic == null) break;
                        // The word is everything after the last space before the cursor. That word
                        // plus one more char is deleted, so "namaste" removes 8 chars before the
                        // task gets it.
                        lastTextBeforeCursor = "" + ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
                        String word = lastTextBeforeCursor.substring(lastTextBeforeCursor.lastIndexOf(" ") + 1);
                        lastWord = word;
                        ic.deleteSurroundingText(word.length() + 1, 0);
                        ioExecutor.submit(new TransliterationTask(lastWord, ic));
                        // State 0 handles a space and moves to 1. The next call in any other state
                        // only resets to 0 and converts nothing.
                        this.currentLayout++;
                        break;
                    default:
                        currentLayout = 0;
                        break;
                }
            }
        } catch (Exception e) {
            Log.e("EnvSimpleGreenIME", "Error during transliteration: ", e);
        }
    }

}
