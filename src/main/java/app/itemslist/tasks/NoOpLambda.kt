/*
 * Supplies a () -> Unit that does nothing when invoked, with shared instances for codes 0 and 1.
 */
package app.itemslist.tasks

class NoOpLambda(private val code: Int) : () -> Unit {

    companion object {
        @JvmField val ZERO_INSTANCE: NoOpLambda = NoOpLambda(0)
        @JvmField val ONE_INSTANCE: NoOpLambda = NoOpLambda(1)
    }

    override fun invoke() {}
}
