/*
 * Runs a themed keyboard as an input method. onCreateInputView inflates the view and applies saved
 * settings and theme tables. onStartInputView rebuilds that view for each field and picks a layout
 * from AppSettings.keyboardMode and layoutIndex. onKey commits styled characters through
 * commitWord or composes Hangul through handleHangulKey, then passes each code to
 * onPopupCharCommitted for suggestions and auto-correct on space. Suggestions come from the spell
 * checker (onGetSuggestions), SuggestionTask lookups, swipe lookups in onRelease and bigram
 * ranking on spellExecutor. Static views and flags are shared by every instance, and the listeners
 * need onCreateInputView to have found their views first.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.textservice.SpellCheckerSession;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.adapters.FilterableListAdapter;
import app.adapters.KeyLayout;
import app.util.AppSettings;
import app.util.ShakeListener;
import app.util.VibratorHelper;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvHorizontalListView;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.Defaults;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.FontManager;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.KeyboardFontHolder;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.LocalizedStringArrays;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import app.adapters.LayoutProvider;
import app.adapters.CandidateStripView;
import app.helpers.KeyboardPanel;
import app.keyboard.ScaledKeyboard;
import app.text.TextBuffer;
import app.resources2.AnimationIds;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.AdapterView;
import app.util.WordDictionary;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import app.resources2.DrawableIds;
import app.resources2.RawIds;
import app.resources2.ResourceIds;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputConnection;
import app.adapters.DictionaryAdapter;
import style.Style;
import app.util.AutoCorrectPairs;
import app.util.RepeatingClickListener;
import app.util.TypefaceUtils;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import app.helpers.SuggestionRanker;
import app.utils.AppUtils;
import app.resources2.ViewIds;
import app.tasks.DictionaryLoadTask;
import android.inputmethodservice.Keyboard;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.textservice.TextInfo;
import java.util.Set;
import app.adapters.LanguageGridAdapter;
import app.resources2.XmlIds;
import app.util.SymbolTables;
import app.util.ShakeDetector;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import app.adapters.TextListAdapter;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityFontStyleSetting;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityGeneralSetting;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityHome;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity.EnvActivityDiyCustom;
import java.util.Iterator;
import android.os.AsyncTask;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.textservice.TextServicesManager;
import androidx.recyclerview.widget.GridLayoutManager;
import app.keyboard.themes.KeyThemeFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import java.util.Locale;
import android.view.textservice.SuggestionsInfo;
import android.view.HapticFeedbackConstants;
import android.view.textservice.SentenceSuggestionsInfo;
import app.util.WordSuggester;
import android.os.Bundle;
import android.os.SystemClock;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.AbstractCollection;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Visibility and toast durations are passed as literal ints (0 visible, 8 gone, 0 short toast).
 * An input method service that handles key events from its KeyboardView and also receives shake
 * and spell-checker callbacks. The lint suppression only silences checks on constant arguments; it
 * changes nothing at runtime.
 * Input method that is also the key listener, shake listener and spell checker session listener.
 * Several views and imeInstance are static so static helpers such as commitSuggestion can reach
 * them, and they must be assigned before those helpers run.
 * Input method service that also handles key events, shake events and spell checker results; much
 * of its state is held in static fields shared across instances.
 * Input method service whose keyboard, suggestion, template and Hangul-composing state lives in
 * fields. The static fields are shared by every instance.
 * Input method service that swaps the keyboard area among keys, menus, grids and panels. Several
 * static fields are shared state read outside this class.
 * Raw int constants such as 0, 8 and 81 are passed where lint expects named ones.
 * Input method service that builds the themed keyboard view and receives key, shake and
 * spell-checker callbacks. Many fields are static, so their values outlive a single view and are
 * shared by every instance. onCreateInputView resets most of them each time it runs.
 * Keyboard service that also handles key actions, shake events and spell checker results.
 * Input method service that is also its own keyboard action, shake and spell checker listener.
 * Many fields are static, so every instance and every class that reads them shares one copy.
 */
@SuppressLint("WrongConstant")
public class EnvSimpleGreenIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, ShakeListener, SpellCheckerSession.SpellCheckerSessionListener {


    // ======================= STATIC FIELDS =======================

    public static InputMethodService imeInstance;
    /**
     * Raised by the add-template button in setupViews. Lowered by the close button,
     * commitSuggestion and onCreateInputView. The methods in this class only write it.
     */
    public static boolean isHandwritingEnabled;
    private ConstraintLayout rootLayout;
    /**
     * The level meter on the voice panel. onCreateInputView takes it from auxIcon and sets its
     * level to 0. growLevel and shrinkLevel then move the level by 100 per step toward the target
     * that onRmsChanged stores in pendingOffset, within ClipDrawable's range of 0 to 10000.
     */
    private ClipDrawable clipDrawable;
    /**
     * Assigned in onCreateInputView from the inflated layout. Because it is static, every method
     * and static helper draws on the view inflated last. Most methods use it without a null check,
     * so they need the input view to exist before they run.
     */
    public static EnvMyKeyboardView keyboardView;
    /**
     * One ARGB color per theme position 0 to 14; -1 is 0xFFFFFFFF, opaque white. onCreateInputView
     * passes textColors[position] to setOnlineKeyboard as extraKeyCode. The entries match the
     * language label colors picked for the same positions, such as 0xFF25FFFC for position 5 and
     * black for positions 6 and 7.
     */
    public static int[] textColors = {-1, -1, -1, -1, -1, 0xFF25FFFC, 0xFF000000, 0xFF000000, -1, -1, -1, 0xFF00FFFC, -1, 0xFF1DDFD9, -1};

    // Hangul: compatibility jamo offset (from U+3131) -> initial consonant index, and offset + 1
    // -> final consonant index (0: no final), as the syllable formula
    // 44032 + initial * 588 + (vowel - 30) * 28 + final needs them.
    char[] choseongIndex = {0, 1, 0, 2, 0, 0, 3, 4, 5, 0, 0, 0, 0, 0, 0, 0, 6, 7, 8, 0, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
    /**
     * Has 31 entries where choseongIndex has 30, because it is read at offset + 1: the last
     * consonant offset, 29, reads index 30. Index 0 is the no-final slot, which the state 5 undo
     * in composeJamo reads.
     */
    char[] jongseongIndex = {0, 1, 2, 3, 4, 5, 6, 7, 0, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 0, 18, 19, 20, 21, 22, 0, 23, 24, 25, 26, 27};
    // The two-set Korean layout: the jamo offset of each key, 'a'..'z' and then shifted 'A'..'Z'.
    int[] letterCodes = {16, 47, 25, 22, 6, 8, 29, 38, 32, 34, 30, 50, 48, 43, 31, 35, 17, 0, 3, 20, 36, 28, 23, 27, 42, 26,
            16, 47, 25, 22, 7, 8, 29, 38, 32, 34, 30, 50, 48, 43, 33, 37, 18, 1, 3, 21, 36, 28, 24, 27, 42, 26};
    // The key click sounds, chosen on the sound settings screen ("indexplay").
    int[] selectedKeys = {RawIds.sound1, RawIds.sound2, RawIds.sound3, RawIds.sound4, RawIds.sound5, RawIds.sound6, RawIds.sound7,
            RawIds.sound8, RawIds.sound9, RawIds.sound10, RawIds.sound11, RawIds.sound12, RawIds.sound13, RawIds.sound14,
            RawIds.sound15, RawIds.sound16, RawIds.sound17, RawIds.sound18, RawIds.sound19, RawIds.sound20, RawIds.sound21,
            RawIds.sound22, RawIds.sound23, RawIds.sound24, RawIds.sound25, RawIds.sound26, RawIds.sound27, RawIds.sound28,
            RawIds.sound29};
    // Set by the constructor.
    boolean correctionApplied, emojiMode, isLoading, isSpeaking, wordFlag;
    int keyPressCount, keyboardMode, selectionIndex;
    String lastCommitted, pendingPrefix;
    ArrayList gridSections;
    StringBuilder sentenceBuffer;

    String currentText3;
    String composedText = "";
    NinePatchDrawable backgroundPatch;
    /**
     * Filled by TransliterationTask with every double-quoted string from the server reply, and
     * cleared after each commit. ioExecutor runs on a single thread, so two tasks never fill it at
     * the same time.
     */
    ArrayList candidateList = new ArrayList<>();
    /**
     * Made in onCreateInputView for the language that FontManager reports. The voice button reads
     * its language index and name to check speech support, and a lone speech result is handed to
     * its insert method.
     */
    TextBuffer candidateCommitter;
    static final int[] emptyCodesA = {};
    /**
     * Root of the inflated input_view layout. updateKeyboardHeight, setupViews,
     * initSuggestionViews and the button wiring all look up views inside it, so onCreateInputView
     * inflates it before calling any of them.
     */
    View inputView;
    int[] keyIndexes;
    /**
     * Created by initPredictionDictionary when the service starts; prediction.txt is loaded into
     * it on backgroundExecutor. computeSuggestions asks it for the words that follow the last
     * typed word and for the bigram count of each pair.
     */
    KeyboardPanel keyboardHelper;
    /**
     * Replaced at every layout switch, and each switch builds a new ScaledKeyboard, so key icons
     * cleared on the old keyboard must be cleared again on the new one. updateKeyIcons and the
     * icon loop in onCreateInputView read its keys, so it must be set first; onCreateInputView
     * sets it through updateKeyboardByMode.
     */
    public ScaledKeyboard currentKeyboard;
    /**
     * Created in onCreateInputView only when recognition is available, bound to the service
     * component named there. SpeechListener destroys it after results or after a handled error.
     */
    public SpeechRecognizer speechRecognizer;
    /**
     * Kept by the voice button so that SpeechListener.onError can restart listening with the same
     * extras when no recording is in progress.
     */
    public Intent recognizerIntent;
    public RecognitionListener recognitionListener;
    /**
     * Toggled by the bottom bar and option button listeners. False means the next tap opens the
     * grid panel in place of the keys; true means it closes the panel. changeLanguage, setLanguage
     * and the close button set it back to false.
     */
    boolean isVoicePanelOpen;
    /**
     * A silence countdown. It is set to Defaults.DEFAULT_VALUE when listening starts or becomes
     * ready, and onRmsChanged lowers it by one for each negative reading. At 0 or below,
     * onRmsChanged calls onError(5).
     */
    public int recognitionMode;
    /**
     * The listening countdown. The voice button cancels a running timer before it starts a new
     * one, so only one timer updates statusText.
     */
    CountDownTimer listenTimer;
    public ProgressBar loadingBar;
    static final char[] emptyCharsA = {};
    static final char[] emptyCharsB = {};
    /**
     * Static. Set when the editor action is Go, Search or Send, or when the text variation is 64,
     * and reset to false at each onStartInputView. It selects the branch that maps styled
     * characters back to plain ones before a word is checked, and it gates
     * updateCandidateVisibility.
     */
    public static boolean imeActionFlag = false;
    public String pendingText = "";
    /**
     * Static. While true, onPress lets the keyboard view handle the press through onKeyPressed
     * when key preview is on. onCreateInputView, commitSuggestion and the close button set it to
     * true.
     */
    static boolean isFirstRun = true;
    /**
     * Static text gathered for templates. onKey appends each plain character, a swipe appends its
     * word after a space, and commitSuggestion and the suggestion click replace it with the
     * field's text. The add-template button deletes currentText.length() characters before the
     * cursor, so this text must match what was typed.
     */
    static String currentText = "";
    public static boolean isFlagP;
    public static boolean isFlagQ;
    public static boolean isFlagR;
    public static boolean symbolMode;
    public static boolean isFlagU;
    /**
     * Target level for the voice meter, 0 to 10000, written by onRmsChanged. FirstUpdateTask and
     * SecondUpdateTask read it when they run and pass it to shrinkLevel or growLevel as the level
     * to stop at.
     */
    public static int pendingOffset = 0;
    public static boolean inputViewActive;
    public static boolean isFullscreen;

    // ======================= INSTANCE FIELDS =======================

    // ----- Keyboard & IME state -----
    public SpellCheckerSession spellCheckerSession;
    /**
     * Only resetKeyState writes this field. The state that handleHangulKey, composeVowel and
     * composeJamo switch on is composeState.
     */
    private static int compositionState = 0;
    /**
     * These arrays are static, so the composition slots are shared by every instance of this
     * service, while composeState belongs to each instance.
     */
    // Currently composing syllable components
    // Fixed-size static arrays, shared across instances and never reallocated.
    private static final int[] composeIndices = new int[]{0, 0, 0};
    /**
     * Jamo offsets of the syllable being built: [0] initial consonant, [1] consonant paired with
     * it, [2] vowel, [3] vowel paired with it, [4] final consonant, [5] consonant paired with the
     * final. composeIndices holds the resulting initial, vowel and final, each possibly a combined
     * offset from mapKeyPair, which reads slot 0, 2 or 4 here as the first half of a pair.
     */
    private static final int[] composeFlags = new int[]{0, 0, 0, 0, 0, 0};

    private int[] keyCodeTable;
    boolean composingFlag;
    int cursorPosition;
    public boolean isCapsLocked;
    // ----- Autocorrect / keyboard modes -----
    public static boolean suggestionsEnabled = true;
    /**
     * Static. enableShift, handleEmptyText and the auto-caps paths set it. refreshKeyboardKeys,
     * setupKeyboard, showKeyboardPanel and the two switchTo methods clear it.
     */
    public static boolean autoCommitPending;
    boolean cursorMode;
    boolean autoCapsEnabled;
    boolean dictationEnabled;
    /**
     * Tells the close button whether a panel is open. False opens the options menu and sets this
     * flag; true closes the menu with a slide-out and clears it. The grid listeners also set and
     * clear it.
     */
    boolean inSelection;
    // ----- Handwriting / suggestions -----
    private Map pendingKeys;
    /**
     * Holds the keyboard view. The emoji, frame, background, symbol and character grids are added
     * to it and removed from it as children.
     */
    public RelativeLayout keyboardContainer;
    /**
     * Hosts the options menu and the choice popup in place of the keys. It is sized to the
     * keyboard view's height before each use and emptied when the menu closes.
     */
    public RelativeLayout candidateLayout;

    /**
     * The last toast made by showToast. It is kept so the next call can cancel it first, which
     * stops messages from queueing.
     */
    private Toast toast;
    /**
     * Adapter of the grid that emojiGrid currently shows. Each grid loader replaces it along with
     * the grid.
     */
    KeyLayout gridAdapter = null;
     /**
      * 40 dp in pixels, set by updateKeyboardHeight. Each grid takes the keyboard view's height
      * minus this value, plus extraHeight.
      */
     int headerHeight;
     /**
      * 45 dp in pixels. adjustCandidateHeight and adjustKeyboardHeight both rewrite it before
      * adding their extra height.
      */
     int containerBaseHeight;
     /**
      * The keyboard height plus a tenth of the screen height, from updateKeyboardHeight. The voice
      * button gives the listening panel this height.
      */
     int keyboardBottomThreshold;

     private RecyclerView recyclerView;
     /**
      * RecyclerView adapter for the style strip. createCandidateSelectListener keeps its selected
      * row in step with languageIndex.
      */
     private CandidateStripView candidateAdapter;
    /**
     * Read once when the service instance is created.
     */
    // Items for the horizontal candidate strip, fetched once when the service is constructed.
    private List languageList = LayoutProvider.Companion.getItems();
     /**
      * Index of the style chosen in the strip. When it lies inside languageList, commitWord
      * applies that Style to every committed string.
      */
     private int languageIndex = 0;
     private int currentSelection = 0;
    /**
     * Copied from the chosen Style's flag by updateSuggestionFlag. When true, commitWord moves the
     * cursor back over the text it has just committed.
     */
    private Boolean hasPendingClear = false;
     int[] lastCodes = {};

    /**
     * Extra pixels added to panel heights computed from the keyboard view.
     */
    // ----- UI Layouts -----
     int extraHeight = 6;
    String detectedLanguage;
     /**
      * Adapter of saved templates, built by the add-template button. While it exists and
      * suggestionFrame is visible, typing, deleting and swipes refilter it with the current
      * sentence.
      */
     FilterableListAdapter suggestionAdapter;
    /**
     * Supplies the voice language lists. The voice button refuses a language that appears in
     * getLanguagesWithoutSpeech.
     */
    LocalizedStringArrays hostAdapter;
     /**
      * Made in onCreateInputView and given AppSettings.fontStyle. The conversion loops use the
      * static fontCharMap, which maps char codes to strings, in both directions.
      */
     KeyboardFontHolder fontHolder;
     ListView listView;
     ListView filterList;
     Drawable background;
     ListView suggestionList;
     LinearLayout listeningLayout;
     private AudioManager audioManager;

     Drawable keyBackground;
     Drawable keyPressedBackground;
     Drawable spaceKeyBackground;
     Drawable enterKeyBackground;
     Drawable shiftKeyBackground;
     Drawable deleteKeyBackground;
     Drawable panelBackground;
     Drawable popupBackground;
     Drawable previewBackground;
     Drawable toolbarBackground;
     Drawable candidateBackground;
     Drawable emojiKeyBackground;
     Drawable symbolKeyBackground;
     Drawable languageKeyBackground;
    public RelativeLayout overlayLayout;
    LinearLayout bottomRowLayout;
     static RelativeLayout layoutRoot;
     /**
      * Opened once in onCreateInputView under AppSettings.prefsName. Theme position, templates,
      * language choices and background paths are read from it and written to it.
      */
     SharedPreferences prefs;
     /**
      * The horizontal word strip inside bottomPanel. Every suggestion path ends by giving it a new
      * adapter from AppSettings.createSuggestionAdapter.
      */
     EnvHorizontalListView suggestionStrip;
     ImageButton backButton;
     ImageButton closeButton;

     /**
      * Recreated from prefs before most writes. The selectLanguage methods reuse the editor
      * already held instead of calling edit again.
      */
     SharedPreferences.Editor prefsEditor;

     /**
      * Built fresh by setupTemplateGrid, so the option button can add it to candidateContainer
      * while it has no parent. It is null until then, and the grid listeners check for that.
      */
     GridView candidateGrid;
     /**
      * Static. Found last in setupViews. The template filter lists react only while it is visible,
      * and most panel switches hide it.
      */
     static FrameLayout suggestionFrame;
     /**
      * The voice panel shown while not listening. It swaps visibility with listeningLayout.
      */
     public RelativeLayout idleLayout;
     TextView candidateText;
     /**
      * Set from isFullscreenMode() when the field asks for auto-completion.
      */
     private boolean fullscreen;
     ImageView closeIcon;
     /**
      * Hosts the template grid. The grid listeners empty it before each add and hide it when they
      * close the panel.
      */
     RelativeLayout candidateContainer;
     /**
      * The row that showKeyboardPanel shows at the keyboard's height. Most other panel switches
      * hide it.
      */
     LinearLayout candidateRow;
     private RelativeLayout working_layout;
     /**
      * Swaps with filterList. showSuggestions() shows this and hides the list; typing and template
      * picks do the reverse.
      */
     RelativeLayout filterLayout;

     private VibratorHelper preferenceHelper;
     /**
      * From VIBRATOR_SERVICE in onCreateInputView. If the device has a vibrator, the voice button
      * buzzes for 40 ms before listening.
      */
     public Vibrator vibrator;
    /**
     * Static. Shown when bottomPanel is hidden, and in most places the two are switched as a pair.
     */
    static RelativeLayout defaultPanel;
     /**
      * Holds whichever grid was built last: emoji, frame, background, symbol or character. Each
      * loader removes the old grid from keyboardContainer before building a new GridView.
      */
     GridView emojiGrid;
     /**
      * Static. Shows the listening timer's countdown text, and done when the timer ends.
      */
     static TextView statusText;
     ImageView leftIcon;
     static TextView speakHintText;

     LinearLayout bottomBar;

     ImageButton actionButton;

     /**
      * Shown only while AppSettings.altLabelsEnabled is on, by updateBackspaceVisibility.
      */
     ImageButton backspaceButton;

     /**
      * Key backgrounds handed to setOnlineKeyboard in onCreateInputView. The Alt and Third ones
      * come from the per-theme tables indexed by position; bgTop, bgMiddle, bgBottom and
      * backgroundPatch come from fixed drawables.
      */
     NinePatchDrawable bgTop;
     NinePatchDrawable bgMiddle;
     NinePatchDrawable bgBottom;
     NinePatchDrawable bgTopAlt;
     NinePatchDrawable bgMiddleAlt;
     NinePatchDrawable bgBottomAlt;
     NinePatchDrawable bgSideAlt;
     NinePatchDrawable bgTopThird;
     NinePatchDrawable bgMiddleThird;
     NinePatchDrawable bgBottomThird;
     NinePatchDrawable bgSideThird;
     ImageView flagIcon;
     ImageView closeButtonIcon2;
     ImageView closeButtonIcon3;

     ImageView micIcon;
     ImageView micIcon2;
     ImageButton micButton;
     ImageButton clearButton;
     ImageView emojiIcon;
     ImageView auxIcon;
     View divider2;


    // ======================= LOCAL CLICK LISTENERS =======================

    /** Toggles the candidate grid panel in place of the keyboard. */
    public View.OnClickListener onCandidateGridClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The grid is detached first because a View that still has a parent throws
            // IllegalStateException when it is added to another group. Removing a view that is not
            // a child does nothing.
            candidateContainer.removeView(candidateGrid);
            candidateContainer.removeAllViews();
            suggestionFrame.setVisibility(View.GONE);
            // isVoicePanelOpen decides the direction. False opens the grid in place of the keys;
            // true closes it and brings the keys back.
            if (!isVoicePanelOpen) {
                isVoicePanelOpen = true;
                cursorMode = false;
                inSelection = true;
                AppSettings.refreshSuggestions = true;
                keyboardView.setVisibility(View.GONE);
                if (candidateRow.getVisibility() == View.VISIBLE) {
                    candidateRow.setVisibility(View.GONE);
                }
                // Any other panel that may be showing is taken down, so only the grid fills the
                // keyboard area.
                keyboardContainer.removeView(emojiGrid);
                keyboardContainer.removeView(divider2);
                keyboardContainer.removeView(suggestionList);
                bottomRowLayout.setVisibility(View.GONE);
                candidateLayout.setVisibility(View.GONE);
                candidateContainer.setVisibility(View.VISIBLE);
                try {
                    ViewGroup group = candidateContainer;
                    if (group != null) {
                        group.removeView(candidateGrid);
                        candidateContainer.removeAllViews();
                    }
                } catch (Exception e) {
                    // the grid may already be detached
                }
                // Sized to the keyboard view's height plus extraHeight, so the grid fills the
                // space the keys leave.
                candidateContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        keyboardView.getHeight() + extraHeight));
                // candidateGrid stays null until setupTemplateGrid runs from the option button, so
                // before that this listener shows an empty container.
                if (candidateGrid != null) {
                    candidateContainer.setAnimation(AnimationUtils.loadAnimation(EnvSimpleGreenIME.this, android.R.anim.fade_in));
                    ViewGroup group = candidateContainer;
                    if (group != null) {
                        group.removeView(candidateGrid);
                        candidateContainer.removeAllViews();
                    }
                    // addView throws if the grid still has a parent; the catch absorbs that.
                    try {
                        candidateContainer.addView(candidateGrid);
                    } catch (Exception e) {
                        // the grid may still have another parent
                    }
                }
            } else {
                // Closing: the keys come back. If AppSettings.keyboardChanged was raised while the
                // panel was open, the layout is rebuilt for the current mode before it is shown.
                isVoicePanelOpen = false;
                inSelection = false;
                cursorMode = false;
                if (candidateRow.getVisibility() == View.VISIBLE) {
                    candidateRow.setVisibility(View.GONE);
                }
                keyboardContainer.removeView(emojiGrid);
                keyboardContainer.removeView(divider2);
                keyboardContainer.removeView(suggestionList);
                bottomRowLayout.setVisibility(View.GONE);
                candidateLayout.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                try {
                    ViewGroup group = candidateContainer;
                    if (group != null) {
                        group.removeAllViews();
                        candidateContainer.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // nothing to remove
                }
                keyboardView.setAnimation(AnimationUtils.loadAnimation(EnvSimpleGreenIME.this, AnimationIds.slideIn));
                if (AppSettings.keyboardChanged) {
                    AppSettings.keyboardChanged = false;
                    updateKeyboardByMode();
                    keyboardView.setKeyboard(currentKeyboard);
                }
            }
        }
    };

    /** Closes the open panel and restores the keyboard, or opens the options menu. */
    View.OnClickListener onCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every close resets the panel flags and hides the suggestion frame and the grid
            // container first. It then either opens the options menu or closes the panel that is
            // open.
            AppSettings.panelOpen = false;
            isVoicePanelOpen = false;
            isHandwritingEnabled = false;
            AppSettings.refreshSuggestions = true;
            suggestionFrame.setVisibility(View.GONE);
            if (candidateContainer.getVisibility() == View.VISIBLE) {
                candidateContainer.setVisibility(View.GONE);
            }
            candidateContainer.removeAllViews();
            // With inSelection false nothing is open, so the options menu opens and cursorMode is
            // set. With it true, the menu or panel closes.
            if (!inSelection) {
                cursorMode = true;
                isFirstRun = true;
                showOptionsMenu();
                inSelection = true;
            } else {
                // A settings change made while the menu was open is applied by rebuilding the
                // layout before the keys return.
                if (AppSettings.keyboardChanged) {
                    updateKeyboardByMode();
                    keyboardView.setKeyboard(EnvSimpleGreenIME.this.currentKeyboard);
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(EnvSimpleGreenIME.this, AnimationIds.slideIn));
                }
                inSelection = false;
                // The menu layout is cleared only when the slide-out ends, so it stays visible
                // while it animates away.
                Animation outAnim = AnimationUtils.loadAnimation(EnvSimpleGreenIME.this, AnimationIds.slideOut);
                outAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation a) {
                    }

                    @Override
                    public void onAnimationEnd(Animation a) {
                        candidateLayout.setVisibility(View.GONE);
                        candidateLayout.removeAllViews();
                        candidateRow.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation a) {
                    }
                });
                candidateLayout.startAnimation(outAnim);
                // Here the space key keeps its icon; only the other special keys lose theirs.
                updateKeyIcons(false);
                // cursorMode was set to true when the menu opened, so the slide-in runs only if
                // something cleared it since then.
                if (!cursorMode) {
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(EnvSimpleGreenIME.this, AnimationIds.slideIn));
                }
                keyboardView.setVisibility(View.VISIBLE);
                keyboardContainer.removeView(emojiGrid);
                bottomRowLayout.setVisibility(View.GONE);
            }
            // Cleared on both paths, so the same change is not applied again at the next close.
            AppSettings.keyboardChanged = false;
        }
    };


    // Hides the listening panel and brings the overlay back
    // Switches the voice panel back to the idle layout. It does not touch the speech recognizer.
    /** Hides the listening layout and shows the idle layout. */
    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listeningLayout.setVisibility(View.GONE);
            idleLayout.setVisibility(View.VISIBLE);
        }
    };


    /** Start voice input (speech recognition). */
    View.OnClickListener onSpeakClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the listening panel at keyboardBottomThreshold height and starts the
            // countdown, then tries to start recognition. Each failed check shows a message
            // instead and leaves the countdown running.
            AppSettings.panelOpen = false;
            listeningLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardBottomThreshold));
            speakHintText.setText("Tap to Speak!!");
            micButton.setVisibility(View.GONE);
            listeningLayout.setVisibility(View.VISIBLE);
            idleLayout.setVisibility(View.GONE);
            if (listenTimer != null) {
                listenTimer.cancel();
            }
           // Runs 14 s with a tick every second. A tick with 9500 ms left shows 00:9, because
           // seconds under 10 get no leading zero. When the timer finishes it swaps back to the
           // idle layout.
           listenTimer = new CountDownTimer(14000, 1000){
                @Override
                public void onTick(long millisUntilFinished) {
                    long seconds = millisUntilFinished / 1000;
                    statusText.setText("00:" + seconds);
                }

                @Override
                public void onFinish() {
                    statusText.setText("done!");
                    listeningLayout.setVisibility(View.GONE);
                    idleLayout.setVisibility(View.VISIBLE);
                }
            }.start();
            // Three checks in order: a recognizer exists, a network is connected, and the language
            // of candidateCommitter has speech support in hostAdapter.
            if (recognitionAvailable) {
                if (isNetworkAvailable()) {
                    // getVoiceLanguages is indexed by candidateCommitter.getLanguageIndex(). If
                    // that entry appears in getLanguagesWithoutSpeech, recognition is not started.
                    if (!Arrays.asList(hostAdapter.getLanguagesWithoutSpeech()).contains(hostAdapter.getVoiceLanguages()[candidateCommitter.getLanguageIndex()])) {
                        try {
                            if (vibrator.hasVibrator()) {
                                vibrator.vibrate(40);
                            }
                            // Resets the silence countdown that onRmsChanged lowers.
                            recognitionMode = Defaults.DEFAULT_VALUE;

                            // Asks for up to 5 results, a minimum speech length of 3000 ms, and
                            // AppSettings.languageCode as the language. The intent is kept in
                            // recognizerIntent so onError can restart with it.
                            Intent speechIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                            speechIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search");
                            speechIntent.putExtra("calling_package", getPackageName());
                            speechIntent.putExtra("android.speech.extra.MAX_RESULTS", 5);
                            speechIntent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 3000);
                            speechIntent.putExtra("android.speech.extra.LANGUAGE", AppSettings.languageCode);
                            recognizerIntent = speechIntent;
                            // The listener is attached before startListening, so the first
                            // callbacks reach SpeechListener.
                            speechRecognizer.setRecognitionListener(recognitionListener);
                            speechRecognizer.startListening(speechIntent);
                        } catch (Exception e2) {
                            // Duration 1 is Toast.LENGTH_LONG.
                            showToast(e2.getMessage(), 1);
                        }
                    } else {
                        showToast("Opps! " + candidateCommitter.getLanguageName() + " language was not supported Speech to Text", 1);
                    }
                } else {
                    showToast("Opps! No Internet Access, Please Try Again", 1);
                }
            } else {
                try {
                    // Without a recognizer the install dialog is offered. If showing it throws, a
                    // short toast carries the same message.
                    buildVoiceInstallDialog().show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(EnvSimpleGreenIME.this, "Install Google Voice For Voice Translate", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Static. The panel that holds suggestionStrip; showing it hides defaultPanel.
     */
    static LinearLayout bottomPanel;
    boolean spaceInserted;
    /**
     * In SpeechListener, true while a recording is in progress: onReadyForSpeech and onRmsChanged
     * set it, and onResults and some errors clear it. onError uses it to choose between ending and
     * restarting. The suggestion click also clears it.
     */
    public boolean isComposing;
    /**
     * The word that suggestion and spell-check lookups run on. onPopupCharCommitted sets it to the
     * text after the last space before the cursor; handleCharacterInput and requestSuggestions may
     * rewrite it.
     */
    String currentWord = "";
    AdapterView.OnItemClickListener suggestionClickListener = new AdapterView.OnItemClickListener() {
        // Upper-cases the first letter, so hello becomes Hello. A one-letter word is fully
        // upper-cased, and an empty string stays empty.
        private String capitalize(String word) {
            return word.length() > 1 ? word.substring(0, 1).toUpperCase() + word.substring(1) : word.toUpperCase();
        }

        // Ends the add-word prompt: clears selectedWord and swaps bottomPanel back to
        // defaultPanel.
        private void hideAddWordPanel() {
            EnvSimpleGreenIME.this.selectedWord = "";
            EnvSimpleGreenIME.bottomPanel.setVisibility(View.GONE);
            EnvSimpleGreenIME.defaultPanel.setVisibility(View.VISIBLE);
        }

        // Filters the template list by the sentence after the last period or question mark, as
        // getCurrentSentence computes it.
        private void refilterSuggestions() {
            EnvSimpleGreenIME.this.suggestionAdapter.getFilter().filter(EnvSimpleGreenIME.this.getCurrentSentence());
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            try {
                // Picking a suggestion ends the word in progress, so the in-progress and pending
                // flags are dropped before anything is committed.
                AppSettings.wordInProgress = false;
                EnvSimpleGreenIME ime = EnvSimpleGreenIME.this;
                ime.isComposing = false;
                EnvSimpleGreenIME.suggestionsEnabled = AppSettings.suggestionsEnabled;
                ime.suggestionPending = false;
                String itemAtPosition = (String) parent.getItemAtPosition(position);
                String typedWord = EnvSimpleGreenIME.this.selectedWord;
                // Nothing happens when no typed word is recorded. selectedWord is set by
                // onPopupCharCommitted for each non-space key and emptied by hideAddWordPanel.
                if (typedWord != null && !typedWord.isEmpty()) {
                    String normalizedWord = EnvSimpleGreenIME.this.selectedWord.trim().toLowerCase();
                    // A real suggestion replaces or follows the typed word. The other cases are
                    // the typed word itself, shown quoted by SuggestionTask, or a strip holding
                    // the Touch to add marker; tapping those adds the word to the user's words
                    // instead.
                    if (!itemAtPosition.equals("Touch to add")
                            && (!itemAtPosition.startsWith("\"") || !itemAtPosition.endsWith("\""))
                            && !EnvSimpleGreenIME.this.suggestions.contains("Touch to add")) {
                        CharSequence textBeforeCursor = EnvSimpleGreenIME.this.getCurrentInputConnection()
                                .getTextBeforeCursor(100, 0);
                        // getTextBeforeCursor may return null, which is read as empty. At most 100
                        // characters are read. The delete counts come from the untrimmed text, so
                        // trailing spaces or a newline are counted where they stand.
                        String typedBefore = (textBeforeCursor == null ? "" : textBeforeCursor).toString();
                        String beforeCursor = typedBefore.trim();
                        String textToCommit;
                        // suggestionPicked is false for the first pick after typing, so that pick
                        // replaces the typed word; onPopupCharCommitted clears the flag at the
                        // next letter. Later picks are added after the first.
                        if (!EnvSimpleGreenIME.this.suggestionPicked) {
                            // Replace the word being typed with the picked suggestion
                            if (beforeCursor.contains(" ")) {
                                // The count runs from the last space or newline to the end and
                                // includes it. For example, "hello wor" has length 9 and its last
                                // space is at 5, so 4 characters (" wor") are deleted; the leading
                                // space in textToCommit puts the separator back.
                                int deleteCount = typedBefore.length() - Math.max(typedBefore.lastIndexOf(" "), typedBefore.lastIndexOf("\n"));
                                EnvSimpleGreenIME.this.getCurrentInputConnection().deleteSurroundingText(deleteCount, 0);
                                textToCommit = " " + itemAtPosition;
                            } else {
                                // With no space, the whole trimmed text is treated as the current
                                // word and replaced, unless a space or newline already ends it. The
                                // suggestion is capitalized; commitSuggestion adds the space after it.
                                EnvSimpleGreenIME.this.getCurrentInputConnection().deleteSurroundingText(typedBefore.endsWith(beforeCursor) ? beforeCursor.length() : 0, 0);
                                textToCommit = capitalize(itemAtPosition);
                            }
                            EnvSimpleGreenIME.this.suggestionPicked = true;
                        } else {
                            // A later pick is appended rather than replacing the earlier one. It
                            // gets a leading space only when the trimmed text already holds a
                            // space.
                            textToCommit = beforeCursor.contains(" ") ? " " + itemAtPosition : itemAtPosition;
                        }
                        // commitSuggestion deletes as many characters as AppSettings.typedWord
                        // holds, commits the text in the chosen typeface and adds a space.
                        EnvSimpleGreenIME.this.commitSuggestion(textToCommit);
                        // displayWords and sourceWords are parallel lists. When the picked text is
                        // a display form, the source word at the same index becomes selectedWord
                        // for the next-word lookup.
                        if (WordDictionary.displayWords.contains(itemAtPosition.trim())) {
                            EnvSimpleGreenIME.this.selectedWord = ((String) WordDictionary.sourceWords.get(WordDictionary.displayWords.lastIndexOf(itemAtPosition.trim())))
                                    .trim();
                        } else {
                            EnvSimpleGreenIME.this.selectedWord = itemAtPosition.trim();
                        }
                        // With the template list showing, currentText is brought up to the field's
                        // text, and the filter runs again 100 ms later on the main thread.
                        if (EnvSimpleGreenIME.this.suggestionAdapter != null && EnvSimpleGreenIME.suggestionFrame.getVisibility() == 0
                                && EnvSimpleGreenIME.currentText.length() > 0) {
                            EnvSimpleGreenIME.this.filterList.setVisibility(View.VISIBLE);
                            EnvSimpleGreenIME.this.filterLayout.setVisibility(View.GONE);
                            ExtractedText extractedText = EnvSimpleGreenIME.this.getCurrentInputConnection()
                                    .getExtractedText(new ExtractedTextRequest(), 0);
                            if (extractedText != null) {
                                CharSequence text = extractedText.text;
                                if (text != null && !EnvSimpleGreenIME.currentText.contains(text.toString())) {
                                    EnvSimpleGreenIME.currentText = extractedText.text.toString();
                                }
                            }
                            new Handler(Looper.getMainLooper()).postDelayed(() -> refilterSuggestions(), 100L);
                        }
                        // Once prediction.txt has loaded, the words that follow the picked one are
                        // looked up in the background.
                        if (EnvSimpleGreenIME.this.dictionaryLoaded) {
                            EnvSimpleGreenIME.this.spellCheckAsync(EnvSimpleGreenIME.this.selectedWord);
                        }
                        return;
                    }
                    // The typed word is unknown: add it to the user's words
                    if (!AppSettings.dictionaryWords.contains(normalizedWord)) {
                        AppSettings.dictionaryWords.add(normalizedWord);
                        Toast.makeText(EnvSimpleGreenIME.this, "Word Added Successfully", Toast.LENGTH_SHORT).show();
                    }
                    hideAddWordPanel();
                }
                return;
            } catch (Exception e) {
                Log.e("SuggestionClick", "Error processing suggestion click", e);
            }
        }
    };
    /**
     * True after a correction has been applied or when the spell checker failed. While it is true,
     * the auto-correct on space in onPopupCharCommitted does nothing. The next non-space character
     * clears it.
     */
    public boolean hasPendingCorrection = false;
    /**
     * Both runnables read lastLevel and pendingOffset when they run, not when they are created.
     */
    public Runnable clearInputTask = new FirstUpdateTask();
    public Runnable autoCapTask = new SecondUpdateTask();
    public boolean pendingBlock = false;
    /**
     * The five tab buttons found in setupViews. Each carries its index as a String tag, which
     * updateButtonBackgrounds and the tab listeners parse.
     */
    ArrayList commitCandidates = new ArrayList<>();
    /**
     * Lower-cased spell checker suggestions from the latest onGetSuggestions. Auto-correct on
     * space uses element 0 and needs at least two entries; SuggestionTask merges them into the
     * strip.
     */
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
    /**
     * getKeyCode's per-language table for keyboardMode 0, indexed by AppSettings.layoutIndex.
     */
    int[] keyRowSizes;
    private final int[] keyCodesPrimary;
    /**
     * The voice meter's current ClipDrawable level. growLevel and shrinkLevel move it by 100 per
     * step.
     */
    private int repeatLevel;
    int[] altLayoutIdsMode1;
    private final int[] keyCodesE;
    /**
     * getKeyCode's per-language table for keyboardMode 1.
     */
    int[] keyCodesF;
    private final int[] modeKeyIds;
    /**
     * dismissDialog closes it when it is set. The constructor leaves it null.
     */
    Dialog inputDialog;
    private final int[] keyboardIds;
    int[] emailLayouts;
    boolean isSettingsOpen;
    // current step of the character composition
    private final int[] vowelKeys;
    private final int[] finalKeys;
    /**
     * The level the meter is moving toward. onRmsChanged compares each new reading with it to
     * choose between growing and shrinking, and the step methods store their target here when they
     * stop.
     */
    public int lastLevel;
    boolean searching;

    int[] keyWidths;
    private final int[] selectedTabBackgrounds;
    ArrayList gridItems;
    /**
     * Set when a style or alternate layout is loaded, and cleared by setupKeyboardForInput and
     * restoreInputState. While it is set, handleCharacterInput skips the auto-shift check for an
     * empty field.
     */
    boolean isTransliterating;
    /**
     * True after enableShift and false after disableShift.
     */
    public boolean inTextMode;
    boolean suggestionPicked;
    int cursorOffset;
    private final int[] normalBackgroundIds;
    String previousToolTip;
    int[] shiftedKeyCodes;
    int[] numberKeyCodes;
    int[] symbolKeyCodes;
    // Composing buffer for Hangul input
    private final StringBuilder composingBuffer;
    /**
     * Made in the constructor with the constructing thread's Looper. It runs the meter's shrink
     * steps and the commits that TransliterationTask posts from its worker thread.
     */
    public Handler mainHandler;
    private int lastKeyCode;
    /**
     * Uptime of the last shift tap, for the 300 ms double-tap check in onKey. Because it starts at
     * -1, the first tap is compared with the uptime plus one.
     */
    private long lastKeyTime;
    /**
     * Hangul composition state: 0 empty, 1 lone initial consonant, 2 paired initial consonants, 3
     * lone vowel, 4 syllable without a final, 5 syllable with a final, 6 syllable with a paired
     * final. handleHangulKey, composeVowel and the undo in composeJamo move between these states.
     */
    private int composeState;
    /**
     * Runs the meter's grow steps. It is separate from mainHandler, so the pending steps of either
     * direction can be removed on their own.
     */
    public Handler growHandler;
    private final int[] tabBackgrounds;
    private final int[] keyPairMap;
    private int selectionStart;
    private final int[] touchSlopMap;
    /**
     * The strip's word list. SuggestionTask fills it from AppSettings.lookupWords and reorders it;
     * the suggestion click checks it for the Touch to add marker.
     */
    ArrayList suggestions = new ArrayList<>();
    /**
     * Set by updateKeyboardHeight to the keyboard's pixel height, and passed as the size argument
     * to each ScaledKeyboard.
     */
    int keyboardWidth;
    private final int[] keyLabelIds;
    boolean autoCapitalize;
    private final int[] emojiLayoutIds;
    String lastCommittedWord;
    /**
     * Set by enableShift and resetShiftState, and cleared by disableShift and toggleShift. While
     * it is true, restoreInputState and handleAutoCapitalization treat the keys as shifted.
     */
    boolean inputDisabled;
    private final int[] numberLayoutIds;
    private final int[] symbolLayoutIds;
    private final int[] spellKeyCodes;
    private final int[] dotKeyCodes;
    boolean correctionMade;
    private final int[] digitKeyCodes;
    private final int[] popupIds;
    private final int[] shiftKeyCodes;
    StringBuilder wordBuffer;
    /**
     * Transliteration step. 0 means the next space sends the word; handleTransliteration moves it
     * to 1 when it sends one, and the next key of any kind sets it back to 0.
     */
    int currentLayout;
    private final int[] iconPadding;
    private final int[] hintIds;
    String lastSuggestion;
    private final int[] altKeyCodes;
    /**
     * The word last typed or picked. The suggestion click adds it to the user's words or passes it
     * to the next-word lookup.
     */
    String selectedWord;
    boolean suggestionPending;
    private boolean spellCheckActive;
    /**
     * Single thread that loads prediction.txt; onDestroy shuts it down.
     */
    private final ExecutorService backgroundExecutor;
    /**
     * Bound to the main Looper. computeSuggestions posts its result through it, because views may
     * only be changed on that thread.
     */
    private final Handler uiHandler;
    /**
     * Set before a next-word lookup is queued and cleared by showSuggestions, so spellCheckAsync
     * ignores new words while a lookup is pending. Every path out of computeSuggestions posts
     * showSuggestions from its finally block, so the flag comes back down.
     */
    private volatile boolean isSuggesting;
    /**
     * Single thread for next-word lookups, so they run one at a time in the order queued.
     */
    private final ExecutorService spellExecutor;
    /**
     * Written on backgroundExecutor once prediction.txt loads and read on the main thread;
     * volatile makes the write visible there.
     */
    private volatile boolean dictionaryLoaded;
    /**
     * Single thread for transliteration requests, so replies are committed in the order the words
     * were sent.
     */
    private ExecutorService ioExecutor;
    /**
     * Static. handleSpecialKey sets it for text variation 32, and onStartInputView and
     * onCreateInputView clear it. resetLanguageAndClear blocks swipes in mode 0 while it is set.
     */
    public static boolean autoSpace;
    TextBuffer textBuffer;
    Drawable pressedKeyBackground;
    RelativeLayout topBar;
    ImageView closeButtonIcon;
    View voicePanelView;
    EnvHorizontalListView horizontalListView;
    SharedPreferences preferences;
    public RelativeLayout voiceLayout;
    ImageView flagIcon2;
    TextView voiceStatusText;
    private RelativeLayout fullLayout;
    int panelHeight;
    LinearLayout bottomPanelLayout;
    Drawable themeBackground;
    private FontManager fontManager;
    Drawable dividerDrawable;
    ImageButton rightButton;
    // Hides the bottom row and brings the keyboard back.
    View.OnClickListener showKeyboardListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EnvSimpleGreenIME.this.bottomRowLayout.setVisibility(View.GONE);
            EnvSimpleGreenIME.this.keyboardContainer.setVisibility(View.VISIBLE);
        }
    };
    String typedText = "";
    // Parallel per-key drawable tables, 52 keys each.
    int[] mainLayoutIdsMode1;
    int[] mainLayoutIdsMode2;
    int[] mainLayoutIdsMode3;
    int[] mainLayoutIdsMode4;
    int[] keyPopupDrawables;
    int[] mainLayoutIdsMode0;
    private final int[] topAltKeyIds;
    private final int[] sideKeyIds;
    private final int[] altSideKeyIds;
    private final int[] overlayDrawableIds;
    private final int[] sideThirdKeyIds;
    private final int[] toolbarBackgroundIds;
    private final int[] topThirdKeyIds;
    private final int[] altTopThirdKeyIds;
    boolean autoSpellEnabled;
    private final int[] fontPreviews;
    private final int[] fontSamples;
    Drawable keyBackgroundDrawable;
    Drawable keyPressedDrawable;
    Drawable panelBackgroundDrawable;
    boolean isPanelExpanded; // 记录之前选中的项索引
    /**
     * Everything before the cursor at the moment the last word was sent for transliteration.
     */
    String lastTextBeforeCursor = "";
    int[] keyPositions;
    private final int[] keyHeights;
    private final int[] keyIcons;
    boolean popupShowing;
    private final int[] keyCodesSecondary;
    String lastWord;
    int[] keyColorIds;
    /**
     * Static shift state. toggleShift flips it and loads the shifted or plain layout; onKey turns
     * it off after one letter unless capsLock is set.
     */
    public static boolean isShifted;
    /**
     * Static. applyInputFlags clears it when the editor asks for no microphone key.
     */
    public static boolean micKeyEnabled;

    boolean autoSpaceInserted;
    String currentText2;
    String currentWord2;
    private final int[] fallbackLayoutIds;
    private final int[] secondaryKeys;
    private final int[] auxiliaryKeys;
    private static int lastComposeMode = 0;
    Drawable iconDrawable;
    NinePatchDrawable keyBackgroundPatch;
    NinePatchDrawable specialKeyPatch;
    NinePatchDrawable pressedKeyPatch;
    RelativeLayout mainLayout;
    ImageButton optionButton;
    Drawable overlayDrawable;
    int[] cursorPositions;
    /**
     * Static. Set just before the menu starts the font style screen; fromGeneralSetting does the
     * same for the general settings screen.
     */
    public static boolean fromFontStyleSetting;
    public static boolean fromGeneralSetting;
    RelativeLayout suggestionLayout;
    RelativeLayout toolbarLayout;
    ImageButton leftButton;
    boolean menuShown;
    boolean voiceInputActive;
    Drawable keyDrawable;
    boolean popupVisible = false;
    int[] emoticonGroups;
    int[] altLayoutIds;
    private final int[] keyBackgrounds;
    int[] extraLayoutIds;
    int[] secondaryLayoutIds;
    String replacementText = "";
    boolean replacementReady;
    boolean replaceWholeText;
    int[] tertiaryLayoutIds;
    private final int[] fixedKeyCodes;
    private final int[] reservedKeyCodes;
    public static boolean isSuggestionShown;
    public static boolean useSetBackground;
    public static boolean settingsOpened;
    /**
     * Static. Set by a second shift tap within 300 ms while shifted, and cleared by the next shift
     * tap. While it is set, letters leave the keys shifted.
     */
    public static boolean capsLock;
    Drawable middleAltDrawable;
    private Map keyMap;
    Drawable flagIconBackground;
    Drawable homeButtonBackground;
    Drawable leftIconBackground;
    Drawable closeButtonBackground;
    Drawable bottomAltDrawable;
    RelativeLayout bgLayout;
    ImageView gifImage;
    ImageView logoIcon;
    Drawable voiceButtonBackground;
    ImageView backgroundImage;
    ImageButton voiceButton;
    Drawable keyOverlayDrawable;
    ImageView keyboardButton;
    ImageView settingsButton;
    ImageView homeButton;
    TextView languageText;
    private RelativeLayout backgroundLayout;
    boolean isSwiping;
    Drawable settingsButtonBackground;
    Drawable keyboardButtonBackground;
    Drawable sideAltDrawable;
    Drawable topThirdDrawable;
    Drawable clearButtonBackground;
    String currentLanguage;
    Drawable middleThirdDrawable;
    ArrayList wordList = new ArrayList<>();
    boolean isListening = false;
    int[] primaryCodes;
    int[] secondaryCodes;
    int[] shiftCodes;
    int[] symbolCodes;
    boolean hasSuggestions;
    int[] symbolShiftCodes;
    boolean isTyping;
    private final int[] clearButtonIds;
    int[] emojiCodes;
    int[] numberCodes;
    private final int[] middleKeyIds;
    private final int[] altMiddleKeyIds;
    private final int[] flagIconIds;
    private final int[] leftIconIds;
    private final int[] bottomKeyIds;
    private final int[] altBottomKeyIds;
    /**
     * Whether a speech recognizer exists, from SpeechRecognizer.isRecognitionAvailable in
     * onCreateInputView. The voice button offers the install dialog when it is false.
     */
    public boolean recognitionAvailable;
    private final int[] keyboardButtonIds;
    int[] layoutIds;
    int[] landscapeLayoutIds;
    private final int[] closeButtonIds;
    int themePosition;
    private final int[] settingsButtonIds;
    private final int[] middleThirdKeyIds;
    private final int[] altMiddleThirdKeyIds;
    private final int[] bottomThirdKeyIds;
    /**
     * The theme text color taken from textColors and passed to setOnlineKeyboard.
     */
    int extraKeyCode;
    private final int[] homeButtonIds;
    private final int[] voiceButtonIds;
    String previousText;
    /**
     * Static. While true, onRelease skips the swipe lookup; onStartInputView clears it for each
     * field.
     */
    public static boolean gestureDisabled;
    public static boolean isLastChar;
    GridView symbolGrid;
    ImageView keyboardBackground;
    ImageButton emojiButton;
    ImageView backgroundOverlay;
    ImageView previewImage;
    boolean isKeyboardVisible;
    boolean isExpanded;
    ArrayList historyList = new ArrayList<>();
    int[] codes;
    int[] codes1;
    int[] codes2;
    int[] codes3;
    int[] codes4;
    private final int[] keyTexts;
    private int keyWidth;
    private final int[] keyTexts1;
    private final int[] keyTexts2;
    int[] emojis;
    int[] ids;
    int[] codes5;
    boolean isKeyboard;
    /**
     * Filled from the last swipe's WordSuggester; resetLanguageAndClear empties it.
     */
    ArrayList uniqueSuggestions;
    /**
     * Cleared at each hardware key up.
     */
    String pendingKeyText;
    private final int[] keyTexts3;
    /**
     * The word picked by the last swipe lookup in the background step of onRelease.
     */
    String word;

    public EnvSimpleGreenIME() {
        // Plain letter layouts for keyboardMode 1, indexed by AppSettings.layoutIndex.
        // reloadKeyboard and updateKeyboardByMode read this table, and each mode has one like it.
        mainLayoutIdsMode1 = new int[]{DrawableIds.H, DrawableIds.I, DrawableIds.J, DrawableIds.g, DrawableIds.k,
                DrawableIds.n, DrawableIds.v, DrawableIds.w, DrawableIds.z, DrawableIds.D, DrawableIds.A,
                DrawableIds.X, DrawableIds.V, DrawableIds.a0, DrawableIds.a0, DrawableIds.c0, DrawableIds.d0,
                DrawableIds.f0, DrawableIds.i0, DrawableIds.m0, DrawableIds.o0, DrawableIds.q0, DrawableIds.w0,
                DrawableIds.t0, DrawableIds.A0, DrawableIds.E0, DrawableIds.G0, DrawableIds.I0, DrawableIds.K0,
                DrawableIds.M0, DrawableIds.O0, DrawableIds.P0, DrawableIds.S0, DrawableIds.W0, DrawableIds.U0,
                DrawableIds.Y0, DrawableIds.a1, DrawableIds.c1, DrawableIds.e1, DrawableIds.f1, DrawableIds.i1,
                DrawableIds.j1, DrawableIds.l1, DrawableIds.p, DrawableIds.r, DrawableIds.s, DrawableIds.j,
                DrawableIds.T, DrawableIds.k0, DrawableIds.s0, DrawableIds.y0, DrawableIds.C0};

        // Shifted counterparts for mode 1. refreshKeyboardKeys reads them at the same layoutIndex.
        altLayoutIdsMode1 = new int[]{DrawableIds.O1, DrawableIds.P1, DrawableIds.Q1, DrawableIds.n1,
                DrawableIds.r1, DrawableIds.u1, DrawableIds.C1, DrawableIds.D1, DrawableIds.G1, DrawableIds.K1,
                DrawableIds.H1, DrawableIds.e2, DrawableIds.c2, DrawableIds.h2, DrawableIds.h2, DrawableIds.j2,
                DrawableIds.k2, DrawableIds.m2, DrawableIds.p2, DrawableIds.t2, DrawableIds.v2, DrawableIds.x2,
                DrawableIds.D2, DrawableIds.A2, DrawableIds.H2, DrawableIds.L2, DrawableIds.N2, DrawableIds.P2,
                DrawableIds.R2, DrawableIds.T2, DrawableIds.V2, DrawableIds.W2, DrawableIds.Z2, DrawableIds.d3,
                DrawableIds.b3, DrawableIds.f3, DrawableIds.h3, DrawableIds.j3, DrawableIds.l3, DrawableIds.m3,
                DrawableIds.p3, DrawableIds.q3, DrawableIds.s3, DrawableIds.w1, DrawableIds.y1, DrawableIds.z1,
                DrawableIds.q1, DrawableIds.a2, DrawableIds.r2, DrawableIds.z2, DrawableIds.F2, DrawableIds.J2};

        // Shifted layouts for mode 0, read by refreshKeyboardKeys.
        altLayoutIdsMode0 = new int[]{DrawableIds.L1, DrawableIds.M1, DrawableIds.N1, DrawableIds.o1,
                DrawableIds.s1, DrawableIds.t1, DrawableIds.B1, DrawableIds.E1, DrawableIds.F1, DrawableIds.J1,
                DrawableIds.I1, DrawableIds.d2, DrawableIds.b2, DrawableIds.f2, DrawableIds.g2, DrawableIds.i2,
                DrawableIds.l2, DrawableIds.n2, DrawableIds.o2, DrawableIds.s2, DrawableIds.u2, DrawableIds.w2,
                DrawableIds.C2, DrawableIds.B2, DrawableIds.G2, DrawableIds.K2, DrawableIds.M2, DrawableIds.O2,
                DrawableIds.Q2, DrawableIds.S2, DrawableIds.U2, DrawableIds.X2, DrawableIds.Y2, DrawableIds.c3,
                DrawableIds.a3, DrawableIds.e3, DrawableIds.g3, DrawableIds.i3, DrawableIds.k3, DrawableIds.n3,
                DrawableIds.o3, DrawableIds.r3, DrawableIds.t3, DrawableIds.v1, DrawableIds.x1, DrawableIds.A1,
                DrawableIds.p1, DrawableIds.Z1, DrawableIds.q2, DrawableIds.y2, DrawableIds.E2, DrawableIds.I2};

        // Only index 0 changes between the shift, shift-on and caps-lock tables. Indices 1 and 2
        // (F, G) match mainLayoutIdsMode0[1] and [2], so swapping one of these tables in changes
        // only the first key.
        mainLayoutIdsMode2 = new int[]{DrawableIds.M, DrawableIds.F, DrawableIds.G};
        mainLayoutIdsMode3 = new int[]{DrawableIds.Q, DrawableIds.F, DrawableIds.G};
        mainLayoutIdsMode4 = new int[]{DrawableIds.O, DrawableIds.F, DrawableIds.G};
        // Same scheme as the plain shift tables. Indices 1 and 2 (M1, N1) match altLayoutIdsMode0[1]
        // and [2], and only index 0 differs by shift state.
        altLayoutIdsMode2 = new int[]{DrawableIds.T1, DrawableIds.M1, DrawableIds.N1};
        altLayoutIdsMode3 = new int[]{DrawableIds.X1, DrawableIds.M1, DrawableIds.N1};
        this.altLayoutIdsMode4 = new int[]{DrawableIds.V1, DrawableIds.M1, DrawableIds.N1};

        keyPopupDrawables = new int[]{DrawableIds.W3, DrawableIds.W3, DrawableIds.W3, DrawableIds.M3,
                DrawableIds.O3, DrawableIds.P3, DrawableIds.S3, DrawableIds.T3, DrawableIds.U3, DrawableIds.V3,
                DrawableIds.V3, DrawableIds.Y3, DrawableIds.X3, DrawableIds.Z3, DrawableIds.a4, DrawableIds.b4,
                DrawableIds.c4, DrawableIds.d4, DrawableIds.e4, DrawableIds.f4, DrawableIds.g4, DrawableIds.h4,
                DrawableIds.i4, DrawableIds.i4, DrawableIds.j4, DrawableIds.k4, DrawableIds.l4, DrawableIds.m4,
                DrawableIds.n4, DrawableIds.o4, DrawableIds.p4, DrawableIds.q4, DrawableIds.r4, DrawableIds.t4,
                DrawableIds.s4, DrawableIds.u4, DrawableIds.v4, DrawableIds.w4, DrawableIds.x4, DrawableIds.x4,
                DrawableIds.y4, DrawableIds.z4, DrawableIds.A4, DrawableIds.R3, DrawableIds.Q3, DrawableIds.R3,
                DrawableIds.N3, DrawableIds.P4, DrawableIds.h5, DrawableIds.q5, DrawableIds.x5, DrawableIds.I5};
        inSelection = false;

        // Plain layouts for mode 0. The exit entry of the options menu builds its keyboard from
        // this table whatever the mode is.
        mainLayoutIdsMode0 = new int[]{DrawableIds.E, DrawableIds.F, DrawableIds.G, DrawableIds.h, DrawableIds.l,
                DrawableIds.m, DrawableIds.u, DrawableIds.x, DrawableIds.y, DrawableIds.C, DrawableIds.B,
                DrawableIds.W, DrawableIds.U, DrawableIds.Y, DrawableIds.Z, DrawableIds.b0, DrawableIds.e0,
                DrawableIds.g0, DrawableIds.h0, DrawableIds.l0, DrawableIds.n0, DrawableIds.p0, DrawableIds.v0,
                DrawableIds.u0, DrawableIds.z0, DrawableIds.D0, DrawableIds.F0, DrawableIds.H0, DrawableIds.J0,
                DrawableIds.L0, DrawableIds.N0, DrawableIds.Q0, DrawableIds.R0, DrawableIds.V0, DrawableIds.T0,
                DrawableIds.X0, DrawableIds.Z0, DrawableIds.b1, DrawableIds.d1, DrawableIds.g1, DrawableIds.h1,
                DrawableIds.k1, DrawableIds.m1, DrawableIds.o, DrawableIds.q, DrawableIds.t, DrawableIds.i,
                DrawableIds.S, DrawableIds.j0, DrawableIds.r0, DrawableIds.x0, DrawableIds.B0};
        correctionMade = false;

        // The 15 slots fall into groups: 5 and 11 share one id, 6 and 7 share another, 13 has its
        // own, and the rest share U1. sideThirdKeyIds and bottomThirdKeyIds use the same
        // grouping, so a new theme needs an entry in each at the same index.
        topAltKeyIds = new int[]{ResourceIds.upperU1, ResourceIds.upperU1, ResourceIds.upperU1, ResourceIds.upperU1,
                ResourceIds.upperU1, ResourceIds.upperQ2, ResourceIds.upperF1, ResourceIds.upperF1, ResourceIds.upperU1, ResourceIds.upperU1,
                ResourceIds.upperU1, ResourceIds.upperQ2, ResourceIds.upperU1, ResourceIds.upperY2, ResourceIds.upperU1};
        currentLayout = 0;

        // getKeyCode's table for keyboardMode 1, used by setupKeyboardForInput.
        keyCodesF = new int[]{DrawableIds.E4, DrawableIds.F4, DrawableIds.G4, DrawableIds.a, DrawableIds.e,
                DrawableIds.v3, DrawableIds.D3, DrawableIds.E3, DrawableIds.H3, DrawableIds.L3, DrawableIds.I3,
                DrawableIds.V4, DrawableIds.T4, DrawableIds.Y4, DrawableIds.Y4, DrawableIds.a5, DrawableIds.b5,
                DrawableIds.d5, DrawableIds.g5, DrawableIds.l5, DrawableIds.n5, DrawableIds.p5, DrawableIds.w5,
                DrawableIds.t5, DrawableIds.F5, DrawableIds.K5, DrawableIds.M5, DrawableIds.S5, DrawableIds.U5,
                DrawableIds.W5, DrawableIds.a6, DrawableIds.b6, DrawableIds.e6, DrawableIds.i6, DrawableIds.g6,
                DrawableIds.k6, DrawableIds.q6, DrawableIds.s6, DrawableIds.u6, DrawableIds.v6, DrawableIds.y6,
                DrawableIds.z6, DrawableIds.B6, DrawableIds.x3, DrawableIds.z3, DrawableIds.A3, DrawableIds.d,
                DrawableIds.R4, DrawableIds.j5, DrawableIds.s5, DrawableIds.z5, DrawableIds.H5};

        // getKeyCode's table for keyboardMode 0.
        keyRowSizes = new int[]{DrawableIds.B4, DrawableIds.C4, DrawableIds.D4, DrawableIds.b,
                DrawableIds.f, DrawableIds.u3, DrawableIds.C3, DrawableIds.F3, DrawableIds.G3, DrawableIds.K3,
                DrawableIds.J3, DrawableIds.U4, DrawableIds.S4, DrawableIds.W4, DrawableIds.X4, DrawableIds.Z4,
                DrawableIds.c5, DrawableIds.e5, DrawableIds.f5, DrawableIds.k5, DrawableIds.m5, DrawableIds.o5,
                DrawableIds.v5, DrawableIds.u5, DrawableIds.E5, DrawableIds.J5, DrawableIds.L5, DrawableIds.R5,
                DrawableIds.T5, DrawableIds.V5, DrawableIds.Z5, DrawableIds.c6, DrawableIds.d6, DrawableIds.h6,
                DrawableIds.f6, DrawableIds.j6, DrawableIds.p6, DrawableIds.r6, DrawableIds.t6, DrawableIds.w6,
                DrawableIds.x6, DrawableIds.A6, DrawableIds.C6, DrawableIds.w3, DrawableIds.y3, DrawableIds.B3,
                DrawableIds.c, DrawableIds.Q4, DrawableIds.i5, DrawableIds.r5, DrawableIds.y5, DrawableIds.G5};

        // Indices 9 and 10 share v0, and 11 to 14 hold F, the id that fills every slot of
        // altSideKeyIds. overlayDrawableIds keeps only the first two ids and puts F
        // everywhere else.
        sideKeyIds = new int[]{ResourceIds.lowerU0, ResourceIds.lowerW0, ResourceIds.lowerX0, ResourceIds.lowerY0, ResourceIds.lowerZ0,
                ResourceIds.upperA0, ResourceIds.upperB0, ResourceIds.upperC0, ResourceIds.upperD0, ResourceIds.lowerV0, ResourceIds.lowerV0,
                ResourceIds.upperF, ResourceIds.upperF, ResourceIds.upperF, ResourceIds.upperF};
        altSideKeyIds = new int[]{ResourceIds.upperF, ResourceIds.upperF, ResourceIds.upperF, ResourceIds.upperF, ResourceIds.upperF,
                ResourceIds.upperF, ResourceIds.upperF, ResourceIds.upperF, ResourceIds.upperF, ResourceIds.upperF, ResourceIds.upperF,
                ResourceIds.upperF, ResourceIds.upperF, ResourceIds.upperF, ResourceIds.upperF};
        overlayDrawableIds = new int[]{ResourceIds.lowerU0, ResourceIds.lowerW0, ResourceIds.upperF, ResourceIds.upperF,
                ResourceIds.upperF, ResourceIds.upperF, ResourceIds.upperF, ResourceIds.upperF, ResourceIds.upperF, ResourceIds.upperF,
                ResourceIds.upperF, ResourceIds.upperF, ResourceIds.upperF, ResourceIds.upperF, ResourceIds.upperF};
        inputDialog = null;

        // Cast to NinePatchDrawable as bgSideThird in onCreateInputView, so every entry must be a
        // nine-patch resource.
        sideThirdKeyIds = new int[]{ResourceIds.upperJ1, ResourceIds.upperJ1, ResourceIds.upperJ1, ResourceIds.upperJ1,
                ResourceIds.upperJ1, ResourceIds.upperO2, ResourceIds.upperE1, ResourceIds.upperE1, ResourceIds.upperJ1, ResourceIds.upperJ1,
                ResourceIds.upperJ1, ResourceIds.upperO2, ResourceIds.upperJ1, ResourceIds.upperW2, ResourceIds.upperJ1};

        // Indices 10, 12 and 14 repeat index 0, while 11 and 13 have their own ids.
        // closeButtonIds, leftIconIds, homeButtonIds and keyboardButtonIds follow the same pattern.
        toolbarBackgroundIds = new int[]{ResourceIds.upperK1, ResourceIds.upperM1, ResourceIds.upperN1, ResourceIds.upperO1,
                ResourceIds.upperP1, ResourceIds.upperQ1, ResourceIds.upperR1, ResourceIds.upperS1, ResourceIds.upperT1, ResourceIds.upperL1,
                ResourceIds.upperK1, ResourceIds.upperP2, ResourceIds.upperK1, ResourceIds.upperX2, ResourceIds.upperK1};
        pendingBlock = false;
        candidateGrid = null;

        // From index 10 on, every slot holds H, the id used throughout altTopThirdKeyIds.
        // middleKeyIds and bottomKeyIds repeat this pattern against their own default tables.
        topThirdKeyIds = new int[]{ResourceIds.upperH, ResourceIds.upperI, ResourceIds.upperJ, ResourceIds.upperK, ResourceIds.upperL,
                ResourceIds.upperM, ResourceIds.upperN, ResourceIds.upperO, ResourceIds.upperP, ResourceIds.upperG, ResourceIds.upperH,
                ResourceIds.upperH, ResourceIds.upperH, ResourceIds.upperH, ResourceIds.upperH};
        altTopThirdKeyIds = new int[]{ResourceIds.upperH, ResourceIds.upperH, ResourceIds.upperH, ResourceIds.upperH, ResourceIds.upperH,
                ResourceIds.upperH, ResourceIds.upperH, ResourceIds.upperH, ResourceIds.upperH, ResourceIds.upperH, ResourceIds.upperH,
                ResourceIds.upperH, ResourceIds.upperH, ResourceIds.upperH, ResourceIds.upperH};
        lastLevel = 0;
        autoSpellEnabled = false;

        // 21 entries, while the theme position comes from the 15-slot tables, so onCreateInputView
        // reads only indexes 0 to 14.
        clearButtonIds = new int[]{ResourceIds.lowerQ3, ResourceIds.lowerR3, ResourceIds.lowerS3, ResourceIds.lowerT3, ResourceIds.lowerU3,
                ResourceIds.lowerV3, ResourceIds.lowerH3, ResourceIds.lowerI3, ResourceIds.lowerJ3, ResourceIds.lowerK3, ResourceIds.lowerL3,
                ResourceIds.lowerM3, ResourceIds.lowerN3, ResourceIds.lowerO3, ResourceIds.lowerP3, ResourceIds.lowerV4, ResourceIds.lowerV4,
                ResourceIds.lowerV4, ResourceIds.lowerV4, ResourceIds.lowerV4, ResourceIds.lowerV4};
        // Holds the same ids as clearButtonIds.
        fontSamples = new int[]{ResourceIds.lowerQ3, ResourceIds.lowerR3, ResourceIds.lowerS3, ResourceIds.lowerT3, ResourceIds.lowerU3,
                ResourceIds.lowerV3, ResourceIds.lowerH3, ResourceIds.lowerI3, ResourceIds.lowerJ3, ResourceIds.lowerK3, ResourceIds.lowerL3,
                ResourceIds.lowerM3, ResourceIds.lowerN3, ResourceIds.lowerO3, ResourceIds.lowerP3, ResourceIds.lowerV4, ResourceIds.lowerV4,
                ResourceIds.lowerV4, ResourceIds.lowerV4, ResourceIds.lowerV4, ResourceIds.lowerV4};
        gridItems = new ArrayList<>();
        isCapsLocked = false;
        isComposing = false;
        autoCapitalize = false;
        repeatLevel = 0;

        closeButtonIds = new int[]{ResourceIds.upperV1, ResourceIds.upperX1, ResourceIds.upperY1, ResourceIds.upperZ1, ResourceIds.lowerA2,
                ResourceIds.lowerB2, ResourceIds.lowerC2, ResourceIds.lowerD2, ResourceIds.lowerE2, ResourceIds.upperW1, ResourceIds.upperV1,
                ResourceIds.upperR2, ResourceIds.upperV1, ResourceIds.upperZ2, ResourceIds.upperV1};
        pendingPrefix = "";

        // These three tables share indices 1 and 2 (C4, D4), which equal
        // keyRowSizes[1] and [2]. As with the shift tables, only index 0 differs
        // between them.
        keyIndexes = new int[]{DrawableIds.J4, DrawableIds.C4, DrawableIds.D4};
        keyColorIds = new int[]{DrawableIds.N4, DrawableIds.C4, DrawableIds.D4};
        candidatePositions = new int[]{DrawableIds.L4, DrawableIds.C4, DrawableIds.D4};
        composingBuffer = new StringBuilder();
        // new Handler() binds to the Looper of the thread running the constructor.
        mainHandler = new Handler();
        keyPressCount = 0;
        lastKeyTime = -1L;
        composeState = 0;
        growHandler = new Handler();

        leftIconIds = new int[]{ResourceIds.lowerF2, ResourceIds.lowerH2, ResourceIds.lowerI2, ResourceIds.lowerJ2, ResourceIds.lowerK2,
                ResourceIds.lowerL2, ResourceIds.lowerM2, ResourceIds.lowerN2, ResourceIds.lowerO2, ResourceIds.lowerG2, ResourceIds.lowerF2,
                ResourceIds.upperS2, ResourceIds.lowerF2, ResourceIds.lowerA3, ResourceIds.lowerF2};
        suggestionPending = false;

        // Every theme position uses the same voice button background.
        voiceButtonIds = new int[]{ResourceIds.upperL3, ResourceIds.upperL3, ResourceIds.upperL3, ResourceIds.upperL3, ResourceIds.upperL3,
                ResourceIds.upperL3, ResourceIds.upperL3, ResourceIds.upperL3, ResourceIds.upperL3, ResourceIds.upperL3, ResourceIds.upperL3,
                ResourceIds.upperL3, ResourceIds.upperL3, ResourceIds.upperL3, ResourceIds.upperL3};
        selectionIndex = -1;

        // Five entries, read alongside the five in tabBackgrounds, so the two tables must
        // keep the same length and order.
        this.selectedTabBackgrounds = new int[]{ResourceIds.lowerL1, ResourceIds.lowerO1, ResourceIds.lowerG, ResourceIds.lowerS0, ResourceIds.upperX3};
        gridSections = null;
        this.cursorOffset = 0;
        tabBackgrounds = new int[]{ResourceIds.lowerM1, ResourceIds.lowerP1, ResourceIds.lowerH, ResourceIds.lowerT0,
                ResourceIds.upperY3};
        wordFlag = false;

        homeButtonIds = new int[]{ResourceIds.lowerR2, ResourceIds.lowerT2, ResourceIds.lowerU2, ResourceIds.lowerV2, ResourceIds.lowerW2,
                ResourceIds.lowerX2, ResourceIds.lowerY2, ResourceIds.lowerZ2, ResourceIds.upperA2, ResourceIds.lowerS2, ResourceIds.lowerR2,
                ResourceIds.upperT2, ResourceIds.lowerR2, ResourceIds.lowerB3, ResourceIds.lowerR2};
        lastWord = "";
        correctionApplied = false;

        this.middleKeyIds = new int[]{ResourceIds.upperR, ResourceIds.upperS, ResourceIds.upperT, ResourceIds.upperU, ResourceIds.upperV,
                ResourceIds.upperW, ResourceIds.upperX, ResourceIds.lowerI0, ResourceIds.upperZ, ResourceIds.upperQ, ResourceIds.upperR,
                ResourceIds.upperR, ResourceIds.upperR, ResourceIds.upperR, ResourceIds.upperR};
        altMiddleKeyIds = new int[]{ResourceIds.upperR, ResourceIds.upperR, ResourceIds.upperR, ResourceIds.upperR, ResourceIds.upperR,
                ResourceIds.upperR, ResourceIds.upperR, ResourceIds.upperR, ResourceIds.upperR, ResourceIds.upperR, ResourceIds.upperR,
                ResourceIds.upperR, ResourceIds.upperR, ResourceIds.upperR, ResourceIds.upperR};

        bottomKeyIds = new int[]{ResourceIds.lowerB0, ResourceIds.lowerC0, ResourceIds.lowerD0, ResourceIds.lowerE0, ResourceIds.lowerF0,
                ResourceIds.lowerG0, ResourceIds.lowerH0, ResourceIds.upperY, ResourceIds.lowerJ0, ResourceIds.lowerA0, ResourceIds.lowerB0,
                ResourceIds.lowerB0, ResourceIds.lowerB0, ResourceIds.lowerB0, ResourceIds.lowerB0};
        altBottomKeyIds = new int[]{ResourceIds.lowerB0, ResourceIds.lowerB0, ResourceIds.lowerB0, ResourceIds.lowerB0,
                ResourceIds.lowerB0, ResourceIds.lowerB0, ResourceIds.lowerB0, ResourceIds.lowerB0, ResourceIds.lowerB0, ResourceIds.lowerB0,
                ResourceIds.lowerB0, ResourceIds.lowerB0, ResourceIds.lowerB0, ResourceIds.lowerB0, ResourceIds.lowerB0};
        emojiMode = false;

        middleThirdKeyIds = new int[]{ResourceIds.lowerN1, ResourceIds.lowerA4, ResourceIds.lowerB4, ResourceIds.lowerC4, ResourceIds.lowerD4,
                ResourceIds.lowerE4, ResourceIds.lowerF4, ResourceIds.lowerG4, ResourceIds.lowerH4, ResourceIds.upperZ3, ResourceIds.lowerK0,
                ResourceIds.lowerK0, ResourceIds.lowerK0, ResourceIds.lowerK0, ResourceIds.lowerK0};
        // All slots hold k0 except index 9, which holds Z3, the same id as middleThirdKeyIds[9].
        altMiddleThirdKeyIds = new int[]{ResourceIds.lowerK0, ResourceIds.lowerK0, ResourceIds.lowerK0, ResourceIds.lowerK0,
                ResourceIds.lowerK0, ResourceIds.lowerK0, ResourceIds.lowerK0, ResourceIds.lowerK0, ResourceIds.lowerK0, ResourceIds.upperZ3,
                ResourceIds.lowerK0, ResourceIds.lowerK0, ResourceIds.lowerK0, ResourceIds.lowerK0, ResourceIds.lowerK0};
        flagIconIds = new int[]{ResourceIds.lowerK0, ResourceIds.lowerM0, ResourceIds.lowerN0, ResourceIds.lowerO0, ResourceIds.lowerP0,
                ResourceIds.lowerP0, ResourceIds.lowerP0, ResourceIds.lowerQ0, ResourceIds.lowerR0, ResourceIds.lowerL0, ResourceIds.lowerK0,
                ResourceIds.lowerK0, ResourceIds.lowerK0};
        keyboardMode = 0;
        sentenceBuffer = null;
        lastKeyCode = -1;

        keyboardButtonIds = new int[]{ResourceIds.upperD2, ResourceIds.upperF2, ResourceIds.upperG2, ResourceIds.upperH2, ResourceIds.upperI2,
                ResourceIds.upperJ2, ResourceIds.upperK2, ResourceIds.upperL2, ResourceIds.upperM2, ResourceIds.upperE2, ResourceIds.upperD2,
                ResourceIds.upperU2, ResourceIds.upperD2, ResourceIds.lowerC3, ResourceIds.upperD2};

        // From index 10 on, every slot holds the same id.
        settingsButtonIds = new int[]{ResourceIds.lowerL4, ResourceIds.lowerN4, ResourceIds.lowerO4, ResourceIds.lowerP4, ResourceIds.lowerQ4,
                ResourceIds.lowerR4, ResourceIds.lowerS4, ResourceIds.lowerT4, ResourceIds.lowerU4, ResourceIds.lowerM4, ResourceIds.lowerK4,
                ResourceIds.lowerK4, ResourceIds.lowerK4, ResourceIds.lowerK4, ResourceIds.lowerK4};
        lastCommitted = "";

        bottomThirdKeyIds = new int[]{ResourceIds.upperN2, ResourceIds.upperN2, ResourceIds.upperN2, ResourceIds.upperN2, ResourceIds.upperN2,
                ResourceIds.upperV2, ResourceIds.upperG1, ResourceIds.upperG1, ResourceIds.upperN2, ResourceIds.upperN2, ResourceIds.upperN2,
                ResourceIds.upperV2, ResourceIds.upperN2, ResourceIds.lowerD3, ResourceIds.upperN2};
        lastSuggestion = "";
        isSpeaking = false;
        isLoading = false;
        // Three single-thread executors: spellExecutor for next-word lookups, backgroundExecutor
        // for loading the dictionary, ioExecutor for transliteration. Each runs its tasks one at a
        // time in order.
        spellExecutor = Executors.newSingleThreadExecutor();
        // Bound to the main Looper explicitly, so posts from worker threads reach the UI thread.
        uiHandler = new Handler(Looper.getMainLooper());
        isSuggesting = false;
        backgroundExecutor = Executors.newSingleThreadExecutor();
        dictionaryLoaded = false;
        ioExecutor = Executors.newSingleThreadExecutor();
        // Assigned as the constructor's last step, so code on this thread that reaches the service
        // through imeInstance finds every table already filled in. Being static, it holds
        // whichever instance was constructed most recently.
        // Tables that no code reads stay unset.
        keyCodesPrimary = keyCodesE = modeKeyIds = keyboardIds = vowelKeys = finalKeys = null;
        normalBackgroundIds = keyPairMap = touchSlopMap = keyLabelIds = emojiLayoutIds = numberLayoutIds = null;
        symbolLayoutIds = spellKeyCodes = dotKeyCodes = digitKeyCodes = popupIds = shiftKeyCodes = null;
        iconPadding = hintIds = altKeyCodes = keyHeights = keyIcons = keyCodesSecondary = null;
        fallbackLayoutIds = secondaryKeys = auxiliaryKeys = keyBackgrounds = fixedKeyCodes = reservedKeyCodes = null;
        keyTexts = keyTexts1 = keyTexts2 = keyTexts3 = fontPreviews = null;
        imeInstance = this;
    }

    /**
     * Sizes the keyboard from the saved height for the current orientation. When none is saved
     * (-1), it uses a share of the screen: a third in portrait, a half in landscape. On a 2400 px
     * portrait screen with no saved height, the keyboard gets 800 px and keyboardBottomThreshold
     * 800 + 240 = 1040. It resizes containers inside inputView, so the view must be inflated
     * first.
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
                // Only the landscape default is recorded in AppSettings.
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
        // Grid heights subtract this and add extraHeight. At density 2.0 that gives 800 - 80 + 6 =
        // 726 px for an 800 px keyboard.
        headerHeight = AppSettings.dpToPx(this, 40);
        suggestionsEnabled = true;
        // Replaces the starting value of 6 px with 3 dp.
        extraHeight = AppSettings.dpToPx(this, 3.0F);
    }

    /**
     * Returns the jamo offset that two keys combine into, or 0 when they don't combine. x names
     * the slot of composeFlags that holds the first key: 2 (the vowel) uses the vowel table, and 0
     * or 4 (initial or final consonant) use the consonant table. For example, composeFlags[0] = 0
     * with y = 20 gives 2, which callers add to 12593 or store as a combined index.
     */
    private int mapKeyPair(int x, int y) {
        int idx = 0;
        if (x == 2) {
            // Combined vowels come out between 39 and 49, at or above 30 like single vowels, so
            // the syllable formula's (vowel - 30) * 28 works on them.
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

    private void setupButtonListeners() {
        // The back icon and btnDelete both send -5000, which onKey treats as leaving a panel:
        // symbolMode off, the grid removed and the letter layout reloaded.
        // updateButtonBackgrounds(0, 0) highlights the first tab again.
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings.panelActive = false;
                suggestionFrame.setVisibility(View.GONE);
                cursorMode = false;
                updateButtonBackgrounds(0, 0);
                // The code array is twelve -1 fillers; onKey does not read it for this code.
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

        // deleteLastCharacter runs on each click that RepeatingClickListener fires; 400 and 100
        // are passed to that listener.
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
                // Tags are Strings holding the tab index, 0 to 4. A missing or non-number tag
                // throws here.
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
                // Clears gridItems, highlights the emoji tab, builds the emoji grid and shows it
                // in place of the keys. setupEmojiGrid also removes the old grid, and it builds a
                // new GridView, so addView finds it without a parent.
                int g = 0;
                gridItems = null;
                gridItems = new ArrayList();
                keyboardContainer.removeView(emojiGrid);
                updateButtonBackgrounds(Integer.parseInt((String) view.getTag()), g);
                setupEmojiGrid();
                keyboardContainer.addView(emojiGrid);
                keyboardView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends a down event and then an up event for one key code. composeJamo uses it with 67,
     * KeyEvent.KEYCODE_DEL, to delete the character before the cursor.
     */
    private void sendKeyPress(int p1) {
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, p1));
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, p1));
    }

    /**
     * Builds and shows a layout from the three values, which go straight to ScaledKeyboard, and
     * raises AppSettings.keyboardReady and isTransliterating.
     */
    private void setKeyboardLayout(int mode, int switcher, int shiftIndex) {
        AppSettings.keyboardReady = true;
        isTransliterating = true;
        if (keyboardView != null) {
            // A new ScaledKeyboard is built on every call. Icons are updated after setKeyboard so
            // they apply to the new layout, then all keys are redrawn.
            currentKeyboard = new ScaledKeyboard(this, mode, switcher, shiftIndex);
            keyboardView.setKeyboard(currentKeyboard);
            updateKeyIcons(false);
            keyboardView.invalidateAllKeys();
        } else {
            Log.e("KeyboardInit", "KeyboardView (kv) is null. Cannot set keyboard layout.");
        }
    }

    /**
     * Runs on backgroundExecutor. dictionaryLoaded turns true only if loadFile returns. On
     * IOException it stays false, and spellCheckAsync and the suggestion click then skip next-word
     * lookups.
     */
    private void loadPredictionDictionary() {
        try {
            keyboardHelper.loadFile("prediction.txt");
            dictionaryLoaded = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Completion listener. Each key press makes a new MediaPlayer, and reset then release frees it
     * after its one clip.
     */
    private static void releasePlayer(MediaPlayer player) {
        player.reset();
        player.release();
    }

    /**
     * Called by handleTextExtraction with the char before the cursor, and it performs the delete.
     * A surrogate pair is removed as two chars and ends the call. Korean layouts 22 and 23 undo
     * one composition step. Other layouts delete one char and rework currentWord from up to 100
     * chars before the cursor.
     */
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
                // A low surrogate lands in this branch: it is defined but is not a letter, digit,
                // control or high surrogate. Reading two chars back finds the high surrogate that
                // starts the pair, so an emoji is deleted whole.
                CharSequence before = ic.getTextBeforeCursor(2, 0);
                if (Character.isHighSurrogate(before != null && before.length() >= 2 ? before.charAt(0) : ' ')) {
                    Log.d("main", "isEmoji");
                    ic.deleteSurroundingText(2, 0);
                    return;
                }
            }
            String word;
            // composeJamo(-2, 0) steps the Hangul composition back by one jamo instead of deleting
            // a whole character.
            if (AppSettings.layoutIndex == 22 || AppSettings.layoutIndex == 23) {
                composeJamo(-2, 0);
                CharSequence fullText = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
                if (fullText != null) {
                    word = fullText.toString().trim();
                } else {
                    word = "";
                }
                requestSuggestions();
            } else {
                // The char is deleted before the text is read again, so word holds the text after
                // the deletion.
                ic.deleteSurroundingText(1, 0);
                CharSequence recentText = ic.getTextBeforeCursor(100, 0);
                if (recentText != null) {
                    word = recentText.toString().trim();
                } else {
                    word = "";
                }
                Log.e("====", "onKey: " + word.length());
                // Example: if the delete leaves hell, there is no space, so currentWord becomes
                // hel, the text minus its last char. With a space, currentWord is the whole
                // trimmed text, such as good mor.
                if (word.length() > 1 && AppSettings.predictionEnabled) {
                    if (word.contains(" ")) {
                        currentWord = word.trim();
                    } else {
                        currentWord = word.substring(0, word.length() - 1);
                    }
                    requestSuggestions();
                }

                int imeKeyFlags = getCurrentInputEditorInfo().imeOptions;
                // 0x40000000 is IME_FLAG_NO_ENTER_ACTION and 0xff covers the action bits. Values 2
                // to 6 are the Go, Search, Send, Next and Done actions. With the flag set, the
                // value is far above 6, so the field counts as accepting new lines.
                int modifiedSettings = imeKeyFlags & 0x400000ff;
                boolean isNewLinesSupported = modifiedSettings != 2 && modifiedSettings != 3 && modifiedSettings != 4
                        && modifiedSettings != 5 && modifiedSettings != 6;
                if (!this.inputDisabled && isNewLinesSupported && !this.isTransliterating) {
                    if (AppSettings.autoCapsEnabled) {
                        // text is the field's extracted text from before the delete; an empty
                        // field turns shift on.
                        this.handleEmptyText(text.text.toString(), primaryCode);
                    }
                }
            }
        } catch (Exception e) {
            // On any failure, the pending correction text stands in as the current word.
            currentWord = pendingText;
            Log.e("KeyboardError", "checkCharacterType failed", e);
        }
    }

    /**
     * Error listener. Returning true marks the error as handled, so MediaPlayer does not also call
     * the completion listener and release the player a second time.
     */
    private static boolean releasePlayerOnError(MediaPlayer player, int what, int extra) {
        player.reset();
        player.release();
        return true;
    }

    /**
     * Empties and hides the template grid container, but only when it is showing.
     */
    private void clearCandidateView() {
        if (this.candidateContainer != null && this.candidateContainer.getVisibility() == View.VISIBLE) {
            this.candidateContainer.removeAllViews();
            this.candidateContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on its own thread for each key press. index picks one of the 29 clips in selectedKeys,
     * so it must be 0 to 28. MediaPlayer.create returns null when the clip can't be prepared, and
     * then nothing plays. Otherwise the player releases itself on completion or error, or at once
     * if start throws.
     */
    private void playKeySound(final int primaryCode) {
        MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), this.selectedKeys[primaryCode]);
        if (mediaPlayer == null) {
            return;
        }
        // At the volume chosen on the sound settings screen (0 to 1).
        mediaPlayer.setVolume(AppSettings.soundLevel, AppSettings.soundLevel);
        mediaPlayer.setOnCompletionListener(mp -> releasePlayer(mp));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> releasePlayerOnError(mp, what, extra));
        try {
            mediaPlayer.start();
        } catch (Exception ex) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

    /**
     * Clears every composition value. The slot arrays are static, so this also clears them for any
     * other instance.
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
     * Runs on the UI thread via uiHandler. A list is shown in bottomPanel; null or empty input hides
     * bottomPanel and shows the empty state, and isSuggesting is cleared either way.
     */
    private void showSuggestions(List suggestions) {
        if (suggestions != null && !suggestions.isEmpty()) {
            ArrayList<String> sugList = suggestions instanceof ArrayList ? (ArrayList<String>) suggestions
                    : new ArrayList<>(suggestions);
            suggestionStrip.setAdapter(AppSettings.createSuggestionAdapter(this, sugList, cursorOffset, suggestionStrip.getWidth()));
            bottomPanel.setVisibility(View.VISIBLE);
            defaultPanel.setVisibility(View.GONE);
        } else {
            bottomPanel.setVisibility(View.GONE);
            defaultPanel.setVisibility(View.VISIBLE);
        }
        isSuggesting = false;
    }

    /**
     * Runs on spellExecutor. It takes the last space-separated word of the text and scores each
     * following word from keyboardHelper by its bigram count. It then ranks them with
     * SuggestionRanker and, with auto-correct on, puts each replacement right after its original.
     * A blank text gives one empty word, which is looked up as it is.
     */
    private void computeSuggestions(final String currentText) {
        List<String> richSuggestions = null;
        try {
            String text = currentText;
            String[] parts = text.trim().split(" ");
            if (parts.length < 1) {
                return;
            }
            String lastTyped = parts[parts.length - 1];
            HashSet<String> sugList = keyboardHelper.getFollowingWords(lastTyped);
            if (sugList == null || sugList.isEmpty()) {
                return;
            }
            List<String> candidates = new ArrayList<>(sugList.size());
            List<Integer> distances = new ArrayList<>(sugList.size());
            Map<String, Integer> combination = new HashMap<>(sugList.size());
            for (String candidate : sugList) {
                int dist = keyboardHelper.getBigramCount(lastTyped, candidate);
                candidates.add(candidate);
                distances.add(dist);
                // The -s- entry is left out of the ranking.
                if (!"-s-".equals(candidate)) {
                    combination.put(candidate, dist);
                }
            }
            richSuggestions = SuggestionRanker.rank(combination);
            EnvMyKeyboardView kbd = keyboardView;
            if (kbd != null && AppSettings.isAutoCorrectEnabled() && richSuggestions != null && !richSuggestions.isEmpty()) {
                int i = 0;
                int count = AutoCorrectPairs.words.size();
                while (i < count) {
                    String original = (String) AutoCorrectPairs.words.get(i);
                    String upper = (String) AutoCorrectPairs.replacements.get(i);
                    // Looks for the original as stored, then lower-cased. Example: [a, teh, b]
                    // with the pair teh and the becomes [a, teh, the, b]. The pair is skipped when
                    // its replacement is already listed.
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
        } finally {
            // The early returns end here too, so the empty state is shown and isSuggesting cleared.
            final List<String> result = richSuggestions;
            uiHandler.post(() -> showSuggestions(result));
        }
    }

    private void restoreInputState(View queryTextView) {
        isTransliterating = false;
        suggestionList = queryTextView.findViewById(ViewIds.lstSuggestions);
        AppSettings.suggestionAdapter = new DictionaryAdapter(this, AppSettings.selectedLanguages);
        DictionaryAdapter sugAdapter = AppSettings.suggestionAdapter;
        if (sugAdapter != null) {
            suggestionList.setAdapter(sugAdapter);
        }
        try {
            if (this.inputDisabled) {
                autoCommitPending = true;
                autoCapitalize = true;
            } else {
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
            if (!this.inputDisabled) {
                autoCommitPending = true;
                this.autoCapitalize = false;
                this.refreshKeyboardKeys();
            }
        }
    }

    private void loadUserDictionary() {
        try {
            String dictFileStr = AppSettings.selectedLanguageName;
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

        this.backgroundExecutor.execute(() -> this.loadPredictionDictionary());
    }

    private CandidateStripView.CandidateSelectListener createCandidateSelectListener() {
        return new CandidateStripView.CandidateSelectListener() {
            @Override
            public void onCandidateSelected(Style candidate, int positon) {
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

    public static void commitSuggestion(String suggestion) {
        if (defaultPanel.getVisibility() == View.GONE) {
            bottomPanel.setVisibility(View.GONE);
            defaultPanel.setVisibility(View.VISIBLE);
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
            typeface = Typeface.createFromAsset(EnvMyApplication.getContext().getAssets(), AppSettings.fontAssets[1]);
        }
        SpannableString spannedSuggestion = TypefaceUtils.applyTypeface(EnvMyApplication.getContext(), suggestion, typeface);
        EnvSimpleGreenIME.imeInstance.getCurrentInputConnection().commitText(TextUtils.concat(spannedSuggestion, " "), 1);
        if (!currentText.contains(EnvSimpleGreenIME.imeInstance.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text))
            currentText = (String) EnvSimpleGreenIME.imeInstance.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;

        suggestionFrame.setVisibility(View.GONE);
    }

    private void playKeyClick(int idx) {
        if (!AppSettings.soundEnabled) {
            return;
        }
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
        if (text.length() <= 0 && AppSettings.shouldAutoShift()) {
            autoCommitPending = true;
            autoCapitalize = false;
            AppSettings.shiftOn = true;
            keyboardView.setShifted(true);
            keyboardView.invalidate();
        }
    }

    private void handleTransliteration(int primaryCode, InputConnection ic) {
        try {
            if (AppSettings.layoutIndex == 0 && AppSettings.transliterationEnabled) {
                switch (currentLayout) {
                    case 0:
                        if (primaryCode != 32 || ic == null) break;
                        // The word is everything after the last space before the cursor. The word is
                        // deleted, so "namaste" removes 7 chars before the task gets it; the task
                        // commits it converted, followed by the space.
                        lastTextBeforeCursor = "" + ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
                        String word = lastTextBeforeCursor.substring(lastTextBeforeCursor.lastIndexOf(" ") + 1);
                        lastWord = word;
                        ic.deleteSurroundingText(word.length(), 0);
                        ioExecutor.submit(new TransliterationTask(lastWord, ic));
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

    /**
     * Refreshes keyboard and notifies the KeyboardView to redraw the keys.
     */
    public void refreshKeyboard() {
        updateKeyIcons(false);

        if (keyboardView != null) {
            keyboardView.invalidateAllKeys();
        }
    }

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

        isSuggesting = true;

        // Execute spell check in background thread
        spellExecutor.execute(() -> computeSuggestions(word));
    }

    /**
     * Clears UI elements such as key preview and key popup.
     */
    private void resetKeyboardViews() {
        if (keyboardView != null) {
            keyboardView.hidePreview();
            keyboardView.hidePopup();
        }
    }

    /**
     * Updates the internal flag based on the currently selected entry.
     */
    private void updateSuggestionFlag(int index) {
        // Check if the index is valid
        if (index < 0 || index >= languageList.size()) {
            hasPendingClear = false;
            return;
        }

        Style suggestion = (Style) languageList.get(index);
        hasPendingClear = suggestion.getFlag();
    }

    /**
     * Loads the primary language keyboard layout based on current settings.
     */
    private void loadLanguageKeyboard() {
        // AppSettings.keyboardMode must be a valid index into ResourceIds.symbolLayoutIds.
        currentKeyboard = new ScaledKeyboard(
                this,
                ResourceIds.symbolLayoutIds[AppSettings.keyboardMode],
                keyboardWidth,
                1
        );
        keyboardView.setKeyboard(currentKeyboard);
    }

    private void resetShiftState() {
        refreshKeyboardKeys();
        isShifted = true;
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
        if (index >= 0 && index < languageList.size()) {
            Style suggestion = (Style) languageList.get(languageIndex);
            if (suggestion != null) {
                CharSequence beforeCursor;
                if (!suggestion.needsContext() || (beforeCursor = input.getTextBeforeCursor(5, 0)) == null) {
                    beforeCursor = "";
                }
                word = suggestion.apply(word, beforeCursor);
                if (word == null) {
                    word = "";
                }
            }
        }

        // Commit the finalized word to the input connection
        input.commitText(word, 1);

        // Move the cursor back over the committed text when the flag is set (reversed styles), so
        // the next letter goes in front of it
        if (hasPendingClear) {
            CharSequence textBeforeSelection = input.getTextBeforeCursor(Integer.MAX_VALUE, 0);
            if (textBeforeSelection != null) {
                int cursor = textBeforeSelection.length();
                // Math.max keeps the cursor from going below 0 when fewer characters precede it
                // than the word holds.
                input.setSelection(Math.max(0, cursor - word.length()), Math.max(0, cursor - word.length()));
            }
        }
    }

    private void initSuggestionViews() {
        // Initialize container for candidate suggestion rows
        bottomPanel = inputView.findViewById(ViewIds.candidateContainerId);

        // Initialize the horizontal list for suggestions
        suggestionStrip = inputView.findViewById(ViewIds.suggestionListId);
        suggestionStrip.setVisibility(View.VISIBLE);

        // Apply divider styling if enabled in settings
        Drawable divider = getResources().getDrawable(DrawableIds.dividerDrawable);
        if (AppSettings.showDividers) {
            suggestionStrip.setDivider(divider);
        }
        suggestionStrip.setDividerWidth(2);

        // Set item click listener for suggestions
        suggestionStrip.setOnItemClickListener(suggestionClickListener);
    }

    private void requestSuggestions() {
        try {
            if (AppSettings.isLanguageMode() && imeActionFlag && AppSettings.altLabelsEnabled) {
                // Convert the styled characters of the current word back to plain characters
                char[] wordChars = currentWord.toCharArray();
                currentWord = "";

                for (int i = 0; i < wordChars.length; i++) {
                    String charAsString = "" + wordChars[i];

                    // Iterate through charMap to find a matching key
                    for (Map.Entry entry : KeyboardFontHolder.fontCharMap.entrySet()) {
                        if (charAsString.equals(entry.getValue())) {
                            currentWord = currentWord + (char) ((Integer) entry.getKey()).intValue();
                            break;
                        }
                    }
                }

                try {
                    if (AppSettings.spellCheckEnabled) {
                        int mode = AppSettings.layoutIndex;
                        if (mode != 0 && mode != 1 && mode != 2) {
                            return;
                        }
                        if ((!AppSettings.altLabelsEnabled || isSupportedMode()) && AppSettings.spellCheckEnabled) {
                            spellCheckerSession.getSuggestions(
                                    new TextInfo(currentWord.trim().toLowerCase()),
                                    5
                            );
                        }
                    }
                } catch (Exception ex) {
                    hasPendingCorrection = true;
                }
            } else {
                try {
                    if (AppSettings.spellCheckEnabled) {
                        int mode = AppSettings.layoutIndex;
                        if (mode != 0 && mode != 1 && mode != 2) {
                            return;
                        }
                        if ((!AppSettings.altLabelsEnabled || isSupportedMode()) && AppSettings.spellCheckEnabled) {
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
        currentKeyboard = new ScaledKeyboard(this, layoutResId, keyboardWidth, 1);
        keyboardView.setKeyboard(currentKeyboard);
    }

    /**
     * Returns a localized error message string for the given speech recognizer error code.
     */
    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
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
        currentKeyboard = new ScaledKeyboard(this, ResourceIds.numberPad, keyboardWidth, 0);
        keyboardView.setKeyboard(currentKeyboard);
        isFlagU = true;
        suggestionsEnabled = false;
    }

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
        containerBaseHeight = AppSettings.dpToPx(this, baseHeightDp);

        RelativeLayout container = inputView.findViewById(ViewIds.inputContainerId);

        // Adjust height: base + extra
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = containerBaseHeight + extraHeight;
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
                    if (!AppSettings.altLabelsEnabled) {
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

                requestSuggestions();
            }

        } catch (Exception e) {
            Log.e("KeyboardError", "AutoSpell logic failed", e);
        }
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
            if (inputDisabled) {
                refreshKeyboardKeys();
                autoCapitalize = true;
                isShifted = true;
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
                        isShifted = false;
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
                isShifted = true;
                autoCapitalize = false;
                refreshKeyboardKeys();
            }
        }
    }

    /**
     * Toggles the shift state of the keyboard and updates the key visuals accordingly.
     */
    private void toggleShift() {
        inputDisabled = false;

        // Toggle the isShifted flag
        if (isShifted = !isShifted) {
            refreshKeyboardKeys();
            autoCapitalize = false;
        } else {
            reloadKeyboard();
            autoCapitalize = true;
        }

        if (AppSettings.isAlphabetLayout()) {
            AppSettings.shiftOn = isShifted;
            keyboardView.setShifted(isShifted);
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
        int action = editorInfo.imeOptions & (EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_MASK_ACTION);
        if (action == EditorInfo.IME_ACTION_GO ||
                action == EditorInfo.IME_ACTION_SEARCH ||
                action == EditorInfo.IME_ACTION_SEND) {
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
        containerBaseHeight = AppSettings.dpToPx(this, baseHeightDp);

        // Same sizing as adjustCandidateHeight but applied to the overlay container; both
        // overwrite containerBaseHeight.
        RelativeLayout container = inputView.findViewById(ViewIds.overlayContainerId);

        // Adjust height: base + extra
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = containerBaseHeight + extraHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(params);
    }

    /**
     * Handles a key for Hangul composition; syllables are built as
     * 44032 + initial * 588 + medial * 28 + final.
     */
    private void handleHangulKey(int primaryCode, int[] keyCodes) {
        int charType;
        if (primaryCode >= 97 && primaryCode <= 122) {
            if (!isShifted) {
                charType = letterCodes[primaryCode - 97];
            } else {
                charType = letterCodes[primaryCode - 71];
                keyboardView.setKeyboard(currentKeyboard);
            }
        } else if (primaryCode >= 65 && primaryCode <= 90) {
            // Uppercase A to Z minus 39 land on the same 26 to 51 range as isShifted lowercase, e.g. 'A'
            // (65) gives 26.
            charType = letterCodes[primaryCode - 39];
        } else {
            return;
        }
        // Jamo offsets 30 and up are vowels; the switch below takes the consonants.
        if (charType >= 30) {
            composeVowel(charType);
            return;
        }

        switch (composeState) {
            case 0:
                composeJamo(charType + 12593, 1);
                composeFlags[0] = charType;
                composeIndices[0] = charType;
                composeState = 1;
                break;

            case 1: {
                int next = mapKeyPair(0, charType);
                if (next > 0) {
                    composeFlags[1] = charType;
                    composeIndices[0] = next;
                    composeJamo(12593 + next, 3);
                    composeState = 2;
                } else {
                    composeJamo(composeIndices[0] + 12593, 3);
                    composeJamo(charType + 12593, 2);
                    composeFlags[0] = charType;
                    composeIndices[0] = charType;
                    composeState = 1;
                }
                break;
            }

            case 2: {
                composeJamo(composeIndices[0] + 12593, 3);
                composeFlags[0] = charType;
                composeIndices[0] = charType;
                composeIndices[1] = 0;
                composeJamo(charType + 12593, 2);
                composeState = 1;
                break;
            }

            case 3: {
                composeJamo(composeIndices[1] + 12593, 3);
                composeJamo(charType + 12593, 2);
                composeFlags[0] = charType;
                composeIndices[0] = charType;
                composeIndices[1] = 0;
                composeState = 1;
                break;
            }

            case 4: {
                composeFlags[4] = charType;
                composeIndices[2] = charType;
                char first = choseongIndex[composeIndices[0]];
                char last = jongseongIndex[charType + 1];
                // composeIndices[1] is stored offset by 30, so a stored 30 adds nothing to the
                // medial term; first * 588 uses the char value read from choseongIndex.
                composeJamo(first * 588 + 44032 + (composeIndices[1] - 30) * 28 + last, 3);

                if (last == '\0') {
                    composeFlags[0] = charType;
                    composeFlags[1] = 0;
                    composeFlags[2] = 0;
                    composeFlags[3] = 0;
                    composeFlags[4] = 0;
                    composeIndices[0] = charType;
                    composeIndices[1] = 0;
                    composeIndices[2] = 0;
                    composeJamo(charType + 12593, 2);
                    composeState = 1;
                } else {
                    composeState = 5;
                }
                break;
            }

            case 5: {
                int next = mapKeyPair(4, charType);
                if (next > 0) {
                    composeFlags[5] = charType;
                    composeIndices[2] = next;
                    composeJamo(choseongIndex[composeIndices[0]] * 588 + 44032 + (composeIndices[1] - 30) * 28 + jongseongIndex[next + 1], 3);
                    composeState = 6;
                } else {
                    composeJamo(choseongIndex[composeIndices[0]] * 588 + 44032 + (composeIndices[1] - 30) * 28 + jongseongIndex[composeIndices[2] + 1], 3);

                    composeFlags[0] = charType;
                    composeFlags[1] = 0;
                    composeFlags[2] = 0;
                    composeFlags[3] = 0;
                    composeFlags[4] = 0;
                    composeIndices[0] = charType;
                    composeIndices[1] = 0;
                    composeIndices[2] = 0;
                    composeJamo(charType + 12593, 2);
                    composeState = 1;
                }
                break;
            }

            case 6: {
                composeJamo(choseongIndex[composeIndices[0]] * 588 + 44032 + (composeIndices[1] - 30) * 28 + jongseongIndex[composeIndices[2] + 1], 3);

                composeFlags[0] = charType;
                composeFlags[1] = 0;
                composeFlags[2] = 0;
                composeFlags[3] = 0;
                composeFlags[4] = 0;
                composeIndices[0] = charType;
                composeIndices[1] = 0;
                composeIndices[2] = 0;
                composeJamo(charType + 12593, 2);
                composeState = 1;
                break;
            }

            default:
                break;
        }
    }

    /**
     * A vowel key: it joins the initial consonant, takes over the last final consonant into a new
     * syllable, pairs with the vowel before it (such as ㅗ + ㅏ), or starts a lone vowel (state 3).
     */
    private void composeVowel(int vowel) {
        switch (composeState) {
            case 1:
                composeSyllable(composeIndices[0], vowel, 3);
                return;
            case 2:
                composeJamo(composeFlags[0] + 12593, 3);
                composeSyllable(composeFlags[1], vowel, 2);
                return;
            case 5:
            case 6: {
                int moved = composeState == 5 ? composeFlags[4] : composeFlags[5];
                int kept = composeState == 5 ? 0 : jongseongIndex[composeFlags[4] + 1];
                composeJamo(choseongIndex[composeIndices[0]] * 588 + 44032 + (composeIndices[1] - 30) * 28 + kept, 3);
                composeSyllable(moved, vowel, 2);
                return;
            }
            default: {
                int pair = composeState > 0 && composeFlags[3] == 0 ? mapKeyPair(2, vowel) : 0;
                if (pair > 0) {
                    composeFlags[3] = vowel;
                    composeIndices[1] = pair;
                    composeJamo(composeState == 3 ? pair + 12593
                            : choseongIndex[composeIndices[0]] * 588 + 44032 + (pair - 30) * 28, 3);
                } else {
                    Arrays.fill(composeFlags, 0);
                    Arrays.fill(composeIndices, 0);
                    composeFlags[2] = composeIndices[1] = vowel;
                    composeJamo(vowel + 12593, 2);
                    composeState = 3;
                }
            }
        }
    }

    /**
     * Writes an initial consonant and a vowel as one syllable with no final, in place (mode 3) or
     * as a new syllable (mode 2), and moves to state 4.
     */
    private void composeSyllable(int initial, int vowel, int mode) {
        Arrays.fill(composeFlags, 0);
        composeIndices[2] = 0;
        composeFlags[0] = composeIndices[0] = initial;
        composeFlags[2] = composeIndices[1] = vowel;
        composeJamo(choseongIndex[initial] * 588 + 44032 + (vowel - 30) * 28, mode);
        composeState = 4;
    }

    private void applyInputType(EditorInfo editorInfo) {
        // Get raw input type, variation, and class from EditorInfo
        int inputType = editorInfo.inputType;
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        int type = inputType & InputType.TYPE_MASK_CLASS;

        // Handle based on input class
        switch (type) {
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


    private void handleTextExtraction(InputConnection connection, ExtractedText extracted) {
        try {
            cursorPosition = 0;
             CharSequence beforeCursor = connection.getTextBeforeCursor(1, 0);
             char lastChar = (beforeCursor == null || beforeCursor.length() <= 0) ? ' ' : beforeCursor.charAt(0);
            Log.e("crlog", "onKey: " + beforeCursor);

            if (!correctionMade) {
                autoSpaceInserted = true;
                CharSequence textBeforeCursor = connection.getTextBeforeCursor(100, 0);
                if (textBeforeCursor != null) {
                    currentText2 = textBeforeCursor.toString();
                }
                correctionMade = true;

            }

            if (suggestionAdapter != null && suggestionFrame.getVisibility() == View.VISIBLE && currentText.length() > 0) {
                filterList.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.GONE);
                currentText = currentText.substring(0, currentText.length() - 1);
                suggestionAdapter.getFilter().filter(getCurrentSentence());
            }


            handleCharacterInput(connection, lastChar,extracted);

        } catch (Exception e) {
            Log.e("KeyboardError", "PostTextExtraction logic failed", e);
        }
    }


    private void disableShift() {
        inTextMode = false;
        reloadKeyboard();


        if (AppSettings.isAlphabetLayout()) {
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
        if (AppSettings.isAlphabetLayout()) {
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
        } else if (primaryCode == 32 && AppSettings.layoutIndex == 0) {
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
            if (composingBuffer.length() > 0) {
                composingBuffer.setLength(0);
                InputConnection ic = getCurrentInputConnection();
                ic.finishComposingText();
            }
            composingBuffer.append((char) keyCode);
            InputConnection ic = getCurrentInputConnection();
            ic.setComposingText(composingBuffer, 1);
        } else if (mode == 3) {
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
                sendKeyPress(67);
                resetKeyState();
            } else if (keyCode == -2) {
                switch (composeState) {
                    case 0:
                        sendKeyPress(67);
                        return;
                    case 1: {
                        composingBuffer.setLength(0);
                        InputConnection ic = getCurrentInputConnection();
                        ic.commitText("", 0);
                        resetKeyState();
                        composeState = 0;
                        return;
                    }
                    case 2: {
                        int[] flags = composeFlags;
                        composeJamo(flags[0] + 12593, 3);
                        flags[1] = 0;
                        composeIndices[0] = flags[0];
                        composeState = 1;
                        return;
                    }
                    case 3: {
                        int[] flags = composeFlags;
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
                        composeState = 3;
                        return;
                    }
                    case 4: {
                        int[] flags = composeFlags;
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
                        composeJamo((choseongIndex[indices[0]] * 588) + 44032 + ((medial - 30) * 28) + jongseongIndex[indices[2]], 3);
                        return;
                    }
                    case 5: {
                        int[] indices = composeIndices;
                        indices[2] = 0;
                        composeFlags[4] = 0;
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
                        composeJamo((choseongIndex[indices[0]] * 588) + 44032 + ((indices[1] - 30) * 28) + jongseongIndex[finalIndex + 1], 3);
                        composeState = 5;
                        return;
                    }
                    default:
                        return;
                }
            } else if (keyCode == -3) {
                int len = composingBuffer.length();
                if (len > 1) {
                    composingBuffer.delete(len - 1, len);
                }
            }
        }
    }


    private void hideIfVisible(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }


    private void setupViews(View rootView) {


        this.filterLayout = inputView.findViewById(ViewIds.filterLayout);
        this.filterList = inputView.findViewById(ViewIds.filterList);

        inputView.findViewById(ViewIds.addTemplateButton).setOnClickListener(view -> {
            if (defaultPanel.getVisibility() == View.GONE) {
                bottomPanel.setVisibility(View.GONE);
                this.suggestions = null;
                this.suggestions = new ArrayList<>();
                this.suggestionStrip.setAdapter(AppSettings.createSuggestionAdapter(this, this.suggestions, this.cursorOffset, this.suggestionStrip.getWidth()));
                defaultPanel.setVisibility(View.VISIBLE);
            }
            if (currentText.startsWith(" ")) {
                currentText = currentText.substring(1);
            }

            imeInstance.getCurrentInputConnection().deleteSurroundingText(currentText.length(), 0);
            this.prefsEditor = this.prefs.edit();
             String currentSentence = getCurrentSentence();
            if (!currentText.startsWith("?", currentText.length()-1) &&
                    !currentText.startsWith(".",currentText.length()-1)) {
                currentText = currentText + ".";
                currentSentence = currentSentence + ".";
            }

            AppSettings.templates.add(currentSentence.trim());


            HashSet<String> templateSet = new HashSet<>();
            AppSettings.templates.add(currentText);

            isHandwritingEnabled = true;
            suggestionFrame.setVisibility(View.GONE);

            filterList.setVisibility(View.VISIBLE);
            templateSet.addAll(AppSettings.templates);

            this.prefsEditor.putStringSet("templates",templateSet);
            this. prefsEditor.commit();

            this.suggestionAdapter = new FilterableListAdapter(this,AppSettings.templates);
            filterList.setAdapter(this.suggestionAdapter);
            filterList.setTextFilterEnabled(true);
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
        commitCandidates.add((ImageButton) rootView.findViewById(ViewIds.commitButton1));
        commitCandidates.add((ImageButton) rootView.findViewById(ViewIds.commitButton2));
        commitCandidates.add((ImageButton) rootView.findViewById(ViewIds.commitButton3));
        commitCandidates.add((ImageButton) rootView.findViewById(ViewIds.commitButton4));
        commitCandidates.add((ImageButton) rootView.findViewById(ViewIds.commitButton5));
        this.preferenceHelper = VibratorHelper.getInstance(this);
        this. audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

            defaultPanel = inputView.findViewById(ViewIds.defaultPanel);
            this. optionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EnvSimpleGreenIME.this.candidateContainer.removeView(candidateGrid);

                    EnvSimpleGreenIME.this.candidateContainer.removeAllViews();


                    EnvSimpleGreenIME.suggestionFrame.setVisibility(View.GONE);


                    if (!EnvSimpleGreenIME.this.isVoicePanelOpen) {
                        EnvSimpleGreenIME.this.isVoicePanelOpen = true;
                        cursorMode = false;
                        inSelection = true;
                        AppSettings.panelOpen = true;
                        setupTemplateGrid();

                        keyboardView.setVisibility(View.GONE);
                        if (candidateRow.getVisibility() == View.VISIBLE) {
                            candidateRow.setVisibility(View.GONE);
                        }


                        keyboardContainer.removeView(emojiGrid);
                        keyboardContainer.removeView(divider2);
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

                        EnvSimpleGreenIME.this.candidateContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() + extraHeight));

                        if (EnvSimpleGreenIME.this.candidateGrid != null) {
                            candidateContainer.setAnimation(AnimationUtils.loadAnimation(EnvSimpleGreenIME.this, android.R.anim.fade_in));
                            if (EnvSimpleGreenIME.this.candidateContainer != null) {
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
                        keyboardContainer.removeView(divider2);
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
                            AppSettings.keyboardChanged = false;
                            updateKeyboardByMode();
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
        for (int i = 1; i <= 189; i++) {
            this.gridItems.add("p" + i);
        }

        keyboardContainer.removeView(emojiGrid);


        this.emojiGrid = null;
        this.emojiGrid = new GridView(this);
        this.emojiGrid.setNumColumns(8);
        this.emojiGrid.setGravity(Gravity.CENTER);
        this.emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(-1, (keyboardView.getHeight() - headerHeight) + extraHeight));
        this.gridAdapter = new KeyLayout(this, this.gridItems, SymbolTables.symbols, 0);
        this.emojiGrid.setAdapter(this.gridAdapter);
    }

    public void setupKeyboard() {
        try {
            isTransliterating = true;
            AppSettings.panelOpen = true;
            int[] layouts = {XmlIds.keyboard_style_0,
                    -1,
                    XmlIds.keyboard_style_2,
                    XmlIds.keyboard_style_3,
                    XmlIds.keyboard_style_4
            };

            int keyboardLayout = layouts[AppSettings.keyboardMode];

            if (keyboardLayout != -1) {
                currentKeyboard = new ScaledKeyboard(this, keyboardLayout, keyboardWidth, 1);
                keyboardView.setKeyboard(currentKeyboard);
                updateKeyIcons(false);

                keyboardView.invalidateAllKeys();
            } else {
                Log.e("KeyboardSetup", "Invalid language change flag: " + AppSettings.keyboardMode);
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

        this.candidateGrid.setAdapter(new LanguageGridAdapter(this, AppSettings.languageNames, keyboardView.getWidth()));
    }

    public boolean isSupportedMode() {

        int mode = AppSettings.keyboardMode;
        return mode == 0 || mode == 1 || mode == 2 ||
                mode == 4 || mode == 5 || mode == 6 ||
                mode == 7 || mode == 8 || mode == 9;
    }

    public void showChoicePopup() {
        candidateLayout.removeAllViews();
        keyboardView.setVisibility(View.GONE);
        LinearLayout linearLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 6, 0, 0);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(DrawableIds.choice_popup_background);
        linearLayout.setLayoutParams(params);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        grid.setVerticalSpacing(15);
        ArrayList<String> options = new ArrayList<>();
        int languageIndex = AppSettings.layoutIndex;
        if (languageIndex == 0) {
            options.add("1");
            options.add("2");
            options.add("3");
            options.add("4");
            options.add("5");
        } else if (languageIndex != 3 && languageIndex != 13 && languageIndex != 17 && languageIndex != 21
                && languageIndex != 22 && languageIndex != 23 && languageIndex != 27 && languageIndex != 32
                && languageIndex != 37 && languageIndex != 41 && languageIndex != 42 && languageIndex != 43
                && languageIndex != 44 && languageIndex != 45) {
            options.add("1");
            options.add("2");
        } else {
            // These layouts offer a single option only
            options.add("1");
        }
        grid.setAdapter(new TextListAdapter(this, options));
        linearLayout.addView(grid);
        linearLayout.setAnimation(AnimationUtils.loadAnimation(this, AnimationIds.slide_in_right));
        candidateLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() + extraHeight));
        candidateLayout.setBackgroundDrawable(null);
        candidateLayout.setVisibility(View.VISIBLE);
        candidateLayout.addView(linearLayout);
    }

    public void showOptionsMenu() {
        View menuView = getLayoutInflater().inflate(LayoutIds.keyboard_option_layout, null);

        menuView.findViewById(ViewIds.add_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuShown = false;
                Intent advancedIntent = new Intent(EnvSimpleGreenIME.this, EnvActivityDiyCustom.class);
                advancedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                advancedIntent.putExtra("NotificationFlg", false);
                advancedIntent.putExtra("fromkeyboard", true);
                startActivity(advancedIntent);
                candidateLayout.removeAllViews();
            }
        });
        menuView.findViewById(ViewIds.add_fancy_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuShown = false;
                Intent appIntent = new Intent(EnvSimpleGreenIME.this, EnvActivityHome.class);
                appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                appIntent.putExtra("fromkeyboard", true);
                startActivity(appIntent);
                candidateLayout.removeAllViews();
            }
        });
        menuView.findViewById(ViewIds.btn_keyboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboardPanel();
                menuShown = false;
            }
        });
        menuView.findViewById(ViewIds.add_keyboard_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuShown = false;
                Intent intent = new Intent(EnvSimpleGreenIME.this, EnvActivityFontStyleSetting.class);
                fromFontStyleSetting = true;
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("fromkeyboard", true);
                startActivity(intent);
                candidateLayout.removeAllViews();
            }
        });
        menuView.findViewById(ViewIds.add_themes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuShown = false;
                Intent intent = new Intent(EnvSimpleGreenIME.this, EnvActivityGeneralSetting.class);
                fromGeneralSetting = true;
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("fromkeyboard", true);
                startActivity(intent);
                candidateLayout.removeAllViews();
            }
        });
        menuView.findViewById(ViewIds.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuShown = false;
                bottomPanel.setVisibility(View.GONE);
                defaultPanel.setVisibility(View.VISIBLE);
                if (candidateRow.getVisibility() == View.VISIBLE) {
                    candidateRow.setVisibility(View.GONE);
                }
                keyboardContainer.removeView(emojiGrid);
                keyboardContainer.removeView(divider2);
                keyboardContainer.removeView(listView);
                bottomRowLayout.setVisibility(View.GONE);
                candidateLayout.setVisibility(View.GONE);
                candidateContainer.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                // languageIndex must be a valid index into mainLayoutIdsMode0, or this throws.
                currentKeyboard = new ScaledKeyboard(EnvSimpleGreenIME.this, mainLayoutIdsMode0[AppSettings.layoutIndex], keyboardWidth, 1);
                updateKeyIcons(true);
                keyboardView.setKeyboard(currentKeyboard);
                AppSettings.keyboardRestored = true;
                AppSettings.keyboardReloaded = true;
                menuShown = false;
            }
        });
        menuView.findViewById(ViewIds.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoicePopup();
            }
        });
        TextView btnKeyboardStyle = (TextView) menuView.findViewById(ViewIds.btnKeyboardStyle);
        TextView btnExit = (TextView) menuView.findViewById(ViewIds.btnExit);
        TextView btnAddTheme = (TextView) menuView.findViewById(ViewIds.btnAddTheme);
        TextView btnKeyboard = (TextView) menuView.findViewById(ViewIds.btnKeyboard);
        TextView add_fancy_font = (TextView) menuView.findViewById(ViewIds.txtAddFancyFont);
        TextView addstyle = (TextView) menuView.findViewById(ViewIds.txtAddStyle);
        String keyboardStyleText = AppUtils.getLocalizedString(EnvMyApplication.getContext(), StringIds.keyboard_style);
        String exitText = AppUtils.getLocalizedString(EnvMyApplication.getContext(), StringIds.exit);
        String addThemeText = AppUtils.getLocalizedString(EnvMyApplication.getContext(), StringIds.add_theme);
        String keyboardText = AppUtils.getLocalizedString(EnvMyApplication.getContext(), StringIds.keyboard);
        String addFancyFontText = AppUtils.getLocalizedString(EnvMyApplication.getContext(), StringIds.add_other_fancy_font);
        String addStyleText = AppUtils.getLocalizedString(EnvMyApplication.getContext(), StringIds.add_style);
        Log.e("textlog", "addoptionLayout: " + keyboardStyleText);
        btnKeyboardStyle.setText(keyboardStyleText);
        btnExit.setText(exitText);
        btnAddTheme.setText(addThemeText);
        btnKeyboard.setText(keyboardText);
        add_fancy_font.setText(addFancyFontText);
        addstyle.setText(addStyleText);
        markInputViewInactive();
        if (candidateContainer.getVisibility() == View.VISIBLE) {
            candidateContainer.setVisibility(View.GONE);
        }
        candidateContainer.removeAllViews();
        if (candidateRow.getVisibility() == View.VISIBLE) {
            candidateRow.setVisibility(View.GONE);
        }
        keyboardContainer.removeView(emojiGrid);
        bottomRowLayout.setVisibility(View.GONE);
        candidateLayout.setVisibility(View.VISIBLE);
        candidateLayout.removeAllViews();
        candidateLayout.setGravity(Gravity.LEFT);
        candidateLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()));
        candidateLayout.setAnimation(AnimationUtils.loadAnimation(this, AnimationIds.slide_in_right));
        candidateLayout.addView(menuView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        menuShown = true;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void changeLanguage(int number) {

        AppSettings.selectedLangPosition = number;
        prefsEditor = prefs.edit();
        prefsEditor.putInt("SelectChangeLangPosition", AppSettings.selectedLangPosition);
        prefsEditor.putString("selectChangeLangName", AppSettings.selectedLangName);
        try {
            // A language without a code ends in the catch below
            if (AppSettings.selectedLangName != null
                    && ((String) AppSettings.languageCodes.get(AppSettings.selectedLangName)).equals(null)) {
                Toast.makeText(this, "Sorry, This Language Is Not Suported", Toast.LENGTH_SHORT).show();
                AppSettings.languageCode = "en";
            } else {
                AppSettings.languageCode = (String) AppSettings.languageCodes.get(AppSettings.selectedLangName);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Sorry, This Language Is Not Suported", Toast.LENGTH_SHORT).show();
            AppSettings.languageCode = "en";
        }
        prefsEditor.putString("ChangeLangName", AppSettings.languageCode);
        AppSettings.languageChanged = true;
        prefsEditor.apply();
        candidateRow.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardContainer.removeView(emojiGrid);
        bottomRowLayout.setVisibility(View.GONE);
        keyboardView.setAnimation(AnimationUtils.loadAnimation(this, AnimationIds.slide_in_right));
        candidateContainer.removeAllViews();
        candidateContainer.setVisibility(View.GONE);
        isVoicePanelOpen = false;
        try {
            keyboardView.invalidate();
        } catch (Exception ignored) {
        }
    }

    public void commitSymbol(int position) {
        getCurrentInputConnection().commitText(SymbolTables.symbols[position], 1);
    }

    public void commitKaomoji(int position) {
        getCurrentInputConnection().commitText(SymbolTables.kaomojis[position], 1);
    }

    public void commitEmoticon(int position) {
        getCurrentInputConnection().commitText(SymbolTables.emoticons[position], 1);
    }

    public void commitFlag(int position) {
        getCurrentInputConnection().commitText(SymbolTables.flags[position], 1);
    }

    public void commitSpecialText(int position) {
        getCurrentInputConnection().commitText(SymbolTables.specials[position], 1);
    }

    public void updateKeyIcons(boolean hideSpaceIcon) {
        List<Keyboard.Key> keys = currentKeyboard.getKeys();

        Set<Integer> specialKeyCodes = new HashSet<>(Arrays.asList(-978903, -2264, -1, -6003, -5, -4));

        for (Keyboard.Key key : keys) {
            int code = key.codes[0];

            if (specialKeyCodes.contains(code)) {
                key.icon = null;
            } else if (code == 32) {
                key.icon = hideSpaceIcon ? null : key.icon;
            }
        }
    }

    public void deleteLastCharacter() {
        try {
            if (getCurrentInputConnection().getTextBeforeCursor(1, 0) != null) {
                char charBa = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                if (Character.isLetter(charBa)) {
                    Log.d("main", "isLetter");
                } else if (Character.isISOControl(charBa)) {
                    Log.d("main", "isIsoCHar");
                } else if (Character.isDigit(charBa)) {
                    Log.d("main", "isDigit");
                } else if (Character.isHighSurrogate(charBa)) {
                    Log.d("main", "isHigh Surrogate");
                } else if (Character.isDefined(charBa)) {
                    Log.d("main", "isDefined");
                    char charBaFirst = getCurrentInputConnection().getTextBeforeCursor(2, 0).charAt(
                            0);
                    if (Character.isHighSurrogate(charBaFirst)) {
                        // a surrogate pair such as an emoji takes two chars
                        Log.d("main", "isEmoji");
                        getCurrentInputConnection().deleteSurroundingText(2, 0);
                        return;
                    }
                }
            }
            getCurrentInputConnection().deleteSurroundingText(1, 0);

        } catch (Exception e) {
        }

    }

    public AlertDialog buildVoiceInstallDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("Install Google Voice For Voice Translate")
                .setCancelable(false)
                .setPositiveButton("Install Now!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            Intent myIntent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.google.android.googlequicksearchbox"));
                            startActivity(myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        return builder.create();
    }

    public AlertDialog buildPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Enable Micro Permission");
        builder.setTitle("SettingActivity Permissions");

        builder.setPositiveButton("Go To SettingActivity", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings();
            }
        });

        return builder.create();
    }

    public void updateCandidateVisibility() {
        int languageIndex = AppSettings.layoutIndex;
        if (languageIndex != 3 && languageIndex != 13 && languageIndex != 17 && languageIndex != 21
                && languageIndex != 22 && languageIndex != 23 && languageIndex != 27 && languageIndex != 32
                && languageIndex != 37 && languageIndex != 41 && languageIndex != 42 && languageIndex != 43
                && languageIndex != 44 && languageIndex != 45) {
            if (inputView.findViewById(ViewIds.candidates).getVisibility() == View.GONE) {
                inputView.findViewById(ViewIds.candidates).setVisibility(View.VISIBLE);
            }
        } else {
            inputView.findViewById(ViewIds.candidates).setVisibility(View.GONE);
        }

    }

    public void shrinkLevel(final int newLevel, final int targetLevel) {
        repeatLevel -= 100;
        clipDrawable.setLevel(repeatLevel);
        if (repeatLevel >= targetLevel) {
            mainHandler.postDelayed(clearInputTask, 10L);
        } else {
            mainHandler.removeCallbacks(clearInputTask);
            this.lastLevel = targetLevel;
        }

    }

    @Override
    public void onShake(float value) {
        if (!replacementText.equals("")) {
            try {
                CharSequence text = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;
                CharSequence textBeforeCursor;
                if (text.toString().contains(" ")) {
                    textBeforeCursor = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                } else {
                    textBeforeCursor = "";
                }
                getCurrentInputConnection().deleteSurroundingText(text.toString().length(), 0);
                // Unless the whole text is replaced, only the last word gives way
                String replacement;
                if (replaceWholeText) {
                    replacement = replacementText;
                } else if (textBeforeCursor != null && textBeforeCursor.toString().contains(" ")) {
                    replacement = textBeforeCursor.toString().substring(0, textBeforeCursor.toString().lastIndexOf(" "))
                            + " " + replacementText;
                } else {
                    replacement = replacementText;
                }
                commitWord(replacement);
                replaceWholeText = false;
                replacementText = "";
                replacementReady = false;
            } catch (Exception ignored) {
            }
        }
    }

    public void growLevel(final int newLevel, final int targetLevel) {
        repeatLevel += 100;
        clipDrawable.setLevel(repeatLevel);
        if (repeatLevel <= targetLevel) {
            growHandler.postDelayed(autoCapTask, 10L);
        } else {
            growHandler.removeCallbacks(autoCapTask);
            this.lastLevel = targetLevel;
        }

    }

    @Override
    public void onAcceleration(float x, float y, float z) {
    }

    public void switchToDefaultKeyboard() {
        isTransliterating = true;
        AppSettings.altKeyboardActive = true;
        Map<Integer, Integer> layoutMap = new HashMap<>();
        layoutMap.put(0, XmlIds.keyboard_style_0);
        layoutMap.put(2, XmlIds.keyboard_style_2);
        layoutMap.put(3, XmlIds.keyboard_style_3);
        layoutMap.put(4, XmlIds.keyboard_style_4);
        Integer layoutResId = layoutMap.get(AppSettings.keyboardMode);
        currentKeyboard = new ScaledKeyboard(this, layoutResId != null ? layoutResId : XmlIds.keyboard_style_0, keyboardWidth, 1);
        keyboardView.setKeyboard(currentKeyboard);
        updateKeyIcons(false);
        keyboardView.invalidateAllKeys();
        autoCommitPending = false;
    }

    public void loadBackgroundGrid() {
        gridItems = null;
        gridItems = new ArrayList();
        keyboardContainer.removeView(emojiGrid);
        for (int i = 1; i <= 229; i++) {
            String bg = "b" + i;
            gridItems.add(bg);
        }
        emojiGrid = null;
        emojiGrid = new GridView(this);
        emojiGrid.setNumColumns(8);
        emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - headerHeight + extraHeight));
        gridAdapter = new KeyLayout(this, gridItems, SymbolTables.emoticons, 2);
        emojiGrid.setAdapter(gridAdapter);
        keyboardContainer.addView(emojiGrid);
        keyboardView.setVisibility(View.GONE);
    }

    public void loadFrameGrid() {
        gridItems = null;
        gridItems = new ArrayList();
        keyboardContainer.removeView(emojiGrid);
        for (int i = 1; i <= 116; i++) {
            String bg = "f" + i;
            gridItems.add(bg);
        }
        emojiGrid = null;
        emojiGrid = new GridView(this);
        emojiGrid.setNumColumns(8);
        emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - headerHeight + extraHeight));
        gridAdapter = new KeyLayout(this, gridItems, SymbolTables.flags, 1);
        emojiGrid.setAdapter(gridAdapter);
        keyboardContainer.addView(emojiGrid);
        keyboardView.setVisibility(View.GONE);
    }

    public void updateButtonBackgrounds(int selected, int previous) {
        Iterator iterator = commitCandidates.iterator();
        while (iterator.hasNext()) {
            // Every element of commitCandidates must be an ImageButton, or this cast throws.
            View tab = (ImageButton) iterator.next();
            // each tab button carries its index as tag
            int tabIndex = Integer.parseInt((String) tab.getTag());
            if (tabIndex == selected) {
                tab.setBackgroundResource(selectedTabBackgrounds[selected]);
                continue;
            }
            tab.setBackgroundResource(tabBackgrounds[tabIndex]);
        }
    }

    public void switchToAltKeyboard() {
        AppSettings.altKeyboardActive = true;
        isTransliterating = true;
        currentKeyboard = new ScaledKeyboard(this, XmlIds.keyboard_alt, keyboardWidth, 1);
        keyboardView.setKeyboard(currentKeyboard);
        updateKeyIcons(false);
        keyboardView.invalidateAllKeys();
        autoCommitPending = false;
    }


    public void populateSymbolGrid() {

        gridItems = null;
        gridItems = new ArrayList<>();

        keyboardContainer.removeView(emojiGrid);

        for (int ix = 1; ix <= 206; ix++) {
            gridItems.add("s" + ix);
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
                SymbolTables.specials,
                4
        );

        emojiGrid.setAdapter(gridAdapter);
        keyboardContainer.addView(emojiGrid);
        keyboardView.setVisibility(View.GONE);
    }


    public void showKeyboardPanel() {
        updateCandidateVisibility();

        restoreInputState(inputView);

        if (candidateLayout.getVisibility() == View.VISIBLE) {
            candidateLayout.setVisibility(View.GONE);
        }

        if (AppSettings.panelMode == 0) {
            candidateRow.setVisibility(View.VISIBLE);

            candidateRow.setLayoutParams(new RelativeLayout.LayoutParams(
                    -1,
                    keyboardView.getHeight() + extraHeight
            ));

            candidateRow.setAnimation(
                    AnimationUtils.loadAnimation(this, AnimationIds.enterAnim)
            );

            keyboardView.setVisibility(View.GONE);

            keyboardContainer.removeView(emojiGrid);

            bottomRowLayout.setVisibility(View.GONE);
            autoCommitPending = false;

        }
    }

    public void refreshKeyboardKeys() {
        autoCommitPending = false;

        if (symbolMode) {
            currentKeyboard = new ScaledKeyboard(
                    this,
                    ResourceIds.symbolLayoutIdsAlt[AppSettings.keyboardMode],
                    keyboardWidth,
                    0
            );
            keyboardView.setKeyboard(currentKeyboard);

        } else {

            switch (AppSettings.keyboardMode) {
                case 0:
                    currentKeyboard = new ScaledKeyboard(
                            this,
                            altLayoutIdsMode0[AppSettings.layoutIndex],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 1:
                    currentKeyboard = new ScaledKeyboard(
                            this,
                            altLayoutIdsMode1[AppSettings.layoutIndex],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 2:
                    currentKeyboard = new ScaledKeyboard(
                            this,
                            altLayoutIdsMode2[AppSettings.layoutIndex],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 3:
                    currentKeyboard = new ScaledKeyboard(
                            this,
                            altLayoutIdsMode3[AppSettings.layoutIndex],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 4:
                    currentKeyboard = new ScaledKeyboard(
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
            int code = Integer.parseInt(key.codes[0] + "");


            if (code == -978903) {
                key.icon = null;

            } else if (code == -2264) {
                key.icon = null;

            } else if (code == -1) {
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

        keyboardContainer.removeView(emojiGrid);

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
                SymbolTables.kaomojis,
                3
        );

        emojiGrid.setAdapter(gridAdapter);
        keyboardContainer.addView(emojiGrid);
        keyboardView.setVisibility(View.GONE);
    }

    public void setupKeyboardForInput(InputConnection conn) {

        if (conn == null) {
            Log.e("KeyboardSetup", "currentInputConnection is null, skipping keyboard setup.");
            return;
        }

        try {

            AppSettings.inputChanged = true;
            isTransliterating = false;

            // Get keyboard layout resource ID
            int keyboardLayoutId = getKeyCode(AppSettings.keyboardMode, AppSettings.layoutIndex);
            if (keyboardLayoutId == -1) {
                Log.e("KeyboardSetup", "Invalid keyboard layout resource ID.");
                return;
            }

            currentKeyboard = new ScaledKeyboard(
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
        if (AppSettings.altLabelsEnabled) {

            backspaceButton.setVisibility(View.VISIBLE);

        } else {

            backspaceButton.setVisibility(View.GONE);

        }
    }

    public void openAppSettings() {


        Intent intent = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:com.google.android.googlequicksearchbox")
        );

        intent.addCategory("android.intent.category.DEFAULT");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
    }



    public void showToast(String msg, int duration) {
        if (toast != null) toast.cancel();

        if (msg.equalsIgnoreCase("")) {
            if (toast != null) toast.cancel();
            return;
        }

        toast = Toast.makeText(this, msg, duration);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.show();
    }

    public void switchPanel(int i) {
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

    public void onPopupCharCommitted(int n, InputConnection conn) {
        if (conn == null) return;

        Log.e("abslog", "showhintnewkeyboard: " + n);

        if (n == 32) {
            Log.e("abslog", "showhintnewkeyboard: true " + n);

            conn.commitText("", 1);

            bottomPanel.setVisibility(View.VISIBLE);
            defaultPanel.setVisibility(View.GONE);

        }
        {
            currentWord = "";

            CharSequence textBefore = conn.getTextBeforeCursor(100, 0);

            if (textBefore != null) {
                String beforeCursor = textBefore.toString();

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
                    suggestionPicked = false;

                    if (beforeCursor.contains(" ")) {
                        currentWord = beforeCursor.substring(beforeCursor.lastIndexOf(" ") + 1);
                    } else {
                        currentWord = beforeCursor;
                    }

                    currentWord = currentWord.trim();
                    selectedWord = currentWord;

                    if (AppSettings.suggestionsEnabled) {
                        if (isSupportedMode() && AppSettings.altLabelsEnabled) {

                            bottomPanel.setVisibility(View.VISIBLE);
                            defaultPanel.setVisibility(View.GONE);

                        } else if (!isSupportedMode() && AppSettings.altLabelsEnabled) {

                            bottomPanel.setVisibility(View.GONE);
                            defaultPanel.setVisibility(View.VISIBLE);

                        } else {
                            bottomPanel.setVisibility(View.VISIBLE);
                            defaultPanel.setVisibility(View.GONE);
                        }
                    }

                    if (!dictationEnabled && currentWord.length() >= 1) {

                        if (currentWord.length() <= 20) {

                            searching = true;

                            SuggestionTask task = new SuggestionTask();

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
                    // The word is finished, so a shake has no word left to correct.
                    replacementText = "";

                    if (AppSettings.suggestionsEnabled) {
                        bottomPanel.setVisibility(View.VISIBLE);
                        defaultPanel.setVisibility(View.GONE);
                    }

                    if (AppSettings.suggestionsEnabled) {

                        beforeCursor = beforeCursor.trim().toLowerCase();

                        if (beforeCursor.contains(" ")) {
                            currentWord = beforeCursor.substring(beforeCursor.lastIndexOf(" ") + 1);
                        } else {
                            currentWord = beforeCursor;
                        }

                        if (AppSettings.isLanguageMode() && imeActionFlag && AppSettings.altLabelsEnabled) {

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

                            if ((AppSettings.layoutIndex == 0 ||
                                    AppSettings.layoutIndex == 1 ||
                                    AppSettings.layoutIndex == 2)

                                    && !hasPendingCorrection

                                    && !alternativeSuggestions.contains(
                                    currentWord.toLowerCase())

                                    && AppSettings.autoCorrectEnabled

                                    && alternativeSuggestions.size() > 1

                                    && autoSpellEnabled) {

                                getCurrentInputConnection().deleteSurroundingText(currentWord.length() + 1, 0);

                                currentWord = (String) alternativeSuggestions.get(0);
                                String strConverted;

                                // transliteration replacement
                                if (AppSettings.isLanguageMode() && imeActionFlag && AppSettings.altLabelsEnabled) {

                                    char[] chars = currentWord.toCharArray();
                                    int len = chars.length;

                                    String strConvertedTemp = "";
                                    strConverted = "";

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
                                    pendingText = strConvertedTemp;

                                } else {

                                    strConverted = currentWord;

                                    try {

                                        // first character uppercase
                                        if (!conn.getExtractedText(
                                                new ExtractedTextRequest(), 0
                                        ).text.toString().contains(" ")) {

                                            if (AppSettings.autoCapsEnabled) {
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

                                if (pendingText.contains(".")) {
                                    array[0] = strConverted + ".";
                                } else {
                                    array[0] = strConverted;
                                }

                                Log.e("", "showhintnewkeyboard:finalStr " + array[0]);

                                // The space typed after the word was deleted with it, so it goes back.
                                commitWord(array[0] + " ");

                                bottomPanel.setVisibility(View.VISIBLE);
                                defaultPanel.setVisibility(View.GONE);

                                hasPendingCorrection = true;

                                if (!isSupportedMode() && AppSettings.altLabelsEnabled && AppSettings.autoCorrectEnabled) {
                                    currentWord = "";
                                }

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

        if (symbolMode) {
            currentKeyboard = new ScaledKeyboard(
                    this,
                    ResourceIds.symbolLayoutIds[AppSettings.keyboardMode],
                    keyboardWidth,
                    0
            );
            keyboardView.setKeyboard(currentKeyboard);

        } else {

            switch (AppSettings.keyboardMode) {

                case 0:
                    currentKeyboard = new ScaledKeyboard(
                            this,
                            mainLayoutIdsMode0[AppSettings.layoutIndex],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 1:
                    currentKeyboard = new ScaledKeyboard(
                            this,
                            mainLayoutIdsMode1[AppSettings.layoutIndex],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 2:
                    currentKeyboard = new ScaledKeyboard(
                            this,
                            mainLayoutIdsMode2[AppSettings.layoutIndex],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 3:
                    currentKeyboard = new ScaledKeyboard(
                            this,
                            mainLayoutIdsMode3[AppSettings.layoutIndex],
                            keyboardWidth,
                            0
                    );
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case 4:
                    currentKeyboard = new ScaledKeyboard(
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

        prefsEditor.putString("speakLangName", AppSettings.speakLangCode);
        AppSettings.speakEnabled = true;
        prefsEditor.apply();

        candidateRow.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);

        keyboardContainer.removeView(emojiGrid);
        bottomRowLayout.setVisibility(View.GONE);

        keyboardView.setAnimation(
                AnimationUtils.loadAnimation(this, AnimationIds.enterAnim)
        );

        candidateContainer.removeAllViews();
        candidateContainer.setVisibility(View.GONE);
        isVoicePanelOpen = false;

        try {
            keyboardView.invalidate();
        } catch (Exception ignored) {
        }
    }

    public void showSuggestions() {
        if (suggestionAdapter != null &&
                suggestionFrame.getVisibility() == View.VISIBLE) {

            filterLayout.setVisibility(View.VISIBLE);
            filterList.setVisibility(View.GONE);
        }
    }


    public void updateKeyboardByMode() {

        switch (AppSettings.keyboardMode) {

            case 0:
                currentKeyboard = new ScaledKeyboard(
                        this,
                        mainLayoutIdsMode0[AppSettings.layoutIndex],
                        keyboardWidth,
                        0
                );
                break;

            case 1:
                currentKeyboard = new ScaledKeyboard(
                        this,
                        mainLayoutIdsMode1[AppSettings.layoutIndex],
                        keyboardWidth,
                        0
                );
                break;

            case 2:
                currentKeyboard = new ScaledKeyboard(
                        this,
                        mainLayoutIdsMode2[AppSettings.layoutIndex],
                        keyboardWidth,
                        0
                );
                break;

            case 3:
                currentKeyboard = new ScaledKeyboard(
                        this,
                        mainLayoutIdsMode3[AppSettings.layoutIndex],
                        keyboardWidth,
                        0
                );
                break;

            case 4:
                currentKeyboard = new ScaledKeyboard(
                        this,
                        mainLayoutIdsMode4[AppSettings.layoutIndex],
                        keyboardWidth,
                        0
                );
                break;
        }
    }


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
        // Next-word prediction reads its word pairs once per service.
        initPredictionDictionary();
    }

    @Override
    public View onCreateInputView() {
        Log.e("envlog", "onCreateInputView: ");
        AppSettings.isPopupOpen = false;
        cursorPosition = 0;
        this.pendingBlock = false;
        useSetBackground = true;
        if (AppSettings.dictionaryWords.size() < 1) {
            loadUserDictionary();
        }
        // The saved settings are read first, so a saved auto-spell choice decides the session below.
        AppSettings.loadSettings(this);
        if (AppSettings.spellCheckEnabled) {
            try {
                this.spellCheckerSession = ((TextServicesManager) getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE)).newSpellCheckerSession(null, Locale.ENGLISH, this, true);
            } catch (Exception e4) {
                this.hasPendingCorrection = true;
            }
        }
        this.fontHolder = new KeyboardFontHolder();
        this.hasPendingCorrection = false;
        this.pendingBlock = false;
        this.fontHolder.setFont(AppSettings.fontStyle);
        this.inputView = getLayoutInflater().inflate(LayoutIds.input_view, null);
        this.overlayLayout = (RelativeLayout) this.inputView.findViewById(ViewIds.keyboard_container);
        updateKeyboardHeight();
        isFirstRun = true;
        AppSettings.isComposing = false;
        this.cursorMode = false;
        isShifted = false;
        capsLock = false;
        autoSpace = false;
        this.autoCommitPending = false;
        isHandwritingEnabled = false;
        this.autoSpaceInserted = false;
        this.correctionMade = false;
        this.currentText2 = "";
        AppSettings.isFirstKey = true;
        currentText = "";
        this.inSelection = false;

        if (this.prefs == null) {
            SharedPreferences prefs = getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
            this.prefs = prefs;
            prefsEditor = prefs.edit();
        }
        try {
            if (AppSettings.spellCheckEnabled) {
                int spell_auto_int = AppSettings.layoutIndex;
                if (spell_auto_int == 0 || spell_auto_int == 1 || spell_auto_int == 2) {
                    spellCheckerSession.getSuggestions(new TextInfo("hellp"), 5);
                    alternativeSuggestions.clear();
                }
            }
        } catch (Exception e32) {
            hasPendingCorrection = true;
            AppSettings.spellCheckEnabled = false;
            prefsEditor.putBoolean("isAutoSpellEnable", false);
            if (AppSettings.useApply) {
                prefsEditor.apply();
            } else {
                prefsEditor.commit();
            }
            Toast.makeText(this, "Please! Enable Android Spell Checker From Android Setting", Toast.LENGTH_LONG).show();
        }

        AppSettings.onlineThemeSelected = prefs.getBoolean("onlineThemeSelected", false);
        LinearLayout linearLayout = (LinearLayout) this.inputView.findViewById(ViewIds.toolbar);
        this.closeButton = (ImageButton) this.inputView.findViewById(ViewIds.close_button);
        this.closeButton.setOnClickListener(onCloseClickListener);
        this.languageText = (TextView) this.inputView.findViewById(ViewIds.language_text);
        this.languageText.setText(AppSettings.languageName.toUpperCase());
        this.bottomBar = (LinearLayout) this.inputView.findViewById(ViewIds.bottom_bar);
        this.bottomBar.setOnClickListener(this.onCandidateGridClickListener);
        this.clearButton = (ImageButton) this.inputView.findViewById(ViewIds.clear_button);
        this.flagIcon = (ImageView) this.inputView.findViewById(ViewIds.flag_icon);
        this.leftIcon = (ImageView) this.inputView.findViewById(ViewIds.left_icon);
        setupButtonListeners();
        this.homeButton = (ImageView) this.inputView.findViewById(ViewIds.home_button);
        this.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSettings.isPopupOpen = false;
                Intent intent = new Intent(EnvSimpleGreenIME.this, EnvActivityHome.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EnvSimpleGreenIME.this.startActivity(intent);
            }
        });
        this.keyboardButton = (ImageView) this.inputView.findViewById(ViewIds.keyboard_button);
        this.keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSettings.isPopupOpen = false;
                EnvSimpleGreenIME.this.showKeyboardPanel();
                EnvSimpleGreenIME.this.cursorMode = false;
            }
        });
        this.settingsButton = (ImageView) this.inputView.findViewById(ViewIds.settings_button);
        this.settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSettings.isPopupOpen = false;
                Intent intent = new Intent(EnvSimpleGreenIME.this, EnvActivityGeneralSetting.class);
                settingsOpened = true;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                EnvSimpleGreenIME.this.startActivity(intent);
            }
        });
        this.recyclerView = (RecyclerView) this.inputView.findViewById(ViewIds.recycler_view);
        this.rootLayout = (ConstraintLayout) this.inputView.findViewById(ViewIds.root_layout);
        this.candidateAdapter = new CandidateStripView(this.languageList, createCandidateSelectListener());
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1, 0, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.candidateAdapter);
        this.candidateAdapter.setSelectedPosition(languageIndex);
        onSpellFlagChanged(languageIndex == 0);
        this.voiceButton = (ImageButton) this.inputView.findViewById(ViewIds.voice_button);
        this.optionButton = (ImageButton) this.inputView.findViewById(ViewIds.option_button);
        this.logoIcon = (ImageView) this.inputView.findViewById(ViewIds.logo_icon);
        updateKeyboardByMode();

        if (!AppSettings.onlineThemeSelected) {
            prefs.getInt("theme_no", 0);
            AppSettings.folderNumber = prefs.getInt("folderPosition", 0) + 1;
            int position = prefs.getInt("tmpPos", 0);
            Log.e("keylog", "onCreateInputView: i3" + position);
            AppSettings.themePosition = position;
            this.themePosition = position;
            try {
                if (KeyThemeFragment.hasChanged) {
                    sideAltDrawable = getResources().getDrawable(altSideKeyIds[position]);
                    topThirdDrawable = getResources().getDrawable(altTopThirdKeyIds[position]);
                    middleAltDrawable = getResources().getDrawable(altMiddleKeyIds[position]);
                    bottomAltDrawable = getResources().getDrawable(altBottomKeyIds[position]);
                    middleThirdDrawable = getResources().getDrawable(altMiddleThirdKeyIds[position]);
                } else {
                    sideAltDrawable = getResources().getDrawable(this.sideKeyIds[position]);
                    topThirdDrawable = getResources().getDrawable(topThirdKeyIds[position]);
                    middleAltDrawable = getResources().getDrawable(middleKeyIds[position]);
                    bottomAltDrawable = getResources().getDrawable(bottomKeyIds[position]);
                    middleThirdDrawable = getResources().getDrawable(middleThirdKeyIds[position]);
                }

                closeButtonBackground = getResources().getDrawable(closeButtonIds[position]);
                leftIconBackground = getResources().getDrawable(leftIconIds[position]);
                homeButtonBackground = getResources().getDrawable(homeButtonIds[position]);
                keyboardButtonBackground = getResources().getDrawable(keyboardButtonIds[position]);
                settingsButtonBackground = getResources().getDrawable(settingsButtonIds[position]);
                voiceButtonBackground = getResources().getDrawable(voiceButtonIds[position]);
                flagIconBackground = getResources().getDrawable(flagIconIds[position]);
                clearButtonBackground = getResources().getDrawable(clearButtonIds[position]);
                toolbarBackground = getResources().getDrawable(toolbarBackgroundIds[position]);
                toolbarBackground.setAlpha(AppSettings.toolbarAlpha);
            } catch (Exception exception) {
            }
            this.logoIcon.setAlpha(((float) AppSettings.logoAlpha) / 255.0f);
            if (useSetBackground) {
                linearLayout.setBackground(toolbarBackground);
            } else {
                linearLayout.setBackgroundDrawable(toolbarBackground);
            }
            extraKeyCode = textColors[position];
            bgTopAlt = (NinePatchDrawable) getResources().getDrawable(topAltKeyIds[position]);
            bgSideThird = (NinePatchDrawable) getResources().getDrawable(sideThirdKeyIds[position]);
            if (KeyThemeFragment.hasChanged) {
                bgSideAlt = (NinePatchDrawable) getResources().getDrawable(altSideKeyIds[position]);
                bgTopThird = (NinePatchDrawable) getResources().getDrawable(altTopThirdKeyIds[position]);
                bgMiddleAlt = (NinePatchDrawable) getResources().getDrawable(altMiddleKeyIds[position]);
                bgBottomAlt = (NinePatchDrawable) getResources().getDrawable(altBottomKeyIds[position]);
                bgMiddleThird = (NinePatchDrawable) getResources().getDrawable(altMiddleThirdKeyIds[position]);
            } else {
                bgSideAlt = (NinePatchDrawable) getResources().getDrawable(this.sideKeyIds[position]);
                bgTopThird = (NinePatchDrawable) getResources().getDrawable(topThirdKeyIds[position]);
                bgMiddleAlt = (NinePatchDrawable) getResources().getDrawable(middleKeyIds[position]);
                bgBottomAlt = (NinePatchDrawable) getResources().getDrawable(bottomKeyIds[position]);
                bgMiddleThird = (NinePatchDrawable) getResources().getDrawable(middleThirdKeyIds[position]);
            }

            bgBottomThird = (NinePatchDrawable) getResources().getDrawable(bottomThirdKeyIds[position]);
            keyOverlayDrawable = getResources().getDrawable(overlayDrawableIds[position]);
            bgMiddle = (NinePatchDrawable) getResources().getDrawable(DrawableIds.bg_middle);
            bgBottom = (NinePatchDrawable) getResources().getDrawable(DrawableIds.bg_bottom);
            backgroundPatch = (NinePatchDrawable) getResources().getDrawable(DrawableIds.bg_patch);
            bgTop = (NinePatchDrawable) getResources().getDrawable(DrawableIds.bg_top);
            if (position == 0) {
                this.languageText.setTextColor(Color.parseColor("#FFFFFF"));
                this.flagIcon.setBackgroundResource(DrawableIds.flag_light);
            } else if (position == 1) {
                this.languageText.setTextColor(Color.parseColor("#FFFFFF"));
                this.flagIcon.setBackgroundResource(DrawableIds.flag_light);
            } else if (position == 2) {
                this.languageText.setTextColor(Color.parseColor("#FFFFFF"));
                this.flagIcon.setBackgroundResource(DrawableIds.flag_light);
            } else if (position == 3) {
                this.languageText.setTextColor(Color.parseColor("#FFFFFF"));
                this.flagIcon.setBackgroundResource(DrawableIds.flag_light);
            } else if (position == 4) {
                this.languageText.setTextColor(Color.parseColor("#FFFFFF"));
                this.flagIcon.setBackgroundResource(DrawableIds.flag_light);
            } else if (position == 5) {
                this.languageText.setTextColor(Color.parseColor("#25FFFC"));
                this.flagIcon.setBackgroundResource(DrawableIds.flag_aqua);
            } else if (position == 6) {
                this.languageText.setTextColor(Color.parseColor("#000000"));
                this.flagIcon.setBackgroundResource(DrawableIds.flag_dark);
            } else if (position == 7) {
                this.languageText.setTextColor(Color.parseColor("#000000"));
                this.flagIcon.setBackgroundResource(DrawableIds.flag_dark);
            } else if (position == 8) {
                this.languageText.setTextColor(Color.parseColor("#FFFFFF"));
                this.flagIcon.setBackgroundResource(DrawableIds.flag_light);
            } else if (position == 9) {
                this.languageText.setTextColor(Color.parseColor("#FFFFFF"));
                this.flagIcon.setBackgroundResource(DrawableIds.flag_light);
            } else if (position == 10) {
                this.languageText.setTextColor(Color.parseColor("#FFFFFF"));
                this.flagIcon.setBackgroundResource(DrawableIds.flag_light);
            } else if (position == 11) {
                this.languageText.setTextColor(Color.parseColor("#00fffc"));
                this.flagIcon.setBackgroundResource(DrawableIds.flag_aqua);
            } else if (position == 12) {
                this.languageText.setTextColor(Color.parseColor("#FFFFFF"));
                this.flagIcon.setBackgroundResource(DrawableIds.flag_light);
            } else if (position == 13) {
                this.languageText.setTextColor(Color.parseColor("#1DDFD9"));
                this.flagIcon.setBackgroundResource(DrawableIds.flag_teal);
            } else if (position == 14) {
                this.languageText.setTextColor(Color.parseColor("#FFFFFF"));
                this.flagIcon.setBackgroundResource(DrawableIds.flag_light);
            }
            if (AppSettings.isCustomTextColor) {
                this.languageText.setTextColor(AppSettings.customTextColor);
            }

            if (useSetBackground) {
                this.closeButton.setBackground(this.closeButtonBackground);
                this.leftIcon.setBackground(this.leftIconBackground);
                this.homeButton.setBackground(this.homeButtonBackground);
                this.keyboardButton.setBackground(this.keyboardButtonBackground);
                this.settingsButton.setBackground(this.settingsButtonBackground);
                this.voiceButton.setBackground(this.voiceButtonBackground);
                this.clearButton.setBackground(this.clearButtonBackground);
                this.flagIcon.setBackground(this.flagIconBackground);
            } else {
                this.closeButton.setBackgroundDrawable(this.closeButtonBackground);
                this.leftIcon.setBackgroundDrawable(this.leftIconBackground);
                this.homeButton.setBackgroundDrawable(this.homeButtonBackground);
                this.keyboardButton.setBackgroundDrawable(this.keyboardButtonBackground);
                this.settingsButton.setBackgroundDrawable(this.settingsButtonBackground);
                this.voiceButton.setBackgroundDrawable(this.voiceButtonBackground);
                this.clearButton.setBackgroundDrawable(this.clearButtonBackground);
                this.flagIcon.setBackgroundDrawable(this.flagIconBackground);
            }
        } else {
            try {
                int densityDpi = this.getResources().getDisplayMetrics().densityDpi;
            } catch (Exception e) {
                // fall back to the first static theme and rebuild the view
                AppSettings.onlineThemeSelected = false;
                this.prefsEditor.putBoolean("onlineThemeSelected", false);
                AppSettings.saveThemeColor(this, 0);
                AppSettings.saveFontIndex(this, 0);
                this.prefsEditor.putBoolean("isSelectedAll", false);
                this.prefsEditor.putBoolean("staticTheme", true);
                this.prefsEditor.putString("selectedTheme", "staticTheme/static 1.png");
                this.prefsEditor.putString("folderName", "staticTheme");
                this.prefsEditor.putInt("folderPosition", 0);
                this.prefsEditor.putString("packName", this.getPackageName());
                this.prefsEditor.putBoolean("isFirst", false);
                this.prefsEditor.putInt("textColorCode", -1);
                this.prefsEditor.putInt("tmpPos", 0);
                this.prefsEditor.commit();
                this.onCreateInputView();
            }
        }
        voiceButton.setOnClickListener(onSpeakClickListener);
        listeningLayout = (LinearLayout) inputView.findViewById(ViewIds.listening_layout);
        speakHintText = (TextView) inputView.findViewById(ViewIds.speak_hint_text);
        idleLayout = (RelativeLayout) inputView.findViewById(ViewIds.idle_layout);
        statusText = (TextView) inputView.findViewById(ViewIds.status_text);
        micButton = (ImageButton) inputView.findViewById(ViewIds.mic_button);
        micButton.setOnClickListener(onSpeakClickListener);
        backButton = (ImageButton) inputView.findViewById(ViewIds.back_button);
        backButton.setOnClickListener(backListener);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        loadingBar = (ProgressBar) this.inputView.findViewById(ViewIds.loading_bar);
        auxIcon = (ImageView) this.inputView.findViewById(ViewIds.audio_level_icon);
        this.clipDrawable = (ClipDrawable) this.auxIcon.getDrawable();
        this.clipDrawable.setLevel(0);
        boolean isRecognitionAvailable = SpeechRecognizer.isRecognitionAvailable(this.getBaseContext());
        this.recognitionAvailable = isRecognitionAvailable;
        if (isRecognitionAvailable) {
            this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this, ComponentName.unflattenFromString("com.google.android.googlequicksearchbox/com.google.android.voicesearch.serviceapi.GoogleRecognitionService"));
        }
        this.recognitionListener = new SpeechListener();
        this.hostAdapter = new LocalizedStringArrays(this);
        this.fontManager = new FontManager(this);
        this.currentLanguage = this.fontManager.getLanguage();
        this.candidateCommitter = new TextBuffer(this, this.currentLanguage);
        this.bgLayout = (RelativeLayout) inputView.findViewById(ViewIds.bg_layout);
        this.backgroundImage = (ImageView) inputView.findViewById(ViewIds.background_image);
        this.gifImage = (ImageView) inputView.findViewById(ViewIds.gif_image);
        this.keyMap = new HashMap<>();
        this.isListening = false;
        AppSettings.loadKeyboardPrefs(this);
        this.isTyping = false;
        isSuggestionShown = false;
        this.candidateRow = (LinearLayout) inputView.findViewById(ViewIds.candidate_row);
        this.backgroundLayout = (RelativeLayout) inputView.findViewById(ViewIds.background_layout);
        this.keyboardContainer = (RelativeLayout) inputView.findViewById(ViewIds.keyboard_layout);
        keyboardView = (EnvMyKeyboardView) inputView.findViewById(ViewIds.keyboard_view);
        this.bottomRowLayout = (LinearLayout) inputView.findViewById(ViewIds.bottom_row_layout);
        this.setupViews(this.inputView);
        this.applyKeyboardSettings();

        if (AppSettings.gifOn) {
            backgroundImage.setVisibility(View.VISIBLE);
            bgLayout.setVisibility(View.VISIBLE);
            gifImage.setVisibility(View.VISIBLE);
            if (AppSettings.selectedBgPath.startsWith("/storage")) {
                Glide.with(this).asDrawable().load(AppSettings.selectedBgPath).placeholder(DrawableIds.loading_image).into(backgroundImage);
            } else if (AppSettings.selectedBgPath.startsWith("http")) {
                Glide.with(this).asDrawable().load(AppSettings.selectedBgPath).placeholder(DrawableIds.loading_image).into(backgroundImage);
            } else {
                Glide.with(this).asDrawable().load(Uri.parse(AppSettings.selectedBgPath)).placeholder(DrawableIds.loading_image).into(backgroundImage);
            }

            Log.e("logesgi", "isGifApplied: " + AppSettings.selectedGifPath);
            if (AppSettings.selectedGifPath != null && !AppSettings.selectedGifPath.isEmpty()) {
                if (AppSettings.selectedGifPath.startsWith("/storage")) {
                    Glide.with(this).asDrawable().load(AppSettings.selectedGifPath).placeholder(DrawableIds.loading_image).into(gifImage);
                } else if (AppSettings.selectedGifPath.startsWith("http")) {
                    Glide.with(this).load(AppSettings.selectedGifPath).placeholder(DrawableIds.loading_image).into(gifImage);
                } else {
                    Glide.with(this).load(Uri.parse(AppSettings.selectedGifPath)).placeholder(DrawableIds.loading_image).into(gifImage);
                }
            }
            if (AppSettings.selectedGifPath == null || AppSettings.selectedGifPath.isEmpty()) {
                if (this.getResources().getConfiguration().orientation == 1) {
                    if (!AppSettings.portraitBgColorChanged) {
                        File imageFile = new File(getFilesDir(), "keyboard_image.png");
                        Glide.with(this).asBitmap().load(imageFile).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                Log.e("logesgi", "onResourceReady");
                                EnvSimpleGreenIME.this.gifImage.setVisibility(View.VISIBLE);
                                EnvSimpleGreenIME.this.gifImage.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                Log.e("logesgi", "Failed to load image as background");
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                    }
                } else {
                    backgroundLayout.setBackgroundColor(AppSettings.bgColor);
                }
            } else if (!AppSettings.landscapeBgColorChanged) {
                Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
                if (!(bitmap == null)) {
                    backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            } else {
                backgroundLayout.setBackgroundColor(AppSettings.bgColor);
            }
        } else {
            if (AppSettings.bgImageOn) {
                Log.e("logesgi", "isBgApplied: " + AppSettings.selectedBgPath);
                backgroundImage.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.VISIBLE);
                gifImage.setVisibility(View.VISIBLE);

                if (AppSettings.selectedGifPath.startsWith("/storage")) {
                    Glide.with(this).asDrawable().load(AppSettings.selectedGifPath).placeholder(DrawableIds.loading_image).into(gifImage);
                } else if (AppSettings.selectedGifPath.startsWith("http")) {
                    Glide.with(this).load(AppSettings.selectedGifPath).placeholder(DrawableIds.loading_image).into(gifImage);
                } else {
                    Glide.with(this).load(Uri.parse(AppSettings.selectedGifPath)).placeholder(DrawableIds.loading_image).into(gifImage);
                }
                if (AppSettings.selectedBgPath != null && !AppSettings.selectedBgPath.isEmpty()) {
                    if (AppSettings.selectedBgPath.startsWith("/storage")) {
                        Glide.with(this).asDrawable().load(AppSettings.selectedBgPath).placeholder(DrawableIds.loading_image).into(backgroundImage);
                    } else if (AppSettings.selectedBgPath.startsWith("http")) {
                        Glide.with(this).asDrawable().load(AppSettings.selectedBgPath).placeholder(DrawableIds.loading_image).into(backgroundImage);
                    } else {
                        Glide.with(this).asDrawable().load(Uri.parse(AppSettings.selectedBgPath)).placeholder(DrawableIds.loading_image).into(backgroundImage);
                    }
                }
            } else {
                Log.e("logesgi", "else: " + this.getFilesDir().getAbsolutePath());
                backgroundImage.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.VISIBLE);
                gifImage.setVisibility(View.VISIBLE);

                if (this.getResources().getConfiguration().orientation == 1) {
                    if (!AppSettings.portraitBgColorChanged) {
                        Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                        if (!(bitmap == null)) {
                            backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
                        }
                    } else {
                        backgroundLayout.setBackgroundColor(AppSettings.bgColor);
                    }
                } else {
                    if (!AppSettings.landscapeBgColorChanged) {
                        Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
                        if (!(bitmap == null)) {
                            backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
                        }
                    } else {
                        backgroundLayout.setBackgroundColor(AppSettings.bgColor);
                    }
                }
                AppSettings.selectedGifPath = "";
                AppSettings.selectedBgPath = "";
                SharedPreferences.Editor pathsEditor = prefs.edit();
                pathsEditor.putString("SelectedGifPath", "");
                pathsEditor.putString("SelectedBgPath", "");
                pathsEditor.apply();
            }
        }

        for (Keyboard.Key key : currentKeyboard.getKeys()) {
            int primaryCode = key.codes[0];
            if (primaryCode == -978903) {
                key.icon = null;
            } else if (primaryCode == -2264) {
                key.icon = null;
            } else if (primaryCode == -1) {
                key.icon = null;
            } else if (primaryCode == 32) {
                key.icon = null;
            } else if (primaryCode == -6003) {
                key.icon = null;
            } else if (primaryCode == -6002) {
                key.label = key.label;
            } else if (primaryCode == -2831) {
                key.label = key.label;
            } else if (primaryCode == -2830) {
                key.label = key.label;
            } else if (primaryCode == -5) {
                key.icon = null;
            } else if (primaryCode == -4) {
                key.icon = null;
            }
        }

        bgTopAlt.setAlpha(AppSettings.keyAlpha);
        bgSideThird.setAlpha(AppSettings.keyAlpha);
        keyboardView.setOnlineKeyboard(bgTopAlt, bgSideThird, extraKeyCode, bgMiddleThird, bgSideAlt, bgTopThird, bgMiddleAlt, bgBottomAlt, keyOverlayDrawable, bgMiddle, bgBottom, backgroundPatch, bgTop, bgBottomThird);
        keyboardView.setBackgroundDrawable(new BitmapDrawable());
        keyboardView.setKeyboard(currentKeyboard);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.invalidate();
        return this.inputView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ShakeDetector.isRegistered()) {
            ShakeDetector.stop();
        }
        currentText2 = "";
        backgroundExecutor.shutdown();
    }

    @Override
    public boolean onEvaluateInputViewShown() {
        Log.e("logesgi", "onEvaluateInputViewShown: ");
        try {
            if (AppSettings.gifOn) {
                if (inputView != null) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        composingFlag = false;
                        if (AppSettings.portraitBgColorChanged) {
                            backgroundLayout.setBackgroundColor(AppSettings.bgColor);
                        } else {
                            if (AppSettings.selectedGifPath.startsWith("/storage")) {

                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).asDrawable().load(AppSettings.selectedGifPath).placeholder(DrawableIds.loading_image).into(gifImage);
                            } else if (AppSettings.selectedGifPath.startsWith("http")) {

                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).asDrawable().load(AppSettings.selectedGifPath).placeholder(DrawableIds.loading_image).into(gifImage);
                            } else {

                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).asDrawable().load(Uri.parse(AppSettings.selectedGifPath)).placeholder(DrawableIds.loading_image).into(gifImage);
                            }
                        }
                    } else {
                        composingFlag = false;
                        if (AppSettings.landscapeBgColorChanged) {
                            backgroundLayout.setBackgroundColor(AppSettings.bgColor);
                        } else {
                            if (AppSettings.selectedGifPath.startsWith("/storage")) {
                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).asDrawable().load(AppSettings.selectedGifPath).placeholder(DrawableIds.loading_image).into(gifImage);
                            } else if (AppSettings.selectedGifPath.startsWith("http")) {
                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).asDrawable().load(AppSettings.selectedGifPath).placeholder(DrawableIds.loading_image).into(gifImage);
                            } else {
                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).asDrawable().load(Uri.parse(AppSettings.selectedGifPath)).placeholder(DrawableIds.loading_image).into(gifImage);
                            }
                        }
                    }
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        composingFlag = false;
                        if (!AppSettings.portraitBgColorChanged) {
                            Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                            if (bitmap != null) {
                                backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }
                        } else {
                            backgroundLayout.setBackgroundColor(AppSettings.bgColor);

                        }
                    } else {
                        composingFlag = false;
                        if (!AppSettings.landscapeBgColorChanged) {
                            Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
                            if (bitmap != null) {
                                backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }
                        } else {
                            backgroundLayout.setBackgroundColor(AppSettings.bgColor);

                        }
                    }
                }
            } else if (AppSettings.bgImageOn) {
                if (inputView != null) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        composingFlag = false;
                        if (AppSettings.portraitBgColorChanged) {
                            backgroundLayout.setBackgroundColor(AppSettings.bgColor);
                        } else {
                            if (AppSettings.selectedBgPath.startsWith("/storage")) {
                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).load(AppSettings.selectedBgPath).placeholder(DrawableIds.loading_image).into(backgroundImage);
                            } else if (AppSettings.selectedBgPath.startsWith("http")) {
                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).load(AppSettings.selectedBgPath).placeholder(DrawableIds.loading_image).into(backgroundImage);
                            } else {
                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).load(Uri.parse(AppSettings.selectedBgPath)).placeholder(DrawableIds.loading_image).into(backgroundImage);
                            }
                        }
                    } else {
                        composingFlag = false;
                        if (AppSettings.landscapeBgColorChanged) {
                            backgroundLayout.setBackgroundColor(AppSettings.bgColor);
                        } else {
                            if (AppSettings.selectedBgPath.startsWith("/storage")) {
                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).load(AppSettings.selectedBgPath).placeholder(DrawableIds.loading_image).into(backgroundImage);
                            } else if (AppSettings.selectedBgPath.startsWith("http")) {
                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).load(AppSettings.selectedBgPath).placeholder(DrawableIds.loading_image).into(backgroundImage);
                            } else {
                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).load(Uri.parse(AppSettings.selectedBgPath)).placeholder(DrawableIds.loading_image).into(backgroundImage);
                            }
                        }
                    }
                }
            } else {
                if (inputView != null) {
                    Log.e("logesgi", "onEvaluateInputViewShown:else ");
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        composingFlag = false;
                        if (!AppSettings.portraitBgColorChanged) {
                            Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                            if (bitmap != null) {
                                backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }
                        } else {
                            backgroundLayout.setBackgroundColor(AppSettings.bgColor);
                        }
                    } else {
                        composingFlag = false;
                        if (!AppSettings.landscapeBgColorChanged) {
                            Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
                            if (bitmap != null) {
                                backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }
                        } else {
                            backgroundLayout.setBackgroundColor(AppSettings.bgColor);

                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onEvaluateInputViewShown();
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        // A Hangul syllable being composed ends with its field.
        composingBuffer.setLength(0);
        resetKeyState();
    }

    @Override
    public void onGetSuggestions(SuggestionsInfo[] results) {
        alternativeSuggestions.clear();
        for (int i = 0; i < results.length; ++i) {
            final int len = results[i].getSuggestionsCount();
            for (int j = 0; j < len; ++j) {
                new StringBuilder().append(results[i].getSuggestionAt(j)).append(",");
                if (results[i].getSuggestionAt(j).length() > 0) {
                    if (results[i].getSuggestionAt(j) != null) {
                        alternativeSuggestions.add(results[i].getSuggestionAt(j).toLowerCase());
                    }
                }
            }

        }
        // The checker's first correction for the word being typed is what a shake puts in its place.
        replacementText = alternativeSuggestions.isEmpty() ? "" : (String) alternativeSuggestions.get(0);
        replacementReady = !replacementText.isEmpty();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (ShakeDetector.isRegistered()) {
            ShakeDetector.stop();
        }
        pendingKeyText = "";
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Every key of the keyboard and of its panels ends here. -1 shift, -5 delete, -4 enter,
     * -2831 symbol page, -2830 back to letters, -5000 back from a panel; the Korean layouts
     * (22, 23) compose their letters; any other code is a character, committed in the chosen style.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        // The character key a swipe ends on is not typed: onRelease types the swiped word.
        if (ic == null || (AppSettings.swipeWordReady && primaryCode > 0)) {
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            // A second tap within 300 ms locks the capitals until shift is tapped again.
            long now = SystemClock.uptimeMillis();
            if (isShifted && !capsLock && now - lastKeyTime < 300) {
                capsLock = true;
            } else {
                capsLock = false;
                toggleShift();
            }
            lastKeyTime = now;
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_DELETE || primaryCode == -2264) {
            handleDelete(ic);
            return;
        }
        boolean hangul = (AppSettings.layoutIndex == 22 || AppSettings.layoutIndex == 23) && !symbolMode && Character.isLetter(primaryCode);
        if (!hangul && composingBuffer.length() > 0) {
            // Any other key ends the Hangul syllable being composed and keeps it in the field.
            composingBuffer.setLength(0);
            ic.finishComposingText();
            resetKeyState();
        }
        if (primaryCode == Keyboard.KEYCODE_DONE) {
            int action = getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            if (action > EditorInfo.IME_ACTION_NONE && action <= EditorInfo.IME_ACTION_PREVIOUS) {
                ic.performEditorAction(action);
            } else {
                ic.commitText("\n", 1);
            }
            onPopupCharCommitted(10, ic);
            return;
        }
        if (primaryCode == -2831 || primaryCode == -2830 || primaryCode == -5000) {
            symbolMode = primaryCode == -2831;
            keyboardContainer.removeView(emojiGrid);
            keyboardView.setVisibility(View.VISIBLE);
            isShifted = false;
            reloadKeyboard();
            updateKeyIcons(false);
            return;
        }
        if (hangul) {
            handleHangulKey(primaryCode, keyCodes);
        } else if (primaryCode == 32 && AppSettings.layoutIndex == 0 && AppSettings.transliterationEnabled && currentLayout == 0) {
            handleTransliteration(primaryCode, ic);
            return;
        } else {
            handleTransliteration(primaryCode, ic);
            commitWord(String.valueOf((char) primaryCode));
            currentText = currentText + (char) primaryCode;
        }
        onPopupCharCommitted(primaryCode, ic);
        if (isShifted && !capsLock && Character.isLetter(primaryCode)) {
            toggleShift();
        } else if (primaryCode == 32 && AppSettings.autoCapsEnabled && !isShifted) {
            CharSequence before = ic.getTextBeforeCursor(2, 0);
            if (before != null && (before.toString().equals(". ") || before.toString().equals("? ") || before.toString().equals("! "))) {
                toggleShift();
            }
        }
    }

    /** Applies the loaded display settings to the keyboard view. */
    private void applyKeyboardSettings() {
        keyboardView.setPreviewEnabled(false);
        keyboardView.refreshPaints();
    }

    @Override
    public void onPress(int primaryCode) {
        AppSettings.pressedCode = primaryCode;

        if (AppSettings.keyPreviewEnabled && isFirstRun) {
            keyboardView.setPreviewEnabled(false);
            keyboardView.onKeyPressed(primaryCode, getCurrentInputConnection());
        } else {
            keyboardView.setPreviewEnabled(false);
        }

        if (AppSettings.soundEnabled)
            playKeyClick(primaryCode);

        if (AppSettings.vibrationEnabled)
            performPressHaptic();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onRelease(int primaryCode) {
        // The key the finger left the keyboard on: a swiped word ends with it.
        AppSettings.previousCode = primaryCode;
        // Suggestion lookup runs only for a single-pointer swipe, and only while gestureDisabled is
        // false.
        if (!gestureDisabled && (keyboardView.pointerCount == 1 && keyboardView.swipeInProgress)) {
            AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

                WordSuggester wordSuggester;

                @Override
                protected String doInBackground(Void... params) {
                    String firstChar = "" + (char) AppSettings.previousCode;
                    String secondChar = "" + (char) AppSettings.pressedCode;
                    Log.e("envlogtouch", "onPreExecute: inside=str=" + firstChar + " ===str2===" + secondChar);
                    if (AppSettings.swipeWordReady) {
                        EnvSimpleGreenIME.suggestionsEnabled = true;
                        String[] array;
                        Log.e("envlogtouch", "onPreExecute: inside=suggestions=" + AppSettings.getSuggestions(secondChar, firstChar));
                        ArrayList<String> suggestions = AppSettings.getSuggestions(secondChar, firstChar);
                        Log.e("envlogtouch", "onPreExecute: inside=suggestions size=" + suggestions.size());
                        Log.e("envlogtouch", "onPreExecute: inside=suggestions in array=" + new String[suggestions.size()]);
                        array = suggestions.toArray(new String[suggestions.size()]);
                        Log.e("envlogtouch", "onPreExecute: inside=strrrlength=" + array.length);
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
                            // ends in the catch that clears suggestionPending and dictationEnabled.
                            bottomPanel.setVisibility(View.VISIBLE);
                            suggestionStrip.setVisibility(View.VISIBLE);
                            defaultPanel.setVisibility(View.GONE);

                            if (v.length() > 0) {
                                if (AppSettings.showCandidateBar) {
                                    bottomPanel.setVisibility(View.VISIBLE);
                                    defaultPanel.setVisibility(View.GONE);
                                }
                                if (suggestionAdapter != null && suggestionFrame.getVisibility() == View.VISIBLE) {
                                    // currentText gathers each swiped word after a space, but the
                                    // filter is fed getCurrentSentence(), not currentText.
                                    currentText = (currentText + " " + v.trim());
                                    if (currentText.length() > 0) {
                                        suggestionAdapter.getFilter().filter(getCurrentSentence().trim());
                                    }
                                }
                                if (AppSettings.isLanguageMode() && imeActionFlag && AppSettings.altLabelsEnabled) {

                                    char[] charArray = v.trim().toCharArray();
                                    String fontizedString = "";
                                    for (char aCharArray : charArray) {
                                        if (KeyboardFontHolder.fontCharMap.containsKey((int) aCharArray))
                                            fontizedString += (String) KeyboardFontHolder.fontCharMap.get((int) aCharArray);
                                    }
                                    v = fontizedString;
                                }
                                int imeActionId;
                                if (getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0) != null && getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).length() != 0) {
                                    commitWord("" + v);
                                    bottomPanel.setVisibility(View.VISIBLE);
                                    defaultPanel.setVisibility(View.GONE);
                                } else {
                                    // the action bits together with the no-enter-action flag
                                    imeActionId = getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                                    switch (imeActionId) {
                                        case EditorInfo.IME_ACTION_GO:
                                        case EditorInfo.IME_ACTION_SEARCH:
                                        case EditorInfo.IME_ACTION_SEND:
                                        case EditorInfo.IME_ACTION_NEXT:
                                        case EditorInfo.IME_ACTION_DONE:
                                            break;
                                        default:
                                            try {
                                                if (!AppSettings.altLabelsEnabled)
                                                    v = v.substring(0, 1).toUpperCase() + v.substring(1);

                                                if (AppSettings.isAutoCorrectEnabled()) {
                                                    autoCapitalize = false;
                                                    EnvSimpleGreenIME.autoCommitPending = true;
                                                    onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                                                }
                                            } catch (Exception e) {
                                            }
                                            break;
                                    }
                                    commitWord("" + v);
                                    bottomPanel.setVisibility(View.VISIBLE);
                                    defaultPanel.setVisibility(View.GONE);
                                }
                            }
                            // These run even when v is empty, so dictationEnabled becomes true and
                            // lastCommittedWord becomes "".
                            dictationEnabled = true;
                            lastCommittedWord = v;
                            ArrayList<String> unique = wordSuggester.getUniqueResults();

                            for (Object aB : unique) {
                                if (wordSuggester != null) {
                                    try {
                                        if (AppSettings.isAutoCorrectEnabled()) {
                                            // misspellings and corrections are parallel lists
                                            // matched by pendingOffset. Each correction is placed right
                                            // after its misspelling, and only if it is not already
                                            // in the list.
                                            for (int i = 0; i < AutoCorrectPairs.words.size(); i++) {
                                                String suggestion = (String) AutoCorrectPairs.words.get(i);
                                                if (unique.contains(suggestion)) {
                                                    int pos = unique.indexOf(suggestion);
                                                    if (!unique.contains(AutoCorrectPairs.replacements.get(i))) {
                                                        unique.add(pos + 1, (String) AutoCorrectPairs.replacements.get(i));
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception ignore) {
                                    }
                                    suggestionStrip.setAdapter(AppSettings.createSuggestionAdapter(EnvSimpleGreenIME.this, unique, cursorOffset, suggestionStrip.getWidth()));
                                }
                            }
                            AppSettings.swipeWordReady = false;
                        } else {
                            dictationEnabled = false;
                        }
                    } catch (Exception e) {
                        AppSettings.swipeWordReady = false;
                        dictationEnabled = false;
                    }
                    pendingText = "";
                }

                @Override
                protected void onPreExecute() {
                    Log.e("envlogtouch", "onPreExecute: " + AppSettings.swipeWordReady);
                    if (AppSettings.swipeWordReady) {
                        bottomPanel.setVisibility(View.VISIBLE);
                        suggestionStrip.setVisibility(View.VISIBLE);
                        ArrayList<String> list = new ArrayList<>();
                        list.add("");
                        Log.e("envlogtouch", "onPreExecute: inside=" + AppSettings.createSuggestionAdapter(EnvSimpleGreenIME.this, list, cursorOffset, suggestionStrip.getWidth()));
                        suggestionStrip.setAdapter(AppSettings.createSuggestionAdapter(EnvSimpleGreenIME.this, list, cursorOffset, suggestionStrip.getWidth()));
                    }
                    super.onPreExecute();
                }
            };

            if (AppSettings.useApply) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                task.execute(new Void[0]);
            }
        }
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean flag) {

        Log.e("envlog", "onStartInputView: ");
        List list = languageList = LayoutProvider.Companion.getItems();
        candidateAdapter.setItems(list);
        super.onStartInputView(info, flag);
        // These flags are reset for each new field. updateCandidates below runs only if a later
        // step here turns imeActionFlag back on.
        imeActionFlag = false;
        gestureDisabled = false;
        autoSpace = false;
        isLastChar = false;
        suggestionsEnabled = false;
        inputViewActive = true;
        if (ShakeDetector.isAvailable(EnvSimpleGreenIME.this))
            ShakeDetector.start(EnvSimpleGreenIME.this);
        if (!isKeyboardVisible) {
            setInputView(onCreateInputView());
            isKeyboardVisible = false;
        }
        applyInputFlags(info);
        resetKeyboardViews();
        // no extract UI in landscape
        if (getResources().getConfiguration().orientation == 2) {
            info.imeOptions |= 268435456;
        }
        setupKeyboard();
        // The chosen language in the chosen layout variant.
        setupKeyboardForInput(getCurrentInputConnection());
        // After the layout of the chosen style, so that number and special fields keep their pads.
        applyInputType(info);
        if (imeActionFlag)
            updateCandidateVisibility();
    }

    public void selectLanguageZero() {
        menuShown = false;
        isKeyboard = false;
        candidateRow.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardContainer.removeView(emojiGrid);
        bottomRowLayout.setVisibility(View.GONE);
        AppSettings.keyboardMode = 0;

        if (!isKeyboard && AppSettings.autoCapsEnabled) {
            autoCapitalize = false;
            autoCommitPending = false;
            onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        }
        // commit() writes synchronously. The stored value is the chosen layout pendingOffset, 0 to 4,
        // matching AppSettings.keyboardMode.
        prefsEditor.putInt("flg_lang_change", 0);
        prefsEditor.commit();
        Animation hyperspaceJump = AnimationUtils.loadAnimation(this, AnimationIds.keyboardIn);
        keyboardView.setAnimation(hyperspaceJump);
    }

    public void selectLanguageOne() {
        menuShown = false;
        isKeyboard = false;
        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        candidateRow.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardContainer.removeView(emojiGrid);
        bottomRowLayout.setVisibility(View.GONE);
        AppSettings.keyboardMode = 1;
        if (!isKeyboard && AppSettings.autoCapsEnabled) {
            autoCapitalize = false;
            autoCommitPending = false;
            onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        }
        prefsEditor.putInt("flg_lang_change", 1);
        prefsEditor.commit();
        Animation hyperspaceJump = AnimationUtils.loadAnimation(this, AnimationIds.keyboardIn);
        keyboardView.setAnimation(hyperspaceJump);
    }

    public void markInputViewInactive() {
        inputViewActive = false;
    }

    public void selectLanguageTwo() {
        menuShown = false;
        isKeyboard = false;
        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        candidateRow.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardContainer.removeView(emojiGrid);
        bottomRowLayout.setVisibility(View.GONE);
        AppSettings.keyboardMode = 2;
        if (!isKeyboard && AppSettings.autoCapsEnabled) {
            autoCapitalize = false;
            autoCommitPending = false;
            onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        }
        prefsEditor.putInt("flg_lang_change", 2);
        prefsEditor.commit();
        Animation hyperspaceJump = AnimationUtils.loadAnimation(this, AnimationIds.keyboardIn);
        keyboardView.setAnimation(hyperspaceJump);
    }

    public void performPressHaptic() {
        View view = keyboardView;
        if (view != null) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }

    public void selectLanguageThree() {
        menuShown = false;
        isKeyboard = false;
        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        candidateRow.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardContainer.removeView(emojiGrid);
        bottomRowLayout.setVisibility(View.GONE);
        AppSettings.keyboardMode = 3;
        if (!isKeyboard && AppSettings.autoCapsEnabled) {
            autoCapitalize = false;
            autoCommitPending = false;
            onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        }
        prefsEditor.putInt("flg_lang_change", 3);
        prefsEditor.commit();
        Animation hyperspaceJump = AnimationUtils.loadAnimation(this, AnimationIds.keyboardIn);
        keyboardView.setAnimation(hyperspaceJump);
    }

    public void handleDelete(InputConnection connection) {
        try {
            Log.e("envlog", "onKey: -5");
            bottomPanel.setVisibility(View.GONE);
            if (defaultPanel.getVisibility() == View.GONE) {
                defaultPanel.setVisibility(View.VISIBLE);
            }
            int mode = AppSettings.layoutIndex;
            // Correction on delete applies only in languages 0 to 2, with correctOnDelete
            // set, and only while pendingText holds text. onPostExecute clears pendingText to
            // "".
            if (mode >= 0 && mode <= 2 && AppSettings.correctOnDelete) {
                String pending = pendingText;
                if (pending != null && pending.length() > 0) {
                    autoCorrectWord(connection);
                }
            }
            AppSettings.deletePressed = true;
            if (connection != null) {
                ExtractedText extractedText = connection.getExtractedText(new ExtractedTextRequest(), 0);
                if (extractedText != null) {
                    CharSequence text = extractedText.text;
                    if (text != null && text.length() >= 1) {
                        handleTextExtraction(connection, extractedText);
                    }
                }
            }
            currentText = "";
            FilterableListAdapter adapter = suggestionAdapter;
            if (adapter != null) {
                adapter.getFilter().filter(currentText);
            }
        } catch (Exception e) {
            Log.e("KeyboardError", "handleKeyEventSafely failed", e);
        }
    }

    public void selectLanguageFour() {
        menuShown = false;
        isKeyboard = false;
        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        candidateRow.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardContainer.removeView(emojiGrid);
        bottomRowLayout.setVisibility(View.GONE);
        AppSettings.keyboardMode = 4;
        if (!isKeyboard && AppSettings.autoCapsEnabled) {
            autoCapitalize = false;
            autoCommitPending = false;
            onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        }
        prefsEditor.putInt("flg_lang_change", 4);
        prefsEditor.commit();
        Animation hyperspaceJump = AnimationUtils.loadAnimation(this, AnimationIds.keyboardIn);
        keyboardView.setAnimation(hyperspaceJump);
    }

    public void resetLanguageAndClear() {
        menuShown = false;
        keyboardView.resetState();
        isKeyboard = false;
        int mode = AppSettings.keyboardMode;
        // A non-zero mode always unblocks swipes. Mode 0 blocks them only when autoSpace is set.
        // Mode 0 without auto-space leaves gestureDisabled as it was.
        if (mode != 0) {
            gestureDisabled = false;
        } else if (mode == 0 && autoSpace) {
            gestureDisabled = true;
        }
        candidateRow.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardContainer.removeView(emojiGrid);
        bottomRowLayout.setVisibility(View.GONE);
        AppSettings.keyboardMode = 0;
        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        if (!isKeyboard) {
            if (AppSettings.autoCapsEnabled) {
                autoCapitalize = false;
                autoCommitPending = false;
                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
            } else {
                autoCapitalize = false;
                autoCommitPending = false;
                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
            }
        }
        prefsEditor.putInt("flg_lang_change", 0);
        prefsEditor.commit();
        try {
            uniqueSuggestions.clear();
            bottomPanel.setVisibility(View.GONE);
            defaultPanel.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
        Animation hyperspaceJump = AnimationUtils.loadAnimation(this, AnimationIds.keyboardIn);
        keyboardView.setAnimation(hyperspaceJump);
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

    class FirstUpdateTask implements Runnable {
        @Override
        public void run() {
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

    public class SpeechListener implements RecognitionListener {
        SpeechListener() {
        }

        public void onBeginningOfSpeech() {
            Log.d("speechtotext", "onBeginningOfSpeech");
        }

        public void onBufferReceived(byte[] bArr) {
            Log.d("speechtotext", "onBufferReceiverd");
        }

        public void onEndOfSpeech() {
            listeningLayout.setVisibility(View.GONE);
            idleLayout.setVisibility(View.VISIBLE);
            if (isComposing) {
                loadingBar.setVisibility(View.VISIBLE);
            }
        }

        public void onError(int i) {
            if (isComposing) {
                micButton.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                if (i == 9) {
                    buildPermissionDialog().show();
                } else {
                    EnvSimpleGreenIME.this.showToast(getErrorMessage(i), 1);
                    isComposing = false;
                }
                speechRecognizer.destroy();
                return;
            }
            speechRecognizer.startListening(recognizerIntent);
        }

        public void onEvent(int i, Bundle bundle) {
        }

        public void onPartialResults(Bundle bundle) {
        }

        public void onReadyForSpeech(Bundle bundle) {
            recognitionMode = Defaults.DEFAULT_VALUE;
            listeningLayout.setVisibility(View.VISIBLE);
            idleLayout.setVisibility(View.GONE);
            isComposing = true;
            if (AppSettings.uiLanguage.equals("en")) {
                speakHintText.setText("Let's Speak");
            } else {
                speakHintText.setText(getResources().getString(StringIds.lets_speak));
            }
        }

        public void onResults(Bundle bundle) {
            isComposing = false;
            micButton.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            ArrayList<String> stringArrayList = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (stringArrayList != null) {
                if (stringArrayList.size() == 1) {
                    candidateCommitter.insert(stringArrayList.get(0));
                } else {
                    getCurrentInputConnection();
                    commitWord(String.valueOf(stringArrayList.get(0)));
                    Toast makeText = Toast.makeText(EnvSimpleGreenIME.this, "" + stringArrayList.get(0), Toast.LENGTH_LONG);
                    makeText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
            speechRecognizer.destroy();
        }

        public void onRmsChanged(float f) {
            isComposing = true;
            int signum = f > 0.0f ? 1 : (f == 0.0f ? 0 : -1);
            if (signum < 0) {
                recognitionMode--;
                if (recognitionMode <= 0) {
                    onError(5);
                }
            }
            
            if (signum < 0) {
                f = 3.0f;
            }
            
            if (f > 0.0f) {
                int i = (int) (f * 10000.0f / 10.0f);
                if (pendingOffset != i && i <= 10000) {
                    if (i > 10000) {
                        i = 10000;
                    }
                    pendingOffset = i;
                    int growProgress = pendingOffset;
                    if (growProgress > lastLevel) {
                        mainHandler.removeCallbacks(clearInputTask);
                        lastLevel = growProgress;
                        growHandler.post(autoCapTask);
                    } else {
                        growHandler.removeCallbacks(autoCapTask);
                        lastLevel = growProgress;
                        mainHandler.post(clearInputTask);
                    }
                }
            }
        }
    }

    private class TransliterationTask implements Runnable {
        private String word;
        private InputConnection conn;

        public TransliterationTask(String word, InputConnection conn) {
            this.word = word;
            this.conn = conn;
        }

        @Override
        public void run() {
            try {
                String params = "text=" + word + "&ime=transliteration_en_" + AppSettings.transliterationLanguage;
                // A GET request carries its parameters in the address.
                URL url = new URL(AppSettings.transliterationServer + "?" + params);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                StringBuilder response = new StringBuilder();
                int c;
                while ((c = reader.read()) != -1) {
                    response.append((char) c);
                }
                Pattern pattern = Pattern.compile("\"([^\"]*)\"");
                Matcher matcher = pattern.matcher(response.toString());
                while (matcher.find()) {
                    candidateList.add(matcher.group(1));
                }
                if (conn != null) {
                    String wordTobeCommitted;
                    if (candidateList.size() > 2) {
                        wordTobeCommitted = (String) candidateList.get(2);
                    } else {
                        wordTobeCommitted = this.word;
                    }
                    mainHandler.post(() -> commitWord(wordTobeCommitted + " "));
                    word = "";
                    candidateList.clear();
                }
            } catch (Exception e) {
                Log.e("EnvSimpleGreenIME", "Error during transliteration network request: ", e);
                if (conn != null) {
                    String typed = word;
                    mainHandler.post(() -> commitWord(typed + " "));
                    word = "";
                    candidateList.clear();
                }
            }
        }
    }

    public class SuggestionTask extends AsyncTask<Void, String, Void> {
        SuggestionTask() {
        }

        public void onPreExecute() {
            ArrayList emptyStrip = new ArrayList();
            emptyStrip.add("");
            suggestionStrip.setAdapter(AppSettings.createSuggestionAdapter(EnvSimpleGreenIME.this, emptyStrip, cursorOffset, suggestionStrip.getWidth()));
            super.onPreExecute();
        }

        public Void doInBackground(Void... params) {
            String currentWord = EnvSimpleGreenIME.this.currentWord;

            if(currentWord.equals("")){
                return null;
            }

            if(AppSettings.isLanguageMode() && EnvSimpleGreenIME.imeActionFlag && AppSettings.altLabelsEnabled) {
                char[] charArray = currentWord.toCharArray();
                EnvSimpleGreenIME.this.currentWord = "";
                for (int i = 0; i < charArray.length; i++) {
                    String letter = "" + charArray[i];
                    for (Map.Entry entry : KeyboardFontHolder.fontCharMap.entrySet()) {
                        if (letter.equals(entry.getValue())) {
                            int code = ((Integer) entry.getKey()).intValue();
                            EnvSimpleGreenIME.this.currentWord = EnvSimpleGreenIME.this.currentWord + ((char) code);
                            break;
                        }
                    }
                }

                try {
                    if (AppSettings.spellCheckEnabled) {
                        int layoutIndex = AppSettings.layoutIndex;
                        if ((layoutIndex == 0 || layoutIndex == 1 || layoutIndex == 2) && (!AppSettings.altLabelsEnabled || EnvSimpleGreenIME.this.isSupportedMode()) && AppSettings.spellCheckEnabled) {
                            EnvSimpleGreenIME.this.spellCheckerSession.getSuggestions(new TextInfo(EnvSimpleGreenIME.this.currentWord.trim().toLowerCase()), 5);
                        }
                    }
                } catch (Exception e) {
                    EnvSimpleGreenIME.this.hasPendingCorrection = true;
                }
            }else{
                try {
                    if (AppSettings.spellCheckEnabled) {
                        int layoutIndex = AppSettings.layoutIndex;
                        if ((layoutIndex == 0 || layoutIndex == 1 || layoutIndex == 2) && (!AppSettings.altLabelsEnabled || EnvSimpleGreenIME.this.isSupportedMode()) && AppSettings.spellCheckEnabled) {
                            EnvSimpleGreenIME.this.spellCheckerSession.getSuggestions(new TextInfo(EnvSimpleGreenIME.this.currentWord.trim()), 5);
                        }
                    }
                } catch (Exception e) {
                    EnvSimpleGreenIME.this.hasPendingCorrection = true;
                }
            }

            if(!EnvSimpleGreenIME.this.isSupportedMode() && AppSettings.altLabelsEnabled && AppSettings.spellCheckEnabled){
                EnvSimpleGreenIME.this.currentWord = "";
            }

            if (EnvSimpleGreenIME.this.currentWord.length() <= 1) {
                return null;
            }
            EnvSimpleGreenIME.this.suggestions = AppSettings.lookupWords(EnvSimpleGreenIME.this.currentWord);
            return null;
        }


        public void onPostExecute(Void result) {
            try {
                int insertAt = 1;
                if(currentWord.equals("")){
                    ArrayList emptyStrip = new ArrayList();
                    emptyStrip.add("");
                    suggestionStrip.setAdapter(AppSettings.createSuggestionAdapter(EnvSimpleGreenIME.this, emptyStrip, EnvSimpleGreenIME.this.cursorOffset, suggestionStrip.getWidth()));
                    alternativeSuggestions.clear();
                    bottomPanel.setVisibility(View.GONE);
                    defaultPanel.setVisibility(View.VISIBLE);
                }else{
                    if (suggestions != null && suggestions.size() >= 1) {
                        try {
                            if (suggestions.contains(currentWord.toLowerCase())) {
                                AbstractCollection uniqueSuggestions = new HashSet();
                                uniqueSuggestions.addAll(suggestions);
                                suggestions.clear();
                                suggestions.addAll(uniqueSuggestions);
                                Collections.sort(suggestions, new SuggestionComparator());

                                if (AppSettings.isAutoCorrectEnabled()) {
                                    for (int i = 0; i < AutoCorrectPairs.words.size(); i++) {
                                        String word = (String) AutoCorrectPairs.words.get(i);
                                        if (suggestions.contains(word)) {
                                            int indexOf = suggestions.indexOf(word);
                                            if (!suggestions.contains(AutoCorrectPairs.replacements.get(i))) {
                                                suggestions.add(indexOf + 1, (String) AutoCorrectPairs.replacements.get(i));
                                            }
                                        }
                                    }
                                }

                                int layoutIndex = AppSettings.layoutIndex;
                                if ((layoutIndex == 0 || layoutIndex == 1 || layoutIndex == 2) && AppSettings.spellCheckEnabled && alternativeSuggestions.size() >= 2) {
                                    autoSpellEnabled = true;

                                    suggestions.remove(currentWord);

                                    for (int i = 0; i < alternativeSuggestions.size(); i++) {
                                        if(((String) alternativeSuggestions.get(i)).length() > 0){
                                            String corrSug = (String) alternativeSuggestions.get(i);
                                            suggestions.add(insertAt, corrSug);
                                            insertAt += 1;
                                        }
                                    }
                                }

                            } else {
                                AbstractCollection uniqueSuggestions = new HashSet();
                                uniqueSuggestions.addAll(suggestions);
                                suggestions.clear();
                                suggestions.addAll(uniqueSuggestions);

                                Collections.sort(suggestions, new SuggestionComparator());
                                try {
                                    int layoutIndex = AppSettings.layoutIndex;
                                    if ((layoutIndex == 0 || layoutIndex == 1 || layoutIndex == 2) && AppSettings.spellCheckEnabled && alternativeSuggestions.size() >= 2) {
                                        autoSpellEnabled = true;
                                        for (int i = 0; i < alternativeSuggestions.size(); i++) {
                                            if(((String) alternativeSuggestions.get(i)).length() > 0){
                                                String corrSug = (String) alternativeSuggestions.get(i);
                                                suggestions.add(insertAt, corrSug);
                                                insertAt += 1;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }

                                suggestions.add(0, "\"" + currentWord.toLowerCase() + "\"");
                                suggestionStrip.setAdapter(AppSettings.createSuggestionAdapter(EnvSimpleGreenIME.this, suggestions, cursorOffset, suggestionStrip.getWidth()));
                            }
                        } catch (Exception e) {
                            suggestions = null;
                        }

                        if (suggestions != null) {
                            suggestionStrip.setAdapter(AppSettings.createSuggestionAdapter(EnvSimpleGreenIME.this, suggestions, cursorOffset, suggestionStrip.getWidth()));
                        }
                    } else if (suggestions == null || suggestions.size() <= 0) {
                        suggestions = null;
                        suggestions = new ArrayList();

                        //AutoSpell Suggestions
                        int layoutIndex = AppSettings.layoutIndex;
                        if (layoutIndex == 0 || layoutIndex == 1 || (layoutIndex == 2 && AppSettings.spellCheckEnabled)) {
                            if (alternativeSuggestions.size() >= 2) {
                                autoSpellEnabled = true;
                                for (int i = 0; i < alternativeSuggestions.size(); i++) {
                                    if(((String) alternativeSuggestions.get(i)).length() > 0){
                                        suggestions.add((String) alternativeSuggestions.get(i));
                                    }
                                }
                                suggestions.remove(currentWord.toLowerCase());
                                suggestions.add(0, "\"" + currentWord.toLowerCase() + "\"");
                            } else {
                                suggestions.add(currentWord.toLowerCase());
                                suggestions.add("Touch to add");
                            }
                        } else {
                            suggestions.add(currentWord.toLowerCase());
                            suggestions.add("Touch to add");
                        }

                        suggestionStrip.setAdapter(AppSettings.createSuggestionAdapter(EnvSimpleGreenIME.this, suggestions, cursorOffset, suggestionStrip.getWidth()));
                    }
                }
                super.onPostExecute(result);
            } catch (Exception e) {
                currentWord = "";
                bottomPanel.setVisibility(View.GONE);
                defaultPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    public class SuggestionComparator implements Comparator<String> {
        public int compareByLengthThenAlpha(String first, String second) {
            if (first.length() > second.length()) {
                return 1;
            }
            if (first.length() < second.length()) {
                return -1;
            }
            return first.compareTo(second);
        }

        @Override
        public int compare(String first, String second) {
            return compareByLengthThenAlpha(first, second);
        }
    }
}
