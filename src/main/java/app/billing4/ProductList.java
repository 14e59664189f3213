package app.billing4;

import q.ActionHolder;

import java.util.List;

public class ProductList {
    /**
     * The builder starts with no SKU type and no SKU list.
     */
    public static ActionHolder newBuilder() {
        return new ActionHolder(new p2.a_2());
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
