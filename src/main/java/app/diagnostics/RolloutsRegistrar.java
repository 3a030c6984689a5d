package app.diagnostics;

import z7.b_2;

/**
 * Hooks a user metadata holder into the given rollouts registry.
 */
public class RolloutsRegistrar {
    private final z7.a_2 registry;

    public RolloutsRegistrar(z7.a_2 registry) {
        this.registry = registry;
    }

    private static void handleRolloutUpdate(UserMetadataHolder holder, b_2 provider) {
        androidx.activity.result.d_2.a(provider.get());
        throw null;
    }

    /**
     * A null userMetadata is only logged; no listener is registered with the registry.
     */
    public void register(j7.l_2 userMetadata) {
        if (userMetadata == null) {
            ApplicationLogger.getLogger().log("Didn't successfully register with UserMetadata for rollouts listener");
        } else {
            final UserMetadataHolder userMetadataHolder = new UserMetadataHolder(userMetadata);
            this.registry.a(provider -> handleRolloutUpdate(userMetadataHolder, provider));
        }
    }
}
