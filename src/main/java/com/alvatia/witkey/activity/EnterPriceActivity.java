/*
 * Edits a price. The field starts with the "price" extra. Tapping the back view returns the typed
 * text under "price" with RESULT_OK, or, when the field is empty, finishes with no result set.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;

public class EnterPriceActivity extends BaseActivity implements View.OnClickListener {

    private TextView priceEdit = null;


    @Override
    public void onClick(View v) {
        String price = priceEdit.getText().toString();

        if(!StringUtils.isEmpty(price)) {
            Intent i = new Intent();
            Bundle data = new Bundle();
            data.putString("price", price);
            i.putExtras(data);
            setResult(RESULT_OK, i);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprice);

        priceEdit = (TextView) findViewById(R.id.enter_price_edit);

        findViewById(R.id.back).setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String price = bundle.getString("price");
            // A missing "price" key gives null here, and the field stays empty.
            priceEdit.setText(price);
        }
    }
}
