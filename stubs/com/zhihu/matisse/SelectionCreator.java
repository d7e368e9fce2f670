// Stand-in for Matisse SelectionCreator: the picker's settings; forResult opens the system's content picker
// for the chosen media kinds (several at once when more than one may be chosen).
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SelectionCreator {

    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private final boolean mMediaTypeExclusive;
    private boolean mCountable;
    private boolean mCapture;
    private CaptureStrategy mCaptureStrategy;
    private int mMaxSelectable = 1;
    private float mThumbnailScale = 0.5f;
    private int mOrientation;
    private ImageEngine mImageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
        mMediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionCreator countable(boolean countable) {
        mCountable = countable;
        return this;
    }

    /** Whether taking a photo is offered (the system picker decides; kept). */
    public SelectionCreator capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mCaptureStrategy = captureStrategy;
        return this;
    }

    /**
     * The library rejects a value below one. Here the value only decides whether several items may
     * be picked, and it is not a cap.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        mThumbnailScale = scale;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    /** Opens the picker; the activity gets the choice in onActivityResult (see Matisse.obtainPathResult). */
    public void forResult(int requestCode) {
        // The library opens its own grid, but this opens the system picker. The mediaTypeExclusive
        // flag, countable, capture, captureStrategy, thumbnailScale, orientation and imageEngine
        // are stored but not used.
        Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        Set<String> kinds = new LinkedHashSet<>();
        for (MimeType mimeType : mMimeTypes) {
            kinds.add(mimeType.toString().substring(0, mimeType.toString().indexOf('/')) + "/*");
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(kinds.size() == 1 ? kinds.iterator().next() : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, kinds.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
