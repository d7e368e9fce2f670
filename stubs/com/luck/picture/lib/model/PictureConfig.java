// Stand-in for PictureSelector 1.x PictureConfig (com.luck.picture.lib.model): opens the system's content
// picker for images or videos from an activity and hands the chosen files, as LocalMedia, to the callback;
// previews open the file in a viewer. No cropping or compressing is done: the original files are returned.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureConfig {

    private static final String FRAGMENT_TAG = "PictureConfig.pick";
    private static PictureConfig sInstance;

    private FunctionConfig config = new FunctionConfig();

    public static PictureConfig getPictureConfig() {
        if (sInstance == null) {
            sInstance = new PictureConfig();
        }
        return sInstance;
    }

    /** The settings of the next picker opened. */
    public static void init(FunctionConfig functionConfig) {
        getPictureConfig().config = functionConfig;
    }

    public void openPhoto(Context context, OnSelectResultCallback resultCallback) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.config = config;
        fragment.callback = resultCallback;
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public void externalPicturePreview(Context context, int position, List<LocalMedia> medias) {
        if (medias != null && position >= 0 && position < medias.size()) {
            // Opens only the item at this position in an outside viewer, and an out-of-range
            // position does nothing; the library opens its own preview screen that pages through
            // the list.
            view(context, medias.get(position).get3path(), "image/*");
        }
    }

    public void externalVideoPreview(Context context, String path) {
        // The library plays the video in its own player screen; this stub hands the file to
        // whatever app views video.
        view(context, path, "video/*");
    }

    private static void view(Context context, String path, String type) {
        if (path == null) {
            return;
        }
        Uri uri = path.startsWith("http") || path.startsWith("content:") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type);
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);
    }

    /** A fragment without a view that asks the system picker and turns its answer into LocalMedia. */
    public static class PickFragment extends Fragment {

        private static final int REQUEST_PICK = 0x5c1;

        FunctionConfig config;
        OnSelectResultCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (config == null) {
                return; // re-created by the system without its caller: nothing to answer
            }
            boolean multiple = config.selectMode == FunctionConfig.MODE_MULTIPLE && config.maxSelectNum > 1;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(config.type == FunctionConfig.TYPE_VIDEO ? "video/*" : "image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
            startActivityForResult(intent, REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK) {
                return;
            }
            if (resultCode == Activity.RESULT_OK && data != null && callback != null) {
                List<LocalMedia> result = new ArrayList<>();
                if (config.selectMode == FunctionConfig.MODE_MULTIPLE) {
                    result.addAll(config.selectMedia);
                }
                List<Uri> uris = new ArrayList<>();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                // The system picker sets no count limit, so picks past the limit are dropped
                // afterwards; the library stops the user at the limit while choosing.
                int max = config.selectMode == FunctionConfig.MODE_MULTIPLE ? config.maxSelectNum : 1;
                for (Uri uri : uris) {
                    if (result.size() >= max) {
                        break;
                    }
                    // Duration is always 0, even for videos, and the time is when the pick
                    // happened; the library reads both from the media store.
                    result.add(new LocalMedia(toPath(uri), System.currentTimeMillis() / 1000, 0, config.type));
                }
                callback.onSelectSuccess(result);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        private String toPath(Uri uri) {
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            try (Cursor cursor = getActivity().getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // not a media store item: the URI itself is the path
            }
            return uri.toString();
        }
    }
}
