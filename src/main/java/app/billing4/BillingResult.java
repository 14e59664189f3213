/*
 * Carries a response code and debug message; newBuilder starts the message as an empty string, so
 * a result built without setting one prints empty rather than null.
 */
package app.billing4;

public final class BillingResult {
    public int responseCode;
    public String debugMessage;
    public static BillingResultBuilder newBuilder() {
        BillingResultBuilder bldr = new BillingResultBuilder();
        bldr.debugMessage = "";
        return bldr;
    }
    @Override
    public final String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
