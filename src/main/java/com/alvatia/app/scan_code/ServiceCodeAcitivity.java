/*
 * Shows a shareable card for a service: its image, its subject and a QR code of its wap URL with a
 * source tag added. The ShopItem comes from the SERVICE_ITEM intent extra, and initView must run
 * before initData fills the views. "Save to album" and "share" both render the card layout to a
 * Bitmap and write it as a PNG on a background thread. That thread reports back through mHandler
 * with a message code, and the handler then either broadcasts a media-scan and toasts, or opens
 * the share dialog on the cached file. Both file names are the MD5 of the service id, so a second
 * tap on the same service reuses the existing file.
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

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.TopTitleView;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.shop.ShopItem;
import com.alvatia.secure.MD5;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.widget.CircleImageView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ServiceCodeAcitivity extends ZbjBaseActivity implements ShareContentCustomizeCallback {

    /**
     * Intent extra key under which the caller passes a Serializable ShopItem.
     */
    public static final String SERVICE_ITEM = "service_item";
    private LinearLayout mSavePhotoLayout;
    private CircleImageView mServiceFaceImageView;
    private TextView mServiceNameTextView;
    private ImageView mServiceCodeImageView;
    private LinearLayout mSeriviceCardLayout;
    private TextView mShareTextView;
    private TopTitleView mTopTitleView;

    private ShopItem mShopItem;

    /**
     * Message codes for mHandler's `what` field, one for each outcome of saveFile: -1 for a failed
     * photo save, 0 when the share image is ready, 1 when the album image is ready.
     */
    private final int SEAVE_SERVICE_CARD_ERROR = -1;
    private final int SEAVE_SERVICE_CARD_FOR_SHARE = 0;
    private final int SEAVE_SERVICE_CARD_FOR_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_code);
        initView();
        getBundleData();
    }

    private void getBundleData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle == null){
            ToastUtils.show(this,"数据异常，请重试",1);
            finish();
        }else{
           mShopItem = (ShopItem)bundle.getSerializable(SERVICE_ITEM);
            initData(mShopItem);
        }
    }

    /**
     * The avatar always loads, falling back to default_face, but the name and QR views are left
     * untouched when subject or wap URL is empty.
     */
    private void initData(ShopItem shopItem)
    {
        ImageLoader.get(this, mServiceFaceImageView, shopItem.getImgurl(), R.drawable.default_face);
        if(!TextUtils.isEmpty(shopItem.getSubject())){
            mServiceNameTextView.setText(shopItem.getSubject());
        }
        if(!TextUtils.isEmpty(shopItem.getWapUrl())){
            mServiceCodeImageView.setImageBitmap(createQR(getSourceUrl(shopItem.getWapUrl())));
        }
    }

    private void initView()
    {
        mTopTitleView = (TopTitleView)this.findViewById(R.id.top_title);
        mSavePhotoLayout = (LinearLayout)this.findViewById(R.id.save_photo_layout);
        mServiceFaceImageView = (CircleImageView)this.findViewById(R.id.service_face_iv);
        mServiceNameTextView = (TextView)this.findViewById(R.id.service_name_tv);
        mServiceCodeImageView = (ImageView)this.findViewById(R.id.service_code_iv);
        mSeriviceCardLayout = (LinearLayout)this.findViewById(R.id.service_card_layout);
        mShareTextView = (TextView)this.findViewById(R.id.share_tv);
        mTopTitleView.setMiddleText("分享");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                ServiceCodeAcitivity.this.finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        mSavePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "保存到相册"));
                // Captures the card layout as drawn at tap time, so the saved image matches what
                // is on screen, QR code included.
                Bitmap b = ProjectUtils.getViewBitmap(mSeriviceCardLayout);
                // Writes to the app's main dir with no separator added, so getDir() must end with
                // a path separator for this to match the File built in notifySaveShopCardSuccess.
                saveFile(b, ZbjConfigManager.getInstance().getDir()+ MD5.Md5(""+mShopItem.getServiceId()) + ".png",SEAVE_SERVICE_CARD_FOR_PHOTO);
            }
        });
        mShareTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().setPageValue(String.valueOf(mShopItem.getServiceId()));
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "分享"));
                Bitmap b = ProjectUtils.getViewBitmap(mSeriviceCardLayout);
                // The share copy goes to the temp cache dir, and shareShopCard later rebuilds this
                // exact path, so the two expressions must stay identical.
                String MY_CARD_CACHE_FILE_PATH = ZbjConfigManager.getInstance().getCacheTempDir() + "/" + MD5.Md5(""+mShopItem.getServiceId()) + ".png";
                saveFile(b, MY_CARD_CACHE_FILE_PATH, SEAVE_SERVICE_CARD_FOR_SHARE);
            }
        });
    }

    /**
     * Runs the disk write off the main thread and hands each outcome to mHandler, which runs on
     * the main thread, so toasts and the share dialog are shown from there.
     */
    public void saveFile(final Bitmap bm, final String fileName, final int messageType) {
        new Thread() {

            @Override
            public void run() {
                File myShopCardFile = new File(fileName);
                // An existing file is reported as a success without being rewritten, so an earlier
                // image for the same service id is reused even if the card has changed since.
                if (myShopCardFile.exists()) {
                    if (messageType == SEAVE_SERVICE_CARD_FOR_PHOTO) {
                        mHandler.sendEmptyMessage(SEAVE_SERVICE_CARD_FOR_PHOTO);
                    }else if (messageType == SEAVE_SERVICE_CARD_FOR_SHARE) {
                        mHandler.sendEmptyMessage(SEAVE_SERVICE_CARD_FOR_SHARE);
                    }
                    return;
                }
                BufferedOutputStream bos = null;
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(myShopCardFile));
                    bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                    mHandler.sendEmptyMessage(messageType);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only a failed album save reports an error; a failed share write sends no
                    // message, so the share dialog simply does not open.
                    if (messageType == SEAVE_SERVICE_CARD_FOR_PHOTO) {
                        mHandler.sendEmptyMessage(SEAVE_SERVICE_CARD_ERROR);
                    }
                } finally {
                    if (bos != null) {
                        try
                        {
                            bos.close();
                        }
                        catch(IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Encodes the URL as a 500x500 QR matrix; on WriterException the result is null and the
     * ImageView is given a null bitmap.
     */
    private Bitmap createQR(String url){
        Bitmap bitmap = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix mat = writer.encode(url, BarcodeFormat.QR_CODE, 500, 500);
            bitmap = bitMatrix2Bitmap(mat);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.BLACK;
                }
                // Stores pixels row-major with i as x and j as y, e.g. with w = 500 the module at
                // (3, 2) lands at index 3 + 2·500 = 1003, which matches the stride w passed to
                // setPixels.
                rawData[i + (j * w)] = color;
            }
        }
        // RGB_565 needs no alpha channel, since every pixel is opaque black or white.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so
     * messages sent from the save thread are handled there.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case SEAVE_SERVICE_CARD_ERROR:
                {
                    ToastUtils.show(ServiceCodeAcitivity.this, "保存错误", 1);
                    break;
                }
                case SEAVE_SERVICE_CARD_FOR_PHOTO:
                {
                    notifySaveShopCardSuccess();
                    break;
                }
                case SEAVE_SERVICE_CARD_FOR_SHARE:
                {
                    shareShopCard();
                    break;
                }
                default:
                    break;
            }
        }
    };


    private void shareShopCard()
    {
        // Rebuilds the cache path used by the share button; the file must already exist, which the
        // FOR_SHARE message guarantees.
        String MY_CARD_CACHE_FILE_PATH = ZbjConfigManager.getInstance().getCacheTempDir() + "/" + MD5.Md5(""+mShopItem.getServiceId()) + ".png";
        ZBJShareEntity zbjShareEntity =  ZBJShare.getShareEntity(MY_CARD_CACHE_FILE_PATH, mShopItem.getWapUrl());

        ZBJShare zbjShare = new ZBJShare(this, zbjShareEntity, new ZBJShare.ClickStatisticsMethod() {
            @Override
            public void doClickStatistics(long catId, int type, String detail) {

            }
        });
        zbjShare.showDialog();
    }

    private void notifySaveShopCardSuccess()
    {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Asks the media scanner to index the saved PNG so it appears in the gallery, then
        // confirms with a toast.
        File file = new File(ZbjConfigManager.getInstance().getDir(), MD5.Md5(""+mShopItem.getServiceId()) + ".png");
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
        ToastUtils.show(this, "保存成功",2);
    }

    private String getSourceUrl(String url){
        if(TextUtils.isEmpty(url)){
            url= "";
        }else{
            if(!url.contains("sourceFrom=dingpa")){
                if(url.contains("?")){
                    url = url + "&sourceFrom=dingpa";
                }else{
                    url += "?sourceFrom=dingpa";
                }
            }
        }
        return url;
    }

    /**
     * Share-content callback required by ShareContentCustomizeCallback; it leaves the share
     * parameters unchanged.
     */
    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

    }

}
