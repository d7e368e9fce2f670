/*
 * Runs each ScanPhotoController query on a new background thread and hands the result to the
 * listener through a Handler. The Handler is created on the calling thread, so the caller must
 * have a Looper, and callbacks run on that thread. Calls are never cancelled, and results arrive
 * in whatever order their threads finish. A null scan result reaches the listener as null.
 */
package com.alvatia.widget.photo_album;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class PhotoAlbumTools {

    private Context mContext;
    private ScanPhotoController scanPhotoController;
    private PhotoAlbumListener mListener;

    public interface PhotoAlbumListener {
        void photoLoaded(ArrayList<PhotoItem> list);

        void folderLoaded(ArrayList<FolderItem> list);
    }

    public PhotoAlbumTools(Context context, PhotoAlbumListener listener) {
        scanPhotoController = new ScanPhotoController(context);
        mListener = listener;
    }

    //开一个线程去获取最近的图片集
    public void getReccent() {
        // Created per call on the caller's thread, so results return to that thread's Looper.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (mListener != null) {
                    mListener.photoLoaded((ArrayList<PhotoItem>) msg.obj);
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Scanning runs off the caller's thread; only the Handler touches the listener.
                ArrayList<PhotoItem> photos = scanPhotoController.getCurrent();
                Message msg = new Message();
                msg.obj = photos;
                handler.sendMessage(msg);
            }
        }).start();
    }


    //开一个线程去获取所有的相册
    public void updateFolder() {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (mListener != null) {
                    mListener.folderLoaded((ArrayList<FolderItem>) msg.obj);
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same pattern, delivering folders to folderLoaded.
                ArrayList<FolderItem> albums = scanPhotoController.getAlbums();
                Message msg = new Message();
                msg.obj = albums;
                handler.sendMessage(msg);
            }
        }).start();
    }

    //开一个线程去获取指定相册的图片集
    public void getPhotoByFolder(final String name) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (mListener != null) {
                    mListener.photoLoaded((ArrayList<PhotoItem>) msg.obj);
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same pattern for one folder by name, delivered through photoLoaded like the
                // recent query.
                ArrayList<PhotoItem> photos = scanPhotoController.getAlbum(name);
                Message msg = new Message();
                msg.obj = photos;
                handler.sendMessage(msg);

            }
        }).start();
    }


}
