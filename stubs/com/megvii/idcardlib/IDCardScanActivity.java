// Stand-in for Megvii Face++ (com.megvii.idcardlib.IDCardScanActivity): the ID-card camera scan; with no licence and no camera it closes at once without a result.
package com.megvii.idcardlib;

import android.app.Activity;
import android.os.Bundle;

public class IDCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
