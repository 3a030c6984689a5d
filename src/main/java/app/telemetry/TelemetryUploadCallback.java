package app.telemetry;

import common.BaseClient;
import common.TelemetryData;

import remote.RemoteCall;

import tasks.TaskCompletionSource;

/**
 * Callback wrapper for the telemetry service.
 */
public final class TelemetryUploadCallback implements RemoteCall {
    public final TelemetryData telemetryData;

    /**
     * Constructor.
     * @param telemetryData The telemetry data for upload.
     */
    public TelemetryUploadCallback(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    /**
     * Calls the method to perform the upload.
     * @param client The API client to use for the upload.
     * @param source A {@link TaskCompletionSource} that forwards the task result of the upload.
     */
    @Override
    public final void accept(Object client, Object source) {
        // The casts throw ClassCastException when the caller passes any other client or source
        // type.
        BaseClient serviceClient = (TelemetryServiceClient) client;
        TaskCompletionSource completionSource = (TaskCompletionSource) source;
        // Reading the field makes sure TelemetryClient is initialized.
        int apiVersion = TelemetryClient.apiVersion;
        ((TelemetryService) serviceClient.getService()).log(telemetryData);
        // The task completes with null only after log returns; if log throws, the source is never
        // set here.
        completionSource.setResult(null);
    }
}
