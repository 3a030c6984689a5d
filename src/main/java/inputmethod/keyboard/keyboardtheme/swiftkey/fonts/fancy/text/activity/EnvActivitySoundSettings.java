/*
 * Sound settings screen. A RecyclerView lists 29 raw sound names through SoundListAdapter, and
 * tapping a row calls playSound, which plays that resource and saves its index for the adapter to
 * restore. A checkbox turns sound on or off, and a seek bar sets the volume. Both update static
 * fields in AppSettings and commit through EnvActivitySettings.editor, so EnvActivitySettings must
 * already have been created in this process.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import ads.ActivityContract;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.util.AppSettings;
import app.utils.AppUtils;

public class EnvActivitySoundSettings extends AppCompatActivity implements ActivityContract {
    /**
     * Each entry must equal a raw resource name, because playSound looks the sound up by name. The
     * list position is the index stored under "indexplay".
     */
    private RecyclerView soundList; private List sounds = Arrays.asList("sound1", "sound2", "sound3", "sound4", "sound5", "sound6", "sound7", "sound8", "sound9", "sound10", "sound11", "sound12", "sound13", "sound14", "sound15",
            "sound16", "sound17", "sound18", "sound19", "sound20", "sound21", "sound22", "sound23", "sound24", "sound25", "sound26", "sound27", "sound28", "sound29");

    CheckBox soundCheckBox; SeekBar volumeSeekBar; private MediaPlayer player;
    private void goBack(View v) { onBackPressed(); }
    /**
     * Runs AppUtils.applySavedLanguage as soon as the base context is attached, before onCreate
     * inflates the layout or reads any strings.
     */
    @Override protected void attachBaseContext(Context newBase) { super.attachBaseContext(newBase); AppUtils.applySavedLanguage(this); }

    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); setContentView(LayoutIds.env_ac_display);
        findViewById(ViewIds.backButton).setOnClickListener(this::goBack); soundList = (RecyclerView) this.findViewById(ViewIds.sound_list); soundList.setLayoutManager(new LinearLayoutManager(this));
        SoundListAdapter adapter = new SoundListAdapter(this, sounds, this::playSound); soundList.setAdapter(adapter); TextView titleText = findViewById(ViewIds.titleText);

        titleText.setText(getString(StringIds.sound_settings)); findViewById(ViewIds.logo).setOnClickListener(this::openKeyboardTest);
        soundCheckBox = findViewById(ViewIds.check); soundCheckBox.setChecked(AppSettings.soundEnabled);

        soundCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // commit writes synchronously on the main thread. The in-memory flag is updated too,
            // so code that reads AppSettings sees the change without reloading preferences.
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { EnvActivitySettings.editor.putBoolean("soundEnable", isChecked); EnvActivitySettings.editor.commit(); AppSettings.soundEnabled = isChecked; }});

        volumeSeekBar = findViewById(ViewIds.seekBar); volumeSeekBar.setMax(100); volumeSeekBar.setProgress(AppSettings.soundProgress);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }

            @Override public void onStartTrackingTouch(SeekBar seekBar) { }

            // Volume is saved only when the drag ends, since onProgressChanged is empty. The level
            // is progress divided by 100, so 35 becomes 0.35, and both the int and the float are
            // stored.
            @Override public void onStopTrackingTouch(SeekBar seekBar) { AppSettings.soundProgress = volumeSeekBar.getProgress();
                AppSettings.soundLevel = AppSettings.soundProgress / 100.0f; EnvActivitySettings.editor.putInt("progress", AppSettings.soundProgress); EnvActivitySettings.editor.putFloat("soundLevel", AppSettings.soundLevel); EnvActivitySettings.editor.commit(); }});
    }

    private void playSound(String soundName,int position) { Context context = this; Resources resources = context.getResources();
        // getIdentifier returns 0 when no raw resource has that name. The previous player is
        // released first so that only one sound plays at a time and its native resources are
        // freed. The position is saved before playback starts.
        final int resourceId = resources.getIdentifier(soundName, "raw", context.getPackageName()); if (player != null) { player.release(); } AppUtils.savePreference(this,"indexplay",position);
        player = MediaPlayer.create(this, resourceId); player.start(); }

    private void openKeyboardTest(View v) { startActivity(new Intent(this, EnvActivityKeyboard_Test.class)); }
}
