// Stand-in for a Play services internal (the client-telemetry API that app.telemetry copies); the copy names it in this package.
package base;

/** Service features a call can ask for. */
public final class Features {
    public static final String CLIENT_TELEMETRY = "CLIENT_TELEMETRY";
}
