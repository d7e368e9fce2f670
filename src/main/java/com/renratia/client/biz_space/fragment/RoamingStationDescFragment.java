/*
 * Shows an intro card for the first cached product whose business type is 6: its name, intro,
 * price, button text and a rounded image. initView finds that entry in ProductCache and keeps it
 * in a field. The booking button's listener then reads that field and opens a web page only when
 * the entry's open mode is 2.
 */
package com.renratia.client.biz_space.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.base.fragment.MvcFragment;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.entity.SpaceIntroDto;
import com.renratia.client.biz_space.session.ProductCache;

import java.util.List;

public class RoamingStationDescFragment extends MvcFragment {

    TextView bundle_space_index_product_vp_item_booking;
    TextView bundle_space_index_product_vp_item_des;
    TextView bundle_space_index_product_vp_item_name;
    TextView bundle_space_index_product_vp_item_price;

    /**
     * Stays null when no cached entry has business type 6; the view filling and the click listener
     * both check for this.
     */
    private SpaceIntroDto spaceIntroDto;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.bundle_space_fragment_roaming_station_desc;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        bundle_space_index_product_vp_item_price = rootView.findViewById(R.id.bundle_space_index_product_vp_item_price);
        bundle_space_index_product_vp_item_des = rootView.findViewById(R.id.bundle_space_index_product_vp_item_des);
        bundle_space_index_product_vp_item_name = rootView.findViewById(R.id.bundle_space_index_product_vp_item_name);
        bundle_space_index_product_vp_item_booking = rootView.findViewById(R.id.bundle_space_index_product_vp_item_booking);
        List<SpaceIntroDto> list = ProductCache.getList(getActivity());
        // Stops at the first match, so later entries of the same type are ignored.
        for (int i = 0; i < list.size(); i++) {
            SpaceIntroDto spaceIntroDto = list.get(i);
            if (spaceIntroDto.getBusinessType() == 6) {
                this.spaceIntroDto = spaceIntroDto;
                break;
            }
        }
        // Without a match the views keep whatever the layout defines.
        if (spaceIntroDto != null) {
            bundle_space_index_product_vp_item_des.setText(spaceIntroDto.getIntro());
            bundle_space_index_product_vp_item_price.setText(spaceIntroDto.getPrice());
            bundle_space_index_product_vp_item_name.setText(spaceIntroDto.getBusinessName());
            bundle_space_index_product_vp_item_booking.setText(spaceIntroDto.getOperationName());

            ImageView iv = rootView.findViewById(R.id.bundle_space_index_product_vp_item_img);
            ImageLoader.getRound(getActivity(),iv,spaceIntroDto.getIntroImg(), 3);
        }
    }

    @Override
    protected void addListener() {
        super.addListener();
        bundle_space_index_product_vp_item_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other open mode, or no entry, makes the button do nothing.
                if (spaceIntroDto != null && spaceIntroDto.getOpenMode() == 2) {
                    // The entry's description value is passed as the page url.
                    ARouter.getInstance().build("/bundle_mine/CommonWebActivity")
                            .withString("url", spaceIntroDto.getDescription())
                            .navigation();
                }
            }
        });
    }
}
