package app.typeface

import com.mikepenz.iconics.typeface.IIcon

/** An icon-font glyph (iconics' IIcon). */
typealias Icon = IIcon
