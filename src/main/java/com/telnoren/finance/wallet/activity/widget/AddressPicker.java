package com.telnoren.finance.wallet.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-column picker (province or city list): shows its items' text, keeps one selected, and
 * tells the listener when the selection changes (onChanged) and is made (onSelected).
 */
public class AddressPicker<T> extends ListView {

    private final List<T> items = new ArrayList<>();
    private ArrayAdapter<T> adapter;
    private int selectedIndex = -1;
    private OnSelectListener onSelectListener = null;

    public AddressPicker(Context context) {
        this(context, null);
    }

    public AddressPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items);
        setAdapter(adapter);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setDefault(position);
                if (onSelectListener != null) {
                    onSelectListener.onSelected(position, String.valueOf(items.get(position)));
                }
            }
        });
    }

    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        selectedIndex = -1;
        clearChoices();
        adapter.notifyDataSetChanged();
    }

    /**
     * Selects the item at index (out of range: no selection).
     */
    public void setDefault(int index) {
        selectedIndex = index >= 0 && index < items.size() ? index : -1;
        if (selectedIndex >= 0) {
            setItemChecked(selectedIndex, true);
            if (onSelectListener != null) {
                onSelectListener.onChanged(selectedIndex, String.valueOf(items.get(selectedIndex)));
            }
        } else {
            clearChoices();
        }
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public T getSelectData() {
        return hasSelection() ? items.get(selectedIndex) : null;
    }

    public boolean hasSelection() {
        return selectedIndex >= 0 && selectedIndex < items.size();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public interface OnSelectListener {

        void onSelected(int selectedIndex, String selectedText);

        void onChanged(int selectedIndex, String selectedText);
    }
}
