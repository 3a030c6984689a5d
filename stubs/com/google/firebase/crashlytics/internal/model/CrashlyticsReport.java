// Stand-in for the Firebase Crashlytics report model (not served by the registries here): only the
// process record that app.diagnostics.ProcessInfo builds and reads.
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {
    public abstract static class Session {
        public abstract static class Event {
            public abstract static class Application {
                /** One running process of the app. */
                public static final class ProcessDetails {
                    private final int pid;

                    /**
                     * Keeps only the pid: the name, importance and default flag set on the builder
                     * are dropped, and there are no getters for them, unlike the Crashlytics
                     * model.
                     */
                    private ProcessDetails(Builder builder) {
                        pid = builder.pid;
                    }

                    public static Builder builder() {
                        return new Builder();
                    }

                    public int getPid() {
                        return pid;
                    }

                    public static final class Builder {
                        private String processName;
                        private int pid;
                        private int importance;
                        private boolean defaultProcess;

                        public Builder setProcessName(String processName) {
                            this.processName = processName;
                            return this;
                        }

                        public Builder setPid(int pid) {
                            this.pid = pid;
                            return this;
                        }

                        public Builder setImportance(int importance) {
                            this.importance = importance;
                            return this;
                        }

                        public Builder setDefaultProcess(boolean defaultProcess) {
                            this.defaultProcess = defaultProcess;
                            return this;
                        }

                        public ProcessDetails build() {
                            return new ProcessDetails(this);
                        }
                    }
                }
            }
        }
    }
}
