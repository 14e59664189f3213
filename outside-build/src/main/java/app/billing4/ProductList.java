package app.billing4;

import q.ActionHolder;
import hashing.BooleanHasher;

import java.util.List;

public class ProductList {
    /**
     * The builder is always created with a null hasher.
     */
    public static ActionHolder newBuilder() {
        return new ActionHolder((BooleanHasher) null);
    }
    public final String getToken() {
        return this.token;
    }
    /**
     * Returns the stored list itself, not a copy as PurchaseInfo.getSkus does.
     */
    public final List getPurchases() {
        return this.purchases;
    }
    public String token;
    public List purchases;
}
