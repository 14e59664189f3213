package callback

import com.mikepenz.aboutlibraries.ui.item.LoaderItem

/** The "loading" row of the licence list until the libraries are read. */
typealias EmptyCallback = LoaderItem
