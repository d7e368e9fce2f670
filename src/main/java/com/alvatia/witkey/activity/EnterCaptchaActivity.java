/*
 * Asks the user to type the text of a captcha image and hands it back to the caller. onCreate
 * requests an image from the server controller under a fresh seed, and onSuccess shows the bitmap
 * the controller then holds. Tapping the back view returns the typed text and the seed under
 * "captcha" and "seed" with RESULT_OK. If the field is empty it just finishes, with no result set.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.net.IResponse;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.zbj.GetImageCaptChaRequest;

public class EnterCaptchaActivity extends BaseActivity implements View.OnClickListener {

    private TextView captchaEdit = null;
    private ImageView captchaImage = null;
    private String seed = null;

    /**
     * Taps on the image go to this listener, which is given this activity.
     */
    private View.OnClickListener imageClickListener = new CaptchaImageClickListener(this);

    final void requestCaptcha() {
        // The seed is the current thread's CPU time in milliseconds, as text. The same value is
        // sent with the image request and returned with the answer, so both refer to one image.
        seed = "" + SystemClock.currentThreadTimeMillis();
        GetImageCaptChaRequest request = new GetImageCaptChaRequest(seed);
        request.setHasProcessDialog("0");
        // The dialog flag is "0", so the image loads in the background; the outcome arrives
        // through onSuccess or onFailed.
        mZBJServerController.sendRequest(64, request);
    }

    @Override
    public void onClick(View v) {
        String captcha = captchaEdit.getText().toString();

        if(!StringUtils.isEmpty(captcha)) {
            Intent i = new Intent();
            Bundle data = new Bundle();
            data.putString("captcha", captcha);
            data.putString("seed", seed);
            i.putExtras(data);
            setResult(RESULT_OK, i);
        }
        finish();
    }

    /**
     * A failed load leaves the current image, or none, in place.
     */
    @Override
    public void onFailed(int requestType, IResponse response) {

    }

    @Override
    public void onSuccess(int requestType) {
        Bitmap image = mZBJServerController.getCaptchaBitmap();
        captchaImage.setImageBitmap(image);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entercaptcha);

        captchaEdit = (TextView) findViewById(R.id.enter_captcha_edit);
        captchaImage = (ImageView) findViewById(R.id.enter_captcha_image);

        findViewById(R.id.back).setOnClickListener(this);
        captchaImage.setOnClickListener(imageClickListener);


        requestCaptcha();
    }
}
