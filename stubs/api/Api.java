// Stand-in for a Play services internal (the client-telemetry API that app.telemetry copies); the copy names it in this package.
package api;

import android.content.Context;

/** A named service API: how to build its client, and the key that tells clients apart. */
public class Api {
    private final ClientBuilder builder;

    /**
     * Name and key are dropped here; Play services' Api keeps both.
     */
    public Api(String name, ClientBuilder builder, ClientKey key) {
        this.builder = builder;
    }

    ClientBuilder getBuilder() {
        return builder;
    }

    public static final class ClientKey {
    }

    /** Builds the client that a call runs against. */
    public abstract static class ClientBuilder {
        public abstract Object buildClient(Context context);
    }
}
