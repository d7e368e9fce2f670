/*
 * Callbacks for a dialog's confirm button, carrying its input text, and for its dismissal.
 */
package com.telnoren.finance.counter.dialog;

public interface IDialogClickListener {

    public void onCommitClick(String msg);

    public void onDismiss();
}
