/*
 * Runs FileSelectorView.init once the view has finished inflating. Each constructor registers the
 * instance as a listener on its own notifier. The first onFinishInflate call fires that notifier,
 * which calls onViewChanged and so init; later calls skip it. The build factories create an
 * instance and call onFinishInflate at once, so views made in code are initialized too.
 */
package com.alvatia.widget.file_selector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FileSelectorView_ extends FileSelectorView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps init from running a second time when onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FileSelectorView_(Context context) {
        super(context);
        init_();
    }

    public FileSelectorView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FileSelectorView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static FileSelectorView build(Context context) {
        FileSelectorView_ instance = new FileSelectorView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The notification fires before the superclass hook runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this instance's notifier is
        // swapped in just for the call and the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    public static FileSelectorView build(Context context, AttributeSet attrs) {
        FileSelectorView_ instance = new FileSelectorView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FileSelectorView build(Context context, AttributeSet attrs, int defStyleAttr) {
        FileSelectorView_ instance = new FileSelectorView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        init();
    }

}
