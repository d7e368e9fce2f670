/*
 * A BaseResponse that also carries an image as an InputStream, which stays null until
 * setmImageStream is called; the getter returns that same stream object.
 */
package com.alvatia.net.imageverify;

import com.alvatia.net.BaseResponse;

import java.io.InputStream;

public class ImageBaseResponse extends BaseResponse {

    InputStream mImageStream = null;

    public InputStream getmImageStream() {
        return mImageStream;
    }

    public void setmImageStream(InputStream mImageStream) {
        this.mImageStream = mImageStream;
    }

}
