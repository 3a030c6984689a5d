package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.View;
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

import candidates.CandidateBar;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvHorizontalListView;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.FontManager;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.KeyboardFontHolder;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.LocalizedStringArrays;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import layouts.CandidateStripView;
import layouts.LayoutProvider;

import panel.KeyboardPanel;

import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

import text.TextBuffer;

import app.util.ShakeListener;
import app.util.VibratorHelper;

/**
 * An input method service that handles key events from its KeyboardView and also receives shake
 * and spell-checker callbacks. The lint suppression only silences checks on constant arguments; it
 * changes nothing at runtime.
 */
@SuppressLint("WrongConstant")
public class EnvSimpleGreenIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, ShakeListener,
        SpellCheckerSession.SpellCheckerSessionListener {
    /**
     * Static fields belong to the class, not to the service instance. A new service in the same
     * process keeps their last values; only isFirstRun, currentText, symbolMode and the other
     * initialized statics start from their declared values, once per class load.
     */
    static RelativeLayout defaultPanel;
    static TextView statusText;
    public static boolean isHandwritingEnabled;
    static TextView speakHintText;
    public static boolean imeActionFlag;
    public static boolean inputViewActive;
    static FrameLayout suggestionFrame;
    static LinearLayout bottomPanel;
    public static InputMethodService imeInstance;
    public static boolean isFlagP;
    public static boolean isFlagQ;
    public static boolean isFlagR;
    public static boolean autoSpace;
    public static boolean isFlagU;
    public static boolean autoCommitPending;
    public static EnvMyKeyboardView keyboardView;
    public static boolean symbolMode = false;
    private static int compositionState = 0;
    /**
     * final fixes only the array references. The 3 and 6 slots can still be written, and the
     * values are shared by every instance.
     */
    private static final int[] composeIndices = {0, 0, 0};
    private static final int[] composeFlags = {0, 0, 0, 0, 0, 0};
    static boolean isFirstRun = true;
    static String currentText = "";
    public static boolean suggestionsEnabled = true;
    public static int pendingOffset = 0;
    ListView suggestionList;
    private ClipDrawable clipDrawable;
    LinearLayout bottomRowLayout;
    RelativeLayout candidateContainer;
    Drawable keyBackground;
    ImageButton clearButton;
    CountDownTimer listenTimer;
    private Map pendingKeys;
    TextBuffer textBuffer;
    String detectedLanguage;
    public RecognitionListener recognitionListener;
    FilterableListAdapter suggestionAdapter;
    public SpellCheckerSession spellCheckerSession;
    RelativeLayout candidateLayout;
    Drawable pressedKeyBackground;
    public SpeechRecognizer speechRecognizer;
    private Toast toast;
    Drawable spaceKeyBackground;
    NinePatchDrawable bgTop;
    SharedPreferences.Editor prefsEditor;
    NinePatchDrawable bgMiddle;
    Drawable enterKeyBackground;
    private VibratorHelper preferenceHelper;
    public int recognitionMode;
    NinePatchDrawable bgBottom;
    Drawable shiftKeyBackground;
    int headerHeight;
    NinePatchDrawable backgroundPatch;
    int keyboardBottomThreshold;
    Drawable deleteKeyBackground;
    NinePatchDrawable bgSideThird;
    Drawable symbolKeyBackground;
    NinePatchDrawable bgTopThird;
    RelativeLayout topBar;
    NinePatchDrawable bgMiddleThird;
    View inputView;
    ImageView closeButtonIcon;
    LocalizedStringArrays hostAdapter;
    NinePatchDrawable bgBottomThird;
    public Vibrator vibrator;
    KeyboardPanel keyboardHelper;
    GridView emojiGrid;
    NinePatchDrawable bgSideAlt;
    View voicePanelView;
    ImageView micIcon;
    NinePatchDrawable bgTopAlt;
    Drawable emojiKeyBackground;
    RelativeLayout idleLayout;
    NinePatchDrawable bgMiddleAlt;
    public RelativeLayout keyboardContainer;
    NinePatchDrawable bgBottomAlt;
    public RelativeLayout overlayLayout;
    ImageView flagIcon;
    ImageView emojiIcon;
    ImageButton backspaceButton;
    LinearLayout candidateRow;
    Drawable popupBackground;
    ImageButton micButton;
    EnvHorizontalListView horizontalListView;
    SharedPreferences preferences;
    ImageButton actionButton;
    ImageView micIcon2;
    ImageView leftIcon;
    public ProgressBar loadingBar;
    ImageView auxIcon;
    boolean dictationEnabled;
    public RelativeLayout voiceLayout;
    ImageView closeButton;
    boolean inTextMode;
    public Intent recognizerIntent;
    ImageView flagIcon2;
    boolean isVoicePanelOpen;
    TextView voiceStatusText;
    private RelativeLayout fullLayout;
    boolean isSettingsOpen;
    public CandidateBar currentKeyboard;
    LinearLayout bottomBar;
    Drawable previewBackground;
    private RecyclerView recyclerView;
    Drawable candidateBackground;
    private CandidateStripView candidateAdapter;
    private ConstraintLayout rootLayout;
    int panelHeight;
    Drawable panelBackground;
    LinearLayout bottomPanelLayout;
    ListView listView;
    Drawable toolbarBackground;
    ListView filterList;
    Drawable themeBackground;
    private AudioManager audioManager;
    String currentWord;
    private FontManager fontManager;
    ImageButton backButton;
    private boolean fullscreen;
    Drawable dividerDrawable;
    ImageButton rightButton;
    KeyboardFontHolder fontHolder;
    /**
     * Filled from LayoutProvider before the constructor body runs. languageIndex 0 points at its
     * first entry.
     */
    private List languageList = LayoutProvider.Companion.defaultLayouts();
    private int languageIndex = 0;
    private int currentSelection = 0;
    private Boolean isTransliterating = Boolean.FALSE;
    // Hides the bottom row and brings the keyboard back.
    View.OnClickListener showKeyboardListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EnvSimpleGreenIME.this.bottomRowLayout.setVisibility(View.GONE);
            EnvSimpleGreenIME.this.keyboardContainer.setVisibility(View.VISIBLE);
        }
    };
    ArrayList candidateList = new ArrayList<>();
    String typedText = "";
    boolean cursorMode = false;
    KeyLayout gridAdapter = null;
    int gridColumns = 6;
    /**
     * One instance per service, so a post and a later removeCallbacks with this field refer to the
     * same object.
     */
    public Runnable pendingRunnable = new PendingTask();
    public Runnable delayedRunnable = new DelayedTask();
    public String pendingText = "";
    public boolean hasPendingCorrection = false;
    ArrayList alternativeSuggestions = new ArrayList<>();
    ArrayList commitCandidates = new ArrayList<>();
    // Parallel per-key drawable tables, 52 keys each.
    int[] keyDrawables;
    int[] keyPressedDrawables;
    int[] keyAltDrawables;
    int[] shiftKeyDrawables;
    int[] shiftOnKeyDrawables;
    int[] capsLockKeyDrawables;
    int[] altShiftKeyDrawables;
    int[] altShiftOnKeyDrawables;
    int[] altCapsLockKeyDrawables;
    int[] keyPopupDrawables;
    boolean inSelection;
    int[] keyDrawablesLight;
    boolean correctionMade;
    private final int[] themeKeyBackgrounds;
    private int currentLayout;
    int[] keyDrawablesDark;
    int[] keyPressedDrawablesDark;
    private final int[] themePreviews;
    private final int[] themePreviewsDefault;
    private final int[] themePreviewsPartial;
    Dialog inputDialog;
    private final int[] themeKeyPressedBackgrounds;
    private final int[] themeBackgrounds;
    boolean pendingBlock;
    GridView candidateGrid;
    private final int[] themeIcons;
    private final int[] themeIconsDefault;
    public int lastLevel;
    boolean autoSpellEnabled;
    private final int[] fontPreviews;
    private final int[] fontSamples;
    ArrayList gridItems;
    public boolean isCapsLocked;
    public boolean isComposing;
    boolean autoCapitalize;

    /**
     * Field initializers such as languageList, the runnables and the candidate lists run before
     * this body. Every final array below must be assigned exactly once here, so any added
     * constructor must assign them too. Tables of the same length are read with the same index: 52
     * entries per key for the key drawables, and 15 for the theme tables.
     */
    public EnvSimpleGreenIME() {
        keyDrawables = new int[]{DrawableIds.H, DrawableIds.I, DrawableIds.J, DrawableIds.g, DrawableIds.k,
                DrawableIds.n, DrawableIds.v, DrawableIds.w, DrawableIds.z, DrawableIds.D, DrawableIds.A,
                DrawableIds.X, DrawableIds.V, DrawableIds.a0, DrawableIds.a0, DrawableIds.c0, DrawableIds.d0,
                DrawableIds.f0, DrawableIds.i0, DrawableIds.m0, DrawableIds.o0, DrawableIds.q0, DrawableIds.w0,
                DrawableIds.t0, DrawableIds.A0, DrawableIds.E0, DrawableIds.G0, DrawableIds.I0, DrawableIds.K0,
                DrawableIds.M0, DrawableIds.O0, DrawableIds.P0, DrawableIds.S0, DrawableIds.W0, DrawableIds.U0,
                DrawableIds.Y0, DrawableIds.a1, DrawableIds.c1, DrawableIds.e1, DrawableIds.f1, DrawableIds.i1,
                DrawableIds.j1, DrawableIds.l1, DrawableIds.p, DrawableIds.r, DrawableIds.s, DrawableIds.j,
                DrawableIds.T, DrawableIds.k0, DrawableIds.s0, DrawableIds.y0, DrawableIds.C0};

        keyPressedDrawables = new int[]{DrawableIds.O1, DrawableIds.P1, DrawableIds.Q1, DrawableIds.n1,
                DrawableIds.r1, DrawableIds.u1, DrawableIds.C1, DrawableIds.D1, DrawableIds.G1, DrawableIds.K1,
                DrawableIds.H1, DrawableIds.e2, DrawableIds.c2, DrawableIds.h2, DrawableIds.h2, DrawableIds.j2,
                DrawableIds.k2, DrawableIds.m2, DrawableIds.p2, DrawableIds.t2, DrawableIds.v2, DrawableIds.x2,
                DrawableIds.D2, DrawableIds.A2, DrawableIds.H2, DrawableIds.L2, DrawableIds.N2, DrawableIds.P2,
                DrawableIds.R2, DrawableIds.T2, DrawableIds.V2, DrawableIds.W2, DrawableIds.Z2, DrawableIds.d3,
                DrawableIds.b3, DrawableIds.f3, DrawableIds.h3, DrawableIds.j3, DrawableIds.l3, DrawableIds.m3,
                DrawableIds.p3, DrawableIds.q3, DrawableIds.s3, DrawableIds.w1, DrawableIds.y1, DrawableIds.z1,
                DrawableIds.q1, DrawableIds.a2, DrawableIds.r2, DrawableIds.z2, DrawableIds.F2, DrawableIds.J2};

        keyAltDrawables = new int[]{DrawableIds.L1, DrawableIds.M1, DrawableIds.N1, DrawableIds.o1,
                DrawableIds.s1, DrawableIds.t1, DrawableIds.B1, DrawableIds.E1, DrawableIds.F1, DrawableIds.J1,
                DrawableIds.I1, DrawableIds.d2, DrawableIds.b2, DrawableIds.f2, DrawableIds.g2, DrawableIds.i2,
                DrawableIds.l2, DrawableIds.n2, DrawableIds.o2, DrawableIds.s2, DrawableIds.u2, DrawableIds.w2,
                DrawableIds.C2, DrawableIds.B2, DrawableIds.G2, DrawableIds.K2, DrawableIds.M2, DrawableIds.O2,
                DrawableIds.Q2, DrawableIds.S2, DrawableIds.U2, DrawableIds.X2, DrawableIds.Y2, DrawableIds.c3,
                DrawableIds.a3, DrawableIds.e3, DrawableIds.g3, DrawableIds.i3, DrawableIds.k3, DrawableIds.n3,
                DrawableIds.o3, DrawableIds.r3, DrawableIds.t3, DrawableIds.v1, DrawableIds.x1, DrawableIds.A1,
                DrawableIds.p1, DrawableIds.Z1, DrawableIds.q2, DrawableIds.y2, DrawableIds.E2, DrawableIds.I2};

        // Only index 0 changes between the shift, shift-on and caps-lock tables. Indices 1 and 2
        // (F, G) match keyDrawablesLight[1] and [2], so swapping one of these tables in changes
        // only the first key.
        shiftKeyDrawables = new int[]{DrawableIds.M, DrawableIds.F, DrawableIds.G};
        shiftOnKeyDrawables = new int[]{DrawableIds.Q, DrawableIds.F, DrawableIds.G};
        capsLockKeyDrawables = new int[]{DrawableIds.O, DrawableIds.F, DrawableIds.G};
        // Same scheme as the plain shift tables. Indices 1 and 2 (M1, N1) match keyAltDrawables[1]
        // and [2], and only index 0 differs by shift state.
        altShiftKeyDrawables = new int[]{DrawableIds.T1, DrawableIds.M1, DrawableIds.N1};
        altShiftOnKeyDrawables = new int[]{DrawableIds.X1, DrawableIds.M1, DrawableIds.N1};
        this.altCapsLockKeyDrawables = new int[]{DrawableIds.V1, DrawableIds.M1, DrawableIds.N1};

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

        keyDrawablesLight = new int[]{DrawableIds.E, DrawableIds.F, DrawableIds.G, DrawableIds.h, DrawableIds.l,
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
        // own, and the rest share U1. themeKeyPressedBackgrounds and tokenIds use the same
        // grouping, so a new theme needs an entry in each at the same index.
        themeKeyBackgrounds = new int[]{ResourceIds.U1, ResourceIds.U1, ResourceIds.U1, ResourceIds.U1,
                ResourceIds.U1, ResourceIds.Q2, ResourceIds.F1, ResourceIds.F1, ResourceIds.U1, ResourceIds.U1,
                ResourceIds.U1, ResourceIds.Q2, ResourceIds.U1, ResourceIds.Y2, ResourceIds.U1};
        currentLayout = 0;

        keyDrawablesDark = new int[]{DrawableIds.E4, DrawableIds.F4, DrawableIds.G4, DrawableIds.a, DrawableIds.e,
                DrawableIds.v3, DrawableIds.D3, DrawableIds.E3, DrawableIds.H3, DrawableIds.L3, DrawableIds.I3,
                DrawableIds.V4, DrawableIds.T4, DrawableIds.Y4, DrawableIds.Y4, DrawableIds.a5, DrawableIds.b5,
                DrawableIds.d5, DrawableIds.g5, DrawableIds.l5, DrawableIds.n5, DrawableIds.p5, DrawableIds.w5,
                DrawableIds.t5, DrawableIds.F5, DrawableIds.K5, DrawableIds.M5, DrawableIds.S5, DrawableIds.U5,
                DrawableIds.W5, DrawableIds.a6, DrawableIds.b6, DrawableIds.e6, DrawableIds.i6, DrawableIds.g6,
                DrawableIds.k6, DrawableIds.q6, DrawableIds.s6, DrawableIds.u6, DrawableIds.v6, DrawableIds.y6,
                DrawableIds.z6, DrawableIds.B6, DrawableIds.x3, DrawableIds.z3, DrawableIds.A3, DrawableIds.d,
                DrawableIds.R4, DrawableIds.j5, DrawableIds.s5, DrawableIds.z5, DrawableIds.H5};

        keyPressedDrawablesDark = new int[]{DrawableIds.B4, DrawableIds.C4, DrawableIds.D4, DrawableIds.b,
                DrawableIds.f, DrawableIds.u3, DrawableIds.C3, DrawableIds.F3, DrawableIds.G3, DrawableIds.K3,
                DrawableIds.J3, DrawableIds.U4, DrawableIds.S4, DrawableIds.W4, DrawableIds.X4, DrawableIds.Z4,
                DrawableIds.c5, DrawableIds.e5, DrawableIds.f5, DrawableIds.k5, DrawableIds.m5, DrawableIds.o5,
                DrawableIds.v5, DrawableIds.u5, DrawableIds.E5, DrawableIds.J5, DrawableIds.L5, DrawableIds.R5,
                DrawableIds.T5, DrawableIds.V5, DrawableIds.Z5, DrawableIds.c6, DrawableIds.d6, DrawableIds.h6,
                DrawableIds.f6, DrawableIds.j6, DrawableIds.p6, DrawableIds.r6, DrawableIds.t6, DrawableIds.w6,
                DrawableIds.x6, DrawableIds.A6, DrawableIds.C6, DrawableIds.w3, DrawableIds.y3, DrawableIds.B3,
                DrawableIds.c, DrawableIds.Q4, DrawableIds.i5, DrawableIds.r5, DrawableIds.y5, DrawableIds.G5};

        // Indices 9 and 10 share v0, and 11 to 14 hold F, the id that fills every slot of
        // themePreviewsDefault. themePreviewsPartial keeps only the first two ids and puts F
        // everywhere else.
        themePreviews = new int[]{ResourceIds.u0, ResourceIds.w0, ResourceIds.x0, ResourceIds.y0, ResourceIds.z0,
                ResourceIds.A0, ResourceIds.B0, ResourceIds.C0, ResourceIds.D0, ResourceIds.v0, ResourceIds.v0,
                ResourceIds.F, ResourceIds.F, ResourceIds.F, ResourceIds.F};
        // Every slot holds the same id, so a lookup gives the same result for any index from 0 to
        // 14.
        themePreviewsDefault = new int[]{ResourceIds.F, ResourceIds.F, ResourceIds.F, ResourceIds.F, ResourceIds.F,
                ResourceIds.F, ResourceIds.F, ResourceIds.F, ResourceIds.F, ResourceIds.F, ResourceIds.F,
                ResourceIds.F, ResourceIds.F, ResourceIds.F, ResourceIds.F};
        themePreviewsPartial = new int[]{ResourceIds.u0, ResourceIds.w0, ResourceIds.F, ResourceIds.F,
                ResourceIds.F, ResourceIds.F, ResourceIds.F, ResourceIds.F, ResourceIds.F, ResourceIds.F,
                ResourceIds.F, ResourceIds.F, ResourceIds.F, ResourceIds.F, ResourceIds.F};
        inputDialog = null;

        themeKeyPressedBackgrounds = new int[]{ResourceIds.J1, ResourceIds.J1, ResourceIds.J1, ResourceIds.J1,
                ResourceIds.J1, ResourceIds.O2, ResourceIds.E1, ResourceIds.E1, ResourceIds.J1, ResourceIds.J1,
                ResourceIds.J1, ResourceIds.O2, ResourceIds.J1, ResourceIds.W2, ResourceIds.J1};

        // Indices 10, 12 and 14 repeat index 0, while 11 and 13 have their own ids.
        // emojiLayoutIds, templateIds, labelIds and altKeyCodes follow the same pattern.
        themeBackgrounds = new int[]{ResourceIds.K1, ResourceIds.M1, ResourceIds.N1, ResourceIds.O1,
                ResourceIds.P1, ResourceIds.Q1, ResourceIds.R1, ResourceIds.S1, ResourceIds.T1, ResourceIds.L1,
                ResourceIds.K1, ResourceIds.P2, ResourceIds.K1, ResourceIds.X2, ResourceIds.K1};
        pendingBlock = false;
        candidateGrid = null;

        // From index 10 on, every slot holds H, the id used throughout themeIconsDefault.
        // iconPadding and keyLabelIds repeat this pattern against their own default tables.
        themeIcons = new int[]{ResourceIds.H, ResourceIds.I, ResourceIds.J, ResourceIds.K, ResourceIds.L,
                ResourceIds.M, ResourceIds.N, ResourceIds.O, ResourceIds.P, ResourceIds.G, ResourceIds.H,
                ResourceIds.H, ResourceIds.H, ResourceIds.H, ResourceIds.H};
        themeIconsDefault = new int[]{ResourceIds.H, ResourceIds.H, ResourceIds.H, ResourceIds.H, ResourceIds.H,
                ResourceIds.H, ResourceIds.H, ResourceIds.H, ResourceIds.H, ResourceIds.H, ResourceIds.H,
                ResourceIds.H, ResourceIds.H, ResourceIds.H, ResourceIds.H};
        lastLevel = 0;
        autoSpellEnabled = false;

        // Holds 21 entries, not 15, and fontSamples holds the same ids in the same order. Indices
        // 15 to 20 all share v4.
        fontPreviews = new int[]{ResourceIds.q3, ResourceIds.r3, ResourceIds.s3, ResourceIds.t3, ResourceIds.u3,
                ResourceIds.v3, ResourceIds.h3, ResourceIds.i3, ResourceIds.j3, ResourceIds.k3, ResourceIds.l3,
                ResourceIds.m3, ResourceIds.n3, ResourceIds.o3, ResourceIds.p3, ResourceIds.v4, ResourceIds.v4,
                ResourceIds.v4, ResourceIds.v4, ResourceIds.v4, ResourceIds.v4};
        fontSamples = new int[]{ResourceIds.q3, ResourceIds.r3, ResourceIds.s3, ResourceIds.t3, ResourceIds.u3,
                ResourceIds.v3, ResourceIds.h3, ResourceIds.i3, ResourceIds.j3, ResourceIds.k3, ResourceIds.l3,
                ResourceIds.m3, ResourceIds.n3, ResourceIds.o3, ResourceIds.p3, ResourceIds.v4, ResourceIds.v4,
                ResourceIds.v4, ResourceIds.v4, ResourceIds.v4, ResourceIds.v4};
        gridItems = new ArrayList<>();
        isCapsLocked = false;
        isComposing = false;
        autoCapitalize = false;
        repeatLevel = 0;

        emojiLayoutIds = new int[]{ResourceIds.V1, ResourceIds.X1, ResourceIds.Y1, ResourceIds.Z1, ResourceIds.a2,
                ResourceIds.b2, ResourceIds.c2, ResourceIds.d2, ResourceIds.e2, ResourceIds.W1, ResourceIds.V1,
                ResourceIds.R2, ResourceIds.V1, ResourceIds.Z2, ResourceIds.V1};
        pendingPrefix = "";

        // These three tables share indices 1 and 2 (C4, D4), which equal
        // keyPressedDrawablesDark[1] and [2]. As with the shift tables, only index 0 differs
        // between them.
        keyIndexes = new int[]{DrawableIds.J4, DrawableIds.C4, DrawableIds.D4};
        keyColorIds = new int[]{DrawableIds.N4, DrawableIds.C4, DrawableIds.D4};
        candidatePositions = new int[]{DrawableIds.L4, DrawableIds.C4, DrawableIds.D4};
        composingBuffer = new StringBuilder();
        // The no-argument Handler binds to the Looper of the constructing thread and throws if
        // that thread has none. The framework builds services on the main thread, so mainHandler
        // and growHandler post to the same queue as uiHandler, which names the main Looper
        // directly.
        mainHandler = new Handler();
        keyPressCount = 0;
        lastKeyTime = -1L;
        composeState = 0;
        growHandler = new Handler();

        templateIds = new int[]{ResourceIds.f2, ResourceIds.h2, ResourceIds.i2, ResourceIds.j2, ResourceIds.k2,
                ResourceIds.l2, ResourceIds.m2, ResourceIds.n2, ResourceIds.o2, ResourceIds.g2, ResourceIds.f2,
                ResourceIds.S2, ResourceIds.f2, ResourceIds.a3, ResourceIds.f2};
        suggestionPending = false;

        defaultKeyIds = new int[]{ResourceIds.L3, ResourceIds.L3, ResourceIds.L3, ResourceIds.L3, ResourceIds.L3,
                ResourceIds.L3, ResourceIds.L3, ResourceIds.L3, ResourceIds.L3, ResourceIds.L3, ResourceIds.L3,
                ResourceIds.L3, ResourceIds.L3, ResourceIds.L3, ResourceIds.L3};
        selectionIndex = -1;

        // Five entries, read alongside the five in normalBackgroundIds, so the two tables must
        // keep the same length and order.
        this.shiftIds = new int[]{ResourceIds.l1, ResourceIds.o1, ResourceIds.g, ResourceIds.s0, ResourceIds.X3};
        gridSections = null;
        this.cursorOffset = 0;
        normalBackgroundIds = new int[]{ResourceIds.m1, ResourceIds.p1, ResourceIds.h, ResourceIds.t0,
                ResourceIds.Y3};
        wordFlag = false;

        labelIds = new int[]{ResourceIds.r2, ResourceIds.t2, ResourceIds.u2, ResourceIds.v2, ResourceIds.w2,
                ResourceIds.x2, ResourceIds.y2, ResourceIds.z2, ResourceIds.A2, ResourceIds.s2, ResourceIds.r2,
                ResourceIds.T2, ResourceIds.r2, ResourceIds.b3, ResourceIds.r2};
        lastWord = "";
        correctionApplied = false;

        this.iconPadding = new int[]{ResourceIds.R, ResourceIds.S, ResourceIds.T, ResourceIds.U, ResourceIds.V,
                ResourceIds.W, ResourceIds.X, ResourceIds.i0, ResourceIds.Z, ResourceIds.Q, ResourceIds.R,
                ResourceIds.R, ResourceIds.R, ResourceIds.R, ResourceIds.R};
        iconPaddingDefault = new int[]{ResourceIds.R, ResourceIds.R, ResourceIds.R, ResourceIds.R, ResourceIds.R,
                ResourceIds.R, ResourceIds.R, ResourceIds.R, ResourceIds.R, ResourceIds.R, ResourceIds.R,
                ResourceIds.R, ResourceIds.R, ResourceIds.R, ResourceIds.R};

        keyLabelIds = new int[]{ResourceIds.b0, ResourceIds.c0, ResourceIds.d0, ResourceIds.e0, ResourceIds.f0,
                ResourceIds.g0, ResourceIds.h0, ResourceIds.Y, ResourceIds.j0, ResourceIds.a0, ResourceIds.b0,
                ResourceIds.b0, ResourceIds.b0, ResourceIds.b0, ResourceIds.b0};
        keyLabelDefaults = new int[]{ResourceIds.b0, ResourceIds.b0, ResourceIds.b0, ResourceIds.b0,
                ResourceIds.b0, ResourceIds.b0, ResourceIds.b0, ResourceIds.b0, ResourceIds.b0, ResourceIds.b0,
                ResourceIds.b0, ResourceIds.b0, ResourceIds.b0, ResourceIds.b0, ResourceIds.b0};
        emojiMode = false;

        altKeyIds = new int[]{ResourceIds.n1, ResourceIds.a4, ResourceIds.b4, ResourceIds.c4, ResourceIds.d4,
                ResourceIds.e4, ResourceIds.f4, ResourceIds.g4, ResourceIds.h4, ResourceIds.Z3, ResourceIds.k0,
                ResourceIds.k0, ResourceIds.k0, ResourceIds.k0, ResourceIds.k0};
        // All slots hold k0 except index 9, which holds Z3, the same id as altKeyIds[9].
        altKeyIdsDefault = new int[]{ResourceIds.k0, ResourceIds.k0, ResourceIds.k0, ResourceIds.k0,
                ResourceIds.k0, ResourceIds.k0, ResourceIds.k0, ResourceIds.k0, ResourceIds.k0, ResourceIds.Z3,
                ResourceIds.k0, ResourceIds.k0, ResourceIds.k0, ResourceIds.k0, ResourceIds.k0};
        extraKeyIds = new int[]{ResourceIds.k0, ResourceIds.m0, ResourceIds.n0, ResourceIds.o0, ResourceIds.p0,
                ResourceIds.p0, ResourceIds.p0, ResourceIds.q0, ResourceIds.r0, ResourceIds.l0, ResourceIds.k0,
                ResourceIds.k0, ResourceIds.k0};
        keyboardMode = 0;
        sentenceBuffer = null;
        lastKeyCode = -1;

        altKeyCodes = new int[]{ResourceIds.D2, ResourceIds.F2, ResourceIds.G2, ResourceIds.H2, ResourceIds.I2,
                ResourceIds.J2, ResourceIds.K2, ResourceIds.L2, ResourceIds.M2, ResourceIds.E2, ResourceIds.D2,
                ResourceIds.U2, ResourceIds.D2, ResourceIds.c3, ResourceIds.D2};

        emojiKeyIds = new int[]{ResourceIds.l4, ResourceIds.n4, ResourceIds.o4, ResourceIds.p4, ResourceIds.q4,
                ResourceIds.r4, ResourceIds.s4, ResourceIds.t4, ResourceIds.u4, ResourceIds.m4, ResourceIds.k4,
                ResourceIds.k4, ResourceIds.k4, ResourceIds.k4, ResourceIds.k4};
        lastCommitted = "";

        tokenIds = new int[]{ResourceIds.N2, ResourceIds.N2, ResourceIds.N2, ResourceIds.N2, ResourceIds.N2,
                ResourceIds.V2, ResourceIds.G1, ResourceIds.G1, ResourceIds.N2, ResourceIds.N2, ResourceIds.N2,
                ResourceIds.V2, ResourceIds.N2, ResourceIds.d3, ResourceIds.N2};
        lastSuggestion = "";
        isSpeaking = false;
        isLoading = false;
        // Three separate single-thread executors. Tasks on one run one at a time in submission
        // order, and never wait behind tasks on the other two. Each creates its worker thread on
        // first use.
        spellExecutor = Executors.newSingleThreadExecutor();
        uiHandler = new Handler(Looper.getMainLooper());
        isSuggesting = false;
        backgroundExecutor = Executors.newSingleThreadExecutor();
        dictionaryLoaded = false;
        ioExecutor = Executors.newSingleThreadExecutor();
        // Assigned as the constructor's last step, so code on this thread that reaches the service
        // through imeInstance finds every table already filled in. Being static, it holds
        // whichever instance was constructed most recently.
        imeInstance = this;
    }
}
