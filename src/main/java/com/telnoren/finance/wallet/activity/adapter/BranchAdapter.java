/*
 * Lists bank branches by short name, one text row each, and hands a tapped row's branch to the
 * registered listener. addData appends to the current rows and updateData replaces them, and both
 * redraw every row. A row is drawn grey and disabled when its branch equals selectBranch, and
 * white and enabled otherwise.
 */
package com.telnoren.finance.wallet.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.model.BankBranch;

import java.util.ArrayList;
import java.util.List;

public class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.ViewHolder> {

    private Context context = null;
    private List<BankBranch> datas = null;

    private OnItemClickListener mItemClick = null;
    private BankBranch selectBranch = null;
    private View selectItem = null;

    public BranchAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    /**
     * Appends to the rows already shown. A null list throws from addAll.
     */
    public void addData(List<BankBranch> data) {
        if (datas != null) {
            datas.addAll(data);
        } else {
            datas = data;
        }
        notifyDataSetChanged();
    }

    /**
     * Clears first, so the list shows only the new branches.
     */
    public void updateData(List<BankBranch> data) {
        if (datas != null) {
            datas.clear();
            datas.addAll(data);
        } else {
            datas = data;
        }
        notifyDataSetChanged();
    }

    public void setOnBranchClickListener(OnItemClickListener listener) {
        this.mItemClick = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.wallet_default_text_item,
                                                                   parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private BankBranch branch;
        private TextView mText;

        ViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.msg_text);
            // Each holder listens on its own row, so a tap reports the branch last bound to that
            // view.
            itemView.setOnClickListener(this);
        }

        public void bind(BankBranch branch) {
            this.branch = branch;
            mText.setText(branch.getShortName());

            // Both branches set the state, since a recycled view may still carry the look of a
            // branch it showed before.
            if (branch.equals(selectBranch)) {
                itemView.setEnabled(false);
                itemView.setBackgroundResource(R.color.default_gray_bg);
            } else {
                itemView.setEnabled(true);
                itemView.setBackgroundResource(R.color.white_bg);
            }
        }

        @Override
        public void onClick(View v) {
            // A tap only notifies the listener. The row's look changes only when it is next bound.
            if (mItemClick != null) {
                mItemClick.onItemClickListener(branch);
            }
        }
    }

    /**
     * Receives the branch of a tapped row.
     */
    public interface OnItemClickListener {

        void onItemClickListener(BankBranch branch);
    }

    public interface OnBranchSelectListener {

        void onBranchSelected(BankBranch branch);
    }
}
