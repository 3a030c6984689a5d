/*
 * ConsentManager calls these in a fixed order.
 */
package app.consent;

/**
 * Steps of the consent flow that ConsentManager reports to its screen.
 */
public interface ConsentCallback {
    void onInitializationSuccess();

    void onConsentFormDismissed();

    /**
     * error carries the SDK's message for a failed consent info update.
     */
    void onInitializationError(String error);

    void onReadyForInitialization();

    /**
     * canRequestAds is the SDK's answer just after the consent info update. It may change once a
     * form has been shown.
     */
    void onConsentFormAvailability(boolean canRequestAds);

    void onRequestShowConsentForm();

    void onConsentFormShowFailure(String error);

    void onConsentFormLoadFailure(String error);

    void onConsentFormLoadSuccess();

    /**
     * Reported once per initialize, right after the info update succeeds.
     */
    void onConsentStatus(ConsentStatus status);
}
