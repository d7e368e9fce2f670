/*
 * Contract for a merge-capable view: yields a ChangeInfo, accepts a PrimitiveSimpleAdapter,
 * receives merge start, cancel and done events, and sets up main and sub sections by length and
 * position.
 */
package com.telnoren.lib.widget;

import com.telnoren.lib.adapter.PrimitiveSimpleAdapter;
import com.telnoren.lib.bean.ChangeInfo;

public interface CanMergeView {
    ChangeInfo prepareMerge();

    void setAdapter(PrimitiveSimpleAdapter adapter);

    void onMergeStart();

    void onMergeCancel();

    void onMerged();

    void startMergeAnimation(int position);

    void initOrUpdateMain(int main_len, int position);

    void initOrUpdateSub(int sub_len, int position);
}
