/*
 * A tab for one course category. The constructor inflates the tab layout into this FrameLayout and
 * shows the category's name. setSelected switches the look between the selected and unselected
 * states, changing only the text colour and whether the underline shows.
 */
package com.alvatia.witkey.forum.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.model.AssortmentListResponse;

public class CourseCategorySelectorView extends FrameLayout {

    private TextView mCategoryText;
    private View mCategoryLine;

    public CourseCategorySelectorView(@NonNull Context context, AssortmentListResponse.DataBean data) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bundle_forum_classroom_course_category_view, this);
        mCategoryText = (TextView) findViewById(R.id.course_category_text);
        mCategoryText.setText(data.getAssortmentName());
        mCategoryLine = findViewById(R.id.course_category_line);
    }

    @Override
    public void setSelected(boolean selected) {
        // Calling super keeps View's selected state in step with the colours set here.
        super.setSelected(selected);
        if (selected) {
            mCategoryText.setTextColor(Color.parseColor("#0077ff"));
            mCategoryLine.setVisibility(View.VISIBLE);
        } else {
            mCategoryText.setTextColor(Color.parseColor("#666666"));
            // INVISIBLE rather than GONE keeps the underline's space, so the tab's height stays
            // the same when selection changes.
            mCategoryLine.setVisibility(View.INVISIBLE);
        }
    }
}
