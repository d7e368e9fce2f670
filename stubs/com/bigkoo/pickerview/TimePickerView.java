// Stand-in for PickerView 3.2.x TimePickerView: a bottom dialog with the caller's layout above year /
// month / day (/ hour / minute / second, as setType asks) wheels kept within the range; returnData()
// hands the chosen date to the OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    /** Calendar fields of the six wheels, in setType order. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder mBuilder;
    private final Dialog mDialog;
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private final Calendar mSelected = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        mBuilder = builder;
        Context context = builder.mContext;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        if (builder.mLayoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.mLayoutRes, root, false);
            root.addView(custom);
            if (builder.mCustomListener != null) {
                builder.mCustomListener.customLayout(custom);
            }
        }
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < FIELDS.length; i++) {
            mWheels[i] = new NumberPicker(context);
            mWheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mWheels[i].setVisibility(builder.mType[i] ? View.VISIBLE : View.GONE);
            final int field = FIELDS[i];
            mWheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setField(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                }
            });
            wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);

        // Always a Dialog here. PickerView by default lays the picker over the activity's decor
        // view and uses a dialog only when the builder's isDialog is set.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mSelected.setTime((builder.mDate != null ? builder.mDate : Calendar.getInstance()).getTime());
        setField(Calendar.YEAR, mSelected.get(Calendar.YEAR));
    }

    /** Sets one field, keeps the date within the range and the days within the month, and updates the wheels. */
    private void setField(int field, int value) {
        if (field == Calendar.MONTH || field == Calendar.YEAR) {
            int day = mSelected.get(Calendar.DAY_OF_MONTH);
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
            mSelected.set(field, value);
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            mSelected.set(field, value);
        }
        if (mBuilder.mStartDate != null && mSelected.before(mBuilder.mStartDate)) {
            mSelected.setTime(mBuilder.mStartDate.getTime());
        }
        if (mBuilder.mEndDate != null && mSelected.after(mBuilder.mEndDate)) {
            mSelected.setTime(mBuilder.mEndDate.getTime());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            int min = mSelected.getActualMinimum(FIELDS[i]);
            int max = mSelected.getActualMaximum(FIELDS[i]);
            if (FIELDS[i] == Calendar.YEAR) {
                min = mBuilder.mStartDate != null ? mBuilder.mStartDate.get(Calendar.YEAR) : 1900;
                max = mBuilder.mEndDate != null ? mBuilder.mEndDate.get(Calendar.YEAR) : 2100;
            }
            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            mWheels[i].setMinValue(Math.min(min, max) + offset);
            mWheels[i].setMaxValue(max + offset);
            mWheels[i].setValue(mSelected.get(FIELDS[i]) + offset);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /** Hands the date on the wheels to the listener. */
    public void returnData() {
        if (mBuilder.mTimeSelectListener != null) {
            Date date = mSelected.getTime();
            // Passes null as the view, whereas PickerView passes the view last given to
            // show(View).
            mBuilder.mTimeSelectListener.onTimeSelect(date, null);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {

        private final Context mContext;
        private final OnTimeSelectListener mTimeSelectListener;
        private boolean[] mType = {true, true, true, true, true, true};
        private Calendar mDate;
        private Calendar mStartDate;
        private Calendar mEndDate;
        private int mLayoutRes;
        private CustomListener mCustomListener;
        private boolean mCenterLabel = true;
        private int mDividerColor = 0xFFD5D5D5;
        private float mLineSpacingMultiplier = 1.6f;

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mTimeSelectListener = listener;
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            mType = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            mDate = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            mStartDate = startDate;
            mEndDate = endDate;
            return this;
        }

        /** The caller's layout, shown above the wheels and handed to the listener once inflated. */
        public Builder setLayoutRes(int res, CustomListener customListener) {
            mLayoutRes = res;
            mCustomListener = customListener;
            return this;
        }

        /** Whether the unit labels show only on the centre row (kept; the wheels here have none). */
        public Builder isCenterLabel(boolean centerLabel) {
            mCenterLabel = centerLabel;
            return this;
        }

        /** The colour of the lines around the selected row (kept; the platform wheels draw their own). */
        public Builder setDividerColor(int dividerColor) {
            mDividerColor = dividerColor;
            return this;
        }

        /** Row spacing (kept; the platform wheels space their own rows). */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            mLineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
