/*
 * This enum maps the consent SDK's integer status codes to named values.
 */
package app.consent;

import com.google.android.ump.ConsentInformation;

/**
 * The user's ad consent, as the consent SDK reports it.
 */
public enum ConsentStatus {
    UNKNOWN, NOT_REQUIRED, REQUIRED, OBTAINED;

    /**
     * Any code other than not required, required or obtained maps to UNKNOWN, including codes the
     * SDK may add later.
     */
    static ConsentStatus from(int status) {
        switch (status) {
            case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                return NOT_REQUIRED;
            case ConsentInformation.ConsentStatus.REQUIRED:
                return REQUIRED;
            case ConsentInformation.ConsentStatus.OBTAINED:
                return OBTAINED;
            default:
                return UNKNOWN;
        }
    }
}
