/*
 * Runs the app's splash screen: it starts billing, shows the stored subscription status, gets ad
 * consent on first install, asks ExperimentNavigator which screen comes next, and loads an
 * interstitial before going there. Control passes from onCreate through
 * navigateFromSplashToOnwards to loadAndShowFirstAd or loadAndShowSecondAd. Their load callback
 * calls navigateToNextScreen at once, or later from onResume through navigateOnResume. The loaded
 * ad waits in the companion's firstAd or secondAd until navigateToNextScreen shows it; dismissing
 * it or failing to show it clears the field and runs navigateToNextScreen again, which then starts
 * the configured activity. Meanwhile checkPurchaseHistory queries Play Billing and rewrites the
 * "purchase" preference that the ad and navigation decisions read.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import app.ads.AdManager
import app.consent.ConsentCallback
import app.consent.ConsentManager
import app.consent.ConsentStatus
import app.navigation.OnboardingActivity
import app.navigation.EventLogger
import app.navigation.ExperimentNavigator
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.resources2.ViewIds
import app.shared.AppFlags
import app.utils.AppUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication

import java.util.ArrayList
import java.util.Locale


/**
 * Receives billing updates in onPurchasesUpdated once checkPurchaseHistory has registered it with
 * the application through addBillingListener.
 */
class EnvSplashactivity : OnboardingActivity(), PurchasesUpdatedListener {
    /**
     * Log tag used by every consent callback in onCreate; other classes can read it but only this
     * class can change it.
     */
    var consentTag = "consentTAG"
        private set
    /**
     * Holds the purchase status label; it stays null if the layout has no view with that id, which
     * is why each write checks it first.
     */
    private var statusView: TextView? = null

    /**
     * Written by onSkuDetailsResponse and read in checkPurchaseHistory to compute when a
     * subscription's trial ends.
     */
    var freeTrialPeriod = ""
        private set

    /**
     * These fields are static, so they are shared by every instance and outlive the activity;
     * navigateToNextScreen treats a non-null value as an ad still waiting to be shown.
     */
    companion object {
        var firstAd: InterstitialAd? = null
        var secondAd: InterstitialAd? = null
    }

    private var interstitialLoadKey = "new_interstitial_load"

    // Set when an ad finishes loading while this screen is not resumed; onResume then navigates.
    private var navigateOnResume = false


    /**
     * Runs the SKU query on the application's billing client and sends the answer to
     * onSkuDetailsResponse; if that client is null, nothing is queried and freeTrialPeriod keeps
     * its current value.
     */
    private fun fetchSkuDetails(builder: SkuDetailsParams.Builder) {
        val billingClient = (applicationContext as EnvMyApplication).billingClient
        billingClient?.querySkuDetailsAsync(
            builder.build()
        ) { billingResult, skuDetailsList ->
            onSkuDetailsResponse(billingResult, skuDetailsList)
        }
    }

    private fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: MutableList<SkuDetails>?
    ) {
        // Response code 0 is the Play Billing OK code; on any other code, or a null list,
        // freeTrialPeriod is left unchanged.
        if (
            billingResult.responseCode == 0 && skuDetailsList != null
        ) {
            // Each entry overwrites freeTrialPeriod, so the last SKU in the list wins;
            // checkPurchaseHistory asks for a single SKU.
            for (skuDetails in skuDetailsList) {
                val productId = skuDetails.sku
                val price = skuDetails.price
                freeTrialPeriod = skuDetails.freeTrialPeriod
            }

        }
    }


    /**
     * Has two roles: when no ad is held it leaves the splash for the configured screen, and when
     * an ad is held it asks the navigator whether to show it, then routes on from there.
     */
    private fun navigateToNextScreen() {
        getSharedPreferences("PREFERENCE", MODE_PRIVATE)
        // Both fields are null before any ad has loaded and again after a shown ad's callback
        // clears its field, so this branch is the exit from the splash.
        if (secondAd == null && firstAd == null) {
            // The !! throws if no class has been configured; the navigator callbacks in onCreate
            // and loadAdsAndNavigate set it before an ad is loaded.
            val nextActivityClass = ExperimentNavigator.getConfiguredActivityClass()!!

            // Each first-open event is logged through logEventOnce, and only for the in-app or
            // language screen.
            if (nextActivityClass == InAppScreen::class.java) {
                EventLogger.logEventOnce(this, "In_App_screen_First(1st_Open)")
            } else if (nextActivityClass == LanguagesActivity::class.java) {
                EventLogger.logEventOnce(this, "Language_screen(1st_Open)")
            }

            startActivity(Intent(this, nextActivityClass))
            // Finishing removes the splash from the back stack, so pressing back on the next
            // screen does not return here.
            finish()
        } else {
            // The flags are read again here because checkPurchaseHistory may have rewritten the
            // purchase preference since onCreate.
            val isFirstInstall = AppUtils.getPreference(this, AppUtils.getFirstInstallKey(), true) as Boolean
            val isOnline = AppUtils.isNetworkAvailable(this)
            val userPurchased = AppUtils.getPreference(this, "purchase", false) as Boolean
            // The navigator reports whether to show the ad and which screen follows it; all
            // routing below happens in its callback.
            ExperimentNavigator.resolveInterAdTarget(
                isFirstInstall,
                isOnline,
                userPurchased,
                true,
                InAppScreen::class.java,
                LanguagesActivity::class.java,
                WelcomeScreenActivity::class.java
            ) { isSuccess, classAfterAdFromSplash ->
                Log.i("ExperimentTools", "classAfterAdFromSplash => : showAd = $isSuccess")
                val isFirstInstall = AppUtils.getPreference(this, AppUtils.getFirstInstallKey(), true) as Boolean
                if (!isFirstInstall) {
                    // For returning users each pass adds one to the navigator's in-app shown
                    // counter and logs the in-app first-open event.
                    ExperimentNavigator.setInAppShownTime(ExperimentNavigator.getInAppShownTime() + 1)
                    EventLogger.logEventOnce(this, "In_App_screen_First(1st_Open)")
                } else if (classAfterAdFromSplash == LanguagesActivity::class.java) {
                    EventLogger.logEventOnce(this, "Language_screen(1st_Open)")
                }
                if (isSuccess) {
                    // Stores the target so that when the ad's dismiss or failure callback clears
                    // its field and calls back in, the first branch starts this class.
                    ExperimentNavigator.setConfiguredActivityClass(classAfterAdFromSplash)
                    // When both ads are held, secondAd is shown and firstAd stays in its field.
                    if (secondAd != null) {
                        secondAd?.show(this)
                    } else if (firstAd != null) {
                        firstAd?.show(this)
                    } else {
                        // If both fields were cleared after the earlier check, there is no ad to
                        // show, so the target is started directly.
                        startActivity(Intent(this, classAfterAdFromSplash))
                        finish()
                    }
                } else {
                    startActivity(Intent(this, classAfterAdFromSplash))
                    finish()
                }
            }
        }
    }

    /**
     * First-install path, run once consent allows ads: it preloads a native ad, asks the navigator
     * for the route, and loads the matching interstitial.
     */
    private fun loadAdsAndNavigate() {
        AppUtils.logEventOnce(this, "Splash_Screen_1st_case")
        AdManager.loadNativeAd(this)

        val isFirstInstall = AppUtils.getPreference(this, AppUtils.getFirstInstallKey(), true) as Boolean
        val isOnline = AppUtils.isNetworkAvailable(this)
        val userPurchased = AppUtils.getPreference(this, "purchase", false) as Boolean

        ExperimentNavigator.navigateFromSplashToOnwards(
            this,
            isFirstInstall,
            isOnline,
            userPurchased,
            true,
            InAppScreen::class.java,
            LanguagesActivity::class.java,
            WelcomeScreenActivity::class.java,
            true
        ) { showAd, classs ->

            Log.i("ExperimentTools", "navigateFromSplashToOnwards => callback showAd: $showAd classs: ${classs?.simpleName}")

            // set configuredActivityClass so existing post-ad logic uses it
            ExperimentNavigator.setConfiguredActivityClass(classs)

            // The flag is read inside the callback, so it reflects the preference at the time the
            // navigator answers, not when this method started.
            val isFirstInstallPref = AppUtils.getPreference(this, AppUtils.getFirstInstallKey(), true) as Boolean
            if (isFirstInstallPref) {
                loadAndShowFirstAd(this, "")
            } else {
                loadAndShowSecondAd(this, "")
            }
        }
        // Written on every call here, without waiting for the navigator callback.
        AppUtils.savePreference(this, "showPrivacy", false)
    }

    /**
     * Applies the saved language as soon as the base context exists, so resources resolved from
     * then on use that locale.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        AppUtils.applySavedLanguage(this)
    }


    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Only code 7 changes any state here, by marking the user as purchased; every other
        // result, including 0, is ignored.
        if (billingResult.responseCode == 0) {
        } else if (billingResult.responseCode == 7) {
            // 7: the item is already owned
            AppUtils.savePreference(this, "purchase", true)
        } else if (billingResult.responseCode == 3) {
        } else if (billingResult.responseCode == 6) {
        } else if (billingResult.responseCode == -1) {
        } else if (billingResult.responseCode == -3) {
        } else if (billingResult.responseCode != 2) {
        }
    }

    /**
     * The order matters: billing starts before checkPurchaseHistory uses the client, and the
     * layout is set before findViewById looks up the status label.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (applicationContext as EnvMyApplication).initBilling()
        setContentView(LayoutIds.splashActivity)

        // Hides the status bar for the splash window.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Applied again after setContentView, in addition to the call in attachBaseContext.
        AppUtils.applySavedLanguage(this)


        statusView = findViewById(ViewIds.statusText)

        //handle subscription status
        if (AppUtils.getPreference(
                this@EnvSplashactivity,
                "purchase",
                false
            ) as Boolean == false
        ) {
            // The label shows the state the preference held at startup; checkPurchaseHistory may
            // change the preference later without updating this text.
            if (statusView != null) statusView!!.text = getString(StringIds.notPurchasedStatus)
        } else {
            if (statusView != null) statusView!!.text = getString(StringIds.purchasedStatus)
        }

        // The default is true, so a device with no stored value follows the first-install path.
        val isFirstInstall =
            AppUtils.getPreference(this, AppUtils.getFirstInstallKey(), true) as Boolean?

        if (isFirstInstall!!) {
            val consent = ConsentManager(this)
            // If consent already allows ad requests, the form is skipped and the flow continues at
            // once.
            if (consent.canRequestAds()) {
                loadAdsAndNavigate()
            } else {
                // Four callbacks continue with loadAdsAndNavigate: form dismissed, initialization
                // error, form show failure and form load failure; the rest only log, so the splash
                // stays until one of those four runs.
                consent.initialize("YOUR_CONSENT_APP_ID", object : ConsentCallback {
                    override fun onInitializationSuccess() {
                        Log.e(consentTag, "onInitializationSuccess:")
                    }

                    override fun onConsentFormDismissed() {
                        Log.e(consentTag, "onConsentFormDismissed:")
                        loadAdsAndNavigate()
                    }

                    override fun onInitializationError(error: String) {
                        Log.e(consentTag, "onInitializationError: $error")
                        loadAdsAndNavigate()
                    }

                    override fun onReadyForInitialization() {
                        Log.d(consentTag, "onReadyForInitialization, canRequestAds: ${consent.canRequestAds()}")
                    }

                    override fun onConsentFormAvailability(canRequestAds: Boolean) {
                        logConsentFormAvailability(canRequestAds)
                    }

                    override fun onRequestShowConsentForm() {
                        Log.e(consentTag, "onRequestShowConsentForm:")
                    }

                    override fun onConsentFormShowFailure(error: String) {
                        Log.e(consentTag, "onConsentFormShowFailure:")
                        loadAdsAndNavigate()
                    }

                    override fun onConsentFormLoadFailure(error: String) {
                        Log.e(consentTag, "onConsentFormLoadFailure:")
                        loadAdsAndNavigate()
                    }

                    override fun onConsentFormLoadSuccess() {
                        Log.e(consentTag, "onConsentFormLoadSuccess:")
                    }

                    override fun onConsentStatus(status: ConsentStatus) {
                        Log.d(consentTag, "onConsentStatus: $status, canRequestAds: ${consent.canRequestAds()}")
                    }

                    fun logConsentFormAvailability(canRequestAds: Boolean) {
                        Log.e(consentTag, "onConsentFormAvailability:")
                    }
                })
            }
        } else {
            // Returning users skip both the consent flow and AdManager.loadNativeAd.
            AppUtils.logEventOnce(this, "Splash_Screen_2nd_case")

            // Returning-user path, the same as loadAdsAndNavigate but without the native ad
            // preload and without writing the showPrivacy preference.
            val isFirstInstall = AppUtils.getPreference(this, AppUtils.getFirstInstallKey(), true) as Boolean
            val isOnline = AppUtils.isNetworkAvailable(this)
            val userPurchased = AppUtils.getPreference(this, "purchase", false) as Boolean

            ExperimentNavigator.navigateFromSplashToOnwards(
                this,
                isFirstInstall,
                isOnline,
                userPurchased,
                true,
                InAppScreen::class.java,
                LanguagesActivity::class.java,
                WelcomeScreenActivity::class.java,
                true
            ) { showAd, classs ->

                Log.i("ExperimentTools", "navigateFromSplashToOnwards => callback showAd: $showAd classs: ${classs?.simpleName}")

                ExperimentNavigator.setConfiguredActivityClass(classs)

                val isFirstInstall = AppUtils.getPreference(this, AppUtils.getFirstInstallKey(), true) as Boolean
                // This branch is reached with the flag false, so unless the preference changes in
                // the meantime, the second ad is loaded.
                if (isFirstInstall) {
                    loadAndShowFirstAd(this, "")
                } else {
                    loadAndShowSecondAd(this, "")
                }
            }
        }

        // Runs on both paths, whatever the consent outcome, so the purchase preference is
        // refreshed on every splash start.
        checkPurchaseHistory()
        // Resets the shared session flags and counters each time the splash is created.
        AppFlags.setUserInSplashIntro(true)
        AppFlags.reviewCount = 0
        AppFlags.sessionCounter = 0
    }

    /**
     * Loads the interstitial with the default ad id whether or not the user has purchased; the !!
     * throws if context is null. Only a successful load is handled here.
     */
    fun loadAndShowFirstAd(context: Context?, time: String?) {
        InterstitialAd.load(context!!, EnvMyApplication.interstitialAdIdDefault, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                onInterstitialLoaded(ad as InterstitialAd)
            }

            fun onInterstitialLoaded(ad: InterstitialAd) {
                // Callback for interstitial ad loaded
                ExperimentNavigator.getMainHandler().removeCallbacksAndMessages(null)
                firstAd = ad as InterstitialAd
                if (firstAd != null) {
                    (firstAd as InterstitialAd?)!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            super.onAdClicked()
                        }

                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            // The field is cleared before navigating, so navigateToNextScreen
                            // takes its no-ad branch and leaves for the configured screen.
                            firstAd = null
                            // Ad is dismiss
                            val currentTimeMillis = System.currentTimeMillis()
                            // Saves the dismissal time in epoch milliseconds under stored_time.
                            AppUtils.savePreference(
                                this@EnvSplashactivity,
                                "stored_time",
                                currentTimeMillis
                            )

                            navigateToNextScreen()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            // A show failure clears the field and moves on just as a dismissal
                            // does, but stored_time is not updated.
                            firstAd = null
                            navigateToNextScreen()
                            // Ad failed to display
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                        }
                    })
                }
                // Navigation from here needs the activity to be at least RESUMED. If the load
                // finishes while the activity is paused or stopped, onResume navigates.
                if (this@EnvSplashactivity.lifecycle.currentState
                        .isAtLeast(Lifecycle.State.RESUMED)
                ) {
                    navigateToNextScreen()
                } else {
                    navigateOnResume = true
                }
            }
        })
    }

    /**
     * Loads the splash-id interstitial only when the purchase preference is false; purchasers go
     * straight to navigateToNextScreen.
     */
    fun loadAndShowSecondAd(context: Context?, time: String?) {
        val isPurchased = AppUtils.getPreference(this, "purchase", false) as Boolean
        if (!isPurchased) {
            InterstitialAd.load(context!!, EnvMyApplication.interstitialAdIdSplash, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    onInterstitialLoaded(ad as InterstitialAd)
                }

                fun onInterstitialLoaded(ad: InterstitialAd) {
                    // Callback for interstitial ad loaded
                    ExperimentNavigator.getMainHandler().removeCallbacksAndMessages(null)
                    secondAd = ad as InterstitialAd
                    if (secondAd != null) {
                        (secondAd as InterstitialAd?)!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                            override fun onAdClicked() {
                                super.onAdClicked()
                            }

                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                // Cleared before navigating so the next call finds no ad held
                                // here.
                                secondAd = null
                                // Ad is dismiss
                                val currentTimeMillis = System.currentTimeMillis()
                                AppUtils.savePreference(
                                    this@EnvSplashactivity,
                                    "stored_time",
                                    currentTimeMillis
                                )
                                navigateToNextScreen()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                super.onAdFailedToShowFullScreenContent(adError)
                                secondAd = null
                                navigateToNextScreen()
                                // Ad failed to display
                            }

                            override fun onAdImpression() {
                                super.onAdImpression()
                            }

                            override fun onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent()
                            }
                        })
                    }
                    // As with the first ad, navigation waits for onResume if the activity is not
                    // at least RESUMED when the load finishes.
                    if (this@EnvSplashactivity.lifecycle.currentState
                            .isAtLeast(Lifecycle.State.RESUMED)
                    ) {
                        navigateToNextScreen()
                    } else {
                        navigateOnResume = true
                    }
                }
            })
        } else {
            // With no ad loaded here, and firstAd also null, this goes straight to the configured
            // screen.
            navigateToNextScreen()
        }
    }


    override fun onResume() {
        super.onResume()
        // The flag is cleared before navigating, so a later resume does not navigate a second
        // time.
        if (navigateOnResume) {
            navigateOnResume = false
            navigateToNextScreen()
        }
    }

    override fun onBackPressed() {
        // Back navigation is disabled on the splash screen
    }


    /**
     * Connects the billing client, then asks for the subscription's SKU details and its current
     * purchases, and rewrites the purchase preference from the answer.
     */
    fun checkPurchaseHistory() {
        (applicationContext as EnvMyApplication).addBillingListener(this)

        val billingClient = (applicationContext as EnvMyApplication).billingClient
        // If the application has no billing client, nothing is queried and the stored preference
        // stays as it was.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Response code 0 is Play Billing's OK code; any failed setup leaves the
                // preference untouched.
                if (billingResult.responseCode == 0) {
                    val skuList = ArrayList<String>()
                    val inAppSubscriptionKey = EnvMyApplication.inAppSubscriptionKey
                    skuList.add(inAppSubscriptionKey)
                    val builder = SkuDetailsParams.newBuilder()
                    // The type "subs" limits the query to subscription products.
                    builder.setSkusList(skuList).setType("subs")
                    // This query runs in parallel with the purchase query below, so
                    // freeTrialPeriod may still hold its default when the purchase answer arrives.
                    fetchSkuDetails(builder)
                    Log.e("billingClient", "onBillingSetupFinished: ")
                    val client = (applicationContext as EnvMyApplication).billingClient
                    // An empty list marks the user as not purchased, appends a line to
                    // purchasefile.txt and logs the event.
                    client?.queryPurchasesAsync("subs") { _, list ->
                        if (list.size == 0) {
                            AppUtils.writeTextToDocuments(this@EnvSplashactivity, "size_0_splash_sublist.\n", "purchasefile.txt")
                            AppUtils.savePreference(this@EnvSplashactivity, "purchase", false)
                            AppUtils.logEventOnce(this@EnvSplashactivity, "size_0_splash_sublist")
                        } else {
                            for (purchase in list) {
                                val size = purchase.skus.size
                                for (i in 0 until size) {
                                    // Only purchases whose SKU matches the subscription key and
                                    // whose state is 1, PURCHASED in Play Billing, are examined;
                                    // purchases that do not match leave the preference unchanged.
                                    if (EnvMyApplication.inAppSubscriptionKey == purchase.skus[i] && purchase.purchaseState == 1) {
                                        // freeTrialPeriod is parsed as a whole number of days, and
                                        // any text that does not parse counts as zero. For
                                        // example, "7" adds 7 × 86,400,000 = 604,800,000 ms to
                                        // purchaseTime.
                                        val trialEndTime = purchase.purchaseTime +
                                                (freeTrialPeriod.toLongOrNull() ?: 0L).durationToMillis("days")
                                        if (System.currentTimeMillis() > trialEndTime && purchase.purchaseState == 2) {
                                            AppUtils.savePreference(this@EnvSplashactivity, "purchase", false)
                                            AppUtils.writeTextToDocuments(this@EnvSplashactivity, "trial_expired_splash.\n", "purchasefile.txt")
                                            AppUtils.logEventOnce(this@EnvSplashactivity, "trial_expired_splash")
                                        } else if (purchase.purchaseState == 1) {
                                            AppUtils.savePreference(this@EnvSplashactivity, "purchase", true)
                                            AppUtils.writeTextToDocuments(this@EnvSplashactivity, "purchased_splash.\n", "purchasefile.txt")
                                            AppUtils.logEventOnce(this@EnvSplashactivity, "purchased_splash")
                                        } else if (purchase.purchaseState == 0) {
                                            AppUtils.savePreference(this@EnvSplashactivity, "purchase", false)
                                            AppUtils.writeTextToDocuments(this@EnvSplashactivity, "purchased_unspecified_splash.\n", "purchasefile.txt")
                                            AppUtils.logEventOnce(this@EnvSplashactivity, "purchased_unspecified_splash")
                                        } else {
                                            AppUtils.writeTextToDocuments(this@EnvSplashactivity, "not_purchased_splash.\n", "purchasefile.txt")
                                            AppUtils.savePreference(this@EnvSplashactivity, "purchase", false)
                                            AppUtils.logEventOnce(this@EnvSplashactivity, "not_purchased_splash")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A disconnect is ignored and nothing is retried here; the next call to
            // checkPurchaseHistory starts a new connection.
            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Converts this count of the given unit to milliseconds, counting a month as 30 days and a
     * year as 365. For example, 2 with "weeks" gives 2 × 604,800,000 = 1,209,600,000 ms.
     */
    fun Long.durationToMillis(unit: String): Long {
        val milConst = 1000L
        val millisInSecond = milConst
        val millisInMinute = millisInSecond * 60
        val millisInHour = millisInMinute * 60
        val millisInDay = millisInHour * 24
        val millisInWeek = millisInDay * 7
        val millisInMonth = millisInDay * 30 // Approximate
        val millisInYear = millisInDay * 365 // Approximate

        // The unit is lowercased with Locale.ROOT, so "Days" matches as well; an unrecognised
        // unit, "hours" for example, returns 0.
        return when (unit.lowercase(Locale.ROOT)) {
            "days" -> this * millisInDay
            "weeks" -> this * millisInWeek
            "months" -> this * millisInMonth
            "years" -> this * millisInYear
            else -> 0L
        }
    }

}
