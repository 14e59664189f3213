/*
 * Contract for a list item that keeps expanded state, reports whether it has children, exposes an
 * int type and an enabled flag, and is told about view holder lifecycle events. The identifier
 * comes from IdentifiableItem.
 */
package app.recycler.selection;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List item that is bound to RecyclerView view holders.
 */
public interface ExpandableItem extends IdentifiableItem {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    boolean hasChildren();

    int getType();

    void onHolderBound(RecyclerView.ViewHolder holder);

    void onHolderUnbound(RecyclerView.ViewHolder holder);

    void collapseAll();

    boolean isEnabled();

    void onHolderAttached(RecyclerView.ViewHolder holder);

    void onHolderRecycled(RecyclerView.ViewHolder holder);

    void onBindChildren(RecyclerView.ViewHolder holder, List children);
}
