/*
 * Configures and opens the picture selector library for images or videos. Each public open method
 * first builds a new FunctionConfig in a private init helper. That helper applies the shared
 * defaults from baseInit, then its own type, selection mode, count and crop settings, and installs
 * the config with PictureConfig.init. Only then does the open method call openPhoto with the
 * caller's callback. A null callback makes every open method return without configuring or opening
 * anything, and the two preview methods call getPictureConfig() without installing a config first.
 */
package com.renratia.client.base.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.telnoren.platform.R;

import java.util.List;

/**
 * 图片选择工具类
 */
public class PictureSelectorUtils {

    /**
     * 多图片选择
     */
    private static void initAlbumImage(Context mContext, List<LocalMedia> selectMedia, int maxSelectNum, int imageSpanCount) {
        // Each call starts from a new FunctionConfig and runs baseInit first, so the settings
        // below override the shared defaults.
        FunctionConfig config = new FunctionConfig();

        baseInit(mContext, config);
        //type: 图片
        config.setType(1);
        //数量
        config.setMaxSelectNum(maxSelectNum);
        //列数
        config.setImageSpanCount(imageSpanCount);
        //已选数据
        config.setSelectMedia(selectMedia);
        //多选
        config.setSelectMode(1);
        //不裁剪
        config.setEnableCrop(false);

        // The config has to be installed here before the caller runs openPhoto, which is why every
        // open method calls an init helper first.
        PictureConfig.init(config);
    }

    /**
     * 裁剪图片
     */
    private static void initFaceImage(Context mContext) {

        FunctionConfig config = new FunctionConfig();

        baseInit(mContext, config);
        //type: 图片
        config.setType(1);
        //单选
        config.setSelectMode(2);
        //裁剪
        config.setEnableCrop(true);

        PictureConfig.init(config);

    }

    /**
     * This is the single-selection image setup of initFaceImage, with crop and compression chosen
     * by the caller. The compress flag set after baseInit replaces the default that baseInit
     * wrote, so the order of these calls matters.
     */
    private static void initCompressCropImage(Context mContext, boolean isCompress, boolean isCrop) {

        FunctionConfig config = new FunctionConfig();

        baseInit(mContext, config);
        //type: 图片
        config.setType(1);
        //单选
        config.setSelectMode(2);
        //裁剪
        config.setEnableCrop(isCrop);
        //压缩
        config.setCompress(isCompress);
        //压缩工具
        config.setCompressFlag(1);

        PictureConfig.init(config);

    }

    /**
     * 多视频选择
     */
    private static void initAlbumVideo(Context mContext, List<LocalMedia> selectMedia, int maxSelectNum, int selectSpanCount) {
        // Mirrors initAlbumImage except for the media type; the column count still goes through
        // setImageSpanCount.
        FunctionConfig config = new FunctionConfig();

        baseInit(mContext, config);
        //type: 视频
        config.setType(2);
        //数量
        config.setMaxSelectNum(maxSelectNum);
        //列数
        config.setImageSpanCount(selectSpanCount);
        //已选数据
        config.setSelectMedia(selectMedia);
        //多选
        config.setSelectMode(1);
        //不裁剪
        config.setEnableCrop(false);

        PictureConfig.init(config);
    }

    /**
     * 单个视频
     */
    private static void initOneVideo(Context mContext) {
        // No count or preselected list is set here, so those stay at FunctionConfig's own values.
        FunctionConfig config = new FunctionConfig();

        baseInit(mContext, config);
        //type: 视频
        config.setType(2);
        //单选
        config.setSelectMode(2);
        //裁剪
        config.setEnableCrop(true);
        PictureConfig.init(config);
    }

    /**
     * 选择器基础配置
     */
    private static void baseInit(Context mContext, FunctionConfig config) {
        //压缩
        config.setEnablePixelCompress(true);
        // Pixel and quality compression are switched on for every config built here, whatever
        // isCompress a caller passes to openCompressCropImg.
        config.setEnableQualityCompress(true);
        //拍摄
        config.setShowCamera(true);
        //预览
        config.setEnablePreview(true);
        //外部预览视频
        config.setPreviewVideo(true);
        //视频画质
        config.setRecordVideoDefinition(1);
        //视频时长
        config.setRecordVideoSecond(60);
        //显示编号
        config.setCheckNumMode(true);
        //默认压缩质量
        config.setCompressQuality(100);
        //默认压缩工具
        config.setCompressFlag(2);
        //style
        config.setThemeStyle(ContextCompat.getColor(mContext, R.color.gray_bg));
        // Colors are resolved from mContext on every call, so the context must be non-null and
        // able to read the app's resources.
        config.setPreviewColor(ContextCompat.getColor(mContext, R.color.topbar_3));
        config.setCompleteColor(ContextCompat.getColor(mContext, R.color.topbar_3));
        //底部
        config.setPreviewBottomBgColor(ContextCompat.getColor(mContext, R.color.gray_bg));
        config.setBottomBgColor(ContextCompat.getColor(mContext, R.color.gray_bg));
    }

    private static boolean isNull(String str) {
        return str == null || str.equals("") || str.equalsIgnoreCase("null");
    }


    /**
     * 默认多图片选择
     *
     * @param mContext 上下文
     */
    public static void openPictureSelector(Context mContext, List<LocalMedia> selectMedia, PictureConfig.OnSelectResultCallback resultCallback) {
        if (null != resultCallback) {
            // The default is at most five items shown in four columns, and selectMedia is handed
            // to the config unchanged.
            initAlbumImage(mContext, selectMedia, 5, 4);
            PictureConfig.getPictureConfig().openPhoto(mContext, resultCallback);
        }
    }

    /**
     * 可设置其他
     *
     * @param maxSelectNum     最多选几张
     * @param imageSpanCount   列数
     */
    public static void openPictureSelector(Context mContext, List<LocalMedia> selectMedia, int maxSelectNum, int imageSpanCount,
                                           PictureConfig.OnSelectResultCallback resultCallback) {
        if (null != resultCallback) {
            // Same flow as the default overload, but with the count and column number chosen by
            // the caller.
            initAlbumImage(mContext, selectMedia, maxSelectNum, imageSpanCount);
            PictureConfig.getPictureConfig().openPhoto(mContext, resultCallback);
        }
    }


    public static void openPreview(Context mContext, int index, List<LocalMedia> list) {
        // Opens a preview of list starting at index, which should lie within the list's bounds.
        PictureConfig.getPictureConfig().externalPicturePreview(mContext, index, list);
    }

    public static void openVideoPreview(Context mContext, String url) {
        // Previews the video at url outside the selection flow, with no callback.
        PictureConfig.getPictureConfig().externalVideoPreview(mContext, url);
    }

    public static void openFaceImg(Context mContext, PictureConfig.OnSelectResultCallback resultCallback) {
        if (null != resultCallback) {
            // Single image selection with cropping on; the chosen image is delivered through
            // resultCallback.
            initFaceImage(mContext);
            PictureConfig.getPictureConfig().openPhoto(mContext, resultCallback);
        }
    }

    /**
     * 压缩裁剪图片
     */
    public static void openCompressCropImg(Context mContext, boolean isCompress, boolean isCrop, PictureConfig.OnSelectResultCallback resultCallback) {
        if (null != resultCallback) {
            // For example, isCompress true and isCrop false gives a single, uncropped image with
            // compression on.
            initCompressCropImage(mContext, isCompress, isCrop);
            PictureConfig.getPictureConfig().openPhoto(mContext, resultCallback);
        }
    }

    /**
     * 可设置其他
     *
     * @param maxSelectNum     最多选几个
     * @param selectSpanCount   列数
     */
    public static void openVideoSelector(Context mContext, List<LocalMedia> selectMedia, int maxSelectNum, int selectSpanCount,
                                         PictureConfig.OnSelectResultCallback resultCallback) {
        if (null != resultCallback) {
            initAlbumVideo(mContext, selectMedia, maxSelectNum, selectSpanCount);
            PictureConfig.getPictureConfig().openPhoto(mContext, resultCallback);
        }
    }

    /**
     * 默认多视频选择
     */
    public static void openVideoSelector(Context mContext, List<LocalMedia> selectMedia, PictureConfig.OnSelectResultCallback resultCallback) {
        if (null != resultCallback) {
            // These defaults match the image selector: at most five videos in four columns.
            initAlbumVideo(mContext, selectMedia, 5, 4);
            PictureConfig.getPictureConfig().openPhoto(mContext, resultCallback);
        }
    }

    public static void openOneVideo(Context mContext, PictureConfig.OnSelectResultCallback resultCallback) {
        if (null != resultCallback) {
            initOneVideo(mContext);
            PictureConfig.getPictureConfig().openPhoto(mContext, resultCallback);
        }
    }

}
