package app.iconics

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome

/** Font Awesome's glyphs of the drawer (the fontawesome-typeface library's icons). */
typealias SolidIcon = FontAwesome.Icon
