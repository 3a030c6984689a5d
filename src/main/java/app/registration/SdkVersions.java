/*
 * Returns the Kotlin runtime's version string, or null when the Kotlin classes cannot be loaded.
 */
package app.registration;

public abstract class SdkVersions {
    public static String getSdkVersion() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
