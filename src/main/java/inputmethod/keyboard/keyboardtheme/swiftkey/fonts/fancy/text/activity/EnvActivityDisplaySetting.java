/*
 * Settings screen for keyboard height in portrait and landscape, a popup on/off switch, and
 * suggestion text size. onCreate works out base heights in pixels from the display size, sets the
 * bars and the switch from AppSettings statics and stored preferences, then attaches listeners.
 * Each listener writes the new value into the matching AppSettings static and, through the editor
 * shared in EnvActivitySettings, into preferences, committing at once. Heights and text size are
 * saved only when a drag ends, not while the thumb moves.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import ads.ActivityContract;
import ads.AdBuilder;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.util.AppSettings;
import app.utils.AppUtils;

public class EnvActivityDisplaySetting extends AppCompatActivity implements ActivityContract {
    private FrameLayout container;
    SeekBar heightSeekBar;
    SeekBar heightLandSeekBar;
    SwitchCompat popupSwitch;
    SeekBar suggestionSizeSeekBar;
    /**
     * Base heights in pixels, set in onCreate from the screen size. The height listeners add or
     * subtract dp offsets to these.
     */
    int portraitBaseHeight = 0;
    int landBaseHeight = 0;

    int screenWidth = 0;
    int screenHeight = 0;

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void openKeyboardTest(View view) {
        startActivity(new Intent(this, EnvActivityKeyboard_Test.class));
    }

    private void showPermissionRequest() {
        AdBuilder.getInstance().setType(4).show(this, 1000);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, before onCreate builds any views.
        AppUtils.applySavedLanguage(this);
    }

    // Maps a 0..100 seek bar progress to one of five size levels.
    public int progressToLevel(int progress) {
        // Each band includes its upper edge: 20 gives level 0, 21 gives 1, 60 gives 2, and 100
        // gives 4. Values above 100 return 0.
        if (progress <= 20) {
            return 0;
        } else if (progress <= 40) {
            return 1;
        } else if (progress <= 60) {
            return 2;
        } else if (progress <= 80) {
            return 3;
        } else if (progress <= 100) {
            return 4;
        } else {
            return 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.displaySetting);
        this.container = (FrameLayout)findViewById(ViewIds.settingsContainer);
        popupSwitch = (SwitchCompat)findViewById(ViewIds.popupSwitch);
        showPermissionRequest();
        // The preferences and a single editor go into EnvActivitySettings' static fields. All
        // listeners below write through that one editor.
        android.content.SharedPreferences mPreferences = getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        EnvActivitySettings.prefs = mPreferences;
        EnvActivitySettings.editor = mPreferences.edit();
        Display display = ((WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        int width = outMetrics.widthPixels;
        // Both bases come from the metrics in the orientation the screen has right now: the
        // portrait base is a third of the height and the landscape base is half the width. For
        // example, a 1080x2340 portrait screen gives 780 and 540.
        this.portraitBaseHeight = height/3;
        this.landBaseHeight = width/2;

        this.screenWidth = width;
        this.screenHeight = height;
        findViewById(ViewIds.backButton).setOnClickListener(view -> onBackClick(view));
        findViewById(ViewIds.keyboardTestButton).setOnClickListener(view -> openKeyboardTest(view));


        ((TextView)findViewById(ViewIds.titleText)).setText(getString(StringIds.displaySettingTitle));

        this.heightSeekBar = (SeekBar)findViewById(ViewIds.heightSeekBar);
        this.heightSeekBar.setMax(100);

        // A keyboardHeight of -1 means no height has been chosen yet. The portrait base becomes
        // the height, and the bar shows 25, which falls in level 1, the level that maps to exactly
        // the base. This default is set in memory only and is not written to preferences here.
        // Otherwise the bar shows the last saved progress.
        if (AppSettings.keyboardHeight == -1) {
            AppSettings.keyboardHeight = this.portraitBaseHeight;
            this.heightSeekBar.setProgress(25);
        }else {
            this.heightSeekBar.setProgress(AppSettings.progressDefault);
        }


        this.heightLandSeekBar = (SeekBar)findViewById(ViewIds.heightLandSeekBar);
        this.heightLandSeekBar.setMax(100);

        if (AppSettings.keyboardHeightLand == -1) {
            AppSettings.keyboardHeightLand = this.landBaseHeight;
            // 50 falls in level 2, the level that maps to the unchanged landscape base, so the bar
            // matches the default height.
            this.heightLandSeekBar.setProgress(50);
        }else {
            this.heightLandSeekBar.setProgress(AppSettings.progressDefaultLand);
        }

        this.suggestionSizeSeekBar = (SeekBar)findViewById(ViewIds.suggestionSizeSeekBar);
        // The bar runs 0..9 and stands for sizes 10..19, because the listener adds 10. Modulo 10
        // turns a stored 14 back into progress 4.
        this.suggestionSizeSeekBar.setMax(9);
        this.suggestionSizeSeekBar.setProgress(AppSettings.suggestionTextSize % 10);
        this.heightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Portrait levels: 0 is the base minus 20dp, 1 is the base, and 2, 3 and 4 add 60,
                // 110 and 160dp. For example, progress 70 gives level 3. With a 780px base, and
                // assuming dpToPx turns 110dp into 330px, the height becomes 1110.
                int progress = EnvActivityDisplaySetting.this.heightSeekBar.getProgress();
                int position = EnvActivityDisplaySetting.this.progressToLevel(progress);
                if (position == 0) {
                    AppSettings.keyboardHeight = EnvActivityDisplaySetting.this.portraitBaseHeight - AppSettings.dpToPx(EnvActivityDisplaySetting.this.getApplicationContext(), 20f);
                } else if (position == 1) {
                    AppSettings.keyboardHeight = EnvActivityDisplaySetting.this.portraitBaseHeight;
                } else if (position == 2) {
                    AppSettings.keyboardHeight = EnvActivityDisplaySetting.this.portraitBaseHeight + AppSettings.dpToPx(EnvActivityDisplaySetting.this.getApplicationContext(), 60f);
                } else if (position == 3) {
                    AppSettings.keyboardHeight = EnvActivityDisplaySetting.this.portraitBaseHeight + AppSettings.dpToPx(EnvActivityDisplaySetting.this.getApplicationContext(), 110f);
                } else if (position != 4) {
                    AppSettings.keyboardHeight = EnvActivityDisplaySetting.this.portraitBaseHeight;
                } else {
                    AppSettings.keyboardHeight = EnvActivityDisplaySetting.this.portraitBaseHeight + AppSettings.dpToPx(EnvActivityDisplaySetting.this.getApplicationContext(), 160f);
                }
                // The raw progress is saved next to the pixel height, so the next onCreate can put
                // the thumb back where it was. The pixel value cannot be mapped back to a level.
                AppSettings.progressDefault = progress;
                EnvActivitySettings.editor.putInt("keyboardHeight", AppSettings.keyboardHeight);
                EnvActivitySettings.editor.putInt("progressDefault", progress);
                // commit() writes to disk synchronously before it returns, so the values are
                // stored before the drag handler ends.
                EnvActivitySettings.editor.commit();
            }
        });
        // The switch starts from the "ispopupshow" preference, which is false when the key is
        // absent. Each toggle stores and commits the new state at once.
        this.popupSwitch.setChecked(EnvActivitySettings.prefs.getBoolean("ispopupshow", EnvActivitySettings.prefs.getBoolean("ispopupshow", false)));
        this.popupSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EnvActivitySettings.editor.putBoolean("ispopupshow", isChecked);
                EnvActivitySettings.editor.commit();
            }
        });
        this.heightLandSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Landscape offsets are smaller than the portrait ones: level 0 is the base minus
                // 20dp, 1 is minus 10dp, 2 is the base, and 3 and 4 add 20 and 40dp.
                int progress = EnvActivityDisplaySetting.this.heightLandSeekBar.getProgress();
                int position = EnvActivityDisplaySetting.this.progressToLevel(progress);
                if (position == 0) {
                    AppSettings.keyboardHeightLand = EnvActivityDisplaySetting.this.landBaseHeight - AppSettings.dpToPx(EnvActivityDisplaySetting.this.getApplicationContext(), 20f);
                } else if (position == 1) {
                    AppSettings.keyboardHeightLand = EnvActivityDisplaySetting.this.landBaseHeight - AppSettings.dpToPx(EnvActivityDisplaySetting.this.getApplicationContext(), 10f);
                } else if (position == 2) {
                    AppSettings.keyboardHeightLand = EnvActivityDisplaySetting.this.landBaseHeight;
                } else if (position == 3) {
                    AppSettings.keyboardHeightLand = EnvActivityDisplaySetting.this.landBaseHeight + AppSettings.dpToPx(EnvActivityDisplaySetting.this.getApplicationContext(), 20f);
                } else if (position != 4) {
                    AppSettings.keyboardHeightLand = EnvActivityDisplaySetting.this.landBaseHeight;
                } else {
                    AppSettings.keyboardHeightLand = EnvActivityDisplaySetting.this.landBaseHeight + AppSettings.dpToPx(EnvActivityDisplaySetting.this.getApplicationContext(), 40f);
                }
                // As with portrait, the progress is saved so the thumb position can be restored
                // from "progressDefaultLand".
                AppSettings.progressDefaultLand = progress;
                EnvActivitySettings.editor.putInt("keyboardHeightLand", AppSettings.keyboardHeightLand);
                EnvActivitySettings.editor.putInt("progressDefaultLand", progress);
                EnvActivitySettings.editor.commit();
            }
        });
        this.suggestionSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The stored size is progress plus 10, so 0..9 becomes 10..19. It is saved under
                // the key exactly as spelled here.
                AppSettings.suggestionTextSize = EnvActivityDisplaySetting.this.suggestionSizeSeekBar.getProgress() + 10;
                EnvActivitySettings.editor.putInt("suggetiontextsize", AppSettings.suggestionTextSize);
                EnvActivitySettings.editor.commit();
            }
        });
    }
}
