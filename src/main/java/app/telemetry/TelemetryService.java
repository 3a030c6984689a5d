/*
 * One-method service that receives a telemetry batch; TelemetryServiceClient implements it.
 */
package app.telemetry;

import common.TelemetryData;

/**
 * The telemetry service: takes one batch.
 */
interface TelemetryService {
    void log(TelemetryData telemetryData);
}
