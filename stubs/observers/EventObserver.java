// Stand-in for a Firebase Crashlytics analytics internal (not served by the registries here) that analytics.bridge copies; the copy names it in this package.
package observers;

import android.os.Bundle;

/** Told of each analytics event. */
public interface EventObserver {
    void onEvent(String name, Bundle params);
}
