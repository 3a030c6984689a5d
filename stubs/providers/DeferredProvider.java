// Stand-in for a Firebase Crashlytics analytics internal (not served by the registries here) that analytics.bridge copies; the copy names it in this package.
package providers;

/** A provider that may come later: handlers run once it is there. */
public interface DeferredProvider {
    void whenAvailable(Handler handler);

    interface Handler {
        void handle(AnalyticsProvider provider);
    }
}
