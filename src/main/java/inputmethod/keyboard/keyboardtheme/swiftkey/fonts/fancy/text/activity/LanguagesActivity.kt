/*
 * Shows a selectable list of eleven app languages, sometimes with a native ad, and moves on once a
 * language has been chosen. onCreate decides whether to show the ad from the purchase flag, the
 * network state and EnvMyApplication.isFromMainActivity. It then builds LanguageItem rows from
 * parallel name, code and icon lists and preselects the row that matches the stored "app_lang"
 * code. The confirm button and the arrow share the same handler: apply the chosen locale, then go
 * home or let ExperimentNavigator's callback pick an ad or a next screen. showNativeAd alternates
 * between AdManager's primary and secondary ads using its slot counter.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.LanguageAdapter
import app.ads.AdManager
import app.models.LanguageItem
import app.navigation.OnboardingActivity
import app.navigation.EventLogger
import app.navigation.ExperimentNavigator
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.utils.AppUtils
import com.google.android.gms.ads.nativead.NativeAdView
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication

class LanguagesActivity : OnboardingActivity() {
    /**
     * Filled from the "path" extra. "main" sends a confirmation straight to EnvActivityHome; any
     * other value, including the text "null" when the extra is missing, goes through
     * ExperimentNavigator.
     */
    private var sourcePath: String = ""
    private var adContainer: FrameLayout? = null
    /**
     * Holds the fallback selection for each row, indexed like languages, flags and icons, so it
     * must keep one entry per language. Every entry is false unless the stored code points to
     * English.
     */
    private var checkedStates = arrayListOf(false, false, false, false, false, false, false, false, false,false,false)

    override fun attachBaseContext(newBase: Context?) {
        // Runs before onCreate, so whatever applySavedLanguage sets up is already in place when
        // the layout is inflated.
        super.attachBaseContext(newBase)
        AppUtils.applySavedLanguage(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityLanguages)
        AppUtils.logEventOnce(this, "Language_Screen")

        // A missing extra gives null, and Kotlin's toString on a nullable value turns that into
        // the string "null", so sourcePath is never null.
        sourcePath = (intent.getStringExtra("path") as String?).toString()
        adContainer = findViewById(ViewIds.adContainer)

        // An ad is shown only when the user has not purchased and a network is available; every
        // other case hides the container.
        val purchase = AppUtils.getPreference(this, "purchase", false) as Boolean
        if (!purchase) {
            if (AppUtils.isNetworkAvailable(this)) {
                // When coming from the main activity, a fresh native ad is loaded and shown from
                // the load callback. Otherwise showNativeAd uses whatever AdManager already holds,
                // and the container keeps its layout visibility.
                if (EnvMyApplication.isFromMainActivity) {
                    adContainer?.visibility = View.VISIBLE
                    AdManager.loadNativeAd(this) {
                        showNativeAd()
                    }
                } else {
                    showNativeAd()
                }
            } else {
                adContainer?.visibility = View.GONE
            }
        } else {
            adContainer?.visibility = View.GONE
        }

        val list = ArrayList<LanguageItem>()
        val recyclerView = findViewById<RecyclerView>(ViewIds.languageRecyclerView)

        // languages, flags, icons and checkedStates are read by the same index in the loop below,
        // so entry i in each must describe the same language. flags, icons and checkedStates need
        // at least as many entries as languages, or the loop throws IndexOutOfBoundsException.
        val languages = arrayListOf(
            "English","French", "Spanish","German",
            "Japanese","Russian","Portuguese",  "Hungarian", "Turkish","Italian","Korean",
        )

        val flags = arrayListOf(
            "en","fr", "es", "de", "ja", "ru","pt", "hu", "tr","it","ko",
        )

        val icons = arrayListOf(
            DrawableIds.flagEnglish,
            DrawableIds.flagFrench,
            DrawableIds.flagSpanish,
            DrawableIds.flagGerman,
            DrawableIds.flagJapanese,
            DrawableIds.flagRussian,
            DrawableIds.flagPortuguese,
            DrawableIds.flagHungarian,
            DrawableIds.flagTurkish,
            DrawableIds.flagItalian,
            DrawableIds.flagKorean,
        )
        val pref = getSharedPreferences("settings", Context.MODE_PRIVATE)
        // Falls back to "en" when nothing has been stored, so a fresh install starts with English
        // checked.
        val langpre = pref.getString("app_lang", "en")
        Log.d("languagelanguage"," : $langpre")
        if (langpre != null) {
            // A code such as "en-US" matches no entry in flags exactly, so this prefix test is
            // what checks row 0. An empty stored code also lands on English.
            if (langpre.startsWith("en") || langpre.isEmpty()) {
                checkedStates = arrayListOf(true, false, false, false, false, false, false, false, false, false,false)
            }
        }

        for ((index, language) in languages.withIndex()) {

            // An exact code match wins; otherwise the row takes its checkedStates value. For
            // example, a stored "fr" selects only row 1, while an unknown code such as "zh" leaves
            // every row unchecked.
            val languageItem =  if (langpre == flags[index]) {
                LanguageItem(index = index, name = language, flagRes = icons[index], isSelected = true, langCode = flags[index])
            } else {
                LanguageItem(index = index, name = language, flagRes = icons[index], isSelected = checkedStates[index], langCode = flags[index])
            }
            list.add(languageItem)
        }
        recyclerView.adapter = LanguageAdapter(this, list)

        val arrow = findViewById<ImageView>(ViewIds.arrowButton)
        val confirmButton = findViewById<ConstraintLayout>(ViewIds.confirmButton)

        // This listener is identical to the arrow listener below, so a change to either must be
        // repeated in the other.
        confirmButton.setOnClickListener {
            // While selectedLanguage on EnvMyApplication is empty, only a toast is shown and no
            // navigation starts.
            if (EnvMyApplication.selectedLanguage=="") {
                Toast.makeText(this, "Please select desired language", Toast.LENGTH_SHORT).show()
            } else {
                // The first-install key is written false here, and WelcomeScreenActivity reads
                // that same key into its firstLaunch field.
                AppUtils.savePreference(this,AppUtils.getFirstInstallKey(), false)
                // On the "main" path the locale is applied and this screen is replaced by
                // EnvActivityHome, with no ad involved.
                if (sourcePath == "main") {
                    AppUtils.setAppLocale(this, EnvMyApplication.selectedLanguage)
                    AppUtils.applySavedLanguage(this)
                    startActivity(Intent(this,EnvActivityHome::class.java))
                    finish()
                }else{

                    // Read before setAppLocale runs, so isSameLanguage compares the new choice
                    // with the code stored before this confirmation.
                    val prefLangCode = pref.getString("app_lang", null)
                    AppUtils.setAppLocale(this, EnvMyApplication.selectedLanguage)
                    AppUtils.applySavedLanguage(this)
                    val networkAvailable = AppUtils.isNetworkAvailable(this)
                    val purchaseStatus = AppUtils.getPreference(this, "purchase", false) as Boolean
                    // True only when the choice equals that earlier code and the screen was opened
                    // from the main activity.
                    val isSameLanguage = prefLangCode == EnvMyApplication.selectedLanguage && EnvMyApplication.isFromMainActivity
                    // The callback receives whether an ad may be shown and the class
                    // ExperimentNavigator chose. Its first step drops every pending message on the
                    // main handler, so any delayed runnable still queued there cannot run after
                    // this point.
                    ExperimentNavigator.navigateFromLanguageToOnwards(
                        this@LanguagesActivity,
                        networkAvailable,
                        purchaseStatus,
                        isSameLanguage,
                        true,
                        InAppScreen::class.java,
                        WelcomeScreenActivity::class.java
                    ) { showAd, navigationClass ->
                        ExperimentNavigator.getMainHandler().removeCallbacksAndMessages(null)
                        if (EnvMyApplication.isFromMainActivity) {
                            startActivity(Intent(this@LanguagesActivity, EnvActivityHome::class.java))
                            finish()
                        } else {
                            // When a first ad is preloaded and allowed, the destination is
                            // recomputed from the current network and purchase state and stored
                            // with setConfiguredActivityClass. This branch starts no activity
                            // itself; it only shows the ad.
                            if (EnvSplashactivity.firstAd != null && showAd) {
                                val selectedClass = ExperimentNavigator.selectInAppOrWelcomeClass(
                                    AppUtils.isNetworkAvailable(this@LanguagesActivity),
                                    AppUtils.getPreference(this@LanguagesActivity, "purchase", false) as Boolean,
                                    InAppScreen::class.java,
                                    WelcomeScreenActivity::class.java
                                )
                                // The "In_App_screen_First" event is logged only when the
                                // recomputed destination is InAppScreen.
                                if (selectedClass == InAppScreen::class.java) {
                                    EventLogger.logEventOnce(this@LanguagesActivity,"In_App_screen_First(1st_Open)")
                                }
                                ExperimentNavigator.setConfiguredActivityClass(selectedClass)
                                EnvSplashactivity.firstAd?.show(this@LanguagesActivity)
                            } else {
                                // Without an ad, the navigator's own choice is recorded and then
                                // started directly.
                                ExperimentNavigator.setConfiguredActivityClass(navigationClass)
                                startActivity(Intent(this@LanguagesActivity, navigationClass))
                            }
                        }
                    }
                }
            }

        }

        // Same flow as the confirm button: an empty selection shows a toast, otherwise the locale
        // is applied and navigation follows.
        arrow.setOnClickListener {
            if (EnvMyApplication.selectedLanguage=="") {
                Toast.makeText(this, "Please select desired language", Toast.LENGTH_SHORT).show()
            }else {
                AppUtils.savePreference(this,AppUtils.getFirstInstallKey(), false)
                if (sourcePath == "main") {
                    AppUtils.setAppLocale(this, EnvMyApplication.selectedLanguage)
                    AppUtils.applySavedLanguage(this)
                    startActivity(Intent(this,EnvActivityHome::class.java))
                    finish()
                }else {

                    val prefLangCode = pref.getString("app_lang", null)
                    AppUtils.setAppLocale(this, EnvMyApplication.selectedLanguage)
                    AppUtils.applySavedLanguage(this)
                    val networkAvailable = AppUtils.isNetworkAvailable(this)
                    val purchaseStatus = AppUtils.getPreference(this, "purchase", false) as Boolean
                    val isSameLanguage = prefLangCode == EnvMyApplication.selectedLanguage && EnvMyApplication.isFromMainActivity
                    ExperimentNavigator.navigateFromLanguageToOnwards(
                        this@LanguagesActivity,
                        networkAvailable,
                        purchaseStatus,
                        isSameLanguage,
                        true,
                        InAppScreen::class.java,
                        WelcomeScreenActivity::class.java
                    ) { showAd, navigationClass ->
                        ExperimentNavigator.getMainHandler().removeCallbacksAndMessages(null)
                        if (EnvMyApplication.isFromMainActivity) {
                            startActivity(Intent(this@LanguagesActivity, EnvActivityHome::class.java))
                            finish()
                        } else {
                            if (EnvSplashactivity.firstAd != null && showAd) {
                                val selectedClass = ExperimentNavigator.selectInAppOrWelcomeClass(
                                    AppUtils.isNetworkAvailable(this@LanguagesActivity),
                                    AppUtils.getPreference(this@LanguagesActivity, "purchase", false) as Boolean,
                                    InAppScreen::class.java,
                                    WelcomeScreenActivity::class.java
                                )
                                if (selectedClass == InAppScreen::class.java) {
                                    EventLogger.logEventOnce(this@LanguagesActivity,"In_App_screen_First(1st_Open)")
                                }
                                ExperimentNavigator.setConfiguredActivityClass(selectedClass)
                                EnvSplashactivity.firstAd?.show(this@LanguagesActivity)
                            } else {
                                ExperimentNavigator.setConfiguredActivityClass(navigationClass)
                                startActivity(Intent(this@LanguagesActivity, navigationClass))
                            }
                        }
                    }
                }
            }
        }

    }


    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Each call alternates ads. Slot 1 shows the primary ad and moves the slot to 2; any other
     * slot shows the secondary ad and moves it back to 1. If the chosen ad is null, nothing is
     * shown and the slot stays put, so the next call retries the same ad. For example, slot 1 with
     * a loaded primary ad shows it and sets 2; the next call shows the secondary ad if loaded and
     * sets 1.
     */
    private fun showNativeAd() {
        if (AdManager.getAdSlot() == 1) {
            if (AdManager.getPrimaryAd() != null) {
                // Inflated without a parent, so the root's layout_ attributes are dropped and the
                // FrameLayout gives the view its default layout parameters.
                val adView = layoutInflater.inflate(LayoutIds.nativeAdView, null) as NativeAdView
                AdManager.populateNativeAd(AdManager.getPrimaryAd()!!, adView)

                // Clearing the container first keeps repeated calls from stacking several ad views
                // inside it.
                adContainer?.removeAllViews()
                adContainer?.addView(adView)
                AdManager.setAdSlot(2) // Set the next slot to 2
            } else {
                Log.d("wsxzaqedc", "nativeAd1 is null 1209")
            }
        } else {
            // Load Ad 2 (Slot 2)
            if (AdManager.getSecondaryAd() != null) {
                val adView = layoutInflater.inflate(LayoutIds.nativeAdView, null) as NativeAdView
                AdManager.populateNativeAd(AdManager.getSecondaryAd()!!, adView)

                adContainer?.removeAllViews()
                adContainer?.addView(adView)
                AdManager.setAdSlot(1) // Set the next slot back to 1
            } else {
                Log.d("wsxzaqedc", "nativeAd2 is null 1228")
            }
        }
    }

}
