package app.recycler.selection;

/**
 * Extends DrawerView without declaring any members of its own.
 */
public interface ItemHolder extends DrawerView {

}
