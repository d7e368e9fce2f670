// Stand-in for PictureSelector 1.x's bundled uCrop ScreenUtils (com.yalantis.ucrop.util): dp to px.
package com.yalantis.ucrop.util;

import android.content.Context;

public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
