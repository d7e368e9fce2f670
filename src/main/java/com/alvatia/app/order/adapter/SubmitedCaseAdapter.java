/*
 * Fills list rows for bound cases with a cover image, a title, a price prefixed with a yen sign
 * and up to two attribute lines, each an attribute name with its joined value names. Rows are
 * reused: the views of a newly inflated row are looked up once, kept in a ViewHolder and stored in
 * the row's tag. Tapping a row shows a loading indicator and asks UserLogic to turn the case-info
 * page address into a login web URL. On a successful reply the app opens BridgeWebActivity with
 * the returned URL.
 */
package com.alvatia.app.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.model.order.UserCaseBindItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.witkey.R;

import java.util.List;

public class SubmitedCaseAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The list passed to the constructor is kept as the same object, not copied, so getCount and
     * getView read whatever it holds at the time they are called.
     */
    private List<UserCaseBindItem> mList;

    public SubmitedCaseAdapter(Context mContext, List<UserCaseBindItem> mlist) {
        super();
        this.mContext = mContext;
        this.mList = mlist;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final UserCaseBindItem userCaseBindItem = mList.get(position);
        // A row is inflated only when there is no recycled view; otherwise the holder saved in the
        // tag is reused, which avoids repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_submited_case, null);
            viewHolder.caseFaceImageView = (ImageView) convertView.findViewById(R.id.case_face_iv);
            viewHolder.caseTitleTextView = (TextView) convertView.findViewById(R.id.case_title_tv);
            viewHolder.casePriceTextView = (TextView) convertView.findViewById(R.id.case_price_tv);
            viewHolder.caseTypeTextView = (TextView) convertView.findViewById(R.id.case_type_tv);
            viewHolder.caseIndustryTextView = (TextView) convertView.findViewById(R.id.case_industry_tv);
            viewHolder.caseTypeNameTextView = (TextView) convertView.findViewById(R.id.case_type_name_tv);
            viewHolder.caseIndustryNameTextView = (TextView) convertView
                    .findViewById(R.id.case_industry_name_tv);
            viewHolder.caseIndustryLayout = (LinearLayout) convertView
                    .findViewById(R.id.case_industry_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The first attribute fills the type views and the second fills the industry views. Any
        // attributes beyond the second are ignored, so with three attributes only indexes 0 and 1
        // are shown. Visibility is set on every pass because a recycled row may still show the
        // industry layout from a previous item.
        if (userCaseBindItem.getAttrs() != null && userCaseBindItem.getAttrs().size() > 0) {
            int length = userCaseBindItem.getAttrs().size();
            if(length >= 2){
                setCaseName(viewHolder.caseTypeNameTextView, viewHolder.caseTypeTextView, userCaseBindItem, 0);
                setCaseName(viewHolder.caseIndustryNameTextView, viewHolder.caseIndustryTextView,
                        userCaseBindItem, 1);
                viewHolder.caseIndustryLayout.setVisibility(View.VISIBLE);
            }else if(length == 1){
                setCaseName(viewHolder.caseTypeNameTextView, viewHolder.caseTypeTextView, userCaseBindItem, 0);
                viewHolder.caseIndustryLayout.setVisibility(View.GONE);
            }
        }else{
            // The text is cleared because a recycled row could still show the previous item's
            // attribute. The industry text is left as it is, but its layout is hidden.
            viewHolder.caseTypeNameTextView.setText("");
            viewHolder.caseTypeTextView.setText("");
            viewHolder.caseIndustryLayout.setVisibility(View.GONE);
        }
        ImageLoader.get(mContext, viewHolder.caseFaceImageView, userCaseBindItem.getCoverImg(),
                R.drawable.default_face);
        viewHolder.caseTitleTextView.setText(userCaseBindItem.getTitle());
        // The amount is appended as returned by getAmount, with no formatting applied.
        viewHolder.casePriceTextView.setText("￥" + userCaseBindItem.getAmount());

        // The listener is replaced on each bind, so a recycled row opens the item it currently
        // shows rather than the item it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The page address is the configured web base plus a query carrying this item's
                // directoryId.
                final String targetUrl = Config.JAVA_WEB_BASE_RUL + "dingpa-caseinfo.html?directoryId="
                        + userCaseBindItem.getDirectoryId();
                final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
                progress.showLoading();
                CommonLoginWebRequest request = new CommonLoginWebRequest();
                request.setTargetUrl(targetUrl);
                new UserLogic(null).getCommonLoginWebUrl(request,
                        new ZBJCallback<CommonLoginWebResponse>() {

                            @Override
                            public void onComplete(ZBJResponseData zbjRequestData) {
                                // The indicator is dismissed before the result is checked, so it
                                // also closes when the request fails.
                                progress.dismisLoading();
                                // Only result code 0 opens the page. Any other code just closes
                                // the indicator.
                                if (zbjRequestData.getResultCode() == 0) {
                                    CommonLoginWebResponse commonLoginWebResponse = (CommonLoginWebResponse) zbjRequestData
                                            .getResponseInnerParams();
                                    String finalUrl = commonLoginWebResponse.getUrl();
                                    Intent intent = new Intent(mContext, BridgeWebActivity.class);
                                    Bundle b = new Bundle();
                                    b.putBoolean("is_have_url", true);
                                    // The activity receives the URL returned by the login call,
                                    // not targetUrl, together with a fixed page title.
                                    b.putString("url", finalUrl);
                                    b.putString("title", "案例详情");
                                    b.putBoolean("need_screen_listener", true);
                                    intent.putExtras(b);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
            }
        });
        return convertView;
    }

    /**
     * Sets the name view to the attribute name at index posType and builds the detail text from
     * that attribute's value names. With more than one value, each name is followed by a slash, so
     * values A and B give "A/B/". A single value A gives "A", and an empty value list gives an
     * empty string. The caller must make sure posType is within the attribute list.
     */
    private void setCaseName(TextView caseNameTextView, TextView caseDetailTextView,
            UserCaseBindItem userCaseBindItem, int posType) {
        StringBuffer caseDetail = new StringBuffer();
        caseNameTextView.setText(userCaseBindItem.getAttrs().get(posType).getAttrName());
        int typeSize = userCaseBindItem.getAttrs().get(posType).getAttrValueDetailNdtoList().size();
        for (int j = 0; j < typeSize; j++) {
            if (typeSize > 1) {
                caseDetail.append(userCaseBindItem.getAttrs().get(posType)
                        .getAttrValueDetailNdtoList().get(j).getAttrvalueName()
                        + "/");
            } else {
                caseDetail.append(userCaseBindItem.getAttrs().get(posType)
                        .getAttrValueDetailNdtoList().get(j).getAttrvalueName());
            }
        }
        caseDetailTextView.setText(caseDetail.toString());
    }

    /**
     * Holds the views of one inflated row so that rebinding only updates their contents.
     */
    class ViewHolder {
        private ImageView caseFaceImageView;

        private TextView caseTitleTextView;

        private TextView casePriceTextView;

        private TextView caseTypeTextView;

        private TextView caseIndustryTextView;

        private TextView caseTypeNameTextView;

        private TextView caseIndustryNameTextView;

        private LinearLayout caseIndustryLayout;

    }

}
