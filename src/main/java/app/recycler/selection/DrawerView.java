package app.recycler.selection;

/**
 * One source of items inside an {@link AdapterGroup}.
 */
public interface DrawerView {
}
