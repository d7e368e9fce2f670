/*
 * Lays out an EditText above a button in a dialog without a title. The button closes the dialog
 * and passes the field's current text, as a String, to the listener given at construction.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A dialog with one text field and an OK button that hands the text typed to its OnOkListener
 * and closes.
 */
public class InputDialog extends Dialog {

    public interface OnOkListener {
        void onOk(String inputContent);
    }

    public InputDialog(Context context, final OnOkListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // final so the click handler can read it. The text is read only at click time, so an empty
        // field gives an empty string.
        final EditText input = new EditText(context);
        layout.addView(input);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the button only closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onOk(input.getText().toString());
                }
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }
}
