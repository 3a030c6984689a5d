// Stand-in for a Play services internal (the client-telemetry API that app.telemetry copies); the copy names it in this package.
package tasks;

/** Completes its task once, with a result or a failure. */
public class TaskCompletionSource {
    private final Task task = new Task();

    public Task getTask() {
        return task;
    }

    public void setResult(Object result) {
        task.complete = true;
    }

    public void setException(Exception exception) {
        task.exception = exception;
        task.complete = true;
    }
}
