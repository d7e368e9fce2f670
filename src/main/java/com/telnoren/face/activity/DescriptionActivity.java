/*
 * Shows one of two explanation layouts picked by the caller. The static helpers put a layout
 * resource id in the intent, and onCreate inflates whatever id arrives. A missing extra falls back
 * to the face-live layout.
 */
package com.telnoren.face.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telnoren.face.R;

/**
 * 说明页：身份证上传说明、刷脸说明
 */
public class DescriptionActivity extends Activity {

    private static final String EXTRA_LAYOUT = "layout";

    public static void checkIdCardUploadDesc(Context context) {
        open(context, R.layout.face_id_card_upload_desc);
    }

    public static void checkFaceLiveDesc(Context context) {
        open(context, R.layout.face_live_desc);
    }

    /**
     * All screens use this one activity; only the layout id differs between them.
     */
    private static void open(Context context, int layout) {
        Intent intent = new Intent(context, DescriptionActivity.class);
        intent.putExtra(EXTRA_LAYOUT, layout);
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getIntent().getIntExtra(EXTRA_LAYOUT, R.layout.face_live_desc));
        View back = findViewById(R.id.tv_back);
        // findViewById returns null when the inflated layout has no tv_back, so the finish handler
        // is attached only where that view exists.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
