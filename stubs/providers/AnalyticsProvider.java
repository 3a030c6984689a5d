// Stand-in for a Firebase Crashlytics analytics internal (not served by the registries here) that analytics.bridge copies; the copy names it in this package.
package providers;

/** Hands out the analytics connector once it exists. */
public interface AnalyticsProvider {
    Object get();
}
