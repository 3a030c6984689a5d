// Stand-in for a Play services internal (the client-telemetry API that app.telemetry copies); the copy names it in this package.
package api;

import android.content.Context;

import tasks.Task;
import tasks.TaskCompletionSource;

/** Runs calls of one Api on this device: each write builds the Api's client and runs the call against it. */
public class ApiClient {
    private final Context context;
    private final Api api;

    public ApiClient(Context context, Api api, Object options, Settings settings) {
        this.context = context;
        this.api = api;
    }

    public Task doWrite(TaskApiCall call) {
        TaskCompletionSource source = new TaskCompletionSource();
        try {
            // Runs the call at once on this thread; Play services queues it through its API
            // manager instead.
            call.getRemoteCall().accept(api.getBuilder().buildClient(context), source);
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public static final class Settings {
        public static final Settings DEFAULT = new Settings();
    }
}
