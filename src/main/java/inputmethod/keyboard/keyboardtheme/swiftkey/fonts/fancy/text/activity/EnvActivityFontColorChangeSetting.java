/*
 * Lets the user pick the keyboard's text colour and hint colour, shows each as a filled swatch,
 * and saves the choice both in memory and in shared preferences. A button click seeds
 * selectedColor from AppSettings and opens the picker with a flag for which colour is being
 * changed. Confirming in the picker writes selectedColor and calls saveSelectedColor, which
 * repaints the matching swatch and commits through the static EnvActivitySettings.editor. That
 * editor must already be assigned before a save runs.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import colorpicker.ColorPickerConfig;
import colorpicker.ColorSelectedListener;
import colorpicker.ColorListConfirmListener;
import colorpicker.ColorPickerBuilder;
import app.util.AppSettings;
import ads.ActivityContract;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.utils.AppUtils;

public class EnvActivityFontColorChangeSetting extends AppCompatActivity implements ActivityContract {

    private FrameLayout previewFrame;
    View textColorView, hintColorView;
    private final int noColor = -1;
    /**
     * Set by whichever colour button was clicked, read as the picker's starting colour, and
     * overwritten with the confirmed colour before saveSelectedColor stores it.
     */
    int selectedColor;
    /**
     * Must run after setContentView, because the preview views and buttons are looked up by id.
     */
    private void setupColorViews() {
        textColorView = findViewById(ViewIds.text_color_preview);
        hintColorView = findViewById(ViewIds.hint_color_preview);
        textColorView.setBackgroundResource(DrawableIds.color_preview_background);
        // The cast works only if the color_preview_background resource inflates to a
        // GradientDrawable; setColor then fills the swatch with the current stored colour.
        GradientDrawable TextBackgroundgradientDrawable = (GradientDrawable) textColorView.getBackground();
        TextBackgroundgradientDrawable.setColor(AppSettings.textColor);
        hintColorView.setBackgroundResource(DrawableIds.color_preview_background);
        GradientDrawable HintBackgroundgradientDrawable = (GradientDrawable) hintColorView.getBackground();
        HintBackgroundgradientDrawable.setColor(AppSettings.hintColor);
        findViewById(ViewIds.text_color_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeding selectedColor here makes the picker open on the colour already in use,
                // and true routes the later save to the text colour.
                selectedColor = AppSettings.textColor;
                showColorPicker(false,true);
            }
        });
        findViewById(ViewIds.hint_color_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedColor = AppSettings.hintColor;
                showColorPicker(false,false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_font_color_change_setting);
        previewFrame = (FrameLayout) findViewById(ViewIds.preview_frame);
        setupColorViews();
        ((TextView) findViewById(ViewIds.title_text)).setText(getString(StringIds.font_color));
        findViewById(ViewIds.back_button).setOnClickListener(view -> onBackClicked(view));
        findViewById(ViewIds.keyboard_test_button).setOnClickListener(view -> onKeyboardTestClicked(view));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onKeyboardTestClicked(View view) {
        startActivity(new Intent(this, EnvActivityKeyboard_Test.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        AppUtils.applySavedLanguage(this);
    }

    /**
     * A true isEditing updates the text colour and also sets the isColorCodeChange flag; false
     * updates only the hint colour and its hintColorCode key. Both paths end in a single
     * synchronous commit.
     */
    public void saveSelectedColor(boolean isEditing){
        if(isEditing){

            AppSettings.textColor = selectedColor;
            EnvActivitySettings.editor.putBoolean("isColorCodeChange",true);
            EnvActivitySettings.editor.putInt("textColorCode",AppSettings.textColor);
            // Reuses the swatch drawable set up in setupColorViews, so the preview changes at once
            // without rebuilding the view.
            GradientDrawable TextBackgroundgradientDrawable = (GradientDrawable) textColorView.getBackground();
            TextBackgroundgradientDrawable.setColor(AppSettings.textColor);

        }else {

            AppSettings.hintColor = selectedColor;
            GradientDrawable gradientDrawable = (GradientDrawable) hintColorView.getBackground();
            gradientDrawable.setColor(AppSettings.hintColor);
            EnvActivitySettings.editor.putInt("hintColorCode", AppSettings.hintColor);

        }

        EnvActivitySettings.editor.commit();
    }

    public void showColorPicker(boolean allowCustom, boolean isEditing){
        // The picker opens on the stored colour that the caller seeded into selectedColor.
        ColorPickerBuilder.with(this)
                .setTitle(getString(StringIds.choose_color))
                .initialColor(selectedColor)
                .wheelType(ColorPickerConfig.PickerShape.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new ColorSelectedListener(){
                    // Nothing changes while the user browses colours; only the positive button
                    // stores anything.
                    @Override
                    public void onColorSelected(int color) {

                    }
                })
                .setPositiveButton(getString(StringIds.ok), new ColorListConfirmListener(){
                    @Override
                    public void onConfirm(DialogInterface dialog, int color, Integer[] allColors) {
                        // The confirmed colour must be placed in selectedColor first, because
                        // saveSelectedColor reads the field and not a parameter.
                        selectedColor = color;
                        saveSelectedColor(isEditing);
                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer i : allColors) {
                                if (i != null) {
                                    if (sb == null) sb = new StringBuilder("Color List:");
                                    sb.append("\r\n#" + java.lang.Integer.toHexString(i).toUpperCase());
                                }
                            }
                        }
                    }

                })
                .setNegativeButton(getString(StringIds.cancel), new DialogInterface.OnClickListener() {
                    // Cancel leaves selectedColor, AppSettings and the saved preferences
                    // unchanged.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright))
                .build()
                .show();
    }

}
