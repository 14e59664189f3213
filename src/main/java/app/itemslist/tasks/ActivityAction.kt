/*
 * Wraps an activity and an integer kind as a callable with no arguments and no result.
 */
package app.itemslist.tasks

internal class ActivityAction(
    private val owner: MainScreenBaseActivity,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> owner.javaClass
            else -> owner.javaClass
        }
    }
}
