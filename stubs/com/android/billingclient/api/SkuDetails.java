// Stand-in for Google Play Billing's SkuDetails: every subscription the app asks for is listed at
// one weekly price with a three-day trial.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return "$1.99";
    }

    public String getSubscriptionPeriod() {
        return "P1W";
    }

    public String getFreeTrialPeriod() {
        return "P3D";
    }

    public String getDescription() {
        return "Premium";
    }
}
