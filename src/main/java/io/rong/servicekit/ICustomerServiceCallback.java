/*
 * Callback that receives an OkHttp Response on success, or a bare error signal.
 */
package io.rong.servicekit;

import okhttp3.Response;

public interface ICustomerServiceCallback {
    void onSuccess(Response response);
    void onError();
}
