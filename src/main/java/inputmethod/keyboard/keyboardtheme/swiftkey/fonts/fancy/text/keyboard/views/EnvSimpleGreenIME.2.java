package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.textservice.SpellCheckerSession;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.adapters.FilterableListAdapter;
import app.adapters.KeyLayout;

import app.util.AppSettings;
import app.util.ShakeListener;
import util.WordDictionary;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Visibility and toast durations are passed as literal ints (0 visible, 8 gone, 0 short toast).
 */
@SuppressLint("WrongConstant")
public class EnvSimpleGreenIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, ShakeListener,
        SpellCheckerSession.SpellCheckerSessionListener {
    /**
     * These static fields are shared by every instance of the service.
     */
    static RelativeLayout defaultPanel;
    static FrameLayout suggestionFrame;
    static LinearLayout addWordPanel;
    public static boolean symbolMode;
    static String currentText = "";
    public static boolean suggestionsEnabled = true;
    FilterableListAdapter suggestionAdapter;
    RelativeLayout filterLayout;
    ImageView micIcon;
    boolean spaceInserted;
    boolean isComposing;
    ListView filterList;
    ArrayList candidateList = new ArrayList<>();
    String currentWord = "";

    class FirstUpdateTask implements Runnable {
        @Override
        public void run() {
            // lastLevel and pendingOffset are read when the task runs, not when it is posted.
            EnvSimpleGreenIME ime = EnvSimpleGreenIME.this;
            ime.shrinkLevel(ime.lastLevel, EnvSimpleGreenIME.pendingOffset);
        }
    }

    class SecondUpdateTask implements Runnable {
        @Override
        public void run() {
            EnvSimpleGreenIME ime = EnvSimpleGreenIME.this;
            ime.growLevel(ime.lastLevel, EnvSimpleGreenIME.pendingOffset);
        }
    }
    AdapterView.OnItemClickListener suggestionClickListener = new AdapterView.OnItemClickListener() {
        private String capitalize(String word) {
            // A one-character word is fully uppercased, and an empty word stays empty.
            return word.length() > 1 ? word.substring(0, 1).toUpperCase() + word.substring(1) : word.toUpperCase();
        }

        private void hideAddWordPanel() {
            EnvSimpleGreenIME.this.selectedWord = "";
            EnvSimpleGreenIME.addWordPanel.setVisibility(8);
            EnvSimpleGreenIME.defaultPanel.setVisibility(0);
        }

        private void refilterSuggestions() {
            EnvSimpleGreenIME.this.suggestionAdapter.getFilter().filter(EnvSimpleGreenIME.this.getFilterText());
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            try {
                // These flags are reset on every click, even when nothing is committed.
                AppSettings.wordInProgress = false;
                EnvSimpleGreenIME ime = EnvSimpleGreenIME.this;
                ime.isComposing = false;
                EnvSimpleGreenIME.suggestionsEnabled = AppSettings.suggestionsEnabled;
                ime.suggestionPending = false;
                String itemAtPosition = (String) parent.getItemAtPosition(position);
                String typedWord = EnvSimpleGreenIME.this.selectedWord;
                // With no typed word, only the state flags below change.
                if (typedWord != null && !typedWord.isEmpty()) {
                    String normalizedWord = EnvSimpleGreenIME.this.selectedWord.trim().toLowerCase();
                    // A word is committed only if the item is not the "Touch to add" entry, is not
                    // a quoted word, and the list holds no "Touch to add" entry. Otherwise control
                    // falls through to adding the typed word.
                    if (!itemAtPosition.equals("Touch to add")
                            && (!itemAtPosition.startsWith("\"") || !itemAtPosition.endsWith("\""))
                            && !EnvSimpleGreenIME.this.suggestions.contains("Touch to add")) {
                        CharSequence textBeforeCursor = EnvSimpleGreenIME.this.getCurrentInputConnection()
                                .getTextBeforeCursor(100, 0);
                        // getTextBeforeCursor may return null, which is read as empty. At most 100
                        // characters are read.
                        String beforeCursor = (textBeforeCursor == null ? "" : textBeforeCursor).toString().trim();
                        String textToCommit;
                        if (!EnvSimpleGreenIME.this.suggestionPicked) {
                            // Replace the word being typed with the picked suggestion
                            if (beforeCursor.contains(" ")) {
                                // The text was trimmed, so the count runs from the last space to
                                // the end and includes that space. For example, "hello wor" has
                                // length 9 and its last space is at 5, so 4 characters (" wor")
                                // are deleted; the leading space in textToCommit puts the
                                // separator back. One character after the cursor is deleted as
                                // well.
                                int deleteCount = beforeCursor.length() - beforeCursor.lastIndexOf(" ");
                                EnvSimpleGreenIME.this.getCurrentInputConnection().deleteSurroundingText(deleteCount, 1);
                                textToCommit = " " + itemAtPosition;
                            } else {
                                // With no space, the whole trimmed text is treated as the current
                                // word and replaced. The suggestion is capitalized and followed by
                                // a space.
                                EnvSimpleGreenIME.this.getCurrentInputConnection().deleteSurroundingText(beforeCursor.length(), 1);
                                textToCommit = capitalize(itemAtPosition) + " ";
                            }
                            EnvSimpleGreenIME.this.suggestionPicked = true;
                        } else {
                            // Once a suggestion has been picked, nothing is deleted and the new
                            // word is appended.
                            textToCommit = beforeCursor.contains(" ") ? " " + itemAtPosition : itemAtPosition;
                        }
                        EnvSimpleGreenIME.this.commitSuggestion(textToCommit);
                        if (WordDictionary.displayWords.contains(itemAtPosition.trim())) {
                            // displayWords and sourceWords are parallel lists, so the same index
                            // maps a shown word back to its source word. lastIndexOf makes the
                            // last duplicate win.
                            EnvSimpleGreenIME.this.selectedWord = ((String) WordDictionary.sourceWords.get(WordDictionary.displayWords.lastIndexOf(itemAtPosition.trim())))
                                    .trim();
                        } else {
                            EnvSimpleGreenIME.this.selectedWord = itemAtPosition.trim();
                        }
                        if (EnvSimpleGreenIME.this.suggestionAdapter != null && EnvSimpleGreenIME.suggestionFrame.getVisibility() == 0
                                && EnvSimpleGreenIME.currentText.length() > 0) {
                            EnvSimpleGreenIME.this.filterList.setVisibility(0);
                            EnvSimpleGreenIME.this.filterLayout.setVisibility(8);
                            ExtractedText extractedText = EnvSimpleGreenIME.this.getCurrentInputConnection()
                                    .getExtractedText(new ExtractedTextRequest(), 0);
                            if (extractedText != null) {
                                CharSequence text = extractedText.text;
                                // currentText is replaced only when it does not already contain
                                // the field's text.
                                if (text != null && !EnvSimpleGreenIME.currentText.contains(text.toString())) {
                                    EnvSimpleGreenIME.currentText = extractedText.text.toString();
                                }
                            }
                            // Refiltering is posted 100 ms later on the main looper, so it runs
                            // after the commit above.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> refilterSuggestions(), 100L);
                        }
                        // dictionaryLoaded is volatile because it is set off the main thread.
                        // Next-word loading is skipped until it is true.
                        if (EnvSimpleGreenIME.this.dictionaryLoaded) {
                            EnvSimpleGreenIME ime1 = EnvSimpleGreenIME.this;
                            ime1.loadNextWords(ime1.selectedWord);
                        }
                        // Returning here keeps a committed suggestion out of the user-word path.
                        return;
                    }
                    // The typed word is unknown: add it to the user's words
                    if (!AppSettings.dictionaryWords.contains(normalizedWord)) {
                        AppSettings.dictionaryWords.add(normalizedWord);
                        Toast.makeText(EnvSimpleGreenIME.this, "Word Added Successfully", 0).show();
                    }
                    hideAddWordPanel();
                }
                return;
            } catch (Exception e) {
                Log.e("SuggestionClick", "Error processing suggestion click", e);
            }
        }
    };
    boolean hasPendingCorrection = false;
    KeyLayout keyLayout = null;
    int extraHeight = 6;
    /**
     * Each field holds one reused instance, so the same object can be posted and later passed to
     * removeCallbacks.
     */
    public Runnable clearInputTask = new FirstUpdateTask();
    public Runnable autoCapTask = new SecondUpdateTask();
    public String pendingText = "";
    public boolean pendingBlock = false;
    ArrayList commitCandidates = new ArrayList<>();
    ArrayList alternativeSuggestions = new ArrayList<>();
    int[] candidateOffsets;
    int[] candidatePositions;
    int[] keyCodesE1;
    int[] keyCodesF1;
    int[] emojiLayouts;
    int[] compactLayoutIds;
    int[] altLayoutIdsMode2;
    int[] altLayoutIdsMode3;
    int[] altLayoutIdsMode4;
    int[] altLayoutIdsMode0;
    boolean isCapsLocked;
    int[] keyRowSizes;
    boolean isVoicePanelOpen;
    private final int[] keyCodesPrimary;
    private int repeatLevel;
    int[] altLayoutIdsMode1;
    int[] keyIndexes;
    private final int[] keyCodesE;
    private final int[] keyCodesF;
    private final int[] modeKeyIds;
    Dialog inputDialog;
    private final int[] keyboardIds;
    private final int[] emailLayouts;
    boolean isSettingsOpen;
    GridView emojiGrid;
    private final int[] vowelKeys;
    private final int[] finalKeys;
    public int lastLevel;
    boolean searching;
    private final int[] keyWidths;
    private final int[] selectedBackgroundIds;
    ArrayList gridItems;
    public boolean isTransliterating;
    public boolean inTextMode;
    boolean suggestionPicked;
    int cursorOffset;
    private final int[] normalBackgroundIds;
    String previousToolTip;
    int[] shiftedKeyCodes;
    int[] numberKeyCodes;
    int[] symbolKeyCodes;
    private final StringBuilder composingBuffer;
    public Handler mainHandler;
    private int lastKeyCode;
    private final long lastKeyTime;
    private int composeState;
    public Handler growHandler;
    private final int[] backgroundIds;
    boolean inSelection;
    private final int[] keyPairMap;
    private int selectionStart;
    private final int[] touchSlopMap;
    ArrayList suggestions;
    int keyboardWidth;
    private final int[] keyLabelIds;
    boolean autoCapitalize;
    private final int[] emojiLayoutIds;
    String lastCommittedWord;
    boolean inputDisabled;
    private final int[] numberLayoutIds;
    private final int[] symbolLayoutIds;
    private final int[] spellKeyCodes;
    private final int[] dotKeyCodes;
    boolean correctionMade;
    private final int[] digitKeyCodes;
    private final int[] popupIds;
    private final int[] shiftKeyCodes;
    int keyboardBottomThreshold;
    StringBuilder wordBuffer;
    int currentLayout;
    private final int[] iconPadding;
    private final int[] hintIds;
    String lastSuggestion;
    private final int[] altKeyCodes;
    String selectedWord;
    boolean suggestionPending;
    private boolean spellCheckActive;
    private final ExecutorService backgroundExecutor;
    private final Handler uiHandler;
    private volatile boolean isSuggesting;
    private final ExecutorService spellExecutor;
    private volatile boolean dictionaryLoaded;
    private ExecutorService ioExecutor;
}
