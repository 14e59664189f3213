/*
 * Single-method callback; the raw List leaves the element type unchecked.
 */
package app.billing4;

import java.util.List;

/**
 * Receives the purchases the store reports as owned or just bought.
 */
public interface SkuDetailsFetcher {
    void fetchSkuDetails(List list);
}
