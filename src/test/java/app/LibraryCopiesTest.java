/*
 * Robolectric tests that drive the app's library-style helpers through their public calls: text
 * styles, future callbacks, sequences, suppressed exceptions, version components, process lookup,
 * telemetry upload, the analytics bridge and coroutine interception. Each test builds its own
 * inputs, mostly lambdas or anonymous classes, and checks one observable result. DoneFuture
 * provides a listenable future that can be completed by hand. completionIn provides a continuation
 * with a chosen context.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.google.common.util.concurrent.FutureCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.bridge.AnalyticsListenerBridge;
import app.adapters.LayoutProvider;
import app.diagnostics.ProcessInfo;
import app.futures.FutureUtils;
import app.futures.ListenableFuture;
import app.registration.ComponentFactories;
import app.registration.LibraryVersion;
import app.sequences.SequencesKt;
import app.suppress.ThrowableSuppressionStrategy;
import app.telemetry.TelemetryClient;
import common.TelemetryData;
import common.TelemetryLoggingOptions;
import connector.AnalyticsConnector;
import coroutines.intrinsics.CoroutineIntrinsicsKtKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlin.sequences.Sequence;
import style.Style;

/** The public calls of the library-like copies, each doing its job. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCopiesTest {

    @Test
    public void textStylesRewriteText() {
        // Positions in LayoutProvider's list matter: 0 is expected to pass text through, 1 to be
        // bold, 8 upside down, 9 zalgo and 10 mixed case.
        List<Style> styles = LayoutProvider.Companion.getItems();
        assertEquals("abc", styles.get(0).apply("abc", ""));
        assertEquals("\uD835\uDDEE\uD835\uDDEF", styles.get(1).apply("ab", ""));          // bold
        // Worked: q maps to b and a to ɐ, giving "bɐ", which reads "ɐb" when reversed.
        assertEquals("ɐb", styles.get(8).apply("qa", ""));                                 // upside down: mapped, then reversed
        String zalgo = styles.get(9).apply("hi", "");
        // Only the start and a length over the two input letters are fixed, because the added
        // marks vary.
        assertTrue(zalgo.startsWith("h") && zalgo.length() > 2);
        String mocked = styles.get(10).apply("hello", "");
        // Lower-casing must give back the input while the raw output differs, so some letters
        // changed case and none changed identity.
        assertEquals("hello", mocked.toLowerCase());
        assertNotEquals("hello", mocked);
    }

    /** A future that runs its listeners once it is completed. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static class DoneFuture extends CompletableFuture implements ListenableFuture {
        @Override
        public void addListener(Runnable runnable, Executor executor) {
            // whenComplete runs the listener when the future completes, or at once if it already
            // has, always through the given executor.
            whenComplete((value, error) -> executor.execute(runnable));
        }
    }

    @Test
    public void futureCallbacksSeeTheResultOrTheCause() {
        AtomicReference<Object> seen = new AtomicReference<>();
        FutureCallback<Object> callback = new FutureCallback<Object>() {
            public void onSuccess(Object result) { seen.set(result); }
            public void onFailure(Throwable t) { seen.set(t); }
        };
        DoneFuture ok = new DoneFuture();
        // Runnable::run runs the callback on the completing thread, so the result is set before
        // complete returns and can be checked straight after.
        FutureUtils.addCallback(ok, callback, Runnable::run);
        ok.complete("done");
        assertEquals("done", seen.get());
        DoneFuture failed = new DoneFuture();
        FutureUtils.addCallback(failed, callback, Runnable::run);
        IllegalStateException cause = new IllegalStateException("boom");
        failed.completeExceptionally(cause);
        // assertSame shows the callback gets the very exception passed to completeExceptionally,
        // not a wrapper around it.
        assertSame(cause, seen.get());
    }

    @Test
    public void sequencesMapLazilyAndIterateOnce() {
        // The sequence wraps one iterator, so its elements can be walked only once.
        Sequence<?> words = SequencesKt.asSequence(Arrays.asList("a", "bb", "ccc").iterator());
        // Mapping is lazy; toList drives it, turning "a","bb","ccc" into 1,2,3 and using up the
        // iterator.
        assertEquals(Arrays.asList(1, 2, 3), SequencesKt.toList(SequencesKt.map(words, s -> ((String) s).length())));
        try {
            // A second pass over the same sequence is expected to throw IllegalStateException
            // rather than return an empty list.
            SequencesKt.toList(words);
            fail("a sequence over an iterator can be read once");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void suppressedExceptionIsAttached() {
        Throwable cause = new RuntimeException("first");
        Throwable later = new RuntimeException("second");
        // An anonymous subclass with an empty body exercises the strategy's inherited
        // addSuppressed.
        new ThrowableSuppressionStrategy() {}.addSuppressed(cause, later);
        // later must be the first entry of cause's suppressed list.
        assertSame(later, cause.getSuppressed()[0]);
    }

    @Test
    public void versionComponentsAndProcessRecord() {
        // create(null) shows the value factory builds its LibraryVersion without any container.
        LibraryVersion version = (LibraryVersion) ComponentFactories.createValueComponent("kbd", "1.0").getFactory().create(null);
        assertEquals("kbd/1.0", version.getLibraryName() + "/" + version.getVersion());
        // The record found for the running application must carry the pid of the test process
        // itself.
        assertEquals(android.os.Process.myPid(), ProcessInfo.instance.findCurrentProcess(RuntimeEnvironment.getApplication()).getPid());
    }

    @Test
    public void telemetryUploadCompletes() {
        TelemetryClient client = new TelemetryClient(RuntimeEnvironment.getApplication(), new TelemetryLoggingOptions());
        // A batch with an empty event list is expected to upload successfully.
        assertTrue(client.sendTelemetry(new TelemetryData(1, new ArrayList<>())).isSuccessful());
    }

    @Test
    public void analyticsEventsReachObserversOnceTheConnectorIsThere() {
        List<String> logged = new ArrayList<>();
        List<String> observed = new ArrayList<>();
        HashSet<String> origins = new HashSet<>();
        AtomicReference<AnalyticsConnector.Listener> listener = new AtomicReference<>();
        AnalyticsConnector connector = new AnalyticsConnector() {
            public Registration registerListener(String origin, Listener l) {
                // A second registration for the same origin gets null, because HashSet.add returns
                // false for a duplicate.
                if (!origins.add(origin)) return null;
                listener.set(l);
                return new Registration() { };
            }
            public void logEvent(String origin, String name, Bundle params) { logged.add(origin + ":" + name); }
        };
        List<providers.DeferredProvider.Handler> waiting = new ArrayList<>();
        // The bridge hands its deferred-connector handler to waiting::add instead of resolving it
        // at once, so the test decides when the connector appears.
        AnalyticsListenerBridge bridge = new AnalyticsListenerBridge(waiting::add);
        bridge.getObserverRegistrar().register((name, params) -> observed.add(name));
        // Logged while no connector exists; the final assertions show it reaches neither the
        // observers nor logEvent.
        bridge.getEventListener().logEvent("before", null);
        // Resolving the first waiting handler supplies the connector, and listener is set by the
        // time the next line runs.
        waiting.get(0).handle(() -> connector);
        // An event from the connector's side must reach the registered observer by name.
        listener.get().onEvent("crash", null);
        assertEquals(Arrays.asList("crash"), observed);
        assertTrue(logged.isEmpty());
    }

    /**
     * A completion that ignores its result and only supplies the context in which a coroutine's
     * interception is decided.
     */
    static Continuation<Object> completionIn(CoroutineContext context) {
        return new Continuation<Object>() {
            public CoroutineContext getContext() { return context; }
            public void resumeWith(Object result) { }
        };
    }

    @Test
    public void aCoroutineIsInterceptedByTheDispatcherInItsContextOnly() {
        kotlin.jvm.functions.Function2<Object, Continuation<? super Object>, Object> block = (receiver, continuation) -> "done";
        // Dispatchers.getUnconfined() is a ContinuationInterceptor, so this coroutine has one in
        // its context.
        Continuation<?> dispatched = CoroutineIntrinsicsKtKt.createCoroutineUnintercepted(block, null, completionIn(Dispatchers.getUnconfined()));
        Continuation<?> intercepted = CoroutineIntrinsicsKtKt.intercepted(dispatched);
        // Interception wraps the continuation in a new object.
        assertNotSame(dispatched, intercepted);
        assertSame(intercepted, CoroutineIntrinsicsKtKt.intercepted(dispatched));    // intercepted once, then kept
        Continuation<?> plain = CoroutineIntrinsicsKtKt.createCoroutineUnintercepted(block, null, completionIn(EmptyCoroutineContext.INSTANCE));
        // EmptyCoroutineContext holds no interceptor, so intercepted returns the continuation
        // unchanged.
        assertSame(plain, CoroutineIntrinsicsKtKt.intercepted(plain));
    }
}
