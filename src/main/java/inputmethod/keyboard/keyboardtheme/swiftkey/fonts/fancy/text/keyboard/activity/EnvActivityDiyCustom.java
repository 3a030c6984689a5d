/*
 * Lets the user restyle a keyboard preview. Taps on two color strips, two color-picker dialogs and
 * a font strip change static values in AppSettings, and applyThemeToViews, clearPreviewBackgrounds
 * and setPreviewBackgrounds then redraw the preview keys, icons, labels and overlay from those
 * values. Most changes follow the same sequence: a non-cancelable progress dialog locks the menu
 * buttons, a redraw is posted 2000 ms later, and at 3000 ms the dialog is dismissed, which unlocks
 * the buttons. The background comes from a color, a GIF or image path, or a stored keyboard image
 * file, and landscapeMode decides which orientation's flags, preference keys and file are used.
 * Transparency and reset state are written to SharedPreferences at once, while the last color,
 * text color and font picks are written only when proceed runs, which then leaves through
 * onBackPressed. onCreate must bind every view before the first redraw, because the redraw methods
 * dereference the view fields without checks.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity;

import android.view.Gravity;
import android.view.WindowManager;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityHome;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvCustomTextView;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvHorizontalListView;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.adapters.ColorListAdapter;
import app.adapters.FontListAdapter;
import app.navigation.EventLogger;
import ads.interstitial.InterstitialAds;
import listeners.ActivityCallbacks;
import colorpicker.ColorListConfirmListener;
import colorpicker.ColorPickerBuilder;
import colorpicker.ColorPickerConfig;
import colorpicker.ColorSelectedListener;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.util.AppSettings;
import app.utils.AppUtils;

/**
 * Screen for customizing the keyboard preview: text color, background color, font, key
 * transparency and orientation. Choices live in AppSettings statics while editing and are written
 * to preferences in proceed.
 */
@SuppressLint({"WrongConstant", "ResourceType"})
public class EnvActivityDiyCustom extends AppCompatActivity
        implements ActivityCallbacks {

    public static File photoFile;
    // Indexed by the tmpPos preference in onCreate to choose the key background, which is cast to
    // NinePatchDrawable. Every id here must therefore name a nine-patch, and tmpPos must stay
    // within 0 to 14, or the lookup throws ArrayIndexOutOfBoundsException.
    int[] portraitThemeIds = {
            DrawableIds.key_background, DrawableIds.key_background, DrawableIds.key_background,
            DrawableIds.key_background, DrawableIds.key_background, DrawableIds.key_background,
            DrawableIds.key_background, DrawableIds.key_background, DrawableIds.key_background,
            DrawableIds.key_background, DrawableIds.key_background, DrawableIds.key_background,
            DrawableIds.key_background, DrawableIds.key_background, DrawableIds.key_background,
    };
    // Parallel to portraitThemeIds and indexed by the same tmpPos value. The chosen drawable
    // becomes drawable13, the bottom bar background whose alpha follows AppSettings.topBgAlpha.
    int[] landscapeThemeIds = {
            DrawableIds.keyboard_background, DrawableIds.keyboard_background, DrawableIds.keyboard_background,
            DrawableIds.keyboard_background, DrawableIds.keyboard_background, DrawableIds.keyboard_background,
            DrawableIds.keyboard_background, DrawableIds.keyboard_background, DrawableIds.keyboard_background,
            DrawableIds.keyboard_background, DrawableIds.keyboard_background, DrawableIds.keyboard_background,
            DrawableIds.keyboard_background, DrawableIds.keyboard_background, DrawableIds.keyboard_background,
    };
    // Theme slot that ResetBackgroundTask passes to the AppSettings restore calls. onCreate gives
    // it its final value from the tmpPos preference.
    int themePosition;
    // Selects which orientation's flags, preference keys and stored image file the reset, save and
    // background methods use. The two orientation buttons and setLandscapeMode change it.
    boolean landscapeMode;
    TextView applyLabel;
    TextView saveLabel;
    TextView sampleLabel01;
    TextView sampleLabel02;
    TextView sampleLabel03;
    TextView sampleLabel04;
    TextView sampleLabel05;
    TextView sampleLabel06;
    TextView sampleLabel07;
    TextView sampleLabel08;
    TextView sampleLabel09;
    TextView sampleLabel10;
    TextView sampleLabel11;
    TextView sampleLabel12;
    TextView sampleLabel13;
    TextView sampleLabel14;
    TextView sampleLabel15;
    TextView sampleLabel16;
    TextView sampleLabel17;
    TextView sampleLabel18;
    TextView sampleLabel19;
    TextView sampleLabel20;
    TextView sampleLabel21;
    TextView sampleLabel22;
    TextView sampleLabel23;
    TextView sampleLabel24;
    TextView sampleLabel25;
    TextView sampleLabel26;
    TextView sampleLabel27;
    TextView sampleLabel28;
    TextView sampleLabel29;
    // Shows the transparency as a whole percentage. onCreate must bind it before bindPreviewViews
    // writes to it.
    TextView percentLabel;
    LinearLayout.LayoutParams layoutParams;
    // Rebuilt on every applyThemeToViews call from AppSettings.fontIndex and applied to all 29
    // sample labels.
    Typeface activeTypeface;
    // drawable01 to drawable12 are reloaded from resources on each applyThemeToViews call and
    // tinted with the text color. drawable13 is loaded once in onCreate for the bottom bar.
    Drawable drawable01;
    Drawable drawable02;
    Drawable drawable03;
    Drawable drawable04;
    Drawable drawable05;
    Drawable drawable06;
    Drawable drawable07;
    Drawable drawable08;
    Drawable drawable09;
    Drawable drawable10;
    Drawable drawable11;
    Drawable drawable12;
    Drawable drawable13;
    ImageButton toolButton06;
    ImageButton toolButton01;
    ImageButton toolButton02;
    ImageButton toolButton04;
    ImageButton toolButton35;
    ImageButton toolButton44;
    ImageButton toolButton10;
    ImageButton toolButton33;
    ImageButton toolButton37;
    ImageButton toolButton13;
    ImageButton toolButton18;
    ImageButton toolButton17;
    ImageButton toolButton47;
    ImageButton toolButton16;
    ImageButton toolButton14;
    ImageButton toolButton38;
    ImageButton toolButton45;
    ImageButton toolButton41;
    ImageButton toolButton39;
    ImageButton toolButton07;
    ImageButton toolButton32;
    ImageButton toolButton21;
    ImageButton toolButton05;
    ImageButton toolButton12;
    ImageButton toolButton27;
    ImageButton toolButton43;
    ImageButton toolButton20;
    ImageButton toolButton46;
    ImageButton toolButton36;
    ImageButton toolButton42;
    ImageButton toolButton23;
    ImageButton toolButton25;
    ImageButton toolButton22;
    ImageButton toolButton24;
    ImageButton toolButton29;
    ImageButton toolButton30;
    ImageButton toolButton31;
    ImageButton toolButton28;
    ImageButton toolButton26;
    ImageButton toolButton48;
    ImageButton toolButton15;
    ImageButton toolButton11;
    ImageButton toolButton40;
    ImageButton toolButton09;
    ImageButton toolButton34;
    ImageButton toolButton19;
    ImageButton toolButton03;
    // Opened in onCreate on AppSettings.prefsName. The single editor, prefsEditor, is shared by
    // every save method and by ResetBackgroundTask. Each writer ends with apply() when
    // AppSettings.useApply is set and with commit() otherwise.
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    // Read from the fromkeyboard intent extra. When true, leaving the screen also starts
    // EnvActivityHome with finishtask set, instead of only finishing.
    boolean openedFromKeyboard;
    // Holds only the most recently shown dialog. showProgressDialog and onActivityResult replace
    // it, and dismissProgressDialog closes whatever it holds at that moment.
    ProgressDialog progressDialog;
    ImageButton toolButton08;
    ImageButton okButton;
    ImageView backgroundView;
    RelativeLayout panel01;
    RelativeLayout panel02;
    RelativeLayout panel03;
    RelativeLayout panel04;
    RelativeLayout panel05;
    RelativeLayout panel06;
    RelativeLayout panel07;
    // Receives drawable13 in both setPreviewBackgrounds and applyThemeToViews.
    // clearPreviewBackgrounds does not clear it.
    LinearLayout bottomBar;
    // Taps in this strip change the keyboard background color (AppSettings.bgColor). Taps in
    // bgListView change the text color. Both strips are filled from presetColors.
    EnvHorizontalListView colorListView;
    EnvHorizontalListView fontListView;
    EnvHorizontalListView bgListView;
    FontListAdapter fontAdapter;
    // Its progress drives the key, top bar and overlay alpha together. The listener in
    // bindPreviewViews treats the value as 0 to 255.
    SeekBar alphaSeekBar;
    ImageView overlayView;
    ImageView swatchView1;
    ImageView swatchView2;
    ImageView swatchView3;
    ImageView swatchView4;
    // Pending text color. bindPreviewViews replaces this initial value with AppSettings.textColor,
    // and saveTextColorCode copies it back into AppSettings and preferences.
    int selectedColor = -256;
    // These three flags and the three index fields below record which kinds of pick happened since
    // the screen opened. proceed persists only the kinds that were picked, and only the last
    // position of each, because every tap overwrites the index.
    private boolean colorChanged = false;
    private boolean fontChanged = false;
    private boolean bgChanged = false;
    private int colorPickIndex = 0;
    private int bgPickIndex = 0;
    private int fontPickIndex = 0;
    private final int noColor = -1;
    // Shared by both color strips as ARGB ints. Index 0 holds 0 and is never applied as a color,
    // because a tap on position 0 opens a color picker instead. Some colors appear more than once.
    final int[] presetColors = {
            0, -14521120, -1092784, -1294214, -5552196, -12627531, -14575885, -10011977, -14273992, -8825528,
            -16611119, -16742021, -16757440, -13154481, -10453621, -16728876, -12434878, -10354454, -11922292,
            -6381922, -8825528, -2937041, -12756226, -12232092, -14983648, -37120, -10011977, -8708190, -16725933,
            -16540699, -720809, -769226, -16742021, -2818048, -16752540, -14606047, -16728155,
    };
    // Set in onCreate only for external themes, and only for densities 120, 160, 240, 320, 480 and
    // 640. Any other density leaves it null.
    String unpressedKeyPath;
    // Attached to applyLabel in onCreate. Tapping that label clears the background changes for the
    // current orientation and restores the theme background.
    View.OnClickListener resetClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            resetBackground();
        }
    };
    // One drawable instance shared by all 33 preview key buttons, so the setAlpha call in
    // applyThemeToViews changes every key at once. onCreate loads it only when
    // AppSettings.externalTheme is false.
    NinePatchDrawable ninePatchBg;
    // Filled by populateFontList. A list position is used directly as AppSettings.fontIndex, so
    // this order must match AppSettings.fontAssets.
    ArrayList fontNames;

    // Redraws the preview after a text color change, behind a progress dialog. The dialog locks
    // the menu buttons, the redraw runs 2000 ms later, and the 3000 ms step dismisses the dialog,
    // which unlocks the buttons, and builds a custom toast view with the text-color message. The
    // no-argument Handler posts to the calling thread's looper; the callers here run on the main
    // thread, so the two runnables run in order there.
    private void applyColorWithFeedback() {
        showProgressDialog();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                applyThemeToViews();
                clearPreviewBackgrounds();
                setPreviewBackgrounds();
            }
        }, 2000L);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissProgressDialog();
                View layout = getLayoutInflater().inflate(LayoutIds.custom_toast, (ViewGroup) findViewById(ViewIds.toast_layout_root));
                EnvCustomTextView tv = (EnvCustomTextView) layout.findViewById(ViewIds.toast_text);
                tv.setText(getString(StringIds.text_color_applied));
                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                // Gravity offsets are in pixels, so the toast view sits 150 px above the bottom
                // edge.
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setView(layout);
            }
        }, 3000L);
    }

    // Restores the theme background for the current orientation on a worker thread and then
    // redraws the preview; resetBackground starts it. doInBackground and onPostExecute delegate to
    // runResetInBackground and finishReset. The task's own progressDialog field hides the
    // activity's field, so dismissProgressDialog never reaches this dialog.
    class ResetBackgroundTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        public ResetBackgroundTask() {
        }

        /**
         * Chooses one of four restore paths. A built-in theme restores both the background and the
         * defaults for themePosition in the current orientation. An external theme restores only
         * the background. It then clears that orientation's photo flag in AppSettings and
         * preferences and writes the editor. It runs on a worker thread, so it must not touch
         * views.
         */
        public Void runResetInBackground(Void... params) {
            if (!AppSettings.externalTheme) {
                if (!landscapeMode) {
                    AppSettings.restorePortraitBackground(getApplicationContext(), themePosition);
                    AppSettings.restorePortraitDefaults(getApplicationContext(), themePosition);
                } else {
                    AppSettings.restoreLandscapeBackground(getApplicationContext(), themePosition);
                    AppSettings.restoreLandscapeDefaults(getApplicationContext(), themePosition);
                }
            } else if (!landscapeMode) {
                AppSettings.restoreExternalPortraitBackground(getApplicationContext());
            } else {
                AppSettings.restoreExternalLandscapeBackground(getApplicationContext());
            }
            // Only the current orientation's photo flag is cleared. The other orientation keeps
            // its photo.
            if (!landscapeMode) {
                AppSettings.photoSet = false;
                prefsEditor.putBoolean("isPhotoSet", false);
            } else {
                AppSettings.landscapePhotoSet = false;
                prefsEditor.putBoolean("isLandScapePhotoSet", false);
            }
            // apply() queues the write and returns at once, while commit() writes synchronously.
            // Either way the task returns null because it has no result.
            if (AppSettings.useApply) {
                prefsEditor.apply();
                return null;
            }
            prefsEditor.commit();
            return null;
        }

        /**
         * Runs on the main thread after the restore. It shows the stored keyboard image for the
         * current orientation over white (-1 is 0xFFFFFFFF), then sets the apply label from that
         * orientation's photo flag. runResetInBackground has just cleared that flag, so the label
         * normally ends up hidden unless updateButtonVisibility shows it again. Finally it redraws
         * the preview and unlocks the menu buttons.
         */
        public void finishReset(Void result) {
            if (!landscapeMode) {
                backgroundView.setBackgroundColor(-1);
                backgroundView.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
            } else {
                backgroundView.setBackgroundColor(-1);
                backgroundView.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
            }
            // The label is hidden first and then set again below from the photo flag. The OK
            // button is made visible in every branch.
            applyLabel.setVisibility(View.GONE);
            if (!landscapeMode) {
                if (!AppSettings.photoSet) {
                    applyLabel.setVisibility(View.GONE);
                    okButton.setVisibility(View.VISIBLE);
                } else {
                    applyLabel.setVisibility(View.VISIBLE);
                    okButton.setVisibility(View.VISIBLE);
                }
            } else if (!AppSettings.landscapePhotoSet) {
                applyLabel.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
            } else {
                applyLabel.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
            }
            // updateButtonVisibility can only make the buttons visible, so it runs after the
            // flag-based choice above.
            updateButtonVisibility();
            applyThemeToViews();
            clearPreviewBackgrounds();
            setPreviewBackgrounds();
            enableMenuButtons();
            progressDialog.dismiss();
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            // The dialog is dismissed right after showing; only the menu buttons stay locked until the task ends.
            progressDialog = new ProgressDialog(EnvActivityDiyCustom.this);
            progressDialog.setTitle(getString(StringIds.progress_message));
            progressDialog.setMessage(getString(StringIds.progress_detail));
            progressDialog.setCancelable(false);
            disableMenuButtons();
            progressDialog.show();
            progressDialog.dismiss();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return runResetInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, which is why the view updates sit in
            // finishReset and not in the background method.
            finishReset(result);
        }
    }

    // Undoes a color background for the current orientation. It clears that orientation's
    // color-changed flag, sets its color set id back to 0 and persists both, then starts
    // ResetBackgroundTask to restore the theme image. The preference write happens before the task
    // starts, and the task later writes its photo flag through the same shared editor.
    private void resetBackground() {
        if (!landscapeMode) {
            AppSettings.portraitBgColorChanged = false;
            prefsEditor.putBoolean("ispotraitbgcolorchange", false);
        } else {
            AppSettings.landscapeBgColorChanged = false;
            prefsEditor.putBoolean("islandscapebgcolorchange", false);
        }
        if (!landscapeMode) {
            AppSettings.bgColorSetId = 0;
            prefsEditor.putInt("backgroundColorsetid", 0);
        } else {
            AppSettings.bgColorSetIdLand = 0;
            prefsEditor.putInt("backgroundColorsetidLand", 0);
        }
        if (AppSettings.useApply) {
            prefsEditor.apply();
        } else {
            prefsEditor.commit();
        }
        // With useApply the task runs on THREAD_POOL_EXECUTOR. Otherwise execute() puts it on
        // AsyncTask's serial executor, where it waits behind any other serial task.
        if (AppSettings.useApply) {
            new ResetBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new ResetBackgroundTask().execute();
        }
        // Calls the empty onBackgroundSaved hook unless both photo flags are true.
        if (!AppSettings.photoSet || !AppSettings.landscapePhotoSet) {
            onBackgroundSaved();
        }
    }

    // Persists a picker-chosen background color for both orientations. It marks both as
    // color-changed, stores AppSettings.bgColor as defaultBgColor and sets both set ids to 0.
    // proceed calls it only when the last background pick was position 0, and saveBackgroundSetId
    // then writes set id 0 again for the current orientation.
    private void saveDefaultBgColor() {
        prefsEditor.putBoolean("ispotraitbgcolorchange", true);
        prefsEditor.putBoolean("islandscapebgcolorchange", true);
        prefsEditor.putInt("defaultBgColor", AppSettings.bgColor);
        prefsEditor.putInt("backgroundColorsetid", 0);
        prefsEditor.putInt("backgroundColorsetidLand", 0);
        if (AppSettings.useApply) {
            prefsEditor.apply();
        } else {
            prefsEditor.commit();
        }
    }

    // Binds the 41 preview tool buttons, the 29 sample labels, the four swatches and the seek bar,
    // and wires the transparency listener. It must run after onCreate binds percentLabel and
    // before any redraw method, because those methods use these fields without checks. It also
    // seeds selectedColor from the current text color.
    private void bindPreviewViews() {
        selectedColor = AppSettings.textColor;
        toolButton20 = (ImageButton) findViewById(ViewIds.tool_button_20);
        toolButton27 = (ImageButton) findViewById(ViewIds.tool_button_27);
        toolButton04 = (ImageButton) findViewById(ViewIds.tool_button_04);
        toolButton22 = (ImageButton) findViewById(ViewIds.tool_button_22);
        toolButton24 = (ImageButton) findViewById(ViewIds.tool_button_24);
        toolButton29 = (ImageButton) findViewById(ViewIds.tool_button_29);
        toolButton25 = (ImageButton) findViewById(ViewIds.tool_button_25);
        toolButton11 = (ImageButton) findViewById(ViewIds.tool_button_11);
        toolButton17 = (ImageButton) findViewById(ViewIds.tool_button_17);
        toolButton19 = (ImageButton) findViewById(ViewIds.tool_button_19);
        toolButton47 = (ImageButton) findViewById(ViewIds.tool_button_47);
        toolButton23 = (ImageButton) findViewById(ViewIds.tool_button_23);
        toolButton03 = (ImageButton) findViewById(ViewIds.tool_button_03);
        toolButton06 = (ImageButton) findViewById(ViewIds.tool_button_06);
        toolButton08 = (ImageButton) findViewById(ViewIds.tool_button_08);
        toolButton09 = (ImageButton) findViewById(ViewIds.tool_button_09);
        toolButton12 = (ImageButton) findViewById(ViewIds.tool_button_12);
        toolButton31 = (ImageButton) findViewById(ViewIds.tool_button_31);
        toolButton13 = (ImageButton) findViewById(ViewIds.tool_button_13);
        toolButton30 = (ImageButton) findViewById(ViewIds.tool_button_30);
        toolButton28 = (ImageButton) findViewById(ViewIds.tool_button_28);
        toolButton01 = (ImageButton) findViewById(ViewIds.tool_button_01);
        toolButton26 = (ImageButton) findViewById(ViewIds.tool_button_26);
        toolButton48 = (ImageButton) findViewById(ViewIds.tool_button_48);
        toolButton16 = (ImageButton) findViewById(ViewIds.tool_button_16);
        toolButton14 = (ImageButton) findViewById(ViewIds.tool_button_14);
        toolButton43 = (ImageButton) findViewById(ViewIds.tool_button_43);
        toolButton40 = (ImageButton) findViewById(ViewIds.tool_button_40);
        toolButton05 = (ImageButton) findViewById(ViewIds.tool_button_05);
        toolButton42 = (ImageButton) findViewById(ViewIds.tool_button_42);
        toolButton46 = (ImageButton) findViewById(ViewIds.tool_button_46);
        toolButton38 = (ImageButton) findViewById(ViewIds.tool_button_38);
        toolButton35 = (ImageButton) findViewById(ViewIds.tool_button_35);
        toolButton44 = (ImageButton) findViewById(ViewIds.tool_button_44);
        toolButton10 = (ImageButton) findViewById(ViewIds.tool_button_10);
        toolButton33 = (ImageButton) findViewById(ViewIds.tool_button_33);
        toolButton37 = (ImageButton) findViewById(ViewIds.tool_button_37);
        toolButton02 = (ImageButton) findViewById(ViewIds.tool_button_02);
        toolButton41 = (ImageButton) findViewById(ViewIds.tool_button_41);
        toolButton39 = (ImageButton) findViewById(ViewIds.tool_button_39);
        toolButton07 = (ImageButton) findViewById(ViewIds.tool_button_07);
        sampleLabel01 = (TextView) findViewById(ViewIds.sample_label_01);
        sampleLabel02 = (TextView) findViewById(ViewIds.sample_label_02);
        sampleLabel03 = (TextView) findViewById(ViewIds.sample_label_03);
        sampleLabel04 = (TextView) findViewById(ViewIds.sample_label_04);
        sampleLabel05 = (TextView) findViewById(ViewIds.sample_label_05);
        sampleLabel06 = (TextView) findViewById(ViewIds.sample_label_06);
        sampleLabel07 = (TextView) findViewById(ViewIds.sample_label_07);
        sampleLabel08 = (TextView) findViewById(ViewIds.sample_label_08);
        sampleLabel09 = (TextView) findViewById(ViewIds.sample_label_09);
        sampleLabel10 = (TextView) findViewById(ViewIds.sample_label_10);
        sampleLabel11 = (TextView) findViewById(ViewIds.sample_label_11);
        sampleLabel12 = (TextView) findViewById(ViewIds.sample_label_12);
        sampleLabel13 = (TextView) findViewById(ViewIds.sample_label_13);
        sampleLabel14 = (TextView) findViewById(ViewIds.sample_label_14);
        sampleLabel15 = (TextView) findViewById(ViewIds.sample_label_15);
        sampleLabel16 = (TextView) findViewById(ViewIds.sample_label_16);
        sampleLabel17 = (TextView) findViewById(ViewIds.sample_label_17);
        sampleLabel18 = (TextView) findViewById(ViewIds.sample_label_18);
        sampleLabel19 = (TextView) findViewById(ViewIds.sample_label_19);
        sampleLabel20 = (TextView) findViewById(ViewIds.sample_label_20);
        sampleLabel21 = (TextView) findViewById(ViewIds.sample_label_21);
        sampleLabel22 = (TextView) findViewById(ViewIds.sample_label_22);
        sampleLabel23 = (TextView) findViewById(ViewIds.sample_label_23);
        sampleLabel24 = (TextView) findViewById(ViewIds.sample_label_24);
        sampleLabel25 = (TextView) findViewById(ViewIds.sample_label_25);
        sampleLabel26 = (TextView) findViewById(ViewIds.sample_label_26);
        sampleLabel27 = (TextView) findViewById(ViewIds.sample_label_27);
        sampleLabel28 = (TextView) findViewById(ViewIds.sample_label_28);
        sampleLabel29 = (TextView) findViewById(ViewIds.sample_label_29);
        swatchView1 = (ImageView) findViewById(ViewIds.swatch_view_1);
        swatchView3 = (ImageView) findViewById(ViewIds.swatch_view_3);
        swatchView4 = (ImageView) findViewById(ViewIds.swatch_view_4);
        swatchView2 = (ImageView) findViewById(ViewIds.swatch_view_2);
        alphaSeekBar = (SeekBar) findViewById(ViewIds.alpha_seek_bar);
        // Integer percentage of the 0 to 255 alpha. For example, keyAlpha 102 gives 10200 / 255 =
        // 40%.
        percentLabel.setText((AppSettings.keyAlpha * 100) / 255 + "%");
        // The bar starts from blackBgAlpha. From then on, onProgressChanged keeps keyAlpha and
        // blackBgAlpha equal to the bar.
        alphaSeekBar.setProgress(AppSettings.blackBgAlpha);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The redraw and the save wait until the finger lifts, so a drag only updates the
            // label and the overlay. The three alpha values are persisted under their preference
            // keys here.
            public void onStopTrackingTouch(SeekBar _seekBar) {
                applyThemeToViews();
                clearPreviewBackgrounds();
                setPreviewBackgrounds();
                prefsEditor.putInt("transparentTopbg", AppSettings.topBgAlpha);
                prefsEditor.putInt("KeyTrans", AppSettings.keyAlpha);
                prefsEditor.putInt("transparentBlackbg", AppSettings.blackBgAlpha);
                if (AppSettings.useApply) {
                    prefsEditor.apply();
                } else {
                    prefsEditor.commit();
                }
            }

            public void onStartTrackingTouch(SeekBar arg0) {
            }

            // Sets key and overlay alpha to the bar value and derives the top bar alpha from it.
            // Above 127 the top bar is fully opaque (255). From 41 to 127 it doubles the value, so
            // 100 gives 200. At 40 or below it keeps its previous value.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                AppSettings.keyAlpha = progress;
                AppSettings.blackBgAlpha = progress;
                percentLabel.setText((AppSettings.keyAlpha * 100) / 255 + "%");
                if (AppSettings.keyAlpha > 127) {
                    AppSettings.topBgAlpha = 255;
                } else if (AppSettings.keyAlpha > 40) {
                    AppSettings.topBgAlpha = AppSettings.keyAlpha * 2;
                }
                // Only the overlay changes during a drag. Key and bottom bar alpha wait for
                // applyThemeToViews on release.
                overlayView.setAlpha(((float) progress) / 255.0f);
            }
        });
    }

    // Sets up the background color strip and the two tabs that switch between panel05 and panel06.
    // Each tab swaps the selected and normal images of toolButton15 and toolButton36, so only the
    // active one looks selected.
    private void initColorViews() {
        toolButton15 = (ImageButton) findViewById(ViewIds.tool_button_15);
        toolButton36 = (ImageButton) findViewById(ViewIds.tool_button_36);
        panel05 = (RelativeLayout) findViewById(ViewIds.panel_05);
        panel06 = (RelativeLayout) findViewById(ViewIds.panel_06);
        colorListView = (EnvHorizontalListView) findViewById(ViewIds.color_list);
        colorListView.setAdapter(new ColorListAdapter(getApplicationContext(), presetColors));
        toolButton15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toolButton36.setBackgroundResource(DrawableIds.tool_button_36_normal);
                toolButton15.setBackgroundResource(DrawableIds.tool_button_15_selected);
                panel06.setVisibility(View.GONE);
                panel05.setVisibility(View.VISIBLE);
            }
        });
        toolButton36.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toolButton36.setBackgroundResource(DrawableIds.tool_button_36_selected);
                toolButton15.setBackgroundResource(DrawableIds.tool_button_15_normal);
                panel06.setVisibility(View.VISIBLE);
                panel05.setVisibility(View.GONE);
            }
        });
        // A tap records the pick for proceed. Position 0 opens showTextColorPicker, whose confirm
        // handler sets AppSettings.bgColor. Any other position applies the preset as the
        // background color for both orientations and turns the GIF and image backgrounds off so
        // the color is what shows.
        colorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                colorChanged = true;
                colorPickIndex = position;
                if (position == 0) {
                    showTextColorPicker();
                    return;
                }
                AppSettings.bgColor = presetColors[position];
                AppSettings.portraitBgColorChanged = true;
                AppSettings.landscapeBgColorChanged = true;
                AppSettings.gifOn = false;
                AppSettings.bgImageOn = false;
                updateButtonVisibility();
                applyBgSetWithFeedback();
            }
        });
    }

    // Binds panels 01 to 04, fills the second color strip and the font strip, and keeps the font
    // adapter for proceed. populateFontList must run before the adapter is built, because it
    // creates fontNames.
    private void initFontAndBgLists() {
        panel03 = (RelativeLayout) findViewById(ViewIds.panel_03);
        panel04 = (RelativeLayout) findViewById(ViewIds.panel_04);
        panel01 = (RelativeLayout) findViewById(ViewIds.panel_01);
        panel02 = (RelativeLayout) findViewById(ViewIds.panel_02);
        bgListView = (EnvHorizontalListView) findViewById(ViewIds.bg_list);
        fontListView = (EnvHorizontalListView) findViewById(ViewIds.font_list);
        bgListView.setAdapter(new ColorListAdapter(getApplicationContext(), presetColors));
        // Taps here change the text color. Position 0 opens showBgColorPicker, whose confirm
        // handler sets the text color. Any other position sets both selectedColor and
        // AppSettings.textColor to the preset.
        bgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                bgPickIndex = position;
                bgChanged = true;
                if (position == 0) {
                    showBgColorPicker(false, true);
                    return;
                }
                AppSettings.textColor = selectedColor = presetColors[position];
                applyColorWithFeedback();
            }
        });
        populateFontList();
        final FontListAdapter adp = new FontListAdapter(getApplicationContext(), fontNames);
        fontAdapter = adp;
        fontListView.setAdapter(adp);
        // fontChanged and fontPickIndex are recorded even when the current font is tapped again.
        // The redraw runs only when the position differs from AppSettings.fontIndex, and the
        // adapter is notified after the index changes.
        fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                fontChanged = true;
                fontPickIndex = position;
                if (position != AppSettings.fontIndex) {
                    AppSettings.fontIndex = position;
                    adp.notifyDataSetChanged();
                    refreshWithProgress();
                }
            }
        });
    }

    // Locks the OK button, the apply label, two tab buttons and both orientation buttons while a
    // redraw is pending. toolButton45 and toolButton32 are bound late in onCreate, so this method
    // must not run before that point.
    public void disableMenuButtons() {
        okButton.setClickable(false);
        applyLabel.setClickable(false);
        toolButton18.setClickable(false);
        toolButton21.setClickable(false);
        toolButton45.setClickable(false);
        toolButton32.setClickable(false);
    }

    // Makes the pending selectedColor the text color, flags the color code as changed and persists
    // both. proceed reaches this method through applyTextColorPick when a text color was picked.
    public void saveTextColorCode(boolean _applyImmediate) {
        AppSettings.textColor = selectedColor;
        AppSettings.colorCodeChanged = true;
        prefsEditor.putBoolean("isColorCodeChange", true);
        prefsEditor.putInt("textColorCode", AppSettings.textColor);
        if (AppSettings.useApply) {
            prefsEditor.apply();
        } else {
            prefsEditor.commit();
        }
    }

    // Reverses disableMenuButtons for the same six views. dismissProgressDialog and finishReset
    // call it.
    public void enableMenuButtons() {
        okButton.setClickable(true);
        applyLabel.setClickable(true);
        toolButton18.setClickable(true);
        toolButton21.setClickable(true);
        toolButton45.setClickable(true);
        toolButton32.setClickable(true);
    }

    // Unlocks the menu and closes the dialog only when one is still showing. If none is showing,
    // the buttons keep their current clickable state. Any exception thrown here is swallowed.
    public void dismissProgressDialog() {
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                enableMenuButtons();
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    // Opens a flower-shaped color wheel with density 12, a hex edit field and white (-1) as the
    // starting color. Confirming sets selectedColor and AppSettings.textColor and redraws through
    // applyColorWithFeedback. Cancel does nothing.
    public void showBgColorPicker(boolean _multiSelect, boolean _enableAlphaBar) {
        ColorPickerBuilder.with(this).setTitle(getString(StringIds.picker_title)).initialColor(-1).wheelType(ColorPickerConfig.PickerShape.FLOWER).density(12).setOnColorSelectedListener(new ColorSelectedListener() {
            @Override
            public void onColorSelected(int alpha) {

            }
        }).setPositiveButton(getString(StringIds.picker_ok), new ColorListConfirmListener() {
            @Override
            public void onConfirm(DialogInterface _dlgInterface, int _selColor, Integer[] _colorList) {
                selectedColor = _selColor;
                AppSettings.textColor = _selColor;
                applyColorWithFeedback();
                if (_colorList != null) {
                    StringBuilder sb = null;
                    for (Integer i : _colorList) {
                        if (i != null) {
                            if (sb == null) {
                                sb = new StringBuilder("Color List:");
                            }
                            sb.append("\r\n#" + Integer.toHexString(i.intValue()).toUpperCase());
                        }
                    }
                }
            }
        }).setNegativeButton(getString(StringIds.picker_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface _dlgInterface, int _btnIndex) {
            }
        }).showColorEdit(true).setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright)).build().show();
    }

    // Only ever sets the apply label and OK button to VISIBLE; it never hides them. It does so
    // when both orientations have a changed background color, or when the current orientation's
    // color-changed flag is set. In every other case the views stay as they are, and the photo
    // flags do not change the result.
    public void updateButtonVisibility() {
        if (AppSettings.portraitBgColorChanged && AppSettings.landscapeBgColorChanged) {
            this.applyLabel.setVisibility(View.VISIBLE);
            this.okButton.setVisibility(View.VISIBLE);
        } else if (AppSettings.portraitBgColorChanged && !landscapeMode) {
            if (AppSettings.photoSet) {
                this.applyLabel.setVisibility(View.VISIBLE);
                this.okButton.setVisibility(View.VISIBLE);
            } else {
                this.applyLabel.setVisibility(View.VISIBLE);
                this.okButton.setVisibility(View.VISIBLE);
            }
        } else if (!AppSettings.landscapeBgColorChanged || !landscapeMode) {
        } else {
            if (AppSettings.landscapePhotoSet) {
                this.applyLabel.setVisibility(View.VISIBLE);
                this.okButton.setVisibility(View.VISIBLE);
            } else {
                this.applyLabel.setVisibility(View.VISIBLE);
                this.okButton.setVisibility(View.VISIBLE);
            }
        }
    }

    // Gives the same ninePatchBg instance to all 33 key buttons and drawable13 to the bottom bar.
    // This button list must stay the same as the one in clearPreviewBackgrounds.
    public void setPreviewBackgrounds() {
        toolButton20.setBackground(this.ninePatchBg);
        toolButton27.setBackground(this.ninePatchBg);
        toolButton04.setBackground(this.ninePatchBg);
        toolButton22.setBackground(this.ninePatchBg);
        toolButton24.setBackground(this.ninePatchBg);
        toolButton29.setBackground(this.ninePatchBg);
        toolButton25.setBackground(this.ninePatchBg);
        toolButton11.setBackground(this.ninePatchBg);
        toolButton17.setBackground(this.ninePatchBg);
        toolButton19.setBackground(this.ninePatchBg);
        toolButton47.setBackground(this.ninePatchBg);
        toolButton23.setBackground(this.ninePatchBg);
        toolButton03.setBackground(this.ninePatchBg);
        toolButton06.setBackground(this.ninePatchBg);
        toolButton08.setBackground(this.ninePatchBg);
        toolButton09.setBackground(this.ninePatchBg);
        toolButton12.setBackground(this.ninePatchBg);
        toolButton31.setBackground(this.ninePatchBg);
        toolButton13.setBackground(this.ninePatchBg);
        toolButton30.setBackground(this.ninePatchBg);
        toolButton28.setBackground(this.ninePatchBg);
        toolButton01.setBackground(this.ninePatchBg);
        toolButton26.setBackground(this.ninePatchBg);
        toolButton48.setBackground(this.ninePatchBg);
        toolButton16.setBackground(this.ninePatchBg);
        toolButton14.setBackground(this.ninePatchBg);
        toolButton43.setBackground(this.ninePatchBg);
        toolButton40.setBackground(this.ninePatchBg);
        toolButton05.setBackground(this.ninePatchBg);
        toolButton42.setBackground(this.ninePatchBg);
        toolButton07.setBackground(this.ninePatchBg);
        toolButton46.setBackground(this.ninePatchBg);
        toolButton38.setBackground(this.ninePatchBg);
        bottomBar.setBackground(this.drawable13);
    }


    // Removes the backgrounds of the same 33 buttons. Callers run it just before
    // setPreviewBackgrounds, so each button goes from no background to ninePatchBg instead of
    // being given the drawable it already holds.
    public void clearPreviewBackgrounds() {
        toolButton20.setBackground(null);
        toolButton27.setBackground(null);
        toolButton04.setBackground(null);
        toolButton22.setBackground(null);
        toolButton24.setBackground(null);
        toolButton29.setBackground(null);
        toolButton25.setBackground(null);
        toolButton11.setBackground(null);
        toolButton17.setBackground(null);
        toolButton19.setBackground(null);
        toolButton47.setBackground(null);
        toolButton23.setBackground(null);
        toolButton03.setBackground(null);
        toolButton06.setBackground(null);
        toolButton08.setBackground(null);
        toolButton09.setBackground(null);
        toolButton12.setBackground(null);
        toolButton31.setBackground(null);
        toolButton13.setBackground(null);
        toolButton30.setBackground(null);
        toolButton28.setBackground(null);
        toolButton01.setBackground(null);
        toolButton26.setBackground(null);
        toolButton48.setBackground(null);
        toolButton16.setBackground(null);
        toolButton14.setBackground(null);
        toolButton43.setBackground(null);
        toolButton40.setBackground(null);
        toolButton05.setBackground(null);
        toolButton42.setBackground(null);
        toolButton07.setBackground(null);
        toolButton46.setBackground(null);
        toolButton38.setBackground(null);
    }

    public void refreshBackgroundImage() {
        this.backgroundView.setImageBitmap(null);
        if (AppSettings.gifOn) {
            if (AppSettings.selectedGifPath.startsWith("/storage")) {
                Glide.with(this).asBitmap()
                        .load(AppSettings.selectedGifPath).placeholder(DrawableIds.background_placeholder).into(this.backgroundView);
            } else if (AppSettings.selectedGifPath.startsWith("http")) {
                Glide.with(this).asBitmap()
                        .load(AppSettings.selectedGifPath).placeholder(DrawableIds.background_placeholder).into(this.backgroundView);
            } else {
                Glide.with(this).asBitmap()
                        .load(Uri.parse(AppSettings.selectedGifPath)).placeholder(DrawableIds.background_placeholder).into(this.backgroundView);
            }
        } else if (!landscapeMode) {
            // In portrait with a changed color the method returns here, so the image pass below is
            // skipped. In landscape there is no return, and the second pass still runs.
            if (AppSettings.portraitBgColorChanged) {
                this.backgroundView.setBackgroundColor(AppSettings.bgColor);
                return;
            } else {
                this.backgroundView.setBackgroundColor(-1);
                // An unchanged background shows keyboard_image.png from the app's files directory
                // over white. decodeFile returns null when the file cannot be decoded, which
                // leaves only the white background.
                this.backgroundView.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
            }
        } else if (AppSettings.landscapeBgColorChanged) {
            this.backgroundView.setBackgroundColor(AppSettings.bgColor);
        } else {
            this.backgroundView.setBackgroundColor(-1);
            this.backgroundView.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
        }
        if (AppSettings.bgImageOn) {
            if (AppSettings.selectedBgPath.startsWith("/storage")) {
                Glide.with(this).asDrawable()
                        .load(AppSettings.selectedBgPath).placeholder(DrawableIds.background_placeholder).into(this.backgroundView);
            } else if (AppSettings.selectedBgPath.startsWith("http")) {
                Glide.with(this).asDrawable()
                        .load(AppSettings.selectedBgPath).placeholder(DrawableIds.background_placeholder).into(this.backgroundView);
            } else {
                Glide.with(this).asDrawable()
                        .load(Uri.parse(AppSettings.selectedBgPath)).placeholder(DrawableIds.background_placeholder).into(this.backgroundView);
            }
        } else if (!landscapeMode) {
            if (AppSettings.portraitBgColorChanged) {
                this.backgroundView.setBackgroundColor(AppSettings.bgColor);
                return;
            } else {
                this.backgroundView.setBackgroundColor(-1);
                this.backgroundView.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
            }
        } else if (AppSettings.landscapeBgColorChanged) {
            this.backgroundView.setBackgroundColor(AppSettings.bgColor);
        } else {
            this.backgroundView.setBackgroundColor(-1);
            this.backgroundView.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
        }
    }

    // Gives panel07 a layout with match-parent width and 0 height, so its weight sets its share of
    // the parent's height: 4.5 in portrait and 4.0 in landscape. It then stores the mode and
    // reloads the background for that orientation.
    public void setLandscapeMode(boolean _landscape) {
        if (!_landscape) {
            this.layoutParams = new LinearLayout.LayoutParams(-1, 0);
            this.layoutParams.weight = 4.5f;
            panel07.setLayoutParams(this.layoutParams);
            this.layoutParams = new LinearLayout.LayoutParams(-1, 0);
            this.layoutParams.weight = 5.0f;
            this.landscapeMode = false;
            refreshBackgroundImage();
            return;
        }
        this.layoutParams = new LinearLayout.LayoutParams(-1, 0);
        this.layoutParams.weight = 4.0f;
        panel07.setLayoutParams(this.layoutParams);
        this.layoutParams = new LinearLayout.LayoutParams(-1, 0);
        this.layoutParams.weight = 5.0f;
        this.landscapeMode = true;
        refreshBackgroundImage();
    }

    // Shows a non-cancelable dialog and locks the menu buttons; dismissProgressDialog undoes both.
    // Each call creates a new dialog and replaces the field.
    public void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(StringIds.progress_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        disableMenuButtons();
    }

    public void onBackgroundSaved() {
    }

    // AppUtils.applySavedLanguage runs here, after the base context is attached and before
    // onCreate inflates any layout.
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        AppUtils.applySavedLanguage(this);
    }

    // Persists the picks made on this screen and then leaves it. For the background color,
    // position 0 (a picker color) is first stored for both orientations, and then the set id is
    // saved for the current one. Text color and font are saved only if they were picked. Finally
    // onBackPressed sets RESULT_OK and finishes.
    @Override
    public void proceed() {
        if (colorChanged) {
            if (colorPickIndex == 0) {
                saveDefaultBgColor();
            }
            saveBackgroundSetId(colorPickIndex);
        }
        if (bgChanged) {
            applyTextColorPick(bgPickIndex);
        }
        if (fontChanged) {
            saveFontStyle(fontPickIndex, fontAdapter);
        }
        onBackPressed();
    }

    // Uses the same dialog, 2000 ms redraw and 3000 ms dismissal as applyColorWithFeedback, but
    // builds no toast. It runs after a font change and at the end of onCreate.
    public void refreshWithProgress(){
        showProgressDialog();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                applyThemeToViews();
                clearPreviewBackgrounds();
                setPreviewBackgrounds();
            }
        }, 2000L);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissProgressDialog();
            }
        }, 3000L);
    }

    // Acts only on RESULT_OK (-1). Request code 100 only redraws the preview behind a progress
    // dialog. Any other code reloads the stored keyboard image for the current orientation, sets
    // the apply label from that orientation's photo flag, then redraws and builds a toast view
    // with the photo message. Exceptions in either path are swallowed, so a failure stops that
    // path without notice.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        if (resultCode == -1) {
            if (requestCode != 100) {
                try {
                    if (landscapeMode) {
                        backgroundView.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
                    } else {
                        backgroundView.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
                    }
                    if (landscapeMode) {
                        if (!AppSettings.landscapePhotoSet) {
                            applyLabel.setVisibility(View.GONE);
                            okButton.setVisibility(View.VISIBLE);
                        } else {
                            applyLabel.setVisibility(View.VISIBLE);
                            okButton.setVisibility(View.VISIBLE);
                        }
                    } else if (!AppSettings.photoSet) {
                        applyLabel.setVisibility(View.GONE);
                        okButton.setVisibility(View.VISIBLE);
                    } else {
                        applyLabel.setVisibility(View.VISIBLE);
                        okButton.setVisibility(View.VISIBLE);
                    }
                    updateButtonVisibility();
                    // The same steps as showProgressDialog, written out inline.
                    progressDialog = new ProgressDialog(EnvActivityDiyCustom.this);
                    progressDialog.setMessage(getString(StringIds.progress_message));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    disableMenuButtons();

                    // Here applyThemeToViews runs after the backgrounds are set, the reverse of
                    // the other redraws, so it changes the alpha of drawables the buttons already
                    // hold.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            clearPreviewBackgrounds();
                            setPreviewBackgrounds();
                            applyThemeToViews();
                           }}, 2000L);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dismissProgressDialog();
                            View layout = getLayoutInflater().inflate(LayoutIds.custom_toast, (ViewGroup) findViewById(ViewIds.toast_layout_root));
                            EnvCustomTextView tv = (EnvCustomTextView) layout.findViewById(ViewIds.toast_text);
                            tv.setText("Photo Background Set Successfully");
                            Toast toast = new Toast(getApplicationContext());
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.BOTTOM, 0, 150);
                            toast.setView(layout);
                        }
                    }, 3000L);
                } catch (Exception e) {
                }
            } else {
                try {
                    showProgressDialog();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            clearPreviewBackgrounds();
                            setPreviewBackgrounds();
                            applyThemeToViews();
                        }
                    }, 2000);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dismissProgressDialog();
                        }
                    }, 3000);
                } catch (Exception e2) {
                }
            }
        }
    }

    // Always reports RESULT_OK. When the screen was opened from the keyboard, it also starts
    // EnvActivityHome with finishtask set to true before finishing.
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        if (openedFromKeyboard) {
            startActivity(new Intent(getApplicationContext(), EnvActivityHome.class).putExtra("finishtask", true));
            finish();
            return;
        }
        finish();
    }

    // The binding order matters. The preference editor, labels and tab views come first, then
    // bindPreviewViews, then the background view and theme drawables, then the orientation
    // buttons. Only after that come the strips and the first refreshWithProgress, which need all
    // of them.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(LayoutIds.activity_diy_custom);
        // A missing intent or extras bundle means the screen was not opened from the keyboard.
        // getBoolean also returns false when the key is absent.
        if (getIntent() == null || getIntent().getExtras() == null) {
            openedFromKeyboard = false;
        } else {
            openedFromKeyboard = getIntent().getExtras().getBoolean("fromkeyboard");
        }
        Environment.getExternalStorageState();
        prefs = getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        okButton = (ImageButton) findViewById(ViewIds.ok_button);
        applyLabel = (TextView) findViewById(ViewIds.apply_label);
        saveLabel = (TextView) findViewById(ViewIds.save_label);
        panel07 = (RelativeLayout) findViewById(ViewIds.panel_07);
        percentLabel = (TextView) findViewById(ViewIds.percent_label);
        bottomBar = (LinearLayout) findViewById(ViewIds.bottom_bar);
        toolButton21 = (ImageButton) findViewById(ViewIds.tool_button_21);
        toolButton18 = (ImageButton) findViewById(ViewIds.tool_button_18);
        overlayView = (ImageView) findViewById(ViewIds.overlay_view);
        toolButton34 = (ImageButton) findViewById(ViewIds.tool_button_34);
        // Tapping save calls EventLogger.logEventOnce with diyscreen_save and loads an
        // interstitial ad. This activity is passed as both the context and the ActivityCallbacks,
        // whose method this class implements as proceed.
        saveLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EventLogger.logEventOnce(EnvActivityDiyCustom.this, "diyscreen_save");
                InterstitialAds.Companion.loadAd(EnvActivityDiyCustom.this, EnvActivityDiyCustom.this, EnvMyApplication.interstitialAdIdDiy);
            }
        });
        // Each tab shows its own panel, hides the others and sets toolButton34, 21 and 18 to
        // selected or normal images so only the active tab looks selected. The first tab also
        // shows panel06 and hides panel04; the other two tabs leave those panels alone.
        findViewById(ViewIds.panel_03_tab).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                panel03.setVisibility(View.VISIBLE);
                panel04.setVisibility(View.GONE);
                panel01.setVisibility(View.GONE);
                panel06.setVisibility(View.VISIBLE);
                panel02.setVisibility(View.GONE);
                toolButton34.setBackgroundResource(DrawableIds.tool_button_34_selected);
                toolButton21.setBackgroundResource(DrawableIds.tool_button_21_normal);
                toolButton18.setBackgroundResource(DrawableIds.tool_button_18_normal);
            }
        });
        findViewById(ViewIds.panel_02_tab).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                panel03.setVisibility(View.GONE);
                panel01.setVisibility(View.GONE);
                panel02.setVisibility(View.VISIBLE);
                toolButton34.setBackgroundResource(DrawableIds.tool_button_34_normal);
                toolButton21.setBackgroundResource(DrawableIds.tool_button_21_selected);
                toolButton18.setBackgroundResource(DrawableIds.tool_button_18_normal);
            }
        });
        findViewById(ViewIds.panel_01_tab).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                panel03.setVisibility(View.GONE);
                panel01.setVisibility(View.VISIBLE);
                panel02.setVisibility(View.GONE);
                toolButton34.setBackgroundResource(DrawableIds.tool_button_34_normal);
                toolButton21.setBackgroundResource(DrawableIds.tool_button_21_normal);
                toolButton18.setBackgroundResource(DrawableIds.tool_button_18_selected);
            }
        });
        bindPreviewViews();
        applyLabel.setOnClickListener(resetClickListener);
        // The apply label starts visible only when the portrait photo flag is set. The OK button
        // is visible either way.
        if (!AppSettings.photoSet) {
            applyLabel.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
        } else {
            applyLabel.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
        }
        this.backgroundView = (ImageView) findViewById(ViewIds.background_view);
        try {
            // Theme set number is built from the folder position and the theme number, e.g. "1" + "5" -> 15.
            int r = Integer.parseInt((prefs.getInt("folderPosition", 0) + 1) + "" + prefs.getInt("theme_no", 0) + "");
            // Maps the set number to a position: 15 gives 5, 25 gives 12 and 35 gives 19. A value
            // of 40 or more matches no branch and leaves themePosition unchanged, and a parse
            // failure sets it to 0.
            if (r < 17) {
                themePosition = r - 10;
            } else if (r < 30) {
                themePosition = r - 13;
            } else if (r < 40) {
                themePosition = r - 16;
            }
        } catch (Exception e) {
            themePosition = 0;
        }
        // themePosition ends up as tmpPos, the same index that selects the drawables below.
        themePosition = prefs.getInt("tmpPos", 0);
        if (!AppSettings.externalTheme) {
            // Built-in themes take both drawables from the arrays at tmpPos. The key drawable must
            // be a nine-patch for the cast to succeed.
            ninePatchBg = (NinePatchDrawable) getResources().getDrawable(portraitThemeIds[prefs.getInt("tmpPos", 0)]);
            drawable13 = getResources().getDrawable(landscapeThemeIds[prefs.getInt("tmpPos", 0)]);
        } else {
            // For external themes this block only builds the theme<number>/ folder path under
            // themeBasePath and chooses the density folder for the unpressed key image. Any
            // exception here is swallowed.
            try {
                new BitmapFactory.Options().inPreferredConfig = Bitmap.Config.ARGB_8888;
                String themePath = AppSettings.themeBasePath + "/theme" + AppSettings.themeNumber + "/";
                Log.d("ThemePath..", themePath);
                int densityDpi = getResources().getDisplayMetrics().densityDpi;
                // 120 and 160 dpi both use the mdpi folder; 240 uses hdpi, 320 xhdpi, 480 xxhdpi
                // and 640 xxxhdpi. Other densities match no branch.
                if (densityDpi == 120) {
                    unpressedKeyPath = themePath + "mdpi/key_unpresed.9.png";
                } else if (densityDpi == 160) {
                    unpressedKeyPath = themePath + "mdpi/key_unpresed.9.png";
                } else if (densityDpi == 240) {
                    unpressedKeyPath = themePath + "hdpi/key_unpresed.9.png";
                } else if (densityDpi == 320) {
                    unpressedKeyPath = themePath + "xhdpi/key_unpresed.9.png";
                } else if (densityDpi == 480) {
                    unpressedKeyPath = themePath + "xxhdpi/key_unpresed.9.png";
                } else if (densityDpi == 640) {
                    unpressedKeyPath = themePath + "xxxhdpi/key_unpresed.9.png";
                }
            } catch (Exception e2) {
            }
        }
        // Sets button visibility and the background once from the saved state, before any listener
        // can change them.
        updateButtonVisibility();
        refreshBackgroundImage();
        toolButton45 = (ImageButton) findViewById(ViewIds.tool_button_45);
        toolButton32 = (ImageButton) findViewById(ViewIds.tool_button_32);
        // Switches the preview to portrait. It disables this button and enables the landscape one
        // so only the other orientation can be chosen, sets the apply label from the portrait
        // photo flag, then redraws behind the usual 2000 ms and 3000 ms dialog steps.
        // landscapeMode is set to false again at each step.
        toolButton45.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                landscapeMode = false;
                setLandscapeMode(false);
                toolButton45.setClickable(false);
                toolButton32.setClickable(true);
                if (!AppSettings.photoSet) {
                    applyLabel.setVisibility(View.GONE);
                    okButton.setVisibility(View.VISIBLE);
                } else {
                    applyLabel.setVisibility(View.VISIBLE);
                    okButton.setVisibility(View.VISIBLE);
                }
                updateButtonVisibility();
                showProgressDialog();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        applyThemeToViews();
                        clearPreviewBackgrounds();
                        setPreviewBackgrounds();
                        landscapeMode = false;
                    }
                }, 2000L);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        landscapeMode = false;
                    }
                }, 3000L);
                landscapeMode = false;
            }
        });
        // The landscape counterpart of the portrait button, using landscapePhotoSet for the apply
        // label.
        toolButton32.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                landscapeMode = true;
                setLandscapeMode(true);
                toolButton45.setClickable(true);
                toolButton32.setClickable(false);
                if (!AppSettings.landscapePhotoSet) {
                    applyLabel.setVisibility(View.GONE);
                    okButton.setVisibility(View.VISIBLE);
                } else {
                    applyLabel.setVisibility(View.VISIBLE);
                    okButton.setVisibility(View.VISIBLE);
                }
                updateButtonVisibility();
                showProgressDialog();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        applyThemeToViews();
                        clearPreviewBackgrounds();
                        setPreviewBackgrounds();
                        landscapeMode = true;
                    }
                }, 2000L);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        landscapeMode = true;
                    }
                }, 3000L);
                landscapeMode = true;
            }
        });
        findViewById(ViewIds.back_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The strips are set up last because their listeners call redraw methods that need every
        // view bound above. refreshWithProgress then draws the first preview.
        initColorViews();
        initFontAndBgLists();
        refreshWithProgress();
    }

    @Override
    public void onDestroy() {
        // Asks for a garbage collection before the activity is torn down; the runtime is free to
        // ignore the request.
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Same picker setup as showBgColorPicker, but confirming sets AppSettings.bgColor and hands
    // over to applyPickedColors. This picker therefore changes the background color, not the text
    // color.
    public void showTextColorPicker() {
        ColorPickerBuilder.with(this).setTitle(getString(StringIds.picker_title)).initialColor(-1).wheelType(ColorPickerConfig.PickerShape.FLOWER).density(12).setOnColorSelectedListener(new ColorSelectedListener() {
            @Override
            public void onColorSelected(int alpha) {
            }
        }).setPositiveButton(getString(StringIds.picker_ok), new ColorListConfirmListener() {
            @Override
            public void onConfirm(DialogInterface _dlgInterface, int _selColor, Integer[] _colorList) {
                AppSettings.bgColor = _selColor;
                applyPickedColors(_colorList);
            }
        }).setNegativeButton(getString(StringIds.picker_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface _dlgInterface, int _btnIndex) {
            }
        }).showColorEdit(true).setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright)).build().show();
    }

    // The background counterpart of applyColorWithFeedback. After 2000 ms it reapplies the current
    // orientation through setLandscapeMode, which reloads the background, and redraws the keys. At
    // 3000 ms it dismisses the dialog and builds a toast view with the background message.
    private void applyBgSetWithFeedback() {
        showProgressDialog();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setLandscapeMode(landscapeMode);
                applyThemeToViews();
                clearPreviewBackgrounds();
                setPreviewBackgrounds();
            }
        }, 2000L);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissProgressDialog();
                View layout = getLayoutInflater().inflate(LayoutIds.custom_toast, (ViewGroup) findViewById(ViewIds.toast_layout_root));
                EnvCustomTextView tv = (EnvCustomTextView) layout.findViewById(ViewIds.toast_text);
                tv.setText("Background Color Set Successfully");
                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setView(layout);
            }
        }, 3000L);
    }

    // Stores the set id for the current orientation only, but marks both orientations as
    // color-changed, turns the GIF and image backgrounds off and saves AppSettings.bgColor as
    // defaultBgColor. A preset pick passes its strip position here; a picker color passes 0.
    private void saveBackgroundSetId(int setId) {
        if (!landscapeMode) {
            AppSettings.bgColorSetId = setId;
            prefsEditor.putInt("backgroundColorsetid", setId);
        } else {
            AppSettings.bgColorSetIdLand = setId;
            prefsEditor.putInt("backgroundColorsetidLand", setId);
        }
        prefsEditor.putBoolean("ispotraitbgcolorchange", true);
        prefsEditor.putBoolean("islandscapebgcolorchange", true);
        prefsEditor.putBoolean("isGifOn", false);
        prefsEditor.putBoolean("isBgOn", false);
        prefsEditor.putInt("defaultBgColor", AppSettings.bgColor);
        if (AppSettings.useApply) {
            prefsEditor.apply();
        } else {
            prefsEditor.commit();
        }
    }

    // Marks both orientations as color-changed and sets both set ids to 0, which stands for a
    // custom color, then rebuilds the preview. Like a preset pick, it turns off the GIF and image
    // backgrounds.
    private void applyPickedColors(Integer[] _colorList) {
        // This check uses the flags as they were before this pick, because they are set only on
        // the following lines.
        updateButtonVisibility();
        AppSettings.portraitBgColorChanged = true;
        AppSettings.landscapeBgColorChanged = true;
        AppSettings.gifOn = false;
        AppSettings.bgImageOn = false;
        AppSettings.bgColorSetId = 0;
        AppSettings.bgColorSetIdLand = 0;
        applyBgSetWithFeedback();
        if (_colorList != null) {
            StringBuilder sb = null;
            for (Integer i : _colorList) {
                if (i != null) {
                    if (sb == null) {
                        sb = new StringBuilder("Color List:");
                    }
                    sb.append("\r\n#" + Integer.toHexString(i.intValue()).toUpperCase());
                }
            }
        }
    }

    // Saves the pending text color through saveTextColorCode.
    private void applyTextColorPick(int _setNo) {
        saveTextColorCode(true);
    }

    // Stores the picked font position as CurrFontStyle, sets keyboardMode to 0 and writes 0 to
    // flg_lang_change, then writes the editor.
    private void saveFontStyle(int styleId, FontListAdapter adp) {
        AppSettings.keyboardMode = 0;
        prefsEditor.putInt("flg_lang_change", 0);
        prefsEditor.putInt("CurrFontStyle", styleId);
        if (AppSettings.useApply) {
            prefsEditor.apply();
            return;
        }
        prefsEditor.commit();
    }

    // Builds the 33 display names. Position 0 is the default font, which applyThemeToViews loads
    // from rob.ttf. Each call creates a new list.
    private void populateFontList() {
        fontNames = new ArrayList();
        fontNames.add("Default");
        fontNames.add("Serif-Regular");
        fontNames.add("Serif-Bold");
        fontNames.add("Serif-Italic");
        fontNames.add("Serif-Bolditalic");
        fontNames.add("Closeup Font");
        fontNames.add("Panefresco Font");
        fontNames.add("Aardvark Cafe Font");
        fontNames.add("Ultra Font");
        fontNames.add("Typewritter Font");
        fontNames.add("AYearWithoutRain Font");
        fontNames.add("AA TypeWritter Font");
        fontNames.add("Abricos Font");
        fontNames.add("Texgy Recursor Font");
        fontNames.add("King Richard Font");
        fontNames.add("Alienoid Flux Font");
        fontNames.add("Leander Font");
        fontNames.add("Maiden Orange Font");
        fontNames.add("Marketing Script Font");
        fontNames.add("Becker Font");
        fontNames.add("Podkova Font");
        fontNames.add("Renault Font");
        fontNames.add("X-Files Font");
        fontNames.add("Monitorica-Rg Font");
        fontNames.add("Johanna Italic Font");
        fontNames.add("London Font");
        fontNames.add("Sofia Font");
        fontNames.add("Slot Font");
        fontNames.add("ShortStack Font");
        fontNames.add("Rousseau Font");
        fontNames.add("Twilight Font");
        fontNames.add("Kenny Font");
        fontNames.add("Redressed Font");
    }

    // Returns a mutable ARGB_8888 copy of bmp turned upright according to the file's EXIF
    // Orientation tag: 3 rotates 180 degrees, 6 rotates 90 and 8 rotates 270. Any other value,
    // including the default 1, leaves the bitmap as is. For example, a 4000x3000 bitmap tagged 6
    // comes back as 3000x4000. An IOException while reading the tag returns null. The photoFile
    // parameter hides the static field of the same name.
    public static Bitmap fixImageOrientation(File photoFile, Bitmap bmp) {
        try {
            ExifInterface exif = new ExifInterface(photoFile.getAbsolutePath());
            int rotation = 0;
            switch (exif.getAttributeInt("Orientation", 1)) {
                case 3:
                    rotation = 180;
                    break;
                case 6:
                    rotation = 90;
                    break;
                case 8:
                    rotation = 270;
                    break;
            }
            if (rotation != 0) {
                int width = bmp.getWidth();
                int height = bmp.getHeight();
                Matrix mtx = new Matrix();
                mtx.preRotate((float) rotation);
                bmp = Bitmap.createBitmap(bmp, 0, 0, width, height, mtx, false);
            }
            return bmp.copy(Bitmap.Config.ARGB_8888, true);
        } catch (IOException e) {
            return null;
        }
    }

    // Pushes the current AppSettings into the preview: the typeface for fontIndex, the text color
    // on every sample label and as a tint on twelve freshly loaded icons, and the three alpha
    // values. It reads ninePatchBg and drawable13, so onCreate must have loaded them first.
    public void applyThemeToViews() {
        // Index 0 uses the bundled rob.ttf asset and falls back to the bold default typeface
        // (style 1) if loading fails. Any other index loads AppSettings.fontAssets[fontIndex]
        // outside a try, so a failure goes to the caller.
        if (AppSettings.fontIndex == 0) {
            try {
                this.activeTypeface = Typeface.createFromAsset(getAssets(), "rob.ttf");
            } catch (Exception e) {
                this.activeTypeface = Typeface.create(Typeface.DEFAULT, 1);
            }
        } else {
            this.activeTypeface = Typeface.createFromAsset(getAssets(), AppSettings.fontAssets[AppSettings.fontIndex]);
        }
        this.drawable01 = getResources().getDrawable(DrawableIds.tool_button_35_icon);
        this.drawable02 = getResources().getDrawable(DrawableIds.tool_button_44_icon);
        this.drawable03 = getResources().getDrawable(DrawableIds.tool_button_10_icon);
        this.drawable04 = getResources().getDrawable(DrawableIds.tool_button_33_icon);
        this.drawable05 = getResources().getDrawable(DrawableIds.tool_button_37_icon);
        this.drawable06 = getResources().getDrawable(DrawableIds.tool_button_02_icon);
        this.drawable07 = getResources().getDrawable(DrawableIds.tool_button_41_icon);
        this.drawable08 = getResources().getDrawable(DrawableIds.tool_button_39_icon);
        this.drawable09 = getResources().getDrawable(DrawableIds.swatch_3_icon);
        this.drawable10 = getResources().getDrawable(DrawableIds.swatch_1_icon);
        this.drawable11 = getResources().getDrawable(DrawableIds.swatch_4_icon);
        this.drawable12 = getResources().getDrawable(DrawableIds.swatch_2_icon);
        this.sampleLabel01.setTypeface(this.activeTypeface);
        this.sampleLabel02.setTypeface(this.activeTypeface);
        this.sampleLabel03.setTypeface(this.activeTypeface);
        this.sampleLabel04.setTypeface(this.activeTypeface);
        this.sampleLabel05.setTypeface(this.activeTypeface);
        this.sampleLabel06.setTypeface(this.activeTypeface);
        this.sampleLabel07.setTypeface(this.activeTypeface);
        this.sampleLabel08.setTypeface(this.activeTypeface);
        this.sampleLabel09.setTypeface(this.activeTypeface);
        this.sampleLabel10.setTypeface(this.activeTypeface);
        this.sampleLabel11.setTypeface(this.activeTypeface);
        this.sampleLabel12.setTypeface(this.activeTypeface);
        this.sampleLabel13.setTypeface(this.activeTypeface);
        this.sampleLabel14.setTypeface(this.activeTypeface);
        this.sampleLabel15.setTypeface(this.activeTypeface);
        this.sampleLabel16.setTypeface(this.activeTypeface);
        this.sampleLabel17.setTypeface(this.activeTypeface);
        this.sampleLabel18.setTypeface(this.activeTypeface);
        this.sampleLabel19.setTypeface(this.activeTypeface);
        this.sampleLabel20.setTypeface(this.activeTypeface);
        this.sampleLabel21.setTypeface(this.activeTypeface);
        this.sampleLabel22.setTypeface(this.activeTypeface);
        this.sampleLabel23.setTypeface(this.activeTypeface);
        this.sampleLabel24.setTypeface(this.activeTypeface);
        this.sampleLabel25.setTypeface(this.activeTypeface);
        this.sampleLabel26.setTypeface(this.activeTypeface);
        this.sampleLabel27.setTypeface(this.activeTypeface);
        this.sampleLabel28.setTypeface(this.activeTypeface);
        this.sampleLabel29.setTypeface(this.activeTypeface);
        this.sampleLabel01.setTextColor(AppSettings.textColor);
        this.sampleLabel02.setTextColor(AppSettings.textColor);
        this.sampleLabel03.setTextColor(AppSettings.textColor);
        this.sampleLabel04.setTextColor(AppSettings.textColor);
        this.sampleLabel05.setTextColor(AppSettings.textColor);
        this.sampleLabel06.setTextColor(AppSettings.textColor);
        this.sampleLabel07.setTextColor(AppSettings.textColor);
        this.sampleLabel08.setTextColor(AppSettings.textColor);
        this.sampleLabel09.setTextColor(AppSettings.textColor);
        this.sampleLabel10.setTextColor(AppSettings.textColor);
        this.sampleLabel11.setTextColor(AppSettings.textColor);
        this.sampleLabel12.setTextColor(AppSettings.textColor);
        this.sampleLabel13.setTextColor(AppSettings.textColor);
        this.sampleLabel14.setTextColor(AppSettings.textColor);
        this.sampleLabel15.setTextColor(AppSettings.textColor);
        this.sampleLabel16.setTextColor(AppSettings.textColor);
        this.sampleLabel17.setTextColor(AppSettings.textColor);
        this.sampleLabel18.setTextColor(AppSettings.textColor);
        this.sampleLabel19.setTextColor(AppSettings.textColor);
        this.sampleLabel20.setTextColor(AppSettings.textColor);
        this.sampleLabel21.setTextColor(AppSettings.textColor);
        this.sampleLabel22.setTextColor(AppSettings.textColor);
        this.sampleLabel23.setTextColor(AppSettings.textColor);
        this.sampleLabel24.setTextColor(AppSettings.textColor);
        this.sampleLabel25.setTextColor(AppSettings.textColor);
        this.sampleLabel26.setTextColor(AppSettings.textColor);
        this.sampleLabel27.setTextColor(AppSettings.textColor);
        this.sampleLabel28.setTextColor(AppSettings.textColor);
        this.sampleLabel29.setTextColor(AppSettings.textColor);
        // SRC_IN keeps each icon's shape and replaces its colors with the text color, so the icons
        // match the labels.
        this.drawable01.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
        this.drawable02.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
        this.drawable03.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
        this.drawable04.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
        this.drawable05.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
        this.drawable06.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
        this.drawable07.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
        this.drawable08.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
        this.drawable09.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
        this.drawable10.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
        this.drawable11.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
        this.drawable12.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
        this.swatchView1.setBackground(this.drawable10);
        this.swatchView2.setBackground(this.drawable12);
        this.swatchView3.setBackground(this.drawable09);
        this.swatchView4.setBackground(this.drawable11);
        this.toolButton35.setBackground(this.drawable01);
        this.toolButton44.setBackground(this.drawable02);
        this.toolButton10.setBackground(this.drawable03);
        this.toolButton33.setBackground(this.drawable04);
        this.toolButton37.setBackground(this.drawable05);
        this.toolButton02.setBackground(this.drawable06);
        this.toolButton41.setBackground(this.drawable07);
        this.toolButton39.setBackground(this.drawable08);
        this.bottomBar.setBackground(this.drawable13);
        // keyAlpha fades every key at once through the shared nine-patch, and topBgAlpha fades the
        // bottom bar. blackBgAlpha is scaled from 0–255 to 0–1 for the overlay view, so 51 gives
        // 0.2.
        this.ninePatchBg.setAlpha(AppSettings.keyAlpha);
        this.drawable13.setAlpha(AppSettings.topBgAlpha);
        this.overlayView.setAlpha(((float) AppSettings.blackBgAlpha) / 255.0f);
    }
}
