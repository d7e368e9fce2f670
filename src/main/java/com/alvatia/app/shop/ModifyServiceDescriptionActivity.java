package com.alvatia.app.shop;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.utils.NativeUtil;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.cache.ImageUtils;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.model.qiniu.UploadController;
import com.alvatia.model.shop.ServiceDescriptionItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.qiniu.Response.UploadResultObject;
import com.alvatia.qiniu.Response.UploadResultResponse;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.widget.ServiDescAutScaImageView;
import com.alvatia.widget.ServiceDescDialog;
import com.alvatia.widget.photo_album.PhotoAlbumActivity;
import com.alvatia.widget.photo_album.PhotoItem;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.FileUtils;
import com.alvatia.witkey_utils.ToastUtils;
import com.telnoren.toolkit.ZbjSchedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModifyServiceDescriptionActivity extends BaseActivity implements View.OnClickListener{

    /**
     * 页面数据返回接口
     */
    public static final int                    RESULT_CODE       = 101;
    /**
     * Extra key used both to read the incoming list in initAttribute and to return mBean in
     * intent(); the value is a Serializable List of ServiceDescriptionItem.
     */
    public static final String                 SERVICE_DESCRIPTION = "service_description_key";
    
    /**
     * Upper picture limit: camera() refuses once imgs holds this many, and canReadSDCard passes it
     * to the album when not replacing.
     */
    public static final int                    MAXNUM               = 6;
    public static final int                    MINNUM               = 1;

    /**
     * Directory the camera writes into; camera() builds picPath here, and updatePic later copies
     * that file into TMEP_FILE_PATH.
     */
    private final String                FILE_PATH         = ZbjConfigManager.getInstance().getDir()
                                                                  + "/Cache/";
    /**
     * Holds the copy of each camera shot made by updatePic, under a time-based name ending in
     * .jpg.
     */
    private final String                TMEP_FILE_PATH         = ZbjConfigManager.getInstance().getDir()
            + "/Cache/Temp/";
    /** 从相机拍照 */
    private final int                   TYPE_CAMERA       = 0;
    /** 从相册选择 */
    private final int                   TYPE_PICTURE      = 1;


    
    /**
     * Chooser with camera, album and cancel; shown both by the add button and after choosing
     * replace on an image.
     */
    private ServiceDescDialog mSelectPicDialog;
    private TextView tvCamera;
    private TextView tvAlbum;
    private TextView tvSelectPicCancle;
    
    /**
     * Action dialog for a tapped image; tvDelete and tvReplacePic carry that image view as their
     * tag, set by the image's click listener.
     */
    private ServiceDescDialog mServiceDescDialog;
    private TextView tvDelete,tvReplacePic,tvCancle;

    /**
     * Current content; packData rebuilds it from the layout, upload rewrites image fields in
     * place, and intent() returns it.
     */
    private List<ServiceDescriptionItem> mBean = new ArrayList<ServiceDescriptionItem>();
    /**
     * Items as received from the caller, kept so tv_clear_all_content can restore them; empty when
     * the page opened without data.
     */
    private List<ServiceDescriptionItem> mBackupData = new ArrayList<ServiceDescriptionItem>();
    /**
     * Snapshot of mBean taken after each pack, which back() and the clear action compare against
     * mBackupData.
     */
    private List<ServiceDescriptionItem> mBeanSorted = new ArrayList<ServiceDescriptionItem>();
    /**
     * Photos passed to the album as its preselection; a camera result replaces the whole content
     * with that single camera item, which getCameraNum then counts.
     */
    private ArrayList<PhotoItem> imgs = new ArrayList<PhotoItem>();
    
    private ZBJLoadingProgress progress;
    private ImageView back;
    private LinearLayout layoutDesc;
    private FrameLayout btAddPic,btComplete;
    
    /**
     * Asks whether to keep editing or drop the changes; back() shows it whenever compare reports a
     * difference.
     */
    private ServiceDescDialog mWarningDialog;
    private TextView tvContinueEdit,tvClearAllContent;

    /**相机图片路径*/
    private String picPath = "";
    /**
     * judgeImg posts its size warning through this handler instead of showing the toast directly.
     */
    private static Handler mHandler = new Handler();
    
    /**
     * 获取图片扩展名,不带“.”
     */
    public static String getExtensionName(String filename) {
        // Traces: "a/photo.jpg" gives "jpg"; "a/photo." and "readme" have no usable dot, so the
        // whole input comes back unchanged, as do null and "".
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // The dot must exist and must not be the last character, otherwise substring would
            // give an empty extension.
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_description);
        // initView builds every view and dialog and then fills the layout, so all later handlers
        // can assume these fields are set.
        initView();
    }
    
    private void initView(){
        progress = ZBJLoadingProgress.getLoadingObject(this);
        back = (ImageView) findViewById(com.telnoren.platform.R.id.back);
        back.setOnClickListener(this);
        
        layoutDesc = (LinearLayout) findViewById(R.id.layout_desc);
        btAddPic = (FrameLayout) findViewById(R.id.bt_add_pic);
        btAddPic.setOnClickListener(this);
        btComplete = (FrameLayout) findViewById(R.id.bt_complete);
        btComplete.setOnClickListener(this);
        

        // Every dialog button is wired to this activity, so all clicks, dialog ones included, go
        // through the onClick switch.
        mSelectPicDialog = new ServiceDescDialog(ModifyServiceDescriptionActivity.this, R.layout.layout_service_desc_add_pic);
        tvCamera = (TextView) mSelectPicDialog.findViewById(R.id.tv_camera);
        tvCamera.setOnClickListener(this);
        tvAlbum = (TextView) mSelectPicDialog.findViewById(R.id.tv_album);
        tvAlbum.setOnClickListener(this);
        tvSelectPicCancle = (TextView) mSelectPicDialog.findViewById(R.id.tv_selelct_pic_cancle);
        tvSelectPicCancle.setOnClickListener(this);
        
        mServiceDescDialog = new ServiceDescDialog(ModifyServiceDescriptionActivity.this, R.layout.layout_community_focus);
        tvDelete = (TextView) mServiceDescDialog.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);
        tvReplacePic = (TextView) mServiceDescDialog.findViewById(R.id.tv_replace_pic);
        tvReplacePic.setOnClickListener(this);
        tvCancle = (TextView) mServiceDescDialog.findViewById(R.id.tv_cancle);
        tvCancle.setOnClickListener(this);

        mWarningDialog = new ServiceDescDialog(ModifyServiceDescriptionActivity.this,
                R.layout.layout_service_desc_is_save);
        tvContinueEdit = (TextView) mWarningDialog.findViewById(R.id.tv_continue_edit);
        tvContinueEdit.setOnClickListener(this);
        tvClearAllContent = (TextView) mWarningDialog.findViewById(R.id.tv_clear_all_content);
        tvClearAllContent.setOnClickListener(this);
        
        // With incoming data the layout is rebuilt from mBean; without it the page starts as a
        // single empty EditText.
        boolean flag = initAttribute();
        if(flag){
            initViewByData();
        }else{
            addEditTextView(null);
        }
    }
    
    /**
     * Each text item becomes an EditText; each image item gets an EditText before it if the last
     * child is not already one. Trace for [image A, text T, image B]: empty EditText, A, EditText
     * T, B, then a trailing empty EditText. An item holding both text and image shows only its
     * text; null items are skipped.
     */
    private void initViewByData(){
        int s = mBean.size();
        for (int i = 0; i < s; i++) {
            ServiceDescriptionItem b = mBean.get(i);
            if(null != b && !TextUtils.isEmpty(b.text)){
                addEditTextView(b.text);
            }else if(null != b && !TextUtils.isEmpty(b.image)){
                if (!isEditTextLastOne()) {
                    addEditTextView(null);
                }
                // Incoming images are remote, so the raw value becomes the tag and only the
                // displayed address goes through getShowImgUrl.
                addImageView(b.image, false);
            }
        }

        if (!isEditTextLastOne()) {
            addEditTextView(null);
        }
    }
    
    /**
     * Returns true only for a non-empty list under SERVICE_DESCRIPTION; the three lists then start
     * with the same item references.
     */
    private boolean initAttribute() {
        boolean flag = false;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                // Unchecked cast: the extra is assumed to be a List of ServiceDescriptionItem.
                List<ServiceDescriptionItem> bean = (List<ServiceDescriptionItem>) b.getSerializable(SERVICE_DESCRIPTION);
                if (bean != null && bean.size() > 0) {
                    mBean.clear();
                    mBean.addAll(bean);

                    mBeanSorted.clear();
                    mBeanSorted.addAll(mBean);

                    mBackupData.clear();
                    mBackupData.addAll(bean);
                    flag = true;
                }
            }
        }
        return flag;
    }
    
    /**
     * Sends imgs as the album's preselection along with the number of pictures it may return, then
     * closes the chooser.
     */
    private void album(int count) {
        Intent intent = new Intent(ModifyServiceDescriptionActivity.this, PhotoAlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_data", imgs);
        // Outside replace mode, pictures already taken with the camera count against the limit.
        // With MAXNUM 6 and one camera item in imgs, the album allows 5.
        bundle.putInt("photo_max_num", isClickReplace() ? count : count - getCameraNum());
        intent.putExtras(bundle);
        startActivityForResult(intent, TYPE_PICTURE);
        mSelectPicDialog.dismiss();
    }

    private void camera() {
        // The limit is checked against imgs, which after a camera result holds only that one
        // photo.
        if(imgs.size() >= MAXNUM){
            ToastUtils.show(ModifyServiceDescriptionActivity.this,"最多选择"+MAXNUM+"张图片",1);
        }else {
            // The name comes from the calling thread's running time in milliseconds; picPath keeps
            // it for onActivityResult.
            String filename = "" + SystemClock.currentThreadTimeMillis();
            picPath = FILE_PATH + filename + ".jpg";
            // A null intent leads to the no_sd message and the chooser stays open.
            Intent cameraIntent = ProjectUtils.usesCamera(picPath);
            if (cameraIntent == null) {
                ToastUtils.show(ModifyServiceDescriptionActivity.this, getString(R.string.no_sd), 1);
            } else {
                ModifyServiceDescriptionActivity.this.startActivityForResult(cameraIntent, TYPE_CAMERA);
                mSelectPicDialog.dismiss();
            }
        }
    }

    /**
     * Counts photos marked as not from the album; updatePic marks every camera shot that way.
     */
    private int getCameraNum() {
        int num = 0;
        for (PhotoItem i : imgs) {
            if (!i.isAlbum()) {
                num += 1;
            }
        }
        return num;
    }
    
    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy releases any showing dialog; the dialog fields are
        // null afterwards, so nothing may use them after this point.
        preventDialogLeak();
        super.onDestroy();
    }

    /**
     * 防止内存泄漏
     */
    private void preventDialogLeak() {
        if(mSelectPicDialog.isShowing()){
            mSelectPicDialog.dismiss();
        }

        if( mServiceDescDialog.isShowing() ){
            mServiceDescDialog.dismiss();
        }

        if(mWarningDialog.isShowing()){
            mWarningDialog.dismiss();
        }
        mSelectPicDialog = null;
        mServiceDescDialog = null;
        mWarningDialog = null;
    }
    
    /**
     * Image chosen for replacement; its replace_image tag being true is what isClickReplace reads
     * to switch album() and imgCompress into replace mode.
     */
    public ServiDescAutScaImageView mModifyImageView;
    
    @Override
    public void onClick(View v) {
        if (null != v) {
            switch (v.getId()) {
                case com.telnoren.platform.R.id.back:// 后退
                    back();
                    break;
                case R.id.bt_add_pic:
                    // Clearing the flag first makes a new pick append, even if an earlier replace
                    // was abandoned with the target still stored.
                    clearReplaceFlag();
                    mSelectPicDialog.show();
                    break;
                case R.id.bt_complete:
                    // packData must run first because upload collects its local files from mBean.
                    packData();
                    upload();
                    break;
                case R.id.tv_delete:
                    Object object = v.getTag();
                    if (null != object && object instanceof ServiDescAutScaImageView) {
                        // deleteEditText needs the image still in the layout to find its index and
                        // drop a blank EditText just above it; only then is the image removed.
                        deleteEditText((View) object);
                        layoutDesc.removeView((ServiDescAutScaImageView) object);
                    }
                    mServiceDescDialog.dismiss();
                    break;
                case R.id.tv_replace_pic:
                    Object mView = v.getTag();
                    if(null != mView && mView instanceof ServiDescAutScaImageView){
                        mModifyImageView = (ServiDescAutScaImageView)mView;
                        // Setting the flag limits the album to one picture and sends the result
                        // down imgCompress's replace branch.
                        mModifyImageView.setTag(com.telnoren.platform.R.id.replace_image ,true);
                    }
                    mServiceDescDialog.dismiss();
                    mSelectPicDialog.show();
                    break;
                case R.id.tv_cancle:
                    mServiceDescDialog.dismiss();
                    break;
                case R.id.tv_camera:
                    checkCamera();
                    break;
                case R.id.tv_album:
                    checkReadSDCard();
                    break;
                case R.id.tv_selelct_pic_cancle:
                    mSelectPicDialog.dismiss();
                    break;
                case R.id.tv_clear_all_content:
                    // With a backup, mBean is restored to it only when the packed content differs;
                    // if it matches, mBean already equals it. Example: opened with [T1], edited to
                    // [T2], back then clear returns [T1]. With no backup the result is an empty
                    // list.
                    if(mBackupData.size() > 0){
                        boolean flag = compare(mBeanSorted,mBackupData);
                        if(!flag){
                            mBean.clear();
                            mBean.addAll(mBackupData);
                        }
                    }else if(mBackupData.size() == 0){
                        mBean.clear();
                    }
                    intent();
                    break;
                case R.id.tv_continue_edit:
                    mWarningDialog.dismiss();
                    break;
            }
        }
    }
    
    @Override
    protected void canReadSDCard() {
        super.canReadSDCard();
        if(isClickReplace()){
            album(1);
        }else {
            album(MAXNUM);
        }

    }
    @Override
    protected void canOpenCamera() {
        // The camera is opened only through this hook, which checks the limit before launching.
        super.canOpenCamera();
        camera();
    }
    
    /**
     * Packs only when there is a backup, so with an empty backup compare always sees an empty
     * right list and returns false, and the warning shows even if nothing was typed. With a
     * backup, unchanged content finishes straight away through intent().
     */
    private void back(){
        progress.showLoading();
        if(mBackupData.size() > 0){
            packData();
        }
        boolean flag = compare(mBeanSorted,mBackupData);
        if(flag){
            intent();
        }else{
            mWarningDialog.show();
        }
        progress.dismisLoading();
    }
     
    /**
     * Sorts copies of both lists and compares them element by element; empty or null lists never match.
     */
    public <T extends Comparable<T>> boolean compare(List<T> left, List<T> right) {

        if (left == null || left.size() == 0) {
            return false;
        }
        if(right == null || right.size() == 0){
            return false;
        }
        if (left.size() != right.size()) {
            return false;
        }

        left = new ArrayList<T>(left);
        right = new ArrayList<T>(right);
        Collections.sort(left);
        Collections.sort(right);


        // Both lists are sorted first, so the order in which items appear plays no part in the
        // result; each pair must match by equals.
        for (int i = 0; i < left.size();i++) {
            if (!left.get(i).equals(right.get(i))){
                return false;
            }
        }

        return true;
   }

    
    /**
     * True only when a target image exists and its replace_image tag is Boolean true; an image
     * with no such tag counts as not replacing.
     */
    private boolean isClickReplace(){
        boolean flag = false;
        Object r = null;
        if(mModifyImageView != null){
            r = mModifyImageView.getTag(com.telnoren.platform.R.id.replace_image);
        }
        if(r != null){
            flag = (Boolean)r;
        }
        return flag;
    } 
    
    
    /**
     * Keeps the mModifyImageView reference and only resets its flag, so isClickReplace turns false
     * while the target stays stored.
     */
    private void clearReplaceFlag() {
        if (mModifyImageView != null) {
            mModifyImageView.setTag(com.telnoren.platform.R.id.replace_image, false);
        }
    }

    public void packData(){
        mBean.clear();
        int count = layoutDesc.getChildCount();
        if(count > 0){
            for (int i = 0; i < count; i++) {
                ServiceDescriptionItem bean = new ServiceDescriptionItem();
                View v = layoutDesc.getChildAt(i);
                if(null != v && v instanceof EditText){
                    String txt = ((EditText)v).getText().toString().trim();
                    if(!TextUtils.isEmpty(txt)){
                        bean.text = txt;
                        mBean.add(bean);
                    }
                }
                if(null != v && v instanceof ServiDescAutScaImageView){
                    String url = (String)v.getTag();
                    if(!TextUtils.isEmpty(url)) {
                        bean.image =  url;
                        mBean.add(bean);
                    }
                }
            }
            mBeanSorted.clear();
            mBeanSorted.addAll(mBean);
        }
    }
    
    public void intent(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // mBean is an ArrayList, which is Serializable, so the cast holds.
        bundle.putSerializable(SERVICE_DESCRIPTION, (Serializable) mBean);
        intent.putExtras(bundle);

        // The caller gets RESULT_CODE, not RESULT_OK, together with the list.
        setResult(RESULT_CODE, intent);
        finish();
    }
    
    public boolean isEditTextLastOne() {
        boolean flag = false;
        // An empty layout gives false, so callers that check this always add a first EditText.
        int count = layoutDesc.getChildCount();
        if (count > 0) {
            View v = layoutDesc.getChildAt(count - 1);
            if (v != null && v instanceof EditText) {
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }
    /**
     * Removes the EditText directly above v only when it is blank, so deleting an image does not
     * leave two text fields next to each other. Example: [EditText "", image, EditText "x"] loses
     * its first child and, once the caller removes the image, becomes [EditText "x"].
     */
    public void deleteEditText(View v) {
        int count = layoutDesc.getChildCount();
        if (count != 0) {
            int index = -1;
            for (int i = 0; i < count; i++) {
                View temp = layoutDesc.getChildAt(i);
                if (temp == v) {
                    index = i;
                    break;
                }
            }
            try {
                // If v is the first child or is not found, the index is -1 or -2; getChildAt then
                // returns null and nothing is removed.
                View temp = layoutDesc.getChildAt(index - 1);
                if (temp != null && temp instanceof EditText) {
                    String txt = ((EditText) temp).getText().toString().trim();
                    if (TextUtils.isEmpty(txt)) {
                        layoutDesc.removeView(temp);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void addEditTextView(String txt) {
        // Always appends at the end of the layout; text is set only when non-empty, so a blank
        // call gives a field showing just the hint.
        EditText et = new EditText(this);
        et.setTextSize(15);
        et.setTextColor(getResources().getColor(R.color.text_bg01));
        et.setBackgroundColor(getResources().getColor(com.telnoren.platform.R.color.transparent));
        // Ten dp of vertical padding, converted to pixels for this display.
        int dip10 = ConvertUtils.dip2px(this,10);
        et.setPadding(0, dip10, 0, dip10);
        if (!TextUtils.isEmpty(txt)) {
            et.setText(txt);
        }
        et.setHint("请编辑服务描述");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        et.setLayoutParams(params);
        layoutDesc.addView(et);

    }
    /**
     * 添加图片
     * @param isLocal 是否从本地添加的图片
     */
    public void addImageView(String url, boolean isLocal){
        final ServiDescAutScaImageView iv = new ServiDescAutScaImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(params);
        iv.setBackgroundColor(getResources().getColor(com.telnoren.platform.R.color.topbar));
        iv.setFitWidth(true);
        int dip10 = ConvertUtils.dip2px(this,10);
        iv.setLeftMargin(dip10);
        iv.setRightMargin(dip10);
        layoutDesc.addView(iv);
        if(!TextUtils.isEmpty(url)){
            String s = url;
            if(isLocal){
                s = "file://"+url;
                iv.setTag(s);
            }else {
                iv.setTag(url);
                s = FileUtils.getShowImgUrl(url);
            }
            ImageUtils.displayImage(iv,s,
                    com.telnoren.platform.R.drawable.tu);
        }

        // Both dialog buttons get this image as their tag, so delete and replace act on whichever
        // image was tapped last.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDelete.setTag(iv);
                tvReplacePic.setTag(iv);
                mServiceDescDialog.show();
            }
        });
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == TYPE_CAMERA) {
            if (resultCode != RESULT_OK) {
                // A cancelled shot ends any pending replace, so the next pick appends.
                clearReplaceFlag();
                return;
            }
            // updatePic copies the shot into TMEP_FILE_PATH; imgs is then reset to this one photo,
            // which the album will see as preselected.
            PhotoItem item = updatePic(picPath);
            imgs.clear();
            if (item != null) {
                imgs.add(item);
            }
            ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
            // If updatePic returned null the list holds a null, judgeImg rejects it, and nothing
            // is compressed or added.
            photoItems.add(item);
            imgCompress(photoItems);
            // imgCompress has already read the replace flag to pick its branch, so clearing it
            // here does not change what that call does.
            clearReplaceFlag();
        }

        if (requestCode == TYPE_PICTURE) {
            // Only a result code of 500 with extras is read; any other album result just clears
            // the replace flag.
            if (resultCode == 500) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ArrayList<PhotoItem> list = (ArrayList<PhotoItem>) bundle.getSerializable("photo_data");
                    imgCompress(list);
                }
            }
            clearReplaceFlag();
        }

    }

    /**
     * The callable compresses and the callback reads the compressed paths it sets, so the callback
     * depends on the callable having finished. Not replacing, every picture is handled and
     * appended; replacing, only the first one is used, and it goes into mModifyImageView.
     */
    private void imgCompress(final ArrayList<PhotoItem> imgs){

        if(null == imgs || imgs.size() == 0){
            return;
        }
        if(!isClickReplace()){
            progress.showLoading();
            ZbjSchedulers.subscribeOn(1001)
                    .callback(new ZbjSchedulers.ScheduleCallBack(){
                        @Override
                        public void onCallBack(Object obj) {
                            int s = imgs.size();
                            PhotoItem f = null;
                            for (int i = 0; i < s; i++) {
                                f = imgs.get(i);
                                if(null != f
                                        && !TextUtils.isEmpty(f.getCompresPath())){
                                    File file = new File(f.getCompresPath());
                                    if(file.exists()){
                                        // The limit is 5 * 1024 * 1024 = 5,242,880 bytes; larger
                                        // files are announced and skipped while the others are
                                        // still added.
                                        if (file.length() > 5 * 1024 * 1024) {
                                            ToastUtils.show(ModifyServiceDescriptionActivity.this, "您上传图片不能超过5M",
                                                    1);
                                        } else {
                                            // Each image gets an EditText above it, and the one
                                            // added after the loop keeps a text field last.
                                            if (!isEditTextLastOne()) {
                                                addEditTextView(null);
                                            }
                                            addImageView(f.getCompresPath(), true);
                                        }
                                    }
                                }
                            }
                            if (!isEditTextLastOne()) {
                                addEditTextView(null);
                            }

                            progress.dismisLoading();
                        }
                    })
                    .run(new ZbjSchedulers.SNullRunnable(){
                        @Override
                        public void callable() {
                            int s = imgs.size();
                            for (int i = 0; i < s; i++) {
                                PhotoItem f = imgs.get(i);
                                // The first picture that fails judgeImg stops the loop, so the
                                // pictures after it get no new compressed path.
                                if(judgeImg(f)){
                                    break;
                                }
                                // Example: "/sd/DCIM/photo.jpg" at millisecond 1234 becomes
                                // "<dir>/photo1234.jpg"; the time stamp keeps repeated picks of
                                // one file apart.
                                String destPath = ZbjConfigManager.getInstance().getDir() + "/" +
                                        getFileName(f.getPath()) +
                                        System.currentTimeMillis() + "."
                                        + getExtensionName(f.getPath());
                                f.setCompresPath(destPath);
                                NativeUtil.compressBitmap(f.getPath(), destPath, 20, true);
                            }
                        }
                    });
        }else {
            progress.showLoading();
            if (null != imgs && imgs.size() > 0) {
                ZbjSchedulers.subscribeOn(1001)
                        .callback(new ZbjSchedulers.ScheduleCallBack() {
                            @Override
                            public void onCallBack(Object obj) {
                                PhotoItem f = imgs.get(0);
                                if (null != f
                                        && !TextUtils.isEmpty(f.getCompresPath())) {
                                    File file = new File(f.getCompresPath());
                                    if (file.exists()) {
                                        if (!TextUtils.isEmpty(f.getCompresPath())) {
                                            String url = "file://" + f.getCompresPath();
                                            // The tag changes to the new local path, so packData
                                            // saves it and upload later sends it.
                                            mModifyImageView.setTag(url);
                                            ImageUtils.displayImage(mModifyImageView, url,
                                                    com.telnoren.platform.R.drawable.tu);
                                        }
                                        // Clears the replace flag after a successful swap, so
                                        // the next add appends again and the album allows MAXNUM
                                        // again.
                                        mModifyImageView.setTag(com.telnoren.platform.R.id.replace_image ,false);
                                    }
                                }
                                progress.dismisLoading();
                            }
                        })
                        .run(new ZbjSchedulers.SNullRunnable() {
                            @Override
                            public void callable() {
                                PhotoItem f = imgs.get(0);
                                if(!judgeImg(f)){
                                    String destPath = ZbjConfigManager.getInstance().getDir() + "/" +
                                            getFileName(f.getPath()) +
                                            System.currentTimeMillis() + "."
                                            + getExtensionName(f.getPath());
                                    f.setCompresPath(destPath);
                                    NativeUtil.compressBitmap(f.getPath(), destPath, 20, true);
                                }
                            }
                        });
            }
        }

    }

    /**
     * Returns true to reject. A null item, empty path or missing file is rejected without a
     * message; an existing file is rejected with a message when its width or height is under 400,
     * for example 600 by 300.
     */
    private boolean judgeImg(PhotoItem f){
        boolean f1 = true;
        if (null != f
                && !TextUtils.isEmpty(f.getPath())) {
            File file = new File(f.getPath());
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoding bounds only fills outWidth and outHeight without loading the pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(f.getPath(), options);
                int height = options.outHeight;
                int width = options.outWidth;
                if (height < 400 || width < 400) {
                    f1 = true;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(ModifyServiceDescriptionActivity.this,"您上传图片不能低于400*400",1);
                        }
                    });
                }else {
                    f1 = false;
                }
            }
        }
        return f1;
    }

    /**
     * Returns the text between the last "/" and the last ".", so "/sd/a/photo.jpg" gives "photo";
     * null or empty input gives null.
     */
    public String getFileName(String path){
        String myFileName = null;
        if(TextUtils.isEmpty(path)){
            return myFileName;
        }

        int i = path.lastIndexOf("/");
        int end = path.lastIndexOf(".") ;
        myFileName = path.subSequence(i + 1, end).toString() ;
        return myFileName;
    }
    
    private void upload(){
        List<String> files = new ArrayList<>();
        int size = mBean.size();
        for (int i = 0; i < size; i++){
            ServiceDescriptionItem item = mBean.get(i);
            if(null != item && !TextUtils.isEmpty(item.getImage())){
                if(item.getImage().startsWith("file://")){
                    files.add(item.getImage().substring(7));
                }
            }
        }
        // With no local pictures the result is returned at once, with no loading indicator and no
        // upload.
        if(files == null || files.size() == 0){
            intent();
            return;
        }
        progress.showLoading();
        ZbjSchedulers.subscribeOn(1001)
                .run(new ZbjSchedulers.SNullRunnable(){

                    @Override
                    public void callable() {
                        UploadController fileUploadLogic = new UploadController();
                        fileUploadLogic.uploadFiles(files, false,
                                new ZBJCallback<UploadResultResponse>() {
                                    @Override
                                    public void onComplete(ZBJResponseData zbjResponseData) {
                                        progress.dismisLoading();

                                        // The local compressed files are deleted once the
                                        // upload succeeds.
                                        int s = zbjResponseData.getResultCode() == 0 ? files.size() : 0;
                                        for (int i = 0; i < s; i++) {
                                            File delete = new File(files.get(i));
                                            delete.delete();
                                        }

                                        if (zbjResponseData.getResultCode() == 0) {
                                            UploadResultResponse uploadRes = (UploadResultResponse) zbjResponseData.getResponseInnerParams();
                                            List<UploadResultObject> uploadedFiles = uploadRes.getResultObjects();
                                            if(null != uploadedFiles && uploadedFiles.size() >0){
                                                int ss = uploadedFiles.size();
                                                for (int i = 0; i < ss; i++) {
                                                    String fileKey = uploadedFiles.get(i).getFilename();
                                                    if(!TextUtils.isEmpty(fileKey)){
                                                        if(null != mBean && mBean.size() > 0){
                                                            int sBean = mBean.size();
                                                            for (int index = 0; index < sBean; index++) {
                                                                if(!TextUtils.isEmpty(mBean.get(index).getImage()) && mBean.get(index).getImage().startsWith("file://")){
                                                                    ServiceDescriptionItem item = mBean.get(index);
                                                                    item.image = fileKey;
                                                                    mBean.set(index,item);
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // The page finishes only when the response lists
                                                // uploaded files; otherwise it stays open.
                                                intent();
                                            }
                                        }else if(zbjResponseData.getResultCode() == 2){
                                            ToastUtils.show(
                                                    ModifyServiceDescriptionActivity.this,
                                                    zbjResponseData.getErrMsg(), 1);
                                        }else {
                                            ToastUtils.show(
                                                    ModifyServiceDescriptionActivity.this,
                                                    "上传失败", 1);
                                        }
                                    }
                                });
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same check as the back arrow and is consumed, so
        // the activity never finishes without that check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns null for an empty path or if copyFile throws; otherwise the item points all three
     * paths at the copy and is marked checked and not from the album.
     */
    public PhotoItem updatePic(String picPath) {
        PhotoItem item = new PhotoItem();
        if(TextUtils.isEmpty(picPath)){
            item = null;
        }else {
            String newFilePath = TMEP_FILE_PATH + SystemClock.currentThreadTimeMillis() + ".jpg";
            try {
                copyFile(picPath,newFilePath);
            }catch (Exception e){
                return null;
            }
            item.setCkecked(true);
            item.setPath(newFilePath);
            item.setSmallPath(newFilePath);
            item.setTmpPath(newFilePath);
            item.setAlbum(false);
        }
        return item;
    }

    /**
     * Copies in 1024-byte chunks. IOExceptions are printed rather than rethrown, so a failed copy
     * can leave a partial or missing file without the caller knowing.
     */
    public void copyFile(String oldPath, String newPath) {
        FileInputStream inStream = null;
        FileOutputStream fs = null;
        try {
            int byteRead = 0;
            byte[] buffer = new byte[1024];
            inStream = new FileInputStream(oldPath);
            fs = new FileOutputStream(newPath);
            while ((byteRead = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inStream.close();
                fs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
