/*
 * Activity that closes itself as soon as it is created.
 */
package com.telnoren.platform.transfer;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class TransferActivity extends Activity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish is called without setting any content, so nothing is ever shown.
        finish();
    }
}
