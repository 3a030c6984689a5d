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

import layouts.LayoutProvider;
import layouts.CandidateStripView;

import panels.KeyboardPanel;
import keyboards.CandidateBar;
import language.TextBuffer;

import app.resources2.AnimationIds;

@SuppressLint("WrongConstant")
public class EnvSimpleGreenIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, ShakeListener, SpellCheckerSession.SpellCheckerSessionListener {


    // ======================= STATIC FIELDS =======================

    public static InputMethodService imeInstance;
    public static boolean isHandwritingEnabled;
    private ConstraintLayout rootLayout;
    private ClipDrawable clipDrawable;
    public static EnvMyKeyboardView keyboardView;
    public static int[] extraKeyCodes = {};
    String currentText3;
    String composedText = "";
    NinePatchDrawable backgroundPatch;
    ArrayList candidateList = new ArrayList<>();
    TextBuffer candidateCommitter;
    static final int[] emptyCodesA = {};
    View inputView;
    int[] keyIndexes;
    KeyboardPanel keyboardHelper;
    public CandidateBar currentKeyboard;
    public SpeechRecognizer speechRecognizer;
    public Intent recognizerIntent;
    public RecognitionListener recognitionListener;
    boolean isVoicePanelOpen;
    public int recognitionMode;
    CountDownTimer listenTimer;
    public ProgressBar loadingBar;
    static final char[] emptyCharsA = {};
    static final char[] emptyCharsB = {};
    public static boolean imeActionFlag = false;
    public String pendingText = "";
    static boolean isFirstRun = true;
    static String currentText = "";
    public static boolean isFlagP;
    public static boolean isFlagQ;
    public static boolean isFlagR;
    public static boolean symbolMode;
    public static boolean isFlagU;
    public static int pendingOffset = 0;
    public static boolean inputViewActive;
    public static boolean isFullscreen;

    // ======================= INSTANCE FIELDS =======================

    // ----- Keyboard & IME state -----
    public SpellCheckerSession spellCheckerSession;
    private static int compositionState = 0;
    private static final int[] composeIndices = new int[]{0, 0, 0};
    private static final int[] composeFlags = new int[]{0, 0, 0, 0, 0, 0};

    private final int[] keyCodeTable;
    boolean composingFlag;
    int cursorPosition;
    public boolean isCapsLocked;
    // ----- Autocorrect / keyboard modes -----
    public static boolean suggestionsEnabled = true;
    public static boolean autoCommitPending;
    boolean cursorMode;
    boolean autoCapsEnabled;
    boolean dictationEnabled;
    boolean inSelection;
    // ----- Handwriting / suggestions -----
    private Map pendingKeys;
    public RelativeLayout keyboardContainer;
    public RelativeLayout candidateLayout;

    private Toast toast;
     KeyLayout keyLayout = null;
     int headerHeight;
     int headerHeight2;
     int keyboardBottomThreshold;

     private RecyclerView recyclerView;
     private CandidateStripView candidateAdapter;
     private List itemList = LayoutProvider.Companion.getList();
     private int currentPage = 0;
     private int currentPosition = 0;
     private Boolean isLoaded = Boolean.FALSE;
     int[] lastCodes = {};

     // ----- UI Layouts -----
     int extraHeight = 6;
    String detectedLanguage;
     FilterableListAdapter suggestionAdapter;
     FontManager hostAdapter;
     KeyboardFontHolder fontHolder;
     private LocalizedStringArrays stringArrays;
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
     RelativeLayout overlayLayout;
     static LinearLayout bottomRowLayout;
     static RelativeLayout layoutRoot;
     SharedPreferences prefs;
     EnvHorizontalListView suggestionList2;
     ImageButton backButton;
     ImageButton closeButton;

     SharedPreferences.Editor prefsEditor;

     GridView candidateGrid;
     static FrameLayout suggestionFrame;
     public RelativeLayout idleLayout;
     TextView candidateText;
     private boolean fullscreen;
     ImageView closeIcon;

     LinearLayout bottomPanel;
     RelativeLayout candidateContainer;
     LinearLayout candidateRow;
     private RelativeLayout working_layout;
     RelativeLayout filterLayout;

     private VibratorHelper preferenceHelper;
     public Vibrator vibrator;
     RelativeLayout defaultPanel;
     GridView emojiGrid;
     static TextView statusText;
     ImageView leftIcon;
     static TextView speakHintText;

     LinearLayout bottomBar;

     ImageButton actionButton;

     ImageButton backspaceButton;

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
            candidateContainer.removeView(candidateGrid);
            candidateContainer.removeAllViews();
            suggestionFrame.setVisibility(View.GONE);
            if (!isVoicePanelOpen) {
                isVoicePanelOpen = true;
                cursorMode = false;
                inSelection = true;
                AppSettings.refreshSuggestions = true;
                closeOpenPanels();
                keyboardView.setVisibility(View.GONE);
                if (candidateRow.getVisibility() == View.VISIBLE) {
                    candidateRow.setVisibility(View.GONE);
                }
                keyboardContainer.removeView(emojiGrid);
                keyboardContainer.removeView(divider2);
                keyboardContainer.removeView(suggestionList);
                bottomPanel.setVisibility(View.GONE);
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
                candidateContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        keyboardView.getHeight() + extraHeight));
                if (candidateGrid != null) {
                    candidateContainer.setAnimation(AnimationUtils.loadAnimation(EnvSimpleGreenIME.this, android.R.anim.fade_in));
                    ViewGroup group = candidateContainer;
                    if (group != null) {
                        group.removeView(candidateGrid);
                        candidateContainer.removeAllViews();
                    }
                    try {
                        candidateContainer.addView(candidateGrid);
                    } catch (Exception e) {
                        // the grid may still have another parent
                    }
                }
            } else {
                isVoicePanelOpen = false;
                inSelection = false;
                cursorMode = false;
                if (candidateRow.getVisibility() == View.VISIBLE) {
                    candidateRow.setVisibility(View.GONE);
                }
                keyboardContainer.removeView(emojiGrid);
                keyboardContainer.removeView(divider2);
                keyboardContainer.removeView(suggestionList);
                bottomPanel.setVisibility(View.GONE);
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
            AppSettings.panelOpen = false;
            isVoicePanelOpen = false;
            isHandwritingEnabled = false;
            AppSettings.refreshSuggestions = true;
            suggestionFrame.setVisibility(View.GONE);
            if (candidateContainer.getVisibility() == View.VISIBLE) {
                candidateContainer.setVisibility(View.GONE);
            }
            candidateContainer.removeAllViews();
            if (!inSelection) {
                cursorMode = true;
                isFirstRun = true;
                showOptionsMenu();
                inSelection = true;
            } else {
                if (AppSettings.keyboardChanged) {
                    updateKeyboardByMode();
                    keyboardView.setKeyboard(EnvSimpleGreenIME.this.currentKeyboard);
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(EnvSimpleGreenIME.this, AnimationIds.slideIn));
                }
                inSelection = false;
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
                updateKeyIcons(false);
                if (!cursorMode) {
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(EnvSimpleGreenIME.this, AnimationIds.slideIn));
                }
                keyboardView.setVisibility(View.VISIBLE);
                keyboardContainer.removeView(emojiGrid);
                bottomPanel.setVisibility(View.GONE);
            }
            AppSettings.keyboardChanged = false;
        }
    };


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
            AppSettings.panelOpen = false;
            listeningLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardBottomThreshold));
            speakHintText.setText("Tap to Speak!!");
            micButton.setVisibility(View.GONE);
            listeningLayout.setVisibility(View.VISIBLE);
            idleLayout.setVisibility(View.GONE);
            if (listenTimer != null) {
                listenTimer.cancel();
            }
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
            if (isCapsLocked) {
                if (isNetworkAvailable()) {
                    if (!Arrays.asList(hostAdapter.getArray6()).contains(hostAdapter.getArray5()[candidateCommitter.getLanguageIndex()])) {
                        try {
                            if (vibrator.hasVibrator()) {
                                vibrator.vibrate(40);
                            }
                            recognitionMode = Defaults.DEFAULT_VALUE;

                            Intent sx2 = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                            sx2.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search");
                            sx2.putExtra("calling_package", getPackageName());
                            sx2.putExtra("android.speech.extra.MAX_RESULTS", 5);
                            sx2.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 3000);
                            sx2.putExtra("android.speech.extra.LANGUAGE", AppSettings.languageCode);
                            recognizerIntent = sx2;
                            speechRecognizer.setRecognitionListener(recognitionListener);
                            speechRecognizer.startListening(sx2);
                        } catch (Exception e2) {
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
                    buildVoiceInstallDialog().show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(EnvSimpleGreenIME.this, "Install Google Voice For Voice Translate", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
