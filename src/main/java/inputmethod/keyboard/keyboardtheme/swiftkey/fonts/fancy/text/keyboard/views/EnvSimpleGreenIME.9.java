package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Vibrator;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CandidateStripView;
import app.adapters.LayoutProvider;
import app.keyboard.CandidateBar;
import app.keyboard.themes.KeyThemeFragment;
import app.model.KeyboardItem;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.text.TextBuffer;
import app.util.AppSettings;
import app.util.ShakeListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityGeneralSetting;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityHome;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.FontManager;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.KeyboardFontHolder;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.LocalizedStringArrays;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Input method service that builds the themed keyboard view and receives key, shake and
 * spell-checker callbacks. Many fields are static, so their values outlive a single view and are
 * shared by every instance. onCreateInputView resets most of them each time it runs.
 */
@SuppressLint({"WrongConstant"})
public class EnvSimpleGreenIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, ShakeListener, SpellCheckerSession.SpellCheckerSessionListener {
    static TextView speakHintText;
    public static boolean isHandwritingEnabled;
    static TextView statusText;
    public static boolean isSuggestionShown;
    public static boolean autoSpace;
    public static boolean useSetBackground;
    public static boolean settingsOpened;
    public static boolean isShifted;
    public static boolean capsLock;
    public static EnvMyKeyboardView keyboardView;
    // Fixed-size static arrays, shared across instances and never reallocated.
    private static final int[] composeIndices = new int[]{0, 0, 0};
    private static final int[] composeFlags = new int[]{0, 0, 0, 0, 0, 0};
    static boolean isFirstRun = true;
    static String currentText = "";
    public static int pendingOffset = 0;
    ListView suggestionList;
    private ClipDrawable clipDrawable;
    LinearLayout listeningLayout;
    Drawable middleAltDrawable;
    ImageButton micButton;
    private Map keyMap;
    TextBuffer candidateCommitter;
    public RecognitionListener recognitionListener;
    public SpellCheckerSession spellCheckerSession;
    Drawable flagIconBackground;
    public SpeechRecognizer speechRecognizer;
    private Toast toast;
    Drawable homeButtonBackground;
    NinePatchDrawable bgTop;
    SharedPreferences.Editor prefsEditor;
    NinePatchDrawable bgMiddle;
    Drawable leftIconBackground;
    NinePatchDrawable bgBottom;
    Drawable closeButtonBackground;
    NinePatchDrawable backgroundPatch;
    Drawable bottomAltDrawable;
    NinePatchDrawable bgTopAlt;
    Drawable toolbarBackground;
    NinePatchDrawable bgMiddleAlt;
    RelativeLayout bgLayout;
    NinePatchDrawable bgBottomAlt;
    View inputView;
    ImageView gifImage;
    KeyboardFontHolder fontHolder;
    NinePatchDrawable bgSideAlt;
    public Vibrator vibrator;
    NinePatchDrawable bgTopThird;
    ImageView logoIcon;
    NinePatchDrawable bgMiddleThird;
    Drawable voiceButtonBackground;
    RelativeLayout overlayLayout;
    NinePatchDrawable bgBottomThird;
    public RelativeLayout idleLayout;
    NinePatchDrawable bgSideThird;
    ImageView leftIcon;
    ImageView backgroundImage;
    ImageButton voiceButton;
    LinearLayout candidateRow;
    Drawable keyOverlayDrawable;
    ImageButton closeButton;
    SharedPreferences prefs;
    ImageButton optionButton;
    ImageView keyboardButton;
    ImageView auxIcon;
    public ProgressBar loadingBar;
    ImageView settingsButton;
    public RelativeLayout keyboardLayout;
    ImageView homeButton;
    ImageView flagIcon;
    boolean cursorMode;
    TextView languageText;
    private RelativeLayout backgroundLayout;
    boolean isSwiping;
    public CandidateBar currentKeyboard;
    LinearLayout bottomRowLayout;
    Drawable settingsButtonBackground;
    private RecyclerView recyclerView;
    Drawable keyboardButtonBackground;
    private CandidateStripView candidateStripView;
    private ConstraintLayout rootLayout;
    int cursorPosition;
    Drawable sideAltDrawable;
    LinearLayout bottomBar;
    Drawable topThirdDrawable;
    ListView filterList;
    Drawable clearButtonBackground;
    String currentLanguage;
    private FontManager fontManager;
    ImageButton backButton;
    Drawable middleThirdDrawable;
    ImageButton clearButton;
    LocalizedStringArrays hostAdapter;
    // Items for the horizontal candidate strip, fetched once when the service is constructed.
    private List layoutItems = LayoutProvider.Companion.getItems();
    private int languageIndex = 0;
    private int previousIndex = 0;
    private Boolean isProcessing = Boolean.FALSE;
    // Switches the voice panel back to the idle layout. It does not touch the speech recognizer.
    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EnvSimpleGreenIME.this.listeningLayout.setVisibility(View.GONE);
            EnvSimpleGreenIME.this.idleLayout.setVisibility(View.VISIBLE);
        }
    };
    ArrayList wordList = new ArrayList<>();
    String currentWord = "";
    boolean isListening = false;
    KeyboardItem selectedItem = null;
    int suggestionCount = 6;
    public Runnable clearInputTask = new ClearInputRunnable();
    public String pendingText = "";
    public boolean spellCheckFailed = false;
    ArrayList candidateList = new ArrayList<>();
    int[] primaryCodes;
    int[] secondaryCodes;
    int[] shiftCodes;
    int[] symbolCodes;
    boolean hasSuggestions;
    int[] symbolShiftCodes;
    boolean isTyping;
    private final int[] clearButtonIds;
    private int lastKeyCode;
    int[] emojiCodes;
    int[] numberCodes;
    private final int[] middleKeyIds;
    private final int[] altMiddleKeyIds;
    private final int[] flagIconIds;
    private final int[] leftIconIds;
    boolean autoCommitPending;
    private final int[] bottomKeyIds;
    private final int[] altBottomKeyIds;
    private final int[] sideThirdKeyIds;
    private final int[] topAltKeyIds;
    ArrayList suggestions;
    public boolean recognitionAvailable;
    boolean pendingBlock;
    private final int[] keyboardButtonIds;
    String lastWord;
    int[] layoutIds;
    int[] landscapeLayoutIds;
    private final int[] closeButtonIds;
    private final int[] overlayDrawableIds;
    int themePosition;
    boolean inSelection;
    private final int[] settingsButtonIds;
    String currentText2;
    boolean correctionMade;
    private final int[] sideKeyIds;
    private final int[] altSideKeyIds;
    private final int[] topThirdKeyIds;
    private final int[] altTopThirdKeyIds;
    private final int[] middleThirdKeyIds;
    private final int[] altMiddleThirdKeyIds;
    private final int[] bottomThirdKeyIds;
    int extraKeyCode;
    private final int[] homeButtonIds;
    private final int[] toolbarBackgroundIds;
    private final int[] voiceButtonIds;
    String previousText;
    boolean autoSpaceInserted;

    // Rebuilds the whole input view on every call, resetting typing, shift and selection state. It
    // re-reads settings and the theme position from preferences, then wires the keyboard view last
    // so that it draws with the final drawables.
    @Override
    public View onCreateInputView() {
        Log.e("envlog", "onCreateInputView: ");
        AppSettings.isPopupOpen = false;
        cursorPosition = 0;
        this.pendingBlock = false;
        useSetBackground = true;
        // The user dictionary lives in a static list, so it is loaded only while that list is
        // still empty. Later views reuse it.
        if (AppSettings.dictionaryWords.size() < 1) {
            loadUserDictionary();
        }
        // A failure here only sets the flag. The line after the font holder is created clears it
        // again, so the probe further down decides whether spell checking stays on.
        if (AppSettings.isAutoSpellEnabled) {
            try {
                this.spellCheckerSession = ((TextServicesManager) getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE)).newSpellCheckerSession(null, Locale.ENGLISH, this, true);
            } catch (Exception e4) {
                this.spellCheckFailed = true;
            }
        }
        this.fontHolder = new KeyboardFontHolder();
        this.spellCheckFailed = false;
        this.pendingBlock = false;
        AppSettings.loadSettings(this);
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
        setupButtonListeners();

        // The preferences handle and its editor are created once per service instance and reused
        // on later calls.
        if (this.prefs == null) {
            SharedPreferences prefs = getSharedPreferences(AppSettings.PREFERENCES_NAME, 0);
            this.prefs = prefs;
            prefsEditor = prefs.edit();
        }
        // Probe request against the spell-checker session. Any exception, including a null session
        // when no checker is available, turns auto-spell off, saves that setting and shows a
        // toast. The word and the limit of 5 only exercise the session. Results arrive through the
        // listener callback.
        try {
            if (AppSettings.isAutoSpellEnabled) {
                int spell_auto_int = AppSettings.spellMode;
                if (spell_auto_int == 0 || spell_auto_int == 1 || spell_auto_int == 2) {
                    spellCheckerSession.getSuggestions(new TextInfo("hellp"), 5);
                    candidateList.clear();
                }
            }
        } catch (Exception e32) {
            spellCheckFailed = true;
            AppSettings.isAutoSpellEnabled = false;
            prefsEditor.putBoolean("isAutoSpellEnable", false);
            // apply() writes asynchronously. commit() blocks until the value is written.
            if (AppSettings.supportsAsyncApis) {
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
        // Uppercased with the default locale.
        this.languageText.setText(AppSettings.languageName.toUpperCase());
        this.bottomBar = (LinearLayout) this.inputView.findViewById(ViewIds.bottom_bar);
        this.bottomBar.setOnClickListener(this.onKeyClickListener);
        this.clearButton = (ImageButton) this.inputView.findViewById(ViewIds.clear_button);
        this.flagIcon = (ImageView) this.inputView.findViewById(ViewIds.flag_icon);
        this.leftIcon = (ImageView) this.inputView.findViewById(ViewIds.left_icon);
        this.homeButton = (ImageView) this.inputView.findViewById(ViewIds.home_button);
        this.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSettings.isPopupOpen = false;
                Intent intent = new Intent(EnvSimpleGreenIME.this, EnvActivityHome.class);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when starting an
                // activity from a service context.
                intent.addFlags(268435456);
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
                // 268435457 is FLAG_ACTIVITY_NEW_TASK combined with
                // FLAG_GRANT_READ_URI_PERMISSION.
                intent.addFlags(268435457);
                EnvSimpleGreenIME.this.startActivity(intent);
            }
        });
        this.recyclerView = (RecyclerView) this.inputView.findViewById(ViewIds.recycler_view);
        this.rootLayout = (ConstraintLayout) this.inputView.findViewById(ViewIds.root_layout);
        this.candidateStripView = new CandidateStripView(this.layoutItems, createCandidateSelectListener());
        // One span, orientation 0 (horizontal), not reversed. This gives a single scrolling row.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1, 0, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.candidateStripView);
        this.candidateStripView.setSelectedPosition(languageIndex);
        // The spell flag is on only when the first strip item (index 0) is selected.
        onSpellFlagChanged(languageIndex == 0);
        this.voiceButton = (ImageButton) this.inputView.findViewById(ViewIds.voice_button);
        this.optionButton = (ImageButton) this.inputView.findViewById(ViewIds.option_button);
        this.logoIcon = (ImageView) this.inputView.findViewById(ViewIds.logo_icon);
        updateKeyboardByMode();

        if (!AppSettings.onlineThemeSelected) {
            prefs.getInt("theme_no", 0);
            // The stored folder position is zero-based and folderNumber is one-based. For example,
            // a stored 0 gives folder 1.
            AppSettings.folderNumber = prefs.getInt("folderPosition", 0) + 1;
            // tmpPos indexes every per-theme id array below, so it must be in range for all of
            // them.
            int position = prefs.getInt("tmpPos", 0);
            Log.e("keylog", "onCreateInputView: i3" + position);
            AppSettings.themePosition = position;
            this.themePosition = position;
            // A failed lookup in this block is swallowed. Drawables assigned before the failure
            // keep their new values, and the rest keep whatever they held before, possibly null.
            try {
                // When the key theme has changed, the alternate id arrays are used; otherwise the
                // default ones are used.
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
                // Drawable alpha takes 0 to 255.
                toolbarBackground.setAlpha(AppSettings.toolbarAlpha);
            } catch (Exception exception) {
            }
            // Converts the 0 to 255 setting to a view alpha of 0.0 to 1.0. For example, 128
            // becomes about 0.50.
            this.logoIcon.setAlpha(((float) AppSettings.logoAlpha) / 255.0f);
            // useSetBackground is set true near the top of this method, so the setBackground
            // branch is the one taken here.
            if (useSetBackground) {
                linearLayout.setBackground(toolbarBackground);
            } else {
                linearLayout.setBackgroundDrawable(toolbarBackground);
            }
            // Uses the same theme position as the drawable arrays.
            extraKeyCode = extraKeyCodes[position];
            // These lookups are outside the try block, so an out-of-range position or a failed
            // lookup throws from onCreateInputView. Each resource must be a nine-patch image, or
            // the cast throws ClassCastException.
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
            // These four backgrounds are the same for every theme position.
            bgMiddle = (NinePatchDrawable) getResources().getDrawable(DrawableIds.bg_middle);
            bgBottom = (NinePatchDrawable) getResources().getDrawable(DrawableIds.bg_bottom);
            backgroundPatch = (NinePatchDrawable) getResources().getDrawable(DrawableIds.bg_patch);
            bgTop = (NinePatchDrawable) getResources().getDrawable(DrawableIds.bg_top);
            // Per-theme label colour and flag background. Positions beyond the listed ones keep
            // the view's current colour and flag.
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
            // Runs after the per-theme colour so that a custom text colour always wins.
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
            // Online theme path. On an exception, the saved theme is reset to the first static
            // theme. The reset is written with commit() so that the recursive call reads
            // onlineThemeSelected as false and takes the static branch.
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
        // The audio level icon's drawable must be a ClipDrawable, or this cast throws. Level 0
        // clips it completely (levels run 0 to 10000).
        this.clipDrawable = (ClipDrawable) this.auxIcon.getDrawable();
        this.clipDrawable.setLevel(0);
        // speechRecognizer stays null when recognition is unavailable, so its users must check
        // recognitionAvailable. When it is available, the recognizer is bound to the named service
        // component rather than the system default.
        boolean isRecognitionAvailable = SpeechRecognizer.isRecognitionAvailable(this.getBaseContext());
        this.recognitionAvailable = isRecognitionAvailable;
        if (isRecognitionAvailable) {
            this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this, ComponentName.unflattenFromString("com.google.android.googlequicksearchbox/com.google.android.voicesearch.serviceapi.GoogleRecognitionService"));
        }
        this.recognitionListener = new SpeechListener();
        this.hostAdapter = new LocalizedStringArrays(this);
        this.fontManager = new FontManager(this);
        this.currentLanguage = this.fontManager.getLanguage();
        // Needs the language read from fontManager just above.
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
        this.keyboardLayout = (RelativeLayout) inputView.findViewById(ViewIds.keyboard_layout);
        keyboardView = (EnvMyKeyboardView) inputView.findViewById(ViewIds.keyboard_view);
        this.bottomRowLayout = (LinearLayout) inputView.findViewById(ViewIds.bottom_row_layout);
        // Runs after every view field above has been looked up.
        this.setupViews(this.inputView);
        this.applyKeyboardSettings();

        // Background selection. GIF mode loads both the background path and the GIF path. In
        // background-image mode the GIF path is loaded before the background path. Otherwise saved
        // bitmap files or a plain colour are used.
        if (AppSettings.gifOn) {
            backgroundImage.setVisibility(View.VISIBLE);
            bgLayout.setVisibility(View.VISIBLE);
            gifImage.setVisibility(View.VISIBLE);
            // Paths starting with "/storage" or "http" are passed to Glide as strings. Anything
            // else is parsed as a Uri.
            if (AppSettings.selectedBgPath.startsWith("/storage")) {
                Glide.with(this).l().load(AppSettings.selectedBgPath).Y(DrawableIds.loading_image).into(backgroundImage);
            } else if (AppSettings.selectedBgPath.startsWith("http")) {
                Glide.with(this).l().load(AppSettings.selectedBgPath).Y(DrawableIds.loading_image).into(backgroundImage);
            } else {
                Glide.with(this).l().load(Uri.parse(AppSettings.selectedBgPath)).Y(DrawableIds.loading_image).into(backgroundImage);
            }

            Log.e("logesgi", "isGifApplied: " + AppSettings.selectedGifPath);
            if (AppSettings.selectedGifPath != null && !AppSettings.selectedGifPath.isEmpty()) {
                if (AppSettings.selectedGifPath.startsWith("/storage")) {
                    Glide.with(this).l().load(AppSettings.selectedGifPath).Y(DrawableIds.loading_image).into(gifImage);
                } else if (AppSettings.selectedGifPath.startsWith("http")) {
                    Glide.with(this).load(AppSettings.selectedGifPath).Y(DrawableIds.loading_image).into(gifImage);
                } else {
                    Glide.with(this).load(Uri.parse(AppSettings.selectedGifPath)).Y(DrawableIds.loading_image).into(gifImage);
                }
            }
            // With no GIF path, the portrait saved image is loaded asynchronously into gifImage.
            // In landscape, the background colour is used instead.
            if (AppSettings.selectedGifPath == null || AppSettings.selectedGifPath.isEmpty()) {
                // Orientation 1 is Configuration.ORIENTATION_PORTRAIT.
                if (this.getResources().getConfiguration().orientation == 1) {
                    if (!AppSettings.portraitBgColorChanged) {
                        File imageFile = new File(getFilesDir(), "keyboard_image.png");
                        Glide.with(this).e().load(imageFile).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                Log.e("logesgi", "onResourceReady");
                                EnvSimpleGreenIME.this.gifImage.setVisibility(View.VISIBLE);
                                EnvSimpleGreenIME.this.gifImage.setImageBitmap(resource);
                            }

                            @Override
                            public void d(Drawable errorDrawable) {
                                Log.e("logesgi", "Failed to load image as background");
                            }

                            @Override
                            public void m(Drawable placeholder) {
                            }
                        });
                    }
                } else {
                    backgroundLayout.setBackgroundColor(AppSettings.bgColor);
                }
            } else if (!AppSettings.landscapeBgColorChanged) {
                Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
                // decodeFile returns null when the file is missing or unreadable. In that case the
                // background is left unchanged.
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

                // selectedGifPath is dereferenced here without a null check, so it must be
                // non-null whenever isBgApplied is set.
                if (AppSettings.selectedGifPath.startsWith("/storage")) {
                    Glide.with(this).l().load(AppSettings.selectedGifPath).Y(DrawableIds.loading_image).into(gifImage);
                } else if (AppSettings.selectedGifPath.startsWith("http")) {
                    Glide.with(this).load(AppSettings.selectedGifPath).Y(DrawableIds.loading_image).into(gifImage);
                } else {
                    Glide.with(this).load(Uri.parse(AppSettings.selectedGifPath)).Y(DrawableIds.loading_image).into(gifImage);
                }
                // An empty or null background path leaves backgroundImage without a loaded image.
                if (AppSettings.selectedBgPath != null && !AppSettings.selectedBgPath.isEmpty()) {
                    if (AppSettings.selectedBgPath.startsWith("/storage")) {
                        Glide.with(this).l().load(AppSettings.selectedBgPath).Y(DrawableIds.loading_image).into(backgroundImage);
                    } else if (AppSettings.selectedBgPath.startsWith("http")) {
                        Glide.with(this).l().load(AppSettings.selectedBgPath).Y(DrawableIds.loading_image).into(backgroundImage);
                    } else {
                        Glide.with(this).l().load(Uri.parse(AppSettings.selectedBgPath)).Y(DrawableIds.loading_image).into(backgroundImage);
                    }
                }
            } else {
                Log.e("logesgi", "else: " + this.getFilesDir().getAbsolutePath());
                backgroundImage.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.VISIBLE);
                gifImage.setVisibility(View.VISIBLE);

                // The saved bitmap is drawn for the current orientation, unless that orientation
                // is set to use the plain background colour.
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
                // With neither a GIF nor a background applied, both paths are cleared in memory
                // and in preferences so that later views start from the file or colour background.
                AppSettings.selectedGifPath = "";
                AppSettings.selectedBgPath = "";
                SharedPreferences.Editor editor1 = prefs.edit();
                editor1.putString("SelectedGifPath", "");
                editor1.putString("SelectedBgPath", "");
                editor1.apply();
            }
        }

        // currentKeyboard must be non-null by this point. Only the first code of each key is
        // checked. Keys matching one of the icon-clearing codes lose their icon, which includes
        // shift (-1), done (-4), delete (-5) and space (32).
        for (Keyboard.Key key2 : currentKeyboard.getKeys()) {
            int primaryCode = key2.codes[0];
            String keyCode = "" + primaryCode;
            int i2 = Integer.parseInt(keyCode);
            if (i2 == -978903) {
                key2.icon = null;
            } else if (i2 == -2264) {
                key2.icon = null;
            } else if (i2 == -1) {
                key2.icon = null;
            } else if (i2 == 32) {
                key2.icon = null;
            } else if (i2 == -6003) {
                key2.icon = null;
            } else if (i2 == -6002) {
                key2.label = key2.label;
            } else if (i2 == -2831) {
                key2.label = key2.label;
            } else if (i2 == -2830) {
                key2.label = key2.label;
            } else if (i2 == -5) {
                key2.icon = null;
            } else if (i2 == -4) {
                key2.icon = null;
            }
        }

        // keyAlpha is applied only to these two drawables. The other key drawables keep their own
        // alpha.
        bgTopAlt.setAlpha(AppSettings.keyAlpha);
        bgSideThird.setAlpha(AppSettings.keyAlpha);
        // The drawables are handed over before setKeyboard so that the first layout pass draws
        // with the theme.
        keyboardView.setKeyDrawables(bgTopAlt, bgSideThird, extraKeyCode, bgMiddleThird, bgSideAlt, bgTopThird, bgMiddleAlt, bgBottomAlt, keyOverlayDrawable, bgMiddle, bgBottom, backgroundPatch, bgTop, bgBottomThird);
        // A BitmapDrawable with no bitmap draws nothing, so the layouts and images behind the
        // keyboard show through.
        keyboardView.setBackgroundDrawable(new BitmapDrawable());
        keyboardView.setKeyboard(currentKeyboard);
        keyboardView.setOnKeyboardActionListener(this);
        // Forces a redraw with the new keyboard and drawables.
        keyboardView.invalidate();
        return this.inputView;
    }
}
