/*
 * Runs one image load on a worker thread and tries sources in order: the memory cache under the
 * sized key, then the 0x0 key, then the sized disk cache file, then the 0x0 disk cache file, then
 * a local file path. For http(s) URIs it only prepares the cache folder. After the lookup, the
 * entity's task status decides the hand-off. States before loading go to the subclass's execute(),
 * and loaded states pass a usable bitmap on to loadTask.execute(). Any exception shows the error
 * image, and a final TASK_BAD status releases the task.
 */
package com.telnoren.framework.paintingmirror;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.File;

abstract class BaseRunnable extends PriorityImpl implements Runnable {
    protected LoadTask loadTask = null;

    public BaseRunnable(LoadTask loadTask) {
        super(loadTask);
        this.loadTask = loadTask;
    }

    /**
     * Runs only when the status is still TASK_CREATE, TASK_INIT or TASK_DECODED after the lookup.
     * An example is the network branch, which sets no status itself.
     */
    abstract protected void execute();

    @Override
    public void run() {
        RunningInfo.out("进入 ========= " + this.getClass().getSimpleName() + "      " + loadTask.getMirrorEntity().getUri() + "     " + loadTask.getMirrorEntity().getImageView().hashCode());
        try {
            // An invalid task loads nothing, but the finally block still runs and checks the
            // status.
            if (!loadTask.isInvalid()) {//判断Context没有被销毁
                //先判断内存中是否存在,因为内存中存在的话不能入队列
                if (!DispatchTask.getInstance().post2UI(loadTask.getMirrorEntity().getImageView(), loadTask.getMirrorEntity().getCacheKeyReally()) && !DispatchTask.getInstance().post2UI(loadTask.getMirrorEntity().getImageView(), loadTask.getMirrorEntity().getCacheKey0x0())) {//都没有再查sd卡
                    // Stays null unless a disk or local-file branch decodes it; the loaded-state
                    // case below checks it before handing off.
                    Bitmap bmp = null;
                    if (Utils.existFile(loadTask.getMirrorEntity().getSdcardFullPathReally())) {//存在缓存文件
                        BitmapFactory.Options option = loadTask.getMirrorEntity().getOptions();
                        // Options are computed once and stored on the entity, so later decodes of
                        // the same entity reuse them.
                        if (option == null) {
                            option = loadTask.getOption(Uri.fromFile(new File(loadTask.getMirrorEntity().getSdcardFullPathReally())));
                            loadTask.getMirrorEntity().setOptions(option);
                        }
                        bmp = BitmapFactory.decodeFile(loadTask.getMirrorEntity().getSdcardFullPathReally(), option);
                        loadTask.getMirrorEntity().setTaskStatus(DispatchTask.TASK_LOADED);
                        loadTask.getMirrorEntity().setBitmap(bmp);
                        RunningInfo.out("直接读缓存过的文件 " + this.getClass().getSimpleName() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
                        // yield only hints the scheduler to let other pool threads run; it does
                        // not change the result.
                        Thread.yield();
                    } else if (Utils.existFile(loadTask.getMirrorEntity().getSdcardFullPath0x0())) {//存在0x0的缓存文件
                        // Unlike the sized-file branch, these options are computed from the 0x0
                        // file on every call and are not stored on the entity.
                        bmp = BitmapFactory.decodeFile(loadTask.getMirrorEntity().getSdcardFullPath0x0(), loadTask.getOption(Uri.fromFile(new File(loadTask.getMirrorEntity().getSdcardFullPath0x0()))));
                        loadTask.getMirrorEntity().setTaskStatus(DispatchTask.TASK_LOADED);
                        loadTask.getMirrorEntity().setBitmap(bmp);
                        RunningInfo.out("直接读缓存过的0x0文件 " + this.getClass().getSimpleName() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
                        Thread.yield();
                    } else if (!loadTask.getMirrorEntity().getUri().getScheme().contains("http")) {//本地文件
                        if (Utils.existFile(loadTask.getMirrorEntity().getUri().getPath())) {//存在原图的话，直接加载原图
                            RunningInfo.out("加载本地文件: " + this.getClass().getSimpleName() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
                            BitmapFactory.Options option = loadTask.getMirrorEntity().getOptions();
                            if (option == null) {
                                option = loadTask.getOption(Uri.fromFile(new File(loadTask.getMirrorEntity().getUri().getPath())));
                                loadTask.getMirrorEntity().setOptions(option);
                            }
                            bmp = BitmapFactory.decodeFile(loadTask.getMirrorEntity().getUri().getPath(), option);
                            // The rotation is read from the file itself. When it is positive, the
                            // bitmap is rebuilt rotated and rotate is reset to 0 once that copy
                            // exists.
                            loadTask.getMirrorEntity().setRotate(Utils.getRotate(loadTask.getMirrorEntity().getUri().getPath()));
                            if (loadTask.getMirrorEntity().getRotate() > 0) {
                                Matrix m = new Matrix();
                                m.setScale(1f, 1f);
                                m.setRotate(loadTask.getMirrorEntity().getRotate());
                                // The filtered copy swaps dimensions for quarter turns; for
                                // example, a 4000x3000 image rotated 90 degrees becomes 3000x4000.
                                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
                                if (bmp != null) {
                                    loadTask.getMirrorEntity().setRotate(0);
                                }
                            }
                            loadTask.getMirrorEntity().setTaskStatus(DispatchTask.TASK_LOADED);
                            loadTask.getMirrorEntity().setBitmap(bmp);
                            RunningInfo.out("加载完成: " + this.getClass().getSimpleName() + "      " + loadTask.getMirrorEntity().getImageView().hashCode() + "      " + bmp);
                            Thread.yield();
                            //不存在缓存文件,需要保存一份缓存文件.
                            DispatchTask.getInstance().submitToSdcardPool(loadTask.getSdcardRunnable(loadTask.getMirrorEntity()));
                        } else {
                            //无效的uri
                            RunningInfo.out("无效的uri    " + this.getClass().getSimpleName() + "       " + loadTask.getMirrorEntity().getUri() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
                            // Returning here skips the status switch; the finally block then sees
                            // TASK_BAD and releases the task.
                            loadTask.getMirrorEntity().setTaskStatus(DispatchTask.TASK_BAD);
                            return;
                        }
                    } else {//加载网络图片
                        // Only ensures that <external cache dir>/mirror exists. The download is
                        // left to execute(), reached through the status switch below.
                        Utils.createImageFolder(loadTask.getMirrorEntity().getContext().getExternalCacheDir().getAbsolutePath() + File.separator + "mirror");
                    }

                    switch (loadTask.getMirrorEntity().getTaskStatus()) {
                        case DispatchTask.TASK_CREATE:
                        case DispatchTask.TASK_INIT:
                        case DispatchTask.TASK_DECODED: {
                            execute();
                            break;
                        }
                        case DispatchTask.TASK_LOADED:
                        case DispatchTask.TASK_OVER:
                        case DispatchTask.TASK_BAD: {
                            // A loaded status without a live bitmap is only logged, and nothing is
                            // handed on.
                            if (bmp == null || bmp.isRecycled()) {//bmp异常,可能是已经释放或者空指针异常
                                RunningInfo.out("bmp为null 或 已经释放" + this.getClass().getSimpleName() + "       " + loadTask.getMirrorEntity().getUri() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
                            } else {
                                loadTask.execute();
                            }
                            break;
                        }
                    }
                } else {
                    RunningInfo.out("走内存: " + this.getClass().getSimpleName() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
                }
            }
        } catch (Exception e) {
            // Any exception from lookup or decode shows the error image instead of escaping the
            // pool thread.
            loadTask.fillErrImage();
            e.printStackTrace();
        } finally {
            // Only TASK_BAD releases the task. Every other status leaves it alive for later
            // stages, such as the disk-save runnable submitted above.
            switch (loadTask.getMirrorEntity().getTaskStatus()) {
                case DispatchTask.TASK_BAD: {
                    RunningInfo.out("finally --- task_bad " + this.getClass().getSimpleName() + "      " + loadTask.getMirrorEntity().getUri().toString() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
                    loadTask.release();
                    break;
                }
                case DispatchTask.TASK_CREATE:
                case DispatchTask.TASK_INIT:
                case DispatchTask.TASK_DECODED:
                case DispatchTask.TASK_LOADED:
                case DispatchTask.TASK_LOADED_SAVE:
                case DispatchTask.TASK_OVER: {
                    break;
                }
            }
        }
        // Not reached after the invalid-URI return; in that case only the finally block runs.
        RunningInfo.out("退出 ========= " + this.getClass().getSimpleName() + "      " + loadTask.getMirrorEntity().getUri().toString() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
    }
}
