/*
 * Opens SearchUserActivity_ through an explicit intent; this subclass of the im_ui
 * SearchUserActivity adds nothing but this builder.
 */
package com.alvatia.app.im.im_ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * AndroidAnnotations-style entry of com.alvatia.witkey.im.im_ui.SearchUserActivity: intent(context).start() opens it.
 */
public final class SearchUserActivity_ extends com.alvatia.witkey.im.im_ui.SearchUserActivity {

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ {
        private final Context context;
        private final Intent intent;

        public IntentBuilder_(Context context) {
            this.context = context;
            this.intent = new Intent(context, SearchUserActivity_.class);
        }

        /**
         * Hands out the builder's own Intent, so extras set on it travel with start.
         */
        public Intent get() {
            return intent;
        }

        public void start() {
            // Starting an activity from a non-Activity context requires a new task, so the flag is
            // added only in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public void startForResult(int requestCode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // Falls back to a plain new-task start, because no result can reach a non-Activity
                // context.
                start();
            }
        }
    }
}
