// Stand-in for the Play Store's in-app billing service (no store here), the service that the real
// billing client 4.0.0 binds with the action below. It answers as a store where nothing is paid:
// billing supported, the SKU details of "com.ads.disable" and "sale1" with prices, no owned
// purchases, and a purchase flow that ends without payment (USER_CANCELED). Only a test's own call
// to addOwnedPurchase makes it report a purchase.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class InAppBillingService extends Service {
    public static final String ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    static final int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;

    private static final Map<String, String> PRICES = new LinkedHashMap<>();
    private static final ArrayList<JSONObject> purchases = new ArrayList<>();
    private static final ArrayList<String> signatures = new ArrayList<>();

    static {
        PRICES.put("com.ads.disable", "$2.99");
        // Prices are fixed for these two SKUs in this stub; the Play Store's service returns the
        // products and prices set up for the app, in the buyer's currency.
        PRICES.put("sale1", "$0.99");
    }

    /** For tests: from now on the store reports this purchase (its JSON and signature) as owned. */
    public static synchronized void addOwnedPurchase(String json, String signature) throws JSONException {
        purchases.add(new JSONObject(json));
        // The signature is stored as given in this stub; the Play Store's service signs each
        // purchase's JSON with the app's licensing key.
        signatures.add(signature);
    }

    public static synchronized void clearOwnedPurchases() {
        purchases.clear();
        signatures.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Store();
    }

    /** The service's binder: the calls of the billing client, by transaction code. */
    public static final class Store extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            data.readInt(); // api version
            data.readString(); // package name
            Bundle answer;
            switch (code) {
                case 1: // isBillingSupported(type)
                case 10: // isBillingSupportedExtraParams(type, extras)
                    reply.writeNoException();
                    reply.writeInt(OK);
                    return true;
                case 2: // getSkuDetails(type, skus)
                case 901: // getSkuDetailsExtraParams(type, skus, extras)
                    answer = skuDetails(data.readString(), readBundle(data));
                    break;
                case 4: // getPurchases(type, continuationToken)
                case 11: // getPurchasesExtraParams(type, continuationToken, extras)
                    answer = ownedPurchases(data.readString());
                    break;
                case 3: // getBuyIntent(sku, type, payload)
                case 8: // getBuyIntentExtraParams(sku, type, payload, extras)
                    answer = result(USER_CANCELED, "No payment is made in this store.");
                    break;
                case 902: // acknowledgePurchaseExtraParams(token, extras)
                    answer = acknowledge(data.readString());
                    break;
                default:
                    // Other calls, consuming among them, fall to Binder's default, which handles
                    // none and answers false; the Play Store's service implements them.
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            reply.writeInt(1);
            answer.writeToParcel(reply, 0);
            return true;
        }
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
    }

    private static Bundle result(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", message);
        return bundle;
    }

    static Bundle skuDetails(String type, Bundle request) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> skus = request.getStringArrayList("ITEM_ID_LIST");
        for (String sku : skus != null ? skus : new ArrayList<String>()) {
            String price = PRICES.get(sku);
            if (price == null || !"inapp".equals(type)) continue;
            try {
                details.add(new JSONObject().put("productId", sku).put("type", type).put("price", price)
                        .put("price_amount_micros", (long) (Double.parseDouble(price.substring(1)) * 1000000))
                        .put("price_currency_code", "USD").put("title", "Premium").put("description", "No ads")
                        .toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Bundle bundle = result(OK, "");
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    static synchronized Bundle ownedPurchases(String type) {
        ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signed = new ArrayList<>();
        for (int i = 0; "inapp".equals(type) && i < purchases.size(); i++) {
            skus.add(purchases.get(i).optString("productId"));
            data.add(purchases.get(i).toString());
            signed.add(signatures.get(i));
        }
        Bundle bundle = result(OK, "");
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signed);
        return bundle;
    }

    static synchronized Bundle acknowledge(String token) {
        for (JSONObject purchase : purchases) {
            if (purchase.optString("purchaseToken").equals(token)) {
                try {
                    purchase.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return result(OK, "");
            }
        }
        return result(ITEM_NOT_OWNED, "The purchase is not owned.");
    }
}
