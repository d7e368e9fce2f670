package com.telnoren.lib.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter of the items of the group opened in a ClassifyView's sub dialog.
 */
public abstract class BaseSubAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Shows the items of the group at mainPosition. */
    public abstract void setMainPosition(int mainPosition);

    /** Moves the item at fromPosition of the open group to toPosition; false when it may not move there. */
    public abstract boolean onMove(int fromPosition, int toPosition);
}
