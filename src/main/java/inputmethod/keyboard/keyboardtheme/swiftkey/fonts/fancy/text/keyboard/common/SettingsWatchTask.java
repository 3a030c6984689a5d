/*
 * Watches, on a timer, for the system Settings screen to be in front once this app's keyboard has
 * been enabled, then brings the user back to EnvActivityHome. The constructor caches the context
 * and ActivityManager that each run() uses. Each run reads the first running-process entry, and
 * when it is Settings while the IME is enabled, it opens the home screen in a fresh task. It then
 * cancels itself, so the launch happens at most once per scheduled task.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityHome;

import java.util.List;
import java.util.TimerTask;

public class SettingsWatchTask extends TimerTask {
    ActivityManager activityManager;
    Context context;

    public SettingsWatchTask(Context context, boolean skip) {
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    }
    /**
     * Matches by substring: true when the package name appears anywhere in the text form of the
     * enabled input method list.
     */
    private boolean isImeEnabled(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.getEnabledInputMethodList().toString().contains(context.getPackageName());
    }

    @Override
    public void run() {
        List taskInfo = activityManager.getRunningTasks(1);
        if (!taskInfo.isEmpty() && ((ActivityManager.RunningTaskInfo) taskInfo.get(0)).topActivity != null) {
            ComponentName componentInfo = ((ActivityManager.RunningTaskInfo) taskInfo.get(0)).topActivity;
            componentInfo.getPackageName();
            context.getPackageName();
        }
        //To step even more, we can get a process that is running.
        List<ActivityManager.RunningAppProcessInfo> processInfo = activityManager.getRunningAppProcesses();
        // A null or empty process list gives an empty string, so the Settings comparison below
        // simply fails.
        String foregroundTaskPackageName = processInfo != null && processInfo.size() > 0 ? processInfo.get(0).processName : "";

        if (foregroundTaskPackageName.equals("com.android.settings") && isImeEnabled(context)) {
            Intent i= new Intent(context, EnvActivityHome.class);
            // NEW_TASK is required to start an activity from a non-activity context, and
            // CLEAR_TASK replaces whatever that task held.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(i);
            // Stops any further scheduled runs of this task, so Settings is not reopened onto the
            // home screen repeatedly.
            cancel();
        }
    }
}
