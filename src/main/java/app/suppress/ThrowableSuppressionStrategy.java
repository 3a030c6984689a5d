/*
 * Decides how a suppressed exception is attached to its cause. It calls Throwable.addSuppressed
 * directly when the Android SDK level read by reflection is at least 19 or cannot be found, and
 * otherwise defers to the inherited PlatformImplementations behavior. The level is read once, when
 * SdkVersion is initialized.
 */
package app.suppress;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableSuppressionStrategy extends PlatformImplementations {

    // An unknown SDK level counts as new enough.
    private final boolean isSdkAtLeast(int level) {
        Integer num = SdkVersion.sdkInt;
        return num == null || num.intValue() >= level;
    }

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }

    // Reads android.os.Build.VERSION.SDK_INT by reflection; null when it is unavailable or not positive.
    private static final class SdkVersion {

        public static final SdkVersion instance = new SdkVersion();
        public static final Integer sdkInt;

        static {
            Integer value;
            try {
                // On a plain JVM this class does not exist, so forName throws, the level stays
                // null and isSdkAtLeast returns true, which selects the direct call.
                Object sdkField = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (sdkField instanceof Integer) {
                    value = (Integer) sdkField;
                } else {
                    value = null;
                }
            } catch (Throwable unused) {
                value = null;
            }
            sdkInt = value != null && value.intValue() > 0 ? value : null;
        }
    }
}
