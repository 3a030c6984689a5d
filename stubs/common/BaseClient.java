// Stand-in for a Play services internal (the client-telemetry API that app.telemetry copies); the copy names it in this package.
package common;

/** A client bound to a service, which calls reach through getService(). */
public abstract class BaseClient {
    public abstract Object getService();
}
