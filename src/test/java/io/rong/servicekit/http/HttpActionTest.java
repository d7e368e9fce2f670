/*
 * Checks that three HttpAction post helpers, each given a null first argument and an empty form,
 * report onError and never onSuccess. The assertion comes right after the calls with no waiting,
 * so each error must reach the callback before its method returns.
 */
package io.rong.servicekit.http;

import static org.junit.Assert.assertEquals;

import io.rong.servicekit.ICustomerServiceCallback;

import okhttp3.FormBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpActionTest {

    @Test
    public void aPostThatCannotBeSentReportsAnError() {
        final StringBuilder events = new StringBuilder();
        ICustomerServiceCallback callback = new ICustomerServiceCallback() {
            @Override
            public void onSuccess(Response response) {
                events.append("success;");
            }

            @Override
            public void onError() {
                events.append("error;");
            }
        };
        HttpAction action = new HttpAction(RuntimeEnvironment.getApplication());
        action.getResponseStrWithCookie(null, "csToken=t", new FormBody.Builder().build(), callback);
        action.getResponseStrWithCookieSessionId(null, "s-1", new FormBody.Builder().build(), callback);
        action.loginResponseHandle(null, new FormBody.Builder().build(), callback);
        // One "error;" for each of the three calls, in call order, and nothing else.
        assertEquals("error;error;error;", events.toString());
    }
}
