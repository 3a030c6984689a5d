// Stand-in for Google Play Billing's Purchase: an owned product. The stand-in store owns none, so
// nothing here makes one.
package com.android.billingclient.api;

import java.util.ArrayList;

public interface Purchase {
    final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    ArrayList<String> getSkus();

    int getPurchaseState();

    long getPurchaseTime();

    boolean isAcknowledged();

    String getPurchaseToken();
}
