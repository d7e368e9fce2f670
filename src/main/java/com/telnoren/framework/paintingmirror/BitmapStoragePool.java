/*
 * Keeps up to 10 reusable 64 KB byte buffers behind a lazily created singleton. get hands out a
 * pooled buffer or allocates a new one, and release returns a buffer to the pool.
 */
package com.telnoren.framework.paintingmirror;

import java.util.ArrayDeque;

class BitmapStoragePool {
    private volatile static BitmapStoragePool instance = null;

    private final int BYTES_SIZE = 64 * 1024;
    private final int ARRAYS_COUNT = 10;
    private ArrayDeque<byte[]> array = null;

    private BitmapStoragePool() {
        array = new ArrayDeque<>(0);
    }

    public static BitmapStoragePool getInstance() {
        if (null == instance) {
            synchronized (BitmapStoragePool.class) {
                if (null == instance) {
                    instance = new BitmapStoragePool();
                }
            }
        }
        return instance;
    }

    /**
     * The poll happens under the lock, so two threads never take the same buffer; any new
     * allocation happens outside the lock.
     */
    public byte[] get() {
        byte[] buf = null;
        synchronized (array) {
            buf = array.poll();
        }
        if (null == buf) {
            buf = new byte[BYTES_SIZE];
        }
        return buf;
    }

    /**
     * Returns false for null, for any length other than 64 KB, or when 10 buffers are already
     * held; a rejected buffer is simply not kept.
     */
    public boolean release(byte[] buf) {
        boolean result = false;
        if (buf != null && buf.length == BYTES_SIZE) {
            synchronized (array) {
                if (array.size() < ARRAYS_COUNT) {
                    array.offer(buf);
                    result = true;
                }
            }
        }
        return result;
    }
}
