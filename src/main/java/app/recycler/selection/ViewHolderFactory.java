package app.recycler.selection;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Single-method factory that creates a RecyclerView view holder for a given parent ViewGroup.
 */
public interface ViewHolderFactory {

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent);
}
