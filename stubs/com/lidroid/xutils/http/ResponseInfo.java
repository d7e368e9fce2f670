// Stand-in for xUtils 2 (com.lidroid.xutils) ResponseInfo: the result, the Content-Type header and the raw body bytes.
package com.lidroid.xutils.http;

import org.apache.http.Header;

public final class ResponseInfo<T> {

    public final T result;

    public final Header contentType;

    private final byte[] imageBytes;

    public ResponseInfo(T result, Header contentType, byte[] imageBytes) {
        this.result = result;
        this.contentType = contentType;
        this.imageBytes = imageBytes;
    }

    /** The body as received, whatever the result type. */
    public byte[] getImageBytes() {
        return imageBytes;
    }
}
