/*
 * Plays one bundled sound effect through a single shared SoundPool that allows one stream at a
 * time. getInstance creates the pool lazily. The first palyDefault call starts an asynchronous
 * load and plays the clip from the load-complete listener. Later calls replay the stored sample id
 * directly.
 */
package com.telnoren.platform.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.telnoren.platform.R;

public class AudioUtils {
    private static AudioUtils instance = null;

    private SoundPool soundPool = null;

    private int defaultSoundId = 0;

    private AudioUtils() {
        // SoundPool.Builder exists only from API 21; older releases use the constructor with the
        // music stream and a quality of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
    }

    public static AudioUtils getInstance() {
        if (instance == null) {
            synchronized (AudioUtils.class) {
                if (instance == null) {
                    instance = new AudioUtils();
                }
            }
        }
        return instance;
    }

    public void palyDefault(Context context) {
        // Zero marks that no load has begun, so the first call loads the clip instead of trying to
        // play it.
        if (defaultSoundId == 0) {
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // Status 0 means the load succeeded; playing from here covers the first call,
                    // because a sample cannot play before it finishes loading.
                    if (status == 0) {
                        pool.play(sampleId, 1, 1, 0, 0, 1);
                    }
                }
            });
            defaultSoundId = soundPool.load(context, R.raw.deal, 1);
        } else {
            soundPool.play(defaultSoundId, 1, 1, 0, 0, 1);
        }
    }

    public void release() {
        soundPool.release();
    }
}
