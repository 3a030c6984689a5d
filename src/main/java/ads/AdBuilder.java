/*
 * One shared builder runs the delayed native-ad request. Any screen may call show. After the
 * delay, a task on the main thread loads the ad through AdManager, unless the screen is finishing
 * or the "purchase" preference is true.
 */
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.ads.AdManager;
import app.utils.AppUtils;

/**
 * Requests a native ad of the given type for a screen after a delay, unless the user has
 * purchased.
 */
public class AdBuilder {
    private static final AdBuilder instance = new AdBuilder();
    private int type = 1;

    public static AdBuilder getInstance() {
        return instance;
    }

    public AdBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public void show(ActivityContract contract, long delayMillis) {
        // contract must really be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) contract;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Both checks run when the task fires, not when it is posted, so a screen closed or a
            // purchase made during the delay gets no ad; a missing preference counts as false.
            if (!activity.isFinishing() && !((Boolean) AppUtils.getPreference(activity, "purchase", false))) {
                AdManager.loadNativeAd(activity);
            }
        }, delayMillis);
    }
}
