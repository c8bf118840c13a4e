/*
 * Holds the raw JSON of one product listing and the productId read from it.
 */
package billing.cache;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    String productId;
    String json;

    public SkuDetails(String productId, String json) throws JSONException {
        this.json = json;
        // Malformed JSON throws JSONException; a missing productId key yields an empty string.
        JSONObject o = new JSONObject(this.json);
        this.productId = o.optString("productId");
        o.optString("type");
        o.optString("price");
        o.optString("title");
        o.optString("description");
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
