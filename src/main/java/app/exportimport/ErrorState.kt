/*
 * Progress state carrying the message that updateProgress shows as an error.
 */
package app.exportimport

data class ErrorState(val errorMessage: String) : ExportProgressState() {
    override fun toString(): String {
        return "Error(errorMessage=${errorMessage})"
    }
}
