/*
 * Base for the main-list adapter of a ClassifyView. Besides binding, it reports whether a group
 * can be dragged (by default always), applies group moves and reports whether a tap opens the
 * group.
 */
package com.telnoren.lib.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter of the main list of a ClassifyView (one item per group).
 */
public abstract class BaseMainAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Whether the group at position may be picked up by a long press. */
    public boolean canDragOnLongPress(int position) {
        return true;
    }

    /** Moves the group at fromPosition to toPosition; false when it may not move there. */
    public abstract boolean onMove(int fromPosition, int toPosition);

    /** Tells the adapter that the group was tapped; true when it opens its items. */
    public abstract boolean onItemClick(int position);
}
