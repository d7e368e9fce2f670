/*
 * Contract for a compression job started by compress(), which reports the resulting CompressItem
 * list through CompressListener's success or error callback.
 */
package com.alvatia.witkey_utils.compress;

import java.util.List;

public interface CompressInterface {

    interface CompressListener {

        void onCompressSuccess(List<CompressItem> result);

        void onCompressError(List<CompressItem> result, String errormsg);
    }

    void compress();
}
