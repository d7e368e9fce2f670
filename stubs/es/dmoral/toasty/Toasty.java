// Stand-in for GrenderG's Toasty: a Toast with a tinted rounded background, an optional icon and coloured text.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#FFFFFF");
    private static final int NORMAL_COLOR = Color.parseColor("#353A3E");
    private static final int INFO_COLOR = Color.parseColor("#3F51B5");
    private static final int WARNING_COLOR = Color.parseColor("#FFA900");

    public static Toast normal(Context context, CharSequence message, int duration) {
        return custom(context, message, null, DEFAULT_TEXT_COLOR, NORMAL_COLOR, duration, false, true);
    }

    public static Toast normal(Context context, CharSequence message, int duration, Drawable icon) {
        return custom(context, message, icon, DEFAULT_TEXT_COLOR, NORMAL_COLOR, duration, icon != null, true);
    }

    public static Toast info(Context context, CharSequence message) {
        // Uses the platform's dialog icon instead of the library's own info icon.
        return custom(context, message, context.getResources().getDrawable(android.R.drawable.ic_dialog_info, null),
                DEFAULT_TEXT_COLOR, INFO_COLOR, Toast.LENGTH_SHORT, true, true);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        // Uses the platform's alert icon instead of the library's own warning icon.
        return custom(context, message, context.getResources().getDrawable(android.R.drawable.ic_dialog_alert, null),
                DEFAULT_TEXT_COLOR, WARNING_COLOR, duration, withIcon, true);
    }

    public static Toast custom(Context context, CharSequence message, Drawable icon, int textColor, int tintColor,
                               int duration, boolean withIcon, boolean shouldTint) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        float density = appContext.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout layout = new LinearLayout(appContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(24 * density);
        // When untinted, this uses the normal colour, whereas the library uses its own frame
        // drawable.
        background.setColor(shouldTint ? tintColor : NORMAL_COLOR);
        layout.setBackground(background);

        if (withIcon && icon != null) {
            ImageView iconView = new ImageView(appContext);
            Drawable iconDrawable = icon.mutate();
            iconDrawable.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            iconView.setImageDrawable(iconDrawable);
            int size = (int) (24 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = padding / 2;
            layout.addView(iconView, params);
        }

        TextView textView = new TextView(appContext);
        textView.setText(message);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        layout.addView(textView);

        Toast toast = new Toast(appContext);
        toast.setView(layout);
        toast.setDuration(duration);
        return toast;
    }
}
