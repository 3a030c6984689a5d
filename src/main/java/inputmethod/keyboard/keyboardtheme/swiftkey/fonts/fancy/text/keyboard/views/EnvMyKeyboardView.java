/*
 * Draws a custom on-screen keyboard on top of the platform KeyboardView. For each key it picks a
 * background from photo, theme or key-style settings, centres an icon on special codes, and paints
 * labels and corner hints in the chosen font and case. A key reported through onKeyPressed shows a
 * floating preview. A long press can open a row of character buttons that commit text straight
 * into the stored InputConnection. A single finger dragged over character keys collects their
 * labels into a swiped word and a trail of Path segments, and lifting the finger publishes the
 * word through static AppSettings flags. The swipe hit test needs key bounds that onDraw records
 * in key-list order, so a draw must come before move events can match keys, and popup windows, the
 * preview TextView and most switches are static fields shared with AppSettings and
 * EnvSimpleGreenIME.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views;

import android.view.Gravity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapters.PhotoBackgroundAdapter;

import app.keyboard.themes.KeyThemeFragment;

import app.resources2.DimenIds;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.util.AppSettings;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.KeyboardFontHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

@SuppressLint("WrongConstant")
public class EnvMyKeyboardView extends KeyboardView {

    /**
     * Static, so every instance shares it; each constructor rebuilds it through initTrailPaint,
     * and the most recently created view sets the trail colour for all of them.
     */
    public static Paint trailPaint;
    /**
     * Scanned by drawPendingItems on every draw; a null entry there asks redrawHandler for a
     * redraw.
     */
    public static ArrayList pendingItems = new ArrayList<>();
    /**
     * Replaced on every refreshPaints call with the file names found under AppSettings.filesDirPath +
     * "/fontFiles".
     */
    public static ArrayList fontFileNames = new ArrayList<>();
    /**
     * Set during onDraw to the top of the most recently drawn space, enter or mode-icon key.
     */
    int lastRowY;
    /**
     * Reopened from the "photo_keyboard" file at the start of every onDraw. Its "key_bg" entry
     * holds a drawable resource id for key backgrounds, and 0 means none is saved.
     */
    SharedPreferences photoPrefs;
    /**
     * The segment built by the latest single-finger move event. Each event creates a new Path and
     * also adds it to pathList, so resetting this one empties only the newest segment.
     */
    private Path currentPath;
    /**
     * Added, together with windowOffsetY, to the window location the first time showPreviewPopup
     * caches it; both start at 0.
     */
    int windowOffsetX;
    int windowOffsetY;
    /**
     * Top of this view in screen coordinates, cached alongside windowLocation. A preview whose top
     * plus this value is negative would start above the screen, so showPreviewPopup moves it.
     */
    int screenOffsetY;
    /**
     * Last touch point. ACTION_DOWN sets it and each single-finger move advances it, so the next
     * trail segment starts where the previous one ended.
     */
    private float touchX;
    private float touchY;
    /**
     * Only setOnlineKeyboard assigns this; onDraw centres it on the key with code -1 while the IME
     * is not shifted.
     */
    NinePatchDrawable shiftOffDrawable;
    /**
     * Pointer count of the latest touch event. A value of 1 allows swipe collection and trail
     * drawing, and any larger value cancels the swiped word.
     */
    int pointerCount;
    /**
     * Top-left corner of the last key preview as computed by showPreviewPopup, before its small
     * show and update offsets; showPopupCharacters opens the long-press window at this point.
     */
    int popupX;
    int popupY;
    /**
     * Reset to trailStart at each drawPath call. Once there are 7 or more segments it rises by
     * trailStep times scaleFactor per segment, stopping after it first passes trailLimit.
     */
    private float trailOffset;
    /**
     * Editor for photoPrefs, recreated with it on every frame.
     */
    SharedPreferences.Editor photoPrefsEditor;
    /**
     * Connection passed to the latest onKeyPressed call. The long-press buttons commit into it, so
     * onKeyPressed has to run before the popup is used.
     */
    InputConnection inputConnection;
    /**
     * Keyboard as of the latest onDraw.
     */
    private Keyboard keyboard;
    /**
     * Editor for appPrefs, created once in the constructor.
     */
    private SharedPreferences.Editor prefsEditor = null;
    /**
     * Twenty-six hint strings drawn in order into the corners of the non-icon keys of a 33-key
     * layout; keys after the 26th such key get no hint.
     */
    String[] hintLabels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "@", "#", "$", "&", "*", "-", "+", "(", ")", "!", "\"", "'", ":", ";", "/", "?"};
    /**
     * Replaced with a new handler by drawPendingItems on every draw.
     */
    private RedrawHandler redrawHandler = new RedrawHandler();
    /**
     * Preview background resource ids indexed by AppSettings.keyStyle, so the constructor needs
     * keyStyle between 0 and 14 for its lookup to succeed.
     */
    int[] keyColors;
    /**
     * Whether the swipe trail is drawn and a swiped word may be reported. refreshPaints copies
     * AppSettings.swipeEnabled into it only for font styles 0 to 2 and clears it for every other
     * style.
     */
    boolean trailEnabled;
    /**
     * True while one finger slides over character keys; it gates trail building in ACTION_MOVE and
     * word reporting in ACTION_UP.
     */
    boolean swipeInProgress;
    /**
     * The same list as keys, taken in onDraw. onLongPress checks for a size of 33 to choose the
     * branch used with hint labels.
     */
    List keyListCopy;
    /**
     * Key list of the current keyboard, refreshed on every onDraw and null before the first one.
     * The move handler and onKeyPressed iterate it inside try blocks.
     */
    List keys;
    /**
     * Width and height of the most recent key drawn without an icon.
     */
    int lastKeyWidth;
    int lastKeyHeight;
    /**
     * Colour of key labels, hint labels and long-press buttons. It is taken from
     * AppSettings.textColor in the constructor and again in setOnlineKeyboard.
     */
    int textColor;
    int iconColor;
    /**
     * Trail segments of the current swipe, one Path per move event. drawPath paints them, and
     * ACTION_UP and resetState clear them.
     */
    ArrayList pathList;
    /**
     * Bounding box of the latest move segment, rebuilt by resetDirtyRect and then grown by
     * expandDirtyRect for each historical point.
     */
    private final RectF dirtyRect;
    /**
     * Trail width multiplier picked from AppSettings.screenDp in the constructor: 0.25, 0.5 or
     * 1.0.
     */
    private float scaleFactor;
    /**
     * Raised to 10 dp by refreshPaints on screens wider than 1000 px and taller than 1900 px while
     * the alphabet layout is active.
     */
    int extraPadding;
    /**
     * Paint for the corner hint labels; refreshPaints sets its typeface, colour and size.
     */
    Paint textPaint;
    /**
     * Typeface loaded from AppSettings.fontAssets[fontIndex] by refreshPaints when fontIndex is
     * not 0. While fontIndex is 0 it keeps its previous value, which starts as null.
     */
    Typeface customTypeface;
    /**
     * Paint for the main key labels; onDraw changes its text size for each key before drawing.
     */
    Paint labelPaint;
    /**
     * Paint for the small marker text drawn above the label of the key with code 44 in language
     * mode.
     */
    Paint smallLabelPaint;
    int keyIndex;
    /**
     * Window position of this view plus the window offsets. It is computed on the first preview
     * and reused for every later one.
     */
    int[] windowLocation;
    /**
     * Added to the computed preview top; it starts at 0.
     */
    int popupOffsetY;
    int pressedCount;
    int zIndex;
    /**
     * Width and height of the last regular key recorded by onDraw. The move handler uses them for
     * every key's hit rectangle, so the test assumes all recorded keys share one size.
     */
    int hitWidth;
    int hitHeight;
    String[] hitLabels;
    /**
     * Labels collected during the current swipe. A label is appended only when the string does not
     * already end with it, so resting on one key adds it once.
     */
    String pressedKeys;
    /**
     * Left edges of the regular keys in the order onDraw meets them, with room for 126; hitY holds
     * the matching tops. The move handler walks the key list with the same skipping rules, so
     * index i names the same key in both places.
     */
    int[] hitX;
    int[] hitY;
    /**
     * Context given to the constructor, used for preferences, drawables and inflating popups.
     */
    Context context;
    /**
     * Shared by all long-press buttons as their background; onDraw also sets its bounds for each
     * key.
     */
    NinePatchDrawable keyBackground;
    /**
     * Drawn as the background of most keys in onDraw, whether or not the key is pressed.
     */
    NinePatchDrawable keyPressedBackground;
    /**
     * Background of the shared preview TextView. It is chosen from keyColors by keyStyle and
     * replaced by setOnlineKeyboard.
     */
    Drawable previewBackground;
    /**
     * Drawn on the key with code -978903, and on the key with code -1 while shifted.
     */
    NinePatchDrawable shiftOnDrawable;
    /**
     * Space icons for the normal and alternate space settings; both start from the same resource.
     */
    NinePatchDrawable spaceDrawable;
    NinePatchDrawable spaceAltDrawable;
    /**
     * Drawn on keys with codes -5 and -2264.
     */
    NinePatchDrawable deleteDrawable;
    /**
     * Drawn on the key with code -4.
     */
    NinePatchDrawable enterDrawable;
    /**
     * Mode-key icons for codes -2255, -2253, -2251 and -2258, in that order from modeDrawable1 to
     * modeDrawable4.
     */
    NinePatchDrawable modeDrawable1;
    NinePatchDrawable modeDrawable2;
    NinePatchDrawable modeDrawable3;
    NinePatchDrawable modeDrawable4;
    /**
     * The four trail dimensions are read from resources in the constructor and truncated to whole
     * pixels.
     */
    private int trailStrokeWidth;
    private int trailStep;
    private int trailStart;
    private int trailLimit;
    /**
     * Preferences holding the "ispopupshow" switch, which both the preview and the long-press
     * window read.
     */
    SharedPreferences appPrefs;


    /**
     * Sets defaults, builds the paints and drawables, and prepares the shared popups. The order of
     * the steps matters, because refreshPaints and initPopupWindows read fields that are set
     * before them.
     */
    public EnvMyKeyboardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int i = DrawableIds.keyPressed;
        // every keyboard style uses the same preview background
        this.keyColors = new int[]{i, i, i, i, i, i, i, i, i, i, i, i, i, i, i};
        // Both swipe flags start from the global switch; the refreshPaints call below may then
        // turn trailEnabled off for font styles above 2.
        this.swipeInProgress = this.trailEnabled = AppSettings.swipeEnabled;
        this.keyListCopy = null;
        this.keys = null;
        this.lastKeyWidth = 0;
        this.lastKeyHeight = 0;
        this.textColor = -1;
        this.iconColor = -1;
        this.pathList = new ArrayList<>();
        this.dirtyRect = new RectF();
        this.scaleFactor = 1.0f;
        this.extraPadding = 0;
        this.textPaint = new Paint();
        this.customTypeface = null;
        this.labelPaint = new Paint();
        this.smallLabelPaint = new Paint();
        this.keyIndex = 0;
        this.windowLocation = null;
        this.popupOffsetY = 0;
        this.pressedCount = 0;
        this.zIndex = 0;
        this.hitWidth = 0;
        this.hitHeight = 0;
        this.hitLabels = null;
        this.pressedKeys = new String();
        this.hitX = null;
        this.hitY = null;
        // Overwrites the -1 default. It must come before refreshPaints, which copies textColor
        // into both paints.
        this.textColor = AppSettings.textColor;
        this.context = context;
        // Runs before the key drawables and scaleFactor are set up, so refreshPaints cannot rely
        // on them here.
        refreshPaints();
        initTrailPaint();
        // Room for 126 recorded key positions; onDraw writes one slot per regular key.
        this.hitX = new int[126];
        this.hitY = new int[126];
        this.hitLabels = new String[500];
        // Both backgrounds start from the same normal key resource until setOnlineKeyboard swaps
        // in theme drawables. Each cast requires the resource to be a nine-patch.
        this.keyBackground = (NinePatchDrawable) context.getResources().getDrawable(DrawableIds.keyNormalBg);
        this.keyPressedBackground = (NinePatchDrawable) context.getResources().getDrawable(DrawableIds.keyNormalBg);
        // keyStyle must index keyColors, so it must be 0 to 14 here.
        this.previewBackground = getResources().getDrawable(this.keyColors[AppSettings.keyStyle]);
        this.shiftOnDrawable = (NinePatchDrawable) context.getResources().getDrawable(DrawableIds.shiftOnId);
        this.spaceDrawable = (NinePatchDrawable) context.getResources().getDrawable(DrawableIds.spaceId);
        this.spaceAltDrawable = (NinePatchDrawable) context.getResources().getDrawable(DrawableIds.spaceId);
        this.deleteDrawable = (NinePatchDrawable) context.getResources().getDrawable(DrawableIds.deleteId);
        this.enterDrawable = (NinePatchDrawable) context.getResources().getDrawable(DrawableIds.enterId);
        this.modeDrawable1 = (NinePatchDrawable) context.getResources().getDrawable(DrawableIds.modeId1);
        this.modeDrawable2 = (NinePatchDrawable) context.getResources().getDrawable(DrawableIds.modeId2);
        this.modeDrawable3 = (NinePatchDrawable) context.getResources().getDrawable(DrawableIds.modeId3);
        this.modeDrawable4 = (NinePatchDrawable) context.getResources().getDrawable(DrawableIds.modeId4);
        // Must follow the previewBackground lookup, because initPopupWindows applies
        // previewBackground to the shared preview view.
        initPopupWindows();
        // Example: a screenDp of 360 falls in the middle band and gets scale 0.5, so a 12 px trail
        // stroke draws 6 px wide while fewer than 7 segments exist.
        if (AppSettings.screenDp < 330) {
            this.scaleFactor = 0.25f;
        } else if (AppSettings.screenDp < 490) {
            this.scaleFactor = 0.5f;
        } else {
            this.scaleFactor = 1.0f;
        }
        // getDimension returns pixels for the current density, and the int cast drops the
        // fraction, so 12.75 px becomes 12.
        this.trailStrokeWidth = (int) context.getResources().getDimension(DimenIds.trailStrokeWidth);
        this.trailStep = (int) context.getResources().getDimension(DimenIds.trailStep);
        this.trailStart = (int) context.getResources().getDimension(DimenIds.trailStart);
        this.trailLimit = (int) context.getResources().getDimension(DimenIds.trailLimit);
        if (this.appPrefs == null) {
            // showPreviewPopup and showPopupCharacters reuse this instance and only open their own
            // copy with MODE_PRIVATE while appPrefs is still null.
            this.appPrefs = this.context.getApplicationContext().getSharedPreferences(AppSettings.prefsName, Context.MODE_MULTI_PROCESS);
            this.prefsEditor = this.appPrefs.edit();
        }
    }

    /**
     * Creates the shared preview popup, long-press popup and preview TextView only when they are
     * missing, because they live in static AppSettings fields reused by every view. It restyles
     * them on every call, and setOnlineKeyboard calls it again so a new preview background takes
     * effect.
     */
    private void initPopupWindows() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (AppSettings.previewPopup == null) {
            AppSettings.previewPopup = new PopupWindow(this.context);
        }
        if (AppSettings.popupKeyboardWindow == null) {
            AppSettings.popupKeyboardWindow = new PopupWindow(this.context);
        }
        if (AppSettings.previewText == null) {
            // Inflated without a parent, so the TextView becomes the popup's content directly.
            AppSettings.previewText = (TextView) inflater.inflate(LayoutIds.previewLayout, null, false);
        }
        // Uses whatever previewBackground holds at call time, which is why the constructor loads
        // it first.
        AppSettings.previewText.setBackground(this.previewBackground);
        // 13 px of top padding pushes the preview text down inside its background.
        AppSettings.previewText.setPadding(0, 13, 0, 0);
        AppSettings.previewPopup.setContentView(AppSettings.previewText);
        // A null window background leaves only the TextView's own background visible.
        AppSettings.previewPopup.setBackgroundDrawable(null);
        AppSettings.popupKeyboardWindow.setBackgroundDrawable(null);
        // A non-touchable preview window passes touches to the window behind it, so touches near
        // the key keep reaching this view.
        AppSettings.previewPopup.setTouchable(false);
    }

    /**
     * Rebuilds the static trail paint as an anti-aliased stroke with round caps and joins. Its
     * colour is AppSettings.swipeColorCode, or a built-in colour when that setting is -1. The
     * stroke width is set later by drawPath.
     */
    private void initTrailPaint() {
        (trailPaint = new Paint(1)).setAntiAlias(true);
        trailPaint.setDither(true);
        trailPaint.setStyle(Paint.Style.STROKE);
        trailPaint.setStrokeJoin(Paint.Join.ROUND);
        trailPaint.setStrokeCap(Paint.Cap.ROUND);
        trailPaint.setStrokeMiter(50.0F);
        int trailColor = AppSettings.swipeColorCode;
        if (trailColor != -1) {
            trailPaint.setColor(trailColor);
        } else {
            trailPaint.setColor(-14521120);
        }
    }

    /**
     * Sizes the shared preview and places it above the key, moves it when it would leave the top
     * of the screen, and records the spot in popupX and popupY. It acts only when the
     * "ispopupshow" preference is on or force is true, and never for a null key.
     */
    private void showPreviewPopup(TextView view, Keyboard.Key key, int extraHeight, int extraWidth, Boolean force) {
        // Falls back to private mode only when the constructor's preferences instance is missing.
        if (this.appPrefs == null) {
            this.appPrefs = this.context.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        }
        if ((this.appPrefs.getBoolean("ispopupshow", false) || force) && key != null) {
            // Measuring with unspecified specs gives the text's natural size before the window is
            // sized.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            // Example: a 100 px key, a 60 px measured text, no padding and extraWidth 15 give a
            // 115 px popup. The left edge then becomes key.x minus 7, since (115 - 100) / 2 is 7
            // in integer division, which centres the popup over the key.
            int popupWidth = Math.max(view.getMeasuredWidth(), key.width + view.getPaddingLeft() + view.getPaddingRight()) + extraWidth;
            int popupHeight = key.height + extraHeight;
            int left = key.x - (popupWidth - key.width) / 2;
            // Puts the popup's bottom edge on the key's top edge, shifted by popupOffsetY.
            int top = key.y - popupHeight + this.popupOffsetY;
            // Window and screen positions are read once and reused on every later preview.
            if (this.windowLocation == null) {
                getLocationInWindow(this.windowLocation = new int[2]);
                this.windowLocation[0] += this.windowOffsetX;
                this.windowLocation[1] += this.windowOffsetY;
                int[] screenLocation = new int[2];
                getLocationOnScreen(screenLocation);
                this.screenOffsetY = screenLocation[1];
            }
            int popupLeft = left + this.windowLocation[0];
            int popupTop = top + this.windowLocation[1];
            // keep the preview on screen for keys in the top row
            if (this.screenOffsetY + popupTop < 0) {
                // Example: a key 100 px wide in the left half moves the preview 250 px right, and
                // one in the right half moves it 250 px left. In both cases the preview drops by
                // its own height, so it sits beside the key instead of above it.
                if (key.x + key.width <= getWidth() / 2) {
                    popupLeft += (int) (key.width * 2.5);
                } else {
                    popupLeft -= (int) (key.width * 2.5);
                }
                popupTop += popupHeight;
            }
            // Saved before the show and update offsets below; showPopupCharacters opens its window
            // at this point.
            this.popupX = popupLeft;
            this.popupY = popupTop;
            // With the default font the preview always uses the plain default typeface, overriding
            // the choice the callers made.
            if (AppSettings.fontIndex == 0) {
                AppSettings.previewText.setTypeface(Typeface.DEFAULT);
            }
            // An open preview is moved and resized in place, 5 px left of and 20 px above the
            // computed point. A new one is shown 18 px up with no sideways shift.
            if (AppSettings.previewPopup.isShowing()) {
                AppSettings.previewPopup.update(popupLeft - 5, popupTop - 20, popupWidth, popupHeight);
                return;
            }
            // Width and height are set before showAtLocation so the window opens at the computed
            // size.
            AppSettings.previewPopup.setWidth(popupWidth);
            AppSettings.previewPopup.setHeight(popupHeight);
            AppSettings.previewPopup.showAtLocation(this, Gravity.NO_GRAVITY, popupLeft, popupTop - 18);
        }
    }

    /**
     * Shows the long-press window with up to 20 character buttons. extraWidth is extra width per button
     * and count is the number of characters taken from chars; ignored is not read. Every failure is
     * swallowed, including a missing view id or a chars array shorter than count, and the window then
     * simply does not appear.
     */
    private void showPopupCharacters(final Keyboard.Key key, int ignored, int extraWidth, int count, String[] chars) {
        try {
            // Inflated fresh on every long press; further down, the long-press window takes this
            // new view as its content.
            View inflate = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.popupLayout, null, false);
            LinearLayout popupRow = (LinearLayout) inflate.findViewById(ViewIds.popupRow);
            LinearLayout extraRow = (LinearLayout) inflate.findViewById(ViewIds.extraRow);
            // More than 10 characters turn on the second row, take 10 px off the per-button extra
            // width, and double the window height below.
            if (count > 10) {
                extraWidth -= 10;
                extraRow.setVisibility(View.VISIBLE);
            } else {
                extraRow.setVisibility(View.GONE);
            }
            // Each button is one key wide plus extraWidth, and 20 px shorter than a row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(key.width + extraWidth, (int) getResources().getDimension(DimenIds.popupRowHeight) - 20);
            final Button button0 = (Button) inflate.findViewById(ViewIds.btn0);
            final Button button1 = (Button) inflate.findViewById(ViewIds.btn1);
            final Button button2 = (Button) inflate.findViewById(ViewIds.btn2);
            final Button button3 = (Button) inflate.findViewById(ViewIds.btn3);
            final Button button4 = (Button) inflate.findViewById(ViewIds.btn4);
            final Button button5 = (Button) inflate.findViewById(ViewIds.btn5);
            final Button button6 = (Button) inflate.findViewById(ViewIds.btn6);
            final Button button7 = (Button) inflate.findViewById(ViewIds.btn7);
            final Button button8 = (Button) inflate.findViewById(ViewIds.btn8);
            final Button button9 = (Button) inflate.findViewById(ViewIds.btn9);
            final Button button10 = (Button) inflate.findViewById(ViewIds.btn10);
            final Button button11 = (Button) inflate.findViewById(ViewIds.btn11);
            final Button button12 = (Button) inflate.findViewById(ViewIds.btn12);
            final Button button13 = (Button) inflate.findViewById(ViewIds.btn13);
            final Button button14 = (Button) inflate.findViewById(ViewIds.btn14);
            final Button button15 = (Button) inflate.findViewById(ViewIds.btn15);
            final Button button16 = (Button) inflate.findViewById(ViewIds.btn16);
            final Button button17 = (Button) inflate.findViewById(ViewIds.btn17);
            final Button button18 = (Button) inflate.findViewById(ViewIds.btn18);
            final Button button19 = (Button) inflate.findViewById(ViewIds.btn19);
            // All twenty buttons share this single LayoutParams object, so they all get the same
            // size.
            button0.setLayoutParams(layoutParams);
            button1.setLayoutParams(layoutParams);
            button2.setLayoutParams(layoutParams);
            button3.setLayoutParams(layoutParams);
            button4.setLayoutParams(layoutParams);
            button5.setLayoutParams(layoutParams);
            button6.setLayoutParams(layoutParams);
            button7.setLayoutParams(layoutParams);
            button8.setLayoutParams(layoutParams);
            button9.setLayoutParams(layoutParams);
            button10.setLayoutParams(layoutParams);
            button11.setLayoutParams(layoutParams);
            button12.setLayoutParams(layoutParams);
            button13.setLayoutParams(layoutParams);
            button14.setLayoutParams(layoutParams);
            button15.setLayoutParams(layoutParams);
            button16.setLayoutParams(layoutParams);
            button17.setLayoutParams(layoutParams);
            button18.setLayoutParams(layoutParams);
            button19.setLayoutParams(layoutParams);
            // All buttons share the one keyBackground instance rather than separate copies.
            button0.setBackground(this.keyBackground);
            button1.setBackground(this.keyBackground);
            button2.setBackground(this.keyBackground);
            button3.setBackground(this.keyBackground);
            button4.setBackground(this.keyBackground);
            button5.setBackground(this.keyBackground);
            button6.setBackground(this.keyBackground);
            button7.setBackground(this.keyBackground);
            button8.setBackground(this.keyBackground);
            button9.setBackground(this.keyBackground);
            button10.setBackground(this.keyBackground);
            button11.setBackground(this.keyBackground);
            button12.setBackground(this.keyBackground);
            button13.setBackground(this.keyBackground);
            button14.setBackground(this.keyBackground);
            button15.setBackground(this.keyBackground);
            button16.setBackground(this.keyBackground);
            button17.setBackground(this.keyBackground);
            button18.setBackground(this.keyBackground);
            button19.setBackground(this.keyBackground);
            // Text colour follows textColor, as set by the constructor or setOnlineKeyboard.
            button0.setTextColor(this.textColor);
            button1.setTextColor(this.textColor);
            button2.setTextColor(this.textColor);
            button3.setTextColor(this.textColor);
            button4.setTextColor(this.textColor);
            button5.setTextColor(this.textColor);
            button6.setTextColor(this.textColor);
            button7.setTextColor(this.textColor);
            button8.setTextColor(this.textColor);
            button9.setTextColor(this.textColor);
            button10.setTextColor(this.textColor);
            button11.setTextColor(this.textColor);
            button12.setTextColor(this.textColor);
            button13.setTextColor(this.textColor);
            button14.setTextColor(this.textColor);
            button15.setTextColor(this.textColor);
            button16.setTextColor(this.textColor);
            button17.setTextColor(this.textColor);
            button18.setTextColor(this.textColor);
            button19.setTextColor(this.textColor);
            // Exactly the first count buttons are filled and shown, and the rest are set to GONE. A
            // count of 0 or above 20 changes nothing, so those buttons keep whatever visibility
            // the layout gives them.
            switch (count) {
                case 1:
                    button0.setText(chars[0]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.GONE);
                    button2.setVisibility(View.GONE);
                    button3.setVisibility(View.GONE);
                    button4.setVisibility(View.GONE);
                    button5.setVisibility(View.GONE);
                    button6.setVisibility(View.GONE);
                    button7.setVisibility(View.GONE);
                    button8.setVisibility(View.GONE);
                    button9.setVisibility(View.GONE);
                    button10.setVisibility(View.GONE);
                    button11.setVisibility(View.GONE);
                    button12.setVisibility(View.GONE);
                    button13.setVisibility(View.GONE);
                    button14.setVisibility(View.GONE);
                    button15.setVisibility(View.GONE);
                    button16.setVisibility(View.GONE);
                    button17.setVisibility(View.GONE);
                    button18.setVisibility(View.GONE);
                    button19.setVisibility(View.GONE);
                    break;
                case 2:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.GONE);
                    button3.setVisibility(View.GONE);
                    button4.setVisibility(View.GONE);
                    button5.setVisibility(View.GONE);
                    button6.setVisibility(View.GONE);
                    button7.setVisibility(View.GONE);
                    button8.setVisibility(View.GONE);
                    button9.setVisibility(View.GONE);
                    button10.setVisibility(View.GONE);
                    button11.setVisibility(View.GONE);
                    button12.setVisibility(View.GONE);
                    button13.setVisibility(View.GONE);
                    button14.setVisibility(View.GONE);
                    button15.setVisibility(View.GONE);
                    button16.setVisibility(View.GONE);
                    button17.setVisibility(View.GONE);
                    button18.setVisibility(View.GONE);
                    button19.setVisibility(View.GONE);
                    break;
                // Example: count 3 with chars {"a", "b", "c"} puts those letters on buttons 0 to 2
                // and hides buttons 3 to 19.
                case 3:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button2.setText(chars[2]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.GONE);
                    button4.setVisibility(View.GONE);
                    button5.setVisibility(View.GONE);
                    button6.setVisibility(View.GONE);
                    button7.setVisibility(View.GONE);
                    button8.setVisibility(View.GONE);
                    button9.setVisibility(View.GONE);
                    button10.setVisibility(View.GONE);
                    button11.setVisibility(View.GONE);
                    button12.setVisibility(View.GONE);
                    button13.setVisibility(View.GONE);
                    button14.setVisibility(View.GONE);
                    button15.setVisibility(View.GONE);
                    button16.setVisibility(View.GONE);
                    button17.setVisibility(View.GONE);
                    button18.setVisibility(View.GONE);
                    button19.setVisibility(View.GONE);
                    break;
                case 4:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button2.setText(chars[2]);
                    button3.setText(chars[3]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button4.setVisibility(View.GONE);
                    button5.setVisibility(View.GONE);
                    button6.setVisibility(View.GONE);
                    button7.setVisibility(View.GONE);
                    button8.setVisibility(View.GONE);
                    button9.setVisibility(View.GONE);
                    button10.setVisibility(View.GONE);
                    button11.setVisibility(View.GONE);
                    button12.setVisibility(View.GONE);
                    button13.setVisibility(View.GONE);
                    button14.setVisibility(View.GONE);
                    button15.setVisibility(View.GONE);
                    button16.setVisibility(View.GONE);
                    button17.setVisibility(View.GONE);
                    button18.setVisibility(View.GONE);
                    button19.setVisibility(View.GONE);
                    break;
                case 5:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button2.setText(chars[2]);
                    button3.setText(chars[3]);
                    button4.setText(chars[4]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button4.setVisibility(View.VISIBLE);
                    button5.setVisibility(View.GONE);
                    button6.setVisibility(View.GONE);
                    button7.setVisibility(View.GONE);
                    button8.setVisibility(View.GONE);
                    button9.setVisibility(View.GONE);
                    button10.setVisibility(View.GONE);
                    button11.setVisibility(View.GONE);
                    button12.setVisibility(View.GONE);
                    button13.setVisibility(View.GONE);
                    button14.setVisibility(View.GONE);
                    button15.setVisibility(View.GONE);
                    button16.setVisibility(View.GONE);
                    button17.setVisibility(View.GONE);
                    button18.setVisibility(View.GONE);
                    button19.setVisibility(View.GONE);
                    break;
                case 6:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button2.setText(chars[2]);
                    button3.setText(chars[3]);
                    button4.setText(chars[4]);
                    button5.setText(chars[5]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button4.setVisibility(View.VISIBLE);
                    button5.setVisibility(View.VISIBLE);
                    button6.setVisibility(View.GONE);
                    button7.setVisibility(View.GONE);
                    button8.setVisibility(View.GONE);
                    button9.setVisibility(View.GONE);
                    button10.setVisibility(View.GONE);
                    button11.setVisibility(View.GONE);
                    button12.setVisibility(View.GONE);
                    button13.setVisibility(View.GONE);
                    button14.setVisibility(View.GONE);
                    button15.setVisibility(View.GONE);
                    button16.setVisibility(View.GONE);
                    button17.setVisibility(View.GONE);
                    button18.setVisibility(View.GONE);
                    button19.setVisibility(View.GONE);
                    break;
                case 7:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button2.setText(chars[2]);
                    button3.setText(chars[3]);
                    button4.setText(chars[4]);
                    button5.setText(chars[5]);
                    button6.setText(chars[6]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button4.setVisibility(View.VISIBLE);
                    button5.setVisibility(View.VISIBLE);
                    button6.setVisibility(View.VISIBLE);
                    button7.setVisibility(View.GONE);
                    button8.setVisibility(View.GONE);
                    button9.setVisibility(View.GONE);
                    button10.setVisibility(View.GONE);
                    button11.setVisibility(View.GONE);
                    button12.setVisibility(View.GONE);
                    button13.setVisibility(View.GONE);
                    button14.setVisibility(View.GONE);
                    button15.setVisibility(View.GONE);
                    button16.setVisibility(View.GONE);
                    button17.setVisibility(View.GONE);
                    button18.setVisibility(View.GONE);
                    button19.setVisibility(View.GONE);
                    break;
                case 8:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button2.setText(chars[2]);
                    button3.setText(chars[3]);
                    button4.setText(chars[4]);
                    button5.setText(chars[5]);
                    button6.setText(chars[6]);
                    button7.setText(chars[7]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button4.setVisibility(View.VISIBLE);
                    button5.setVisibility(View.VISIBLE);
                    button6.setVisibility(View.VISIBLE);
                    button7.setVisibility(View.VISIBLE);
                    button8.setVisibility(View.GONE);
                    button9.setVisibility(View.GONE);
                    button10.setVisibility(View.GONE);
                    button11.setVisibility(View.GONE);
                    button12.setVisibility(View.GONE);
                    button13.setVisibility(View.GONE);
                    button14.setVisibility(View.GONE);
                    button15.setVisibility(View.GONE);
                    button16.setVisibility(View.GONE);
                    button17.setVisibility(View.GONE);
                    button18.setVisibility(View.GONE);
                    button19.setVisibility(View.GONE);
                    break;
                case 9:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button2.setText(chars[2]);
                    button3.setText(chars[3]);
                    button4.setText(chars[4]);
                    button5.setText(chars[5]);
                    button6.setText(chars[6]);
                    button7.setText(chars[7]);
                    button8.setText(chars[8]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button4.setVisibility(View.VISIBLE);
                    button5.setVisibility(View.VISIBLE);
                    button6.setVisibility(View.VISIBLE);
                    button7.setVisibility(View.VISIBLE);
                    button8.setVisibility(View.VISIBLE);
                    button9.setVisibility(View.GONE);
                    button10.setVisibility(View.GONE);
                    button11.setVisibility(View.GONE);
                    button12.setVisibility(View.GONE);
                    button13.setVisibility(View.GONE);
                    button14.setVisibility(View.GONE);
                    button15.setVisibility(View.GONE);
                    button16.setVisibility(View.GONE);
                    button17.setVisibility(View.GONE);
                    button18.setVisibility(View.GONE);
                    button19.setVisibility(View.GONE);
                    break;
                case 10:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button2.setText(chars[2]);
                    button3.setText(chars[3]);
                    button4.setText(chars[4]);
                    button5.setText(chars[5]);
                    button6.setText(chars[6]);
                    button7.setText(chars[7]);
                    button8.setText(chars[8]);
                    button9.setText(chars[9]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button4.setVisibility(View.VISIBLE);
                    button5.setVisibility(View.VISIBLE);
                    button6.setVisibility(View.VISIBLE);
                    button7.setVisibility(View.VISIBLE);
                    button8.setVisibility(View.VISIBLE);
                    button9.setVisibility(View.VISIBLE);
                    button10.setVisibility(View.GONE);
                    button11.setVisibility(View.GONE);
                    button12.setVisibility(View.GONE);
                    button13.setVisibility(View.GONE);
                    button14.setVisibility(View.GONE);
                    button15.setVisibility(View.GONE);
                    button16.setVisibility(View.GONE);
                    button17.setVisibility(View.GONE);
                    button18.setVisibility(View.GONE);
                    button19.setVisibility(View.GONE);
                    break;
                case 11:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button2.setText(chars[2]);
                    button3.setText(chars[3]);
                    button4.setText(chars[4]);
                    button5.setText(chars[5]);
                    button6.setText(chars[6]);
                    button7.setText(chars[7]);
                    button8.setText(chars[8]);
                    button9.setText(chars[9]);
                    button10.setText(chars[10]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button4.setVisibility(View.VISIBLE);
                    button5.setVisibility(View.VISIBLE);
                    button6.setVisibility(View.VISIBLE);
                    button7.setVisibility(View.VISIBLE);
                    button8.setVisibility(View.VISIBLE);
                    button9.setVisibility(View.VISIBLE);
                    button10.setVisibility(View.VISIBLE);
                    button11.setVisibility(View.GONE);
                    button12.setVisibility(View.GONE);
                    button13.setVisibility(View.GONE);
                    button14.setVisibility(View.GONE);
                    button15.setVisibility(View.GONE);
                    button16.setVisibility(View.GONE);
                    button17.setVisibility(View.GONE);
                    button18.setVisibility(View.GONE);
                    button19.setVisibility(View.GONE);
                    break;
                case 12:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button2.setText(chars[2]);
                    button3.setText(chars[3]);
                    button4.setText(chars[4]);
                    button5.setText(chars[5]);
                    button6.setText(chars[6]);
                    button7.setText(chars[7]);
                    button8.setText(chars[8]);
                    button9.setText(chars[9]);
                    button10.setText(chars[10]);
                    button11.setText(chars[11]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button4.setVisibility(View.VISIBLE);
                    button5.setVisibility(View.VISIBLE);
                    button6.setVisibility(View.VISIBLE);
                    button7.setVisibility(View.VISIBLE);
                    button8.setVisibility(View.VISIBLE);
                    button9.setVisibility(View.VISIBLE);
                    button10.setVisibility(View.VISIBLE);
                    button11.setVisibility(View.VISIBLE);
                    button12.setVisibility(View.GONE);
                    button13.setVisibility(View.GONE);
                    button14.setVisibility(View.GONE);
                    button15.setVisibility(View.GONE);
                    button16.setVisibility(View.GONE);
                    button17.setVisibility(View.GONE);
                    button18.setVisibility(View.GONE);
                    button19.setVisibility(View.GONE);
                    break;
                case 13:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button2.setText(chars[2]);
                    button3.setText(chars[3]);
                    button4.setText(chars[4]);
                    button5.setText(chars[5]);
                    button6.setText(chars[6]);
                    button7.setText(chars[7]);
                    button8.setText(chars[8]);
                    button9.setText(chars[9]);
                    button10.setText(chars[10]);
                    button11.setText(chars[11]);
                    button12.setText(chars[12]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button4.setVisibility(View.VISIBLE);
                    button5.setVisibility(View.VISIBLE);
                    button6.setVisibility(View.VISIBLE);
                    button7.setVisibility(View.VISIBLE);
                    button8.setVisibility(View.VISIBLE);
                    button9.setVisibility(View.VISIBLE);
                    button10.setVisibility(View.VISIBLE);
                    button11.setVisibility(View.VISIBLE);
                    button12.setVisibility(View.VISIBLE);
                    button13.setVisibility(View.GONE);
                    button14.setVisibility(View.GONE);
                    button15.setVisibility(View.GONE);
                    button16.setVisibility(View.GONE);
                    button17.setVisibility(View.GONE);
                    button18.setVisibility(View.GONE);
                    button19.setVisibility(View.GONE);
                    break;
                case 14:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button2.setText(chars[2]);
                    button3.setText(chars[3]);
                    button4.setText(chars[4]);
                    button5.setText(chars[5]);
                    button6.setText(chars[6]);
                    button7.setText(chars[7]);
                    button8.setText(chars[8]);
                    button9.setText(chars[9]);
                    button10.setText(chars[10]);
                    button11.setText(chars[11]);
                    button12.setText(chars[12]);
                    button13.setText(chars[13]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button4.setVisibility(View.VISIBLE);
                    button5.setVisibility(View.VISIBLE);
                    button6.setVisibility(View.VISIBLE);
                    button7.setVisibility(View.VISIBLE);
                    button8.setVisibility(View.VISIBLE);
                    button9.setVisibility(View.VISIBLE);
                    button10.setVisibility(View.VISIBLE);
                    button11.setVisibility(View.VISIBLE);
                    button12.setVisibility(View.VISIBLE);
                    button13.setVisibility(View.VISIBLE);
                    button14.setVisibility(View.GONE);
                    button15.setVisibility(View.GONE);
                    button16.setVisibility(View.GONE);
                    button17.setVisibility(View.GONE);
                    button18.setVisibility(View.GONE);
                    button19.setVisibility(View.GONE);
                    break;
                case 15:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button2.setText(chars[2]);
                    button3.setText(chars[3]);
                    button4.setText(chars[4]);
                    button5.setText(chars[5]);
                    button6.setText(chars[6]);
                    button7.setText(chars[7]);
                    button8.setText(chars[8]);
                    button9.setText(chars[9]);
                    button10.setText(chars[10]);
                    button11.setText(chars[11]);
                    button12.setText(chars[12]);
                    button13.setText(chars[13]);
                    button14.setText(chars[14]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button4.setVisibility(View.VISIBLE);
                    button5.setVisibility(View.VISIBLE);
                    button6.setVisibility(View.VISIBLE);
                    button7.setVisibility(View.VISIBLE);
                    button8.setVisibility(View.VISIBLE);
                    button9.setVisibility(View.VISIBLE);
                    button10.setVisibility(View.VISIBLE);
                    button11.setVisibility(View.VISIBLE);
                    button12.setVisibility(View.VISIBLE);
                    button13.setVisibility(View.VISIBLE);
                    button14.setVisibility(View.VISIBLE);
                    button15.setVisibility(View.GONE);
                    button16.setVisibility(View.GONE);
                    button17.setVisibility(View.GONE);
                    button18.setVisibility(View.GONE);
                    button19.setVisibility(View.GONE);
                    break;
                case 16:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button2.setText(chars[2]);
                    button3.setText(chars[3]);
                    button4.setText(chars[4]);
                    button5.setText(chars[5]);
                    button6.setText(chars[6]);
                    button7.setText(chars[7]);
                    button8.setText(chars[8]);
                    button9.setText(chars[9]);
                    button10.setText(chars[10]);
                    button11.setText(chars[11]);
                    button12.setText(chars[12]);
                    button13.setText(chars[13]);
                    button14.setText(chars[14]);
                    button15.setText(chars[15]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button4.setVisibility(View.VISIBLE);
                    button5.setVisibility(View.VISIBLE);
                    button6.setVisibility(View.VISIBLE);
                    button7.setVisibility(View.VISIBLE);
                    button8.setVisibility(View.VISIBLE);
                    button9.setVisibility(View.VISIBLE);
                    button10.setVisibility(View.VISIBLE);
                    button11.setVisibility(View.VISIBLE);
                    button12.setVisibility(View.VISIBLE);
                    button13.setVisibility(View.VISIBLE);
                    button14.setVisibility(View.VISIBLE);
                    button15.setVisibility(View.VISIBLE);
                    button16.setVisibility(View.GONE);
                    button17.setVisibility(View.GONE);
                    button18.setVisibility(View.GONE);
                    button19.setVisibility(View.GONE);
                    break;
                case 17:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button2.setText(chars[2]);
                    button3.setText(chars[3]);
                    button4.setText(chars[4]);
                    button5.setText(chars[5]);
                    button6.setText(chars[6]);
                    button7.setText(chars[7]);
                    button8.setText(chars[8]);
                    button9.setText(chars[9]);
                    button10.setText(chars[10]);
                    button11.setText(chars[11]);
                    button12.setText(chars[12]);
                    button13.setText(chars[13]);
                    button14.setText(chars[14]);
                    button15.setText(chars[15]);
                    button16.setText(chars[16]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button4.setVisibility(View.VISIBLE);
                    button5.setVisibility(View.VISIBLE);
                    button6.setVisibility(View.VISIBLE);
                    button7.setVisibility(View.VISIBLE);
                    button8.setVisibility(View.VISIBLE);
                    button9.setVisibility(View.VISIBLE);
                    button10.setVisibility(View.VISIBLE);
                    button11.setVisibility(View.VISIBLE);
                    button12.setVisibility(View.VISIBLE);
                    button13.setVisibility(View.VISIBLE);
                    button14.setVisibility(View.VISIBLE);
                    button15.setVisibility(View.VISIBLE);
                    button16.setVisibility(View.VISIBLE);
                    button17.setVisibility(View.GONE);
                    button18.setVisibility(View.GONE);
                    button19.setVisibility(View.GONE);
                    break;
                case 18:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button2.setText(chars[2]);
                    button3.setText(chars[3]);
                    button4.setText(chars[4]);
                    button5.setText(chars[5]);
                    button6.setText(chars[6]);
                    button7.setText(chars[7]);
                    button8.setText(chars[8]);
                    button9.setText(chars[9]);
                    button10.setText(chars[10]);
                    button11.setText(chars[11]);
                    button12.setText(chars[12]);
                    button13.setText(chars[13]);
                    button14.setText(chars[14]);
                    button15.setText(chars[15]);
                    button16.setText(chars[16]);
                    button17.setText(chars[17]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button4.setVisibility(View.VISIBLE);
                    button5.setVisibility(View.VISIBLE);
                    button6.setVisibility(View.VISIBLE);
                    button7.setVisibility(View.VISIBLE);
                    button8.setVisibility(View.VISIBLE);
                    button9.setVisibility(View.VISIBLE);
                    button10.setVisibility(View.VISIBLE);
                    button11.setVisibility(View.VISIBLE);
                    button12.setVisibility(View.VISIBLE);
                    button13.setVisibility(View.VISIBLE);
                    button14.setVisibility(View.VISIBLE);
                    button15.setVisibility(View.VISIBLE);
                    button16.setVisibility(View.VISIBLE);
                    button17.setVisibility(View.VISIBLE);
                    button18.setVisibility(View.GONE);
                    button19.setVisibility(View.GONE);
                    break;
                case 19:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button2.setText(chars[2]);
                    button3.setText(chars[3]);
                    button4.setText(chars[4]);
                    button5.setText(chars[5]);
                    button6.setText(chars[6]);
                    button7.setText(chars[7]);
                    button8.setText(chars[8]);
                    button9.setText(chars[9]);
                    button10.setText(chars[10]);
                    button11.setText(chars[11]);
                    button12.setText(chars[12]);
                    button13.setText(chars[13]);
                    button14.setText(chars[14]);
                    button15.setText(chars[15]);
                    button16.setText(chars[16]);
                    button17.setText(chars[17]);
                    button18.setText(chars[18]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button4.setVisibility(View.VISIBLE);
                    button5.setVisibility(View.VISIBLE);
                    button6.setVisibility(View.VISIBLE);
                    button7.setVisibility(View.VISIBLE);
                    button8.setVisibility(View.VISIBLE);
                    button9.setVisibility(View.VISIBLE);
                    button10.setVisibility(View.VISIBLE);
                    button11.setVisibility(View.VISIBLE);
                    button12.setVisibility(View.VISIBLE);
                    button13.setVisibility(View.VISIBLE);
                    button14.setVisibility(View.VISIBLE);
                    button15.setVisibility(View.VISIBLE);
                    button16.setVisibility(View.VISIBLE);
                    button17.setVisibility(View.VISIBLE);
                    button18.setVisibility(View.VISIBLE);
                    button19.setVisibility(View.GONE);
                    break;
                case 20:
                    button0.setText(chars[0]);
                    button1.setText(chars[1]);
                    button2.setText(chars[2]);
                    button3.setText(chars[3]);
                    button4.setText(chars[4]);
                    button5.setText(chars[5]);
                    button6.setText(chars[6]);
                    button7.setText(chars[7]);
                    button8.setText(chars[8]);
                    button9.setText(chars[9]);
                    button10.setText(chars[10]);
                    button11.setText(chars[11]);
                    button12.setText(chars[12]);
                    button13.setText(chars[13]);
                    button14.setText(chars[14]);
                    button15.setText(chars[15]);
                    button16.setText(chars[16]);
                    button17.setText(chars[17]);
                    button18.setText(chars[18]);
                    button19.setText(chars[19]);
                    button0.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button4.setVisibility(View.VISIBLE);
                    button5.setVisibility(View.VISIBLE);
                    button6.setVisibility(View.VISIBLE);
                    button7.setVisibility(View.VISIBLE);
                    button8.setVisibility(View.VISIBLE);
                    button9.setVisibility(View.VISIBLE);
                    button10.setVisibility(View.VISIBLE);
                    button11.setVisibility(View.VISIBLE);
                    button12.setVisibility(View.VISIBLE);
                    button13.setVisibility(View.VISIBLE);
                    button14.setVisibility(View.VISIBLE);
                    button15.setVisibility(View.VISIBLE);
                    button16.setVisibility(View.VISIBLE);
                    button17.setVisibility(View.VISIBLE);
                    button18.setVisibility(View.VISIBLE);
                    button19.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Every button's listener does the same work. It commits that button's text with the
            // cursor placed after it, tells the IME about the long-pressed key when auto-commit
            // and suggestions are both on, then closes the window. The listeners run after this
            // method has returned, so the catch below does not cover them.
            button0.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Concatenating with an empty string turns the button's CharSequence into a
                    // String for commitText.
                    EnvMyKeyboardView.this.inputConnection.commitText(button0.getText()+"", 1);
                    // The IME receives the long-pressed key's first code, not the character that
                    // was chosen.
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button1.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button2.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button3.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button4.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button5.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button5.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button6.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button6.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button7.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button7.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button8.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button8.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button9.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button9.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button10.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button10.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button11.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button11.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button12.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button12.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button13.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button13.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button14.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button14.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button15.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button15.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button16.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button16.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button17.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button17.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button18.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button18.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            button19.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EnvMyKeyboardView.this.inputConnection.commitText(button19.getText()+"", 1);
                    if (AppSettings.popupAutoCommit && EnvSimpleGreenIME.suggestionsEnabled) {
                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).onPopupCharCommitted(key.codes[0], EnvMyKeyboardView.this.inputConnection);
                    }
                    EnvMyKeyboardView.this.hidePopup();
                }
            });
            // Runs only when the constructor's preferences instance is missing.
            if (this.appPrefs == null) {
                this.appPrefs = this.context.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
            }
            // Unlike the preview, this window has no force flag. With "ispopupshow" off it never
            // appears, even though the buttons were built.
            if (this.appPrefs.getBoolean("ispopupshow", false)) {
                int densityDpi = getResources().getDisplayMetrics().densityDpi;
                AppSettings.popupKeyboardWindow.setContentView(inflate);
                // Example for two rows: 12 characters on a 90 px key, with extraWidth lowered from
                // 10 to 0 above, give a window 1080 px wide and two row heights tall.
                if (count > 10) {
                    AppSettings.popupKeyboardWindow.setHeight(((int) getResources().getDimension(DimenIds.popupRowHeight)) * 2);
                } else {
                    AppSettings.popupKeyboardWindow.setHeight((int) getResources().getDimension(DimenIds.popupRowHeight));
                }
                // The width is one button per character. Example: a 90 px key with extraWidth 10 and 5
                // characters gives a 500 px window.
                AppSettings.popupKeyboardWindow.setWidth((key.width + extraWidth) * count);
                getResources().getDimension(DimenIds.popupRowHeight);
                getResources().getDimension(DimenIds.popupRowHeight);
                // Opens at the corner recorded by the last showPreviewPopup call; if no preview
                // has been computed yet, both values are still 0.
                AppSettings.popupKeyboardWindow.showAtLocation(this, Gravity.NO_GRAVITY, this.popupX, this.popupY);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Shows a single character in the shared preview. It uses customTypeface for the font styles
     * also listed in usesCustomTypeface, and bold default otherwise. bool is passed through as the
     * force flag, so onLongPress can show it even when "ispopupshow" is off.
     */
    private void drawCharPreview(Keyboard.Key key, char c, Boolean bool) {
        AppSettings.previewText.setText("" + c);
        int i = AppSettings.fontStyle;
        if (!(i == 0 || i == 1 || i == 2 || i == 5 || i == 6 || i == 7 || i == 8 || i == 9 || i == 10 || i == 11 || i == 12 || i == 18 || i == 19 || i == 20 || i == 24 || i == 25 || i == 26 || i == 28 || i == 29 || i == 30 || i == 33 || i == 34 || i == 35 || i == 36 || i == 42 || i == 47 || i == 48)) {
            AppSettings.previewText.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            AppSettings.previewText.setTypeface(this.customTypeface);
        }
        // Orientation 1 is portrait. There the preview grows by 20 px in height and 25 px in
        // width; in landscape it grows by 40 px and 15 px.
        if (getResources().getConfiguration().orientation == 1) {
            showPreviewPopup(AppSettings.previewText, key, 45 - 25, 45 - 20, bool);
        } else {
            showPreviewPopup(AppSettings.previewText, key, 45 - 5, 45 - 30, bool);
        }
    }

    /**
     * Previews a key's label, upper- or lower-cased to match the shift state on the alphabet
     * layout. A key without a label throws, and both callers catch that.
     */
    private void showKeyPreview(Keyboard.Key key, int code) {
        if (AppSettings.isAlphabetLayout() && EnvSimpleGreenIME.isShifted) {
            AppSettings.previewText.setText(key.label.toString().toUpperCase());
        } else if (AppSettings.isAlphabetLayout() && !EnvSimpleGreenIME.isShifted) {
            AppSettings.previewText.setText(key.label.toString().toLowerCase());
        } else {
            AppSettings.previewText.setText(key.label.toString());
        }
        int i = AppSettings.fontStyle;
        // Same font-style set as usesCustomTypeface.
        if (!(i == 0 || i == 1 || i == 2 || i == 5 || i == 6 || i == 7 || i == 8 || i == 9 || i == 10 || i == 11 || i == 12 || i == 18 || i == 19 || i == 20 || i == 24 || i == 25 || i == 26 || i == 28 || i == 29 || i == 30 || i == 33 || i == 34 || i == 35 || i == 36 || i == 42 || i == 47 || i == 48)) {
            AppSettings.previewText.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            AppSettings.previewText.setTypeface(this.customTypeface);
        }
        // Portrait adds 20 px of height and 15 px of width, landscape 40 px and 10 px. force is
        // false, so the preference decides whether anything appears.
        if (getResources().getConfiguration().orientation == 1) {
            showPreviewPopup(AppSettings.previewText, key, 20, 15, Boolean.FALSE);
        } else {
            showPreviewPopup(AppSettings.previewText, key, 40, 10, Boolean.FALSE);
        }
    }

    /**
     * Strokes every collected segment with the static trail paint. With fewer than 7 segments each
     * one uses trailStrokeWidth times scaleFactor; for example, 12 px at scale 0.5 gives 6 px.
     * From the 7th segment on, every segment is drawn at a fixed 8 px.
     */
    private void drawPath(Canvas canvas) {
        int i;
        this.trailOffset = (float) this.trailStart;
        for (i = 0; i < this.pathList.size(); i++) {
            if (this.pathList.size() < 7) {
                trailPaint.setStrokeWidth(((float) this.trailStrokeWidth) * this.scaleFactor);
                canvas.drawPath((Path) this.pathList.get(i), trailPaint);
            } else {
                trailPaint.setStrokeWidth(8.0f);
                canvas.drawPath((Path) this.pathList.get(i), trailPaint);
                if (this.trailOffset <= ((float) this.trailLimit)) {
                    this.trailOffset += ((float) this.trailStep) * this.scaleFactor;
                }
            }
        }
    }

    /**
     * Draws a resource drawable stretched over the whole key, looking it up again through
     * ContextCompat on every call, and draws nothing when the lookup yields null.
     */
    private void drawKeyBackground(int drawableId, Canvas canvas, Keyboard.Key key) {
        Drawable drawable = ContextCompat.getDrawable(this.context, drawableId);
        if (drawable == null) {
            return;
        }
        int[] currentDrawableState = key.getCurrentDrawableState();
        int[] codes = key.codes;
        // Only keys with a non-zero first code get their current pressed or focused state applied;
        // others draw the drawable in its default state.
        if (codes != null && codes.length > 0 && codes[0] != 0) {
            drawable.setState(currentDrawableState);
        }
        drawable.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
        drawable.draw(canvas);
    }

    private void drawPendingItems(Canvas canvas) {
        // A new handler is made on every draw, so a redraw queued by the previous handler is not
        // cancelled by the next scheduleRedraw.
        this.redrawHandler = new RedrawHandler();
        for (int i = 0; i < pendingItems.size(); i++) {
            if (pendingItems.get(i) != null) {
                java.util.Objects.requireNonNull(pendingItems.get(i));
                throw null;
            }
            // scheduleRedraw drops any redraw still queued on the same handler, so several null
            // entries in one pass lead to a single invalidate 100 ms later.
            this.redrawHandler.scheduleRedraw(100L);
        }
    }

    /**
     * Grows dirtyRect so it contains the point, receiving an x and a y coordinate. Example: a
     * rectangle spanning x 10 to 30 grows to 10 to 45 for x = 45 and stays unchanged for x = 20.
     */
    private void expandDirtyRect(float left, float top) {
        RectF rect = this.dirtyRect;
        if (left < rect.left) {
            rect.left = left;
        } else if (left > rect.right) {
            rect.right = left;
        }
        if (top < rect.top) {
            rect.top = top;
        } else if (top > rect.bottom) {
            rect.bottom = top;
        }
    }

    /**
     * True unless the first code is one of the listed special codes; an empty codes array throws.
     * Codes -5, -4, -1 and 32 are not in this list, so both callers exclude those keys before
     * asking.
     */
    private boolean isRegularKey(Keyboard.Key key) {
        int code = key.codes[0];
        return code != -2830 && code != -9789020 && !(code == -978902 || code == -2831 || code == -5000
                || code == -6002 || code == -6003 || code == -1762 || code == -1763 || code == -1764
                || code == -1765 || code == 978907 || code == -97890 || code == -9789001 || code == -972550
                || code == -978903 || code == -99255 || code == -97255 || code == -978901);
    }

    /**
     * Font styles that get corner hint labels on the 33-key layout and the long-press handling of
     * that layout in onLongPress. This set shares no value with supportsPopupChars.
     */
    private boolean supportsHintLabels() {
        int i = AppSettings.fontStyle;
        return i == 0 || i == 1 || i == 2 || i == 5 || i == 6 || i == 7 || i == 9 || i == 11 || i == 13
                || i == 15 || i == 18 || i == 19 || i == 20 || i == 22 || i == 24 || i == 25 || i == 28
                || i == 29 || i == 30 || i == 33 || i == 34 || i == 36 || i == 41 || i == 42 || i == 43
                || i == 45;
    }

    /**
     * Font styles for which a long press on a layout other than the 33-key one opens the character
     * popup.
     */
    private boolean supportsPopupChars() {
        int i = AppSettings.fontStyle;
        return i == 3 || i == 8 || i == 10 || i == 12 || i == 26 || i == 27 || i == 31 || i == 35 || i == 38;
    }

    /**
     * Font styles whose labels use customTypeface. drawCharPreview and showKeyPreview test the
     * same values inline, so a change here must be copied there for the preview and the key to use
     * the same font.
     */
    private boolean usesCustomTypeface() {
        int i = AppSettings.fontStyle;
        return i == 0 || i == 1 || i == 2 || i == 5 || i == 6 || i == 7 || i == 8 || i == 9 || i == 10
                || i == 11 || i == 12 || i == 18 || i == 19 || i == 20 || i == 24 || i == 25 || i == 26
                || i == 28 || i == 29 || i == 30 || i == 33 || i == 34 || i == 35 || i == 36 || i == 42
                || i == 47 || i == 48;
    }

    /**
     * Starts a new box spanning the previous touch point and (x, y), so it must run before touchX
     * and touchY advance. Example: previous (10, 50) and new (30, 20) give left 10, right 30, top
     * 20 and bottom 50.
     */
    private void resetDirtyRect(float x, float y) {
        this.dirtyRect.left = Math.min(this.touchX, x);
        this.dirtyRect.right = Math.max(this.touchX, x);
        this.dirtyRect.top = Math.min(this.touchY, y);
        this.dirtyRect.bottom = Math.max(this.touchY, y);
    }

    /**
     * Draws the icon at its intrinsic size, centred in the key rather than stretched. Example: a
     * key at x 0 that is 100 px wide, with a 40 px wide icon, puts the icon's left edge at 30.
     */
    public void drawCenteredIcon(NinePatchDrawable drawable, Keyboard.Key key, Canvas canvas) {
        float centerX = key.x + key.width / 2.0F;
        float centerY = key.y + key.height / 2.0F;
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int left = (int) (centerX - intrinsicWidth / 2.0F);
        int top = (int) (centerY - intrinsicHeight / 2.0F);
        drawable.setBounds(left, top, intrinsicWidth + left, intrinsicHeight + top);
        drawable.draw(canvas);
    }

    /**
     * Dismisses the shared preview if it is showing, ignoring any failure such as the popup not
     * existing yet, and then always redraws all keys.
     */
    public void hidePreview() {
        try {
            if (AppSettings.previewPopup.isShowing()) {
                AppSettings.previewPopup.dismiss();
            }
        } catch (Exception unused) {
        }
        invalidateAllKeys();
    }

    /**
     * Dismisses the long-press window if it is showing; failures are ignored and nothing is
     * redrawn.
     */
    public void hidePopup() {
        try {
            if (AppSettings.popupKeyboardWindow.isShowing()) {
                AppSettings.popupKeyboardWindow.dismiss();
            }
        } catch (Exception unused) {
        }
    }

    /** Drops any swipe in progress and its trail, and closes the preview and popup. */
    public void resetState() {
        this.pressedKeys = "";
        this.swipeInProgress = false;
        // The shared swipe flags are cleared as well, so no swiped word stays marked ready after
        // the reset.
        AppSettings.isSwiping = false;
        AppSettings.swipeWordReady = false;
        if (this.currentPath != null) {
            this.currentPath.reset();
        }
        this.pathList.clear();
        hidePreview();
        hidePopup();
        invalidate();
    }

    /**
     * After the base class paints, draws every key again. Each key gets its background, then
     * either a centred icon for special codes or its label with a hint. Regular keys have their
     * bounds recorded for swipe hit-testing, and the swipe trail is drawn last. A new frame is
     * requested 2 ms later, so all of this repeats continuously.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reopened on every frame, so a key_bg change saved elsewhere shows up on the next draw.
        this.photoPrefsEditor = (this.photoPrefs = this.context.getSharedPreferences("photo_keyboard", Context.MODE_PRIVATE)).edit();
        this.keyboard = getKeyboard();
        this.keys = null;
        // keys and keyListCopy end up referring to the same list returned by getKeys.
        this.keys = getKeyboard().getKeys();
        this.keyListCopy = getKeyboard().getKeys();
        // hintIndex counts every key that reaches the label branch; hitIndex counts only the keys
        // recorded for hit-testing.
        int hintIndex = 0;
        int hitIndex = 0;
        for (Keyboard.Key key : (List<Keyboard.Key>) this.keys) {
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            int inset = widthPixels * 4 / 1080;
            this.keyBackground.setBounds(key.x + inset, key.y + inset, key.x + key.width - inset, key.y + key.height - inset);
            this.keyPressedBackground.setBounds(key.x + inset, key.y + inset, key.x + key.width - inset, key.y + key.height - inset);
            this.keyBackground.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
            this.keyPressedBackground.setBounds(key.x, key.y, key.width + key.x, key.height + key.y);
            // Background priority: a free photo background first, then a changed theme's saved
            // background, then the key-style rules split by pressed state.
            if (PhotoBackgroundAdapter.freeSelected) {
                drawKeyBackground(DrawableIds.keyPhotoBg, canvas, key);
            } else if (KeyThemeFragment.hasChanged) {
                // A stored 0 means no saved background, so the photo key background is drawn
                // instead.
                if (this.photoPrefs.getInt("key_bg", 0) == 0) {
                    drawKeyBackground(DrawableIds.keyPhotoBg, canvas, key);
                } else {
                    // Whatever the code, each branch below draws the saved key_bg resource.
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        drawKeyBackground(this.photoPrefs.getInt("key_bg", 0), canvas, key);
                    } else if (32 == code) {
                        if (AppSettings.useAltSpace) {
                            drawKeyBackground(this.photoPrefs.getInt("key_bg", 0), canvas, key);
                        } else {
                            drawKeyBackground(this.photoPrefs.getInt("key_bg", 0), canvas, key);
                        }
                    } else {
                        drawKeyBackground(this.photoPrefs.getInt("key_bg", 0), canvas, key);
                    }
                }
            } else if (key.pressed) {
                // The rules for style 0 and for styles 2 to 9 are the same in the pressed and
                // unpressed chains. key.pressed therefore changes the result only for the space
                // key in style 1, which gets the normal background here whatever the alternate
                // space setting.
                int style = AppSettings.keyStyle;
                if (style == 0) {
                    // Style 0 treats codes 32, -5, -978903, -1 and -1763 as special. Space draws
                    // keyPressedBackground when the alternate space setting is on and the normal
                    // background when it is off; the other special codes get the special-key
                    // background.
                    int code = key.codes[0];
                    if (32 != code && -5 != code && -978903 != code && -1 != code && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (32 == code) {
                        if (AppSettings.useAltSpace) {
                            this.keyPressedBackground.draw(canvas);
                        } else {
                            drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keySpecialBg, canvas, key);
                    }
                } else if (style == 1) {
                    // Styles 1 to 9: codes -5, -4, -978903 and -1 get the normal key background.
                    // Every other code, including -6003, -2830 and -1763, draws
                    // keyPressedBackground.
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (-5 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-4 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-978903 != code && -1 != code) {
                        if (32 == code) {
                            drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                        } else {
                            this.keyPressedBackground.draw(canvas);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    }
                } else if (style == 2) {
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (-5 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-4 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-978903 != code && -1 != code) {
                        if (32 == code) {
                            if (AppSettings.useAltSpace) {
                                this.keyPressedBackground.draw(canvas);
                            } else {
                                drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                            }
                        } else {
                            this.keyPressedBackground.draw(canvas);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    }
                } else if (style == 3) {
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (-5 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-4 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-978903 != code && -1 != code) {
                        if (32 == code) {
                            if (AppSettings.useAltSpace) {
                                this.keyPressedBackground.draw(canvas);
                            } else {
                                drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                            }
                        } else {
                            this.keyPressedBackground.draw(canvas);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    }
                } else if (style == 4) {
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (-5 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-4 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-978903 != code && -1 != code) {
                        if (32 == code) {
                            if (AppSettings.useAltSpace) {
                                this.keyPressedBackground.draw(canvas);
                            } else {
                                drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                            }
                        } else {
                            this.keyPressedBackground.draw(canvas);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    }
                } else if (style == 5) {
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (-5 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-4 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-978903 != code && -1 != code) {
                        if (32 == code) {
                            if (AppSettings.useAltSpace) {
                                this.keyPressedBackground.draw(canvas);
                            } else {
                                drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                            }
                        } else {
                            this.keyPressedBackground.draw(canvas);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    }
                } else if (style == 6) {
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (-5 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-4 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-978903 != code && -1 != code) {
                        if (32 == code) {
                            if (AppSettings.useAltSpace) {
                                this.keyPressedBackground.draw(canvas);
                            } else {
                                drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                            }
                        } else {
                            this.keyPressedBackground.draw(canvas);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    }
                } else if (style == 7) {
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (-5 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-4 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-978903 != code && -1 != code) {
                        if (32 == code) {
                            if (AppSettings.useAltSpace) {
                                this.keyPressedBackground.draw(canvas);
                            } else {
                                drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                            }
                        } else {
                            this.keyPressedBackground.draw(canvas);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    }
                } else if (style == 8) {
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (-5 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-4 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-978903 != code && -1 != code) {
                        if (32 == code) {
                            if (AppSettings.useAltSpace) {
                                this.keyPressedBackground.draw(canvas);
                            } else {
                                drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                            }
                        } else {
                            this.keyPressedBackground.draw(canvas);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    }
                } else if (style == 9) {
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (-5 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-4 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-978903 != code && -1 != code) {
                        if (32 == code) {
                            if (AppSettings.useAltSpace) {
                                this.keyPressedBackground.draw(canvas);
                            } else {
                                drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                            }
                        } else {
                            this.keyPressedBackground.draw(canvas);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    }
                } else {
                    // Styles above 9 give every key the shared keyPressedBackground.
                    this.keyPressedBackground.draw(canvas);
                }
            } else {
                // Same rules as the pressed chain above, except that in style 1 the alternate
                // space setting also lets space draw keyPressedBackground.
                int style = AppSettings.keyStyle;
                if (style == 0) {
                    int code = key.codes[0];
                    if (32 != code && -5 != code && -978903 != code && -1 != code && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (32 == code) {
                        if (AppSettings.useAltSpace) {
                            this.keyPressedBackground.draw(canvas);
                        } else {
                            drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keySpecialBg, canvas, key);
                    }
                } else if (style == 1) {
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (-5 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-4 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-978903 != code && -1 != code) {
                        if (32 == code) {
                            if (AppSettings.useAltSpace) {
                                this.keyPressedBackground.draw(canvas);
                            } else {
                                drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                            }
                        } else {
                            this.keyPressedBackground.draw(canvas);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    }
                } else if (style == 2) {
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (-5 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-4 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-978903 != code && -1 != code) {
                        if (32 == code) {
                            if (AppSettings.useAltSpace) {
                                this.keyPressedBackground.draw(canvas);
                            } else {
                                drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                            }
                        } else {
                            this.keyPressedBackground.draw(canvas);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    }
                } else if (style == 3) {
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (-5 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-4 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-978903 != code && -1 != code) {
                        if (32 == code) {
                            if (AppSettings.useAltSpace) {
                                this.keyPressedBackground.draw(canvas);
                            } else {
                                drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                            }
                        } else {
                            this.keyPressedBackground.draw(canvas);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    }
                } else if (style == 4) {
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (-5 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-4 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-978903 != code && -1 != code) {
                        if (32 == code) {
                            if (AppSettings.useAltSpace) {
                                this.keyPressedBackground.draw(canvas);
                            } else {
                                drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                            }
                        } else {
                            this.keyPressedBackground.draw(canvas);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    }
                } else if (style == 5) {
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (-5 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-4 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-978903 != code && -1 != code) {
                        if (32 == code) {
                            if (AppSettings.useAltSpace) {
                                this.keyPressedBackground.draw(canvas);
                            } else {
                                drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                            }
                        } else {
                            this.keyPressedBackground.draw(canvas);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    }
                } else if (style == 6) {
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (-5 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-4 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-978903 != code && -1 != code) {
                        if (32 == code) {
                            if (AppSettings.useAltSpace) {
                                this.keyPressedBackground.draw(canvas);
                            } else {
                                drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                            }
                        } else {
                            this.keyPressedBackground.draw(canvas);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    }
                } else if (style == 7) {
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (-5 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-4 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-978903 != code && -1 != code) {
                        if (32 == code) {
                            if (AppSettings.useAltSpace) {
                                this.keyPressedBackground.draw(canvas);
                            } else {
                                drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                            }
                        } else {
                            this.keyPressedBackground.draw(canvas);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    }
                } else if (style == 8) {
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (-5 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-4 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-978903 != code && -1 != code) {
                        if (32 == code) {
                            if (AppSettings.useAltSpace) {
                                this.keyPressedBackground.draw(canvas);
                            } else {
                                drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                            }
                        } else {
                            this.keyPressedBackground.draw(canvas);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    }
                } else if (style == 9) {
                    int code = key.codes[0];
                    if (32 != code && -6003 != code && -5 != code && -4 != code && -978903 != code && -1 != code && -2830 != code
                            && -1763 != code) {
                        this.keyPressedBackground.draw(canvas);
                    } else if (-5 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-4 == code) {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    } else if (-978903 != code && -1 != code) {
                        if (32 == code) {
                            if (AppSettings.useAltSpace) {
                                this.keyPressedBackground.draw(canvas);
                            } else {
                                drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                            }
                        } else {
                            this.keyPressedBackground.draw(canvas);
                        }
                    } else {
                        drawKeyBackground(DrawableIds.keyNormalBg, canvas, key);
                    }
                } else {
                    this.keyPressedBackground.draw(canvas);
                }
            }
            // Icon keys: -978903 and -2264 get the shift-on and delete icons, the four mode codes
            // get their mode icons, -1 gets the shift icon for the current shift state, 32 a space
            // icon, -5 delete and -4 enter. Space, enter and the mode keys also store their row's
            // top in lastRowY, and every other code falls through to the label branch.
            int keyCode = key.codes[0];
            if (keyCode == -978903) {
                drawCenteredIcon(this.shiftOnDrawable, key, canvas);
            } else if (keyCode == -2264) {
                drawCenteredIcon(this.deleteDrawable, key, canvas);
            } else if (keyCode == -2258) {
                drawCenteredIcon(this.modeDrawable4, key, canvas);
                this.lastRowY = key.y;
            } else if (keyCode == -2255) {
                drawCenteredIcon(this.modeDrawable1, key, canvas);
                this.lastRowY = key.y;
            } else if (keyCode == -2253) {
                drawCenteredIcon(this.modeDrawable2, key, canvas);
                this.lastRowY = key.y;
            } else if (keyCode == -2251) {
                drawCenteredIcon(this.modeDrawable3, key, canvas);
                this.lastRowY = key.y;
            } else if (keyCode == -1) {
                // The shift icon follows the IME's static shift flag, not the key's own state.
                if (!EnvSimpleGreenIME.isShifted) {
                    drawCenteredIcon(this.shiftOffDrawable, key, canvas);
                } else {
                    drawCenteredIcon(this.shiftOnDrawable, key, canvas);
                }
            } else if (keyCode == 32) {
                if (AppSettings.useAltSpace) {
                    drawCenteredIcon(this.spaceAltDrawable, key, canvas);
                } else {
                    drawCenteredIcon(this.spaceDrawable, key, canvas);
                }
                this.lastRowY = key.y;
            } else if (keyCode == -5) {
                drawCenteredIcon(this.deleteDrawable, key, canvas);
            } else if (keyCode == -4) {
                drawCenteredIcon(this.enterDrawable, key, canvas);
                this.lastRowY = key.y;
            } else {
                // Every non-icon key lands here, whether or not it has a label and whether or not
                // it is later recorded for hit-testing.
                this.lastKeyWidth = key.width;
                this.lastKeyHeight = key.height;
                // number/symbol hints in the corner of the letter keys
                if (this.keys.size() == 33 && supportsHintLabels()) {
                    // The nth key to reach this branch gets hintLabels[n]. hintOffset scales 10 px
                    // to the screen width, giving 10 at 1080 px and 6 at 720 px. Together with the
                    // two dimension offsets it moves the hint left and down from the key's
                    // top-right corner.
                    if (hintIndex < this.hintLabels.length) {
                        int hintOffset = widthPixels * 10 / 1080;
                        canvas.drawText(this.hintLabels[hintIndex], key.x - hintOffset + key.width - (int) getResources().getDimension(DimenIds.hintOffsetX),
                                key.y + hintOffset + (int) getResources().getDimension(DimenIds.hintOffsetY), this.textPaint);
                    }
                }
                // Advances even when no hint was drawn, so each hint stays tied to the key's
                // position in the list.
                hintIndex++;
                // A key without a label draws no text but can still be recorded for swipe
                // hit-testing below.
                if (key.label != null) {
                    if (usesCustomTypeface()) {
                        if (key.label.toString().equals("?123")) {
                            // In this branch "?123" is sized with keyTextSize, while the
                            // default-font branch uses modeTextSize.
                            this.labelPaint.setTextSize((int) getResources().getDimension(DimenIds.keyTextSize));
                        } else if (key.label.toString().equals("sym")) {
                            this.labelPaint.setTextSize((int) getResources().getDimension(DimenIds.symTextSize));
                        } else {
                            this.labelPaint.setTextSize((int) getResources().getDimension(DimenIds.keyTextSize) + AppSettings.textSizeOffset);
                        }
                        // The compact setting overrides every size chosen above, using 3 dp less
                        // than keyTextSize and ignoring textSizeOffset.
                        if (AppSettings.compactLabels) {
                            this.labelPaint.setTextSize((int) getResources().getDimension(DimenIds.keyTextSize)
                                    - AppSettings.dpToPx(getContext(), 3.0F));
                        }
                        String labelText;
                        // With upper-case labels on the alphabet layout, the label is upper-cased
                        // unless compact labels are on. Otherwise it is lower-cased, again unless
                        // compact labels are on, in which case it keeps its original case.
                        if (AppSettings.upperCaseLabels && AppSettings.isAlphabetLayout()) {
                            if (!AppSettings.compactLabels) {
                                labelText = key.label.toString().toUpperCase();
                            } else {
                                labelText = key.label.toString();
                            }
                        } else {
                            labelText = key.label.toString().toLowerCase();
                            if (AppSettings.compactLabels) {
                                labelText = key.label.toString();
                            }
                        }
                        if (AppSettings.isLanguageMode() && EnvSimpleGreenIME.imeActionFlag && AppSettings.altLabelsEnabled) {
                            // build the label from the glyphs mapped to each key code
                            String combined = "";
                            // Each code is mapped through fontCharMap after subtracting 32 when
                            // shifted, which turns an ASCII lower-case code into its upper-case
                            // one, for example 97 into 65. A glyph the device cannot render is
                            // replaced by the key's own character, upper-cased when shifted. The
                            // joined text is drawn once, after the last code.
                            for (int index = 0; index < key.codes.length; index++) {
                                int mapped;
                                if (EnvSimpleGreenIME.isShifted) {
                                    mapped = key.codes[index] - 32;
                                } else {
                                    mapped = key.codes[index];
                                }
                                if (KeyboardFontHolder.fontCharMap.containsKey(mapped)) {
                                    String glyph = (String) KeyboardFontHolder.fontCharMap.get(mapped);
                                    if (FontSupport.isRenderable(this.context, glyph)) {
                                        combined = combined + glyph;
                                    } else {
                                        char c = (char) key.codes[index];
                                        if (EnvSimpleGreenIME.isShifted) {
                                            c = Character.toUpperCase(c);
                                        }
                                        combined = combined + c;
                                    }
                                    // Drawing waits for the last code, so a multi-code key shows
                                    // all its glyphs as one string.
                                    if (index == key.codes.length - 1) {
                                        canvas.drawText(combined, key.x + key.width / 2,
                                                key.y + key.height / 2 + (int) getResources().getDimension(DimenIds.labelOffsetY), this.labelPaint);
                                    }
                                } else {
                                    // A code with no mapping draws the plain label at once and
                                    // restarts the running text from it. The key with code 44 gets
                                    // a small "abc" above a label lowered by 12 px.
                                    if (key.codes[0] == 44 && AppSettings.isLanguageMode() && EnvSimpleGreenIME.imeActionFlag) {
                                        canvas.drawText("abc", key.x + key.width / 2, key.y + key.height / 2, this.smallLabelPaint);
                                        canvas.drawText(labelText, key.x + key.width / 2,
                                                key.y + key.height / 2 + (int) getResources().getDimension(DimenIds.labelOffsetY) + 12, this.labelPaint);
                                    } else {
                                        canvas.drawText(labelText, key.x + key.width / 2,
                                                key.y + key.height / 2 + (int) getResources().getDimension(DimenIds.labelOffsetY), this.labelPaint);
                                    }
                                    combined = labelText;
                                }
                            }
                        } else if (key.codes[0] == 44 && AppSettings.isLanguageMode() && EnvSimpleGreenIME.imeActionFlag) {
                            // With alternative labels off, code 44 shows a small "F" instead; in
                            // language mode a long press on that key can toggle altLabelsEnabled
                            // through onLongPress.
                            canvas.drawText("F", key.x + key.width / 2, key.y + key.height / 2, this.smallLabelPaint);
                            canvas.drawText(labelText, key.x + key.width / 2,
                                    key.y + key.height / 2 + (int) getResources().getDimension(DimenIds.labelOffsetY) + 12, this.labelPaint);
                        } else {
                            canvas.drawText(labelText, key.x + key.width / 2,
                                    key.y + key.height / 2 + (int) getResources().getDimension(DimenIds.labelOffsetY), this.labelPaint);
                        }
                    } else {
                        // Default-font branch: labels are drawn in Typeface.DEFAULT, and "?123" is
                        // sized with modeTextSize.
                        if (key.label.toString().equals("?123")) {
                            this.labelPaint.setTextSize((int) getResources().getDimension(DimenIds.modeTextSize));
                        } else if (key.label.toString().equals("sym")) {
                            this.labelPaint.setTextSize((int) getResources().getDimension(DimenIds.symTextSize));
                        } else {
                            this.labelPaint.setTextSize((int) getResources().getDimension(DimenIds.keyTextSize) + AppSettings.textSizeOffset);
                        }
                        if (AppSettings.compactLabels) {
                            this.labelPaint.setTextSize((int) getResources().getDimension(DimenIds.keyTextSize)
                                    - AppSettings.dpToPx(getContext(), 3.0F));
                        }
                        this.labelPaint.setTypeface(Typeface.DEFAULT);
                        String labelText;
                        // Here the label keeps its original case unless upper-case labels apply on
                        // the alphabet layout without compact labels; unlike the custom-font
                        // branch, it is never lower-cased.
                        if (AppSettings.upperCaseLabels && AppSettings.isAlphabetLayout()) {
                            labelText = !AppSettings.compactLabels ? key.label.toString().toUpperCase() : key.label.toString();
                        } else {
                            labelText = key.label.toString();
                            if (AppSettings.compactLabels) {
                                labelText = key.label.toString();
                            }
                        }
                        // The x is the key's centre, because labelPaint is centre-aligned, and the
                        // baseline sits at the key's vertical middle plus labelOffsetY.
                        canvas.drawText(labelText, key.x + key.width / 2,
                                key.y + key.height / 2 + (int) getResources().getDimension(DimenIds.labelOffsetY), this.labelPaint);
                    }
                }
                // remember the bounds of character keys for swipe hit-testing
                if (isRegularKey(key)) {
                    // Slot i belongs to the i-th key that passes isRegularKey after the icon codes
                    // are skipped. The move handler must skip exactly the same keys in the same
                    // list order, or index i would pair one key's rectangle with another key's
                    // label. At most 126 keys fit.
                    this.hitX[hitIndex] = key.x;
                    this.hitY[hitIndex] = key.y;
                    // Overwritten for each recorded key, so the last key's size is used for every
                    // hit rectangle.
                    this.hitHeight = key.height;
                    this.hitWidth = key.width;
                    hitIndex++;
                }
            }
        }
        drawPendingItems(canvas);
        // The trail is drawn only when trails are enabled, the layout has 33 keys and gestures are
        // not disabled. With a second finger down, the swiped word is marked not ready instead.
        if (this.trailEnabled && this.keys.size() == 33 && !EnvSimpleGreenIME.gestureDisabled) {
            if (this.pointerCount == 1) {
                drawPath(canvas);
            } else {
                AppSettings.swipeWordReady = false;
            }
        }
        // Requests another draw 2 ms later, so onDraw keeps running and picks up setting changes
        // without an explicit invalidate.
        postInvalidateDelayed(2L);
    }

    /**
     * Replaces the base long-press handling. Depending on layout, font style and mode, it adds a
     * popup character to a swipe, opens the character popup, previews and types a single
     * character, toggles alternative labels for code 44 in language mode, or sends the key's own
     * code. The return value alternates through longPressHandled.
     */
    @Override
    protected boolean onLongPress(Keyboard.Key key) {
        // Two or more collected letters mean the press happened in the middle of a swipe.
        if (this.pressedKeys.length() < 2) {
            AppSettings.isSwiping = false;
        } else {
            AppSettings.isSwiping = true;
        }
        int code = key.codes[0];
        // The listed codes, which include the keys drawn with shift, space, delete and enter
        // icons, skip straight to the return logic without any action.
        if (code != -978903 && code != -2264 && code != -1 && code != 32 && code != -6003 && code != -6002 && code != -2831
                && code != -2830 && code != -5 && code != -4) {
            List keyList = this.keyListCopy;
            // On the 33-key layout only the hint-label font styles act; other styles do nothing
            // here.
            if (keyList != null && keyList.size() == 33) {
                if (supportsHintLabels()) {
                    try {
                        if (!AppSettings.isSwiping) {
                            try {
                                CharSequence popupCharacters = key.popupCharacters;
                                // More than one popup character opens the button row, and exactly
                                // one is previewed with force and typed directly. An empty or null
                                // popupCharacters throws and lands in the catch, which types the
                                // key's own code or handles the code 44 toggle.
                                if (popupCharacters.length() > 1) {
                                    int length = popupCharacters.length();
                                    String[] chars = new String[length];
                                    for (int i = 0; i < popupCharacters.length(); i++) {
                                        // Characters keep their case here, while the branches for
                                        // other layouts follow the shift state.
                                        chars[i] = "" + popupCharacters.charAt(i);
                                    }
                                    // The single-key preview is closed before the button row
                                    // opens.
                                    hidePreview();
                                    if (AppSettings.keyPreviewEnabled) {
                                        // Each button gets the key width plus 10 px.
                                        showPopupCharacters(key, 10, 10, length, chars);
                                    }
                                } else {
                                    char charAt = popupCharacters.charAt(0);
                                    if (AppSettings.keyPreviewEnabled) {
                                        drawCharPreview(key, charAt, Boolean.TRUE);
                                    }
                                    // The char widens to its numeric code for onKey.
                                    getOnKeyboardActionListener().onKey(charAt, null);
                                }
                            } catch (Exception e) {
                                if (!AppSettings.isLanguageMode()) {
                                    getOnKeyboardActionListener().onKey(key.codes[0], null);
                                } else {
                                    // In language mode with the action flag, code 44 flips
                                    // altLabelsEnabled, rebuilds the keyboard and paints, clears
                                    // longPressHandled and reports the press as handled.
                                    if (key.codes[0] == 44 && EnvSimpleGreenIME.imeActionFlag) {
                                        if (!AppSettings.altLabelsEnabled) {
                                            AppSettings.altLabelsEnabled = true;
                                        } else {
                                            AppSettings.altLabelsEnabled = false;
                                        }
                                        hidePreview();
                                        ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).refreshKeyboard();
                                        AppSettings.longPressHandled = false;
                                        refreshPaints();
                                        invalidate();
                                        return true;
                                    }
                                    getOnKeyboardActionListener().onKey(key.codes[0], null);
                                }
                            }
                        } else {
                            // During a swipe, the first popup character is appended to the
                            // collected letters instead of anything being opened.
                            this.pressedKeys = this.pressedKeys + key.popupCharacters.charAt(0);
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (AppSettings.isLanguageMode()) {
                // On other layouts in language mode, code 44 with the action flag toggles
                // alternative labels exactly as above.
                if (key.codes[0] == 44 && EnvSimpleGreenIME.imeActionFlag) {
                    if (!AppSettings.altLabelsEnabled) {
                        AppSettings.altLabelsEnabled = true;
                    } else {
                        AppSettings.altLabelsEnabled = false;
                    }
                    hidePreview();
                    ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).refreshKeyboard();
                    AppSettings.longPressHandled = false;
                    refreshPaints();
                    invalidate();
                    return true;
                }
                // For popup font styles the characters follow the shift state on the alphabet
                // layout; an empty list or any failure types the key's own code.
                if (supportsPopupChars()) {
                    try {
                        CharSequence popupCharacters = key.popupCharacters;
                        if (popupCharacters.length() >= 1) {
                            int length = popupCharacters.length();
                            String[] chars = new String[length];
                            for (int i = 0; i < popupCharacters.length(); i++) {
                                chars[i] = "" + popupCharacters.charAt(i);
                                // Example: popup characters "ab" with shift on become "A" and "B"
                                // on the alphabet layout.
                                if (AppSettings.isAlphabetLayout() && EnvSimpleGreenIME.isShifted) {
                                    chars[i] = chars[i].toUpperCase();
                                } else if (AppSettings.isAlphabetLayout() && !EnvSimpleGreenIME.isShifted) {
                                    chars[i] = chars[i].toLowerCase();
                                }
                            }
                            hidePreview();
                            if (AppSettings.keyPreviewEnabled) {
                                showPopupCharacters(key, 10, 10, length, chars);
                            }
                        } else {
                            getOnKeyboardActionListener().onKey(key.codes[0], null);
                        }
                    } catch (Exception e) {
                        getOnKeyboardActionListener().onKey(key.codes[0], null);
                    }
                } else {
                    getOnKeyboardActionListener().onKey(key.codes[0], null);
                }
            } else if (supportsPopupChars()) {
                // Outside language mode the same popup handling applies, without the code 44
                // toggle.
                try {
                    CharSequence popupCharacters = key.popupCharacters;
                    if (popupCharacters.length() >= 1) {
                        int length = popupCharacters.length();
                        String[] chars = new String[length];
                        for (int i = 0; i < popupCharacters.length(); i++) {
                            chars[i] = "" + popupCharacters.charAt(i);
                            if (AppSettings.isAlphabetLayout() && EnvSimpleGreenIME.isShifted) {
                                chars[i] = chars[i].toUpperCase();
                            } else if (AppSettings.isAlphabetLayout() && !EnvSimpleGreenIME.isShifted) {
                                chars[i] = chars[i].toLowerCase();
                            }
                        }
                        hidePreview();
                        if (AppSettings.keyPreviewEnabled) {
                            showPopupCharacters(key, 10, 10, length, chars);
                        }
                    } else {
                        getOnKeyboardActionListener().onKey(key.codes[0], null);
                    }
                } catch (Exception e) {
                    getOnKeyboardActionListener().onKey(key.codes[0], null);
                }
            } else {
                getOnKeyboardActionListener().onKey(key.codes[0], null);
            }
        }
        // longPressHandled flips on each call that reaches this point: false becomes true and the
        // method returns false, true becomes false and it returns true. Example: two long presses
        // in a row return false and then true.
        if (AppSettings.longPressHandled) {
            AppSettings.longPressHandled = false;
            return true;
        }
        AppSettings.longPressHandled = true;
        return false;
    }

    /**
     * Tracks swipes and previews, then always hands the event to the base class so normal key
     * handling continues. Only the pointer that caused the action is read, and every failure is
     * swallowed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            int actionIndex = event.getActionIndex();
            this.pointerCount = event.getPointerCount();
            event.getPointerId(actionIndex);
            float x = event.getX(actionIndex);
            float y = event.getY(actionIndex);
            int actionMasked = event.getActionMasked();
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                // A new touch sets the start of the next trail segment and closes any open
                // long-press window.
                this.touchX = x;
                this.touchY = y;
                hidePopup();
                invalidate();
            } else if (actionMasked == MotionEvent.ACTION_UP) {
                try {
                    // A single-finger swipe ends here. Two or more letters become the swiped word,
                    // which is ready only if trails are enabled. Example: sliding over h, e, l and
                    // o publishes "helo".
                    if (this.pointerCount == 1 && this.swipeInProgress) {
                        AppSettings.isSwiping = false;
                        if (this.pressedKeys.length() > 1) {
                            AppSettings.swipeWordReady = this.trailEnabled;
                            AppSettings.swipedWord = this.pressedKeys;
                        }
                        this.pressedKeys = "";
                        invalidate();
                        try {
                            // The collected segments are dropped once the word has been handed
                            // over.
                            this.currentPath.reset();
                            this.pathList.clear();
                        } catch (Exception e) {
                        }
                        // The word is withdrawn again unless the layout has 33 keys and trails are
                        // enabled.
                        if (this.keys.size() != 33 || !this.trailEnabled) {
                            AppSettings.swipeWordReady = false;
                        }
                    } else {
                        // Lifting with more than one finger down, or without a swipe, discards any
                        // pending word and its letters and trail.
                        AppSettings.swipeWordReady = false;
                        AppSettings.isSwiping = false;
                        this.swipeInProgress = false;
                        this.pressedKeys = "";
                        this.pathList.clear();
                    }
                } catch (Exception e) {
                    // A failure above still withdraws the word and tries to clear the trail.
                    AppSettings.swipeWordReady = false;
                    try {
                        this.currentPath.reset();
                        this.pathList.clear();
                    } catch (Exception e2) {
                    }
                    invalidate();
                }
                try {
                    // The preview closes 25 ms after the lift, through a handler on the current
                    // thread's looper, so the last preview stays visible briefly.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EnvMyKeyboardView.this.hidePreview();
                            EnvMyKeyboardView.this.invalidate();
                        }
                    }, 25L);
                } catch (Exception e) {
                }
            } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                // collect the labels of the character keys the finger passes over
                Iterator iterator = this.keys.iterator();
                // hitIndex advances only for keys recorded by onDraw, so the skip list and the
                // isRegularKey check here must match the ones used there.
                int hitIndex = 0;
                while (iterator.hasNext()) {
                    Keyboard.Key key = (Keyboard.Key) iterator.next();
                    int code = key.codes[0];
                    if (code == -978903 || code == -1 || code == 32 || code == -6003 || code == -6002 || code == -2831
                            || code == -2830 || code == -5 || code == -4 || code == -2264 || code == -2258
                            || code == -2255 || code == -2253 || code == -2251) {
                        continue;
                    }
                    try {
                        // Keys whose codes fail the check, for example an empty codes array, are
                        // skipped without advancing hitIndex.
                        if (!isRegularKey(key)) {
                            continue;
                        }
                    } catch (Exception e) {
                        continue;
                    }
                    try {
                        if (this.pointerCount == 1) {
                            // Set at the start of each single-finger key test. The first letter of
                            // a swipe clears it, but later keys in the same loop set it again.
                            this.swipeInProgress = true;
                            // Edges are inclusive, so a point on the border between two keys
                            // matches both, and the first of them in list order is tested first.
                            if (x >= this.hitX[hitIndex] && x <= this.hitX[hitIndex] + this.hitWidth
                                    && y >= this.hitY[hitIndex] && y <= this.hitY[hitIndex] + this.hitHeight) {
                                String typed = this.pressedKeys;
                                // Once a swipe has letters, a key's label is appended only if the
                                // string does not already end with it, and an open preview is
                                // closed. The first letter instead resets the ready flag and
                                // starts the string.
                                if (typed != null && !typed.contains("null") && this.pressedKeys.length() > 0) {
                                    if (!this.pressedKeys.endsWith(key.label.toString())) {
                                        this.pressedKeys = this.pressedKeys + key.label;
                                        if (AppSettings.previewPopup.isShowing()) {
                                            hidePreview();
                                        }
                                    }
                                } else {
                                    this.swipeInProgress = false;
                                    AppSettings.swipeWordReady = false;
                                    this.pressedKeys = this.pressedKeys + key.label;
                                }
                            }
                            hitIndex++;
                            continue;
                        }
                        // With more than one finger down, no letters are collected and the swipe
                        // stops; the move can only bring up key previews.
                        this.swipeInProgress = false;
                        if (x >= this.hitX[hitIndex] && x <= this.hitX[hitIndex] + this.hitWidth
                                && y >= this.hitY[hitIndex] && y <= this.hitY[hitIndex] + this.hitHeight) {
                            String typed = this.pressedKeys;
                            if (typed != null && !typed.contains("null") && this.pressedKeys.length() > 0) {
                                if (!this.pressedKeys.endsWith(key.label.toString()) && AppSettings.keyPreviewEnabled) {
                                    showKeyPreview(key, key.codes[0]);
                                }
                                continue;
                            }
                            AppSettings.swipeWordReady = false;
                        }
                    } catch (Exception e) {
                    }
                }
                try {
                    // Builds this event's trail segment from the last touch point through every
                    // batched historical point to the current one, widens dirtyRect to match and
                    // adds the segment to pathList. Each move event adds one segment, which is
                    // what drawPath counts.
                    if (this.pointerCount == 1 && this.swipeInProgress) {
                        AppSettings.isSwiping = true;
                        this.pathList.size();
                        resetDirtyRect(x, y);
                        (this.currentPath = new Path()).moveTo(this.touchX, this.touchY);
                        int historySize = event.getHistorySize();
                        for (int i = 0; i < historySize; i++) {
                            float historicalX = event.getHistoricalX(i);
                            float historicalY = event.getHistoricalY(i);
                            expandDirtyRect(historicalX, historicalY);
                            this.currentPath.lineTo(historicalX, historicalY);
                        }
                        // Advanced only after the segment starts at the old point, so consecutive
                        // segments join end to end.
                        this.touchX = x;
                        this.touchY = y;
                        this.currentPath.lineTo(x, y);
                        this.pathList.add(this.currentPath);
                    } else {
                        // Any other move cancels the swipe and its word.
                        AppSettings.swipeWordReady = false;
                        AppSettings.isSwiping = false;
                        this.swipeInProgress = false;
                    }
                } catch (Exception e) {
                }
                invalidate();
            }
        } catch (Exception e) {
        }
        return super.onTouchEvent(event);
    }

    /**
     * Rebuilds both paints from the font, style and colour settings in two passes, where the
     * second pass overrides the typeface chosen by the first, and decides whether trails are
     * allowed. It also refreshes fontFileNames and the large-screen padding, then redraws.
     */
    public void refreshPaints() {
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        if (densityDpi == 120) {
            this.extraPadding = 0;
        } else if (densityDpi == 160) {
            this.extraPadding = 0;
        } else if (densityDpi == 240) {
            this.extraPadding = 0;
        } else if (densityDpi == 320) {
            this.extraPadding = 0;
        } else if (densityDpi == 480) {
            this.extraPadding = 0;
        } else if (densityDpi == 640) {
            this.extraPadding = 0;
        }
        if (AppSettings.fontIndex == 0) {
            try {
                // Default font: key style 1 loads the last entry of AppSettings.fontAssets and
                // other styles the bundled "rob.ttf"; a failed load falls back to bold.
                if (AppSettings.keyStyle == 1) {
                    AssetManager assets = getContext().getAssets();
                    String[] fontAssets = AppSettings.fontAssets;
                    Typeface typeface = Typeface.createFromAsset(assets, fontAssets[fontAssets.length - 1]);
                    this.textPaint.setTypeface(typeface);
                    this.labelPaint.setTypeface(typeface);
                } else {
                    Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), "rob.ttf");
                    this.textPaint.setTypeface(typeface);
                    this.labelPaint.setTypeface(typeface);
                }
            } catch (Exception e) {
                Typeface typeface = Typeface.DEFAULT_BOLD;
                this.textPaint.setTypeface(typeface);
                this.labelPaint.setTypeface(typeface);
            }
        } else {
            // fontIndex must be a valid index into fontAssets. customTypeface is refreshed only on
            // this path and is also what the previews use.
            Typeface typeface = this.customTypeface = Typeface.createFromAsset(getContext().getAssets(), AppSettings.fontAssets[AppSettings.fontIndex]);
            this.labelPaint.setTypeface(typeface);
            this.textPaint.setTypeface(this.customTypeface);
        }
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // The first pass sizes hints at the plain hintTextSize; the second pass below adds the
        // offset.
        this.textPaint.setTextSize(getResources().getDimension(DimenIds.hintTextSize));
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setStrokeWidth(1.0F);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint.setColor(this.textColor);
        this.labelPaint.setStyle(Paint.Style.FILL);
        this.labelPaint.setAntiAlias(true);
        int fontStyle = AppSettings.fontStyle;
        // Trails are allowed only for font styles 0, 1 and 2; any other style also clears the
        // shared swipe flags.
        if (fontStyle != 0 && fontStyle != 1 && fontStyle != 2) {
            AppSettings.swipeWordReady = false;
            AppSettings.isSwiping = false;
            this.trailEnabled = false;
        } else {
            this.trailEnabled = AppSettings.swipeEnabled;
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // Example: a 1080 by 2280 px screen on the alphabet layout gets 10 dp of padding, while a
        // 720 by 1520 px screen does not.
        if (widthPixels > 1000 && heightPixels > 1900 && AppSettings.isAlphabetLayout()) {
            this.extraPadding = AppSettings.dpToPx(getContext(), 10);
        }
        File file = new File(AppSettings.filesDirPath + "/fontFiles");
        // The folder is created when absent, so the listing below reads an existing directory.
        if (!file.exists()) {
            file.mkdirs();
        }
        fontFileNames = new ArrayList<>(Arrays.asList(file.list()));
        // Second pass, which decides the final typeface: the default font ends up bold, except in
        // key style 1, which keeps the last asset font.
        if (AppSettings.fontIndex == 0) {
            if (AppSettings.keyStyle == 1) {
                AssetManager assets = getContext().getAssets();
                String[] fontAssets = AppSettings.fontAssets;
                Typeface typeface = Typeface.createFromAsset(assets, fontAssets[fontAssets.length - 1]);
                this.textPaint.setTypeface(typeface);
                this.labelPaint.setTypeface(typeface);
            } else {
                Typeface typeface = Typeface.DEFAULT_BOLD;
                this.textPaint.setTypeface(typeface);
                this.labelPaint.setTypeface(typeface);
            }
        } else if (AppSettings.isLanguageMode() && EnvSimpleGreenIME.imeActionFlag && AppSettings.altLabelsEnabled) {
            // Alternative labels in language mode get the plain default typeface.
            Typeface typeface = Typeface.DEFAULT;
            this.labelPaint.setTypeface(typeface);
            this.textPaint.setTypeface(typeface);
        } else {
            try {
                // The paints keep the first pass's typeface, which is also customTypeface, only in
                // language mode with the action flag set and alternative labels off.
                if (!AppSettings.isLanguageMode() || !EnvSimpleGreenIME.imeActionFlag || AppSettings.altLabelsEnabled) {
                    this.labelPaint.setTypeface(this.customTypeface);
                    this.textPaint.setTypeface(this.customTypeface);
                }
            } catch (Exception e) {
                Typeface typeface = Typeface.DEFAULT;
                this.textPaint.setTypeface(typeface);
                this.labelPaint.setTypeface(typeface);
                // A failure here also resets the font choice to the default.
                AppSettings.fontIndex = 0;
            }
        }
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // Hints grow by half of textSizeOffset, while main labels grow by the full offset in
        // onDraw.
        this.textPaint.setTextSize(getResources().getDimension(DimenIds.hintTextSize) + AppSettings.textSizeOffset / 2);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setStrokeWidth(1.0F);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint.setColor(this.textColor);
        this.labelPaint.setStyle(Paint.Style.FILL);
        this.labelPaint.setAntiAlias(true);
        fontStyle = AppSettings.fontStyle;
        // Repeats the trail rule after the typeface choice; this pass leaves AppSettings.isSwiping
        // unchanged.
        if (fontStyle != 0 && fontStyle != 1 && fontStyle != 2) {
            AppSettings.swipeWordReady = false;
            this.trailEnabled = false;
        } else {
            this.trailEnabled = AppSettings.swipeEnabled;
        }
        invalidate();
    }

    /**
     * True for a fixed set of font styles. Compared with usesCustomTypeface it adds 4, 14, 15, 31,
     * 32, 38, 39 and 40 and lacks 47 and 48.
     */
    public boolean isStyledFont() {
        int i = AppSettings.fontStyle;
        return i == 0 || i == 1 || i == 2 || i == 4 || i == 5 || i == 6 || i == 7 || i == 8 || i == 9
                || i == 10 || i == 11 || i == 12 || i == 14 || i == 15 || i == 18 || i == 19 || i == 20
                || i == 24 || i == 25 || i == 26 || i == 28 || i == 29 || i == 30 || i == 31 || i == 32
                || i == 33 || i == 34 || i == 35 || i == 36 || i == 38 || i == 39 || i == 40 || i == 42;
    }

    /**
     * Stores the caller's InputConnection for the long-press buttons, then previews each key whose
     * first code equals code, unless code is one of the listed special codes.
     */
    public void onKeyPressed(int code, InputConnection inputConnection) {
        // Stored before the filter, so special keys also update the connection the buttons write
        // to.
        this.inputConnection = inputConnection;
        // Every code from -2264 to -2250 is excluded, along with the keys drawn with shift,
        // delete, enter and space icons and the other special codes.
        if (code != -1 && code != -5 && code != -978903 && code != -4 && code != 32 && code != -2830 && code != -2831 && code != -6002
                && code != -6003 && code != -1762 && code != -1763 && code != -1764 && code != -1765 && code != -97890
                && code != -9789001 && code != -972550 && code != -978901 && code != -978902 && code != -9789020 && code != -99255
                && code != -97255 && code != -2250 && code != -2251 && code != -2252 && code != -2264 && code != -2253
                && code != -2254 && code != -2255 && code != -2256 && code != -2257 && code != -2258 && code != -2259 && code != -2260
                && code != -2261 && code != -2262 && code != -2263) {
            // Failures are ignored, including a null key list before the first draw.
            try {
                for (Keyboard.Key key : (List<Keyboard.Key>) this.keys) {
                    // Each key sharing the code is previewed, so an open preview ends up at the
                    // last match in list order.
                    if (key.codes[0] == code) {
                        showKeyPreview(key, code);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Swaps in a downloaded theme's drawables and recolours paints and icons from
     * AppSettings.textColor. themeIndex is not read.
     */
    public void setOnlineKeyboard(NinePatchDrawable keyBackground, NinePatchDrawable keyPressedBackground, int themeIndex,
            NinePatchDrawable spaceDrawable, NinePatchDrawable shiftOffDrawable, NinePatchDrawable shiftOnDrawable,
            NinePatchDrawable deleteDrawable, NinePatchDrawable enterDrawable, Drawable previewBackground,
            NinePatchDrawable modeDrawable1, NinePatchDrawable modeDrawable2, NinePatchDrawable modeDrawable3,
            NinePatchDrawable modeDrawable4, NinePatchDrawable spaceAltDrawable) {
        // The new drawables take effect on the next draw. previewBackground reaches the shared
        // preview only through the initPopupWindows call at the end.
        this.keyBackground = keyBackground;
        this.keyPressedBackground = keyPressedBackground;
        this.deleteDrawable = deleteDrawable;
        this.enterDrawable = enterDrawable;
        this.shiftOffDrawable = shiftOffDrawable;
        this.shiftOnDrawable = shiftOnDrawable;
        this.spaceDrawable = spaceDrawable;
        this.spaceAltDrawable = spaceAltDrawable;
        this.modeDrawable1 = modeDrawable1;
        this.modeDrawable2 = modeDrawable2;
        this.modeDrawable3 = modeDrawable3;
        this.modeDrawable4 = modeDrawable4;
        // The colour comes from AppSettings.textColor, not from a parameter. Both paints change
        // now, and refreshPaints later reads the same field.
        int color = AppSettings.textColor;
        this.textColor = color;
        this.iconColor = color;
        this.previewBackground = previewBackground;
        this.labelPaint.setColor(color);
        this.textPaint.setColor(AppSettings.textColor);
        // A failure such as a null drawable ends the tinting at that icon and is ignored.
        try {
            Log.e("clortrace", "setOnlineKeyboard: " + AppSettings.keyStyle);
            // SRC_IN keeps each icon's shape and replaces its colour with the text colour. Key
            // style 0 tints enter and shift, a changed theme also tints delete and both space
            // icons, and the four mode icons are always tinted.
            if (AppSettings.keyStyle == 0) {
                PorterDuff.Mode mode;
                this.enterDrawable.setColorFilter(new PorterDuffColorFilter(this.textColor, mode = PorterDuff.Mode.SRC_IN));
                this.shiftOnDrawable.setColorFilter(new PorterDuffColorFilter(this.textColor, mode));
                this.shiftOffDrawable.setColorFilter(new PorterDuffColorFilter(this.textColor, mode));
            }
            if (KeyThemeFragment.hasChanged) {
                PorterDuff.Mode mode;
                this.deleteDrawable.setColorFilter(new PorterDuffColorFilter(this.textColor, mode = PorterDuff.Mode.SRC_IN));
                this.spaceDrawable.setColorFilter(new PorterDuffColorFilter(this.textColor, mode));
                this.spaceAltDrawable.setColorFilter(new PorterDuffColorFilter(this.textColor, mode));
                this.enterDrawable.setColorFilter(new PorterDuffColorFilter(this.textColor, mode));
                this.shiftOnDrawable.setColorFilter(new PorterDuffColorFilter(this.textColor, mode));
                this.shiftOffDrawable.setColorFilter(new PorterDuffColorFilter(this.textColor, mode));
            }
            PorterDuff.Mode mode;
            this.modeDrawable1.setColorFilter(new PorterDuffColorFilter(this.textColor, mode = PorterDuff.Mode.SRC_IN));
            this.modeDrawable2.setColorFilter(new PorterDuffColorFilter(this.textColor, mode));
            this.modeDrawable3.setColorFilter(new PorterDuffColorFilter(this.textColor, mode));
            this.modeDrawable4.setColorFilter(new PorterDuffColorFilter(this.textColor, mode));
        } catch (Exception e) {
        }
        // Reapplies the new preview background and padding to the shared preview view.
        initPopupWindows();
        invalidate();
    }

    /**
     * Merges redraw requests on the looper of the thread that creates it.
     */
    public class RedrawHandler extends Handler {
        RedrawHandler() {
        }

        /**
         * Removing the queued message first keeps at most one redraw pending. Example: calls at 0
         * ms and 50 ms with a 100 ms delay give a single invalidate at about 150 ms.
         */
        public void scheduleRedraw(long delayMillis) {
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }

        @Override
        public void handleMessage(Message message) {
            // Any message simply redraws the whole view.
            EnvMyKeyboardView.this.invalidate();
        }
    }
}
