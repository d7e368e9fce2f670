/*
 * Every getInstance call builds a new object over a folder: a CacheUtils folder in the app cache,
 * or the path given. Each put turns its value into bytes, and write stores them in a file named
 * after the key's hash, behind an 8-byte expiry header. Each get goes through read, which checks
 * the header, deletes an expired file and returns the payload; getString, getSerializable or
 * getBitmap then turn it back into a value. Errors in write and read are swallowed, so a missing,
 * expired or unreadable entry all come back as null.
 */
package com.telnoren.toolkit.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * File cache: one file per key in a folder, holding the expiry time (0 = never) and the bytes of a
 * String, a Serializable or a PNG Bitmap. An expired entry is deleted when read and reads as null.
 */
public class CacheUtils {

    private static final String DEFAULT_DIR = "CacheUtils";

    private final File dir;

    private CacheUtils(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static CacheUtils getInstance(Context context) {
        return new CacheUtils(new File(context.getCacheDir(), DEFAULT_DIR));
    }

    public static CacheUtils getInstance(Context context, String cachePath) {
        return new CacheUtils(new File(cachePath));
    }

    public void put(String key, String value) {
        // Zero seconds means the entry never expires.
        put(key, value, 0);
    }

    public void put(String key, String value, int seconds) {
        try {
            // A null value throws NullPointerException here. UTF-8 is always supported in Java, so
            // the catch is not reached in practice.
            write(key, value.getBytes("UTF-8"), seconds);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public void put(String key, Serializable value, int seconds) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // write runs only after the whole object has been serialized, so a failure leaves any
            // earlier entry for the key untouched.
            write(key, bytes.toByteArray(), seconds);
        } catch (Exception e) {
            // not serializable after all: nothing is stored
        }
    }

    public void put(String key, Bitmap bitmap) {
        put(key, bitmap, 0);
    }

    public void put(String key, Bitmap bitmap, int seconds) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; getBitmap decodes these bytes
        // back.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        write(key, bytes.toByteArray(), seconds);
    }

    public String getString(String key) {
        byte[] data = read(key);
        try {
            return data == null ? null : new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public Object getSerializable(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new java.io.ByteArrayInputStream(data));
            try {
                // Any failure, including a class that no longer matches the stored bytes, returns
                // null.
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public Bitmap getBitmap(String key) {
        byte[] data = read(key);
        // decodeByteArray returns null when the bytes aren't an image, for example an entry stored
        // as a String.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    public void clear() {
        // listFiles gives null when the folder is missing. Otherwise every file in the folder is
        // deleted, whether this class wrote it or not.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, so key "a" maps to file "97". A null key
        // throws NullPointerException.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, byte[] data, int seconds) {
        // seconds * 1000L is computed as a long, so large values don't overflow int. 60 seconds at
        // time T gives T + 60000, and 0 or less gives 0, which never expires.
        long expiry = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0;
        try {
            // FileOutputStream truncates an existing file, so writing a key replaces its old
            // entry.
            FileOutputStream out = new FileOutputStream(file(key));
            try {
                java.io.DataOutputStream dataOut = new java.io.DataOutputStream(out);
                // DataOutputStream writes the long as 8 big-endian bytes, which is the header read
                // checks later.
                dataOut.writeLong(expiry);
                dataOut.write(data);
                dataOut.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // the cache is best effort: a failed write leaves the key unset
        }
    }

    private synchronized byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try {
            java.io.DataInputStream in = new java.io.DataInputStream(new FileInputStream(f));
            try {
                long expiry = in.readLong();
                // An entry expires once its time is strictly before now; an expiry of 0 skips the
                // check.
                if (expiry != 0 && expiry < System.currentTimeMillis()) {
                    in.close();
                    f.delete();
                    return null;
                }
                // The payload is everything after the 8-byte header, so a 13-byte file yields 5
                // bytes. A file shorter than 8 bytes fails readLong and reads as null.
                byte[] data = new byte[(int) f.length() - 8];
                in.readFully(data);
                return data;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
