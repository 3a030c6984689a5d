/*
 * Sends each analytics event name to Firebase Analytics at most once, remembering sent names as a
 * string set in the "EventsPreferences" SharedPreferences so the check survives restarts. The
 * in-memory list is loaded from that set on the first call and shared by every later call.
 */
package app.navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class EventLogger {
    private static List eventsHistory;
    private static SharedPreferences eventPrefs;

    public static final void logEventOnce(Context context, String event) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(event, "event");
        // Loaded only once; later calls reuse this list and the preferences opened with the first
        // caller's context.
        if (eventsHistory == null) {
            eventPrefs = context.getSharedPreferences("EventsPreferences", Context.MODE_PRIVATE);
            Set<String> stringSet = eventPrefs.getStringSet("eventsHistory", new LinkedHashSet());
            eventsHistory = stringSet == null ? new ArrayList() : CollectionsKt.toMutableList(stringSet);
        }
        if (eventsHistory.contains(event)) {
            return;
        }
        Log.d("FireBaseEventHelper", "logEvent: ==> " + event + " ");
        eventsHistory.add(event);
        eventPrefs.edit().putStringSet("eventsHistory", CollectionsKt.toSet(eventsHistory)).apply();
        Bundle bundle = new Bundle();
        // The bundle carries the event name as both its key and its value.
        bundle.putString(event, event);
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }
}
