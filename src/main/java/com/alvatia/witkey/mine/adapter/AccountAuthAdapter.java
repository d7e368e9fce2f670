/*
 * Binds user certification entries to rows through BaseQuickAdapter, setting the name and
 * description text. Each row's arrow is shown by default and hidden only for certain type and
 * result pairs. The adapter starts with an empty list to be filled later.
 */
package com.alvatia.witkey.mine.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.GetUserCertListEntity;

import java.util.ArrayList;

public class AccountAuthAdapter extends BaseQuickAdapter<GetUserCertListEntity.UserCert, BaseViewHolder> {

    public AccountAuthAdapter() {
        super(R.layout.bundle_mine_cell_account_auth_item, new ArrayList<GetUserCertListEntity.UserCert>());
    }

    @Override
    protected void convert(BaseViewHolder helper, GetUserCertListEntity.UserCert item) {
        // Reset on every bind because rows are recycled and a previous item may have hidden the
        // arrow.
        helper.getView(R.id.arrow_iv).setVisibility(View.VISIBLE);
        helper.setText(R.id.name_tv, item.getCertOptName());
        helper.setText(R.id.status_tv, item.getCertDesc());
        // Types 0 and 3 hide the arrow when the result is 0 or 2; every other type keeps it
        // visible. A non-numeric type throws NumberFormatException.
        switch (Integer.parseInt(item.getType())) {
            case 0:// 实名认证
            case 3:
                goneArrow(helper, item, 0, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the arrow if certResult equals any of the given values. Example: result "2" against
     * (0, 2) hides it.
     */
    private void goneArrow(BaseViewHolder helper, GetUserCertListEntity.UserCert item, int... results) {
        for (int result : results) {
            if (Integer.parseInt(item.getCertResult()) == result) {
                helper.getView(R.id.arrow_iv).setVisibility(View.INVISIBLE);
            }
        }
    }
}
