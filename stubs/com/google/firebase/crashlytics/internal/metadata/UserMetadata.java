// Stand-in for Firebase Crashlytics' user metadata (not served by the registries here): the object
// that app.diagnostics hands to rollout listeners; it holds nothing.
package com.google.firebase.crashlytics.internal.metadata;

public class UserMetadata {
}
