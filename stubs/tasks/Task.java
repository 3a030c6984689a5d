// Stand-in for a Play services internal (the client-telemetry API that app.telemetry copies); the copy names it in this package.
package tasks;

/** The outcome of a call: done, and whether it failed. */
public class Task {
    boolean complete;
    Exception exception;

    public boolean isSuccessful() {
        return complete && exception == null;
    }
}
