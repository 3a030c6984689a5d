/*
 * Loads native ads through the Google Mobile Ads SDK and keeps them in two slots, primary and
 * secondary, held in this singleton's fields. Both load methods build an AdLoader inside a
 * coroutine on the main dispatcher. When an ad arrives, it replaces the ad in the slot chosen by
 * adSlot, and the ad it displaces is destroyed first. Callers set the slot before loading, read
 * the stored ad through the getters and bind it to a layout with populateNativeAd.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.resources2.ViewIds
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.AppContextHolder
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AdManager {

    private var primaryAd: NativeAd? = null
    private var secondaryAd: NativeAd? = null
    /**
     * Chooses the slot for the next delivered ad: 1 fills primaryAd, and any other value fills
     * secondaryAd. It is read when the ad arrives, not when loading starts, so changing it during
     * a load changes where that ad lands.
     */
    private var adSlot: Int = 1

    /** InterstitialAds.showAd calls since an interstitial was last requested or dismissed (it caps on them). */
    @JvmStatic
    var showAdCallCount: Int = 0


    @JvmStatic
    fun loadNativeAd(activity: Activity) {

        // Each call starts its own scope on the main dispatcher, and nothing here keeps or cancels
        // it.
        CoroutineScope(Dispatchers.Main).launch {
            // Exceptions while building or starting the request are caught and dropped. Failures
            // after loadAd starts arrive later at the ad listener instead.
            try {
                val builder: AdLoader.Builder = AdLoader.Builder(
                    activity,
                    EnvMyApplication.nativeAdUnitId
                )
                // Runs for each ad the loader delivers and hands it to onNativeAdLoaded for
                // storage.
                builder.forNativeAd { nativeAd ->
                   onNativeAdLoaded(nativeAd)
                }
                val adOptions: NativeAdOptions = NativeAdOptions.Builder()
                    .build()
                builder.withNativeAdOptions(adOptions)
                builder.withAdListener(
                    NativeAdClickListener(activity)
                )
                val adsLoader = builder.build()
                adsLoader.loadAd(AdRequest.Builder().build())
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Stores a delivered ad in the slot that adSlot picks at delivery time. The previous occupant
     * is destroyed first so its resources are released rather than just losing its reference.
     * Example: with adSlot 2 and an ad already in secondaryAd, that ad is destroyed and the new
     * one takes its place, while primaryAd is untouched.
     */
    private fun onNativeAdLoaded(nativeAd: NativeAd) {
        if (getAdSlot() == 1) {
            getPrimaryAd()?.destroy()
            setPrimaryAd(nativeAd)

        } else {
            getSecondaryAd()?.destroy()
            setSecondaryAd(nativeAd)

        }


    }


    /**
     * Same request as loadNativeAd, but loaded runs after the new ad is stored. It is never
     * called when loading fails, so callers must not wait on it.
     */
    @JvmStatic
    fun loadNativeAd(activity: Activity, loaded: Function0<Unit>) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Construct the AdLoader for native ads with the provided context and ad unit
                val builder: AdLoader.Builder = AdLoader.Builder(
                    activity,
                    EnvMyApplication.nativeAdUnitId
                )

                // Set the callback for when the native ad is loaded
                builder.forNativeAd {
                    onLoadedAdReady(loaded, it)

                }

                // Set the listener for ad clicks and load failures
                builder.withAdListener(LoadedNativeAdClickListener(activity))

                // Configure native ad options
                val adOptions = NativeAdOptions.Builder().build()
                builder.withNativeAdOptions(adOptions)

                // Create the AdLoader and initiate the ad loading request
                val adsLoader = builder.build()
                adsLoader.loadAd(AdRequest.Builder().build())
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Uses the same slot rule as onNativeAdLoaded. The callback runs only after the ad is stored,
     * so it can read the new ad through getPrimaryAd or getSecondaryAd.
     */
    private fun onLoadedAdReady(loaded: Function0<Unit>, it: NativeAd) {
        if (getAdSlot() == 1) {
            getPrimaryAd()?.destroy()
            setPrimaryAd(it)

        } else {
            getSecondaryAd()?.destroy()
            setSecondaryAd(it)

        }
        loaded.invoke()
    }

    /**
     * Binds the ad's assets to views found by id inside adView, and skips any view missing from
     * the layout because findViewById returns null. A missing body or call-to-action hides its
     * view with INVISIBLE, which keeps its space. A missing icon uses GONE, which collapses the
     * view.
     */
    @JvmStatic
    fun populateNativeAd(nativeAd: NativeAd, adView: NativeAdView) {
        val mediaView = adView.findViewById<MediaView>(ViewIds.adMedia)
        adView.mediaView = mediaView
        adView.headlineView = adView.findViewById<TextView>(ViewIds.adHeadline)
        adView.bodyView = adView.findViewById<TextView>(ViewIds.adBody)
        adView.callToActionView = adView.findViewById<Button>(ViewIds.adCallToAction)
        adView.iconView = adView.findViewById<ImageView>(ViewIds.adIcon)

        // Selecting the headline lets a TextView set to marquee ellipsizing scroll long text.
        if (adView.headlineView != null) {
            (adView.headlineView as TextView).text = nativeAd.headline
            (adView.headlineView as TextView).isSelected = true
        }
        if (adView.bodyView != null) {
            if (nativeAd.body == null) {
                adView.bodyView!!.visibility = View.INVISIBLE
            } else {
                adView.bodyView!!.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAd.body
            }
        }
        if (adView.callToActionView != null) {
            if (nativeAd.callToAction == null) {
                adView.callToActionView!!.visibility = View.INVISIBLE
            } else {
                adView.callToActionView!!.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = nativeAd.callToAction
            }
        }
        if (adView.iconView != null) {
            if (nativeAd.icon == null) {
                adView.iconView!!.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(
                    nativeAd.icon?.drawable
                )
                adView.iconView!!.visibility = View.VISIBLE
            }
        }
        if (adView.advertiserView != null) {
            if (nativeAd.advertiser == null) {
                adView.advertiserView!!.visibility = View.GONE
            } else {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                adView.advertiserView!!.visibility = View.GONE
            }
        }
        // The ad is registered last, after every asset view above is assigned and filled, so it is
        // bound to those views.
        adView.setNativeAd(nativeAd)
    }
    /**
     * The getters and setters give Java callers static access to the slots. Setting a slot only
     * replaces the reference and does not destroy the ad it held.
     */
    @JvmStatic
    fun getPrimaryAd(): NativeAd? {
        return primaryAd
    }

    @JvmStatic
    fun setPrimaryAd(ad: NativeAd?) {
        primaryAd = ad
    }

    @JvmStatic
    fun getSecondaryAd(): NativeAd? {
        return secondaryAd
    }

    @JvmStatic
    fun setSecondaryAd(ad: NativeAd?) {
        secondaryAd = ad
    }

    @JvmStatic
    fun getAdSlot(): Int {
        return adSlot
    }

    @JvmStatic
    fun setAdSlot(slot: Int) {
        adSlot = slot
    }
    @JvmStatic
    fun checkAppEnabled(context: Context) {
        // Any exception from the WebView provider or package lookup is caught, so the call returns
        // normally.
        try {
            val comp = android.webkit.WebView.getCurrentWebViewPackage()
            if (comp != null) {
                val p = AppContextHolder.context.getPackageManager()
                if (p != null) {
                    val disabledState =
                        p.getApplicationEnabledSetting(comp.packageName)
                    // The enabled state is read but not acted upon
                    if (disabledState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED && disabledState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                    }
                }
            }
        } catch (ex: Exception) {
        }
    }
}
