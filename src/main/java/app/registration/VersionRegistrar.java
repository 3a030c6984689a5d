/*
 * A single shared registry keeps library versions in a set that it guards by locking on the set
 * itself.
 */
package app.registration;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The library versions registered while the app runs, shared by the whole process.
 */
public class VersionRegistrar {
    private static final VersionRegistrar instance = new VersionRegistrar();
    private final Set<LibraryVersion> versions = new HashSet<>();

    public static VersionRegistrar getInstance() {
        return instance;
    }

    /** A copy of the registered versions. */
    public Set<LibraryVersion> getRegisteredVersions() {
        // Locks on the set so a copy is never taken mid-change, and wraps the copy so callers can
        // neither change the registry nor see later entries.
        synchronized (versions) {
            return Collections.unmodifiableSet(new HashSet<>(versions));
        }
    }
}
