// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.webview.OAuthV2AuthorizeWebView): the authorization screen; Tencent Weibo cannot be reached, so it closes at once without a result.
package com.tencent.weibo.webview;

import android.app.Activity;
import android.os.Bundle;

public class OAuthV2AuthorizeWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
