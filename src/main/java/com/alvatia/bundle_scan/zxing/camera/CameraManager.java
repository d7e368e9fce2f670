/*
 * Wraps one android.hardware.Camera for scanning. requestPreviewFrame does nothing until
 * openDriver and then startPreview have run. Each request delivers a single frame through the
 * Handler, so callers ask again for every frame. closeDriver stops the preview and releases the
 * camera. The camera-touching public methods synchronize on this object, and the previewing flag
 * makes start and stop calls idempotent.
 */
package com.alvatia.bundle_scan.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的后置相机：打开、预览、取一帧预览数据、闪光灯
 */
public class CameraManager {

    private final Context context;
    private Camera camera;
    private Camera.Size cameraResolution;
    /**
     * True between a startPreview and the next stopPreview, so repeated calls neither restart nor
     * stop twice.
     */
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * 打开相机并把预览输出到 holder，预览尺寸取最接近屏幕的一档
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // if there is none, hence the IOException.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        // This also runs when the camera is already open, so calling again with a new holder
        // re-points the preview and re-applies the parameters.
        camera.setPreviewDisplay(holder);
        Camera.Parameters parameters = camera.getParameters();
        cameraResolution = findBestPreviewSize(parameters);
        parameters.setPreviewSize(cameraResolution.width, cameraResolution.height);
        camera.setParameters(parameters);
        // Rotates only the on-screen preview by 90 degrees. The frame bytes sent by
        // requestPreviewFrame stay in the camera's landscape layout.
        camera.setDisplayOrientation(90);
    }

    private Camera.Size findBestPreviewSize(Camera.Parameters parameters) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 相机尺寸按横屏给出，所以屏幕的长边对应宽
        int screenLong = Math.max(metrics.widthPixels, metrics.heightPixels);
        int screenShort = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Starts from the current preview size, so a size is still returned when the supported
        // list is null or empty.
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            int bestDiff = Integer.MAX_VALUE;
            for (Camera.Size size : sizes) {
                // Sizes are scored by summed distance from the screen's long and short sides. On a
                // 1920x1080 screen, 1920x1080 scores 0 while 1280x720 and 2560x1440 both score
                // 1000. Only a strictly smaller score replaces the best, so the earlier of two
                // tied sizes wins.
                int diff = Math.abs(size.width - screenLong) + Math.abs(size.height - screenShort);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        // If no size was found, one is built from the screen dimensions instead of being taken
        // from the camera's list.
        return best == null ? camera.new Size(screenLong, screenShort) : best;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // The preview is stopped before release, which also clears any pending one-shot
            // callback.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback first drops a frame that was requested but not yet
            // delivered.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览，数据（宽、高在 arg1、arg2）发给 handler 的 what 消息
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // A one-shot callback fires for the next frame only and is then removed. A second
            // request before delivery replaces the first.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // cameraResolution is read when the frame arrives, so it is the size chosen by
                    // the latest openDriver.
                    if (handler != null && cameraResolution != null) {
                        // The buffer goes in obj. With the default NV21 preview format it holds
                        // width*height*3/2 bytes, so 1920x1080 gives 3,110,400.
                        handler.obtainMessage(what, cameraResolution.width, cameraResolution.height, data).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * Not synchronized. It returns null before the first openDriver and keeps the last size after
     * closeDriver.
     */
    public Camera.Size getCameraResolution() {
        return cameraResolution;
    }

    public synchronized boolean isSupportFlash() {
        if (camera == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        // Only torch mode counts, so a camera that supports other flash modes but not torch
        // reports false.
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void turnLightOnCamera() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void turnLightOffCamera() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * Called only from the two synchronized light methods. It does nothing while the camera is
     * closed, so light calls before openDriver are ignored.
     */
    private void setFlashMode(String mode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
