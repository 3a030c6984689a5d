/*
 * Connects analytics events and event observers to an AnalyticsConnector that may only become
 * available later. Callers get an AnalyticsEventListener and an ObserverRegistrar straight away.
 * Both are method references that read the volatile fields on every call, so they keep working
 * after the fields are swapped. Until the provider calls back, events go to the placeholder
 * listener and observers are queued. onConnectorAvailable then registers a binding with the
 * connector and, under the same lock as addObserver, copies the queued observers into a
 * ListenerRegistry and installs a DelayedEventDispatcher. If registration fails under both
 * origins, the placeholders stay in place.
 */
package analytics.bridge;

import android.os.Bundle;

import app.diagnostics.ApplicationLogger;

import events.AnalyticsEventListener;
import events.DelayedEventDispatcher;
import events.ListenerRegistry;
import events.AnalyticsProxy;
import events.NoOpEventListener;

import observers.EventObserver;
import observers.ObserverRegistrar;
import observers.PendingObserverRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import providers.AnalyticsProvider;
import providers.DeferredProvider;

import connector.AnalyticsConnector;

public class AnalyticsListenerBridge {

  /**
   * Source of the connector; its whenAvailable callback leads to the swap in onConnectorAvailable.
   */
  private final DeferredProvider connectorProvider;

  // Initialize with a PendingObserverRegistrar. Once the AnalyticsConnector becomes available, store
  // the real ObserverRegistrar and forward any pending registrations (along with any future calls).
  private volatile ObserverRegistrar observerRegistrar;

  // Collect pending EventObservers (while there is a PendingObserverRegistrar instance). Skip this
  // step if the ObserverRegistrar is already available.
  private final List<EventObserver> pendingObservers;

  // Initialize with a no-op listener. Once the AnalyticsConnector becomes available, replace with
  // the real listener.
  private volatile AnalyticsEventListener eventListener;

  public AnalyticsListenerBridge(final DeferredProvider connectorProvider) {
    this(connectorProvider, new PendingObserverRegistrar(), new NoOpEventListener());
  }

  /**
   * Lets the caller supply the placeholder registrar and listener. addObserver only queues
   * observers while the registrar given here is a PendingObserverRegistrar.
   */
  public AnalyticsListenerBridge(
      final DeferredProvider connectorProvider,
      final ObserverRegistrar observerRegistrar,
      final AnalyticsEventListener noopEventListener) {
    this.connectorProvider = connectorProvider;
    this.observerRegistrar = observerRegistrar;
    this.pendingObservers = new ArrayList<>();
    this.eventListener = noopEventListener;

    // Runs after every field is set, so a callback that arrives during this call finds the list
    // and the placeholders ready.
    registerWhenAvailable();
  }

  private void registerWhenAvailable() {
    connectorProvider.whenAvailable(this::onConnectorAvailable);
  }

  /**
   * Returns a method reference rather than the current eventListener, so a listener taken before
   * the connector arrives still reaches the dispatcher afterwards.
   */
  public AnalyticsEventListener getEventListener() {
    return AnalyticsListenerBridge.this::forwardEvent;
  }

  /**
   * Returns a method reference, so an observer added through a registrar taken early is routed by
   * whichever registrar is current at the time of the call.
   */
  public ObserverRegistrar getObserverRegistrar() {
    return AnalyticsListenerBridge.this::addObserver;
  }

  /**
   * Forward the log event to the AnalyticsEventListener (which is a no-op until the
   * AnalyticsConnector becomes available).
   */
  private void forwardEvent(final String event, final Bundle params) {
    eventListener.logEvent(event, params);
  }

  private void addObserver(final EventObserver eventObserver) {
    // Shares this lock with the swap in onConnectorAvailable. Each observer is therefore either
    // queued before the queue is copied into the registry or registered directly with the new
    // registry, so none falls between the two.
    synchronized (AnalyticsListenerBridge.this) {
      // While the placeholder is in place, the observer is kept in pendingObservers for the later
      // copy and is also passed to the placeholder.
      if (observerRegistrar instanceof PendingObserverRegistrar) {
        pendingObservers.add(eventObserver);
      }
      observerRegistrar.register(eventObserver);
    }
  }

  private void onConnectorAvailable(final AnalyticsProvider provider) {
    ApplicationLogger.getLogger().debug("AnalyticsConnector now available.");

    // The cast assumes the provider yields an AnalyticsConnector; any other type throws
    // ClassCastException here.
    final AnalyticsConnector connector = (AnalyticsConnector) provider.get();
    final AnalyticsProxy connectorProxy = new AnalyticsProxy(connector);
    // The binding goes to the connector now, but it gets its registry and dispatcher only after
    // registration succeeds.
    final ListenerBinding binding = new ListenerBinding();

    final AnalyticsConnector.Registration handle = registerCrashlyticsListener(connector, binding);

    // A null handle means both origins were refused. The placeholder listener and registrar then
    // stay in place, and observers keep being queued.
    if (handle != null) {
      ApplicationLogger.getLogger().debug("Registered Firebase Analytics listener.");

      final ListenerRegistry registry = new ListenerRegistry();
      // Events reach the connector proxy through this dispatcher, which is built with a 500
      // millisecond time setting.
      final DelayedEventDispatcher dispatcher =
          new DelayedEventDispatcher(connectorProxy, 500, TimeUnit.MILLISECONDS);

      // Every queued observer is copied and the binding gets its targets before the fields are
      // swapped, so addObserver never sees the new registry while it is still missing observers.
      synchronized (AnalyticsListenerBridge.this) {
        for (final EventObserver observer : pendingObservers) {
          registry.register(observer);
        }

        binding.setRegistry(registry);
        binding.setDispatcher(dispatcher);
        // From here on addObserver no longer sees a PendingObserverRegistrar and registers with
        // the registry directly.
        observerRegistrar = registry;
        eventListener = dispatcher;
      }

    } else {
      ApplicationLogger.getLogger()
          .warn(
              "Could not register Firebase Analytics listener; "
                  + "a listener is already registered.");
    }
  }

  /**
   * Tries the "clx" origin first and falls back to "crash". It returns null only when both
   * registerListener calls return null.
   */
  private static AnalyticsConnector.Registration registerCrashlyticsListener(
      final AnalyticsConnector connector, final ListenerBinding binding) {
    final AnalyticsConnector.Registration registration = connector.registerListener("clx", binding);

    // If registering with the "clx" origin fails, fall back to the "crash" origin.
    if (registration == null) {
      ApplicationLogger.getLogger().debug("Could not register AnalyticsConnectorListener with Crashlytics origin.");

      final AnalyticsConnector.Registration fallbackRegistration = connector.registerListener("crash", binding);

      if (fallbackRegistration != null) {
        ApplicationLogger.getLogger()
            .warn(
                "A new version of the Google Analytics for Firebase SDK is now available. "
                    + "For improved performance and compatibility with Crashlytics, please update "
                    + "to the latest version.");
      }

      // May be null; onConnectorAvailable treats that as a failure to register.
      return fallbackRegistration;
    }

    return registration;
  }
}
