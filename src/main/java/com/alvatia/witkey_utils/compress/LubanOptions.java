/*
 * Holds the three limits that CompressConfig.ofLuban copies; the constructor is private, so
 * instances come only from Builder.
 */
package com.alvatia.witkey_utils.compress;

/**
 * 鲁班压缩参数：最大宽、高（像素）与最大大小（字节）
 */
public class LubanOptions {

    /**
     * Unset values stay 0, and ofLuban passes that 0 on. CompressOption treats 0 as no limit; for
     * pixels, that happens only when width and height are both 0.
     */
    private int maxWidth;

    private int maxHeight;

    private int maxSize;

    private LubanOptions() {
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {

        private final LubanOptions options = new LubanOptions();

        public Builder setMaxWidth(int maxWidth) {
            options.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            options.maxHeight = maxHeight;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            options.maxSize = maxSize;
            return this;
        }

        /**
         * Returns the builder's own instance, so setter calls made after create still change it.
         */
        public LubanOptions create() {
            return options;
        }
    }
}
