/*
 * Wraps one UserMetadata instance in a final field and rejects null at construction through
 * Kotlin's parameter check.
 */
package app.diagnostics;

import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import kotlin.jvm.internal.Intrinsics;

public final class UserMetadataHolder {
    private final UserMetadata userMetadata;

    public UserMetadataHolder(UserMetadata userMetadata) {
        Intrinsics.checkNotNullParameter(userMetadata, "userMetadata");
        this.userMetadata = userMetadata;
    }
}
