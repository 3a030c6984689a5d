// Stand-in for a Play services internal (the client-telemetry API that app.telemetry copies); the copy names it in this package.
package tasks;

/** The outcome of a call: its result or its failure, once complete. */
public class Task {
    boolean complete;
    Object result;
    Exception exception;

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
