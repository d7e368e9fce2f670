/*
 * Shows a full-screen share sheet for one ZBJShareEntity and either hands the chosen platform to
 * ShareSDK's OnekeyShare or copies the link to the clipboard. The constructor inflates the dialog
 * and wires every button to onClick. Callers then use showDialog and dismissDialog, which act only
 * on the main thread and expect the context to be an Activity. A click stores a channel code and
 * label in two fields and opens the SDK share. The SDK callback then posts a result code to the
 * handler, which reads those fields back to toast the outcome and, on success, to log the click
 * and notify the ClickStatisticsMethod. Every shared or copied link first passes through
 * getSourceUrl.
 */
package com.alvatia.bundle_share.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telnoren.platform.R;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;

import java.util.HashMap;

/**
 * 自定义分享 Dialog
 */
public class ZBJShare implements View.OnClickListener {

    /**
     * Fallback picture that showShare hands to the SDK when the entity has no image URL.
     */
    public static final String SHARE_IMAGE_URL = "http://images.example/share/logo.png?" +
            "imageMogr2/auto-orient/strip/quality/90";
    /**
     * Channel codes stored in mShareChannelTemp and passed to ClickStatisticsMethod;
     * uploadShareClickCount has log labels for codes 1 to 5 and ignores 6.
     */
    private final int WECHAT_CHANNEL = 1;
    private final int MOMENT_CHANNEL = 2;
    private final int QQ_CHANNEL = 3;
    private final int QZONE_CHANNEL = 4;
    private final int SINA_WEIBO_CHANNEL = 5;
    private final int COPY_CHANNEL = 6;

    public static final String SHARE_SERVER_TITLE = "$servicetitle";//服务标题
    public static final String SHARE_SERVER_URL = "$serviceurl";//服务URL

    /**
     * Values of Message.what that the SDK callback in showShare posts to the handler.
     */
    private final int SHARE_SUCCESS = 1;
    private final int SHARE_FAILED = 0;
    private final int SHARE_CANCEL = -1;

    private ZBJShareEntity mZBJShareEntity;
    private Dialog mDialog;
    private Context mContext;

    private TextView mWeChatTV;
    private TextView mMomentTV;
    private TextView mQQTV;
    private TextView mQZoneTV;
    private TextView mSinaWeiboTV;
    private TextView mCopyTV;
    private LinearLayout mCancleLayout;
    /**
     * Set by onClick before each share and read later by the handler when the success message
     * arrives, so the handler reports whichever channel was clicked last.
     */
    private int mShareChannelTemp;
    private String mShareChannelStrTemp;
    /**
     * Optional; when null, the per-entity statistics callback is skipped.
     */
    private ClickStatisticsMethod mStatisticsMethod;//统计

    private ImageView shareImgIv;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARE_FAILED:
                    Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();

                    break;
                case SHARE_SUCCESS:
                    Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                    //上传点击数
                    uploadShareClickCount(mShareChannelTemp);
                    // Success is the only outcome reported to the statistics callback, with the
                    // entity id plus the channel code and label saved by onClick.
                    if (mStatisticsMethod != null) {
                        mStatisticsMethod.doClickStatistics(mZBJShareEntity.getId(), mShareChannelTemp, mShareChannelStrTemp);
                    }
                    break;
                case SHARE_CANCEL:
                    Toast.makeText(mContext, "取消分享", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };


    public ZBJShare(Context context, ZBJShareEntity zbjShareEntity, ClickStatisticsMethod statisticsMethod) {
        mContext = context;
        mZBJShareEntity = zbjShareEntity;
        mStatisticsMethod = statisticsMethod;
        // The dialog and its listeners exist once the constructor returns, so showDialog can be
        // called right away.
        initView();
    }

    /**
     * 初始化UI
     */
    private void initView() {

        mDialog = new Dialog(mContext, R.style.custom_dialog);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_share, null);

        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        //设置dialog宽度
        WindowManager.LayoutParams wmlp = window.getAttributes();
        // Both dimensions are MATCH_PARENT, so the dialog window covers the whole screen.
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wmlp);

        mWeChatTV = (TextView) view.findViewById(R.id.share_wechat_tv);
        mMomentTV = (TextView) view.findViewById(R.id.share_moment_tv);
        mCopyTV = (TextView) view.findViewById(R.id.share_copy_tv);
        mQQTV = (TextView) view.findViewById(R.id.share_qq_tv);
        mQZoneTV = (TextView) view.findViewById(R.id.share_qzone_tv);
        mSinaWeiboTV = (TextView) view.findViewById(R.id.share_sinaweibo_tv);
        mCancleLayout = (LinearLayout) view.findViewById(R.id.cancle_layout);
        shareImgIv = (ImageView) view.findViewById(R.id.share_img_iv);

        mWeChatTV.setOnClickListener(this);
        mMomentTV.setOnClickListener(this);
        mCopyTV.setOnClickListener(this);
        mQQTV.setOnClickListener(this);
        mQZoneTV.setOnClickListener(this);
        mSinaWeiboTV.setOnClickListener(this);
        mCancleLayout.setOnClickListener(this);

        // The top image is shown only when the entity asks for it and has a non-empty image URL;
        // otherwise the view keeps the visibility set in the layout.
        if (mZBJShareEntity.isShowTopImage() && !TextUtils.isEmpty(mZBJShareEntity.getImgUrl())) {
            shareImgIv.setVisibility(View.VISIBLE);
            ImageLoader.get(mContext, shareImgIv, mZBJShareEntity.getImgUrl());
        }
    }

    @Override
    public void onClick(View v) {
        // The SDK is initialised on every click, before any platform lookup below.
        ShareSDK.initSDK(mContext);
        Platform plat;
        if (v.getId() == R.id.share_wechat_tv) {
            // Each platform branch stores the channel code and label first, because the success
            // handler reads them after the SDK finishes.
            mShareChannelTemp = WECHAT_CHANNEL;
            mShareChannelStrTemp = "微信好友";
            plat = ShareSDK.getPlatform(mContext, Wechat.NAME);
            showShare(mContext, plat.getName(), mZBJShareEntity, mShareChannelTemp) ;

            //Analytics_Count
            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "微信好友"));

        } else if (v.getId() == R.id.share_moment_tv) {
            mShareChannelTemp = MOMENT_CHANNEL;
            mShareChannelStrTemp = "微信朋友圈";
            plat = ShareSDK.getPlatform(mContext, WechatMoments.NAME);
            showShare(mContext, plat.getName(), mZBJShareEntity, mShareChannelTemp);

            //Analytics_Count
            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "朋友圈"));

        } else if (v.getId() == R.id.share_copy_tv) {
            // Copying needs no platform. The copy URL is used when it is non-empty, else the share
            // URL, and both are tagged by getSourceUrl; an entity with neither copies an empty
            // string.
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (TextUtils.isEmpty(mZBJShareEntity.getCopyUrl())) {
                cmb.setText(getSourceUrl(mZBJShareEntity.getUrl()));
            } else {
                cmb.setText(getSourceUrl(mZBJShareEntity.getCopyUrl()));
            }
            Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
            // Equals COPY_CHANNEL. Statistics fire at once here because no SDK callback follows a
            // copy; the dialog stays open and uploadShareClickCount is not called.
            mShareChannelTemp = 6;
            mShareChannelStrTemp = "复制链接";
            if (mStatisticsMethod != null) {
                mStatisticsMethod.doClickStatistics(mZBJShareEntity.getId(), mShareChannelTemp, mShareChannelStrTemp);
            }
            //Analytics_Count
            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "复制链接"));

        } else if (v.getId() == R.id.share_qq_tv) {
            mShareChannelTemp = QQ_CHANNEL;
            mShareChannelStrTemp = "QQ好友";
            plat = ShareSDK.getPlatform(mContext, QQ.NAME);
            showShare(mContext, plat.getName(), mZBJShareEntity, mShareChannelTemp);

            //Analytics_Count
            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "QQ"));

        } else if (v.getId() == R.id.share_qzone_tv) {
            mShareChannelTemp = QZONE_CHANNEL;
            mShareChannelStrTemp = "QQ空间";
            plat = ShareSDK.getPlatform(mContext, QZone.NAME);
            // QZone shares go ahead only when the platform reports a valid client. Otherwise the
            // sheet stays open and a toast explains why, and the cast requires mContext to be an
            // Activity.
            if (plat.isClientValid()) {//客户端可用才展示
                showShare(mContext, plat.getName(), mZBJShareEntity, mShareChannelTemp);

                //Analytics_Count
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "QQ空间"));

            } else {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "亲，您还未安装QQ客户端，暂不能分享至QQ空间", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (v.getId() == R.id.share_sinaweibo_tv) {
            mShareChannelTemp = SINA_WEIBO_CHANNEL;
            mShareChannelStrTemp = "新浪微博";
            plat = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);
            showShare(mContext, plat.getName(), mZBJShareEntity, mShareChannelTemp);

            //Analytics_Count
            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "新浪微博"));

        } else if (v.getId() == R.id.cancle_layout) {
            // Cancel only closes the sheet; the channel fields keep their values.
            dismissDialog();

            //Analytics_Count
            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "取消分享"));
        }
    }

    /**
     * Dialog展示
     */
    public void showDialog() {
        // Both checks fail silently: a call from another thread, or while the Activity is
        // finishing, does nothing, and the cast requires an Activity context.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                if (mDialog != null) {
                    mDialog.show();
                } else if (mDialog == null) {
                }
            }
        }
    }

    /**
     * Dialog隐藏
     */
    public void dismissDialog() {
        // Dismissal needs the main thread, a showing dialog and an Activity that is not finishing;
        // if any check fails, the dialog is left as it is.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mDialog != null && mDialog.isShowing()) {
                if (mContext != null && !((Activity) mContext).isFinishing()) {
                    mDialog.dismiss();
                }
            }
        }
    }

    private void showShare(final Context context, String platform, ZBJShareEntity zbjShareEntity
            , final int channel) {
        // This class's own sheet closes before the SDK's dialog opens, so only one is on screen.
        dismissDialog();
        final OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(zbjShareEntity.getTitle());
        // text是分享文本
        oks.setText(zbjShareEntity.getContent());
        // The same tagged URL feeds url, siteUrl and titleUrl; a null or empty entity URL becomes
        // an empty string.
        oks.setUrl(getSourceUrl(zbjShareEntity.getUrl()));
        oks.setSiteUrl(getSourceUrl(zbjShareEntity.getUrl()));
        // site是分享此内容的网站名称
        oks.setSite(zbjShareEntity.getTitle());
        // titleUrl是标题的网络链接
        oks.setTitleUrl(getSourceUrl(zbjShareEntity.getUrl()));

        if(!TextUtils.isEmpty(zbjShareEntity.getImgPath())){
            oks.setImagePath(zbjShareEntity.getImgPath());
        }
        oks.setImagePath(zbjShareEntity.getImgPath());
        // Without an entity image URL, the shared card uses SHARE_IMAGE_URL.
        if (!TextUtils.isEmpty(zbjShareEntity.getImgUrl())) {
            oks.setImageUrl(zbjShareEntity.getImgUrl());
        } else {
            oks.setImageUrl(SHARE_IMAGE_URL);
        }

        // Entity share type 2 passes through as 2 and type 3 becomes SDK type 4; any other value
        // leaves the SDK's share type unset.
        switch (zbjShareEntity.getShareType()) {
            case 2:
                oks.setShareType(2);
                break;
            case 3:
                oks.setShareType(4);
                break;
            default:
                break;
        }
        // comment是我对这条分享的评论
        oks.setComment("分享");
        oks.setSilent(false);
        // A context that implements ShareContentCustomizeCallback can adjust the content per
        // platform; otherwise no callback is set.
        if (context != null && context instanceof ShareContentCustomizeCallback) {
            oks.setShareContentCustomizeCallback((ShareContentCustomizeCallback) context);
        } else {
            oks.setShareContentCustomizeCallback(null);
        }
        // Each of the three SDK outcomes becomes one message code, and the handler decides what to
        // show and log.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message message = new Message();
                message.what = SHARE_SUCCESS;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message message = new Message();
                message.what = SHARE_FAILED;
                handler.sendMessage(message);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message message = new Message();
                message.what = SHARE_CANCEL;
                handler.sendMessage(message);
            }
        });
        oks.show(context);

    }
    /**
     * Tags a link with sourceFrom=dingpa unless the link already contains it, choosing the
     * separator by whether a query exists: "/task/1" becomes "/task/1?sourceFrom=dingpa" and
     * "/task/1?id=5" becomes "/task/1?id=5&sourceFrom=dingpa". Null or empty input returns an
     * empty string.
     */
    private String getSourceUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (!url.contains("sourceFrom=dingpa")) {
                if (url.contains("?")) {
                    url += "&sourceFrom=dingpa";
                } else {
                    url += "?sourceFrom=dingpa";
                }
            }
        }
        return url;
    }

    /***
     * 上传点击数
     * @param channel 分享渠道
     */
    private void uploadShareClickCount(int channel) {
        // Logs a share-success label per platform; COPY_CHANNEL and unknown codes fall to default
        // and log nothing.
        switch (channel) {
            case WECHAT_CHANNEL:
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "分享-微信好友"));
                break;
            case MOMENT_CHANNEL:
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "分享-朋友圈"));
                break;
            case QQ_CHANNEL:
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "分享-QQ好友"));
                break;
            case QZONE_CHANNEL:
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "分享-QQ空间"));
                break;
            case SINA_WEIBO_CHANNEL:
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "分享-微博"));
                break;
            default:
                break;
        }
    }

    /**
     * 点击分享
     */
    public interface ClickStatisticsMethod {
        /**
         * Receives the entity id, one of the channel codes and that channel's label.
         */
        void doClickStatistics(long id, int channel, String channelStr);
    }

    /**
     * 仅仅分享图片
     *
     * @param imgPath 图片路径(SD卡路径)
     * @param url     复制链接
     */
    public static ZBJShareEntity getShareEntity(String imgPath, String url) {
        // Image-only entity: only imgPath and copyUrl are set, so the copy button copies that URL,
        // while platform shares send an empty link.
        ZBJShareEntity entity = new ZBJShareEntity();
        entity.setImgPath(imgPath);
        entity.setCopyUrl(url);
        return entity;
    }

    /**
     * 图文类型分享
     *
     * @param content 简介
     * @param title   标题
     * @param to      跳转URL
     * @param imgUrl  图片url
     * @param typeid  分享对象id
     */
    public static ZBJShareEntity getShareEntity(String content, String title,
                                                String to, String imgUrl, long typeid) {
        // Title-and-text entity with no share or show type set, so shareType keeps whatever
        // default ZBJShareEntity gives it.
        ZBJShareEntity entity = new ZBJShareEntity();
        entity.setContent(content);
        entity.setImgUrl(imgUrl);
        entity.setTitle(title);
        entity.setUrl(to);
        entity.setId(typeid);
        return entity;
    }


    public static ZBJShareEntity getShareEntity(String content, String title, String to, String imgUrl, long typeid,
                                                int shareType, int showType) {
        // Same as the five-argument factory, plus showType and shareType, which showShare maps to
        // the SDK share type.
        ZBJShareEntity entity = new ZBJShareEntity();
        entity.setContent(content);
        entity.setImgUrl(imgUrl);
        entity.setTitle(title);
        entity.setUrl(to);
        entity.setId(typeid);
        entity.setShareType(shareType);
        entity.setShowType(showType);
        return entity;
    }
}
