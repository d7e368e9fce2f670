/*
 * Renders organization rows through BaseQuickAdapter. Each row shows the organization name and a
 * watermark description, which is hidden when empty. A check mark appears only on the row whose id
 * equals currentOrganizeId.
 */
package com.alvatia.witkey.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.OrganizationInfo;

import java.util.List;

/**
 * Desc: 我的组织列表 adapter
 */
public class MyOrgAdatper extends BaseQuickAdapter<OrganizationInfo, BaseViewHolder> {

    /**
     * Defaults to 0 until it is set. Setting it does not redraw rows, so the caller has to notify
     * the adapter for the check mark to move.
     */
    private int currentOrganizeId;

    public MyOrgAdatper(List<OrganizationInfo> data) {
        super(R.layout.bundle_mine_cell_my_org_item, data);
    }

    public void setCurrentOrganizeId(int currentOrganizeId) {
        this.currentOrganizeId = currentOrganizeId;
    }

    public int getCurrentOrganizeId() {
        return currentOrganizeId;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganizationInfo item) {
        // The check mark is decided per row by comparing ids, so at most the rows with a matching
        // id show it.
        helper.setText(R.id.org_name_tv, item.getOrganizeName())
                .setText(R.id.org_desc_tv, item.getNoOrgnaWithWaterMark())
                .setVisible(R.id.org_desc_tv, !TextUtils.isEmpty(item.getNoOrgnaWithWaterMark()))
                .setVisible(R.id.org_choose_iv, currentOrganizeId == item.getOrganizeId());
    }
}
