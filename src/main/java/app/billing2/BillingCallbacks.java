/*
 * Passes SKU work for the repository to TaskExecutor as DeferredActionRunnable tasks. A fetch
 * request becomes one task (code 20) over the deduplicated SKU set. A successful details response
 * becomes one task (code 21) per SkuDetails.
 */
package app.billing2;

import app.task.DeferredActionRunnable;

import com.android.billingclient.api.SkuDetails;
import com.sylerel.medical.app.billingrepo.BillingRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.util2.Logger2;
import app.util2.TaskExecutor;

import app.billing4.BillingResult;
import app.billing4.SkuDetailsFetcher;
import app.billing4.SkuDetailsResponseListener;

public final class BillingCallbacks implements SkuDetailsFetcher, SkuDetailsResponseListener {

    public final BillingRepository repository;

    public BillingCallbacks(BillingRepository billingRepository) {
        this.repository = billingRepository;
    }

    @Override // app.billing4.SkuDetailsFetcher
    public final void fetchSkuDetails(List list) {
        BillingRepository billingRepository = this.repository;
        // The HashSet drops duplicates, so the list ["a", "a", "b"] becomes a two-element set.
        HashSet hashSet = new HashSet(list);
        hashSet.size();
        int logLevel = Logger2.logLevel;
        TaskExecutor.getInstance().execute(new DeferredActionRunnable(billingRepository, hashSet, 20));
    }

    @Override // app.billing4.SkuDetailsResponseListener
    public final void onSkuDetailsResponse(BillingResult billingResult, ArrayList arrayList) {
        BillingRepository billingRepository = this.repository;
        // Any nonzero response code counts as failure: only debugMessage is logged and no task
        // runs. The "" prefix makes a null message log as "null".
        if (billingResult.responseCode != 0) {
            Logger2.logError("BillingRepository", "" + billingResult.debugMessage);
            return;
        }
        // A success with a null or empty list is a silent no-op.
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            SkuDetails skuDetails = (SkuDetails) it.next();
            // Each entry gets its own task, so three SkuDetails queue three separate executions.
            TaskExecutor.getInstance().execute(new DeferredActionRunnable(billingRepository, skuDetails, 21));
        }
    }
}
