/*
 * A shared no-op callback for places that need a () -> Unit but have nothing to do.
 */
package app.ads.rewarded

object UnitLambda : () -> Unit {
    override fun invoke() = Unit
}
