/*
 * A FrameLayout holding two RecyclerViews: a 4-column main grid added to the layout, and a
 * 3-column sub grid that lives only inside a lazily built Dialog. One BaseSimpleAdapter supplies
 * both lists' adapters and decides which taps open the dialog and which main items may be dragged.
 * Each grid has its own ItemTouchHelper with a DragCallback tagged MAIN or SUB, which passes every
 * drag stage to the registered DragListeners. While no adapter is set, taps open nothing and moves
 * are refused.
 */
package com.telnoren.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telnoren.lib.adapter.BaseSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups of items in a grid (the main list). A tap on a group that the adapter opens shows its
 * items in a dialog (the sub list). In both lists a long press picks an item up, and dragging it
 * over another moves it there; the drag listeners follow each drag.
 */
public class ClassifyView extends FrameLayout {

    /** Regions of a drag. */
    public static final int MAIN = 0;
    public static final int SUB = 1;

    /**
     * Listeners get every drag stage of either grid, with region MAIN or SUB. onDragStart and
     * onDragStartAnimationEnd fire back to back, onMove fires on each drawn frame, and
     * onDragRelease and onDragEnd fire together at the end.
     */
    public interface DragListener {
        void onDragStart(ViewGroup parent, View selectedView, float startX, float startY, int region);

        void onMove(ViewGroup parent, float touchX, float touchY, int region);

        void onDragStartAnimationEnd(ViewGroup parent, View selectedView, int region);

        void onDragRelease(ViewGroup parent, float releaseX, float releaseY, int region);

        void onDragEnd(ViewGroup parent, int region);
    }

    private final RecyclerView mMainRecyclerView;
    /**
     * Not added to this layout; createSubDialogOnce places it in the dialog content, and only if
     * it has no parent yet.
     */
    private final RecyclerView mSubRecyclerView;
    private final GridLayoutManager mSubLayoutManager;
    /**
     * Listeners are called in the order they were added; a listener added twice is notified twice.
     */
    private final List<DragListener> mDragListeners = new ArrayList<>();
    /**
     * Null until setAdapter runs; the tap handler and DragCallback both check it.
     */
    private BaseSimpleAdapter mAdapter;
    /**
     * Built on the first tap on a main item and reused from then on.
     */
    private Dialog mSubDialog;

    public ClassifyView(Context context) {
        this(context, null);
    }

    public ClassifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMainRecyclerView = new RecyclerView(context);
        mMainRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        addView(mMainRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSubRecyclerView = new RecyclerView(context);
        mSubLayoutManager = new GridLayoutManager(context, 3);
        mSubRecyclerView.setLayoutManager(mSubLayoutManager);
        // Each helper gets its own callback, so drag events report the correct region.
        new ItemTouchHelper(new DragCallback(MAIN)).attachToRecyclerView(mMainRecyclerView);
        new ItemTouchHelper(new DragCallback(SUB)).attachToRecyclerView(mSubRecyclerView);
        final GestureDetector tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = mMainRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mAdapter != null) {
                    int position = mMainRecyclerView.getChildAdapterPosition(child);
                    // NO_POSITION appears while the child is being removed or the data has changed
                    // since the last layout; such taps are dropped.
                    if (position != RecyclerView.NO_POSITION) {
                        createSubDialogOnce(); // the adapter fills the dialog's title on the click
                        // The adapter's answer decides whether the group opens: true shows the
                        // dialog, false leaves it closed.
                        if (mAdapter.getMainAdapter().onItemClick(position)) {
                            showSubDialog();
                        }
                    }
                }
                return false;
            }
        });
        mMainRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // The detector only observes; its result is discarded.
                tapDetector.onTouchEvent(e);
                // Never intercepts, so scrolling and the ItemTouchHelper's long-press drags keep
                // receiving every event.
                return false;
            }
        });
    }

    public RecyclerView getMainRecyclerView() {
        return mMainRecyclerView;
    }

    public RecyclerView getSubRecyclerView() {
        return mSubRecyclerView;
    }

    public RecyclerView.LayoutManager getSubLayoutManager() {
        return mSubLayoutManager;
    }

    /**
     * Replaces any earlier adapter, but a sub dialog built while the earlier adapter was set is
     * kept.
     */
    public void setAdapter(BaseSimpleAdapter adapter) {
        mAdapter = adapter;
        mMainRecyclerView.setAdapter(adapter.getMainAdapter());
        mSubRecyclerView.setAdapter(adapter.getSubAdapter());
        if (adapter.isShareViewPool()) {
            // The sub grid takes the main grid's pool, so view holders recycled by one grid can be
            // reused by the other.
            mSubRecyclerView.setRecycledViewPool(mMainRecyclerView.getRecycledViewPool());
        }
    }

    public void addDragListener(DragListener listener) {
        mDragListeners.add(listener);
    }

    /** The dialog that shows the items of an opened group. */
    protected Dialog createSubDialog() {
        // Called once, from createSubDialogOnce; override it to supply a different dialog.
        return new Dialog(getContext());
    }

    /**
     * The content of the sub dialog; the sub list is added at its end when the content does not
     * hold it already.
     */
    protected View getSubContent() {
        // With null, createSubDialogOnce wraps the sub list in a plain FrameLayout; a returned
        // View that is not a ViewGroup does not get the list added.
        return null;
    }

    /** Of the views the dragged one may move onto, the one under (x, y); null when none is. */
    protected View chooseTarget(View dragged, List<View> potentials, int x, int y) {
        // One Rect is reused for every candidate; getHitRect gives bounds in the parent's
        // coordinates, the same space as x and y, and the first hit in list order wins.
        Rect bounds = new Rect();
        for (View potential : potentials) {
            potential.getHitRect(bounds);
            if (bounds.contains(x, y)) {
                return potential;
            }
        }
        return null;
    }

    private void showSubDialog() {
        createSubDialogOnce();
        mSubDialog.show();
    }

    private void createSubDialogOnce() {
        if (mSubDialog == null) {
            mSubDialog = createSubDialog();
            View content = getSubContent();
            if (content == null) {
                content = new FrameLayout(getContext());
            }
            // The parent check keeps addView from throwing when getSubContent already holds the
            // list.
            if (mSubRecyclerView.getParent() == null && content instanceof ViewGroup) {
                ((ViewGroup) content).addView(mSubRecyclerView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mSubDialog.setContentView(content);
        }
    }

    /**
     * A drag-only callback for one region; swipe flags are 0, so onSwiped is never reached.
     */
    private class DragCallback extends ItemTouchHelper.Callback {
        private final int region;

        DragCallback(int region) {
            this.region = region;
        }

        private RecyclerView parent() {
            return region == MAIN ? mMainRecyclerView : mSubRecyclerView;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Sub items can always be dragged. Main items ask the adapter for their position, and
            // dragging is allowed when no adapter is set.
            boolean canDrag = region == SUB || mAdapter == null
                    || mAdapter.getMainAdapter().canDragOnLongPress(viewHolder.getAdapterPosition());
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(canDrag ? dragFlags : 0, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Returning false tells ItemTouchHelper that no move took place.
            if (mAdapter == null) {
                return false;
            }
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            return region == MAIN ? mAdapter.getMainAdapter().onMove(from, to) : mAdapter.getSubAdapter().onMove(from, to);
        }

        @Override
        public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected,
                                                        List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
            List<View> potentials = new ArrayList<>();
            for (RecyclerView.ViewHolder holder : dropTargets) {
                potentials.add(holder.itemView);
            }
            // curX and curY are the dragged view's top-left corner, so half its size is added to
            // test its centre: a 100x80 item at (200, 40) is tested at (250, 80).
            int centerX = curX + selected.itemView.getWidth() / 2;
            int centerY = curY + selected.itemView.getHeight() / 2;
            View target = chooseTarget(selected.itemView, potentials, centerX, centerY);
            // indexOf maps the chosen view back to its holder, since both lists have the same
            // order; null means no drop target this frame.
            return target == null ? null : dropTargets.get(potentials.indexOf(target));
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // A long press that starts a drag arrives as ACTION_STATE_DRAG; on release the state
            // is ACTION_STATE_IDLE with a null holder, which this check skips.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                View view = viewHolder.itemView;
                for (DragListener listener : mDragListeners) {
                    // getX and getY give the item's position in its parent when the drag starts,
                    // not the touch point.
                    listener.onDragStart(parent(), view, view.getX(), view.getY(), region);
                    listener.onDragStartAnimationEnd(parent(), view, region);
                }
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            // isCurrentlyActive is false while the item animates back after release, so listeners
            // only hear moves made by the finger.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
                for (DragListener listener : mDragListeners) {
                    // super.onChildDraw has already applied the drag translation, which getX and
                    // getY include.
                    listener.onMove(parent(), viewHolder.itemView.getX(), viewHolder.itemView.getY(), region);
                }
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Runs once the interaction and its return animation are over; release and end are
            // reported together with the item's final position.
            super.clearView(recyclerView, viewHolder);
            for (DragListener listener : mDragListeners) {
                listener.onDragRelease(parent(), viewHolder.itemView.getX(), viewHolder.itemView.getY(), region);
                listener.onDragEnd(parent(), region);
            }
        }
    }
}
