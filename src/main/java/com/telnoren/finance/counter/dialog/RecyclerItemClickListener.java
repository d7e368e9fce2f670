/*
 * Receives the index of a tapped row, as ActionDialogAdapter reports it.
 */
package com.telnoren.finance.counter.dialog;

public interface RecyclerItemClickListener {
    void onRecyclerItemClick(int position);
}
