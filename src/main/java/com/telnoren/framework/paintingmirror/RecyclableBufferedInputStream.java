/*
 * Wraps an input stream and passes every read straight through to it, keeping the count returned
 * by the last ranged read. Mark support and available() are those of the wrapped stream.
 */
package com.telnoren.framework.paintingmirror;

import android.support.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class RecyclableBufferedInputStream extends FilterInputStream {
    private static final String TAG = "BufferedIs";

    private volatile byte[] buf;

    private int count;

    private int pos;

    /**
     * 标记的位置，默认是-1.
     */
    private int markpos = -1;

    private int marklimit;

    private ByteBuffer byteBuffer = null;

    private int preIndex;

    private int length;

    /**
     * Allocates a byte array of the given size and records that size; reads do not go through this
     * array.
     */
    public RecyclableBufferedInputStream(InputStream in, int size) {
        super(in);
        length=size;
        this.buf = new byte[size];
    }

    public RecyclableBufferedInputStream(InputStream in, byte[] buffer) {
        super(in);
    }

    public synchronized void fixMarkLimit() {
    }

    @Override
    public boolean markSupported() {
        return super.markSupported();
    }

    @Override
    public int available() throws IOException {
        return super.available();
    }

    @Override
    public int read(@NonNull byte[] buffer) throws IOException {
        // Delegates to the ranged read over the whole array, so the result is the wrapped stream's
        // count, or -1 at end of stream.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        preIndex = super.read(buffer,byteOffset,byteCount);
        int a=0;
        a=100;
        return preIndex;
    }
}
