package app.recycler.selection;

/**
 * Abstract DrawerView base holding a mutable AdapterGroup reference and an int position.
 */
public abstract class SelectableItemBase implements DrawerView {

    public AdapterGroup holder;
    public int position;
}
