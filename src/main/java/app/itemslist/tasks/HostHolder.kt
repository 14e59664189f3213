package app.itemslist.tasks

import app.exportimport.ExportImportHost

/** Hands the export/import dialog the main screen, whose list it reloads once an import is done. */
class HostHolder(val activity: MainScreenBaseActivity) : ExportImportHost
