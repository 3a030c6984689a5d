// Stand-in for a Firebase Crashlytics analytics internal (not served by the registries here) that analytics.bridge copies; the copy names it in this package.
package events;

import android.os.Bundle;

/** Drops every event. */
public class NoOpEventListener implements AnalyticsEventListener {
    @Override
    public void logEvent(String name, Bundle params) {
    }
}
