/*
 * Static helpers that configure and open a media picker library for several images, one cropped
 * avatar image, several videos or one video, plus preview screens. Each selector method builds a
 * fresh FunctionConfig through one of the private init helpers. Every helper starts from
 * baseInit's shared compression, camera, recording and color settings. The config is installed
 * with PictureConfig.init before the picker opens with PictureConfig.getPictureConfig().openPhoto,
 * so that order must hold. Each selector method that takes a result callback does nothing when the
 * callback is null.
 */
package com.alvatia.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.alvatia.witkey.R;

import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * 图片选择器
 *
 */
@EBean
public class PictureSelectorUtils {

    /**
     * 图片选择器初始化
     * @param context
     * @param selectMedia
     * @param maxSelectNum
     * @param spanCount
     */
    private static void initAlbumImage(Context context, List<LocalMedia> selectMedia, int maxSelectNum, int spanCount) {
        // Multi-image picker: type 1, select mode 1, no cropping. It allows at most maxSelectNum
        // picks in a grid of spanCount columns and starts from the caller's current selection
        // list.
        FunctionConfig config = new FunctionConfig();
        baseInit(context, config);
        config.setType(1);
        config.setMaxSelectNum(maxSelectNum);
        config.setImageSpanCount(spanCount);
        config.setSelectMedia(selectMedia);
        config.setSelectMode(1);    //单选多选
        config.setEnableCrop(false);    //单选是否裁剪
        PictureConfig.init(config);
    }

    /**
     * 头像选择器
     */
    private static void initFaceImage(Context context) {
        // Avatar picker: type 1 with select mode 2 and cropping on. No count, grid width or
        // preselection is set.
        FunctionConfig config = new FunctionConfig();
        baseInit(context, config);
        config.setType(1);
        config.setSelectMode(2);    //单选多选
        config.setEnableCrop(true);    //单选是否裁剪
        PictureConfig.init(config);
    }

    /**
     * 视频选择器
     */
    private static void initAlbumVideo(Context context, List<LocalMedia> selectMedia, int maxSelectNum, int spanCount){
        // Same as initAlbumImage except type 2, which the video paths use.
        FunctionConfig config = new FunctionConfig();
        baseInit(context, config);
        config.setType(2);
        config.setMaxSelectNum(maxSelectNum);
        config.setImageSpanCount(spanCount);
        config.setSelectMedia(selectMedia);
        config.setSelectMode(1);    //单选多选
        config.setEnableCrop(false);    //单选是否裁剪
        PictureConfig.init(config);
    }

    /**
     * 一个视频选择器
     */
    private static void initOneVideo(Context context){
        // Video counterpart of initFaceImage: type 2, select mode 2, cropping on, with no count,
        // grid or preselection.
        FunctionConfig config = new FunctionConfig();
        baseInit(context, config);
        config.setType(2);
        config.setSelectMode(2);    //单选多选
        config.setEnableCrop(true);    //单选是否裁剪
        PictureConfig.init(config);
    }

    /**
     * 图片选择器，图片视频选择器，单个视频选择器基本项初始化
     * @param functionConfig
     */
    private static void baseInit(Context context, FunctionConfig functionConfig) {
        // Each init helper calls this before its own setters, so every picker shares these
        // compression, camera, preview and recording settings.
        functionConfig.setEnablePixelCompress(true); //是否像素压缩
        functionConfig.setEnableQualityCompress(true); //是否质量压缩
        functionConfig.setShowCamera(true);  //是否显示摄像头
        functionConfig.setEnablePreview(true); //是否预览
        functionConfig.setPreviewVideo(true);  //是否可预览视频
        functionConfig.setRecordVideoDefinition(1);    //视频录制质量
        // Recording is limited to 60 seconds. Compression quality is set to 100, the top of its
        // 0-100 range.
        functionConfig.setRecordVideoSecond(60);    //视频录制时间

        functionConfig.setCheckNumMode(true);//是否显示数字
        functionConfig.setCompressQuality(100); //压缩质量0-100
        functionConfig.setCompressFlag(2); //压缩方式

        // Colors are resolved from resources through the given context, so that context must be
        // able to look up resources when this runs.
        functionConfig.setThemeStyle(ContextCompat.getColor(context, R.color.gray_bg)); //设置主题颜色
        functionConfig.setPreviewColor(ContextCompat.getColor(context, R.color.topbar_3));  //预览文字颜色
        functionConfig.setCompleteColor(ContextCompat.getColor(context, R.color.topbar_3));  //已完成字体颜色
        functionConfig.setPreviewBottomBgColor(ContextCompat.getColor(context, R.color.gray_bg));//预览界面底部显示栏背景色
        functionConfig.setBottomBgColor(ContextCompat.getColor(context, R.color.gray_bg));//选择栏的背景色
    }

    /**
     * 判断字符串是否为空
     *
     * @param str 字符串
     * @return 为空则返回true,否则返回false
     */
    private static boolean isNull(String str) {
        // The literal text "null", in any letter case, counts the same as a null or empty string.
        if (str == null || str.equals("") || str.equalsIgnoreCase("null")) {
            return true;
        } else {
            return false;
        }
    }

    public static void openPictureSelector(Context context, List<LocalMedia> selectMedia, PictureConfig.OnSelectResultCallback resultCallback) {
        if (resultCallback != null) {
            // This overload defaults to at most 5 images in a 4-column grid.
            initAlbumImage(context, selectMedia, 5, 4);
            PictureConfig.getPictureConfig().openPhoto(context, resultCallback);
        }
    }

    public static void openPictureSelector(Context context, List<LocalMedia> selectMedia, int maxSelectNum, int spanCount, PictureConfig.OnSelectResultCallback resultCallback) {
        if (resultCallback != null) {
            initAlbumImage(context, selectMedia, maxSelectNum, spanCount);
            PictureConfig.getPictureConfig().openPhoto(context, resultCallback);
        }
    }

    /**
     * The preview methods build no new config. They call the library's preview directly with the
     * given list position or video path.
     */
    public static void openPreview(Context context, int position, List<LocalMedia> selectMedia) {
        PictureConfig.getPictureConfig().externalPicturePreview(context, position, selectMedia);
    }

    public static void openVideoPreview(Context context, String videoPath) {
        PictureConfig.getPictureConfig().externalVideoPreview(context, videoPath);
    }

    public static void openFaceImg(Context context, PictureConfig.OnSelectResultCallback resultCallback) {
        if (resultCallback != null) {
            initFaceImage(context);
            PictureConfig.getPictureConfig().openPhoto(context, resultCallback);
        }
    }

    public static void openVideoSelector(Context context, List<LocalMedia> selectMedia, int maxSelectNum, int spanCount, PictureConfig.OnSelectResultCallback resultCallback) {
        if (resultCallback != null) {
            initAlbumVideo(context, selectMedia, maxSelectNum, spanCount);
            PictureConfig.getPictureConfig().openPhoto(context, resultCallback);
        }
    }

    public static void openVideoSelector(Context context, List<LocalMedia> selectMedia, PictureConfig.OnSelectResultCallback resultCallback) {
        if (resultCallback != null) {
            // Uses the same 5-item, 4-column defaults as the image overload, but for videos.
            initAlbumVideo(context, selectMedia, 5, 4);
            PictureConfig.getPictureConfig().openPhoto(context, resultCallback);
        }
    }

    public static void openOneVideo(Context context, PictureConfig.OnSelectResultCallback resultCallback) {
        if (resultCallback != null) {
            initOneVideo(context);
            PictureConfig.getPictureConfig().openPhoto(context, resultCallback);
        }
    }

}
