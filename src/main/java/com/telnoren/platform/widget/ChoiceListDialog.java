/*
 * Builds a bottom sheet of text rows in code each time it is shown: an optional grey title, one
 * black row per string of the list, then a cancel row. The constructor only stores the title and
 * the list. show() turns them into views, pins the window to the bottom at full width, and only
 * then calls Dialog.show(). Taps on item rows go to OnChoiceListItemClickListener and leave the
 * dialog open. The cancel row calls OnCancleClickListener and then dismisses.
 */
package com.telnoren.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A list of choices at the bottom of the screen, under an optional title, with a cancel row.
 * A tap on a choice tells the listener its position; the listener dismisses the dialog. The
 * list is read when the dialog is shown, so items may still be added after it is built.
 */
public class ChoiceListDialog extends Dialog {

    /**
     * Told the position of the tapped choice; implement either method.
     */
    public interface OnChoiceListItemClickListener {
        /**
         * Bridge between the two names: show() calls only this method, and by default it forwards
         * to onItemClick. A listener that overrides this method no longer gets onItemClick calls.
         */
        default void onListItemClick(int position) {
            onItemClick(position);
        }

        default void onItemClick(int index) {
        }
    }

    /**
     * Told when the cancel row is tapped (the dialog then closes).
     */
    public interface OnCancleClickListener {
        void onCanCleClick();
    }

    private final String mTitle;
    /**
     * Kept by reference, not copied; show() reads its size and entries at the moment it runs.
     */
    private final List<String> mItemList;
    private OnChoiceListItemClickListener mListener;
    private OnCancleClickListener mCancleListener;

    public ChoiceListDialog(Context context, List<String> itemList) {
        this(context, null, itemList);
    }

    public ChoiceListDialog(Context context, String title, List<String> itemList) {
        super(context);
        // Done in the constructor because a window feature has to be requested before any content
        // is set, and content is set later in show().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTitle = title;
        mItemList = itemList;
    }

    public void setOnChoiceListItemClickListener(OnChoiceListItemClickListener listener) {
        mListener = listener;
    }

    public void setOnCancleClickListener(OnCancleClickListener listener) {
        mCancleListener = listener;
    }

    @Override
    public void show() {
        // The whole view tree is created again on every call, so a second show() picks up items
        // added to the list since the first.
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = row(mTitle);
            title.setTextColor(Color.GRAY);
            root.addView(title);
        }
        // A null list adds no item rows; the dialog then holds only the title, if there is one,
        // and the cancel row.
        for (int i = 0; mItemList != null && i < mItemList.size(); i++) {
            // Copy of i for the click handler, so each row reports its own index: the third row
            // reports 2.
            final int position = i;
            TextView item = row(mItemList.get(i));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onListItemClick(position);
                    }
                }
            });
            root.addView(item);
        }
        // The cancel row is always added, whatever the list holds, and its label is fixed here.
        TextView cancel = row("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancleListener != null) {
                    mCancleListener.onCanCleClick();
                }
                // Dismisses after the listener, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });
        root.addView(cancel);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with a MATCH_PARENT width and a WRAP_CONTENT height makes the rows
            // span the bottom edge, only as tall as their content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    private TextView row(String text) {
        TextView view = new TextView(getContext());
        // 14dp converted to pixels for the current screen: at density 2.0 this gives 28px on every
        // side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getContext().getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setText(text);
        return view;
    }
}
