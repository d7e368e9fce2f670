/*
 * A process-wide singleton that loads a resource-only APK from a file path on a background thread,
 * builds a Resources object over it and then notifies every attached ISkinUpdate observer. The get
 * methods take an app resource id, turn it into its entry name and look up that name, with the
 * same type, in the skin package. init must run first, because every other method goes through the
 * stored context.
 */
package com.telnoren.finance.counter.skinloader.load;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;

import com.telnoren.finance.counter.skinloader.listener.ILoaderListener;
import com.telnoren.finance.counter.skinloader.listener.ISkinLoader;
import com.telnoren.finance.counter.skinloader.listener.ISkinUpdate;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤管理：皮肤包是一个只含资源的 apk，按资源名在皮肤包里找同名资源，找不到时用应用自己的资源。
 * 加载成功的皮肤包路径保存下来，下次 load() 时重新加载。
 */
public class SkinManager implements ISkinLoader {

    /**
     * SharedPreferences file and key under which the path of the last skin pack that loaded is
     * kept.
     */
    private static final String PREF_NAME = "counter_skin";
    private static final String KEY_SKIN_PATH = "skin_path";

    /**
     * volatile so that the double-checked locking in getInstance hands every thread a fully built
     * instance.
     */
    private static volatile SkinManager instance;

    private Context context;
    private final List<ISkinUpdate> observers = new ArrayList<>();
    private Resources skinResources;
    private String skinPackageName;
    /**
     * Starts true; a successful load sets it false and restoreDefaultTheme sets it back.
     */
    private boolean isDefaultSkin = true;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, not the caller's, so the singleton keeps no activity
        // alive.
        this.context = context.getApplicationContext();
    }

    /**
     * 加载上次保存的皮肤包，没有保存过时用默认皮肤
     */
    public void load() {
        String path = getPreferences().getString(KEY_SKIN_PATH, null);
        // A saved path whose file is gone is skipped and the default skin stays; no callback is
        // passed, so nothing reports the outcome.
        if (path != null && new File(path).exists()) {
            load(path, null);
        }
    }

    public void load(final String skinPackagePath, final ILoaderListener callback) {
        new AsyncTask<String, Void, Resources>() {
            @Override
            protected void onPreExecute() {
                // Runs before the background work, so onStart always comes before onSuccess or
                // onFailed.
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            protected Resources doInBackground(String... params) {
                try {
                    PackageInfo info = context.getPackageManager()
                            .getPackageArchiveInfo(params[0], PackageManager.GET_ACTIVITIES);
                    // A file that is not a readable APK gives null here, which ends in onFailed.
                    if (info == null) {
                        return null;
                    }
                    skinPackageName = info.packageName;
                    // The skin APK is added to a new AssetManager by calling addAssetPath through
                    // reflection; any exception here is caught below and reported as a failed
                    // load.
                    AssetManager assetManager = AssetManager.class.newInstance();
                    Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
                    addAssetPath.invoke(assetManager, params[0]);
                    Resources superRes = context.getResources();
                    // The skin resources reuse the app's display metrics and configuration, so
                    // density and other qualifiers pick the same variants as in the app.
                    return new Resources(assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Resources result) {
                // skinResources and isDefaultSkin change only on success, so a failed load leaves
                // the earlier skin in use.
                if (result != null) {
                    skinResources = result;
                    isDefaultSkin = false;
                    // The path is stored before observers are told, so load() brings this skin
                    // back on the next start.
                    getPreferences().edit().putString(KEY_SKIN_PATH, skinPackagePath).apply();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    notifySkinUpdate();
                } else if (callback != null) {
                    callback.onFailed();
                }
            }
        }.execute(skinPackagePath);
    }

    public void restoreDefaultTheme() {
        // Removing the saved path stops load() from bringing the skin back on the next start.
        getPreferences().edit().remove(KEY_SKIN_PATH).apply();
        skinResources = null;
        skinPackageName = null;
        isDefaultSkin = true;
        notifySkinUpdate();
    }

    public boolean isExternalSkin() {
        // Both checks hold only after a successful load and before restoreDefaultTheme.
        return !isDefaultSkin && skinResources != null;
    }

    public Drawable getDrawable(int resId) {
        return getSkinDrawable(resId, "drawable");
    }

    public Drawable getMipmap(int resId) {
        return getSkinDrawable(resId, "mipmap");
    }

    public int getColor(int resId) {
        // The app colour is resolved first, so an id the app does not know throws even when a skin
        // is active.
        int original = ContextCompat.getColor(context, resId);
        if (!isExternalSkin()) {
            return original;
        }
        // Looks up the app's entry name under "color" in the skin package; getIdentifier gives 0
        // when the name is absent, and then the app colour is returned.
        int skinId = skinResources.getIdentifier(context.getResources().getResourceEntryName(resId), "color", skinPackageName);
        return skinId == 0 ? original : skinResources.getColor(skinId);
    }

    private Drawable getSkinDrawable(int resId, String type) {
        // Same steps as getColor, with the given type "drawable" or "mipmap".
        Drawable original = ContextCompat.getDrawable(context, resId);
        if (!isExternalSkin()) {
            return original;
        }
        int skinId = skinResources.getIdentifier(context.getResources().getResourceEntryName(resId), type, skinPackageName);
        if (skinId == 0) {
            return original;
        }
        // A name that exists but fails to load also falls back to the app drawable.
        try {
            return skinResources.getDrawable(skinId);
        } catch (Resources.NotFoundException e) {
            return original;
        }
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void attach(ISkinUpdate observer) {
        // Duplicates are ignored, so an observer attached twice is notified once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void detach(ISkinUpdate observer) {
        observers.remove(observer);
    }

    @Override
    public void notifySkinUpdate() {
        // Iterates over a copy so an observer may attach or detach inside onThemeUpdate without a
        // ConcurrentModificationException.
        for (ISkinUpdate observer : new ArrayList<>(observers)) {
            observer.onThemeUpdate();
        }
    }
}
