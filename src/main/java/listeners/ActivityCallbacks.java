/*
 * A single no-argument callback through which a screen resumes its own flow once the ad step ends.
 */
package listeners;

/**
 * A screen that goes on with its own work once an interstitial ad is done with (shown, skipped
 * or failed).
 */
public interface ActivityCallbacks {
    void proceed();
}
