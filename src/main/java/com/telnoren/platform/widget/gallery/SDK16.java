/*
 * Calls View.postOnAnimation, an API 16 method, to run the runnable on the next animation frame.
 */
package com.telnoren.platform.widget.gallery;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16  {

    public static void postOnAnimation(View view, Runnable runnable){
        view.postOnAnimation(runnable);
    }
}
