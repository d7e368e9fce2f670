/*
 * A bottom sheet for a long-pressed image. It loads the image URL from the intent with Glide and
 * decodes a QR code from the bitmap on a background AsyncTask, then relabels the action button
 * from the result. If the result is a URL whose host Util.isWxUrl accepts, the action saves the
 * bitmap to a time-stamped temp file and inserts it into the system album. Otherwise the action
 * forwards the decoded text to the web event page and closes once the route arrives. Cancel, the
 * background and the back key all close with a slide-out animation, and onDestroy cancels any
 * pending decode.
 */
package com.alvatia.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telnoren.platform.R;
import com.telnoren.platform.utils.QrcUtil;
import com.telnoren.platform.utils.Util;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.utils.ZBJToast;

import okhttp3.HttpUrl;

/**
 * 论坛,页面活动,长按图片,平台图片格式化处理
 */

public class WebImageHandleActivity extends Activity {
    /**
     * Intent key for the image URL. A missing or empty value skips loading, leaving the buttons in
     * their layout state.
     */
    public static final String EXTRA_QRC_IMAGE_URL = "EXTRA_QRC_IMAGE_URL";

    private FrameLayout rootLayout;
    private TextView identifyImgQrcResultTv;
    private TextView identifyImgQrcTv;
    private TextView cancelTv;
    /**
     * This is set only when a decodable bitmap arrives, and saveToAlbum writes it to disk.
     */
    private Bitmap qrcBitmap;
    private AsyncTask<Bitmap, Void, String> asyncTask;
    /**
     * This becomes true only when the decoded text parses as a URL with a host that isWxUrl
     * accepts. Once true it is never reset.
     */
    private boolean isWxUrl;
    /**
     * Holds the raw decoded text, possibly empty. The action button forwards it when the WeChat
     * save branch does not apply.
     */
    private String qrcResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_image_handle);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout = findViewById(R.id.root_layout);
        identifyImgQrcResultTv = findViewById(R.id.identify_img_qrc_result_tv);
        identifyImgQrcTv = findViewById(R.id.identify_img_qrc_tv);
        cancelTv = findViewById(R.id.cancel_tv);
        init();
        addListener();
    }

    /**
     * 初始化
     */
    private void init() {
        String imageUrl = getIntent().getStringExtra(EXTRA_QRC_IMAGE_URL);
        if (!TextUtils.isEmpty(imageUrl)) {
            loadQrcImage(imageUrl);
        }
    }

    private void addListener() {
        identifyImgQrcTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save branch needs both the WeChat flag and a bitmap; every other case
                // forwards qrcResult.
                if (isWxUrl && qrcBitmap != null) {
                    saveToAlbum();
                } else {
                    forwordQrcPage(qrcResult);
                }
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backwordPage();
            }
        });

        // Tapping the dimmed root outside the sheet closes the page, just as cancel does.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backwordPage();
            }
        });
    }

    /**
     * 加载二维码
     *
     * @param url
     */
    private void loadQrcImage(String url) {
        // SimpleTarget receives the drawable without binding it to a view, and decoding starts
        // from onResourceReady.
        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // A BitmapDrawable supplies the pixels for decoding; any other drawable is reported as a failed scan.
                Bitmap bitmap = resource instanceof BitmapDrawable ? ((BitmapDrawable) resource).getBitmap() : null;
                identifyQrcImage(bitmap);
            }
        };
        // Glide.with(this) ties the request to this activity's lifecycle.
        Glide.with(this).load(url).into(simpleTarget);
    }

    /**
     * 识别二维码内容
     *
     * @param qrcBitmap
     */
    private void identifyQrcImage(Bitmap qrcBitmap) {
        // A null bitmap, from a drawable that is not a BitmapDrawable, is reported as a failed
        // scan and no decode task starts.
        if (qrcBitmap == null) {
            identifyImgQrcTv.setText("扫描失败");
            return;
        }

        this.qrcBitmap = qrcBitmap;
        // The decode runs off the main thread, and onPostExecute brings the result back to it for
        // the UI update. Clearing asyncTask there means onDestroy cancels only an unfinished
        // decode.
        asyncTask = new AsyncTask<Bitmap, Void, String>() {
            @Override
            protected String doInBackground(Bitmap... bitmaps) {
                //识别二维码
                return QrcUtil.syncDecodeQRCode(bitmaps[0]);

            }

            @Override
            protected void onPostExecute(String result) {
                handleQrcIdentifyResult(result);
                asyncTask = null;
            }
        };
        asyncTask.execute(qrcBitmap);


    }

    /**
     * 处理图片识别结果
     *
     * @param result
     */
    private void handleQrcIdentifyResult(String result) {
        qrcResult = result;
        // An empty or null decode result shows the failure text without enabling the button.
        if (TextUtils.isEmpty(result)) {
            identifyImgQrcTv.setText("扫描失败");
        } else {
            HttpUrl parse = HttpUrl.parse(result);
            if (parse != null) {
                // The button is enabled only in this URL branch. For non-URL text it keeps its
                // layout enabled state.
                identifyImgQrcTv.setEnabled(true);
                identifyImgQrcResultTv.setVisibility(View.VISIBLE);
                if (Util.isWxUrl(parse.host())) {
                    isWxUrl = true;
                    identifyImgQrcTv.setText("保存到相册");
                    identifyImgQrcResultTv.setText("提示：请保存到相册，并使用微信扫描打开。");
                } else {
                    identifyImgQrcTv.setText("打开");
                    identifyImgQrcResultTv.setText(getString(R.string.identify_img_qrc_result, result));
                }
            } else {
                // Non-URL text is shown in the button itself, and the result view stays hidden.
                identifyImgQrcTv.setText(getString(R.string.identify_img_qrc_result, result));
            }
        }
    }

    /**
     * 保存到相册
     */
    private void saveToAlbum() {
        // The millisecond timestamp in the name keeps successive saves from overwriting each
        // other, giving names like wxQrcImage_<millis>.jpg in the cache temp directory.
        String filePath = ZbjConfigManager.getInstance().getCacheTempDir() + "/wxQrcImage_" + System.currentTimeMillis() + ".jpg";
        boolean saveImageToFile = ProjectUtils.saveImageToFile(qrcBitmap, filePath);
        if (saveImageToFile) {
            // The page finishes once the file is written, even if the album insert returns null;
            // only the success toast depends on that result. A failed file write keeps the page
            // open.
            String s = Util.insertImage(this, filePath);
            if (s != null) {
                ZBJToast.show(this, "图片保存至：" + filePath, Toast.LENGTH_LONG);
            }
            finish();
        } else {
            ZBJToast.show(this, "保存至相册失败");
        }
    }

    /**
     * 转发二维码链接
     */
    private void forwordQrcPage(String qrcResult) {
        // Passing a NavCallback means the page closes only when the route arrives, so a failed
        // navigation leaves the sheet open.
        ARouter.getInstance().build("/bundle_forum/classroom_detail_web_event")
                .withString("url", qrcResult)
                .navigation(null, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        backwordPage();
                    }
                });
    }

    /**
     * 关闭页面
     */
    private void backwordPage() {
        finish();
        // No enter animation, and the sheet slides out through the bottom translate animation.
        overridePendingTransition(0, R.anim.bottom_translate_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unlike the other windows, back here closes the sheet with the same animation as
            // cancel rather than being ignored.
            backwordPage();
            return true; // 如果返回true，则屏蔽返回键
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (asyncTask != null) {
            // cancel(true) may interrupt the decode, and a cancelled AsyncTask skips
            // onPostExecute, so no UI update follows destruction.
            asyncTask.cancel(true);
        }
    }
}
