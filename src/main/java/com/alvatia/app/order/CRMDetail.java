/*
 * Inflates a detail view and fills it from a CRMDetailResponse in one of two shapes. For an old
 * bid, only the task content is shown, collapsed, and the specification area is hidden. Otherwise
 * the recommendation content, category, location and extended attributes are shown. Callers
 * construct it, which inflates the layout, then call setData and attach the result of getView.
 */
package com.alvatia.app.order;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvatia.model.order.CRMDetailResponse;
import com.alvatia.widget.MoreTextView;
import com.alvatia.witkey.R;

import java.util.List;

public class CRMDetail {

    private TextView mHangYeShuXinText;
    private TextView mLocateText;
    private TextView mCategoryText;
    private MoreTextView mMoreText;
    private LinearLayout mCategoryLayout;
    private ScrollView mSpecificationLayout;
    private View mLineView = null;

    private Context mContext = null;
    private View mView = null;

    private CRMDetailResponse mResponse;

    public CRMDetail(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        // With a null parent, the layout_* attributes on the layout's root are ignored until the
        // caller adds the view to a container.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_crm_detail, null);
        mLineView = mView.findViewById(R.id.crm_detail_view);
        mMoreText = (MoreTextView) mView.findViewById(R.id.crm_detail_moretext);
        mSpecificationLayout = (ScrollView) mView.findViewById(R.id.specification_layout);
        mCategoryLayout = (LinearLayout) mView.findViewById(R.id.category_layout);
        mLocateText = (TextView) mView.findViewById(R.id.locate_text);
        mCategoryText = (TextView) mView.findViewById(R.id.category_text);
        mHangYeShuXinText = (TextView) mView.findViewById(R.id.hangye_shuxin_text);
    }

    /**
     * The response, the sub-object for its branch and that sub-object's content must be non-null,
     * or this throws a NullPointerException. Visibility is set on both branches, so calling it
     * again with other data stays consistent.
     */
    public void setData(CRMDetailResponse data) {
        mResponse = data;
        if (mResponse.isOldBid()) {
            mLineView.setVisibility(View.VISIBLE);
            mMoreText.setCollapsed(true);
            mSpecificationLayout.setVisibility(View.GONE);
            // Html.fromHtml turns raw line breaks into spaces, so they become <br/> to keep the
            // paragraphs.
            String tempStr = mResponse.getEcrmTask().getContent().replace("\n", "<br/>").replace("\t\n", "<br/>");
            mMoreText.setText(Html.fromHtml(tempStr));
        } else {
            mLineView.setVisibility(View.VISIBLE);
            mMoreText.setCollapsed(true);
            mSpecificationLayout.setVisibility(View.VISIBLE);
            String tempStr = mResponse.getRecmdinfo().getContent().replace("\n", "<br/>").replace("\t\n", "<br/>");
            mMoreText.setText(Html.fromHtml(tempStr));

            if (!TextUtils.isEmpty(mResponse.getRecmdinfo().getCategory())) {
                mCategoryLayout.setVisibility(View.VISIBLE);
                mCategoryText.setText(mResponse.getRecmdinfo().getCategory());
            } else {
                mCategoryLayout.setVisibility(View.GONE);
            }
            String cityStr = mResponse.getRecmdinfo().getCity();
            String provinceStr = mResponse.getRecmdinfo().getProvince();
            // A city or province counts as missing when it is empty or the literal text "null" in
            // any case. "不限" is shown only when both are missing.
            if ((TextUtils.isEmpty(cityStr) || cityStr.equalsIgnoreCase("null")) && (TextUtils.isEmpty(provinceStr) || provinceStr.equalsIgnoreCase("null"))) {
                mLocateText.setText("不限");
            } else {
                // A Java null concatenates as "null" and is stripped here. For example, a null
                // province and city "深圳" give "null深圳", which becomes "深圳".
                mLocateText.setText((provinceStr + cityStr).replace("null", "").replace("NULL", ""));
            }

            // Attributes are joined one per line with no trailing newline, so ["a","b"] becomes
            // "a\nb". A null or empty list hides the text.
            List<String> attrs = mResponse.getRecmdinfo().getExt_attribute();
            if (attrs != null && !attrs.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < attrs.size(); i++) {
                    String attr = attrs.get(i);
                    sb.append(attr);
                    if (i != attrs.size() - 1)
                        sb.append("\n");
                }
                mHangYeShuXinText.setVisibility(View.VISIBLE);
                mHangYeShuXinText.setText(sb.toString());
            } else {
                mHangYeShuXinText.setVisibility(View.GONE);
            }
        }
    }

    public View getView() {
        return mView;
    }

}
