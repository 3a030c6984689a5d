package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.textservice.SpellCheckerSession;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.adapters.KeyLayout;
import app.adapters.TextListAdapter;
import app.helpers.KeyboardPanel;
import app.keyboard.CustomKeyboard;
import app.resources2.AnimationIds;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.resources2.XmlIds;
import app.util.AppSettings;
import app.util.ShakeListener;
import app.util.SymbolTables;
import app.utils.AppUtils;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityFontStyleSetting;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityGeneralSetting;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityHome;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity.EnvActivityDiyCustom;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Input method service that swaps the keyboard area among keys, menus, grids and panels. Several
 * static fields are shared state read outside this class.
 */
@SuppressLint("WrongConstant")
public class EnvSimpleGreenIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, ShakeListener, SpellCheckerSession.SpellCheckerSessionListener {

    static RelativeLayout idleLayout;
    public static boolean autoCommitPending;
    static LinearLayout headerLayout;
    public static boolean fromFontStyleSetting;
    public static boolean fromGeneralSetting;
    public static EnvMyKeyboardView keyboardView;
    private ClipDrawable clipDrawable;
    RelativeLayout candidateContainer;
    SharedPreferences.Editor prefsEditor;
    int headerHeight;
    NinePatchDrawable backgroundPatch;
    RelativeLayout suggestionLayout;
    View inputView;
    KeyboardPanel keyboardHelper;
    View dividerView;
    ImageView backButton;
    RelativeLayout toolbarLayout;
    public RelativeLayout overlayLayout;
    public RelativeLayout candidateLayout;
    ImageView leftIcon;
    ImageView flagIcon;
    ImageButton rightButton;
    LinearLayout bottomRowLayout;
    ImageButton leftButton;
    SharedPreferences prefs;
    ImageView closeIcon;
    boolean dictationEnabled;
    public RelativeLayout keyboardContainer;
    ImageView micIcon;
    boolean menuShown;
    TextView candidateText;
    boolean voiceInputActive;
    public CustomKeyboard currentKeyboard;
    LinearLayout panelLayout;
    ListView listView;
    Drawable keyDrawable;
    private AudioManager audioManager;
    // Hides the listening panel and brings the overlay back
    View.OnClickListener listeningCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            listeningLayout.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.VISIBLE);
        }
    };
    boolean popupVisible = false;
    KeyLayout gridAdapter = null;
    /**
     * Extra pixels added to panel heights derived from the keyboard view's height.
     */
    int extraHeight = 6;
    public Runnable shrinkRunnable = new ShrinkRunnable();
    public Runnable growRunnable = new GrowRunnable();
    public String pendingText = "";
    public boolean hasPendingCorrection = false;
    ArrayList suggestions = new ArrayList<>();
    ArrayList tabButtons = new ArrayList<>();
    int[] emoticonGroups;
    int[] emailLayouts;
    int[] altLayoutIds;
    int[] layoutIds;
    boolean isTransliterating;
    private final int[] keyBackgrounds;
    boolean isVoicePanelOpen;
    GridView emojiGrid;
    /**
     * Target of the last finished level animation, not the level last drawn.
     */
    public int lastLevel;
    ArrayList gridItems;
    public boolean isCapsLocked;
    public boolean isComposing;
    int keyboardWidth;
    int[] extraLayoutIds;
    int[] secondaryLayoutIds;
    public Handler mainHandler;
    /**
     * Current clip level, moved in steps of 100 by shrinkLevel and growLevel. It is never clamped
     * here.
     */
    private int repeatLevel;
    public Handler growHandler;
    private final int[] selectedTabBackgrounds;
    private final int[] tabBackgrounds;
    String replacementText;
    boolean replacementReady;
    boolean replaceWholeText;

    /**
     * Hides the keyboard and shows a three-column option grid in its place.
     */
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
        int languageIndex = AppSettings.languageIndex;
        // Option count by language: index 0 gets five, the listed indices get one, all others get
        // two.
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
        // Covers the keyboard area plus extraHeight pixels. Example: a keyboard 600 px tall gives
        // a 606 px popup.
        candidateLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() + extraHeight));
        candidateLayout.setBackgroundDrawable(null);
        candidateLayout.setVisibility(View.VISIBLE);
        candidateLayout.addView(linearLayout);
    }

    /**
     * Replaces the keyboard area with the options menu and wires each entry. The entries that
     * start activities clear candidateLayout afterwards.
     */
    public void showOptionsMenu() {
        View menuView = getLayoutInflater().inflate(LayoutIds.keyboard_option_layout, null);

        menuView.findViewById(ViewIds.add_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuShown = false;
                Intent advancedIntent = new Intent(EnvSimpleGreenIME.this, EnvActivityDiyCustom.class);
                // NEW_TASK is required to start an activity from a service context. CLEAR_TASK
                // replaces whatever task the activity already had.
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
                // The static flag is set before startActivity.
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
                headerLayout.setVisibility(View.GONE);
                idleLayout.setVisibility(View.VISIBLE);
                if (panelLayout.getVisibility() == View.VISIBLE) {
                    panelLayout.setVisibility(View.GONE);
                }
                // Removes every panel the menu may have left behind before the main keyboard is
                // rebuilt.
                keyboardContainer.removeView(emojiGrid);
                keyboardContainer.removeView(dividerView);
                keyboardContainer.removeView(listView);
                bottomRowLayout.setVisibility(View.GONE);
                candidateLayout.setVisibility(View.GONE);
                candidateContainer.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                // languageIndex must be a valid index into layoutIds, or this throws.
                currentKeyboard = new CustomKeyboard(EnvSimpleGreenIME.this, layoutIds[AppSettings.languageIndex], keyboardWidth, 1);
                // Icons are cleared before setKeyboard, so the view gets keys that are already
                // stripped.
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
        String btnKeyboardStyle1 = AppUtils.getLocalizedString(EnvMyApplication.getContext(), StringIds.keyboard_style);
        String btnExit1 = AppUtils.getLocalizedString(EnvMyApplication.getContext(), StringIds.exit);
        String btnAddTheme1 = AppUtils.getLocalizedString(EnvMyApplication.getContext(), StringIds.add_theme);
        String btnKeyboard1 = AppUtils.getLocalizedString(EnvMyApplication.getContext(), StringIds.keyboard);
        String btnAddfancyFont1 = AppUtils.getLocalizedString(EnvMyApplication.getContext(), StringIds.add_other_fancy_font);
        String btntwopkAddStyle1 = AppUtils.getLocalizedString(EnvMyApplication.getContext(), StringIds.add_style);
        Log.e("textlog", "addoptionLayout: " + btnKeyboardStyle1);
        btnKeyboardStyle.setText(btnKeyboardStyle1);
        btnExit.setText(btnExit1);
        btnAddTheme.setText(btnAddTheme1);
        btnKeyboard.setText(btnKeyboard1);
        add_fancy_font.setText(btnAddfancyFont1);
        addstyle.setText(btntwopkAddStyle1);
        markInputViewInactive();
        if (candidateContainer.getVisibility() == View.VISIBLE) {
            candidateContainer.setVisibility(View.GONE);
        }
        candidateContainer.removeAllViews();
        if (panelLayout.getVisibility() == View.VISIBLE) {
            panelLayout.setVisibility(View.GONE);
        }
        keyboardContainer.removeView(emojiGrid);
        bottomRowLayout.setVisibility(View.GONE);
        candidateLayout.setVisibility(View.VISIBLE);
        candidateLayout.removeAllViews();
        candidateLayout.setGravity(Gravity.LEFT);
        // The menu takes exactly the keyboard's height, without extraHeight, so it replaces the
        // keyboard area in place.
        candidateLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()));
        candidateLayout.setAnimation(AnimationUtils.loadAnimation(this, AnimationIds.slide_in_right));
        candidateLayout.addView(menuView);
        // Set last. Each menu action resets it.
        menuShown = true;
    }

    /**
     * With no active network, getActiveNetworkInfo returns null, which counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Saves the position and the name as they stand, then resolves the name to a code. An unknown
     * name falls back to "en" with a toast. Finally it returns the view to the plain keyboard.
     */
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
        // The resolved code goes under a key separate from the name's key. Readers must use the
        // matching key for each.
        prefsEditor.putString("ChangeLangName", AppSettings.languageCode);
        AppSettings.languageChanged = true;
        // apply() writes asynchronously. The static AppSettings fields already hold the new
        // values.
        prefsEditor.apply();
        panelLayout.setVisibility(View.GONE);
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

    /**
     * position must lie within the table. A cursor position of 1 puts the cursor after the
     * inserted text. The same holds for the commit methods below.
     */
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

    /**
     * Clears icons on the listed special keys, so they draw their labels instead. Only codes[0] of
     * each key is compared. The keyboard must already be built, because the Key objects are
     * changed in place.
     */
    public void updateKeyIcons(boolean hideSpaceIcon) {
        List<Keyboard.Key> keys = currentKeyboard.getKeys();

        Set<Integer> specialKeyCodes = new HashSet<>(Arrays.asList(-978903, -2264, -1, -6003, -5, -4));

        for (Keyboard.Key key : keys) {
            int code = key.codes[0];

            if (specialKeyCodes.contains(code)) {
                key.icon = null;
            } else if (code == 32) {
                // With false the space icon stays as loaded. A cleared icon is not restored, so
                // callers build a fresh keyboard before calling this.
                key.icon = hideSpaceIcon ? null : key.icon;
            }
        }
    }

    /**
     * Deletes one code point before the cursor. For a surrogate pair such as U+1F600, stored as a
     * high then a low char, both are removed; any other char removes one. The branches other than
     * the emoji check only log. With nothing before the cursor, charAt(0) throws and the catch
     * leaves the text as it is.
     */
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
            // Letters, digits, controls, lone high surrogates and anything not followed the pair
            // path all remove exactly one char.
            getCurrentInputConnection().deleteSurroundingText(1, 0);

        } catch (Exception e) {
        }

    }

    public AlertDialog buildVoiceInstallDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        // Not cancelable, so only the buttons close it.
        builder.setMessage("Install Google Voice For Voice Translate")
                .setCancelable(false)
                .setPositiveButton("Install Now!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // Tries the store app's market: link first and falls back to the web
                            // page when no app handles it.
                            Intent myIntent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.google.android.googlequicksearchbox"));
                            startActivity(myIntent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")));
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
                // The dialog is closed before the settings screen opens.
                dialog.cancel();
                openAppSettings();
            }
        });

        return builder.create();
    }

    public void updateCandidateVisibility() {
        int languageIndex = AppSettings.languageIndex;
        // Uses the same index set as the single-option group in showChoicePopup. For those
        // languages the candidates view is hidden; for all others it is shown.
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

    /**
     * One animation step: lowers the clip level by 100 and reposts itself every 10 ms until the
     * level drops below targetLevel. Example: from 5000 to 3000 takes 21 steps, about 210 ms. The
     * last setLevel is 2900, while lastLevel records 3000. newLevel is not read.
     */
    public void shrinkLevel(final int newLevel, final int targetLevel) {
        repeatLevel -= 100;
        clipDrawable.setLevel(repeatLevel);
        if (repeatLevel >= targetLevel) {
            mainHandler.postDelayed(shrinkRunnable, 10L);
        } else {
            // Drops any step still queued, so a stale post cannot move the level again.
            mainHandler.removeCallbacks(shrinkRunnable);
            this.lastLevel = targetLevel;
        }

    }

    @Override
    public void onShake(float value) {
        // Runs only while a replacement is pending. If any step throws, the pending state is kept,
        // so the next shake tries again.
        if (!replacementText.equals("")) {
            try {
                CharSequence text = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;
                // Read before the delete below, because the delete removes the text this value is
                // built from.
                CharSequence textBeforeCursor;
                if (text.toString().contains(" ")) {
                    textBeforeCursor = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                } else {
                    textBeforeCursor = "";
                }
                // Deletes as many chars before the cursor as the whole field holds, which covers
                // the field only when the cursor sits at its end.
                getCurrentInputConnection().deleteSurroundingText(text.toString().length(), 0);
                // Unless the whole text is replaced, only the last word gives way
                String replacement;
                if (replaceWholeText) {
                    replacement = replacementText;
                } else if (textBeforeCursor != null && textBeforeCursor.toString().contains(" ")) {
                    // Example: field "hello wrold" with replacementText "world" keeps "hello" and
                    // commits "hello world". With no space at all, the whole field becomes
                    // replacementText.
                    replacement = textBeforeCursor.toString().substring(0, textBeforeCursor.toString().lastIndexOf(" "))
                            + " " + replacementText;
                } else {
                    replacement = replacementText;
                }
                commitReplacement(replacement);
                // Cleared after the commit so that one shake applies one replacement.
                replaceWholeText = false;
                replacementText = "";
                replacementReady = false;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Mirror of shrinkLevel on growHandler. Example: from 3000 to 5000 the last setLevel is 5100,
     * and lastLevel becomes 5000. ClipDrawable levels run from 0 to 10000.
     */
    public void growLevel(final int newLevel, final int targetLevel) {
        repeatLevel += 100;
        clipDrawable.setLevel(repeatLevel);
        if (repeatLevel <= targetLevel) {
            growHandler.postDelayed(growRunnable, 10L);
        } else {
            growHandler.removeCallbacks(growRunnable);
            this.lastLevel = targetLevel;
        }

    }

    @Override
    public void onMotion(float x, float y, float z) {
    }

    public void switchToDefaultKeyboard() {
        isTransliterating = true;
        AppSettings.altKeyboardActive = true;
        Map<Integer, Integer> layoutMap = new HashMap<>();
        layoutMap.put(0, XmlIds.keyboard_style_0);
        layoutMap.put(2, XmlIds.keyboard_style_2);
        layoutMap.put(3, XmlIds.keyboard_style_3);
        layoutMap.put(4, XmlIds.keyboard_style_4);
        // Style 1 and any unmapped style fall back to keyboard_style_0.
        Integer layoutResId = layoutMap.get(AppSettings.keyboardStyle);
        currentKeyboard = new CustomKeyboard(this, layoutResId != null ? layoutResId : XmlIds.keyboard_style_0, keyboardWidth, 1);
        // The icons are edited after setKeyboard, so invalidateAllKeys is needed to redraw them.
        keyboardView.setKeyboard(currentKeyboard);
        updateKeyIcons(false);
        keyboardView.invalidateAllKeys();
        autoCommitPending = false;
    }

    public void loadBackgroundGrid() {
        gridItems = null;
        gridItems = new ArrayList();
        keyboardContainer.removeView(emojiGrid);
        // Item names run "b1" to "b229", 229 entries. The old grid was removed above, so the
        // container never holds two.
        for (int i = 1; i <= 229; i++) {
            String bg = "b" + i;
            gridItems.add(bg);
        }
        emojiGrid = null;
        emojiGrid = new GridView(this);
        emojiGrid.setNumColumns(8);
        // Height is keyboard minus header plus extraHeight. Example: 600 - 120 + 6 = 486 px.
        emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - headerHeight + extraHeight));
        gridAdapter = new KeyLayout(this, gridItems, SymbolTables.emoticons, 2);
        emojiGrid.setAdapter(gridAdapter);
        keyboardContainer.addView(emojiGrid);
    }

    public void loadFrameGrid() {
        gridItems = null;
        gridItems = new ArrayList();
        keyboardContainer.removeView(emojiGrid);
        // Item names run "f1" to "f116", 116 entries.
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
    }

    /**
     * Each tab's tag must be a numeric string, or parseInt throws. That index must be valid in
     * both background arrays. previous is not read.
     */
    public void highlightTab(int selected, int previous) {
        Iterator iterator = tabButtons.iterator();
        while (iterator.hasNext()) {
            // Every element of tabButtons must be an ImageButton, or this cast throws.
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

    /**
     * Like switchToDefaultKeyboard, but always uses keyboard_alt regardless of style.
     */
    public void switchToAltKeyboard() {
        AppSettings.altKeyboardActive = true;
        isTransliterating = true;
        CustomKeyboard altKeyboard = new CustomKeyboard(this, XmlIds.keyboard_alt, keyboardWidth, 1);
        keyboardView.setKeyboard(altKeyboard);
        updateKeyIcons(false);
        keyboardView.invalidateAllKeys();
        autoCommitPending = false;
    }

}
