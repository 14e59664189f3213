/*
 * Single-method callback pairing the app's BillingResult with an untyped ArrayList of the returned
 * details.
 */
package app.billing4;

import java.util.ArrayList;

/**
 * Receives the store's answer to a SKU details query; the list is null when the query failed.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, ArrayList arrayList);
}
