package app.recycler.selection;

/**
 * Declares nothing beyond ExpandableItem, so implementers satisfy just that contract.
 */
public interface ExpandableItemType extends ExpandableItem {
}
