/*
 * Decides when to show a full-screen interstitial ad and keeps the caller's flow going afterwards.
 * showAd counts calls and checks the purchase flag, the network, the time since the last shown ad
 * and a call-frequency threshold. When all checks pass and no ad is cached, it calls loadAd, which
 * covers the screen with a loading dialog and requests an ad. LoadCallback shows the ad as soon as
 * it loads. FullScreenCallback records when the ad closed, resets the counters and calls showAd
 * again. The companion fields are shared by every caller, and skipped checks or failures call
 * listener.proceed() so the caller's flow continues.
 */
package ads.interstitial

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Window
import android.widget.LinearLayout
import app.resources2.LayoutIds
import app.utils.AppUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication
import app.ads.AdManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.ActivityCallbacks

abstract class InterstitialAds {

     companion object {
         var interstitialAd: InterstitialAd? = null

         var dialog: Dialog? = null
         var tag="main_interstitial_t"
         /**
          * Time of the last dismissal in milliseconds since the epoch, kept in memory only; it
          * stays 0 until an ad is dismissed in this process.
          */
         var lastShownTime:Long=0

       /**
        * If the user has not purchased and an ad is already cached, nothing is requested and the
        * listener is not called here.
        */
       fun loadAd(activity: Activity, listener: ActivityCallbacks, adId:String){
             val isPurchased:Boolean = AppUtils.getPreference(activity, "purchase", false) as Boolean
           if (!isPurchased) {
               if (interstitialAd == null) {
                     Log.d(tag, "Ad loaded requested")
                   // The dialog is shown before the request and is dismissed on load failure, on
                   // show failure, or 1.5 s after the ad appears.
                   showLoadingDialog(activity)
                   InterstitialAd.load(
                     activity,
                       adId,
                     AdRequest.Builder().build(),
                     LoadCallback(activity, listener, adId)
                 )
             }
           }else{
               listener.proceed()
           }
         }


         /**
          * Each call replaces the shared dialog reference, which the callbacks later read to
          * dismiss it.
          */
         fun showLoadingDialog(activity: Activity)  {
             dialog= Dialog(activity);
             dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE);
             dialog?.window!!.setBackgroundDrawable(
                 ColorDrawable(Color.TRANSPARENT)
             );
             dialog?.setContentView(LayoutIds.loading_dialog)
             val window: Window? = dialog?.window
             if (window != null) {
                 window.setLayout(
                     LinearLayout.LayoutParams.MATCH_PARENT,
                     LinearLayout.LayoutParams.MATCH_PARENT
                 )
                 // This white background replaces the transparent one set above, so together with
                 // MATCH_PARENT the dialog covers the whole screen in white.
                 window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
             }
             // A dialog is not shown over an activity that is finishing.
             if (!activity.isFinishing) {
                 dialog?.show()
             }

         }


         fun showAd(activity: Activity, listener: ActivityCallbacks, adId:String){
             // The counter goes up on every call, even for purchased users or when there is no
             // network.
             AdManager.showAdCallCount++

             val isPurchased:Boolean = AppUtils.getPreference(activity, "purchase", false) as Boolean
             if (!isPurchased){
                 if (AppUtils.isNetworkAvailable(activity)){
                     val storedTime=AppUtils.getPreference(activity, "stored_time", 0L) as Long
                     Log.d("c_stored_time", lastShownTime.toString()+" : "+storedTime.toString())
                     // A Long never equals an Int, so this branch is always taken
                     if (!lastShownTime.equals(0)){
                         val currentTime = System.currentTimeMillis()
                         val dif=currentTime-lastShownTime
                         val time= EnvMyApplication.timeDiffFromRemote
                         if (time!=null){
                             // Example: timeDiffFromRemote 30000 and adFrequency 3; if dif is
                             // 45000 and the counter is 3, the counter resets and an ad loads; if
                             // the counter is only 2, proceed() runs instead.
                             if ((dif>time && AdManager.showAdCallCount>=EnvMyApplication.adFrequency)){
                                 AdManager.showAdCallCount=0
                                 // When an ad is already cached, this path proceeds without
                                 // showing it.
                                 if (interstitialAd == null) {
                                     loadAd(activity,listener, adId)
                                 }else{
                                     listener.proceed()
                                 }
                             }else{
                                 listener.proceed()
                             }
                         }else{
                             listener.proceed()
                         }
                     }else{


                         listener.proceed()
                     }
                 }else{
                     listener.proceed()
                 }
             }else{
                 listener.proceed()
             }
         }

         /**
          * Carries the activity, listener and ad id from the request into the load result, so they
          * reach FullScreenCallback.
          */
         private class LoadCallback(
             private val activity: Activity, private val listener: ActivityCallbacks, private val adId: String
        ) : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d(tag, "Ad failed to load." + loadAdError)
                if (dialog != null && dialog!!.isShowing && !activity.isFinishing) {
                    dialog?.dismiss()
                }
                listener.proceed()
            }

            override fun onAdLoaded(loadedAd: InterstitialAd) {
                Log.d(tag, "Ad loaded.")
                // The flag stays true while the ad is up and is cleared on dismissal or on show
                // failure.
                EnvMyApplication.isInAppFlowActive=true;
                interstitialAd = loadedAd
                // The callback is attached before show() so dismissal and failure events reach
                // FullScreenCallback.
                interstitialAd?.fullScreenContentCallback = FullScreenCallback(activity, listener, adId)
                interstitialAd?.show(activity)
            }
        }

         private class FullScreenCallback(
             private val activity: Activity, private val listener: ActivityCallbacks, private val adId: String
        ) : FullScreenContentCallback() {
             override fun onAdImpression() {
             }

             override fun onAdClicked() {
                 // Called when a click is recorded for an ad.
             }

             override fun onAdDismissedFullScreenContent() {
                 // Sets the call counter back to 0 and adSkipCount to 3.
                 AdManager.showAdCallCount =0;
                 EnvMyApplication.adSkipCount =3

                 EnvMyApplication.isInAppFlowActive=false;
                 Log.d(tag, "Ad dismissed fullscreen content.")
                 // Clearing the cached ad lets the next gated showAd start a fresh load.
                 interstitialAd = null
                 val currentTime = System.currentTimeMillis()

                 lastShownTime=currentTime
                 // The stored time outlives the process; showAd reads it only for its log line.
                 AppUtils.savePreference(activity, "stored_time",currentTime )

                 // This is how the listener continues after an ad. showAdCallCount becomes 1 and dif is
                 // near zero, so the check normally fails and proceed() is called.
                 showAd(activity,listener, adId)
             }

             override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                 Log.d(tag, "Ad failed to show. " + adError)
                 EnvMyApplication.isInAppFlowActive=false;
                 // The ad is dropped so a later request loads a new one instead of reusing this
                 // one.
                 interstitialAd = null
                 if (dialog != null && dialog!!.isShowing && !activity.isFinishing) {
                     dialog?.dismiss()
                 }
                 listener.proceed()
             }


             override fun onAdShowedFullScreenContent() {
                 // The loading dialog stays behind the ad for 1.5 s and is then dismissed on the
                 // main thread; the isFinishing check is repeated because the activity may finish
                 // during the delay.
                 CoroutineScope(Dispatchers.IO).launch {
                     delay(1500)
                     withContext(Dispatchers.Main) {
                         if (dialog != null && dialog!!.isShowing && !activity.isFinishing) {
                             dialog?.dismiss()
                         }
                     }
                 }
             }
         }
     }

}
