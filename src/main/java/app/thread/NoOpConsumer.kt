package app.thread

/**
 * Holds a shared function that accepts any value, null included, and ignores it.
 */
object NoOpConsumer {
    val instance: (Any?) -> Unit = {}
}
