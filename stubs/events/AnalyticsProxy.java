// Stand-in for a Firebase Crashlytics analytics internal (not served by the registries here) that analytics.bridge copies; the copy names it in this package.
package events;

import android.os.Bundle;

import connector.AnalyticsConnector;

/** Logs events through the connector under the crash reporter's origin "clx". */
public class AnalyticsProxy implements AnalyticsEventListener {
    private final AnalyticsConnector connector;

    public AnalyticsProxy(AnalyticsConnector connector) {
        this.connector = connector;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        connector.logEvent("clx", name, params);
    }
}
