/*
 * Stores the application context in AppContextHolder once, at process start.
 */
package startup

import android.content.Context
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.AppContextHolder

/**
 * App-wide start-up work, run from the Application's onCreate.
 */
class AppStartup {
    companion object {
        fun init(context: Context) {
            // applicationContext lives as long as the process, so an Activity passed in is not
            // kept by the holder.
            AppContextHolder.context = context.applicationContext
        }
    }
}
