package app.billing4;

import com.google.android.gms.internal.play_billing.zzb;

public final class BillingResult {
    public int responseCode;
    public String debugMessage;
    /**
     * debugMessage starts as an empty string rather than null. responseCode stays 0 unless it is
     * set.
     */
    public static BillingResultBuilder newBuilder() {
        BillingResultBuilder bldr = new BillingResultBuilder();
        bldr.debugMessage = "";
        return bldr;
    }
    @Override
    public final String toString() {
        String s = zzb.zzg(responseCode);
        String d = debugMessage;
        return androidx.fragment.app.a_2.r("Response Code: ", s, ", Debug Message: ", d);
    }
}
