package billing.cache;

/**
 * A purchase of a product, known by its own purchase id.
 */
public class Purchase {
    String productId;
    String purchaseId;

    public Purchase(String productId, String purchaseId) {
        this.productId = productId;
        this.purchaseId = purchaseId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseId() {
        return purchaseId;
    }
}
