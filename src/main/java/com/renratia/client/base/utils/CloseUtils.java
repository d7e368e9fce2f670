/*
 * Closes any number of Closeables in order. A null array or null element is skipped, and an
 * IOException from one close is swallowed so the rest still close.
 */
package com.renratia.client.base.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams, ignoring nulls and close errors.
 */
public class CloseUtils {

    public static void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    // Only IOException is caught. A runtime exception thrown by close ends the
                    // loop.
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
