/*
 * Swipe settings screen: a checkbox turns swipe on or off, and a preview view shows the current
 * swipe color. Tapping the color row opens a dialog with a four-column grid of 36 color ints.
 * Picking one stores it in AppSettings.swipeColorCode, commits it through
 * EnvActivitySettings.editor under "swipeColorCode", recolors the preview and closes the dialog.
 * Both onCreate and the picker draw the preview by the same rule, substituting the default color
 * when the stored value is white, so the preview matches when the screen is reopened.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.ColorAdapter;
import ads.ActivityContract;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.util.AppSettings;
import app.utils.AppUtils;

public class EnvActivitySwipeSettings extends AppCompatActivity implements ActivityContract {
    CheckBox swipeCheckBox; View colorPreview;
    private void goBack(View v) { onBackPressed(); }
    private void openKeyboardTest(View v) { startActivity(new Intent(this, EnvActivityKeyboard_Test.class)); }
    @Override protected void attachBaseContext(Context newBase) { super.attachBaseContext(newBase); AppUtils.applySavedLanguage(this); }
    /**
     * The grid and its dialog are rebuilt on each call. ColorAdapter gets the same array, so grid
     * position i maps to ColorArray[i].
     */
    public void showColorPicker() { final int[] ColorArray = {-14521120, -1092784, -1294214, -5552196, -12627531, -14575885, -10011977, -14273992, -8825528,
            -16611119, -16742021, -16757440, -13154481, -10453621, -16728876, -12434878, -10354454, -11922292,
            -6381922, -8825528, -2937041, -12756226, -12232092, -14983648, -37120, -10011977, -8708190, -16725933,
            -16540699, -720809, -769226, -16742021, -2818048, -16752540, -14606047, -16728155}; final GridView gridview = new GridView(getApplicationContext());
        // The dialog is created before the click listener so that the listener can dismiss it
        // after a pick.
        gridview.setPadding(20, 20, 20, 20); gridview.setVerticalSpacing(20); gridview.setHorizontalSpacing(20); final Dialog dialog = new Dialog(this); gridview.setNumColumns(4); gridview.setGravity(Gravity.CENTER);
        gridview.setColumnWidth(2); gridview.setAdapter(new ColorAdapter(getApplicationContext(), ColorArray));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // Example: tapping the first cell stores -14521120, which is also the value drawn
                // in place of white.
                AppSettings.swipeColorCode = ColorArray[position];
                EnvActivitySettings.editor.putInt("swipeColorCode", AppSettings.swipeColorCode); EnvActivitySettings.editor.commit();
                // The cast assumes ic_swip is a shape drawable; any other drawable type would
                // throw ClassCastException.
                GradientDrawable swipePreview = (GradientDrawable) getResources().getDrawable(DrawableIds.ic_swip);
                // White falls back to the default swipe color
                swipePreview.setColor(AppSettings.swipeColorCode == Color.WHITE ? -14521120 : AppSettings.swipeColorCode);
                colorPreview.setBackground(swipePreview); dialog.dismiss(); } }); dialog.setTitle(getString(StringIds.Selectlanguage)); dialog.setContentView(gridview); dialog.show(); }

    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); setContentView(LayoutIds.env_ac_swipe_settings);
        TextView titleText = findViewById(ViewIds.titleText); titleText.setText(getString(StringIds.swipe_settings)); findViewById(ViewIds.backButton).setOnClickListener(this::goBack); findViewById(ViewIds.logo).setOnClickListener(this::openKeyboardTest);
        swipeCheckBox = findViewById(ViewIds.check_swipe); swipeCheckBox.setChecked(AppSettings.swipeEnabled); colorPreview = findViewById(ViewIds.swiip_preview);
        // Uses the same fallback as the picker, so a stored Color.WHITE (-1) is shown as -14521120
        // here as well.
        GradientDrawable swipePreview = (GradientDrawable) getResources().getDrawable(DrawableIds.ic_swip);
        swipePreview.setColor(AppSettings.swipeColorCode == Color.WHITE ? -14521120 : AppSettings.swipeColorCode);
        colorPreview.setBackground(swipePreview);

        findViewById(ViewIds.swipLocatColor).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { showColorPicker(); } });

        swipeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Saves under "swipeEnable" and mirrors the value in AppSettings.swipeEnabled, so code
            // that reads the static flag sees the change at once.
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { EnvActivitySettings.editor.putBoolean("swipeEnable", isChecked); EnvActivitySettings.editor.commit(); AppSettings.swipeEnabled = isChecked; }
        });
    }
}
