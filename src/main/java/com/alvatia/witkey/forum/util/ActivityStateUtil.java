/*
 * Colors a state label by activity state: states 1 and 4 share one fixed color, and states 3 and 5
 * share another.
 */
package com.alvatia.witkey.forum.util;

import android.graphics.Color;
import android.widget.TextView;

import com.alvatia.witkey.forum.R;

public class ActivityStateUtil {

    public static void setActivityStateTextColor(TextView activityState, int state) {

        switch (state) {
            case 1:
            case 4:
                activityState.setTextColor(Color.parseColor("#333333"));
                break;
            case 3:
            case 5:
                activityState.setTextColor(Color.parseColor("#999999"));
                break;
            case 2:
            default:
                // State 2 and every unlisted value, including 0 and negatives, fall through to the
                // module's resource color read from the label's own context.
                activityState.setTextColor(activityState.getContext().getResources().getColor(R.color.module_base_FF6900));
                break;
        }
    }
}
