// Stand-in for Google Play billing: only the ownership check of the remove-ads button; see README.
package com.android.vending.billing;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** Nothing is bought here: a product is owned only after a test's setPurchased(id, true). */
public final class InAppBilling {
    private static final Set<String> owned = new HashSet<>();

    private InAppBilling() {
    }

    public static synchronized boolean isPurchased(Context context, String productId) {
        return owned.contains(productId);
    }

    public static synchronized void setPurchased(String productId, boolean isOwned) {
        if (isOwned) {
            owned.add(productId);
        } else {
            owned.remove(productId);
        }
    }
}
