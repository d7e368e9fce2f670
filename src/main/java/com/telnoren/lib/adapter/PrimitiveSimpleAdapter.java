/*
 * Splits one subclass over groups into two RecyclerView adapters. MainAdapter shows one row per
 * group, and SubAdapter shows the items of the group tapped last. Both build holders through the
 * single onCreateViewHolder and send binding to the main or sub bind hook. A move is first applied
 * by the subclass and only then announced to RecyclerView, so a refused move leaves the list as it
 * was; a move inside a group also rebinds that group's row.
 */
package com.telnoren.lib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ClassifyView adapter over groups of items: one view holder type serves both lists.
 * Subclasses give the counts, the items and the binding; moves in either list reach
 * onMove / onSubMove, after which the lists are redrawn.
 */
public abstract class PrimitiveSimpleAdapter<Sub, VH extends PrimitiveSimpleAdapter.ViewHolder> implements BaseSimpleAdapter {

    /**
     * Created once with the outer object, so getMainAdapter and getSubAdapter always return the
     * same two adapters, and these are the adapters the move and tap callbacks notify.
     */
    private final MainAdapter mMainAdapter = new MainAdapter();
    private final SubAdapter mSubAdapter = new SubAdapter();

    /** The number of groups. */
    protected abstract int getItemCount();

    /** The number of items of the group at mainPosition. */
    protected abstract int getSubItemCount(int mainPosition);

    /** The item at subPosition of the group at mainPosition. */
    protected abstract Sub getSubItem(int mainPosition, int subPosition);

    protected abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    /** Binds the group at mainPosition (in the main list). */
    protected abstract void onBindMainViewHolder(VH holder, int mainPosition);

    /** Binds the item at subPosition of the group at mainPosition (in the sub dialog). */
    protected abstract void onBindSubViewHolder(VH holder, int mainPosition, int subPosition);

    /** Moves a group; false refuses the move. */
    protected boolean onMove(int fromPosition, int toPosition) {
        return false;
    }

    /** Moves an item inside the group at mainPosition; false refuses the move. */
    protected boolean onSubMove(int mainPosition, int fromPosition, int toPosition) {
        return false;
    }

    /** Whether a tap on the group opens its items (by default: when it has more than one). */
    protected boolean canOpenGroup(int mainPosition) {
        // For example, a tap does not open a group of one item but does open a group of two;
        // override to change this.
        return getSubItemCount(mainPosition) > 1;
    }

    /**
     * Refreshes both lists after the subclass changed its data in some way other than a move.
     */
    public void notifyDataSetChanged() {
        mMainAdapter.notifyDataSetChanged();
        mSubAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isShareViewPool() {
        // Both inner adapters create holders through the same onCreateViewHolder, so a holder made
        // for one list fits the other.
        return true;
    }

    @Override
    public BaseMainAdapter getMainAdapter() {
        return mMainAdapter;
    }

    @Override
    public BaseSubAdapter getSubAdapter() {
        return mSubAdapter;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class MainAdapter extends BaseMainAdapter<VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return PrimitiveSimpleAdapter.this.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final VH holder, int position) {
            onBindMainViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return PrimitiveSimpleAdapter.this.getItemCount();
        }

        @Override
        public boolean onMove(int fromPosition, int toPosition) {
            // The subclass changes its data first, and only an accepted move is reported, so
            // RecyclerView's move matches the new order.
            if (PrimitiveSimpleAdapter.this.onMove(fromPosition, toPosition)) {
                notifyItemMoved(fromPosition, toPosition);
                return true;
            }
            return false;
        }

        @Override
        public boolean onItemClick(int position) {
            if (canOpenGroup(position)) {
                // Points the sub list at this group before returning true, so its items are in
                // place when the group opens.
                mSubAdapter.setMainPosition(position);
                return true;
            }
            return false;
        }
    }

    private class SubAdapter extends BaseSubAdapter<VH> {
        /**
         * Stays -1 until a group is tapped; getItemCount reports 0 in that state.
         */
        private int mainPosition = -1;

        @Override
        public void setMainPosition(int mainPosition) {
            this.mainPosition = mainPosition;
            notifyDataSetChanged();
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return PrimitiveSimpleAdapter.this.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            onBindSubViewHolder(holder, mainPosition, position);
        }

        @Override
        public int getItemCount() {
            // A group position out of range gives an empty list, e.g. mainPosition 4 after the
            // groups shrank to 3.
            return mainPosition < 0 || mainPosition >= PrimitiveSimpleAdapter.this.getItemCount()
                    ? 0 : getSubItemCount(mainPosition);
        }

        @Override
        public boolean onMove(int fromPosition, int toPosition) {
            if (onSubMove(mainPosition, fromPosition, toPosition)) {
                notifyItemMoved(fromPosition, toPosition);
                // The group's row in the main list is rebound, since the order of its items
                // changed.
                mMainAdapter.notifyItemChanged(mainPosition);
                return true;
            }
            return false;
        }
    }
}
