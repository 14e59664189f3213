/*
 * Mutable holder whose two public fields stay null until a caller sets them.
 */
package app.billing4

/**
 * The parameters of a SKU details query: the SKU type and the SKUs.
 */
class SkuDetailsQuery {
    @JvmField
    var skuType: String? = null

    @JvmField
    var skuList: List<*>? = null
}
