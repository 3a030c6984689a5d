// Stand-in for a Firebase Crashlytics analytics internal (not served by the registries here) that analytics.bridge copies; the copy names it in this package.
package events;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import observers.EventObserver;
import observers.ObserverRegistrar;

/** The registered observers; each event is passed to all of them. */
public class ListenerRegistry implements ObserverRegistrar {
    private final List<EventObserver> observers = new CopyOnWriteArrayList<>();

    @Override
    public void register(EventObserver observer) {
        observers.add(observer);
    }

    public void notifyObservers(String name, Bundle params) {
        for (EventObserver observer : observers) {
            observer.onEvent(name, params);
        }
    }
}
