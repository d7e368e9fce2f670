/*
 * Lets the user add a new certificate, or edit one passed in the intent, by entering a name, a
 * date from a date picker and an image from the picture selector. onCreate binds the views, fills
 * them from the intent extra (which turns on edit mode) and wires the clicks. On save the inputs
 * are checked. If no new image was picked, the request goes out at once. Otherwise the picked
 * image is shrunk on a background thread when needed and uploaded, and its returned URL is written
 * into userCertificate before the add or update request is sent through one shared callback.
 */
package com.alvatia.witkey.mine.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.telnoren.android.cloud_storage.CloudStorage;
import com.telnoren.android.cloud_storage.UpCallback;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.charting.utils.BitmapUtils;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.base.widget.PictureSelectorUtils;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ZBJToast;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.AddUserCertificateRequest;
import com.alvatia.witkey.mine.entity.UpdateUserCertificateRequest;
import com.alvatia.witkey.mine.entity.UserCertificate;
import com.alvatia.witkey.mine.event.ShopAddCertificateEvent;
import com.alvatia.witkey.mine.logic.ShopLogic;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加证书
 */
public class ShopAddCertificateActivity extends ZbjBaseActivity implements View.OnClickListener {

    /**
     * Files larger than QUALITY_BYTE (500 * 1024 = 512000 bytes) are compressed before upload.
     * QUALITY is passed to BitmapUtils.saveAndCompress as is.
     */
    public static final int QUALITY = 500;
    public static final int QUALITY_BYTE = 500 * 1024;

    TopTitleView title;
    TextView certificateNameTv;
    EditText certificateNameValueEt;
    LinearLayout certificateDateLl;
    TextView certificateDateTv;
    TextView certificateDateValueTv;
    TextView certificateImageTv;
    FrameLayout certificateImgFl;
    ImageView certificateImgIv;
    ImageView certificateImgPlusIv;
    Button saveBtn;

    private ZBJLoadingProgress progress;
    private ZBJMessageBox backConfirmMsgBox;
    private ShopLogic shopLogic;

    /**
     * Holds the values sent in the request. It comes from the intent in edit mode and is a new
     * instance otherwise, so it is not null once initData has run.
     */
    private UserCertificate userCertificate;
    /**
     * Path that is actually uploaded: either the picked file itself or a compressed copy in the
     * cache temp dir. It is kept after a failed upload, so a retry skips compression.
     */
    private String compressFilePath; //压缩后的文件
    /**
     * Set only by the picture selector; empty means the image was not changed and the existing
     * imgurl is reused.
     */
    private String chooseFilePath; //选择的文件地址


    /**
     * Set once in initData and never cleared. It decides between update and add in submitData and
     * picks the wording of the back dialog.
     */
    private boolean isEditMode = false; //是否是修改状态
    public static final String EXTRA_USER_CERTIFICATE = "EXTRA_USER_CERTIFICATE";

    /**
     * Seeds the date picker with today; month is Calendar's zero-based month, which buildDate
     * shifts by one.
     */
    private int year = Calendar.getInstance().get(Calendar.YEAR);
    private int month = Calendar.getInstance().get(Calendar.MONTH);
    private int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    /**
     * Shared by add and update. The loading dialog is always closed, but only result code 0 posts
     * ShopAddCertificateEvent, shows the server message and finishes; any other code leaves the
     * form open for another try.
     */
    private ZBJCallback<ZbjBaseResponse> callback = new ZBJCallback<ZbjBaseResponse>() {
        @Override
        public void onComplete(ZBJResponseData zbjResponseData) {
            progress.dismisLoading();
            if (zbjResponseData.getResultCode() == 0) {
                EventBus.getDefault().post(new ShopAddCertificateEvent());
                ZBJToast.show(ShopAddCertificateActivity.this, zbjResponseData.getErrMsg());
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_mine_activity_add_shop_certificate);
        // initView must run first because initData and addListener use the bound views.
        initView();
        initData();
        addListener();
    }

    private void initView() {
        title = findViewById(R.id.title);
        certificateNameTv = findViewById(R.id.certificate_name_tv);
        certificateNameValueEt = findViewById(R.id.certificate_name_value_et);
        certificateDateLl = findViewById(R.id.certificate_date_ll);
        certificateDateTv = findViewById(R.id.certificate_date_tv);
        certificateDateValueTv = findViewById(R.id.certificate_date_value_tv);
        certificateImageTv = findViewById(R.id.certificate_image_tv);
        certificateImgFl = findViewById(R.id.certificate_img_fl);
        certificateImgIv = findViewById(R.id.certificate_img_iv);
        certificateImgPlusIv = findViewById(R.id.certificate_img_plus_iv);
        saveBtn = findViewById(R.id.save_btn);
    }

    private void initData() {
        title.setLeftImage(R.drawable.img_back);
        progress = ZBJLoadingProgress.getLoadingObject(this);
        shopLogic = new ShopLogic(this);

        setCertificateLableText(certificateNameTv, R.string.bundle_mine_star_certificate_name);
        setCertificateLableText(certificateDateTv, R.string.bundle_mine_star_certificate_get_time);
        setCertificateLableText(certificateImageTv, R.string.bundle_mine_star_certificate_img);

        // A certificate extra means edit mode: its values prefill the form and the cursor is moved
        // to the end of the name.
        userCertificate = getIntent().getParcelableExtra(EXTRA_USER_CERTIFICATE);
        if (userCertificate != null) {
            isEditMode = true;
            title.setMiddleText(getString(R.string.bundle_mine_edit_certificate));
            certificateNameValueEt.setText(userCertificate.getName());
            certificateNameValueEt.setSelection(certificateNameValueEt.getText().length());
            certificateDateValueTv.setText(userCertificate.getGetDate());
            loadImage(userCertificate.getImgurl());
        } else {
            title.setMiddleText(getString(R.string.bundle_mine_add_certificate));
            userCertificate = new UserCertificate();
        }
    }

    /**
     * Colors only the first character of the label. The empty check matters because a span from 0
     * to 1 cannot be set on an empty string.
     */
    private void setCertificateLableText(TextView certificateTv, int res) {
        String strOriginal = getString(res);
        if (!TextUtils.isEmpty(strOriginal)) {
            SpannableString spannableString = new SpannableString(strOriginal);
            spannableString.setSpan(new ForegroundColorSpan(
                            Color.parseColor("#FF4A4A")), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            certificateTv.setText(spannableString);
        }

    }

    private void addListener() {
        title.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                // The title back arrow goes through the same confirmation as the hardware back
                // key.
                showBackConfirmDialog();

            }

            @Override
            public void onRightClick(View view) {

            }
        });
        saveBtn.setOnClickListener(this);
        certificateDateLl.setOnClickListener(this);
        certificateImgFl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.save_btn) {
            save();
        } else if (viewId == R.id.certificate_date_ll) {
            showDateChooseDialog();
        } else if (viewId == R.id.certificate_img_fl) {
            openImgSelector();
        }
    }

    /**
     * The picker opens on the last chosen date, or on today if none was chosen yet, because
     * updateDateText stores each pick back into the fields.
     */
    private void showDateChooseDialog() {

        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                updateDateText(year, month, day);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
                dateListener, this.year, this.month, this.day);
        dialog.show();
    }

    private void updateDateText(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        certificateDateValueTv.setText(buildDate());
    }

    /**
     * Formats the date as year-MM-dd with zero padding. Month is zero-based, so month 0 and day 5
     * give a result ending in -01-05, and month 9 with day 12 gives -10-12.
     */
    protected String buildDate() {
        return String.valueOf(year + "-")
                + ((month + 1 < 10) ? ("0" + (month + 1)) : (month + 1)) + "-"
                + ((day < 10) ? ("0" + day) : day);
    }


    private void openImgSelector() {
        PictureSelectorUtils.openPictureSelector(this, null, 1,
                3, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> selectList) {
                        // A new pick first deletes any compressed copy of the previous image. It
                        // then clears compressFilePath even when that was not a temp file, so
                        // saveAndCompress recomputes it for the new path.
                        if (selectList != null && !selectList.isEmpty()) {
                            deleteTempFile();
                            compressFilePath = null;
                            chooseFilePath = selectList.get(0).getPath();
                            loadImage(chooseFilePath);
                        }
                    }
                });
    }

    /**
     * Hides the plus icon only when there is a path to show; an empty path leaves the placeholder
     * as it is.
     */
    private void loadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            certificateImgPlusIv.setVisibility(View.GONE);
            ImageLoader.getRound(this, certificateImgIv, url, 3);
        }
    }


    /**
     * Checks run in the order name, date, image, and each stops at the first failure with a toast.
     * The image check passes with either a new pick or an existing imgurl from edit mode.
     */
    private void save() {
        String name = certificateNameValueEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ZBJToast.show(this, "证书名称不能为空");
            return;
        }
        String date = certificateDateValueTv.getText().toString();
        if (TextUtils.isEmpty(date)) {
            ZBJToast.show(this, "请选择证书获得时间");
            return;
        }
        if (TextUtils.isEmpty(chooseFilePath) && TextUtils.isEmpty(userCertificate.getImgurl())) {
            ZBJToast.show(this, "请选择证书图片");
            return;
        }

        // The loading dialog stays up through compression, upload and the request. It is closed by
        // the shared callback or by an upload failure.
        progress.showLoading();

        userCertificate.setName(name);
        userCertificate.setGetDate(date);

        // Without a new pick, the current imgurl is sent unchanged. With one, the URL comes from
        // the upload before submitData runs.
        if (TextUtils.isEmpty(chooseFilePath)) { //未修改图片
            submitData();
        } else {
            saveAndCompress(chooseFilePath);
        }

    }

    private void submitData() {
        if (isEditMode) {
            updateUserCertificate();
        } else {
            addUserCertificate();
        }
    }

    private void addUserCertificate() {
        AddUserCertificateRequest addUserCertificateRequest = new AddUserCertificateRequest();
        addUserCertificateRequest.setImgurl(userCertificate.getImgurl());
        addUserCertificateRequest.setName(userCertificate.getName());
        addUserCertificateRequest.setGetDate(userCertificate.getGetDate());
        shopLogic.addUserCertificate(addUserCertificateRequest, callback);

    }

    private void updateUserCertificate() {
        UpdateUserCertificateRequest updateUserCertificateRequest = new UpdateUserCertificateRequest();
        updateUserCertificateRequest.setCertificateId(userCertificate.getCertificateId());
        updateUserCertificateRequest.setImgurl(userCertificate.getImgurl());
        updateUserCertificateRequest.setName(userCertificate.getName());
        updateUserCertificateRequest.setGetDate(userCertificate.getGetDate());
        shopLogic.updateUserCertificate(updateUserCertificateRequest, callback);

    }

    /**
     * 压缩图片到本地缓存后上传
     */
    private void saveAndCompress(final String bitPath) {

        // Compression runs off the UI thread, and the upload is then started back on the UI
        // thread. When compressFilePath is already set by an earlier failed upload, compression is
        // skipped and that path is uploaded again.
        new Thread() {

            @Override
            public void run() {
                if (TextUtils.isEmpty(compressFilePath)) {
                    String tampDir = ZbjConfigManager.getInstance().getCacheTempDir();
                    File tmpFile = new File(chooseFilePath.trim());
                    String fileName = tmpFile.getName();
                    compressFilePath = bitPath;
                    // GIFs and files of at most 512000 bytes are uploaded as picked. Other files
                    // get a compressed copy with the same name in the cache temp dir, and the
                    // original path stays in use if compression fails.
                    if (!fileName.toLowerCase().endsWith(".gif") && tmpFile.length() > QUALITY_BYTE) {
                        boolean isOk = BitmapUtils.saveAndCompress(bitPath, tampDir, fileName, QUALITY);
                        if (isOk) {
                            compressFilePath = tampDir + File.separator + fileName;
                        }
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateImageToQiNiu(compressFilePath);
                    }
                });

            }
        }.start();
    }

    /**
     * 上传图片
     */
    private void updateImageToQiNiu(String imgPath) {
        CloudStorage cloudStorage = new CloudStorage();

        cloudStorage.up(imgPath, new UpCallback() {

            @Override
            public void onSuccess(String key, String url) {
                // Removes the compressed copy once it is uploaded, then stores the returned URL so
                // the add or update request carries it.
                deleteTempFile();
                userCertificate.setImgurl(url);
                submitData();
            }

            @Override
            public void onFail(int statusCode, String error) {
                // compressFilePath is kept here, so tapping save again re-uploads without
                // compressing again.
                progress.dismisLoading();
                showToast(R.string.bundle_mine_upload_img_fail);
            }

            @Override
            public void onException(Exception exception) {
                progress.dismisLoading();
                showToast(R.string.bundle_mine_upload_img_fail);
            }
        });
    }

    /**
     * Deletes only when the path lies under the cache temp dir, where compressed copies are
     * written. Otherwise both the file and the field are left untouched, which is why
     * openImgSelector clears the field itself.
     */
    private void deleteTempFile() {
        if (compressFilePath != null && compressFilePath.contains(ZbjConfigManager.getInstance().getCacheTempDir())) {
            File file = new File(compressFilePath);
            if (file.exists()) {
                file.delete();
            }
            compressFilePath = null;
        }

    }

    private void showBackConfirmDialog() {
        String action = isEditMode ? getString(R.string.bundle_mine_edit) : getString(R.string.bundle_mine_add);

        String txt = getString(R.string.bundle_mine_back_confirm_tip_s, action);
        // The box is built once and reused, so the text is applied only on the first build. That
        // is enough because isEditMode does not change afterwards.
        if (backConfirmMsgBox == null) {
            backConfirmMsgBox = new ZBJMessageBox.Builder(this)
                    .setText(txt)
                    .setButtonText(new String[]{"确定", "取消"})
                    .setListener(new BaseNoticeWindow.OnButtonListener() {

                        @Override
                        public void onSureListener(View view) {
                            // Confirming leaves without saving; the cancel and dismiss handlers do
                            // nothing, so the form stays as it was.
                            finish();
                        }

                        @Override
                        public void onDiscardListener(View view) {

                        }

                        @Override
                        public void onDismissListener(View view, int nType) {

                        }
                    }).build();
        }
        backConfirmMsgBox.showBox();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only through the
        // confirmation box.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackConfirmDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
