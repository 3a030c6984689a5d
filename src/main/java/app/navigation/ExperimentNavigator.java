/*
 * Chooses which onboarding screen follows the splash, language and in-app purchase screens,
 * steered by a remotely configured sequencer ("ONE", "TWO" or "ZERO") and a sequencerCount limit
 * compared against a persisted in-app shown counter. loadExperimentVariables fills the static
 * fields that every navigation method reads, so it should run before them; until then sequencer is
 * "ONE" and the count is "2". Each navigate method flags a NavigationAwareActivity, then either
 * starts an activity itself or hands a show-ad flag and a target class to the caller's callback.
 * The splash path also posts a delayed fallback on the main-thread handler that starts the target
 * itself. One-time screen events are recorded through EventLogger.
 */
package app.navigation;


import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityHome;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication;


public abstract class ExperimentNavigator {
    private static Class configuredActivityClass;
    /**
     * Read from the "bClose" remote key; stays true only until loadExperimentVariables overwrites
     * it.
     */
    private static boolean inAppCloseEnabled;
    private static final Lazy mainHandler;
    /**
     * Experiment branch. For values other than "ONE", "TWO" and "ZERO", the navigate methods start
     * nothing and call no callback, while the two selection helpers treat such values like "ZERO".
     */
    private static String sequencer;
    /**
     * Kept as a string and parsed with Long.parseLong at every comparison, so a non-numeric remote
     * value makes those comparisons throw NumberFormatException.
     */
    private static String sequencerCount;

    public static final Class getConfiguredActivityClass() {
        return configuredActivityClass;
    }

    public static final void setConfiguredActivityClass(Class cls) {
        configuredActivityClass = cls;
    }

    /**
     * MainHandlerFactory builds the Handler on the main looper, so every delayed fallback posted here
     * runs on the main thread.
     */
    public static final Handler getMainHandler() {
        return (Handler) mainHandler.getValue();
    }

    /**
     * Returns the stored "inAppShown" counter, or 0 when it was never written. If
     * EnvMyApplication.appStorage or its preferences are null, shownTime stays null and
     * checkNotNull throws NullPointerException, so every caller, including each navigate method's
     * log line, needs the application storage to be ready.
     */
    public static final long getInAppShownTime() {
        SharedPreferences preferences;
        Long shownTime;
        PrefsProvider appStorage = EnvMyApplication.appStorage;
        if (appStorage != null && (preferences = appStorage.getPreferences()) != null) {
            shownTime = Long.valueOf(preferences.getLong("inAppShown", 0L));
        } else {
            shownTime = null;
        }
        Intrinsics.checkNotNull(shownTime);
        return shownTime.longValue();
    }

    /**
     * Writes the counter with apply(), which commits asynchronously. The null-storage case throws
     * here too, through checkNotNull on the Unit result. This class only reads the counter;
     * raising it is left to callers.
     */
    public static final void setInAppShownTime(long shownTime) {
        SharedPreferences preferences;
        SharedPreferences.Editor editor;
        SharedPreferences.Editor putEditor;
        Unit result;
        PrefsProvider appStorage = EnvMyApplication.appStorage;
        if (appStorage != null && (preferences = appStorage.getPreferences()) != null && (editor = preferences.edit()) != null && (putEditor = editor.putLong("inAppShown", shownTime)) != null) {
            putEditor.apply();
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        Intrinsics.checkNotNull(result);
    }

    static {
        // The handler is created only on the first getMainHandler call, through
        // MainHandlerFactory.
        mainHandler = LazyKt.lazy(MainHandlerFactory.INSTANCE);
        sequencer = "ONE";
        // This is the default until remote config loads; after loading, an empty remote value
        // falls back to "3" instead.
        sequencerCount = "2";
        inAppCloseEnabled = true;
    }

    public static final void loadExperimentVariables(com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig) {
        Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
        String configuredSequencer = remoteConfig.getString("sequencer");
        // An empty string means the remote key gave no usable value, so the built-in fallback
        // "ONE" is used.
        if (!Intrinsics.areEqual(configuredSequencer, "")) {
            Intrinsics.checkNotNull(configuredSequencer);
        } else {
            configuredSequencer = "ONE";
        }
        sequencer = configuredSequencer;
        String configuredCount = remoteConfig.getString("sequencerCount");
        if (!Intrinsics.areEqual(configuredCount, "")) {
            Intrinsics.checkNotNull(configuredCount);
        } else {
            configuredCount = "3";
        }
        sequencerCount = configuredCount;
        // Unlike the two strings, there is no empty-value fallback; the remote boolean replaces
        // the true default directly.
        inAppCloseEnabled = remoteConfig.getBoolean("bClose");
        Log.i("ExperimentTools", "setUpExpVariables: sequencer = " + sequencer + " \n sequencerCount = " + sequencerCount + " \n isInAppCloseRight = " + inAppCloseEnabled);
    }

    /**
     * Returns the welcome class for ONE and TWO. For any other sequencer, it returns the in-app
     * class only while the counter is below sequencerCount, ads are enabled and the user is not
     * premium. Example with count "3": counter 2 gives 2 < 3, so in-app; counter 3 gives welcome.
     */
    public static final Class selectInAppOrWelcomeClass(boolean adsEnabled, boolean isPremium, Class inAppPurchaseActivityClass, Class welcomeActivityClass) {
        Intrinsics.checkNotNullParameter(inAppPurchaseActivityClass, "inAppPurchaseActivityClass");
        Intrinsics.checkNotNullParameter(welcomeActivityClass, "welcomeActivityClass");
        String str = sequencer;
        if (Intrinsics.areEqual(str, "ONE") || Intrinsics.areEqual(str, "TWO")) {
            return welcomeActivityClass;
        }
        return (getInAppShownTime() < Long.parseLong(sequencerCount) && adsEnabled && !isPremium) ? inAppPurchaseActivityClass : welcomeActivityClass;
    }

    /**
     * Passes its result to showAdCallBack instead of returning it; each path calls the callback
     * exactly once and starts no activity itself.
     */
    public static final void resolveInterAdTarget(boolean showLanguage, boolean adsEnabled, boolean isPremium, boolean interAdEnabled, Class inAppPurchaseActivityClass, Class afterlanguageActivityClass, Class welcomeActivityClass, Function2<? super Boolean, ? super Class, Unit> showAdCallBack) {
        Intrinsics.checkNotNullParameter(inAppPurchaseActivityClass, "inAppPurchaseActivityClass");
        Intrinsics.checkNotNullParameter(afterlanguageActivityClass, "afterlanguageActivityClass");
        Intrinsics.checkNotNullParameter(welcomeActivityClass, "welcomeActivityClass");
        Intrinsics.checkNotNullParameter(showAdCallBack, "showAdCallBack");
        String str = sequencer;
        if (Intrinsics.areEqual(str, "ONE")) {
            // In ONE, an ad is offered only once the in-app limit is reached. Example: count "2",
            // counter 2, ads on, not premium and interAdEnabled gives showAd true with the
            // after-language or welcome target.
            boolean showAd = getInAppShownTime() >= Long.parseLong(sequencerCount) && adsEnabled && !isPremium && interAdEnabled;
            // This is the exact negation of the in-app condition, so the in-app class is kept only
            // while the counter is below the count, ads are on and the user is not premium.
            if (getInAppShownTime() >= Long.parseLong(sequencerCount) || !adsEnabled || isPremium) {
                inAppPurchaseActivityClass = showLanguage ? afterlanguageActivityClass : welcomeActivityClass;
            }
            showAdCallBack.invoke(Boolean.valueOf(showAd), inAppPurchaseActivityClass);
            return;
        }
        if (Intrinsics.areEqual(str, "TWO")) {
            // TWO never targets the in-app class; the ad flag depends only on ads, premium status
            // and interAdEnabled.
            showAdCallBack.invoke(Boolean.valueOf(adsEnabled && !isPremium && interAdEnabled), !showLanguage ? welcomeActivityClass : afterlanguageActivityClass);
            return;
        }
        // Default branch, for ZERO or any other value: showLanguage takes priority, so the in-app
        // class is reached only when no language screen is due and the in-app condition holds.
        boolean showAd = adsEnabled && !isPremium && interAdEnabled;
        if (showLanguage) {
            inAppPurchaseActivityClass = afterlanguageActivityClass;
        } else if (getInAppShownTime() >= Long.parseLong(sequencerCount) || !adsEnabled || isPremium) {
            inAppPurchaseActivityClass = welcomeActivityClass;
        }
        showAdCallBack.invoke(Boolean.valueOf(showAd), inAppPurchaseActivityClass);
    }

    /**
     * Continues onward from the in-app purchase screen. For ZERO and TWO it starts welcome
     * directly; for ONE it either starts the next screen itself or, when ads apply, leaves that to
     * loadNormalInterAdCallback.
     */
    public static final void navigateFromInAppToOnwards(final Context context, boolean showLanguage, boolean adsEnabled, boolean isPremium, boolean finishOnly, boolean interAdEnabled, Class languageActivityClass, final Class welcomeActivityClass, final Function2<? super Boolean, ? super Class, Unit> loadNormalInterAdCallBack) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(languageActivityClass, "languageActivityClass");
        Intrinsics.checkNotNullParameter(welcomeActivityClass, "welcomeActivityClass");
        Intrinsics.checkNotNullParameter(loadNormalInterAdCallBack, "loadNormalInterAdCallBack");
        Log.i("ExperimentTools", "navigateFromInAppToOnwards: experimental Value at request time are \n sequencer = " + sequencer + " \n sequencerCount = " + sequencerCount + " \n inAppShowTimeCounter = " + getInAppShownTime());
        // finishOnly requires context to be an AppCompatActivity, or the cast throws ClassCastException.
        // No navigation happens on this path.
        if (finishOnly) {
            ((androidx.appcompat.app.AppCompatActivity) context).finish();
            return;
        }
        // Set on the current screen before any activity is started or any callback runs; contexts
        // of other types skip this step.
        if (context instanceof NavigationAwareActivity) {
            ((NavigationAwareActivity) context).setNavigatingOnwards(true);
        }
        String str = sequencer;
        // Switch on the hash codes of "ONE", "TWO" and "ZERO"
        int hashCode = str.hashCode();
        if (hashCode != 78406) {
            if (hashCode != 83500) {
                if (hashCode == 2750120 && str.equals("ZERO")) {
                    // ZERO and TWO go straight to welcome, with no ad and no callback.
                    context.startActivity(new Intent(context, welcomeActivityClass));
                    return;
                }
                // For any other sequencer, nothing is started.
                return;
            }
            if (str.equals("TWO")) {
                context.startActivity(new Intent(context, welcomeActivityClass));
                return;
            }
            return;
        }
        if (str.equals("ONE")) {
            // For premium users or when ads are off, the next screen starts here and the callback
            // is never invoked.
            if (isPremium || !adsEnabled) {
                if (showLanguage) {
                    // EventLogger records this name at most once, so repeated visits do not log it
                    // again.
                    EventLogger.logEventOnce(context, "Language_screen(1st_Open)");
                } else {
                    languageActivityClass = welcomeActivityClass;
                }
                context.startActivity(new Intent(context, languageActivityClass));
                return;
            }
            // With ads on for a non-premium user, the callback receives interAdEnabled and the
            // target, and this method starts nothing itself on this path.
            Boolean showAd = Boolean.valueOf(interAdEnabled);
            if (showLanguage) {
                EventLogger.logEventOnce(context, "Language_screen(1st_Open)");
            } else {
                languageActivityClass = welcomeActivityClass;
            }
            loadNormalInterAdCallBack.invoke(showAd, languageActivityClass);
        }
    }

    /**
     * Continues onward from the language screen. It ends either by finishing the context when
     * finishOnly is set or by exactly one call to showAdIfAvailableThanActivity; it never starts
     * an activity itself.
     */
    public static final void navigateFromLanguageToOnwards(final Context context, boolean adsEnabled, boolean isPremium, boolean finishOnly, boolean interAdEnabled, Class inAppPurchaseActivityClass, final Class welcomeActivityClass, final Function2<? super Boolean, ? super Class, Unit> showAdIfAvailableThanActivity) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(inAppPurchaseActivityClass, "inAppPurchaseActivityClass");
        Intrinsics.checkNotNullParameter(welcomeActivityClass, "welcomeActivityClass");
        Intrinsics.checkNotNullParameter(showAdIfAvailableThanActivity, "showAdIfAvailableThanActivity");
        Log.i("ExperimentTools", "navigateFromLanguageToOnwards: experimental Value at request time are \n sequencer = " + sequencer + " \n sequencerCount = " + sequencerCount + " \n inAppShowTimeCounter = " + getInAppShownTime());
        if (finishOnly) {
            ((androidx.appcompat.app.AppCompatActivity) context).finish();
            return;
        }
        if (context instanceof NavigationAwareActivity) {
            ((NavigationAwareActivity) context).setNavigatingOnwards(true);
        }
        String str = sequencer;
        // Both flags start false. ZERO sets showAdBeforeTarget, while ONE and TWO fall through to
        // the shared tail, which sets showAd.
        boolean showAd = false;
        boolean showAdBeforeTarget = false;
        int hashCode = str.hashCode();
        if (hashCode != 78406) {
            if (hashCode != 83500) {
                if (hashCode == 2750120 && str.equals("ZERO")) {
                    // Here adsEnabled does not gate the ad flag; it only affects which target is
                    // chosen.
                    if (interAdEnabled && !isPremium) {
                        showAdBeforeTarget = true;
                    }
                    // Example with count "3": counter 1, ads on and not premium keeps the in-app
                    // class and logs the event once; counter 3 switches to welcome.
                    if (getInAppShownTime() < Long.parseLong(sequencerCount) && adsEnabled && !isPremium) {
                        EventLogger.logEventOnce(context, "In_App_screen_First(1st_Open)");
                    } else {
                        inAppPurchaseActivityClass = welcomeActivityClass;
                    }
                    showAdIfAvailableThanActivity.invoke(Boolean.valueOf(showAdBeforeTarget), inAppPurchaseActivityClass);
                    return;
                }
                return;
            }
            // TWO and ONE both skip the ZERO block and end at the common tail; other values return
            // without calling the callback.
            if (!str.equals("TWO")) {
                return;
            }
        } else if (!str.equals("ONE")) {
            return;
        }
        if (interAdEnabled && !isPremium) {
            showAd = true;
        }
        // ONE and TWO always send the welcome class, with the ad flag set when interAdEnabled is
        // on and the user is not premium.
        showAdIfAvailableThanActivity.invoke(Boolean.valueOf(showAd), welcomeActivityClass);
    }

    /**
     * Continues onward from the splash screen. It has no finishOnly path and is the only method
     * that posts delayed fallbacks. Premium users are sent on immediately, and non-premium users
     * with ads on go through loadInterAdCallback plus a 7000 ms fallback. When ads are off, only a
     * 3000 ms delayed start happens.
     */
    public static final void navigateFromSplashToOnwards(final Context context, final boolean showLanguage, boolean adsEnabled, boolean isPremium, boolean interAdEnabled, final Class inAppPurchaseActivityClass, final Class splashlanguageActivityClass, final Class welcomeActivityClass, boolean openHome, Function2<? super Boolean, ? super Class, Unit> loadInterAdCallback) {
        // The target is reassigned through local copies, which leaves the parameters untouched so
        // the fallback lambdas can capture them as effectively final values.
        Class languageTarget = splashlanguageActivityClass;
        Intrinsics.checkNotNullParameter(context, "<this>");
        Class inAppTarget = inAppPurchaseActivityClass;
        Intrinsics.checkNotNullParameter(inAppPurchaseActivityClass, "inAppPurchaseActivityClass");
        Intrinsics.checkNotNullParameter(splashlanguageActivityClass, "splashlanguageActivityClass");
        Intrinsics.checkNotNullParameter(welcomeActivityClass, "welcomeActivityClass");
        Intrinsics.checkNotNullParameter(loadInterAdCallback, "loadInterAdCallback");
        Log.i("ExperimentTools", "navigateFromSplashToOnwards: experimental Value at request time are \n sequencer = " + sequencer + " \n sequencerCount = " + sequencerCount + " \n inAppShowTimeCounter = " + getInAppShownTime());
        if (context instanceof NavigationAwareActivity) {
            ((NavigationAwareActivity) context).setNavigatingOnwards(true);
        }
        String str = sequencer;
        int hashCode = str.hashCode();
        if (hashCode != 78406) {
            if (hashCode != 83500) {
                if (hashCode == 2750120 && str.equals("ZERO")) {
                    // For premium users, this starts language, home or welcome at once, in that
                    // order of priority, with no callback and no delayed post; the same rule
                    // applies in TWO and ONE.
                    if (isPremium) {
                        if (showLanguage) {
                            context.startActivity(new Intent(context, splashlanguageActivityClass));
                        } else if (openHome) {
                            context.startActivity(new Intent(context, EnvActivityHome.class));
                        } else {
                            context.startActivity(new Intent(context, welcomeActivityClass));
                        }
                    } else if (!isPremium && adsEnabled) {
                        Boolean showAd = interAdEnabled;
                        if (showLanguage) {
                            EventLogger.logEventOnce(context, "Language_screen(1st_Open)");
                        } else if (getInAppShownTime() < Long.parseLong(sequencerCount)) {
                            EventLogger.logEventOnce(context, "In_App_screen_First(1st_Open)");
                            languageTarget = inAppTarget;
                        } else {
                            languageTarget = welcomeActivityClass;
                        }
                        loadInterAdCallback.invoke(showAd, languageTarget);
                        // Fallback navigation in case the ad flow does not continue
                        getMainHandler().postDelayed(() -> openAfterZeroTimeout(context, showLanguage, splashlanguageActivityClass, inAppPurchaseActivityClass, welcomeActivityClass), 7000L);
                    } else {
                        // For a non-premium user with ads off, there is no callback; the language
                        // or welcome screen starts after 3000 ms on the main thread.
                        getMainHandler().postDelayed(() -> openAfterZeroDelay(context, showLanguage, splashlanguageActivityClass, welcomeActivityClass), 3000L);
                    }
                }
            } else if (str.equals("TWO")) {
                if (isPremium) {
                    if (showLanguage) {
                        context.startActivity(new Intent(context, splashlanguageActivityClass));
                    } else if (openHome) {
                        context.startActivity(new Intent(context, EnvActivityHome.class));
                    } else {
                        context.startActivity(new Intent(context, welcomeActivityClass));
                    }
                } else if (!isPremium && adsEnabled) {
                    // TWO never sends the splash to the in-app screen; the target is language or
                    // welcome.
                    Boolean showAd = interAdEnabled;
                    if (showLanguage) {
                        EventLogger.logEventOnce(context, "Language_screen(1st_Open)");
                    } else {
                        languageTarget = welcomeActivityClass;
                    }
                    loadInterAdCallback.invoke(showAd, languageTarget);
                    // Nothing in this class cancels this runnable, so after 7000 ms it starts
                    // language or welcome whatever the callback did.
                    getMainHandler().postDelayed(() -> openAfterTwoTimeout(context, showLanguage, splashlanguageActivityClass, welcomeActivityClass), 7000L);
                } else {
                    getMainHandler().postDelayed(() -> openAfterTwoDelay(context, showLanguage, splashlanguageActivityClass, welcomeActivityClass), 3000L);
                }
            }
        } else if (str.equals("ONE")) {
            if (isPremium) {
                if (showLanguage) {
                    context.startActivity(new Intent(context, splashlanguageActivityClass));
                } else if (openHome) {
                    context.startActivity(new Intent(context, EnvActivityHome.class));
                } else {
                    context.startActivity(new Intent(context, welcomeActivityClass));
                }
            } else if (!isPremium && adsEnabled) {
                // ONE places the in-app screen ahead of the language screen. While the counter is
                // below the limit, no ad is requested and the target is the in-app class.
                if (getInAppShownTime() < Long.parseLong(sequencerCount)) {
                    Boolean showAd = Boolean.FALSE;
                    if (getInAppShownTime() < Long.parseLong(sequencerCount)) {
                        EventLogger.logEventOnce(context, "In_App_screen_First(1st_Open)");
                    } else if (showLanguage) {
                        EventLogger.logEventOnce(context, "Language_screen(1st_Open)");
                        inAppTarget = languageTarget;
                    } else {
                        inAppTarget = welcomeActivityClass;
                    }
                    loadInterAdCallback.invoke(showAd, inAppTarget);
                    getMainHandler().postDelayed(() -> openAfterOneInAppTimeout(context, inAppPurchaseActivityClass, showLanguage, splashlanguageActivityClass, welcomeActivityClass), 7000L);
                } else {
                    // Once the limit is reached, the target is language or welcome, and the ad
                    // flag comes from interAdEnabled.
                    Boolean showAd = interAdEnabled;
                    if (showLanguage) {
                        EventLogger.logEventOnce(context, "Language_screen(1st_Open)");
                    } else {
                        languageTarget = welcomeActivityClass;
                    }
                    loadInterAdCallback.invoke(showAd, languageTarget);
                    getMainHandler().postDelayed(() -> openAfterOneTimeout(context, showLanguage, splashlanguageActivityClass, welcomeActivityClass), 7000L);
                }
            } else {
                // When ads are off, nothing is passed to the callback; only the delayed start
                // runs.
                getMainHandler().postDelayed(() -> openAfterOneDelay(context, showLanguage, splashlanguageActivityClass, welcomeActivityClass), 3000L);
            }
        }
    }

    /**
     * This is the 7000 ms fallback for ZERO. It recomputes the target when it fires, re-reading
     * the counter and sequencerCount, so it can differ from the target handed to the callback if
     * either changed meanwhile.
     */
    private static final void openAfterZeroTimeout(Context context, boolean showLanguage, Class splashlanguageActivityClass, Class inAppPurchaseActivityClass, Class welcomeActivityClass) {
        Intrinsics.checkNotNullParameter(context, "$this_navigateFromSplashToOnwards");
        Intrinsics.checkNotNullParameter(splashlanguageActivityClass, "$splashlanguageActivityClass");
        Intrinsics.checkNotNullParameter(inAppPurchaseActivityClass, "$inAppPurchaseActivityClass");
        Intrinsics.checkNotNullParameter(welcomeActivityClass, "$welcomeActivityClass");
        Log.i("ExperimentTools", "navigateFromSplashToOnwards: from handler in-case 7000 timeout");
        if (showLanguage) {
            EventLogger.logEventOnce(context, "Language_screen(1st_Open)");
        } else if (getInAppShownTime() < Long.parseLong(sequencerCount)) {
            EventLogger.logEventOnce(context, "In_App_screen_First(1st_Open)");
            splashlanguageActivityClass = inAppPurchaseActivityClass;
        } else {
            splashlanguageActivityClass = welcomeActivityClass;
        }
        context.startActivity(new Intent(context, splashlanguageActivityClass));
    }

    /**
     * Posted for ZERO with ads off. It chooses only between language and welcome, with no in-app
     * option.
     */
    private static final void openAfterZeroDelay(Context context, boolean showLanguage, Class splashlanguageActivityClass, Class welcomeActivityClass) {
        Intrinsics.checkNotNullParameter(context, "$this_navigateFromSplashToOnwards");
        Intrinsics.checkNotNullParameter(splashlanguageActivityClass, "$splashlanguageActivityClass");
        Intrinsics.checkNotNullParameter(welcomeActivityClass, "$welcomeActivityClass");
        Log.i("ExperimentTools", "navigateFromSplashToOnwards: from handler in-case 7000 timeout");
        if (showLanguage) {
            EventLogger.logEventOnce(context, "Language_screen(1st_Open)");
        } else {
            splashlanguageActivityClass = welcomeActivityClass;
        }
        context.startActivity(new Intent(context, splashlanguageActivityClass));
    }

    /**
     * This is the fallback for ONE while under the limit. It re-checks the counter when it fires,
     * keeping the in-app class if the counter is still below sequencerCount; otherwise it falls
     * back to language, then welcome.
     */
    private static final void openAfterOneInAppTimeout(Context context, Class inAppPurchaseActivityClass, boolean showLanguage, Class splashlanguageActivityClass, Class welcomeActivityClass) {
        Intrinsics.checkNotNullParameter(context, "$this_navigateFromSplashToOnwards");
        Intrinsics.checkNotNullParameter(inAppPurchaseActivityClass, "$inAppPurchaseActivityClass");
        Intrinsics.checkNotNullParameter(splashlanguageActivityClass, "$splashlanguageActivityClass");
        Intrinsics.checkNotNullParameter(welcomeActivityClass, "$welcomeActivityClass");
        Log.i("ExperimentTools", "navigateFromSplashToOnwards: from handler in-case 7000 timeout");
        if (getInAppShownTime() < Long.parseLong(sequencerCount)) {
            EventLogger.logEventOnce(context, "In_App_screen_First(1st_Open)");
        } else if (showLanguage) {
            EventLogger.logEventOnce(context, "Language_screen(1st_Open)");
            inAppPurchaseActivityClass = splashlanguageActivityClass;
        } else {
            inAppPurchaseActivityClass = welcomeActivityClass;
        }
        context.startActivity(new Intent(context, inAppPurchaseActivityClass));
    }

    /**
     * Posted for ONE once the limit is reached with ads on; it chooses language or welcome.
     */
    private static final void openAfterOneTimeout(Context context, boolean showLanguage, Class splashlanguageActivityClass, Class welcomeActivityClass) {
        Intrinsics.checkNotNullParameter(context, "$this_navigateFromSplashToOnwards");
        Intrinsics.checkNotNullParameter(splashlanguageActivityClass, "$splashlanguageActivityClass");
        Intrinsics.checkNotNullParameter(welcomeActivityClass, "$welcomeActivityClass");
        Log.i("ExperimentTools", "navigateFromSplashToOnwards: from handler in-case 7000 timeout");
        if (showLanguage) {
            EventLogger.logEventOnce(context, "Language_screen(1st_Open)");
        } else {
            splashlanguageActivityClass = welcomeActivityClass;
        }
        context.startActivity(new Intent(context, splashlanguageActivityClass));
    }

    /**
     * Posted for ONE with ads off and run after 3000 ms; unlike the others, it writes no log line.
     */
    private static final void openAfterOneDelay(Context context, boolean showLanguage, Class splashlanguageActivityClass, Class welcomeActivityClass) {
        Intrinsics.checkNotNullParameter(context, "$this_navigateFromSplashToOnwards");
        Intrinsics.checkNotNullParameter(splashlanguageActivityClass, "$splashlanguageActivityClass");
        Intrinsics.checkNotNullParameter(welcomeActivityClass, "$welcomeActivityClass");
        if (showLanguage) {
            EventLogger.logEventOnce(context, "Language_screen(1st_Open)");
        } else {
            splashlanguageActivityClass = welcomeActivityClass;
        }
        context.startActivity(new Intent(context, splashlanguageActivityClass));
    }

    /**
     * Posted for TWO with ads on and run after 7000 ms; it chooses language or welcome.
     */
    private static final void openAfterTwoTimeout(Context context, boolean showLanguage, Class splashlanguageActivityClass, Class welcomeActivityClass) {
        Intrinsics.checkNotNullParameter(context, "$this_navigateFromSplashToOnwards");
        Intrinsics.checkNotNullParameter(splashlanguageActivityClass, "$splashlanguageActivityClass");
        Intrinsics.checkNotNullParameter(welcomeActivityClass, "$welcomeActivityClass");
        Log.i("ExperimentTools", "navigateFromSplashToOnwards: from handler in-case 7000 timeout");
        if (showLanguage) {
            EventLogger.logEventOnce(context, "Language_screen(1st_Open)");
        } else {
            splashlanguageActivityClass = welcomeActivityClass;
        }
        context.startActivity(new Intent(context, splashlanguageActivityClass));
    }

    /**
     * Posted for TWO with ads off and run after 3000 ms; it makes the same language-or-welcome
     * choice.
     */
    private static final void openAfterTwoDelay(Context context, boolean showLanguage, Class splashlanguageActivityClass, Class welcomeActivityClass) {
        Intrinsics.checkNotNullParameter(context, "$this_navigateFromSplashToOnwards");
        Intrinsics.checkNotNullParameter(splashlanguageActivityClass, "$splashlanguageActivityClass");
        Intrinsics.checkNotNullParameter(welcomeActivityClass, "$welcomeActivityClass");
        Log.i("ExperimentTools", "navigateFromSplashToOnwards: from handler in-case 7000 timeout");
        if (showLanguage) {
            EventLogger.logEventOnce(context, "Language_screen(1st_Open)");
        } else {
            splashlanguageActivityClass = welcomeActivityClass;
        }
        context.startActivity(new Intent(context, splashlanguageActivityClass));
    }

    // Lazily creates the main-thread handler
    static final class MainHandlerFactory extends Lambda implements Function0 {
        /**
         * This single shared instance is the initializer handed to LazyKt.lazy, so the handler is
         * built at most once.
         */
        public static final MainHandlerFactory INSTANCE = new MainHandlerFactory();

        MainHandlerFactory() {
            super(0);
        }

        @Override
        public final Handler invoke() {
            return new Handler(Looper.getMainLooper());
        }
    }
}
