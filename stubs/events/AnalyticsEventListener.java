// Stand-in for a Firebase Crashlytics analytics internal (not served by the registries here) that analytics.bridge copies; the copy names it in this package.
package events;

import android.os.Bundle;

/** Takes an analytics event. */
public interface AnalyticsEventListener {
    void logEvent(String name, Bundle params);
}
