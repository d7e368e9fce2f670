/*
 * Exposes the wallet's skin type and opens the XML resource named by ColorConfig.COLOR_TYPE_PATH
 * as a pull parser.
 */
package com.telnoren.finance.wallet.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.telnoren.finance.wallet.ColorConfig;
import com.telnoren.finance.wallet.ZbjWallet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;

/**
 * Description:用于获取资源
 */

public class SkinTypeUtil {
    /**
     * Read once when the class loads, so later changes in ZbjWallet are not reflected.
     */
    public static String SKIN_TYPE = ZbjWallet.getInstance().getSkinType();

    public static XmlPullParser getDrawableXmlPullParser(Context context) throws IOException {
        XmlPullParser parser = null;

        AssetManager am = context.getAssets();
        if(ColorConfig.COLOR_TYPE_PATH!=null){
            try {

                parser = am.openXmlResourceParser(ColorConfig.COLOR_TYPE_PATH);
                Log.e("parser",parser+"==========");
            } catch (IOException e) {
                e.printStackTrace();
                parser = null;
            }
        }
        return parser;
    }
}
