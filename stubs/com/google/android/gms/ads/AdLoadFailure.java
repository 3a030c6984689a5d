// Stand-in helper for the Google Mobile Ads stand-ins: with no ad network here, every ad request
// fails with a network error, reported on the main thread as the SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdLoadFailure {
    private AdLoadFailure() {
    }

    public static void report(AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(networkError()));
    }

    public static LoadAdError networkError() {
        return new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "No ad network");
    }
}
