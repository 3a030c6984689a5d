/*
 * This class wraps the Google User Messaging Platform around one Activity. initialize calls
 * onReadyForInitialization, then asks for a consent info update. On success it reports, in order:
 * init success, status, whether ads may be requested, then either dismissed (no form) or a request
 * to show followed by show failure or load success plus dismissed. A failed update reports only
 * onInitializationError. canRequestAds can be read at any time.
 */
package app.consent;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Asks the consent SDK for the user's ad consent and shows its form when one is required.
 */
public class ConsentManager {
    private final Activity activity;
    private final ConsentInformation consentInformation;

    public ConsentManager(Activity activity) {
        this.activity = activity;
        this.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
    }

    public boolean canRequestAds() {
        // Reads the SDK's stored state, so before initialize completes it may still hold the
        // previous session's answer.
        return consentInformation.canRequestAds();
    }

    /** appId names the app to the consent SDK; the SDK reads it from the manifest. */
    public void initialize(String appId, ConsentCallback callback) {
        // Called before the request starts, so the screen can prepare before any SDK callback
        // arrives.
        callback.onReadyForInitialization();
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(), () -> {
            callback.onInitializationSuccess();
            callback.onConsentStatus(ConsentStatus.from(consentInformation.getConsentStatus()));
            callback.onConsentFormAvailability(consentInformation.canRequestAds());
            if (!consentInformation.isConsentFormAvailable()) {
                callback.onConsentFormDismissed();
                return;
            }
            callback.onRequestShowConsentForm();
            // The SDK shows the form only when consent is required; a null error covers both a
            // completed form and no form needed, and both end in onConsentFormDismissed.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
                if (formError != null) {
                    callback.onConsentFormShowFailure(formError.getMessage());
                } else {
                    callback.onConsentFormLoadSuccess();
                    callback.onConsentFormDismissed();
                }
            });
        }, formError -> callback.onInitializationError(formError.getMessage()));
    }
}
