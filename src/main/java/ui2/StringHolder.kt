/*
 * Carries a drawer entry's name as either a resource or plain text.
 */
package ui2

/** A drawer entry's name: the string resource [textRes], or [text] when textRes is -1. */
class StringHolder {
    var textRes: Int = -1
    var text: String? = null
}
