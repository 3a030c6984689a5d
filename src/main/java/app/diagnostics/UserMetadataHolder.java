package app.diagnostics;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps one user metadata object; the constructor rejects null with a Kotlin null-check exception.
 */
public final class UserMetadataHolder {
    private final j7.l_2 userMetadata;

    public UserMetadataHolder(j7.l_2 userMetadata) {
        Intrinsics.checkNotNullParameter(userMetadata, "userMetadata");
        this.userMetadata = userMetadata;
    }
}
