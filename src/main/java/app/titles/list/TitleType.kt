/*
 * Turns an adapter's integer view type into one of five row layouts. Only 0, 1, 2 and 4 have their
 * own layout; 3, negatives and any unknown value all give BASE_ROW.
 */
package app.titles.list

/**
 * The row layouts, by the columns a list's cursor has: ROW22 id, title, favourite; BASE_MEDTREE22 id, title,
 * favourite, extension, thumbnail; BASE_MEDTREE also a definition after the title; BASE_ROW id, title,
 * definition, favourite; WATCH a watch-later link.
 */
enum class TitleType {
    ROW22, BASE_MEDTREE22, BASE_MEDTREE, BASE_ROW, WATCH;

    companion object {
        /** The layout of a view type from TitleListAdapter.getItemViewType. */
        fun fromViewType(viewType: Int): TitleType = when (viewType) {
            0 -> BASE_MEDTREE22
            1 -> BASE_MEDTREE
            2 -> ROW22
            4 -> WATCH
            else -> BASE_ROW
        }
    }
}
