package app.recycler.selection;

/**
 * Declares no members; listing ExpandableItem again adds nothing.
 */
public interface FlexibleItem extends ExpandableItemType, ExpandableItem {
}
