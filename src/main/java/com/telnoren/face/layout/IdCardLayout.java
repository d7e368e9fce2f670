/*
 * ID-card capture step. The user scans the front and back of the card, each image gets a token
 * through IdCardProxy, and "next" sends both for OCR verification. Images are stored in the proxy,
 * and the next button is enabled only when both front and back data are present there. Camera and
 * phone-binding results come back through onActivityResult. Loading state and results flow out
 * through ILayoutHelpCallBack.
 */
package com.telnoren.face.layout;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.idcardlib.IDCardScanActivity;
import com.telnoren.face.R;
import com.telnoren.face.activity.BindPhoneActivity;
import com.telnoren.face.activity.DescriptionActivity;
import com.telnoren.face.callback.ILayoutHelpCallBack;
import com.telnoren.face.callback.IProxyBaseCallBack;
import com.telnoren.face.callback.IProxyHelpCallBack;
import com.telnoren.face.config.Constants;
import com.telnoren.face.network.entity.OCREntity;
import com.telnoren.face.proxy.IdCardProxy;
import com.telnoren.face.util.BitmapUtils;
import com.telnoren.face.util.ToastUtils;

public class IdCardLayout extends StepBaseLayout implements View.OnClickListener {

    private Activity activity;

    /**
     * Checked before OCR verification. A successful INTO_BINDPHONE_PAGE result sets it to true, so
     * the next tap on "next" verifies instead of opening phone binding.
     */
    private boolean hasBindPhone;

    private RelativeLayout idFrontLayout;

    private RelativeLayout idBackLayout;

    private ImageView idFrontImage;

    private ImageView idBackImage;

    private TextView idFrontScanText;

    private TextView idBackScanText;

    private TextView descText;

    private TextView errMsgText;

    private TextView idFrontText;

    private TextView idBackText;

    private Button nextButton;

    /**
     * Holds the front, back and head image bytes and the url map; buttonEnabled and cleanData read
     * and reset this state.
     */
    private IdCardProxy cardProxy;

    private ILayoutHelpCallBack layoutCallBack;

    /**
     * The callback is stored before initView, because initView calls stuffLastOcr, which calls
     * openLoading on it right away.
     */
    public IdCardLayout(Activity activity, boolean hasBindPhone, ILayoutHelpCallBack layoutCallBack) {
        super(activity);
        this.activity = activity;
        this.hasBindPhone = hasBindPhone;
        this.layoutCallBack = layoutCallBack;
        initView();
    }

    /**
     * cardProxy is created before stuffLastOcr, which needs it. Views are looked up only after
     * inflate attaches the layout to this view.
     */
    private void initView() {
        LayoutInflater.from(activity).inflate(R.layout.face_idcard_input, this);
        idFrontLayout = (RelativeLayout) findViewById(R.id.idcard_input_front);
        idBackLayout = (RelativeLayout) findViewById(R.id.idcard_input_back);
        idFrontImage = (ImageView) findViewById(R.id.idcard_input_img_front);
        idBackImage = (ImageView) findViewById(R.id.idcard_input_img_back);
        idFrontScanText = (TextView) findViewById(R.id.tv_front_scan);
        idBackScanText = (TextView) findViewById(R.id.tv_back_scan);
        idFrontText = (TextView) findViewById(R.id.tv_id_card_front_txt);
        // Html.fromHtml colours the second part of the label orange while the first part keeps the
        // default colour.
        idFrontText.setText(Html.fromHtml("身份证正面  <font color='#f8ae47'>人像面</font>"));
        idBackText = (TextView) findViewById(R.id.tv_id_card_back_txt);
        idBackText.setText(Html.fromHtml("身份证背面  <font color='#f8ae47'>国徽面</font>"));
        descText = (TextView) findViewById(R.id.tv_desc);
        setDescStyle();
        errMsgText = (TextView) findViewById(R.id.tv_error_msg);
        nextButton = (Button) findViewById(R.id.idcard_next_btn);
        idFrontLayout.setOnClickListener(this);
        idBackLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        cardProxy = new IdCardProxy(activity);
        stuffLastOcr();
    }

    /**
     * The span covers the whole "点击这里" string and opens the upload description page when tapped.
     * LinkMovementMethod is required for a ClickableSpan in a TextView to receive taps.
     */
    private void setDescStyle() {
        SpannableString ss = new SpannableString("点击这里");
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                DescriptionActivity.checkIdCardUploadDesc(activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // ARGB colour with full alpha; fake bold makes the link stand out without a bold
                // font.
                ds.setColor(0xff5795d5);
                ds.setFakeBoldText(true);
            }
        }, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descText.setText("拍摄时请确保身份证边角完整，字迹清晰，亮度均匀拍摄遇到问题，请");
        descText.append(ss);
        descText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Asks the proxy for earlier OCR images. Each success shows the image for its target and
     * rechecks the button. Loading closes on both success and failure. A target other than 0 or 1
     * only closes loading.
     */
    private void stuffLastOcr() {
        layoutCallBack.openLoading();
        cardProxy.stuffLastOcr(new IProxyBaseCallBack<byte[]>() {

            @Override
            public void onSuccess(int target, byte[] entity) {
                layoutCallBack.closeLoading();
                if (target == Constants.TARGET_0) {
                    setFrontImage(entity);
                    IdCardLayout.this.buttonEnabled();
                } else if (target == Constants.TARGET_1) {
                    setBackImage(entity);
                    IdCardLayout.this.buttonEnabled();
                }
            }

            @Override
            public void onFail(int target, String resMsg) {
                layoutCallBack.closeLoading();
            }
        });
    }

    /**
     * The next button is enabled only when the proxy holds both back and front bytes. For example,
     * after only the front scan the back is null and the button stays disabled.
     */
    private void buttonEnabled() {
        if (cardProxy.getBackData() == null || cardProxy.getFrontData() == null) {
            nextButton.setEnabled(false);
        } else {
            if (nextButton != null)
                nextButton.setEnabled(true);
        }
    }

    /**
     * BitmapUtils.getBitmap receives the target ImageView along with the bytes. Once shown, the
     * scan label reads "已完成" with the completed background.
     */
    private void setFrontImage(byte[] entity) {
        idFrontImage.setImageBitmap(BitmapUtils.getBitmap(entity, idFrontImage));
        idFrontImage.setVisibility(View.VISIBLE);
        idFrontScanText.setText("已完成");
        idFrontScanText.setBackgroundResource(R.drawable.face_id_card_front_txt_complete_bg);
    }

    private void setBackImage(byte[] entity) {
        idBackImage.setImageBitmap(BitmapUtils.getBitmap(entity, idBackImage));
        idBackImage.setVisibility(View.VISIBLE);
        idBackScanText.setText("已完成");
        idBackScanText.setBackgroundResource(R.drawable.face_id_card_front_txt_complete_bg);
    }

    /**
     * entity is captured for the callback, because the image is shown only after the token request
     * succeeds. The callback's own target parameter hides the outer one. On failure the error text
     * appears, the image is not shown and the button is not rechecked. Loading was opened by the
     * caller in onActivityResult.
     */
    private void obtainToken(final int target, final byte[] entity) {
        cardProxy.obtainToken(target, new IProxyBaseCallBack<String>() {

            @Override
            public void onSuccess(int target, String result) {
                layoutCallBack.closeLoading();
                errMsgText.setVisibility(View.GONE);
                if (target == Constants.TARGET_0) {
                    setFrontImage(entity);
                    IdCardLayout.this.buttonEnabled();
                } else if (target == Constants.TARGET_1) {
                    setBackImage(entity);
                    IdCardLayout.this.buttonEnabled();
                }
            }

            @Override
            public void onFail(int target, String resMsg) {
                layoutCallBack.closeLoading();
                errMsgText.setVisibility(View.VISIBLE);
                errMsgText.setText(resMsg);
            }
        });
    }

    /**
     * Without a bound phone this only opens phone binding and starts no request. Otherwise OCR
     * runs under loading, and the OCREntity is passed to the owner on success.
     */
    private void ocrVerify() {
        if (!hasBindPhone) {
            BindPhoneActivity.bindPhone(activity);
        } else {
            layoutCallBack.openLoading();
            cardProxy.ocrVerify(new IProxyHelpCallBack<OCREntity>() {

                @Override
                public void onSuccess(int target, OCREntity entity) {
                    layoutCallBack.closeLoading();
                    errMsgText.setVisibility(GONE);
                    layoutCallBack.onSuccess(entity);
                }

                @Override
                public void onFail(int target, String resMsg) {
                    layoutCallBack.closeLoading();
                    errMsgText.setVisibility(VISIBLE);
                    errMsgText.setText(resMsg);
                }

                @Override
                public void onHelp(String code, String msg) {
                    layoutCallBack.closeLoading();
                    // Codes ending in 1001 or 1018 skip the inline error text. Every help code,
                    // including these, still reaches the owner through onHelp.
                    if (!code.endsWith("1001")) {
                        if (!code.endsWith("1018")) {
                            errMsgText.setVisibility(VISIBLE);
                            errMsgText.setText(msg);
                        }
                    }
                    layoutCallBack.onHelp(code, msg);
                }
            });
        }
    }

    /**
     * The checks are separate ifs, not else-ifs; each view matches at most one of them.
     */
    @Override
    public void onClick(View view) {
        if (view == nextButton) {
            ocrVerify();
        }
        if (view == idFrontLayout) {
            openCamera(activity, true);
        }
        if (view == idBackLayout) {
            openCamera(activity, false);
        }
    }

    /**
     * Starts the scanner with "side" 0 for the front and 1 for the back, the same values
     * onActivityResult reads. Without camera permission it only shows a toast and does not request
     * the permission.
     */
    public void openCamera(Activity activity, boolean isFront) {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(activity, IDCardScanActivity.class);
            intent.putExtra("side", isFront ? 0 : 1);
            intent.putExtra("isvertical", false);
            activity.startActivityForResult(intent, Constants.INTO_IDCARDSCAN_PAGE);
        } else {
            ToastUtils.show(activity, "相机无法使用，请在“设置->授权管理->应用权限管理”中赋予相机权限！");
        }
    }

    /**
     * Proxy data and images are cleared before the view is detached.
     */
    @Override
    public void removeFromParent(ViewGroup parentView) {
        cleanData();
        parentView.removeView(this);
    }

    /**
     * A missing "side" extra reads as 0 and is handled as the front. The front result also stores
     * the portrait crop as head data. Each side's bytes go into the proxy before obtainToken runs,
     * so buttonEnabled sees them even if the token request later fails.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.INTO_IDCARDSCAN_PAGE && resultCode == Activity.RESULT_OK) {
            if (data.getIntExtra("side", 0) == 0) {
                final byte[] idcardImg = data.getByteArrayExtra("idcardImg");
                byte[] portraitImg = data.getByteArrayExtra("portraitImg");
                cardProxy.setFrontData(idcardImg);
                cardProxy.setHeadData(portraitImg);
                layoutCallBack.openLoading();
                obtainToken(Constants.TARGET_0, idcardImg);
            }
            if (data.getIntExtra("side", 0) == 1) {
                final byte[] idcardImg = data.getByteArrayExtra("idcardImg");
                cardProxy.setBackData(idcardImg);
                layoutCallBack.openLoading();
                obtainToken(Constants.TARGET_1, idcardImg);
            }
        }
        // A successful phone binding only flips the flag; the user must tap "next" again to
        // verify.
        if (requestCode == Constants.INTO_BINDPHONE_PAGE && resultCode == Activity.RESULT_OK) {
            hasBindPhone = true;
        }
    }

    /**
     * With front and back set to null, the final buttonEnabled call always disables the next
     * button. The images are hidden with INVISIBLE, so they keep their space in the layout.
     */
    private void cleanData() {
        cardProxy.setBackData(null);
        cardProxy.setFrontData(null);
        cardProxy.setHeadData(null);
        cardProxy.setUrlsMap(null);
        idFrontImage.setImageBitmap(null);
        idFrontImage.setVisibility(View.INVISIBLE);
        idBackImage.setImageBitmap(null);
        idBackImage.setVisibility(View.INVISIBLE);
        idFrontLayout.setClickable(true);
        idFrontLayout.setClickable(true);
        buttonEnabled();
    }

}
