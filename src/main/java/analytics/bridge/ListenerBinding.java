/*
 * The connector calls onEvent. It passes each event to the registry's observers once setRegistry
 * has run, and it ignores events before then.
 */
package analytics.bridge;

import android.os.Bundle;

import connector.AnalyticsConnector;
import events.DelayedEventDispatcher;
import events.ListenerRegistry;

/**
 * The listener that the bridge registers with the analytics connector. Until the bridge hands it
 * the registry, events it hears are dropped; after that each goes to the registry's observers.
 */
class ListenerBinding implements AnalyticsConnector.Listener {
    /**
     * volatile, so a registry set on one thread is seen by onEvent on another without locking.
     */
    private volatile ListenerRegistry registry;
    private volatile DelayedEventDispatcher dispatcher;

    void setRegistry(ListenerRegistry registry) {
        this.registry = registry;
    }

    void setDispatcher(DelayedEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onEvent(String name, Bundle params) {
        // Read once into a local, so the null check and the call use the same registry.
        ListenerRegistry current = registry;
        if (current != null) {
            current.notifyObservers(name, params);
        }
    }
}
