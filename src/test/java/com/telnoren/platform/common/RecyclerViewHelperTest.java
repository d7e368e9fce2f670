/*
 * Checks that RecyclerViewHelper.moveToPosition calls its completion callback when the requested
 * item already sits at the requested offset, using a twenty-row list of fixed-height text rows.
 */
package com.telnoren.platform.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Moving a list to an item, as the plaza's guide does before it shows its overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewHelperTest {

    @Test
    public void anItemAlreadyInPlaceCompletesTheMove() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                // Every row is 100 pixels tall, so row n's top is at 100 times n once the list is
                // laid out from the top.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        activity.setContentView(list);
        // Running the main looper lets the layout pass place the rows before the move measures
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // record that it ran.
        final boolean[] completed = {false};

        // the second item's top is at 100, so an offset of 100 needs no scroll
        RecyclerViewHelper.Companion.moveToPosition(list, 1, 100, () -> completed[0] = true);
        // The looper runs again so a callback the move posts, rather than calls directly, still
        // runs before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(completed[0]);
    }
}
