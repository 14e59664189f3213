package ui2

/** Listens to a drawer entry (the type of AbstractDownloadItem.listener). */
interface ItemListener
