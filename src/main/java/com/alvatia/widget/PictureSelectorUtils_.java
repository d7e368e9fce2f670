/*
 * Subclass of PictureSelectorUtils that holds a context. getInstance_ returns a new instance on
 * every call, and rebind swaps the stored context and reruns init_, which is empty.
 */
package com.alvatia.widget;

import android.content.Context;

public final class PictureSelectorUtils_
    extends PictureSelectorUtils
{

    private Context context_;

    private PictureSelectorUtils_(Context context) {
        context_ = context;
        init_();
    }

    public static PictureSelectorUtils_ getInstance_(Context context) {
        return new PictureSelectorUtils_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
