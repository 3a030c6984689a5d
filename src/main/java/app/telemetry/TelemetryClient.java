package app.telemetry;

import android.content.Context;

import api.Api;
import api.ApiClient;
import api.TaskApiCall;

import base.Features;

import common.TelemetryData;
import common.TelemetryLoggingClient;
import common.TelemetryLoggingOptions;

import tasks.Task;

/**
 * Client for communicating with the telemetry service.
 */
public final class TelemetryClient extends ApiClient implements TelemetryLoggingClient {
    /**
     * The client API to utilize the telemetry service.
     */
    private static final Api API;
    public static final int apiVersion;
    private static final Api.ClientKey CLIENT_KEY = new Api.ClientKey();
    private static final Api.ClientBuilder BUILDER = new TelemetryClientBuilder();

    static {
        // Set in the static block so that reading it from the upload callback forces this class,
        // and API, to initialize.
        apiVersion = 0;
        // The field initializers above run first, in textual order, so BUILDER and CLIENT_KEY are
        // non-null here; moving this block above them would pass nulls into the Api.
        API = new Api("ClientTelemetry.API", BUILDER, CLIENT_KEY);
    }

    /**
     * Constructor.
     * @param context The context.
     * @param settings The telemetry settings.
     */
    public TelemetryClient(Context context, TelemetryLoggingOptions settings) {
        super(context, API, settings, ApiClient.Settings.DEFAULT);
    }

    /**
     * Sends the telemetry data.
     * @param telemetryData The telemetry data.
     * @return A task which can be monitored to find the task's outcome.
     */
    @Override
    public final Task sendTelemetry(TelemetryData telemetryData) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(Features.CLIENT_TELEMETRY);
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetryUploadCallback(telemetryData));
        return doWrite(builder.build());
    }
}
