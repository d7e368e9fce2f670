/*
 * Holds the limits that CompressOption reads: a cap on the longest side in pixels, a cap in bytes,
 * and a switch for each kind of compression. ofDefaultConfig gives 1200 pixels and 100 KB with
 * both kinds on. ofLuban copies its limits out of LubanOptions, and when LubanOptions are present
 * CompressOption applies both limits whatever the switches say.
 */
package com.alvatia.witkey_utils.compress;

/**
 * 压缩配置：最大边长（像素）、最大大小（字节）、是否压缩尺寸与质量；ofLuban 得到鲁班方式的配置
 */
public class CompressConfig {

    private int maxPixel = 1200;

    /**
     * 100 * 1024 = 102,400 bytes.
     */
    private int maxSize = 100 * 1024;

    private boolean enablePixelCompress = true;

    private boolean enableQualityCompress = true;

    private LubanOptions lubanOptions;

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        CompressConfig config = new CompressConfig();
        config.lubanOptions = options;
        config.maxSize = options.getMaxSize();
        // The larger of the two limits becomes the cap; for example, width 800 and height 1000
        // give 1000.
        config.maxPixel = Math.max(options.getMaxWidth(), options.getMaxHeight());
        return config;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public CompressConfig setMaxPixel(int maxPixel) {
        this.maxPixel = maxPixel;
        return this;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public boolean isEnablePixelCompress() {
        return enablePixelCompress;
    }

    public void enablePixelCompress(boolean enablePixelCompress) {
        this.enablePixelCompress = enablePixelCompress;
    }

    public boolean isEnableQualityCompress() {
        return enableQualityCompress;
    }

    public void enableQualityCompress(boolean enableQualityCompress) {
        this.enableQualityCompress = enableQualityCompress;
    }

    public LubanOptions getLubanOptions() {
        return lubanOptions;
    }
}
