// Stand-in for a Firebase Crashlytics analytics internal (not served by the registries here) that analytics.bridge copies; the copy names it in this package.
package observers;

/** Holds no observers: the bridge keeps them until the real registry comes. */
public class PendingObserverRegistrar implements ObserverRegistrar {
    @Override
    public void register(EventObserver observer) {
    }
}
