// Stand-in for a Play services internal (the client-telemetry API that app.telemetry copies); the copy names it in this package.
package common;

import java.util.List;

/** A batch of telemetry entries. */
public class TelemetryData {
    private final int apiVersion;
    private final List<String> entries;

    public TelemetryData(int apiVersion, List<String> entries) {
        this.apiVersion = apiVersion;
        this.entries = entries;
    }

    @Override
    public String toString() {
        return "TelemetryData(" + apiVersion + ", " + entries + ")";
    }
}
