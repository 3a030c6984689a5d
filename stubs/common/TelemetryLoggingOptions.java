// Stand-in for a Play services internal (the client-telemetry API that app.telemetry copies); the copy names it in this package.
package common;

/** Options of a telemetry client. */
public class TelemetryLoggingOptions {
}
