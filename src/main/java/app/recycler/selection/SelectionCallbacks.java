/*
 * Event and state contract for an adapter. Click, long-click and touch events carry the view, the
 * AdapterGroup and the ExpandableItem, and only clicks also carry a position. Saving and restoring
 * state take a Bundle together with a string prefix.
 */
package app.recycler.selection;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Callbacks for item events and saved state of an adapter.
 */
public interface SelectionCallbacks {

    void onItemClicked(View view, int position, AdapterGroup adapter, ExpandableItem item);

    void onItemLongClicked(View view, AdapterGroup adapter, ExpandableItem item);

    void onItemTouched(View view, MotionEvent event, AdapterGroup adapter, ExpandableItem item);

    void onItemsLoaded(List items);

    void onSelectionStarted();

    void onSelectionCleared();

    void onRangeChanged(int id, int itemCount);

    void onSaveState(Bundle bundle, String prefix);

    void onRestoreState(Bundle bundle, String prefix);

    void onAttached();

    void onDetached();
}
