package app.recycler.selection;

/**
 * Item that carries an identifier.
 */
public interface IdentifiableItem {

    /**
     * @return the identifier of this item
     */
    long getIdentifier();

    /**
     * Sets the identifier of this item.
     *
     * @param identifier the new identifier
     */
    void setIdentifier(long identifier);
}
