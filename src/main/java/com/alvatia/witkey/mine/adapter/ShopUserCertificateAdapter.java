/*
 * Lists a user's certificates through BaseQuickAdapter. Each card shows an image, a name and an
 * obtained date, plus edit and delete buttons. When each holder is created, the image height is
 * rescaled to the screen width. convert binds the data and registers the two buttons as child
 * clicks, which the host handles through the adapter's item-child-click listener.
 */
package com.alvatia.witkey.mine.adapter;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.UserCertificate;

import java.util.ArrayList;

public class ShopUserCertificateAdapter extends BaseQuickAdapter<UserCertificate, BaseViewHolder> {

    public ShopUserCertificateAdapter(){
        // Starts with an empty list. Data is supplied later through the base adapter.
        super(R.layout.bundle_mine_cell_shop_certificate_item, new ArrayList<UserCertificate>());
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The layout height is multiplied by screen width divided by 345dp in pixels. At density 2
        // and width 1080, the target is 690, so the scale is about 1.565 and a height of 200
        // becomes 313. The height is set once per holder, not on every bind.
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        ImageView imageView = (ImageView) holder.getView(R.id.bundle_mine_certificate_iv);
        ViewGroup.LayoutParams imgParams = imageView.getLayoutParams();
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        if(width > 0){
            float targetWidth = 345.f * displayMetrics.density;
            float sacle = width / targetWidth;
            imgParams.height = (int) (imgParams.height * sacle);
            imageView.setLayoutParams(imgParams);
        }

        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCertificate item) {
        ImageView imageView = (ImageView) helper.getView(R.id.bundle_mine_certificate_iv);
        if(!TextUtils.isEmpty(item.getImgurl())){
            ImageLoader.getTopRound(mContext, imageView, item.getImgurl(), 0, 0, 3);
        }
        // Edit and delete are registered as child clicks so the host can tell them apart by view
        // id.
        helper.setText(R.id.bundle_mine_certificate_name, item.getName())
                .setText(R.id.bundle_mine_certificate_date, item.getGetDate())
                .addOnClickListener(R.id.bundle_mine_edit)
                .addOnClickListener(R.id.bundle_mine_delete);
    }
}
