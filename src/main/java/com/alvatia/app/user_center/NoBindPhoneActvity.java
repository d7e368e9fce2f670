/*
 * Shows the no-bound-phone layout and gives its back image and no_bind_phone_go text click
 * listeners, each built with this activity; what a tap does is left to those listeners.
 */
package com.alvatia.app.user_center;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;

import io.rong.imkit.R;

public class NoBindPhoneActvity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.no_bind_phone_layout);

        ((ImageView)findViewById(R.id.back)).setOnClickListener(new NoBindBackClickListener(this));

        ((TextView)findViewById(R.id.no_bind_phone_go)).setOnClickListener(new GoBindClickListener(this));
    }
}
