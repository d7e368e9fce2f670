/*
 * Builds and fires an explicit intent for IMServiceFilterActivity_, so callers open this subclass
 * rather than its parent.
 */
package com.alvatia.app.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telnoren.platform.widget.ClimbListView;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.R;
import com.telnoren.platform.widget.EditTextDeleteView;

/**
 * What AndroidAnnotations generates for IMServiceFilterActivity (@EActivity): sets its layout, binds the
 * @ViewById views and @Click handlers, then runs @AfterViews; intent(context) opens it.
 */
public final class IMServiceFilterActivity_ extends com.alvatia.app.im.IMServiceFilterActivity {

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ {
        private final Context context;
        private final Intent intent;

        public IntentBuilder_(Context context) {
            this.context = context;
            this.intent = new Intent(context, IMServiceFilterActivity_.class);
        }

        /**
         * Returns the builder's own Intent, so extras added to it are carried by a later start or
         * startForResult.
         */
        public Intent get() {
            return intent;
        }

        public void start() {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as a service or the application.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public void startForResult(int requestCode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // No result can come back to a non-Activity context, so the request code is
                // dropped and the screen opens as a new task.
                start();
            }
        }
    }
}
