package app.exportimport

/** What an export or import reports to its dialog: progress, completion or an error. */
abstract class ExportProgressState
