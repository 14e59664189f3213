/*
 * The singleton state ImportFlow emits after every kept line is stored.
 */
package app.exportimport

object CompletedState : ExportProgressState()
