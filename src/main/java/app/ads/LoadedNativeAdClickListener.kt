/*
 * An ad listener for the loaded native ad. A failed load is only written to the debug log. A click
 * is sent to Firebase Analytics as the "ad_clicked_main" event, with a parameter of the same name,
 * before the base AdListener handling runs.
 */
package app.ads

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics

class LoadedNativeAdClickListener(private val activity: Activity) : AdListener() {


    override fun onAdFailedToLoad(adError: LoadAdError) {
        // A failed load is not retried or reported anywhere else.
        Log.d("5423434",adError.toString())
    }

    /**
     * Uses the same event name as NativeAdClickListener, so clicks from both loaders are
     * counted together in analytics.
     */
    override fun onAdClicked() {


        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        val eventBundle = Bundle()
        eventBundle.putString("ad_clicked_main", "clicked")
        firebaseAnalytics.logEvent("ad_clicked_main", eventBundle)


        super.onAdClicked()


    }

}
