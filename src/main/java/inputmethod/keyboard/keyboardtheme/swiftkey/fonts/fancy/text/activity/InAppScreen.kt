/*
 * Shows a subscription paywall for one product and records whether the user owns it in the
 * "purchase" preference. onCreate registers this screen as the purchase listener on the billing
 * client held by EnvMyApplication, then connects. Once connected, it fills in the price and trial
 * text and rechecks existing purchases. The Continue button looks up the product again and opens
 * the purchase flow, and results come back through onPurchasesUpdated. loadPriceDetails writes the
 * period labels and trialDays just before updatePriceText reads them, so those two must run in
 * that order. The close button either finishes this screen or hands control to
 * ExperimentNavigator, which calls back into adShowCallback.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.navigation.OnboardingActivity
import app.navigation.ExperimentNavigator
import app.utils.AppUtils
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.R
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication

/**
 * The screen acts as a PurchasesUpdatedListener so that setupBillingClient can register it with
 * the shared billing client and receive purchase results here.
 */
class InAppScreen : OnboardingActivity(), PurchasesUpdatedListener {
    /**
     * This is the id of the only subscription the screen sells. onCreate sets it before billing
     * starts, and every product detail and purchase check compares against it.
     */
    private var skuId = ""
    private var inAppType: String? = null
    private var pendingLabel: String = ""
    /**
     * This is set to "3" or "7" when the free-trial period contains that digit and stays empty
     * otherwise. updatePriceText chooses its message template based on whether this is empty.
     */
    private var trialDays: String = ""
    /**
     * These three labels are always written together from one subscription period in
     * loadPriceDetails, so they describe the same period.
     */
    private var periodSuffix: String = ""         // appended after the free-trial length
    private var periodPriceText: String = ""      // period label used in the trial message
    private var periodUnitText: String = ""       // period label used when there is no trial

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)

        // This runs right after the base context is attached, before onCreate inflates any layout
        // or reads any strings.
        AppUtils.applySavedLanguage(this)
    }

    @SuppressLint("MissingInflatedId", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yearly_subs_screen)


        // skuId must be set before setupBillingClient runs below, because every billing callback
        // compares against it.
        skuId = EnvMyApplication.inAppSubscriptionKey
        AppUtils.logEventOnce(this, "InApp_Screen")

        inAppType = intent.getStringExtra("inapp_type")

        findViewById<View>(R.id.btnContinue).setOnClickListener { onContinueClick() }

        findViewById<ImageView>(R.id.crossBtnYearly).setOnClickListener {
            // When the screen was opened from the main screen, closing just returns there.
            // Otherwise the navigator chooses the next screen from stored flags and connectivity.
            val isFromMainActivity = EnvMyApplication.isFromMainActivity

            if (isFromMainActivity) {
                finish()
            } else {
                // A missing first-install entry counts as true, meaning this is a first install.
                // querySubscription sets it to false as soon as Continue is tapped.
                val firstInstall = AppUtils.getPreference(
                    this, AppUtils.getFirstInstallKey(), true
                ) as Boolean
                val isOnline = AppUtils.isNetworkAvailable(this)
                // This flag is kept up to date by the billing callbacks in this class, and it
                // defaults to false if nothing has been saved yet.
                val purchase = AppUtils.getPreference(
                    this, "purchase", false
                ) as Boolean
                val fromMainActivity = EnvMyApplication.isFromMainActivity

                // The navigator gets adShowCallback, which takes a show-ad flag and the activity
                // class to open next and always finishes this screen.
                ExperimentNavigator.navigateFromInAppToOnwards(
                    this,
                    firstInstall,
                    isOnline,
                    purchase,
                    fromMainActivity,
                    true,
                    LanguagesActivity::class.java,
                    WelcomeScreenActivity::class.java,
                    adShowCallback()
                )
            }
        }

        // Billing starts only after the layout is set, because the setup callback looks up the
        // yearly_price view.
        setupBillingClient()

        findViewById<View>(R.id.terms).setOnClickListener { openEulaLink() }
        findViewById<View>(R.id.privacy).setOnClickListener { openBlogLink() }


    }

    /**
     * Back presses are consumed without calling super. The only ways off this screen are the close
     * button or the dialog after a purchase.
     */
    override fun onBackPressed() {

    }

    private fun onContinueClick() {
        // Product details are fetched again on every tap rather than reused from loadPriceDetails.
        // The purchase flow starts only once that lookup returns.
        querySubscription()
    }

    /**
     * The link opens only if some installed app can handle the view intent. If none can, the tap
     * does nothing, and any exception is just printed.
     */
    private fun openEulaLink() {
        try {
            val `in` = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://eula.example/home")
            )
            if (`in`.resolveActivity(packageManager) != null) startActivity(`in`)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This works the same way as openEulaLink: it opens only if an app resolves the intent, and
     * any exception is printed.
     */
    private fun openBlogLink() {
        try {
            val `in` = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://blog.example/app.html")
            )
            if (`in`.resolveActivity(this.packageManager) != null) startActivity(`in`)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The listener is registered before connecting, so purchase results from the flow started
     * later reach onPurchasesUpdated. No connection is attempted when the application has no
     * client.
     */
    fun setupBillingClient() {
        (this.applicationContext as EnvMyApplication)
            .addBillingListener(this@InAppScreen)

        if ((this.applicationContext as EnvMyApplication).billingClient != null) (this.applicationContext as EnvMyApplication)
            .billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Any setup result other than OK is ignored. The price views then keep
                    // whatever the layout defines, and the purchase flag is not rechecked.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        val picYear = findViewById<TextView>(R.id.yearly_price)

                        // The query holds a single subscription id, so at most one product detail
                        // is expected back.
                        val skuListYear: MutableList<String?> = ArrayList()
                        skuListYear.add(skuId)
                        val params = SkuDetailsParams.newBuilder()
                        params.setSkusList(skuListYear).setType(BillingClient.SkuType.SUBS)

                        loadPriceDetails(picYear, params)
                        Log.e("billingClient", "onBillingSetupFinished: ")

                        (this@InAppScreen.applicationContext as EnvMyApplication).billingClient?.queryPurchasesAsync(
                            BillingClient.SkuType.SUBS
                        ) { billingResult, list ->
                            AppUtils.savePreference(
                                this@InAppScreen,
                                "purchase",
                                false
                            )
                            // The flag was just reset to false, so it ends up true only if a
                            // returned purchase lists skuId in the PURCHASED state. For example, a
                            // pending purchase of skuId leaves it false.
                            for (purchase in list) {
                                for (i in 0..<purchase.skus.size) {
                                    if (skuId == purchase.skus.get(i) && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                        AppUtils.savePreference(
                                            this@InAppScreen,
                                            "purchase",
                                            true
                                        )
                                    }

                                    if (skuId == purchase.skus.get(i) && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                        AppUtils.savePreference(
                                            this@InAppScreen,
                                            "purchase",
                                            true
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onBillingServiceDisconnected() {
                }
            })
    }


    /**
     * This asks the billing client for the product details. For each result it builds a period
     * label plus an optional trial suffix, saves the period labels and trialDays into fields, and
     * sends the text for the matching product to updatePriceText on the UI thread.
     */
    private fun loadPriceDetails(picYear: TextView, params: SkuDetailsParams.Builder) {
        if ((this.applicationContext as EnvMyApplication).billingClient != null) {
            (this.applicationContext as EnvMyApplication).billingClient?.querySkuDetailsAsync(
                params.build()
            ) { billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails?>? ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    for (skuDetails in skuDetailsList) {
                        var strPrice = ""
                        val sku = (skuDetails as SkuDetails).sku
                        val price1 = skuDetails.price
                        val subscriptPeriod = skuDetails.subscriptionPeriod
                        val freeTrialPeriod = skuDetails.freeTrialPeriod
                        // Periods use ISO 8601 durations and are checked for a year first, then a
                        // month. So "P1Y" becomes yearly, "P6M" monthly, and any other non-empty
                        // value such as "P1W" weekly. An empty period leaves strPrice and the
                        // labels unchanged.
                        if (subscriptPeriod.isNotEmpty()) {
                            if (subscriptPeriod.contains("P") && subscriptPeriod.contains("Y")) {
                                strPrice += getString(R.string.yearly)
                                periodUnitText = getString(R.string.yearly)
                                periodSuffix = getString(R.string.per_year)
                                periodPriceText = getString(R.string.yearly)
                            } else if (subscriptPeriod.contains("P") && subscriptPeriod.contains("M")) {
                                strPrice += getString(R.string.monthly)
                                periodUnitText = getString(R.string.monthly)
                                periodSuffix = getString(R.string.per_month)
                                periodPriceText = getString(R.string.monthly)
                            } else {
                                strPrice += getString(R.string.weekly)
                                periodUnitText = getString(R.string.weekly)
                                periodSuffix = getString(R.string.per_week)
                                periodPriceText = getString(R.string.weekly)
                            }
                        }

                        // The trial string is checked by digit, with 3 tested before 7. "P3D"
                        // gives a 3-day trial and "P7D" a 7-day trial. A non-empty value
                        // containing neither digit adds no suffix and leaves trialDays unchanged.
                        if (freeTrialPeriod.isEmpty()) {
                            // the price text is left as it is when there is no free trial
                            if (subscriptPeriod.isNotEmpty()) {
                                strPrice = if (subscriptPeriod.contains("P") && subscriptPeriod.contains("Y")) {
                                    strPrice
                                } else if (subscriptPeriod.contains("P") && subscriptPeriod.contains("M")) {
                                    strPrice
                                } else {
                                    strPrice
                                }
                            }
                            // The button label is set only in the no-trial case. When there is a
                            // trial, the layout's own text stays.
                            val continueText = findViewById<TextView>(R.id.btnContinue)
                            continueText.text = "Continue"
                        } else if (freeTrialPeriod.contains("3")) {
                            trialDays = "3"
                            // For example, a monthly period with trial "P3D" gives strPrice as the
                            // monthly label, then the 3-days label, then the per-month suffix.
                            strPrice += getString(R.string._3_days) + periodSuffix
                        } else if (freeTrialPeriod.contains("7")) {
                            trialDays = "7"
                            strPrice += getString(R.string._7_days) + periodSuffix
                        }
                        Log.d(
                            "inappdata",
                            "Des = " + skuDetails.description + " , Trial Period = " + skuDetails.freeTrialPeriod + ", Subscription Period = " + skuDetails.subscriptionPeriod
                        )
                        // Only the configured product updates the views. The update is posted with
                        // runOnUiThread so the view writes happen on the main thread.
                        if (skuId == sku) {
                            runOnUiThread { updatePriceText(picYear, price1, strPrice) }
                        }
                    }
                }
            }
        } else {
            Toast.makeText(this, "Null", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The price view shows the raw price followed by strPrice. The trial message uses one of two
     * templates. With no trial, it shows the price and periodUnitText. With a trial, it shows
     * trialDays, the price twice, and periodPriceText. This depends on the fields loadPriceDetails
     * set just before posting this call.
     */
    private fun updatePriceText(
        picYear: TextView,
        price: String,
        strPrice: String
    ) {
        picYear.text = price + strPrice
        val trialMessage = findViewById<TextView>(R.id.trialMessage)
        if (trialDays.isEmpty()) {
            trialMessage.text =
                getString(R.string.then) + " " + price + " " + getString(R.string._you_will_be_charged_at_) + " " + periodUnitText + " " + getString(R.string._00_cancel)
        } else {
            trialMessage.text =
                getString(R.string.start) + " " + trialDays + " " + getString(R.string._day_free_trial) + " " + price + " " + getString(R.string.trial_message_charge) + " " + price + " " + periodPriceText + ". " + getString(
                    R.string._cancel_anytime
                )
        }
    }


    /**
     * On OK, every returned purchase is acknowledged, and access is granted if one of them is
     * skuId. On ITEM_ALREADY_OWNED, the same is done, but the client is asked again if the
     * returned list lacks skuId. Every other response code only shows a toast.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase?>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                for (purchase in purchases) {
                    acknowledgePurchase(purchase!!)
                }
            }
            // Acknowledgement runs asynchronously, so access is granted here without waiting for
            // it to finish.
            if (hasPurchasedSku(purchases)) {
                Toast.makeText(this, getString(R.string.you_are_now_a_pro_user), Toast.LENGTH_LONG)
                    .show()
                AppUtils.savePreference(this, "purchase", true)
                AppUtils.logEventOnce(this, "purchased_inapp_screen")
                showThanksDialog()
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (purchases != null) {
                for (purchase in purchases) {
                    acknowledgePurchase(purchase!!)
                }
            }
            // The purchase list delivered with ITEM_ALREADY_OWNED may not include skuId, so in
            // that case owned subscriptions are queried again before restoring.
            if (hasPurchasedSku(purchases)) {
                grantRestoredPurchase()
            } else {
                (this.applicationContext as EnvMyApplication).billingClient?.queryPurchasesAsync(
                    BillingClient.SkuType.SUBS
                ) { _, list ->
                    if (hasPurchasedSku(list)) {
                        // The restore is posted to the UI thread because it shows a toast and a
                        // dialog.
                        runOnUiThread { grantRestoredPurchase() }
                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            Toast.makeText(this, "Billing Unavailable..!", Toast.LENGTH_SHORT).show()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
            Toast.makeText(this, "Billing Error..!", Toast.LENGTH_SHORT).show()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            Toast.makeText(this, "Service Disconnected..!", Toast.LENGTH_SHORT).show()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
            Toast.makeText(this, "Service Timeout..!", Toast.LENGTH_SHORT).show()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
            Toast.makeText(this, "Service Unavailable..!", Toast.LENGTH_SHORT).show()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(this, "Billing not Completed..!", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "Billing Error..!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only purchases that are PURCHASED and not yet acknowledged are sent for acknowledgement.
     * Pending purchases are skipped, and the outcome of the request is not acted on.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams: AcknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                (this.applicationContext as EnvMyApplication)
                    .billingClient?.acknowledgePurchase(
                        acknowledgePurchaseParams
                    ) { billingResult: BillingResult -> ignoreResult(billingResult) }
            }
        }
    }

    private fun ignoreResult(billingResult: BillingResult) {
    }

    /**
     * This returns true only when the list is non-null and some non-null entry is PURCHASED and
     * lists skuId. A null or empty list gives false through the "== true" comparison.
     */
    private fun hasPurchasedSku(purchases: List<Purchase?>?): Boolean {
        return purchases?.any {
            it != null && it.purchaseState == Purchase.PurchaseState.PURCHASED && it.skus.contains(skuId)
        } == true
    }

    /**
     * Both restore paths in onPurchasesUpdated end here, setting the same flag and showing the
     * same dialog as a fresh purchase, but with a restore message.
     */
    private fun grantRestoredPurchase() {
        Toast.makeText(this, "Purchases Restored...", Toast.LENGTH_LONG).show()
        AppUtils.savePreference(this, "purchase", true)
        showThanksDialog()
    }

    private fun querySubscription() {
        // The first-install flag is cleared as soon as Continue is tapped, before the purchase
        // finishes or even starts. Later close-button navigation will see false either way.
        AppUtils.savePreference(this, AppUtils.getFirstInstallKey(), false)
        val skuList: List<String?> = listOf<String?>(skuId)
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS).build()

        if ((this.applicationContext as EnvMyApplication).billingClient != null) {
            (this.applicationContext as EnvMyApplication).billingClient?.querySkuDetailsAsync(
                params
            ) { billingResult, skuDetailsList ->
                this.launchBillingFlow(
                    billingResult,
                    skuDetailsList
                )
            }
        }
    }

    /**
     * The query was built from skuId alone, so the first returned detail is the product the flow
     * is opened for.
     */
    private fun launchBillingFlow(
        billingResult: BillingResult,
        skuDetailsList: MutableList<SkuDetails>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val flowParams =
                BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList!!.get(0)).build()
            (this.applicationContext as EnvMyApplication)
                .billingClient?.launchBillingFlow(
                    this@InAppScreen,
                    flowParams
                )
        } else {
            // Any response code other than OK from the details lookup only shows a toast, and no
            // purchase flow starts.
            Toast.makeText(this, getString(R.string.billing_client_not_ready), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick one of its two buttons. It is not
     * shown if the activity is already finishing.
     */
    fun showThanksDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.thanks_dialog)

        val start_using = dialog.findViewById<TextView>(R.id.start_using)
        val restart_app = dialog.findViewById<TextView>(R.id.restart_app)

        start_using.setOnClickListener { dismissDialog(dialog, it) }
        restart_app.setOnClickListener { restartAppFromDialog(dialog, this, it) }

        if (!isFinishing) {
            dialog.show()
        }
    }

    private fun dismissDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * This starts the splash activity with CLEAR_TOP, then finishes every activity in this task's
     * affinity, which restarts the app flow from the splash screen.
     */
    private fun restartAppFromDialog(dialog: Dialog, context: Context, view: View) {
        dialog.dismiss()

        val intent = Intent(context, EnvSplashactivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
        (context as Activity?)!!.finishAffinity()
    }

    /**
     * This exposes the configured subscription id, which is empty until onCreate has run.
     */
    fun getSkuId(): String {
        return skuId
    }

    /**
     * The chosen class is stored in the navigator first. If showAd is true, the first available
     * splash ad is shown, falling back to the second ad and then to opening the class directly; no
     * activity is started here when an ad is shown. Otherwise the navigator's stored class is
     * opened. This screen is finished in every case.
     */
    private fun adShowCallback(): (Boolean, Class<*>) -> Unit = { showAd: Boolean, activityClass: Class<*> ->

        ExperimentNavigator
            .setConfiguredActivityClass(activityClass)


        Log.d(
            "showAdshowAdshowAd",
            "$showAd : ${ExperimentNavigator.getConfiguredActivityClass()?.name}"
        )

        if (showAd) {
            // All pending callbacks and messages on the navigator's main handler are cleared
            // before any ad or activity is started.
            ExperimentNavigator.getMainHandler().removeCallbacksAndMessages(null)
            if (EnvSplashactivity.firstAd != null) {
                EnvSplashactivity.firstAd?.show(this@InAppScreen)
            } else if (EnvSplashactivity.secondAd != null) {
                EnvSplashactivity.secondAd?.show(this@InAppScreen)
            } else {
                startActivity(Intent(this@InAppScreen, activityClass))
            }
        } else {
            startActivity(
                Intent(
                    this@InAppScreen,
                    ExperimentNavigator.getConfiguredActivityClass()
                )
            )
        }
        finish()
    }
}
