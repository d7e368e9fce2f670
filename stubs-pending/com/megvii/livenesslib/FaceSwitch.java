// Stand-in for Megvii Face++ (com.megvii.livenesslib.FaceSwitch): the liveness-detection layout; with no liveness licence and no camera it only reports that liveness detection failed.
package com.megvii.livenesslib;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.telnoren.face.act.callback.IBiz;
import com.telnoren.face.act.layout.AbsBaseLayout;
import com.telnoren.face.entity.IDCardVerifyEntity;

public class FaceSwitch extends AbsBaseLayout {

    private static final String LIVENESS_UNAVAILABLE = "活体检测不可用，请稍后重试";

    private boolean shown;

    public FaceSwitch(ViewGroup parentContainer) {
        this.parentContainer = parentContainer;
        context = (Activity) parentContainer.getContext();
    }

    /** The liveness licence is never granted here, so the check fails at once. */
    public void fill(IDCardVerifyEntity idCardVerifyEntity) {
        shown = false;
        getiBaseCallback().showFailMessage(0, LIVENESS_UNAVAILABLE, LIVENESS_UNAVAILABLE, false);
    }

    @Override
    public void onAttach() {
        shown = true;
    }

    @Override
    public void removeFromParent() {
        shown = false;
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    @Override
    public void doNext(IBiz iBiz) {
    }

    @Override
    public void showLive(IDCardVerifyEntity idc) {
    }

    @Override
    public void showFailMessage(int errCode, String big_tips, String small_tips, boolean isRetry) {
    }

    @Override
    public void showFailMessage(int errCode, String big_tips, String small_tips, boolean isRetry, int direction, Object obj) {
    }

    @Override
    public void showSuccessMessage() {
    }

    @Override
    public void onRetryFaceVerify() {
    }

    @Override
    public boolean onKeyBack() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
