/*
 * Walks the user through enabling this app's input method and then choosing it as the default one.
 * The enable row opens the system input method settings and restarts a SettingsWatchTask on
 * AppSettings.timer that runs every 500 ms. The picker row opens the system input method chooser.
 * Each time window focus changes, both states are checked again: the matching row fades in, or the
 * screen returns RESULT_OK and closes once the keyboard is both enabled and the default. pollTask
 * is shared across lifecycle methods, which cancel it on back, destroy, resume and once the input
 * method is enabled.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import android.view.WindowManager;
import android.Manifest;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.util.AppSettings;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.SettingsWatchTask;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIME;
import app.resources2.AnimationIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import java.util.Timer;

public class EnvActivityKeyboardSetup extends AppCompatActivity {
    /**
     * Filled in onCreate with a list that depends on the API level, then checked by
     * hasPermissions.
     */
    String[] requiredPermissions = null;
    ConstraintLayout imeSettingsLayout, imePickerLayout;
    boolean imeEnabled, defaultImeSelected;
    SettingsWatchTask pollTask;
    /**
     * Checks whether the package name appears anywhere in the string form of the enabled input
     * method list, so any enabled input method from this package counts.
     */
    private boolean isImeEnabled() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        String enabledImes = imm.getEnabledInputMethodList().toString();
        return enabledImes.contains(getApplicationContext().getPackageName());
    }
    /**
     * Reads the system default input method as a flattened component string and compares it with
     * the EnvSimpleGreenIME component of this app.
     */
    private boolean isDefaultImeSelected() {
        Context context = getApplicationContext();
        ComponentName componentName = new ComponentName(context, EnvSimpleGreenIME.class);
        final String selectedIme = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        final ComponentName selectedImeComponent = ComponentName.unflattenFromString(selectedIme);
        return componentName.equals(selectedImeComponent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("ActivityLifecycle" ,"oncreate called");
        setContentView(LayoutIds.activity_keyboard_setup);
        // From API 33 the list asks for READ_MEDIA_IMAGES; below that it asks for the external
        // storage read and write permissions. The remaining permissions are the same in all three
        // branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requiredPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_SECURE_SETTINGS, Manifest.permission.VIBRATE, Manifest.permission.WAKE_LOCK, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.GET_TASKS, Manifest.permission.PACKAGE_USAGE_STATS, Manifest.permission.SYSTEM_ALERT_WINDOW};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requiredPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_SECURE_SETTINGS, Manifest.permission.VIBRATE, Manifest.permission.WAKE_LOCK, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.GET_TASKS, Manifest.permission.PACKAGE_USAGE_STATS, Manifest.permission.SYSTEM_ALERT_WINDOW};
        } else {
            requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_SECURE_SETTINGS, Manifest.permission.VIBRATE, Manifest.permission.WAKE_LOCK, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.GET_TASKS, Manifest.permission.PACKAGE_USAGE_STATS, Manifest.permission.SYSTEM_ALERT_WINDOW};
        }
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        hasPermissions(this, requiredPermissions);
        // Built here but not scheduled, so onResume has a task to cancel before any click has
        // happened.
        pollTask = new SettingsWatchTask(getApplicationContext() ,true);
        imeSettingsLayout = (ConstraintLayout)findViewById(ViewIds.enable_keyboard_layout);
        imePickerLayout = (ConstraintLayout)findViewById(ViewIds.select_keyboard_layout);
        imeEnabled = isImeEnabled();
        defaultImeSelected = isDefaultImeSelected();
        // Example: if not enabled and not default, the enable row is on and the picker row is off;
        // if already enabled, both rows are off until onWindowFocusChanged sets them again.
        imeSettingsLayout.setEnabled(!imeEnabled);
        if (!imeEnabled) imePickerLayout.setEnabled(defaultImeSelected);
        else imePickerLayout.setEnabled(!imeEnabled);
        imeSettingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 7);

                // Restart the polling task on a fresh timer
                AppSettings.timer.purge();
                AppSettings.timer = null;
                AppSettings.timer = new Timer();
                if(pollTask!=null)
                    pollTask.cancel();
                pollTask=null;
                pollTask = new SettingsWatchTask(getApplicationContext(), true);
                AppSettings.timer.scheduleAtFixedRate(pollTask, 500, 500);
            }
        });
        imePickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showInputMethodPicker();
                }else { // Error block
                    Log.w("msg", "Error !");
                }

            }
        });

    }
    /**
     * Returns false at the first permission that is not granted and true otherwise, including when
     * context or permissions is null or the array is empty.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        try{
            if(pollTask!=null)
                pollTask.cancel();
        }catch (Exception e){
            e.printStackTrace();
        }

        finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        try {
            if (pollTask != null)
                pollTask.cancel();
        }catch (Exception e){}
        System.gc();
        super.onDestroy();

    }

    @Override
    public void onResume() {
        // TimerTask.cancel returns false for a task that was never scheduled or was already
        // cancelled; in that case a fresh unscheduled task replaces it, while a task that was
        // running stays in the field in its cancelled state.
        boolean cancelled = pollTask.cancel();
        if(!cancelled){
            pollTask =new SettingsWatchTask(getApplicationContext(),true);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        try {
            // The notification with AppSettings.notificationId is cleared when the keyboard is not
            // yet enabled or is already the default; when it is enabled but not the default, the
            // notification stays.
            if (!imeEnabled || defaultImeSelected) {
                NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(AppSettings.notificationId);
                super.onStop();
            } else {
                super.onStop();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Once the input method is enabled, polling for that state is no longer needed, so the
        // task is cancelled.
        imeEnabled = isImeEnabled();
        if(imeEnabled){
            try {
                if (pollTask != null)
                    pollTask.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final Animation fadeIn = AnimationUtils.loadAnimation(EnvActivityKeyboardSetup.this.getApplicationContext(), AnimationIds.fade_in);
        defaultImeSelected = isDefaultImeSelected();

        // Three states: not enabled fades in the enable row; enabled but not default disables the
        // enable row and fades in the picker row; enabled and default ends setup.
        if (!imeEnabled) {
            imeSettingsLayout.startAnimation(fadeIn);
            imeSettingsLayout.setEnabled(!imeEnabled);
        } else if (!defaultImeSelected) {
            imeSettingsLayout.setEnabled(!imeEnabled);
            imeSettingsLayout.clearAnimation();
            imePickerLayout.startAnimation(fadeIn);
            imePickerLayout.setEnabled(!defaultImeSelected);
        } else {
            // RESULT_OK tells the caller that setup has finished.
            setResult(RESULT_OK);
            finish();
            super.onWindowFocusChanged(hasFocus);
        }

    }
}
