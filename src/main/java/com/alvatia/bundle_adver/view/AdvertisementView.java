/*
 * Builds an advertisement banner from a list of AdverBannerData and routes taps on its images.
 * getAdverView inflates the banner layout and installs an adapter that loads each item's image and
 * wires its click. A click first runs bannerClick, which picks a screen from the item's direction
 * type and URL host, and then notifies the optional AdClickListener. isInsideUrl and
 * isContainKeywords classify a URL by fragments of its lowercased host, and that result decides
 * which web screen opens.
 */
package com.alvatia.bundle_adver.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.stx.xhb.xbanner.XBanner;
import com.telnoren.platform.R;
import com.telnoren.platform.utils.Util;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.bundle_adver.model.AdverBannerData;
import com.alvatia.widget.JumpWebPageRenderActivity;

import java.util.List;
import java.util.Locale;

/**
 * Description： 广告View
 */
public class AdvertisementView extends View {
    /**
     * Type codes for getAdverView; only BANNER_TYPE builds a view, and the other values fall
     * through the switch and yield null.
     */
    public static final int BANNER_TYPE = 1;
    public static final int ANNOUNCEMENT_TYPE = 2;
    public static final int FLASH_TYPE = 3;

    private Context mContext;
    private LayoutInflater inflater;
    private View advertisementView = null;
    /**
     * Optional observer that may stay null, so each use is null-checked; it hears of a click only
     * after bannerClick has started navigation.
     */
    private AdClickListener adClickListener;

    public AdvertisementView(Context context) {
        super(context);
        mContext = context;
        advertisementView = new View(mContext);
        advertisementView.setTag("true");
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns null for a null list or any type but BANNER_TYPE; the list must hold only
     * AdverBannerData, because the adapter casts each model to it.
     */
    public View getAdverView(List<AdverBannerData> adverModelList, int type) {
        LinearLayout v = null;
        if (adverModelList == null) {
            return v;
        }
        switch (type) {
            case BANNER_TYPE:
                v = (LinearLayout) inflater.inflate(R.layout.view_banner, null);
                XBanner banner = (XBanner) v.findViewById(R.id.banner);
                Util.setBannerHeight(banner);
                banner.setmAdapter(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        // Every page view is treated as an ImageView and cropped to fill; any
                        // other view type would throw ClassCastException here.
                        ImageView iv = (ImageView) view;
                        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        final AdverBannerData data = (AdverBannerData) model;
                        ImageLoader.get(mContext, iv, data.getImgUrl());
                        // The listener is set again each time a page is bound, replacing the old
                        // one on a reused view, so a tap acts on the data bound last.
                        iv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bannerClick(data);
                                if (adClickListener != null) {
                                    adClickListener.onAdClick(data);
                                }
                            }
                        });
                    }

                });
                banner.setData(adverModelList, null);
                break;
        }
        return v;
    }

    /**
     * Direction type 0 does nothing, 2 opens the classroom page, 3 opens the salon page with a URL
     * passed through Util.generateCommonLoginUrl, and 1 and any other value share one three-way
     * web routing; a null item or empty URL opens nothing.
     */
    private void bannerClick(AdverBannerData dto) {
        if (dto != null) {
            switch (dto.getDirectionType()) {
                case 0:
                    break;
                case 1:
                    if (!TextUtils.isEmpty(dto.getDirectionUrl()))
                        // 圈子链接
                        if (isContainKeywords(dto.getDirectionUrl(), "circle.maker.example") || isContainKeywords(dto.getDirectionUrl(), "circle.test.makerdev.example")) {
                            ARouter.getInstance()
                                    .build("/bundle_forum/ZClubSubPageWebActivity")
                                    .withString("url", dto.getDirectionUrl())
                                    .navigation();
                        } else if (!TextUtils.isEmpty(dto.getDirectionUrl()) && !isInsideUrl(dto.getDirectionUrl())) {
                            // The outer bundle carries a class name under key_class_name and the
                            // URL in a nested bundle under key_bundle_data; both reach
                            // JumpWebPageRenderActivity as extras.
                            Intent intent = new Intent(mContext, JumpWebPageRenderActivity.class);
                            Bundle bundleInnerData = new Bundle();
                            bundleInnerData.putString("url", dto.getDirectionUrl());
                            Bundle bundle = new Bundle();
                            bundle.putString("key_class_name", "com.renratia.client.biz_space.web.CommonWebActivity");
                            bundle.putBundle("key_bundle_data", bundleInnerData);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        } else {
                            ARouter.getInstance()
                                    .build("/bundle_mine/CommonWebActivity")
                                    .withString("url", dto.getDirectionUrl())
                                    .navigation();
                        }
                    break;
                case 2:
                    // 跳转至课堂详情页面
                    if (!TextUtils.isEmpty(dto.getDirectionUrl())) {
                        ARouter.getInstance().build("/bundle_forum/classroom_detail_web_event").withString("url", dto.getDirectionUrl()).navigation();
                    }
                    break;
                case 3:
                    // 跳转至沙龙详情页面
                    if (!TextUtils.isEmpty(dto.getDirectionUrl())) {
                        String salonUrl = Util.generateCommonLoginUrl(dto.getDirectionUrl());
                        ARouter.getInstance().build("/bundle_forum/salon_detail")
                                .withString("salonUrl", salonUrl)
                                .navigation();
                    }

                    break;
                default:
                    if (!TextUtils.isEmpty(dto.getDirectionUrl()))
                        if (isContainKeywords(dto.getDirectionUrl(), "circle.maker.example") || isContainKeywords(dto.getDirectionUrl(), "circle.test.makerdev.example")) {
                            ARouter.getInstance()
                                    .build("/bundle_forum/ZClubSubPageWebActivity")
                                    .withString("url", dto.getDirectionUrl())
                                    .navigation();
                        } else if (!TextUtils.isEmpty(dto.getDirectionUrl()) && !isInsideUrl(dto.getDirectionUrl())) {
                            Intent intent = new Intent(mContext, JumpWebPageRenderActivity.class);
                            Bundle bundleInnerData = new Bundle();
                            bundleInnerData.putString("url", dto.getDirectionUrl());
                            Bundle bundle = new Bundle();
                            bundle.putString("key_class_name", "com.renratia.client.biz_space.web.CommonWebActivity");
                            bundle.putBundle("key_bundle_data", bundleInnerData);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        } else {
                            ARouter.getInstance()
                                    .build("/bundle_mine/CommonWebActivity")
                                    .withString("url", dto.getDirectionUrl())
                                    .navigation();
                        }
                    break;
            }
        }
    }

    /**
     * True when the host contains any of the five fragments, e.g. shop.makerbrand.example matches
     * .makerbrand.example; a URL without a host is never inside.
     */
    private boolean isInsideUrl(String url) {

        if (isContainKeywords(url, ".makerbrand.example") || isContainKeywords(url, ".makerbrand.la.example") || isContainKeywords(url, "makermark.") || isContainKeywords(url, "maker.") || isContainKeywords(url, "makerdev.")) {
            return true;
        } else {
            return false;
        }

    }

    private boolean isContainKeywords(String url, String insideValue) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        return host.toLowerCase(Locale.ROOT).indexOf(insideValue) == -1 ? false : true;
    }

    /**
     * Replaces any earlier listener; null stops notifications while routing still happens.
     */
    public void setOnAdClickListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    public interface AdClickListener {
        void onAdClick(AdverBannerData adverBannerData);
    }
}
