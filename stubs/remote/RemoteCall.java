// Stand-in for a Play services internal (the client-telemetry API that app.telemetry copies); the copy names it in this package.
package remote;

/** A call run against a built client; it reports its result through the completion source. */
public interface RemoteCall {
    void accept(Object client, Object source);
}
