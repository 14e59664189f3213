/*
 * Packages one billing-service request as a Callable so it can be handed off and run later. The
 * constructor stores the arguments; call reads them back and forwards them in a single service
 * call.
 */
package app.billing4;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class ServiceCall implements Callable {
    public final BillingConnection helper;
    public final int apiVersion;
    public final String sku;
    public final String type;
    public final Bundle extras;

    public ServiceCall(BillingConnection helper, int apiVersion, String sku, String type, PurchaseInfo info, Bundle extras) {
        this.helper = helper;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.type = type;
        this.extras = extras;
    }

    @Override
    public final Object call() throws RemoteException {
        BillingConnection helper = this.helper;
        int i = this.apiVersion;
        String sku = this.sku;
        String type = this.type;
        Bundle extras = this.extras;
        // Passes the host app's package name from helper.context and a null argument;
        // helper.service must be non-null by now, and a RemoteException goes straight to whoever
        // runs the Callable.
        return helper.service.zzg(i, helper.context.getPackageName(), sku, type, null, extras);
    }
}
