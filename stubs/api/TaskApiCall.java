// Stand-in for a Play services internal (the client-telemetry API that app.telemetry copies); the copy names it in this package.
package api;

import remote.RemoteCall;

/** One call: the remote call to run and the features it needs. */
public final class TaskApiCall {
    private final RemoteCall remoteCall;

    private TaskApiCall(RemoteCall remoteCall) {
        this.remoteCall = remoteCall;
    }

    public static Builder builder() {
        return new Builder();
    }

    RemoteCall getRemoteCall() {
        return remoteCall;
    }

    public static final class Builder {
        private RemoteCall remoteCall;

        /**
         * Features are dropped in this stub; Play services checks them before running the call.
         */
        public Builder setFeatures(Object... features) {
            return this;
        }

        public Builder setAutoResolveMissingFeatures(boolean autoResolve) {
            return this;
        }

        public Builder run(RemoteCall remoteCall) {
            this.remoteCall = remoteCall;
            return this;
        }

        public TaskApiCall build() {
            return new TaskApiCall(remoteCall);
        }
    }
}
