/*
 * Keeps one shared instance holding the system Vibrator, fetched through the first call whose
 * context returns one; after that, later contexts are ignored. The hasVibrator Method is looked up
 * once, when the class loads.
 */
package app.util;

import android.content.Context;
import android.os.Vibrator;

import java.lang.reflect.Method;

public class VibratorHelper {
    private static final Method hasVibratorMethod = AppSettings.findMethod(Vibrator.class, "hasVibrator");
    private static final VibratorHelper instance = new VibratorHelper();
    private Vibrator vibrator;

    private VibratorHelper() {
    }

    public static VibratorHelper getInstance(Context context) {
        if (instance.vibrator == null) {
            instance.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        return instance;
    }
}
