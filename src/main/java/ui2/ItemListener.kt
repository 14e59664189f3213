package ui2

/** Listens to a drawer entry (the type of AbstractDrawerItem.listener). */
interface ItemListener
