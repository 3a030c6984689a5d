/*
 * Sets up analytics, ads, billing and remote settings at process start and shows an app open ad
 * when the app returns to the foreground. onCreate sets shared static state, starts Mobile Ads on
 * a worker thread, and overwrites ad unit and feature fields once a Remote Config fetch succeeds.
 * initBilling, which onCreate does not call, registers the activity and process lifecycle hooks,
 * creates AppOpenAdManager and builds a BillingClient that forwards purchase updates to
 * billingListeners. onActivityStarted tracks the foreground activity, and the process ON_RESUME
 * event, delivered through EnvMyApplication_LifecycleAdapter, decides whether to show the ad over
 * it. AppOpenAdManager keeps one cached ad, reloads after each show or failure and treats an ad
 * older than four hours as stale.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.analytics.FirebaseAnalytics;


import app.ads.AdManager;
import app.keyboard.themes.KeyThemeFragment;
import app.navigation.ExperimentNavigator;
import app.navigation.PrefsProvider;
import app.resources2.LayoutIds;
import app.util.AppSettings;
import startup.AppStartup;
import app.utils.AppUtils;
import ads.interstitial.InterstitialAds;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityKeyboardSetup;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityPermission;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivitySettings;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvSplashactivity;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.InAppScreen;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.LanguagesActivity;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.WelcomeScreenActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EnvMyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Set in onCreate; getContext returns null before then.
     */
    private static Context appContext;
    private static EnvMyApplication instance;

    /**
     * Created in onCreate and exposed for other screens.
     */
    public static PrefsProvider appStorage;

    /**
     * Splash, DIY and main interstitial IDs come only from Remote Config; the default and backup
     * IDs are fixed in onCreate.
     */
    public static String interstitialAdIdSplash = "";
    public static String interstitialAdIdDiy = "";
    public static String interstitialAdIdMain = "";
    public static String interstitialAdIdDefault = "";
    public static String interstitialAdIdBackup = "";

    /**
     * Default set in onCreate, replaced by the remote value on a successful fetch.
     */
    public static String inAppSubscriptionKey = "";
    public static String nativeAdUnitId = "";
    // The app language picked on the language screen, and whether that screen (or the in-app
    // screen) was opened from the home screen rather than from onboarding.
    public static String selectedLanguage = "";
    public static boolean isFromMainActivity = false;

    public static String defaultLanguage = "en";
    public static Boolean isFeatureEnabled = false;

    public static Boolean showCrownBtnMainScreen = true;
    public static Boolean showDrawerRemoveAdBtn = true;

    /**
     * Overwritten by the remote key timeDiffFromRemote after a successful fetch; unchanged
     * otherwise.
     */
    public static Long timeDiffFromRemote = 15000L;

    /**
     * The field default 3 is replaced by 4 in onCreate.
     */
    public static int adFrequency = 3;
    /**
     * Set to 3 each time an app open ad is dismissed.
     */
    public static int adSkipCount = 0;
    /**
     * isInAppFlowActive and isAdBlocked, when true, stop onResume from showing the app open ad.
     */
    public static boolean isInAppFlowActive = false;
    public static boolean isAdBlocked = false;
    public static boolean isPremiumChecked = false;

    FirebaseRemoteConfig remoteConfig;


    public static EnvMyApplication getInstance() {
        return instance;
    }

    /**
     * Created in initBilling, the same call that registers the lifecycle callbacks which use it.
     */
    private AppOpenAdManager appOpenAdManager;
    /**
     * Last activity started while no app open ad was showing; the target for the ad in onResume.
     */
    private Activity currentActivity;
    private final List pendingCallbacks = new ArrayList<>();
    public boolean isFirstLaunch = false;
    private String appOpenAdUnitId = "";


    private static void onMobileAdsInitialized(InitializationStatus initializationStatus) {
    }


    private void initMobileAds() {
        // Called from a background thread in onCreate; the completion callback does nothing.
        MobileAds.initialize(this, initializationStatus -> onMobileAdsInitialized(initializationStatus));
    }


    String logTag = "ABC";


    public BillingClient billingClient = null;

    /**
     * Receives every purchase update from billingClient, in the order the listeners were added.
     */
    public final List billingListeners = new ArrayList<>();

    public static Context getContext() {
        return appContext;
    }

    public void addBillingListener(PurchasesUpdatedListener listener) {
        // Null listeners and ones already present by equals are skipped, so each is notified once
        // per update.
        if (listener != null && !billingListeners.contains(listener)) {
            billingListeners.add(listener);
        }
    }

    public void initBilling() {
        // Registering here rather than in onCreate means activity tracking and foreground ads
        // start only after this call.
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get()
                .getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();

        // Resets the indexplay preference to 0 on every call.
        AppUtils.savePreference(this, "indexplay", 0);

        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                            @Override
                            public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
                                // Forward purchase updates to every registered listener
                                for (PurchasesUpdatedListener listener : (List<PurchasesUpdatedListener>) billingListeners) {
                                    listener.onPurchasesUpdated(result, purchases);
                                }
                            }
                        }
                )
                .build();

    }

    public void showAppOpenAd(Activity activity) {

        // The completion callback is empty, so nothing runs after the ad closes beyond
        // AppOpenAdManager's own reset.
        appOpenAdManager.showAdIfAvailable(activity, new EnvMyApplication.OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.e("envlog", "application: " + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.e("envlog", "onActivityStarted" + activity);
        // Not updated while the ad shows, so the ad's own activity does not replace the screen the
        // ad covers.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("envlog", "application: ");

        appContext = getApplicationContext();
        FirebaseAnalytics.getInstance(this);
        MultiDex.install(this);

        AppStartup.Companion.init(this);


        instance = this;

        // Restores the theme changed flag from the isCheckkey preference, false when absent.
        KeyThemeFragment.hasChanged =
                getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE).getBoolean("isCheckkey", false);

        appStorage = new PrefsProvider(this);
        try {
            // Any exception here is swallowed so the rest of startup still runs.
            AdManager.checkAppEnabled(this);

        } catch (Exception e) {
        }

        // Mobile Ads initialisation runs off the main thread so it does not delay onCreate.
        new Thread(
                () -> {
                    EnvMyApplication.this.initMobileAds();
                }
        ).start();


        Log.e("envlog", "application end: ");


        // These IDs are not touched by the Remote Config handler below.
        interstitialAdIdDefault = "ca-app-pub-0000000000000000/0000000001";
        interstitialAdIdBackup = "ca-app-pub-0000000000000000/0000000002";


        appOpenAdUnitId = "ca-app-pub-0000000000000000/0000000003";
        nativeAdUnitId = "ca-app-pub-0000000000000000/0000000004";


        inAppSubscriptionKey = "weekly_sub";

        // Local defaults; the two Boolean flags are replaced once the remote fetch succeeds.
        adFrequency = 4;
        showDrawerRemoveAdBtn = true;
        showCrownBtnMainScreen = true;


        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Allows a fresh fetch at most every 60 seconds; fetchAndActivate below then applies the
        // fetched values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(60L).build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.fetchAndActivate().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<Boolean> task) {
                // On failure the defaults set above stay and experiment variables are not loaded.
                if (task.isSuccessful()) {

                    boolean updated = (Boolean) task.getResult();
                    ExperimentNavigator.loadExperimentVariables(remoteConfig);

                    interstitialAdIdSplash = remoteConfig.getString("interstitial_ad_id_splash_2nd_case");
                    interstitialAdIdDiy = remoteConfig.getString("interstitial_ad_id_DIY");
                    interstitialAdIdMain = remoteConfig.getString("interstitial_ad_id_main");
                    inAppSubscriptionKey = remoteConfig.getString("inAppSubscriptionKey");
                    showCrownBtnMainScreen = remoteConfig.getBoolean("showCrownBtnMainScreen");
                    showDrawerRemoveAdBtn = remoteConfig.getBoolean("showDrawerScreenRemoveAdbtn");
                    timeDiffFromRemote = remoteConfig.getLong("timeDiffFromRemote");

                }
            }
        });
    }

    // Shows the app open ad when the app comes to the foreground, except on excluded screens or for purchased users
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {

        Log.e("envlog", "onStart" + currentActivity);
        if (!(currentActivity instanceof EnvSplashactivity) && !(currentActivity instanceof InAppScreen) && !(currentActivity instanceof WelcomeScreenActivity) && !(currentActivity instanceof EnvActivityPermission) && !(currentActivity instanceof EnvActivityKeyboardSetup) && !(currentActivity instanceof AdActivity) && !(currentActivity instanceof EnvActivitySettings) && !(currentActivity instanceof LanguagesActivity)) {
            // Also skipped for users whose purchase preference is true.
            if (!isInAppFlowActive && !((Boolean) AppUtils.getPreference(this, "purchase", Boolean.FALSE)) && !isAdBlocked) {
                showAppOpenAd(currentActivity);

            }
        }

    }

    /**
     * Holds at most one loaded app open ad plus the loading and showing flags that keep loads and
     * shows from overlapping.
     */
    private class AppOpenAdManager {
        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        /**
         * Package visible so onActivityStarted can read it.
         */
        boolean isShowingAd = false;

        /**
         * Wall-clock time in milliseconds when the current ad finished loading.
         */
        private long loadTime = 0;

        private AppOpenAdManager() {
        }

        public void loadAd(Context context) {
            // Returns early while a load is in flight or a fresh ad is cached, so a second request
            // never starts alongside.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context,
                    appOpenAdUnitId,
                    request,
                    1,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d(logTag, loadAdError.getMessage());
                            // Clearing the flag lets the next showAdIfAvailable retry the load.
                            isLoadingAd = false;
                        }

                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            handleLoadedAd(ad);
                        }

                        public void handleLoadedAd(AppOpenAd ad) {
                            Log.d(logTag, "Ad was loaded.");
                            appOpenAd = ad;
                            isLoadingAd = false;
                            loadTime = (new Date()).getTime();

                        }
                    }
            );
        }

        private boolean isAdAvailable() {
            // An ad older than four hours counts as unavailable and is reloaded on the next show
            // attempt.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            long dateDifference = (new Date()).getTime() - loadTime;
            long numMilliSecondsPerHour = 3600000;
            // Example: loaded 3 hours ago gives 10,800,000 ms against a limit of 14,400,000 for 4
            // hours, so true; 5 hours gives 18,000,000, so false.
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        public void showAdIfAvailable(Activity activity, EnvMyApplication.OnShowAdCompleteListener listener) {
            if (isShowingAd) {
                Log.d(logTag, "The app open ad is already showing.");
                return;
            }

            // A full-screen white loading dialog is built up front but shown only when an ad is
            // about to display.
            Dialog dialog = new Dialog(activity);

            dialog.setContentView(LayoutIds.loading_dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // Full screen
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
            dialog.setCancelable(false);

            if (!isAdAvailable()) {
                Log.d(logTag, "The app open ad is not ready yet.");
                // Without a fresh ad the caller is told at once and a load starts so a later
                // foreground can show it.
                listener.onShowAdComplete();
                loadAd(activity);
                return;
            }

            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d(logTag, "Ad showed fullscreen content.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d(logTag, "Ad dismissed fullscreen content.");

                            // Clearing the ad makes the next loadAd request a new one.
                            appOpenAd = null;
                            isShowingAd = false;

                            try {
                                // Dialog work is posted to the UI thread; any exception from
                                // posting is ignored.
                                activity.runOnUiThread(() -> {
                                    dismissIfAttached(activity, dialog);
                                });
                            } catch (Exception e) {
                            }


                            // Resets the interstitial call count, sets adSkipCount to 3 and
                            // records this moment as the last interstitial time, both in memory
                            // and in the stored_time preference.
                            AdManager.setShowAdCallCount(0);
                            adSkipCount = 3;

                            long currentTime = System.currentTimeMillis();
                            InterstitialAds.Companion.setLastShownTime(currentTime);

                            AppUtils.savePreference(activity, "stored_time", currentTime);
                            listener.onShowAdComplete();
                            loadAd(activity);

                        }

                        private static void dismissIfAttached(Activity activity, Dialog dialog) {
                            // Dismisses only while the activity is alive and the dialog's window
                            // is still attached, since dismissing a dialog whose window is gone
                            // can throw.
                            if (!activity.isFinishing() && !activity.isDestroyed() && dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView().getWindowToken() != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.d(logTag + "sfsdf", adError.getMessage());
                            // Same reset as on dismissal but without touching the ad timing
                            // values, followed by a reload.
                            appOpenAd = null;
                            isShowingAd = false;
                            if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                                dialog.dismiss();

                            }
                            listener.onShowAdComplete();
                            loadAd(activity);
                        }
                    });
            // Marked as showing before the ad starts, so onActivityStarted for the ad's activity
            // and a repeat call are both ignored.
            isShowingAd = true;
            // The loading dialog sits behind the ad and is removed when the ad closes or fails.
            if (!activity.isFinishing()) {
                dialog.show();
            }
            appOpenAd.show(activity);

        }
    }

    /**
     * Callback run when the app open ad flow ends, whether or not an ad was shown.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }


}
