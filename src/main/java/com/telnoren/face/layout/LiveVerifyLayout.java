/*
 * Liveness step view that inflates the liveness layout and reports every outcome to the
 * ILiveCallBack it was given. onAttach shows the blink prompt and at once reports error code 1,
 * since no detector runs here. onDetectionFinished gives the best image, the environment image and
 * the delta to LiveVerifyProxy, opens loading, and calls obtainToken. Each proxy outcome closes
 * loading first and then maps to success, error, failed or help on the callback.
 */
package com.telnoren.face.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnoren.face.R;
import com.telnoren.face.callback.ILiveCallBack;
import com.telnoren.face.proxy.LiveVerifyProxy;

/**
 * 描述: 活体验证布局。检测得到的最佳照、环境照和 delta 交给 LiveVerifyProxy 上传并做最终校验，
 * 结果回给 ILiveCallBack
 */
public class LiveVerifyLayout extends StepBaseLayout {

    private final ILiveCallBack layoutCallBack;
    private final LiveVerifyProxy verifyProxy;
    private TextView promptText;

    public LiveVerifyLayout(Context context, ILiveCallBack layoutCallBack) {
        super(context);
        this.layoutCallBack = layoutCallBack;
        // Each layout makes its own proxy, so the images set on it belong only to this layout.
        this.verifyProxy = new LiveVerifyProxy(context);
        LayoutInflater.from(context).inflate(R.layout.liveness_layout, this);
        promptText = findViewById(R.id.liveness_layout_promptText);
    }

    /**
     * 开始一次活体检测。检测器属于设备上的 SDK，这里没有可用的检测器，按 SDK 异常回报
     */
    public void onAttach() {
        promptText.setText(R.string.blink_detection);
        // Code 1 with a fixed retry message is the only outcome of onAttach; the prompt text set
        // just before stays on screen.
        layoutCallBack.onError(1, "活体检测无法启动，请稍后重试");
    }

    /**
     * 检测完成：上传两张照片并提交最终校验
     */
    public void onDetectionFinished(byte[] bestImage, byte[] envImage, String delta) {
        verifyProxy.setBestData(bestImage);
        verifyProxy.setEnvData(envImage);
        verifyProxy.setDelta(delta);
        // Loading opens before the request, and every callback branch closes it, so no outcome
        // leaves loading shown.
        layoutCallBack.openLoading();
        verifyProxy.obtainToken(0, new LiveVerifyProxy.IProxyCallBack<Object>() {
            @Override
            public void onSuccess(int target, Object result) {
                layoutCallBack.closeLoading();
                layoutCallBack.onSuccess(result);
            }

            @Override
            public void onFail(int target, String msg) {
                layoutCallBack.closeLoading();
                layoutCallBack.onError(target, msg);
            }

            @Override
            public void onRetry(int target, String msg) {
                layoutCallBack.closeLoading();
                // A retry outcome is passed to onFailed with an empty second argument; the proxy's
                // target is dropped.
                layoutCallBack.onFailed(msg, "");
            }

            @Override
            public void onHelp(String repCode, String msg) {
                layoutCallBack.closeLoading();
                layoutCallBack.onHelp(repCode, msg);
            }
        });
    }

    /**
     * The lifecycle hooks do nothing, since this layout holds no camera or detector to pause or
     * release.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public void removeFromParent(ViewGroup contentLayout) {
        // Removes only this view from the given container; the proxy and callback are not touched.
        contentLayout.removeView(this);
    }
}
