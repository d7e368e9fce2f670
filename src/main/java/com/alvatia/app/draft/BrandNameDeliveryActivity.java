/*
 * Builds a screen where the user adds numbered delivery entries to a container. Each entry is
 * inflated from view_brand_name_delivery and has its own register-type picker and remove button.
 * mDeliveryAmount is the shared counter: the add button raises it and appends an entry, and each
 * entry's cancel listener lowers it and removes that entry. Both paths then hide the add button at
 * 10 or more and show it otherwise.
 */
package com.alvatia.app.draft;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.af.BaseActivity;
import com.alvatia.widget.RegisterTypeSelectDialog;
import com.alvatia.witkey.R;

public class BrandNameDeliveryActivity extends BaseActivity implements View.OnClickListener {

    private TopTitleView mTopTitleView;
    private LinearLayout mDeliveryDetailLayout;
    private ImageView mAddDeliveryImageView;

    /**
     * Starts at 1 to count the entry that initView adds directly, without going through onClick.
     */
    private int mDeliveryAmount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_name_delivery);

        initView();
    }

    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setMiddleText("交稿");
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {


            }
        });

        mDeliveryDetailLayout = (LinearLayout) findViewById(R.id.delivery_detail_layout);
        mAddDeliveryImageView = (ImageView) findViewById(R.id.add_delivery_iv);

        // The first entry is labelled 1, which matches the starting value of mDeliveryAmount.
        mDeliveryDetailLayout.addView(createDeliveryView(1));
        mAddDeliveryImageView.setOnClickListener(this);
    }

    /**
     * Inflates one entry with no parent and returns it; the caller attaches it. num is only shown
     * as the label text and is not stored.
     */
    private View createDeliveryView(int num) {
        final View mDeliveryView = LayoutInflater.from(this).inflate(R.layout.view_brand_name_delivery, null);

        RelativeLayout mDeliveryRegTypeLayout = (RelativeLayout) mDeliveryView.findViewById(R.id.delivery_register_type_layout);
        final TextView mDeliveryRegTypeTextView = (TextView) mDeliveryView.findViewById(R.id.delivery_register_type_tv);
        ImageView mDeliveryCancelImageView = (ImageView) mDeliveryView.findViewById(R.id.delivery_cancel_iv);
        TextView mDeliveryNumTextView = (TextView) mDeliveryView.findViewById(R.id.delivery_number_tv);

        // The string concatenation matters, because setText with a bare int is read as a resource
        // id.
        mDeliveryNumTextView.setText(num + "");

        mDeliveryCancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only this entry's own view, which the closure captures as final. For
                // example, with 10 entries the add button is hidden; removing one leaves 9, so the
                // button shows again.
                mDeliveryAmount--;
                mDeliveryDetailLayout.removeView(mDeliveryView);

                if (mDeliveryAmount >= 10) {
                    mAddDeliveryImageView.setVisibility(View.GONE);
                }
                else {
                    mAddDeliveryImageView.setVisibility(View.VISIBLE);
                }

            }
        });

        mDeliveryRegTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click opens a new dialog, and its callback writes the chosen register types
                // into this entry's text view only.
                RegisterTypeSelectDialog selectDialog = new RegisterTypeSelectDialog(BrandNameDeliveryActivity.this,
                        R.style.custom_dialog, new RegisterTypeSelectDialog.SelectCompleteInterface() {
                    @Override
                    public void onComplete(String regTypes) {
                        mDeliveryRegTypeTextView.setText(regTypes);
                    }
                });

                selectDialog.show();
            }
        });

        return mDeliveryView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_delivery_iv:
                // Raises the counter before inflating, so the new entry is labelled with the new
                // count. For example, going from 3 to 4 entries labels it 4, and at 10 the add
                // button is hidden.
                mDeliveryAmount++;
                mDeliveryDetailLayout.addView(createDeliveryView(mDeliveryAmount));

                if (mDeliveryAmount >= 10) {
                    mAddDeliveryImageView.setVisibility(View.GONE);
                }
                else {
                    mAddDeliveryImageView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
