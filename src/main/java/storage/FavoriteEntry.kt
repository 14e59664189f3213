package storage

/**
 * A favourite entry as an exported/imported list line carries it: when it was written and the entry's url.
 */
data class FavoriteEntry(val timestamp: Long, val url: String)
