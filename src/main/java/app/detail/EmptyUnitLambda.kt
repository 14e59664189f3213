/*
 * Holds one shared lambda that takes no arguments and does nothing.
 */
package app.detail

internal object EmptyUnitLambda {

    val EMPTY = {}
}
