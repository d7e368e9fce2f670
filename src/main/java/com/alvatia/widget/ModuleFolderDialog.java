/*
 * Dialog that shows the contents of a folder held by a ZbjClassifyView, which the caller must
 * supply. Showing it hides the title field's cursor and scrolls the folder list to its start.
 * Dismissing it clears the view's clicked-title flag and posts the edited title on the default
 * EventBus.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.telnoren.platform.event.FolderTitleChangeEvent;
import com.alvatia.witkey.R;

import org.greenrobot.eventbus.EventBus;

public class ModuleFolderDialog extends Dialog {

    private ZbjClassifyView classifyView;

    public ModuleFolderDialog(@NonNull Context context, ZbjClassifyView classifyView) {
        super(context, R.style.normal_dialog);
        this.classifyView = classifyView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        classifyView.getmTitleEditText().setCursorVisible(false);
        // Show the folder content from its first item
        classifyView.getSubLayoutManager().scrollToPosition(0);
        super.show();
    }

    @Override
    public void dismiss() {
        // The title is read at dismiss time, so the event carries whatever text the field holds
        // when the dialog closes.
        classifyView.setClickedTitle(false);
        FolderTitleChangeEvent changeEvent = new FolderTitleChangeEvent();
        changeEvent.setChangedTitle(classifyView.getmTitleEditText().getText().toString());
        // Publish the current folder title
        EventBus.getDefault().post(changeEvent);
        super.dismiss();
    }
}
