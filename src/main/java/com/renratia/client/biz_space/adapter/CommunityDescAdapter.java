/*
 * Binds community entries to rows that show a rounded image, a name, an address and a visit count
 * whose number is drawn in blue.
 */
package com.renratia.client.biz_space.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.bean.CommunityInfo;

import java.util.ArrayList;

public class CommunityDescAdapter extends BaseQuickAdapter<CommunityInfo, BaseViewHolder> {

    public CommunityDescAdapter() {
        // The adapter starts with its own empty list, so rows appear only after data is given to
        // it through the base class.
        super(R.layout.bundle_space_cell_community_desc_item, new ArrayList<CommunityInfo>());
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityInfo item) {

        ImageView imageView = helper.getView(R.id.community_iv);
        // An empty image URL loads only the placeholder; both branches round the corners by 3.
        if (TextUtils.isEmpty(item.getSpaceImg())) {
            ImageLoader.getRound(mContext, imageView, R.drawable.bundle_plaform_img_placeholder_bg, 3);
        } else {
            ImageLoader.getRound(mContext, imageView, item.getSpaceImg(), R.drawable.bundle_plaform_img_placeholder_bg, R.drawable.bundle_plaform_img_placeholder_bg, 3);
        }

        String num = item.getViewNum();
        // A missing count shows as "0" so the label and its span always have a number.
        if (TextUtils.isEmpty(num)) {
            num = "0";
        }
        SpannableString spanStr = new SpannableString(num + " 人预约参观");
        // Only the number's characters are coloured: for "25" that is characters 0 to 2, and the
        // rest of the label keeps the default colour.
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0088FF")), 0, num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.community_visit_num_tv, spanStr);

        helper.setText(R.id.community_name_tv, item.getSpaceName())
                .setText(R.id.community_address_tv, item.getAddress());

    }

}
