/*
 * Base for wheel items shown as text: subclasses supply the item count and the text at each index,
 * and getItem inflates or reuses an item view and puts that text in it. A view is created only
 * when no cached one is given; its text size depends on whether its index equals the current item
 * fixed at construction, and its text view is added to a list others can read. A reused view keeps
 * the size it got when it was made.
 */
package com.telnoren.platform.widget.wheelview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Items of a wheel as texts: each item is the layout itemResource (its TextView
 * itemTextResource shows the text; 0 = the layout is the TextView). The item that is current
 * when first shown gets the text size maxsize, the others minsize.
 */
public abstract class AbstractWheelTextAdapter {

    protected final Context context;
    private final int itemResource;
    /**
     * Not final, because setItemTextResource can change it; views made earlier are then looked up
     * with the new id.
     */
    private int itemTextResource;
    /**
     * Fixed at construction, so later changes of the wheel's current item never change which views
     * get maxsize.
     */
    private final int currentItem;
    private final int maxsize;
    private final int minsize;
    /**
     * Grows by one for each newly inflated view and is never cleared here.
     */
    private final ArrayList<View> textViews = new ArrayList<View>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                       int currentItem, int maxsize, int minsize) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentItem = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /** The text views made so far (one per item view). */
    public ArrayList<View> getTestViews() {
        return textViews;
    }

    /** The view of item index, reusing cachedView (a view this adapter made) when given. */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = cachedView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
            TextView textView = textViewOf(view);
            // A plain number passed to setTextSize is taken as scaled pixels (sp).
            textView.setTextSize(index == currentItem ? maxsize : minsize);
            textViews.add(textView);
        }
        textViewOf(view).setText(getItemText(index));
        return view;
    }

    private TextView textViewOf(View view) {
        // With 0 the inflated root itself is cast to TextView; otherwise the id is searched for
        // beneath it.
        return (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
    }
}
