/*
 * All three methods make the same single call to SkinTypeUtil.getDrawableXmlPullParser with the
 * context and return its parser, so they are interchangeable; an IOException from that call passes
 * to the caller.
 */
package com.telnoren.finance.wallet.util;

import android.content.Context;

import com.telnoren.finance.wallet.utils.SkinTypeUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;

/**
 * 按皮肤配置（ColorConfig.COLOR_TYPE_PATH）读取按钮背景的 xml；没有配置时返回 null，调用方用默认橙色背景
 */
public class DrawableLoader {

    public static XmlPullParser getButtonXmlParser(Context context) throws IOException {
        return SkinTypeUtil.getDrawableXmlPullParser(context);
    }

    public static XmlPullParser getButtonBackgroundParser(Context context) throws IOException {
        return SkinTypeUtil.getDrawableXmlPullParser(context);
    }

    public static XmlPullParser loadXmlDrawable(Context context) throws IOException {
        return SkinTypeUtil.getDrawableXmlPullParser(context);
    }
}
