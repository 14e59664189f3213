package app.recycler.selection;

/**
 * Item that carries a timestamp.
 */
public interface TimestampedItem {

    /**
     * @return the timestamp of this item
     */
    long getTimestamp();

    /**
     * Sets the timestamp for this item.
     *
     * @param timestamp the new timestamp
     */
    void setTimestamp(long timestamp);
}
