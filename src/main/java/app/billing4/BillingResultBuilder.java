/*
 * Collects a code and message, and build copies both into a fresh BillingResult, so later builder
 * changes leave built results unchanged.
 */
package app.billing4;

public final class BillingResultBuilder {
    public int responseCode;
    public String debugMessage;
    public final BillingResult build() {
        BillingResult b = new BillingResult();
        b.responseCode = this.responseCode;
        b.debugMessage = this.debugMessage;
        return b;
    }
}
