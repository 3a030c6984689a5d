/*
 * Welcome screen that sends the user to EnvActivityPermission or to EnvActivityHome, depending on
 * media permissions checked once in onCreate. The continue button can first show
 * EnvSplashactivity.secondAd when this is not the first launch, and opens home only after that ad
 * is dismissed. The next button goes straight on without an ad. The first-install flag is read
 * into firstLaunch at the start of onCreate and written false at its end, so only the earlier
 * value drives this instance's buttons.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.utils.AppUtils

class WelcomeScreenActivity :  AppCompatActivity(){

    /**
     * Computed once in onCreate; the buttons never recheck it, so a permission granted later is
     * not seen by them.
     */
    private var permissionsGranted = false
    /**
     * Holds the first-install flag as read in onCreate, which defaults to true when the key was
     * never saved.
     */
    private var firstLaunch = true
    private var nextButton: TextView? = null

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        AppUtils.applySavedLanguage(this)
    }

    fun hasPermission(permission: String?): Boolean {
        // A null argument throws NullPointerException at the !! before any permission check takes
        // place.
        return checkCallingOrSelfPermission(permission!!) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Checks every permission without stopping early and returns true for an empty list; a single
     * denial makes the result false.
     */
    fun hasAllPermissions(vararg permissions: String): Boolean {
        var hasPermission = true
        for (s in permissions) {
            if (!hasPermission(s)) {
                hasPermission = false
            }
        }
        return hasPermission
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityWelcomeScreen)
        firstLaunch = AppUtils.getPreference(this,AppUtils.getFirstInstallKey(), true) as Boolean
        nextButton = findViewById<TextView?>(ViewIds.nextButton)
        // Android 13 and later check READ_MEDIA_IMAGES; older versions need both the read and
        // write external-storage permissions.
        permissionsGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasAllPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            hasAllPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        findViewById<TextView>(ViewIds.continueButton).setOnClickListener {

            if (permissionsGranted) {
                if (firstLaunch) {
                    startActivity(Intent(this@WelcomeScreenActivity,
                        EnvActivityHome::class.java))
                    finish()
                } else {
                    // With no second ad loaded, the flow goes home directly, just as it does on
                    // first launch.
                    if (EnvSplashactivity.secondAd == null) {
                        startActivity(Intent(this@WelcomeScreenActivity,
                            EnvActivityHome::class.java))
                        finish()
                    } else {
                        // The callback is attached after show(). On dismissal it clears secondAd
                        // so the same ad is not shown again, then opens home and finishes this
                        // screen.
                        EnvSplashactivity.secondAd?.show(this@WelcomeScreenActivity)
                        EnvSplashactivity.secondAd?.setFullScreenContentCallback(object :
                            FullScreenContentCallback() {
                            override fun onAdImpression() {
                            }

                            override fun onAdDismissedFullScreenContent() {
                                EnvSplashactivity.secondAd = null
                                val intent = Intent(
                                    this@WelcomeScreenActivity,
                                    EnvActivityHome::class.java
                                )
                                startActivity(intent)
                                finish()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {

                            }

                            override fun onAdClicked() {

                            }
                        })

                    }
                }
            } else {
                startActivity(Intent(this@WelcomeScreenActivity,EnvActivityPermission::class.java))
                finish()
            }
        }


        // Unlike the continue button, this one never shows an ad: both firstLaunch branches open
        // EnvActivityHome.
        nextButton?.setOnClickListener {
            if (permissionsGranted) {
                if (firstLaunch) {
                    startActivity(Intent(this@WelcomeScreenActivity,
                        EnvActivityHome::class.java))
                    finish()
                } else {
                    startActivity(Intent(this@WelcomeScreenActivity,
                        EnvActivityHome::class.java))
                    finish()
                }
            } else {
                startActivity(Intent(this@WelcomeScreenActivity,EnvActivityPermission::class.java))
                finish()
            }
        }

        // Written after the listeners are set up, so firstLaunch still holds the previous value
        // for this instance, while the next creation of this screen reads false.
        AppUtils.savePreference(this,AppUtils.getFirstInstallKey(),false)
    }

}
