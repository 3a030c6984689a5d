/*
 * Shows six checkboxes for keyboard options such as auto caps, key preview, vibration,
 * suggestions, auto spell check and transliteration. It also assigns the static shared preferences
 * and editor in EnvActivitySettings that other settings screens write through. Each box starts
 * from the value held in AppSettings. Each toggle commits a boolean under its own preference key
 * and then updates the matching AppSettings field, so the stored value and the in-memory value
 * stay equal.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppSettings;
import ads.ActivityContract;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.utils.AppUtils;

public class EnvActivityGeneralSetting extends AppCompatActivity implements ActivityContract {
    CheckBox capsCheckBox, prevCheckBox, vibrateCheckBox, suggestionCheckBox, autoSpellCheckBox, transliterationCheckBox;
    boolean openedFromKeyboard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_general_setting);

        // After this runs, EnvActivitySettings.editor points at this preference file, so screens
        // such as the font colour screen can save through the same editor.
        EnvActivitySettings.prefs = getSharedPreferences(AppSettings.prefsName, MODE_PRIVATE);
        EnvActivitySettings.editor = EnvActivitySettings.prefs.edit();
        if(getIntent()!=null && getIntent().getExtras()!=null)
            openedFromKeyboard = getIntent().getExtras().getBoolean("fromkeyboard");
        else openedFromKeyboard = false;
        capsCheckBox = (CheckBox)findViewById(ViewIds.caps_check_box);
        prevCheckBox = (CheckBox)findViewById(ViewIds.preview_check_box);
        vibrateCheckBox = (CheckBox)findViewById(ViewIds.vibrate_check_box);
        suggestionCheckBox = (CheckBox)findViewById(ViewIds.suggestion_check_box);
        autoSpellCheckBox = (CheckBox)findViewById(ViewIds.auto_spell_check_box);
        transliterationCheckBox = (CheckBox)findViewById(ViewIds.transliteration_check_box);
        // The initial states are set before any listener is attached further down, so these
        // setChecked calls do not write to preferences.
        vibrateCheckBox.setChecked(AppSettings.vibrationEnabled);
        prevCheckBox.setChecked(AppSettings.keyPreviewEnabled);
        capsCheckBox.setChecked(AppSettings.autoCapsEnabled);
        suggestionCheckBox.setChecked(AppSettings.suggestionsEnabled);
        autoSpellCheckBox.setChecked(AppSettings.spellCheckEnabled);
        transliterationCheckBox.setChecked(AppSettings.transliterationEnabled);
        ((TextView) findViewById(ViewIds.title_text)).setText(getString(StringIds.general_setting));
        ((ImageView) findViewById(ViewIds.keyboard_test_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent i = new Intent(EnvActivityGeneralSetting.this, EnvActivityKeyboard_Test.class);
                    startActivity(i);

            }
        });
        findViewById(ViewIds.back_button).setOnClickListener(view -> onBackClicked(view));

        capsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: unticking auto caps stores capsEnable as false, commits it at once, and
                // only then sets AppSettings.autoCapsEnabled to false. The other five listeners
                // follow the same three steps with their own keys.
                EnvActivitySettings.editor.putBoolean("capsEnable", isChecked);
                EnvActivitySettings.editor.commit();
                AppSettings.autoCapsEnabled = isChecked;
            }
        });
        vibrateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EnvActivitySettings.editor.putBoolean("vibEnable", isChecked);
                EnvActivitySettings.editor.commit();
                AppSettings.vibrationEnabled = isChecked;
            }
        });
        prevCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EnvActivitySettings.editor.putBoolean("prevEnable", isChecked);
                EnvActivitySettings.editor.commit();
                AppSettings.keyPreviewEnabled = isChecked;
            }
        });
        suggestionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EnvActivitySettings.editor.putBoolean("suggestionEnable", isChecked);
                EnvActivitySettings.editor.commit();
                AppSettings.suggestionsEnabled = isChecked;
            }
        });
        autoSpellCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EnvActivitySettings.editor.putBoolean("isAutoSpellEnable", isChecked);
                EnvActivitySettings.editor.commit();
                AppSettings.spellCheckEnabled = isChecked;
            }
        });
        transliterationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EnvActivitySettings.editor.putBoolean("transliterationEnable", isChecked);
                EnvActivitySettings.editor.commit();
                AppSettings.transliterationEnabled = isChecked;
            }
        });

    }
    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        AppUtils.applySavedLanguage(this);
    }
    @Override
    public void onBackPressed() {
        // When opened from the keyboard, the home screen is started with finishtask set to true
        // before this screen closes; otherwise it only closes.
        if(openedFromKeyboard){
            startActivity(new Intent(getApplicationContext(),EnvActivityHome.class).putExtra("finishtask",true));
            finish();
        }else finish();
    }
}
