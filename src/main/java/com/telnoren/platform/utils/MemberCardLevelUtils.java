/*
 * Shows a level badge on an ImageView for card levels 0, 1 and 2, and hides the view for any other
 * level.
 */
package com.telnoren.platform.utils;

import android.view.View;
import android.widget.ImageView;

import com.telnoren.platform.R;
import com.renratia.client.base.utils.ImageLoader;

public class MemberCardLevelUtils {

    public static void setNewVipCardLevelIcon(ImageView iv, int cardLevelNew) {
        // Any level other than 0, 1 or 2 leaves rid at -1; for example, level 3 matches no case
        // and the view is set to GONE.
        int rid = -1;
        try {
            switch (cardLevelNew) {
                case 0:
                    rid = R.drawable.bundle_platform_icon_new_vip_level_normal;
                    break;
                case 1:
                    rid = R.drawable.bundle_platform_icon_new_vip_level_online;
                    break;
                case 2:
                    rid = R.drawable.bundle_platform_icon_new_vip_level_work;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (rid >= 0) {
            // Loads the drawable into the view with its top-right corner rounded by 4.
            ImageLoader.getGlideTopRightRoundByResIdResId(iv.getContext(),iv, rid, 4);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
    }
}
