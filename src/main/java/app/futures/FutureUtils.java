/*
 * Attaches success and failure callbacks to a listenable future and reads the value of a future
 * that has already completed. addCallback wraps the future and callback in a CallbackRunnable and
 * registers it as a listener on the given executor. When that runnable runs, it reads the result
 * through getDone and passes it to onSuccess, or passes the failure to onFailure.
 */
package app.futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Uninterruptibles;

public abstract class FutureUtils {

    public static void addCallback(
            final ListenableFuture future,
            final FutureCallback callback,
            final Executor executor) {
        Preconditions.checkNotNull(callback);
        future.addListener(new CallbackRunnable(future, callback), executor);
    }

    public static Object getDone(Future future) throws ExecutionException {
        // The caller must pass a completed future: getDone throws IllegalStateException otherwise,
        // so the uninterruptible get below never has to wait.
        Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
        return Uninterruptibles.getUninterruptibly(future);
    }

    private static final class CallbackRunnable implements Runnable {
        final Future future;
        final FutureCallback callback;

        CallbackRunnable(Future future, FutureCallback callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public void run() {
            Object result;
            try {
                result = FutureUtils.getDone(future);
            } catch (ExecutionException e) {
                // ExecutionException only wraps the real failure, so the callback receives its
                // cause.
                callback.onFailure(e.getCause());
                return;
            } catch (RuntimeException | Error e) {
                callback.onFailure(e);
                return;
            }
            // onSuccess is called outside the try, so an exception thrown by the callback itself
            // is not reported back through onFailure.
            callback.onSuccess(result);
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this).addValue(callback).toString();
        }
    }
}
