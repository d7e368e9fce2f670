/*
 * Detects the vendor ROM by loading the output of the getprop command into a Properties object and
 * checking it for vendor-specific property names. getRomType builds a private instance once, whose
 * constructor loads the properties, then caches the resulting ROM value in a static field for
 * later calls. getRom tests the vendors in a fixed order and returns the first match, or Other.
 */
package com.telnoren.keep.alive.guide.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Properties;

/**
 * 手机厂商信息
 */
public final class RomUtil {

    /**
     * 小米(MIUI)
     */
    private static final String KEY_MIUI_VERSION_NANE = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";

    /**
     * 华为(EMUI)
     */
    private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";

    /**
     * 魅族(Flyme)
     */
    private static final String KEY_FLYME_SETUP = "ro.meizu.setupwizard.flyme";
    private static final String KEY_FLYME_PUBLISHED = "ro.flyme.published";

    /**
     * OPPO(ColorOS)
     */
    private static final String KEY_COLOROS_VERSION_NAME = "ro.build.version.opporom";

    /**
     * VIVO(FuntouchOS)
     */
    private static final String KEY_FUNTOUCHOS_OS_NAME = "ro.vivo.os.name";
    private static final String KEY_FUNTOUCHOS_OS_VERSION = "ro.vivo.os.version";

    /**
     * 锤子(SmartisanOS)
     */
    public final static String SMARTISAN_OS_VERSION_NAME = "ro.smartisan.version";

    /**
     * 努比亚Nubia
     */
    public final static String NUBIA_ROM_CODE = "ro.build.nubia.rom.code";

    private static final String TAG = RomUtil.class.getSimpleName();

    /**
     * ROM枚举类
     */
    public enum ROM {
        /**
         * Other is returned when no vendor key is found, including when getprop could not be read.
         */
        MIUI, Flyme, EMUI, ColorOS, FuntouchOS, SmartisanOS, NubiaUI, Other
    }

    /**
     * ROM_TYPE is the cached result shared by all callers; properties belongs to the single
     * instance and is only used while getRom runs.
     */
    private static ROM ROM_TYPE;
    private Properties properties;

    private RomUtil() {
        properties = loadSystemProperty();
    }

    public static ROM getRomType() {
        // The outer check skips locking once detection is done; the inner check stops two threads
        // that both saw null from running getprop twice.
        if (ROM_TYPE == null) {
            synchronized (RomUtil.class) {
                if (ROM_TYPE == null) {
                    final RomUtil family = new RomUtil();
                    ROM_TYPE = family.getRom();
                }
            }
        }
        return ROM_TYPE;
    }

    private ROM getRom() {
        ROM rom = ROM.Other;
        // The first matching branch wins, so a device that has both MIUI and EMUI keys reports
        // MIUI.
        if (containsKey(KEY_MIUI_VERSION_NANE) || containsKey(KEY_MIUI_VERSION_CODE)) {
            rom = ROM.MIUI;
        } else if (containsKey(KEY_EMUI_VERSION) || containsKey(KEY_EMUI_API_LEVEL)) {
            rom = ROM.EMUI;
        } else if (containsKey(KEY_FLYME_SETUP) || containsKey(KEY_FLYME_PUBLISHED)) {
            rom = ROM.Flyme;
        } else if (containsKey(KEY_COLOROS_VERSION_NAME)) {
            rom = ROM.ColorOS;
        } else if (containsKey(KEY_FUNTOUCHOS_OS_NAME) || containsKey(KEY_FUNTOUCHOS_OS_VERSION)) {
            rom = ROM.FuntouchOS;
        } else if (containsKey(SMARTISAN_OS_VERSION_NAME)) {
            rom = ROM.SmartisanOS;
        } else if (containsKey(NUBIA_ROM_CODE)) {
            rom = ROM.NubiaUI;
        }
        return rom;
    }

    private boolean containsKey(String propName) {
        // A key counts as present only when it has a non-empty value; a missing key yields null
        // and so false.
        return !TextUtils.isEmpty(getProperty(propName));
    }

    private String getProperty(String key) {
        // getprop prints lines such as "[a.b]: [xyz]"; Properties.load splits at the first ':',
        // storing key "[a.b]" and value "[xyz]", so the lookup wraps the key in brackets and the
        // brackets are stripped from the value, giving "xyz".
        String value = properties.getProperty("[" + key + "]", null);
        if (!TextUtils.isEmpty(value)) {
            value = value.replace("[", "").replace("]", "");
        }
        return value;
    }

    private Properties loadSystemProperty() {
        Properties prop = new Properties();
        try {
            // An IOException from starting the process or reading its output is logged and leaves
            // prop empty or partly filled, so detection then falls back to Other.
            Process p = Runtime.getRuntime().exec("getprop");
            prop.load(p.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Load system property IOException!");
        }
        return prop;
    }

}
