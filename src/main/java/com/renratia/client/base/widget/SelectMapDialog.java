/*
 * Lets the user open a location in an installed map app. show() checks which of the two supported
 * map apps is installed and hides the entry for the missing one. When neither app is found, it
 * shows a toast instead of the dialog. The URIs set through the chained setters are launched when
 * their entry is clicked.
 */
package com.renratia.client.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.platform.R;
import com.renratia.client.base.utils.OpenLocalMapUtil;

import java.net.URISyntaxException;

public class SelectMapDialog extends Dialog implements View.OnClickListener {

    public TextView tvAMap, tvBdMap;
    private TextView bt;
    /**
     * amapUri is parsed as a plain data URI, while bdMapUri is read with Intent.parseUri, so it
     * must be in intent URI form.
     */
    private String amapUri;
    private String bdMapUri;

    public SelectMapDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    protected void initView() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.module_base_map_dialog);

        tvAMap = findViewById(R.id.tv_amap);
        tvAMap.setOnClickListener(this);

        tvBdMap = findViewById(R.id.tv_bd);
        tvBdMap.setOnClickListener(this);

        bt = findViewById(R.id.bt);
        bt.setOnClickListener(this);
    }

    private void showAMap() {
        tvAMap.setVisibility(View.VISIBLE);
        tvBdMap.setVisibility(View.GONE);
    }

    private void showBdMap() {
        tvAMap.setVisibility(View.GONE);
        tvBdMap.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // With both apps installed, neither of the first two branches runs, so both entries keep
        // the visibility set in the layout.
        if (OpenLocalMapUtil.isGdMapInstalled() && !OpenLocalMapUtil.isBaiduMapInstalled()) {
            showAMap();
        }
        if (!OpenLocalMapUtil.isGdMapInstalled() && OpenLocalMapUtil.isBaiduMapInstalled()) {
            showBdMap();
        }
        if (!OpenLocalMapUtil.isGdMapInstalled() && !OpenLocalMapUtil.isBaiduMapInstalled()) {
            Toast.makeText(getContext(), "没有找到地图应用", Toast.LENGTH_SHORT).show();
        } else {
            super.show();
        }
    }

    public SelectMapDialog setAMapUri(String amapUri) {
        this.amapUri = amapUri;
        return this;
    }

    public SelectMapDialog setBdMapUri(String bdMapUri) {
        this.bdMapUri = bdMapUri;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_amap) {
            // A click with no URI set returns before the hide below, so the dialog stays open.
            if (amapUri==null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            Uri data = Uri.parse(amapUri);
            intent.setData(data);
            getContext().startActivity(intent);
        } else if (v.getId() == R.id.tv_bd) {
            if (bdMapUri==null) {
                return;
            }
            try {
                // With flags 0, the string is parsed as an intent URI; a syntax error is printed
                // and the dialog is still hidden.
                Intent intent = Intent.parseUri(bdMapUri, 0);
                getContext().startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        // Reached after either map entry and after bt, which has no branch of its own and so only
        // hides the dialog.
        if (isShowing()) {
            hide();
        }
    }
}
