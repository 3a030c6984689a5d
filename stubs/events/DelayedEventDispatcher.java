// Stand-in for a Firebase Crashlytics analytics internal (not served by the registries here) that analytics.bridge copies; the copy names it in this package.
package events;

import android.os.Bundle;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Hands each event on to its target after a fixed delay, on one background thread. */
public class DelayedEventDispatcher implements AnalyticsEventListener {
    private final AnalyticsEventListener target;
    private final long delay;
    private final TimeUnit unit;
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public DelayedEventDispatcher(AnalyticsEventListener target, int delay, TimeUnit unit) {
        this.target = target;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        scheduler.schedule(() -> target.logEvent(name, params), delay, unit);
    }
}
