/*
 * Drives the top banner carousel of the interest-circle screen: it binds an XBanner found in the
 * supplied view, fetches banner entries over the network, and turns each tap into a logged click
 * plus a route. The constructor wires the adapter and click listener. getBannerDatas then requests
 * the list, and its success path fills bannerDatas. Both loadBanner and the click listener read
 * bannerDatas by carousel position.
 */
package com.alvatia.witkey.forum.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.stx.xhb.xbanner.XBanner;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.utils.Util;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.rake.listRakeBanner.ListRakeBannerGet;
import com.alvatia.witkey.rake.listRakeBanner.RakeBannerDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣圈顶部 banner
 */

public class ClubHeaderView implements XBanner.XBannerAdapter {

    /**
     * Carousel bound in initView, which the fetch callbacks show or hide depending on whether
     * entries arrived.
     */
    private XBanner xBanner;
    private View view;
    private Context context;
    /**
     * Entries indexed by carousel position for image loading and click routing; setBannerDatas
     * appends to it.
     */
    private List<RakeBannerDTO> bannerDatas = new ArrayList<>();


    public ClubHeaderView(Context context,View view){
        this.context = context;
        this.view = view;
        initView();
    }

    private void initView() {
        xBanner = (XBanner) view.findViewById(R.id.bundle_forum_club_header_banner);
        Util.setBannerHeight(xBanner);
        xBanner.setmAdapter(this);
        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // Each tap is logged with the entry's bannerUrl before routing, so it is logged
                // even when the default branch below opens nothing.
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement(
                        "Communitybanner",
                        bannerDatas.get(position).bannerUrl));
                if (bannerDatas.get(position).bannerType == 1) {
                    ARouter.getInstance().build("/space/common_web").withString("url", bannerDatas.get(position).bannerUrl).navigation();
                } else if(bannerDatas.get(position).bannerType == 2){
                    ARouter.getInstance().build("/space/common_web").withString("url", bannerDatas.get(position).bannerUrl).navigation();
                }else if(bannerDatas.get(position).bannerType == 3){
                    // Type 3 routes to a factory detail page; a jumpValue that does not parse as
                    // an integer, e.g. "abc", leaves factoryId at 0 and the route still opens.
                    int factoryId = 0;
                    try {
                        factoryId = Integer.valueOf(bannerDatas.get(position).jumpValue);
                    } catch (Exception e) {
                    }
                    ARouter.getInstance().build("/space/factory/detail")
                            .withInt("factoryId", factoryId).navigation();
                }else {
                    // Any other type opens the web page only when bannerUrl is non-empty.
                    if (!TextUtils.isEmpty(bannerDatas.get(position).bannerUrl)) {
                        ARouter.getInstance().build("/space/common_web").withString("url", bannerDatas.get(position).bannerUrl).navigation();
                    }
                }
            }
        });
    }


    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // The image comes from bannerDatas at the same position rather than from model, with the
        // default banner image as placeholder.
        ImageLoader.get(context, (ImageView) view, bannerDatas.get(position).imageUrl, R.mipmap.bundle_forum_club_banner_default);
    }


    public void getBannerDatas() {
        ListRakeBannerGet.Request bannerGet = new ListRakeBannerGet.Request();
        bannerGet.bannerSourceType = 5;

        Tina.build().callBack(new TinaSingleCallBack<ListRakeBannerGet>() {
            @Override
            public void onSuccess(ListRakeBannerGet response) {
                // Only a non-empty list shows the carousel; a null response or an empty list hides
                // it, as onFail does.
                if(response != null && response.list.size() >0){
                    xBanner.setVisibility(View.VISIBLE);
                    setBannerDatas(response.list);
                }else {
                    xBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(TinaException exception) {
                xBanner.setVisibility(View.GONE);
            }
        }).call(bannerGet).request();
    }

    private void setBannerDatas(List<RakeBannerDTO> datas) {
        // Appends to bannerDatas, which loadBanner and the click listener index, and gives the
        // received list to XBanner with the image item layout.
        bannerDatas.addAll(datas);
        xBanner.setData(R.layout.bundle_forum_club_header_view_img,datas,null);
    }
}
