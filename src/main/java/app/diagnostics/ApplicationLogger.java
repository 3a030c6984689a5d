/*
 * One shared instance writes messages to the Android log under the "Diagnostics" tag. log and
 * debug behave the same; warn writes at warning level.
 */
package app.diagnostics;

import android.util.Log;

/**
 * The diagnostics log: one shared logger writing to the Android log.
 */
public class ApplicationLogger {
    private static final ApplicationLogger logger = new ApplicationLogger();

    public static ApplicationLogger getLogger() {
        return logger;
    }

    public void log(String message) {
        Log.d("Diagnostics", message);
    }

    public void debug(String message) {
        Log.d("Diagnostics", message);
    }

    public void warn(String message) {
        Log.w("Diagnostics", message);
    }
}
