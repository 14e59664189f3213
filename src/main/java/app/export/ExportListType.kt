/*
 * Each constant pairs a stored key with its file's first line, which ImportFlow drops unread
 * before importing.
 */
package app.export

/**
 * The lists that can be exported and imported: [value] names the list in saved state and
 * analytics, [header] is the first line of its export file.
 */
enum class ExportListType(val value: String, val header: String) {
    HISTORY("history", "# history"),
    FAVORITES("favorites", "# favorites"),
    WATCH_LATER("watch_later", "# watch later"),
}
