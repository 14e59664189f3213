package app.recycler.binding

/** The owner of a view holder's click hooks. */
interface AttachScope
