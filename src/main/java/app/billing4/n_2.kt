package app.billing4

/**
 * The parameters of a SKU details query: the SKU type (a) and the SKUs (b).
 */
class n_2 {
    @JvmField
    var a: String? = null

    @JvmField
    var b: List<*>? = null
}
