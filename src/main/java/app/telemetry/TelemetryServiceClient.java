/*
 * Gives Api callers a TelemetryService whose log method prints each batch under the "Telemetry"
 * tag.
 */
package app.telemetry;

import common.BaseClient;

/**
 * The telemetry service client. This device has no telemetry server: the service writes each batch
 * to the log.
 */
final class TelemetryServiceClient extends BaseClient {
    /**
     * String.valueOf prints "null" for a null batch instead of throwing.
     */
    private final TelemetryService service = data -> android.util.Log.d("Telemetry", String.valueOf(data));

    @Override
    public Object getService() {
        return service;
    }
}
