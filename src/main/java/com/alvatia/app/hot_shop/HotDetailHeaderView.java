/*
 * A form header for editing a limited-time discount: name, start and end dates, a per-person
 * number and a tag, plus a total count label. Name and tag edits, and each accepted date choice,
 * call the StateChangeLisener supplied by the owning activity. One date dialog serves both date
 * fields, with mTimeStr recording which field opened it. The picker rejects a start that is not
 * after now, an end that is not after the start, and a span over 30 days. setPermission enables or
 * greys out each field.
 */
package com.alvatia.app.hot_shop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.utils.TimeUtils;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.wheelview.DateChooseWheelViewDialog;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.math.BigInteger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.hotshop_detial_header)
public class HotDetailHeaderView extends LinearLayout {

    @ViewById(R.id.hot_name_edit)
    EditTextDeleteView mNameEdit;
    @ViewById(R.id.hot_starttime_text)
    TextView mStartTimeText;
    @ViewById(R.id.hot_endtime_text)
    TextView mEndTimeText;
    @ViewById(R.id.hot_numbyone_edit)
    EditText mNumByOneEdit;
    @ViewById(R.id.hot_tag_edit)
    EditText mTagEdit;
    @ViewById(R.id.hot_shop_num_text)
    TextView mNumText;

    private HotShopDetailOrEditActivity.StateChangeLisener mLisener;
    private DateChooseWheelViewDialog mTimeDialog;

    public void setmLisener(HotShopDetailOrEditActivity.StateChangeLisener mLisener) {
        this.mLisener = mLisener;
    }


    /**
     * Holds "start" or "end" so the shared dialog callback knows which field to fill.
     */
    private String mTimeStr = "";

    public HotDetailHeaderView(Context context) {
        super(context);
    }

    public HotDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextWatcher textWatcher;

    @AfterViews
    void init() {

        // The watcher reports changes on every edit, and the owning activity decides what to do
        // with them.
        textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mLisener != null) {
                    mLisener.onChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        addTextWatcher();
    }

    @Click(R.id.hot_starttime_text)
    void selectStartTime() {
        mTimeStr = "start";
        getTimeDialog().showDateChooseDialog();
    }

    @Click(R.id.hot_endtime_text)
    void selectEndTime() {
        mTimeStr = "end";
        // End-date choice is blocked while the start field still shows its prompt text, since the
        // end check needs a start date.
        if( mStartTimeText.getText().equals("请选择开始时间    ")){
            ToastUtils.show(getContext(),"请先选择开始时间",1);

        }else {
            getTimeDialog().showDateChooseDialog();
        }
    }
    public String getNameStr() {
        return mNameEdit.getText().toString();
    }

    public void setNameText(@NonNull String nameStr) {
        mNameEdit.setText(nameStr);
    }

    public String getStartTimeStr() {
        // Dates are shown with four trailing spaces; stripping all spaces gives back the plain
        // date string the checks parse.
        return mStartTimeText.getText().toString().replaceAll(" ", "");
    }

    public void setStartTimeText(@NonNull String nameStr) {
        mStartTimeText.setText(nameStr);
    }

    public String getEndTimeStr() {
        return mEndTimeText.getText().toString().replaceAll(" ", "");
    }

    public void setEndTimeText(@NonNull String nameStr) {
        mEndTimeText.setText(nameStr);
    }

    public int getNumByOneStr() {
        // Empty text reads as 0; any non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(mNumByOneEdit.getText().toString()) ? 0 : Integer.parseInt(mNumByOneEdit.getText().toString());
    }

    public void setNumByOneText(@NonNull String nameStr) {
        mNumByOneEdit.setText(nameStr);
    }

    public String getTagStr() {
        return mTagEdit.getText().toString();
    }

    public void setTagText(@NonNull String nameStr) {
        mTagEdit.setText(nameStr);
    }

    public void addTextWatcher() {
        // Only the name and tag fields are watched; the per-person number field reports no
        // changes.
        mNameEdit.addTextChangedListener(textWatcher);
        mTagEdit.addTextChangedListener(textWatcher);
    }

    public void setNumText(int size) {
        mNumText.setText("(共" + size + "件)");
    }

    // 1: all editable, 2: only name and tag editable, 3: nothing editable
    public void setPermission(int permission) {
        // Any value other than 1, 2 or 3 leaves every field as it is.
        switch (permission) {
            case 1:
                setBtnState(mNameEdit, true);
                setBtnState(mStartTimeText, true);
                setBtnState(mEndTimeText, true);
                setBtnState(mNumByOneEdit, true);
                setBtnState(mTagEdit, true);
                break;
            case 2:
                setBtnState(mNameEdit, true);
                setBtnState(mStartTimeText, false);
                setBtnState(mEndTimeText, false);
                setBtnState(mNumByOneEdit, false);
                setBtnState(mTagEdit, true);
                break;
            case 3:
                setBtnState(mNameEdit, false);
                setBtnState(mStartTimeText, false);
                setBtnState(mEndTimeText, false);
                setBtnState(mNumByOneEdit, false);
                setBtnState(mTagEdit, false);
                break;
        }
    }


    private DateChooseWheelViewDialog getTimeDialog() {
        if (mTimeDialog == null) {
            mTimeDialog = new DateChooseWheelViewDialog(getContext(), new DateChooseWheelViewDialog.DateChooseInterface() {
                @Override
                public void getDateTime(String time, boolean longTimeChecked) {
                    // The chosen date is turned into its midnight timestamp, so picking today
                    // gives a time already past and is rejected: the earliest valid start is
                    // tomorrow.
                    long tmpTime = TimeUtils.string2Timestamp(time + " 00:00:00");
                    if (mTimeStr.equals("start")) {
                        if (tmpTime <= System.currentTimeMillis()) {
                            ToastUtils.show(getContext(), "开始时间不能小于今天",1);
                            return;
                        }
                        mStartTimeText.setText(getDate(tmpTime) + "    ");
                    } else if (mTimeStr.equals("end")) {
                        // Parses the start field as it now reads, so the end check compares
                        // midnight against midnight.
                        long startTime = TimeUtils.string2Timestamp(getStartTimeStr() + " 00:00:00");
                        if (tmpTime <= startTime) {
                            ToastUtils.show(getContext(), "截止时间不能小于开始时间",1);
                            return;
                        }
                        BigInteger startBig = BigInteger.valueOf(startTime);
                        BigInteger endBig = BigInteger.valueOf(tmpTime);
                        // 30 days in milliseconds, 2,592,000,000; an end exactly 30 days after the
                        // start passes, and 31 days is rejected.
                        BigInteger space = BigInteger.valueOf(1000l * 60l * 60l * 24l * 30l);
                        BigInteger end_start = endBig.subtract(startBig);
                        if (end_start.compareTo(space) > 0) {
                            ToastUtils.show(getContext(), "活动时间不能超过30天",1);
                            return;
                        }
                        mEndTimeText.setText(getDate(tmpTime) + "    ");
                    }
                    // Only an accepted date reaches here; every rejected choice returns after its
                    // toast without notifying.
                    if (mLisener != null) {
                        mLisener.onChanged();
                    }

                }
            });
            // Hides the time wheel so only a date can be picked.
            mTimeDialog.setTimePickerGone(true);

        }
        return mTimeDialog;
    }

    private String getDate(long time) {
        // Keeps the part before the first space of the formatted timestamp, i.e. the date without
        // the time.
        return TimeUtils.longToStringDay(time).split(" ")[0];
    }

    /**
     * Enabled fields use colour text_10 and disabled ones text_11, so the colour shows
     * editability.
     */
    private void setBtnState(TextView tv, boolean isEnable) {
        tv.setEnabled(isEnable);
        if (isEnable) {
            tv.setTextColor(getResources().getColor(R.color.text_10));
        } else {
            tv.setTextColor(getResources().getColor(R.color.text_11));
        }
    }

    /**
     * EditText fields resolve to this overload as the more specific type; it behaves the same as
     * the TextView version.
     */
    private void setBtnState(EditText tv, boolean isEnable) {
        tv.setEnabled(isEnable);
        if (isEnable) {
            tv.setTextColor(getResources().getColor(R.color.text_10));
        } else {
            tv.setTextColor(getResources().getColor(R.color.text_11));
        }
    }
}
