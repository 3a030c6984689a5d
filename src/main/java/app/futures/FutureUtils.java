package app.futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import t6.h_2;
import app.futures.a_2;
import app.futures.c_2;
import app.futures.e_2;

public abstract class FutureUtils extends c_2 {

    public static void addCallback(
            final ListenableFuture future,
            final a_2 callback,
            final Executor executor) {
        h_2.i(callback);
        // The listener fires on completion, so getDone finds the future already done.
        future.addListener(new CallbackRunnable(future, callback), executor);
    }

    public static Object getDone(Future future) throws ExecutionException {
        h_2.o(future.isDone(), "Future was expected to be done: %s", future);
        return e_2.a(future);
    }

    private static final class CallbackRunnable implements Runnable {
        final Future future;
        final a_2 callback;

        CallbackRunnable(Future future, a_2 callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public void run() {
            Future future = this.future;
            Object obj;
            try {
                obj = FutureUtils.getDone(future);
            } catch (ExecutionException e) {
                // Unwraps the failure so the callback sees what the task itself threw, not the
                // ExecutionException wrapper.
                callback.b(e.getCause());
                return;
            } catch (RuntimeException | Error e) {
                callback.b(e);
                return;
            }
            // Kept outside the try so an exception thrown by the success callback is not reported
            // again as a failure.
            callback.a(obj);
        }

        @Override
        public String toString() {
            return t6.d_2.a(this).c(callback).toString();
        }
    }
}
