/*
 * Runs a decode loop for the scan screen. The constructor sets the reader up from a mode bitmask,
 * starts a decode thread and the preview, and asks the camera for one frame. Each frame reaches
 * the decode thread's handler, where it is rotated, cropped to the page's rectangle and decoded.
 * The outcome is posted back to this main-thread handler. A failure asks for the next frame, while
 * a success hands the result to the page and stops the loop until RESTART_PREVIEW arrives.
 * quitSynchronously stops the camera and the thread and drops pending results.
 */
package com.alvatia.bundle_scan.zxing.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.alvatia.bundle_scan.zxing.camera.CameraManager;
import com.alvatia.bundle_scan.zxing.decode.IDecodeSuport;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码页面的消息处理：预览帧在解码线程里识别，结果回到页面；识别不到就取下一帧
 */
public class CaptureActivityHandler extends Handler {

    /** 条形码 */
    public static final int BARCODE_MODE = 0x100;
    /** 二维码 */
    public static final int QRCODE_MODE = 0x200;
    /** 条形码与二维码 */
    public static final int ALL_MODE = 0x300;

    /** 重新开始扫描 */
    public static final int RESTART_PREVIEW = 4097;
    /**
     * DECODE_SUCCEEDED and DECODE_FAILED are posted by the decode thread to this handler, while
     * DECODE and QUIT go only to the decode thread's handler.
     */
    public static final int DECODE_SUCCEEDED = 4098;
    public static final int DECODE_FAILED = 4099;
    private static final int DECODE = 4100;
    private static final int QUIT = 4101;

    /**
     * Source of the crop rectangle (read on the decode thread) and receiver of a decoded result
     * (called on the main thread).
     */
    private final IDecodeSuport activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    /**
     * Bound to the decode thread's looper, so decode runs off the main thread; the camera manager
     * is given this handler to deliver each frame with width and height in arg1 and arg2.
     */
    private final Handler decodeHandler;
    /**
     * Used only from the decode thread once the constructor has set its hints.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    public CaptureActivityHandler(IDecodeSuport activity, CameraManager cameraManager, int decodeMode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        // decodeMode is a bitmask. ALL_MODE (0x300) passes both tests and yields six formats,
        // while a mode with neither bit, such as 0, still ends with QR_CODE alone because the list
        // is empty at the second test.
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.CODE_39);
        }
        if ((decodeMode & QRCODE_MODE) != 0 || formats.isEmpty()) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        decodeThread = new HandlerThread("decode");
        // The thread must be started before getLooper can hand its looper to decodeHandler.
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == QUIT) {
                    // Quitting the decode looper ends the thread, which quitSynchronously waits
                    // for.
                    Looper.myLooper().quit();
                }
            }
        };
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            case DECODE_SUCCEEDED:
                // No new frame is requested here; scanning resumes only when RESTART_PREVIEW is
                // sent.
                activity.handleDecode((Result) message.obj);
                break;
            case DECODE_FAILED:
                // A failed frame keeps the loop going by requesting the next frame for the decode
                // thread.
                cameraManager.requestPreviewFrame(decodeHandler, DECODE);
                break;
            default:
                break;
        }
    }

    /**
     * 在解码线程里运行：只识别页面给出的裁剪区域
     */
    private void decode(byte[] data, int width, int height) {
        // 预览帧是横向的，页面是竖屏：先转成竖向再裁剪
        byte[] rotated = new byte[data.length];
        // Rotates the luminance plane 90 degrees clockwise: source pixel (x, y) lands in row x,
        // column height-y-1 of a frame that is height pixels wide. With width 4 and height 3,
        // pixel (0,0) goes to index 2 and pixel (1,2) to index 3. Only the first width*height
        // bytes are written, and the rest of the copy stays zero.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int portraitWidth = height;
        int portraitHeight = width;
        // The rectangle is in portrait coordinates. A null rectangle skips decoding and counts as
        // a failed frame, so the next frame is still requested.
        Rect rect = activity.getCropRect();
        Result result = null;
        if (rect != null) {
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, portraitWidth, portraitHeight,
                        rect.left, rect.top, rect.width(), rect.height(), false);
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // 这一帧没有识别到
            } catch (IllegalArgumentException e) {
                // 裁剪区域超出画面
            } finally {
                // Clears the reader's state after every attempt so one frame does not affect the
                // next.
                reader.reset();
            }
        }
        if (result != null) {
            // obtainMessage targets this handler, so the outcome is handled on the main looper.
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    private void restartPreviewAndDecode() {
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
    }

    /**
     * 停止预览与解码线程，并丢掉还没处理的消息
     */
    public void quitSynchronously() {
        // Stopping the preview first keeps new frames from arriving while the thread shuts down.
        cameraManager.stopPreview();
        decodeHandler.sendEmptyMessage(QUIT);
        try {
            // Waits at most 500 ms for the decode thread to end; an interrupt just moves on.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops results already queued on the main thread so none reach the page or request
        // another frame after quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(RESTART_PREVIEW);
    }
}
