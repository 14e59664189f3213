package app.exportimport

/** The screen behind the export/import dialog, told when an import has changed its list (see HostHolder). */
interface ExportImportHost
