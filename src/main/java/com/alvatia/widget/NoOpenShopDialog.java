/*
 * Dialog that invites the user to open a shop. A button navigates through ARouter to the route
 * /plaza/new_task_web, and an image closes the dialog. Its views are looked up and wired in
 * onCreate, after the layout has been set.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.witkey.R;

@Deprecated
public class NoOpenShopDialog extends Dialog implements View.OnClickListener {


    private Button mToOpenShopBtn;

    private ImageView mCloseImg;

    private Context mContext;

    private UserLogic userLogic;

    public NoOpenShopDialog(@NonNull Context context) {
        super(context, R.style.normal_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_open_shop_dialog);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The context passed to the constructor must implement ZBJRequestHostPage, otherwise this
        // cast throws when the dialog is first created.
        userLogic = new UserLogic((ZBJRequestHostPage) mContext);
        mToOpenShopBtn = (Button) findViewById(R.id.to_open_shop);
        mToOpenShopBtn.setOnClickListener(this);

        mCloseImg = (ImageView) findViewById(R.id.close_no_open_shop_dialog);
        mCloseImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.to_open_shop:
                // The dialog closes itself right after requesting navigation.
                ARouter.getInstance().build("/plaza/new_task_web").navigation();
                dismiss();
                break;
            case R.id.close_no_open_shop_dialog:
                dismiss();
                break;
        }

    }
}
