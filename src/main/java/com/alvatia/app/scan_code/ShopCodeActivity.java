/*
 * Shows the signed-in user's shop card: on create it fetches shop info, fills in the avatar and
 * name, and draws the shop URL, tagged with a source parameter, as a 500x500 QR bitmap. The save
 * and share buttons both snapshot the card layout and pass it to saveFile, which writes a PNG on a
 * worker thread and then posts a code to mHandler. On the main thread the handler either
 * broadcasts a media scan and toasts, or opens the share dialog over the cached PNG. mShopUrl is
 * set only by the shop-info callback and gates both buttons, so they do nothing until a fetch
 * returns a non-empty URL.
 */
package com.alvatia.app.scan_code;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.model.shop.ShopInfoActivityResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.secure.MD5;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.widget.CircleImageView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@Route(path = "/app/shopcode")
public class ShopCodeActivity extends ZbjBaseActivity implements ShareContentCustomizeCallback{
    private TopTitleView mTopTitleView;
    private ImageView imgShopCode;
    private TextView tvShopName;
    private CircleImageView mShopFace;
    private LinearLayout mSavePhotoLayout;
    private String mShopUrl;
    private LinearLayout mShopCard;
    private TextView mShareTextView;
    private ShopLogic shopLogic;
    /**
     * Message codes shared by saveFile and mHandler; the error code is only ever posted for a
     * failed photo save.
     */
    private final int SEAVE_SHOP_CARD_ERROR = -1;
    private final int SEAVE_SHOP_CARD_FOR_SHARE = 0;
    private final int SEAVE_SHOP_CARD_FOR_PHOTO = 1;

    private String userId = "";

    /**
     * Static, so it is computed once when the class is first initialized, from whatever user id
     * UserCache holds then; it names the per-user PNG that the share flow writes and then reads.
     */
    private final static String MY_CARD_CACHE_FILE_PATH = ZbjConfigManager.getInstance().getCacheTempDir() + "/" + MD5.Md5(UserCache.getInstance().getUserId()) + ".png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_code);
        ARouter.getInstance().inject(this);
        
        this.shopLogic = new ShopLogic(this);
        UserInfo user = UserCache.getInstance().getUser();
        // With no cached user, userId keeps its empty-string default.
        if (user != null) {
            this.userId = user.getUser_id();
        }
        UserCache.getInstance().getUser().getUser_id();
        
        this.initView();
        this.initData();
    }

    private void initView() {
        this.mTopTitleView = (TopTitleView) this.findViewById(R.id.top_title);
        this.mSavePhotoLayout = (LinearLayout) findViewById(R.id.savePhoto);
        this.mShopFace = (CircleImageView) this.findViewById(R.id.shopFace);
        this.tvShopName = (TextView) this.findViewById(R.id.shopName);
        this.imgShopCode = (ImageView) this.findViewById(R.id.shopCode);
        this.mShopCard = (LinearLayout) this.findViewById(R.id.qr_shop_linear);
        this.mShareTextView = (TextView) this.findViewById(R.id.share_tv);
        this.mTopTitleView.setMiddleText("店铺二维码");
        this.mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        this.mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                ShopCodeActivity.this.finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        this.mSavePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mShopUrl stays null until interfaceGetShopInfo succeeds, so an early tap does
                // nothing.
                if (!TextUtils.isEmpty(mShopUrl)) {
                    Bitmap bitmap = ProjectUtils.getViewBitmap(mShopCard);
                    // The file name is the MD5 of the shop URL, so one shop always maps to one
                    // file in the config dir; notifySaveShopCardSuccess rebuilds this same path
                    // and the two must stay in step.
                    saveFile(bitmap, ZbjConfigManager.getInstance().getDir() + File.separator + MD5.Md5(mShopUrl) + ".png", SEAVE_SHOP_CARD_FOR_PHOTO);
                }
            }
        });
        this.mShareTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mShopUrl)) {
                    Bitmap bitmap = ProjectUtils.getViewBitmap(mShopCard);
                    // Share saves go to the per-user cache path, which shareShopCard passes to the
                    // share entity.
                    saveFile(bitmap, MY_CARD_CACHE_FILE_PATH, SEAVE_SHOP_CARD_FOR_SHARE);
                }
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so messages posted from
     * saveFile's worker thread are handled on the UI thread, where toasts and dialogs are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEAVE_SHOP_CARD_FOR_SHARE:
                    shareShopCard();
                    break;
                case SEAVE_SHOP_CARD_FOR_PHOTO:
                    notifySaveShopCardSuccess();
                    break;
                case SEAVE_SHOP_CARD_ERROR:
                    ToastUtils.show(ShopCodeActivity.this, "保存错误", 1);
                    break;
            }

        }
    };

    private void notifySaveShopCardSuccess() {
        // The path is rebuilt from mShopUrl rather than passed in; the scan broadcast makes the
        // gallery index the new PNG.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(ZbjConfigManager.getInstance().getDir(), MD5.Md5(mShopUrl) + ".png");
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        this.sendBroadcast(intent); // 发送广播通知系统相册数据源有更新
        ToastUtils.show(ShopCodeActivity.this, "保存成功", 2);

    }

    private void shareShopCard() {
        // Runs only after saveFile has flushed the PNG to MY_CARD_CACHE_FILE_PATH, so the share
        // entity points at a complete image.
        ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(MY_CARD_CACHE_FILE_PATH, this.mShopUrl);
        ZBJShare zbjShare = new ZBJShare(this, zbjShareEntity, new ZBJShare.ClickStatisticsMethod() {
            @Override
            public void doClickStatistics(long posId, int shareType, String sharePlatForm) {

            }
        });
        zbjShare.showDialog();
    }

    /**
     * Writes the bitmap as a PNG on a new background thread, then posts msHandlerCode to mHandler
     * so the follow-up runs on the main thread. For a photo save, if a file already exists at
     * filePath it is not rewritten; the message is posted straight away and the existing PNG is
     * used as is. A share save always rewrites the file.
     */
    public void saveFile(final Bitmap bm, final String filePath, final int msHandlerCode) {
        new Thread() {
            public void run() {
                File file = new File(filePath);
                if (file.exists() && msHandlerCode == SEAVE_SHOP_CARD_FOR_PHOTO) { //存在文件
                    if (msHandlerCode == SEAVE_SHOP_CARD_FOR_PHOTO) {
                        mHandler.sendEmptyMessage(SEAVE_SHOP_CARD_FOR_PHOTO);
                    } else if (msHandlerCode == SEAVE_SHOP_CARD_FOR_SHARE) {
                        mHandler.sendEmptyMessage(msHandlerCode);
                    }
                } else {
                    //不存在文件,这是创建文件
                    BufferedOutputStream bos = null;
                    try {
                        bos = new BufferedOutputStream(new FileOutputStream(file));
                        bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        bos.flush();
                        // Posted only after flush succeeds, so the handler never acts on a partly
                        // written file.
                        mHandler.sendEmptyMessage(msHandlerCode);
                    } catch (Exception e) {
                        e.printStackTrace();

                        // A failed share save posts nothing: no toast appears and the share dialog
                        // simply does not open.
                        if (msHandlerCode == SEAVE_SHOP_CARD_FOR_PHOTO) {
                            mHandler.sendEmptyMessage(SEAVE_SHOP_CARD_ERROR);
                        }
                    } finally {
                        // Closed in finally so the stream is released on both the success and the
                        // failure path.
                        if (bos != null) {
                            try {
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }

        }.start();
    }

    private void initData() {
        this.interfaceGetShopInfo();
    }

    private Bitmap createQR(String text) {
        Bitmap bitmap = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            // Asks ZXing for a 500x500 matrix; if encoding throws WriterException, null is
            // returned and setImageBitmap(null) leaves the image view empty.
            BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, 500, 500);
            bitmap = this.bitMatrix2Bitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        // i is the column (x) and j the row (y), stored row-major: with w = 500, pixel (3, 2)
        // lands at 3 + 2 * 500 = 1003.
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.BLACK;
                }
                rawData[i + (j * w)] = color;
            }
        }
        // RGB_565 is enough because only pure black and white are written, and it uses half the
        // memory of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

    }

    private void interfaceGetShopInfo() {
        // The loading dialog is dismissed in onComplete whatever the result code, so it cannot
        // stay on screen after a failed response.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        this.shopLogic.getShopInfo(new ZBJCallback<ShopInfoActivityResponse>() {


            @Override
            public void onComplete(ZBJResponseData t) {
                progress.dismisLoading();
                // Any non-zero result code leaves the views untouched and mShopUrl null, which
                // keeps the save and share buttons inert.
                if (t.getResultCode() == 0) {
                    ShopInfoActivityResponse response = (ShopInfoActivityResponse) t.getResponseInnerParams();
                    ImageLoader.get(ShopCodeActivity.this, ShopCodeActivity.this.mShopFace, response.getAvatar(), R.drawable.default_face);
                    if (!TextUtils.isEmpty(response.getShopName())) {
                        ShopCodeActivity.this.tvShopName.setText(response.getShopName());
                    }
                    ShopCodeActivity.this.mShopUrl = response.getShopUrl();
                    if (!TextUtils.isEmpty(ShopCodeActivity.this.mShopUrl)) {
                        // Only the QR image carries the tagged URL; mShopUrl keeps the raw value,
                        // so save file names and the shared link use the untagged form.
                        ShopCodeActivity.this.imgShopCode.setImageBitmap(ShopCodeActivity.this.createQR(ShopCodeActivity.this.getSourceUrl(ShopCodeActivity.this.mShopUrl)));
                    }
                }
            }
        });
    }
    /**
     * Appends the source parameter once: "shop/1" becomes "shop/1?sourceFrom=dingpa", "shop/1?a=2"
     * becomes "shop/1?a=2&sourceFrom=dingpa", and a URL that already contains it is returned
     * unchanged; empty or null input gives "".
     */
    private String getSourceUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.contains("sourceFrom=dingpa")) {
            if (url.contains("?")) {
                url = url + "&sourceFrom=dingpa";
            } else {
                url = url + "?sourceFrom=dingpa";
            }
        }
        return url;
    }
}
