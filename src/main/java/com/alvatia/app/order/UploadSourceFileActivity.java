/*
 * Lets the user pick up to five pictures from the camera or an album screen, shows them as
 * thumbnail rows of five, and submits them as source files for a task. Camera shots are copied
 * into a temp folder that this screen owns, so deleting a shot or leaving the screen removes its
 * copy, while album picks are only dropped from the list. mAllImageList and mFiveImgLinearList
 * must stay in step: every single add goes through setOnePicture, and list replacements and
 * deletions rebuild all rows through reSetAllPicture. Submitting first uploads the files, then
 * posts the returned file descriptors with the task and item ids, and on success refreshes the
 * order page and closes.
 */
package com.alvatia.app.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.order.event.OrderWebRefreshEvent;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.log.Log;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.order.FileItem;
import com.alvatia.model.order.MarkTrackItem;
import com.alvatia.model.order.MarkTrackRequest;
import com.alvatia.model.order.MarkTrackResponse;
import com.alvatia.model.order.UploadSourceFileRequest;
import com.alvatia.model.qiniu.UploadController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.qiniu.Response.UploadResultObject;
import com.alvatia.qiniu.Response.UploadResultResponse;
import com.alvatia.utils.JSONHelper;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.widget.photo_album.PhotoAlbumActivity;
import com.alvatia.widget.photo_album.PhotoItem;
import com.alvatia.widget.photo_album.PreViewPhotoActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传源文件
 */
public class UploadSourceFileActivity extends ZbjBaseActivity implements
        View.OnClickListener {

    // 最多可选择的图片个数
    private final int ALBUM_MAX_NUM = 5;

    // 每个五张图布局中的图片个数
    private final int NUM_ONE_LINEARLAYOUT_IMAGE = 5;

    /**
     * Request code for the camera intent; onActivityResult branches on it.
     */
    private final int TYPE_CAMERA = 0;

    /**
     * Request code for the album screen, whose useful answer carries result code 500.
     */
    private final int TYPE_PICTURE = 1;

    /**
     * Request code for the preview screen, whose useful answer carries result code 501.
     */
    private final int TYPE_PREVIEW = 2;

    /**
     * Folder for the copies made from camera shots. Items point at these copies, and these are the
     * files deleted when a shot is removed.
     */
    private final String TMEP_FILE_PATH = ZbjConfigManager.getInstance().getDir() + "/Cache/Temp/";

    /**
     * Folder the camera writes its raw shot into before updatePic copies it.
     */
    private final String FILE_PATH = ZbjConfigManager.getInstance().getDir() + "/Cache/";

    /**
     * Extras key for the item id; the task id is read under the literal "task_id".
     */
    public final static String ITEM_ID = "item_id";

    // 相机拍照的存储路径
    private String picPath = "";

    /**
     * Both ids default to 0. Uploads run only when mTaskId is positive, and mItemId is passed
     * through as it is.
     */
    private long mTaskId = 0;
    private long mItemId = 0;

    // 上传
    private UploadController fileUploadLogic;

    // 所有图片的布局
    private LinearLayout mPictureLinear;

    /**
     * Rows of five thumbnails in display order; the last row is the one the next added picture
     * fills.
     */
    private ArrayList<LinearLayout> mFiveImgLinearList = new ArrayList<LinearLayout>(
            0);

    // 当前已选择的所有图片列表
    private ArrayList<PhotoItem> mAllImageList = new ArrayList<PhotoItem>(0);

    private ImageView mBackImg;

    private ImageView mCameraImg;

    private ImageView mPictureImg;

    private TextView mUploadText;

    private TextView mFileAllText;

    private OrderLogic mOrderLogic;

    public UploadSourceFileActivity() {

    }

    /**
     * Set in an instance initializer, which runs before the constructor body, so the loader exists
     * before onCreate.
     */
    private final ZBJLoadingProgress progress;

    {
        progress = ZBJLoadingProgress.getLoadingObject(this);
    }

    /**
     * The logic objects and ids must exist before views get listeners. initData creates the cache
     * folders that camera shots and their copies are written into.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_file);
        mOrderLogic =new OrderLogic(this);
        fileUploadLogic = new UploadController();
        getBundleData();
        initView();
        initData();
    }

    /**
     * Base-class hook that opens the camera; openCamera itself enforces the five-picture limit.
     */
    @Override
    protected void canOpenCamera() {
        super.canOpenCamera();
        openCamera();
    }

    /**
     * Base-class hook that opens the album screen with the remaining album quota.
     */
    @Override
    protected void canReadSDCard() {
        super.canReadSDCard();
        openPicture();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Posts the refresh event even when nothing was uploaded, so the order page reloads on
            // every back press.
            case com.telnoren.platform.R.id.back:
                EventBus.getDefault().post(new OrderWebRefreshEvent());
                finish();
                break;
            case R.id.upload_file_text:
                // 提交附件
                uploadPic();
                break;
            case R.id.upload_file_camera_img:
                // 打开照相机
                checkCamera();
                break;
            case R.id.upload_file_picture_img:
                // 打开相册
                checkReadSDCard();
                break;
            case R.id.upload_file_all_text:
                // Opens the list of already uploaded files for the same task and item ids.
                Intent intent = new Intent(UploadSourceFileActivity.this,
                        FileAllActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("task_id", mTaskId);
                bundle.putLong("item_id", mItemId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sums the sizes of all held pictures plus the new one and compares the total with 100 MB
     * (104,857,600 bytes). For example, 80 MB held plus a 25 MB shot rejects the shot, deletes its
     * temp copy and shows the toast. Returns true when the shot fits.
     */
    private boolean checkFileSize(PhotoItem item) {
        long fileSize = 0L;
        for (PhotoItem tmp : mAllImageList) {
            File img = new File(tmp.getPath());
            fileSize += img.length();
        }
        boolean flag = true;
        File img = new File(item.getPath());

        if ((fileSize + img.length()) > 100 * 1024 * 1024) {
            delayShowToast();

            File tmpFile = new File(item.getTmpPath());
            if (tmpFile != null && tmpFile.exists()) {
                tmpFile.delete();
            }
            flag = false;
        }
        return flag;
    }

    /**
     * Shows the size-limit toast one second later, posted through a Handler on the calling
     * thread's looper.
     */
    private void delayShowToast() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                ToastUtils.show(UploadSourceFileActivity.this, "源文件最多100M",
                        1);
            }
        }, 1000);
    }

    /**
     * Walks the list with a running total and removes every item at which the total passes 100 MB.
     * Because the total only grows, every item after the first overflow is removed too. For 60, 30
     * and 20 MB the totals are 60, 90 and 110, so only the last item is dropped. The same list
     * instance is returned.
     */
    private ArrayList<PhotoItem> checkFileSize(ArrayList<PhotoItem> list) {
        List<PhotoItem> tmpList = new ArrayList<PhotoItem>(0);
        long fileSize = 0L;
        for (PhotoItem tmp : list) {
            File img = new File(tmp.getPath());
            fileSize += img.length();
            if (fileSize > 100 * 1024 * 1024) {
                tmpList.add(tmp);
            }
        }
        if (tmpList.size() > 0) {
            list.removeAll(tmpList);
            delayShowToast();
        }
        if (list.size() == 0) {
            list.clear();
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot leaves the selection unchanged. Otherwise the shot is copied,
        // size-checked and appended as one thumbnail.
        if (requestCode == TYPE_CAMERA) {
            if (resultCode != RESULT_OK) {
                return;
            }
            // 将拍摄的照片复制到临时目录并生成图片项
            PhotoItem item = updatePic(picPath);
            boolean flag = item != null && checkFileSize(item);
            if (flag) {
                addOnePicture(item);
            }
        }
        if (requestCode == TYPE_PICTURE) {
            // The album result replaces the whole selection after trimming it to 100 MB. This
            // includes earlier camera shots, which were sent to the album in photo_data.
            if (resultCode == 500) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    final ArrayList<PhotoItem> list = (ArrayList<PhotoItem>) bundle
                            .getSerializable("photo_data");
                    ArrayList<PhotoItem> mList = checkFileSize(list);
                    // 更新所有图片
                    reSetAllPicture(mList);
                }
            }
        }
        if (requestCode == TYPE_PREVIEW) {
            // The preview result also replaces the whole selection, with no size check.
            if (resultCode == 501) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ArrayList<PhotoItem> list = (ArrayList<PhotoItem>) bundle
                            .getSerializable("choose_list");
                    // 更新所有图片
                    reSetAllPicture(list);
                }
            }
        }

        // The upload button is enabled exactly when at least one picture is held, whatever the
        // request code.
        if (mAllImageList.size() > 0) {
            setUploadEnable(true);
        } else {
            setUploadEnable(false);
        }
    }

    /**
     * Missing extras keep both ids at 0, which stops uploadPic from submitting.
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                mTaskId = bundle.getLong("task_id");
                mItemId = bundle.getLong(ITEM_ID, 0);
            } catch (Exception e) {
                Log.e("----bundle----", e.getMessage());
            }
        }
    }

    private void initView() {
        mBackImg = (ImageView) findViewById(com.telnoren.platform.R.id.back);
        mPictureLinear = (LinearLayout) findViewById(R.id.upload_file_picture_linear);
        mCameraImg = (ImageView) findViewById(R.id.upload_file_camera_img);
        mPictureImg = (ImageView) findViewById(R.id.upload_file_picture_img);
        mUploadText = (TextView) findViewById(R.id.upload_file_text);
        mFileAllText = (TextView) findViewById(R.id.upload_file_all_text);
        mBackImg.setOnClickListener(this);
        mCameraImg.setOnClickListener(this);
        mPictureImg.setOnClickListener(this);
        mUploadText.setOnClickListener(this);
        mFileAllText.setOnClickListener(this);
    }

    /**
     * Background and enabled state are switched together, so the button looks and acts inactive at
     * the same time.
     */
    private void setUploadEnable(boolean isEnable) {
        if (isEnable) {
            mUploadText.setBackgroundResource(R.drawable.anniuok_streen);
            mUploadText.setEnabled(true);
        } else {
            mUploadText.setBackgroundResource(R.drawable.anniuno_streen);
            mUploadText.setEnabled(false);
        }
    }

    /**
     * Failures to create these folders or the marker file are not reported.
     */
    private void initData() {
        // 创建缓存文件
        File cacheDir = new File(ZbjConfigManager.getInstance().getDir() + "/Cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // 创建缓存临时文件
        File cacheTmpDir = new File(ZbjConfigManager.getInstance().getDir() + "/Cache/Temp");
        if (!cacheTmpDir.exists()) {
            cacheTmpDir.mkdirs();
        }
        // 防止缩略图
        File file = new File(ZbjConfigManager.getInstance().getDir() + "/Cache/Temp/.nomedia");
        try {
            if (!file.exists()) {
                file.createNewFile();
            }

        } catch (Exception e) {

        }
    }

    // 打开系统相机
    private void openCamera() {
        // Uses the same limit of five as ALBUM_MAX_NUM, counting camera and album pictures
        // together.
        if (mAllImageList.size() >= 5) {
            ToastUtils.show(this, "最多选择5张图片", 1);
        } else {

            // The shot is named after the thread's CPU-time clock in milliseconds. The path is
            // kept in picPath so onActivityResult can find the shot.
            String filename = "" + SystemClock.currentThreadTimeMillis();
            picPath = FILE_PATH + filename + ".jpg";

            Intent intent;
            // Below API 24 a helper builds the intent with a plain file path. From API 24 on, the
            // path is wrapped in a FileProvider content URI, and the receiving camera app gets
            // read and write grants.
            if (Build.VERSION.SDK_INT < 24) {
                intent = ProjectUtils.usesCamera(picPath);
            } else {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", new File(picPath));
                // 下面这句指定调用相机拍照后的照片存储的路径
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            // A null intent can only come from the pre-24 helper here; it is reported as missing
            // SD storage.
            if (intent == null) {
                ToastUtils.show(this, getString(R.string.no_sd),
                        1);
            } else {
                startActivityForResult(intent, TYPE_CAMERA);
            }
        }
    }

    // 打开图片库
    private void openPicture() {
        // Passes the current selection so the album can show it, and limits picks to five minus
        // the camera shots. With two shots, the album may select three.
        Intent intent = new Intent(this, PhotoAlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_data", mAllImageList);
        bundle.putInt("photo_max_num", ALBUM_MAX_NUM - getCameraNum());
        intent.putExtras(bundle);
        startActivityForResult(intent, TYPE_PICTURE);
    }

    // 获取相机拍摄的图片个数
    private int getCameraNum() {
        int i = 0;
        for (PhotoItem item : mAllImageList) {
            if (!item.isAlbum()) {
                i++;
            }
        }
        return i;
    }

    @Override
    protected void onDestroy() {
        // Cleans up only camera copies; album files are left where they are.
        if (mAllImageList != null) {
            clearSubWorkData();
        }
        super.onDestroy();
    }

    // 清除文件
    private void clearSubWorkData() {
        clearTempFile();
    }

    // 清除临时文件
    private void clearTempFile() {
        // Collects the items first and removes them afterwards, because removing inside the index
        // loop would skip elements.
        ArrayList<PhotoItem> tmpList = new ArrayList<PhotoItem>(0);
        for (int i = 0; i < mAllImageList.size(); i++) {
            if (!mAllImageList.get(i).isAlbum()) {
                File tmpFile = new File(mAllImageList.get(i).getTmpPath());
                if (tmpFile != null && tmpFile.exists()) {
                    tmpFile.delete();
                }
                tmpList.add(mAllImageList.get(i));

            }
        }
        mAllImageList.removeAll(tmpList);
    }

    /**
     * Does nothing, without a message, when the selection is empty or no task id was given.
     * Otherwise it shows the loader, which stays up until this upload fails or uploadData's
     * request answers.
     */
    private void uploadPic() {
        if (mAllImageList.size() > 0) {
            if (mTaskId > 0) {
                List<String> arrFiles = new ArrayList<String>(
                        0);
                for (PhotoItem item : mAllImageList) {
                    arrFiles.add(item.getPath());
                }
                progress.showLoading();
                fileUploadLogic.uploadFiles(arrFiles,
                        true, new ZBJCallback<UploadResultResponse>() {

                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        // A non-zero result closes the loader and shows a message. Code 2 shows
                        // the response message. Other codes prefer the business-data message, then
                        // the response message, then a fixed text. Each case is tagged with a
                        // different number.
                        if (zbjResponseData.getResultCode() != 0) {
                            progress.dismisLoading();
                            if (zbjResponseData.getResultCode() == 2) {
                                ToastUtils.show(
                                        UploadSourceFileActivity.this,
                                        zbjResponseData.getErrMsg()+" 1011", 1);
                            } else {
                                String err = "上传失败 1012";
                                if (zbjResponseData
                                        .getResponseBSData() != null
                                        && !TextUtils.isEmpty(zbjResponseData
                                        .getResponseBSData()
                                        .getErrMsg())) {
                                    err = zbjResponseData
                                            .getResponseBSData()
                                            .getErrMsg()+" 1013";
                                } else if (!TextUtils
                                        .isEmpty(zbjResponseData.getErrMsg())) {
                                    err = zbjResponseData.getErrMsg()+" 1014";
                                }
                                ToastUtils.show(
                                        UploadSourceFileActivity.this,
                                        err + "", 1);
                            }
                        } else {
                            // On success the tracking call is sent without waiting for it. Each
                            // upload result becomes a FileItem holding the stored file name, the
                            // size as text, the extension and the original name.
                            UploadResultResponse uploadRes = (UploadResultResponse) zbjResponseData
                                    .getResponseInnerParams();

                            List<UploadResultObject> listUploadRes = uploadRes
                                    .getResultObjects();

                            markTracking(uploadRes);

                            ArrayList<FileItem> resultFiles = new ArrayList<FileItem>(
                                    0);
                            Iterator<UploadResultObject> iter = listUploadRes
                                    .iterator();
                            while (iter.hasNext()) {
                                UploadResultObject tmpResObj = iter.next();
                                FileItem tmpSubWorkObj = new FileItem();
                                tmpSubWorkObj.setFile(tmpResObj
                                        .getFilename());
                                tmpSubWorkObj
                                        .setSize(""
                                                + tmpResObj
                                                .getFilesize());
                                tmpSubWorkObj
                                        .setExt(tmpResObj.getFilext());
                                tmpSubWorkObj.setOfilename(tmpResObj.getOfilename());
                                resultFiles.add(tmpSubWorkObj);
                            }
                            uploadData(resultFiles);
                        }
                    }
                });
            }
        }
    }

    /**
     * 上传文件的 标记
     *
     * @param uploadResultResponse
     */
    private void markTracking(UploadResultResponse uploadResultResponse) {
        // Returns early when there are no results. Key gets the stored file name and FileName gets
        // the original name.
        if(uploadResultResponse == null ||uploadResultResponse.getResultObjects() == null){
            return;
        }
        List<UploadResultObject> UploadResultObjectItems = uploadResultResponse.getResultObjects();
        if(UploadResultObjectItems.isEmpty()){
            return;
        }
        List<MarkTrackItem> markTrackItems = new ArrayList<>();
        for (UploadResultObject uploadResultObjectItem : UploadResultObjectItems) {
            MarkTrackItem markTrackItem = new MarkTrackItem();
            markTrackItem.setFileExt(uploadResultObjectItem.getFilext());
            markTrackItem.setFileName(uploadResultObjectItem.getOfilename());
            markTrackItem.setFileSize(uploadResultObjectItem.getFilesize());
            markTrackItem.setKey(uploadResultObjectItem.getFilename());
            markTrackItems.add(markTrackItem);
        }

        MarkTrackRequest request = new MarkTrackRequest();
        request.setFileinfoList(markTrackItems);

        // The callback is empty, so the answer to the tracking request does not affect the submit.
        mOrderLogic.markTracking(request, new ZBJCallback<MarkTrackResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {

            }
        });
    }


    // 提交上传数据
    private void uploadData(ArrayList<FileItem> resultFiles) {

        // The file items are sent as JSON text in the fileList field, together with both ids.
        if (mTaskId > 0) {
            UploadSourceFileRequest request = new UploadSourceFileRequest();
            String fileStr = JSONHelper.arrayToJson(resultFiles);
            request.setTaskId(mTaskId);
            request.setItemId(mItemId);
            request.setFileList(fileStr);

            mOrderLogic.uploadFile(request, new ZBJCallback<BaseResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    // The loader closes on any answer. Only success shows a toast, sets the global
                    // refresh flag, posts the refresh event and closes the screen; on failure the
                    // user stays here.
                    progress.dismisLoading();
                    if (zbjResponseData.getResultCode() == 0) {
                        ToastUtils.show(UploadSourceFileActivity.this, "上传成功",
                                2);
                        ApplicationGlobal.isOrderNeedRefresh = true;
                        EventBus.getDefault().post(new OrderWebRefreshEvent());
                        finish();
                    }
                }
            });
        }
    }

    // 新增加一张图片,复制一份到缓存项目图片目录
    public PhotoItem updatePic(String picPath) {
        // 分配内存
        PhotoItem item = new PhotoItem();
        // Returns null for an empty path or when copying throws. The copy gets a fresh name in the
        // temp folder and serves as path, thumbnail and temp file. It is marked checked and
        // non-album, so deletion and clean-up remove it.
        if (TextUtils.isEmpty(picPath)) {
            item = null;
        } else {
            String newFilePath = TMEP_FILE_PATH + ""
                    + SystemClock.currentThreadTimeMillis() + ".jpg";
            try {
                cpFile(picPath, newFilePath);
            } catch (Exception e) {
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

    // 文件拷贝
    // @param oldPath String 原文件路径
    // @param newPath String 复制后文件路径
    public void cpFile(String oldPath, String newPath) {
        // Copies the file in 1024-byte chunks until read returns -1. IOExceptions are printed, not
        // rethrown.
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            int numberRead;
            byte[] buffer = new byte[1024];
            inputStream = new FileInputStream(oldPath);
            outputStream = new FileOutputStream(newPath);
            while ((numberRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, numberRead); // 文件写操作
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the slot of the next picture within its row, where 0 means a new row is needed. With
     * seven pictures, 7 % 5 = 2, the third slot of the second row.
     */
    private int getLeftNum() {
        int i = mAllImageList.size() % NUM_ONE_LINEARLAYOUT_IMAGE;
        return i;
    }

    // 新建五张图的具体布局
    private LinearLayout createImageLinearLayout() {
        // Shows the picture area again after delImage hid it.
        if (mPictureLinear.getVisibility() == View.GONE) {
            mPictureLinear.setVisibility(View.VISIBLE);
        }
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.image_five, null);
        // Row height is the screen width less 50 pixels of margins, divided by five. At 1080
        // pixels wide, (1080 - 40 - 10) / 5 = 206.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (ApplicationGlobal.WIDTH - 40 - 10) / 5);
        view.setLayoutParams(params);
        return view;
    }

    // 在具体的LinearLayout 中设置某张图片
    private void setOnePicture(final PhotoItem item, LinearLayout view,
                               int leftNum) {
        // Maps slots 0 to 4 to the row's image and delete-icon ids. Both callers pass a value
        // taken modulo five, so the slot is always in that range.
        int resBitImg = 0;
        int resDelImg = 0;
        switch (leftNum) {
            case 0:
                resBitImg = R.id.five_first_img;
                resDelImg = R.id.five_first_del_img;
                break;
            case 1:
                resBitImg = R.id.five_secend_img;
                resDelImg = R.id.five_secend_del_img;
                break;
            case 2:
                resBitImg = R.id.five_third_img;
                resDelImg = R.id.five_third_del_img;
                break;
            case 3:
                resBitImg = R.id.five_fourth_img;
                resDelImg = R.id.five_fourth_del_img;
                break;
            case 4:
                resBitImg = R.id.five_fifth_img;
                resDelImg = R.id.five_fifth_del_img;
                break;
        }

        // Loads the thumbnail from the small path, with the same placeholder while loading and on
        // error.
        ImageLoader.get(this, (ImageView) view.findViewById(resBitImg), Uri.fromFile(new File(item.getSmallPath())), R.drawable.tu, R.drawable.tu, false);

        view.findViewById(resDelImg).setVisibility(View.VISIBLE);
        // A tap opens the preview; a long press and the delete icon both ask to delete.
        view.findViewById(resBitImg).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 预览图片
                preView(item);
            }
        });
        view.findViewById(resBitImg).setOnLongClickListener(
                new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        delImage(item);
                        return true;
                    }
                });
        view.findViewById(resDelImg).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delImage(item);
            }
        });
        // Appending here is what advances getLeftNum, so the slot for a picture must be computed
        // before this call.
        mAllImageList.add(item);
    }

    // 添加一张图片
    private void addOnePicture(PhotoItem item) {
        int leftNum = getLeftNum();
        addOnePicture(item, leftNum);
    }

    /**
     * Slot 0 starts a new row; any other slot fills the last row, which must already exist.
     */
    private void addOnePicture(PhotoItem item, int leftNum) {
        LinearLayout view = null;
        if (leftNum == 0) {
            view = createImageLinearLayout();
            addLinearView(view);
        } else {
            view = mFiveImgLinearList.get(mFiveImgLinearList.size() - 1);
        }
        setOnePicture(item, view, leftNum);
    }

    /**
     * Rebuilds everything: rows are removed, the list is emptied, then items are re-added with
     * slot i % 5. Six items fill one row and start a second. The argument must not be
     * mAllImageList itself, because that list is cleared first.
     */
    private void reSetAllPicture(ArrayList<PhotoItem> list) {
        clearPicLayout();
        mAllImageList.clear();
        for (int i = 0; i < list.size(); i++) {
            addOnePicture(list.get(i), i % NUM_ONE_LINEARLAYOUT_IMAGE);
        }
    }

    // 移除所有五图的布局
    private void clearPicLayout() {
        for (LinearLayout view : mFiveImgLinearList) {
            try {
                mPictureLinear.removeView(view);
            } catch (Exception e) {
                Log.e("----增加图片----", e.getMessage());
            }
        }
        mFiveImgLinearList.clear();
    }

    // 添加一个view布局
    private void addLinearView(LinearLayout view) {
        mFiveImgLinearList.add(view);
        mPictureLinear.addView(view);
    }

    // 删除图片
    private void delImage(final PhotoItem item) {
        AlertDialog dig = new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("是否删除该文件？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 相册图片只移除不删除，相机图片则删除临时文件
                        if (!item.isAlbum()) {
                            File tmpFile = new File(item.getTmpPath());
                            if (tmpFile != null && tmpFile.exists()) {
                                tmpFile.delete();
                            }
                        }
                        boolean flag = mAllImageList.contains(item);
                        if (flag) {
                            mAllImageList.remove(item);
                        }
                        // Copies into a new list because reSetAllPicture clears mAllImageList
                        // before reading its argument.
                        ArrayList<PhotoItem> list = new ArrayList<PhotoItem>(0);
                        list.addAll(mAllImageList);
                        if (list.size() == 0) {
                            if (mPictureLinear.getVisibility() == View.VISIBLE) {
                                mPictureLinear.setVisibility(View.GONE);
                            }
                        }
                        reSetAllPicture(list);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dig.show();
    }

    /**
     * Sends the whole selection and the tapped index. A 501 result replaces the selection.
     */
    private void preView(PhotoItem item) {
        Intent preIntent = new Intent(this, PreViewPhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_list", mAllImageList);
        bundle.putInt("choose_index", mAllImageList.indexOf(item));
        preIntent.putExtras(bundle);
        startActivityForResult(preIntent, TYPE_PREVIEW);
    }
}
