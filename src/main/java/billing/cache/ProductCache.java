/*
 * In-memory maps of product details keyed by product id and purchases keyed by purchase id; adding
 * an entry with an existing key replaces the old one.
 */
package billing.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCache {
    Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
    Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    ProductCache() {
    }

    /**
     * Scans every purchase, so cost grows with the map; an unknown product id yields an empty
     * list.
     */
    List<String> findPurchaseIds(String productId) {
        List<String> ids = new ArrayList<String>();
        for (Purchase p: purchases.values()) {
            if (p.getProductId().equals(productId)) {
                ids.add(p.getPurchaseId());
            }
        }
        return ids;
    }

    public boolean hasPurchase(String productId) {
        return purchases.containsKey(productId);
    }

    void addSkuDetails(SkuDetails details) {
        skuDetails.put(details.getProductId(), details);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getPurchaseId(), purchase);
    }
}
