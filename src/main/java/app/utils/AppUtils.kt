/*
 * Static helpers for file output, one-time analytics events, preferences, locale and connectivity.
 * Three SharedPreferences files are in play. "prefs" holds the values written by savePreference
 * and read by getPreference. "settings" holds the app_lang code that setAppLocale writes and that
 * getLocalizedString and applySavedLanguage read. "PREFERENCE" holds the per-screen flags of
 * logEventOnce. The language helpers depend on sharing the app_lang key for a saved choice to take
 * effect.
 */
package app.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Environment
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

object AppUtils {
    /**
     * Only read through getFirstInstallKey.
     */
    private var firstInstallKey = "first_install"
    /**
     * Appends text as UTF-8 to fileName in the app's external Documents directory and creates the
     * file if it is absent. Write and close failures are each printed and swallowed, and the outer
     * catch covers the stream failing to open, so callers never see an IOException. Example: two
     * calls with "a" and then "b" leave "ab" in the file.
     */
    @JvmStatic
    fun writeTextToDocuments(context: Context, text: String, fileName: String) {
        try {
            val documentsDirectory = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
            val noteFile = File(documentsDirectory, fileName)


            // The true argument opens the file in append mode; without it, each call would
            // overwrite the file.
            val os = FileOutputStream(noteFile, true)
            try {
                os.write(text.toByteArray(Charsets.UTF_8))
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // Close runs in finally so the stream is released even when write throws.
                try {
                    os.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Logs "<screenName>_OnCreate" once per install. The flag stored under key screenName defaults
     * to true and is cleared before logging, so a failed log is never retried. For example, "home" logs
     * "home_OnCreate" only on the first call.
     */
    @JvmStatic
    public fun logEventOnce(activity: Activity, screenName: String) {
        val prefs = activity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
        if (prefs.getBoolean(screenName, true)) { // if true then first time
            // The flag is stored with apply, which writes to disk later, but the in-memory value
            // changes at once, so a second call right after still sees false.
            prefs.edit().putBoolean(screenName, false).apply() // note it down

            val eventBundle = Bundle()
            // The bundle carries one parameter whose key and value are both the event name.
            eventBundle.putString(
                "${screenName}_OnCreate",
                "${screenName}_OnCreate"
            )
            FirebaseAnalytics.getInstance(activity)
                .logEvent("${screenName}_OnCreate", eventBundle)

            Log.d("112233", "event")
        }
    }

    @JvmStatic
    public fun getFirstInstallKey(): String {
        return firstInstallKey
    }

    /**
     * Returns the string for resourceId in the saved app_lang language, defaulting to "en",
     * without changing the app's current configuration. It copies the configuration, sets the
     * locale on the copy and reads from a context built from that copy. Example: with app_lang
     * "fr", the French resource is returned, or the default one if no French version exists.
     */
    @JvmStatic
    public fun getLocalizedString(context: Context, resourceId: Int): String {
        val config = context.getResources().getConfiguration()
        val currentLanguage: Configuration = Configuration(config)
        // Retrieve the saved language preference from SharedPreferences
        var sharedPrefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        var lang = sharedPrefs.getString("app_lang", "en") // "en" is the default value
        Log.e("textlog", "getLocaleSpecificString: " + lang)
        currentLanguage.setLocale(Locale(lang))
        val localizedContext = context.createConfigurationContext(currentLanguage)
        return localizedContext.resources.getString(resourceId)
    }

    /**
     * Reads name from "prefs" with the getter that matches defaultValue's runtime type. Any other
     * type returns null. If the stored value has a different type than the default, the getter
     * throws ClassCastException.
     */
    @JvmStatic
    public fun getPreference(ctx: Context, name: String, defaultValue: Any): Any? {
        val prefs = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        if (defaultValue is Boolean) {
            return prefs.getBoolean(name, defaultValue)
        } else if (defaultValue is Int) {
            return prefs.getInt(name, defaultValue)
        } else if (defaultValue is Long) {
            return prefs.getLong(name, defaultValue)
        } else if (defaultValue is String) {
            return prefs.getString(name, defaultValue)
        }
        return null
    }

    /**
     * Returns true only when an active network exists and is connected or connecting. When there
     * is no active network, the result is false.
     */
    @JvmStatic
    public fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    /**
     * Re-applies the language stored under app_lang through setAppLocale, which writes the same
     * code back to "settings".
     */
    @JvmStatic
    public fun applySavedLanguage(context: Context) {
        // Retrieve the saved language preference from SharedPreferences
        var sharedPrefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        var languageCode = sharedPrefs.getString("app_lang", "")
        Log.d("lalalalalala", "$languageCode")
        if (languageCode != null) {
            setAppLocale(context, languageCode)
        } else {
            setAppLocale(context, "en")
        }
    }

    /**
     * Boolean, Int, Long and String are written. Values of other types are dropped, yet apply still
     * runs.
     */
    @JvmStatic
    public fun savePreference(ctx: Context, name: String, value: Any) {
        val prefs = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        if (value is Boolean) {
            editor.putBoolean(name, value)
        } else if (value is Int) {
            editor.putInt(name, value)
        } else if (value is Long) {
            editor.putLong(name, value)
        } else if (value is String) {
            editor.putString(name, value)
        }
        editor.apply()
    }

    /**
     * Sets the JVM default locale and updates the context's resources with a fresh Configuration
     * that holds only the locale. It then saves the code under app_lang in "settings" so
     * getLocalizedString and applySavedLanguage pick it up.
     */
    @JvmStatic
    public fun setAppLocale(activity: Context, language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        activity.resources.updateConfiguration(config, activity.resources.displayMetrics)

        // Save the language preference to SharedPreferences
        val sharedPrefs = activity.getSharedPreferences("settings", Context.MODE_PRIVATE)
        val editor = sharedPrefs.edit()
        editor.putString("app_lang", language)
        editor.apply()
    }
}
