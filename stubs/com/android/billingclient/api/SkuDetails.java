// Stand-in for Google Play Billing's SkuDetails: a product the store offers. The stand-in store
// offers none, so nothing here makes one.
package com.android.billingclient.api;

public interface SkuDetails {
    String getSku();

    String getPrice();

    String getSubscriptionPeriod();

    String getFreeTrialPeriod();

    String getDescription();
}
