package app.navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Sends each analytics event at most once. Names already sent are kept in the "EventsPreferences"
 * file and checked before logging.
 */
public abstract class EventLogger {
    private static List eventsHistory;
    private static SharedPreferences eventPrefs;

    public static final void logEventOnce(Context context, String event) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(event, "event");
        // History is read from disk only on the first call and is then served from the static
        // list.
        if (eventsHistory == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("EventsPreferences", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            eventPrefs = sharedPreferences;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefences");
                sharedPreferences = null;
            }
            // Stored as a string set, so order is not kept across loads. A null result leaves an
            // empty list.
            Set<String> stringSet = sharedPreferences.getStringSet("eventsHistory", new LinkedHashSet());
            List loadedHistory;
            if (stringSet == null || (loadedHistory = CollectionsKt.toMutableList((Collection) stringSet)) == null) {
                loadedHistory = new ArrayList();
            }
            eventsHistory = loadedHistory;
        }
        List list = eventsHistory;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eventsHistory");
            list = null;
        }
        if (list.contains(event)) {
            return;
        }
        Log.d("FireBaseEventHelper", "logEvent: ==> " + event + " ");
        List list2 = eventsHistory;
        if (list2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eventsHistory");
            list2 = null;
        }
        // The event is recorded and persisted before it is sent, so any later call with the same
        // name returns early.
        list2.add(event);
        SharedPreferences sharedPreferences2 = eventPrefs;
        if (sharedPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefences");
            sharedPreferences2 = null;
        }
        SharedPreferences.Editor editor = sharedPreferences2.edit();
        List list3 = eventsHistory;
        if (list3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eventsHistory");
            list3 = null;
        }
        editor.putStringSet("eventsHistory", CollectionsKt.toSet((Iterable) list3)).apply();
        Bundle bundle = new Bundle();
        // Parameter key and value both equal the event name.
        bundle.putString(event, event);
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }
}
