// Stand-in for a Firebase Crashlytics analytics internal (not served by the registries here) that analytics.bridge copies; the copy names it in this package.
package connector;

import android.os.Bundle;

/** The analytics SDK: logs events, and tells one listener per origin of the events it logs. */
public interface AnalyticsConnector {
    /** Null when origin already has a listener. */
    Registration registerListener(String origin, Listener listener);

    void logEvent(String origin, String name, Bundle params);

    interface Registration {
    }

    interface Listener {
        void onEvent(String name, Bundle params);
    }
}
