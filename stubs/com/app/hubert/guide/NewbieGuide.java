// Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide 2.x) NewbieGuide: starts a guide over an activity or fragment.
package com.app.hubert.guide;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Only the fragment's activity is kept here; the library's Builder also follows the fragment's
     * lifecycle.
     */
    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }
}
