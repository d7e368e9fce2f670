/*
 * Provides a no-argument factory for a web fragment that inherits all of its behaviour from
 * CommonWebFragment unchanged.
 */
package com.alvatia.witkey.forum;

import com.alvatia.witkey.forum.fragment.CommonWebFragment;

public class IndexForumCommonWebFragment extends CommonWebFragment {

    public static IndexForumCommonWebFragment getInstance() {
        return new IndexForumCommonWebFragment();
    }
}
