/*
 * Extends BaseHolder with the sign row's views: a now-sign text, an editable service field, a
 * cancel text, a finish button, and two plain views.
 */
package com.alvatia.app.campaign.holder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;

public class SignViewHolder extends BaseHolder {
    public TextView nowSign;
    public View view1;
    public EditText editService;
    public TextView cancleSign;
    public Button finishSign;
    public View view2;
    public RelativeLayout signLayout;
    public SignViewHolder(View convertView) {
        super(convertView);
        nowSign = (TextView) convertView.findViewById(R.id.now_sign);
        // view1 and view2 stay typed as View and are not cast, so any widget with these ids fits
        // without a ClassCastException.
        view1 = convertView.findViewById(R.id.view1);
        editService = (EditText) convertView.findViewById(R.id.edit_service);
        cancleSign = (TextView) convertView.findViewById(R.id.cancle_sign);
        finishSign = (Button) convertView.findViewById(R.id.finish_sign);
        view2 = convertView.findViewById(R.id.view2);
    }
}
