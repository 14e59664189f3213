/*
 * Builds the app's own BillingResult values: two fixed ones for a disconnected client and a bad
 * purchase token, and a copy of a billing library result.
 */
package app.billing4

import com.android.billingclient.api.BillingClient

/**
 * The billing results the app reports itself, and the app's copy of a result from the billing
 * client.
 */
object BillingResults {
    @JvmField
    val NOT_READY = result(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "The billing client is not ready.")

    @JvmField
    val INVALID_TOKEN = result(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "Invalid purchase token.")

    /**
     * Only the response code and debug message carry over, so callers can hold the app type in
     * place of the library's.
     */
    @JvmStatic
    fun of(result: com.android.billingclient.api.BillingResult): BillingResult =
        result(result.responseCode, result.debugMessage)

    private fun result(code: Int, message: String): BillingResult {
        val builder = BillingResult.newBuilder()
        builder.responseCode = code
        builder.debugMessage = message
        return builder.build()
    }
}
