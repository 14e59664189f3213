package app.exportimport

/** [progress] rows of [total] done. */
data class ExportProgress(val progress: Int, val total: Int) : ExportProgressState()
