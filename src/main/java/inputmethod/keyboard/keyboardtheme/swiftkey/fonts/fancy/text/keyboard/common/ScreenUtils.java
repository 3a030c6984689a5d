/*
 * Looks up the platform status bar height in pixels through a Context's resources.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.content.Context;

/**
 * Screen measurements that dialogs size themselves by.
 */
public class ScreenUtils {
    /** The status bar height in pixels, or 0 where the platform gives none. */
    public static int getStatusBarHeight(Context context) {
        // The dimension is found by name at run time; getIdentifier gives 0 when no such resource
        // exists, and the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
