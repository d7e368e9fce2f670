/*
 * Receives the outcome of a session: success, failure with a numeric code, cancellation, or an
 * invalid session id.
 */
package com.telnoren.platform.utils;

public interface IZBJFaceCallback {
    void onSuccess();

    void onFailed(int failcode);

    void onCancel();

    void onSessionIDInvalid();
}
