/*
 * Holds one purchase's data in public fields and reads it back through getters, with newBuilder
 * handing out a PurchaseBuilder whose options start enabled. The count, title and description
 * getters read through extras, so extras must be set before they are called.
 */
package app.billing4;

import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;

public final class PurchaseInfo {
    public PurchaseExtras extras;
    public String sku;
    public String accountId;
    public ArrayList skus;
    public zzu items;

    /**
     * The builder gets a fresh PurchaseOptions with enabled already true.
     */
    public static PurchaseBuilder newBuilder() {
        PurchaseBuilder builder = new PurchaseBuilder();
        PurchaseOptions o = new PurchaseOptions();
        o.enabled = true;
        builder.options = o;
        return builder;
    }

    public final int getCount() {
        return this.extras.mCount;
    }

    public final String getSku() {
        return this.sku;
    }

    public final String getAccountId() {
        return this.accountId;
    }

    public final String getTitle() {
        return this.extras.mTitle;
    }

    public final String getDescription() {
        return (String) this.extras.mDescription;
    }

    /**
     * Returns a new list filled from skus, so callers can change it without touching this object's
     * list.
     */
    public final ArrayList getSkus() {
        ArrayList s = new ArrayList();
        s.addAll(this.skus);
        return s;
    }

    public final zzu getItems() {
        return this.items;
    }

    public final boolean isRefundable() {
        return this.isRefundable;
    }

    /**
     * True as soon as one check holds; extras is read only when sku and accountId are both null,
     * and an object with only enabled or isRefundable true still counts as having data.
     */
    public final boolean hasAnyData() {
        return this.sku != null
                || this.accountId != null
                || this.extras.mDescription != null
                || this.extras.mCount != 0
                || this.enabled
                || this.isRefundable;
    }

    public boolean enabled = false;
    public boolean isRefundable = false;
}
