// Stand-in for a Firebase Crashlytics analytics internal (not served by the registries here) that analytics.bridge copies; the copy names it in this package.
package observers;

/** Takes event observers. */
public interface ObserverRegistrar {
    void register(EventObserver observer);
}
