/*
 * Opens SystemVersionActivity_ with string and boolean extras. In onCreate it copies those extras
 * into the parent's fields, finds the views and hooks their listeners, then calls the parent's
 * init(). The order matters: the extras are read and every view field is set before init runs, so
 * init can use both. The two buttons share one listener that forwards to viewClick, the checkbox
 * forwards to checkChange, and the back key forwards to keyDown.
 */
package com.alvatia.app.main_frame.version;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvatia.witkey.R;

/**
 * What AndroidAnnotations generates for SystemVersionActivity (@EActivity): sets its layout, reads the
 * @Extra values, binds the @ViewById views, @Click, @CheckedChange and @KeyDown handlers, then runs
 * @AfterViews; intent(context) opens it.
 */
public final class SystemVersionActivity_ extends SystemVersionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectExtras();
        // The layout must be set before findViewById; otherwise every lookup below returns null.
        setContentView(R.layout.system_dialog_layout);
        textView = (TextView) findViewById(R.id.update_title);
        text = (TextView) findViewById(R.id.system_dialog_text);
        bottomOperationLayout = (LinearLayout) findViewById(R.id.bottom_operation_layou);
        sureBtn = (Button) findViewById(R.id.system_dialog_btn1);
        cancelBtn = (Button) findViewById(R.id.system_dialog_btn2);
        proBar = (ProgressBar) findViewById(R.id.system_dialog_down_progress);
        proTextPercent = (TextView) findViewById(R.id.system_dialog_down_text_progress_percent);
        proTextData = (TextView) findViewById(R.id.system_dialog_down_text_progress_data);
        layout = (LinearLayout) findViewById(R.id.update_layout);
        check = (CheckBox) findViewById(R.id.system_is_remind);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // viewClick receives the tapped view, which is how the two buttons can be told
                // apart.
                viewClick(view);
            }
        };
        sureBtn.setOnClickListener(click);
        cancelBtn.setOnClickListener(click);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkChange(buttonView, isChecked);
            }
        });
        init();
    }

    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        // With no extras at all, every extra_ field keeps its default.
        if (extras == null) {
            return;
        }
        // Each key is read only when present, so a missing one keeps the field's default rather
        // than being set to null or false.
        if (extras.containsKey("extra_status")) {
            extra_status = extras.getString("extra_status");
        }
        if (extras.containsKey("extra_message")) {
            extra_message = extras.getString("extra_message");
        }
        if (extras.containsKey("extra_url")) {
            extra_url = extras.getString("extra_url");
        }
        if (extras.containsKey("extra_version")) {
            extra_version = extras.getString("extra_version");
        }
        if (extras.containsKey("extra_is_show")) {
            extra_is_show = extras.getBoolean("extra_is_show");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // keyDown's answer is returned unchanged, so it decides whether the back press is
            // consumed; other keys go to the parent.
            return keyDown(event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ {
        private final Context context;
        private final Intent intent;

        public IntentBuilder_(Context context) {
            this.context = context;
            this.intent = new Intent(context, SystemVersionActivity_.class);
        }

        public IntentBuilder_ flags(int flags) {
            // setFlags replaces all flags, so call flags before start, which may add
            // FLAG_ACTIVITY_NEW_TASK on top.
            intent.setFlags(flags);
            return this;
        }

        public IntentBuilder_ extra(String name, String value) {
            // Names must match the keys injectExtras reads, e.g. extra("extra_url", url); a key
            // the activity never reads is ignored.
            intent.putExtra(name, value);
            return this;
        }

        public IntentBuilder_ extra(String name, boolean value) {
            // Only extra_is_show is read as a boolean; a boolean stored under a string key reads
            // back as null.
            intent.putExtra(name, value);
            return this;
        }

        public Intent get() {
            return intent;
        }

        public void start() {
            if (!(context instanceof Activity)) {
                // A non-Activity context needs a new task to start an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
