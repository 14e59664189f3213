package app.recycler.selection;

/**
 * Mutable pair of a DrawerView and an ExpandableItem, both starting null.
 */
public final class ItemPair {
    public DrawerView item;
    public ExpandableItem expandable;
}
