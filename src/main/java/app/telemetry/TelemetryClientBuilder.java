/*
 * Supplies a new TelemetryServiceClient on every buildClient call; the context is not used.
 */
package app.telemetry;

import android.content.Context;

import api.Api;

/**
 * Builds the client that telemetry uploads run against.
 */
final class TelemetryClientBuilder extends Api.ClientBuilder {
    @Override
    public Object buildClient(Context context) {
        return new TelemetryServiceClient();
    }
}
