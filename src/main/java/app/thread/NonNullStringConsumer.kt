package app.thread

/**
 * Holds a shared function that accepts a non-null String and ignores it.
 */
object NonNullStringConsumer {
    val instance: (String) -> Unit = {}
}
