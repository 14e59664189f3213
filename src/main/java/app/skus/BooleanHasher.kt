/*
 * Pure string joiners; for a list of a and b, describeSkus returns skus: a, b.
 */
package app.skus

/**
 * Log text for the SKUs of a purchase.
 */
object BooleanHasher {
    fun formatSkus(skus: List<String>): String = skus.joinToString(", ")

    fun describeSkus(skus: List<String>): String = "skus: " + formatSkus(skus)
}
