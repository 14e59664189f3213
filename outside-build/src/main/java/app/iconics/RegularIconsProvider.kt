/*
 * Supplies a function that returns the FontAwesomeRegular object when called.
 */
package app.iconics

object RegularIconsProvider {
    val instance: () -> Any = {
        FontAwesomeRegular
    }
}
