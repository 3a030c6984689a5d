/*
 * Ties Crashlytics user metadata to a deferred dependency. register wraps the metadata in a
 * UserMetadataHolder and asks the Deferred to call handleRolloutUpdate once its provider is
 * available.
 */
package app.diagnostics;

import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public class RolloutsRegistrar {
    private final Deferred registry;

    public RolloutsRegistrar(Deferred registry) {
        this.registry = registry;
    }

    private static void handleRolloutUpdate(UserMetadataHolder holder, Provider provider) {
        java.util.Objects.requireNonNull(provider.get());
        throw null;
    }

    public void register(UserMetadata userMetadata) {
        // A null metadata is only logged, and nothing is registered with the deferred dependency.
        if (userMetadata == null) {
            ApplicationLogger.getLogger().log("Didn't successfully register with UserMetadata for rollouts listener");
        } else {
            final UserMetadataHolder userMetadataHolder = new UserMetadataHolder(userMetadata);
            this.registry.whenAvailable(provider -> handleRolloutUpdate(userMetadataHolder, provider));
        }
    }
}
