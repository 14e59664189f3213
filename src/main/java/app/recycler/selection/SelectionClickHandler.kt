package app.recycler.selection

import app.recycler.binding.AttachScope

/** The click hook of items of type [T]. */
interface SelectionClickHandler<T> : AttachScope
