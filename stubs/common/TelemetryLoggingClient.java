// Stand-in for a Play services internal (the client-telemetry API that app.telemetry copies); the copy names it in this package.
package common;

import tasks.Task;

/** Sends telemetry batches. */
public interface TelemetryLoggingClient {
    Task sendTelemetry(TelemetryData telemetryData);
}
