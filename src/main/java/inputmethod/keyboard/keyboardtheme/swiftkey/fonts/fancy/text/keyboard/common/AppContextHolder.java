/*
 * A single static, mutable Context slot; it is null until something assigns it.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.content.Context;

/**
 * The application context, set once at start-up (AppStartup.init).
 */
public class AppContextHolder {
    public static Context context;
}
