/*
 * Lets the user choose between two payment types, full and partial, and returns the choice to the
 * calling screen. The incoming type is read from the intent extras, and the matching row is then
 * marked. Clicking a row marks it, clears the other row and records its type. The selection lives
 * in affordType and in a Boolean tag on each row layout, and the click handlers keep these in
 * step. The back button returns the type only once validate accepts it.
 */
package com.alvatia.app.pay_money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.utils.ToastUtils;
import com.alvatia.witkey.R;

public class EditAffordTypeActivity extends ZbjBaseActivity {
    public static final String TAG_AFFORD_TYPE = "affordType";
    /**
     * This value is passed to setResult as the result code, not used as a request code.
     */
    public static final int AFFORD_TYPE_DATA = 300;
    public static final int AFFORD_TYPE_FULL = 1;
    public static final int AFFORD_TYPE_PART = 2;
    /**
     * 返回按钮
     */
    private ImageView back;
    private LinearLayout affordTypeLayoutFirst;
    private LinearLayout affordTypeLayoutSecond;
    private ImageView affordTypeImageFirst;
    private ImageView affordTypeImageSecond;
    /**
     * 记录当前的支付方式
     */
    private int affordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_afford_type);
        initView();
        // initData must run before fillUI, because fillUI reads affordType to mark the preselected
        // row.
        initData();
        initListener();
        fillUI();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        affordTypeLayoutFirst = (LinearLayout) findViewById(R.id.afford_type_layout1);
        affordTypeImageFirst = (ImageView) findViewById(R.id.afford_typ_check_box1);
        affordTypeLayoutSecond = (LinearLayout) findViewById(R.id.afford_type_layout2);
        affordTypeImageSecond = (ImageView) findViewById(R.id.afford_typl_check_box2);
        back = (ImageView) findViewById(com.telnoren.platform.R.id.back);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // 返回时回传所选的支付类型
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 防止没有组织好数据的情况下，发生跳转
                if (validate()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt(TAG_AFFORD_TYPE, affordType);
                    intent.putExtras(bundle);
                    setResult(AFFORD_TYPE_DATA, intent);
                    finish();
                }

            }
        });
        // 选中第一种支付类型
        affordTypeLayoutFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row with no tag yet counts as unselected, so the first click on it selects it.
                // Clicking a row that is already selected does nothing, so re-clicking never
                // clears the choice.
                boolean tag =
                    affordTypeLayoutFirst.getTag() != null && (boolean) affordTypeLayoutFirst
                        .getTag();
                if (!tag) {
                    affordTypeImageFirst.setBackgroundResource(com.telnoren.platform.R.drawable.check_boxes_select);
                    affordType = AFFORD_TYPE_FULL;
                    affordTypeLayoutFirst.setTag(true);
                    affordTypeLayoutSecond.setTag(false);
                    affordTypeImageSecond.setBackgroundResource(com.telnoren.platform.R.drawable.check_boxes_unselected);
                }
            }
        });
        // 同理 选中第二种支付类型
        affordTypeLayoutSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the first row's handler with the roles swapped, recording
                // AFFORD_TYPE_PART instead.
                boolean tag =
                    affordTypeLayoutSecond.getTag() != null && (boolean) affordTypeLayoutSecond
                        .getTag();

                if (!tag) {
                    affordTypeImageSecond.setBackgroundResource(com.telnoren.platform.R.drawable.check_boxes_select);
                    affordType = AFFORD_TYPE_PART;
                    affordTypeLayoutSecond.setTag(true);
                    affordTypeLayoutFirst.setTag(false);
                    affordTypeImageFirst.setBackgroundResource(com.telnoren.platform.R.drawable.check_boxes_unselected);
                }

            }
        });
    }

    /**
     * 校验是否已选择支付类型
     *
     * @return boolean 已选择返回true，否则提示并返回false
     */
    private boolean validate() {
        boolean flag = true;
        // Any value other than 1 or 2 fails, including 0 when no type came in and none was
        // clicked. In that case a toast asks for a choice and the screen stays open.
        if (affordType != AFFORD_TYPE_FULL && affordType != AFFORD_TYPE_PART) {
            ToastUtils.show(this, "请选这支付类型");
            flag = false;
        }
        return flag;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 从intent中读取传入的支付类型
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, and validate treats 0 as no choice.
            affordType = bundle.getInt(TAG_AFFORD_TYPE);
        }

    }

    /**
     * 根据数据填充界面
     */
    private void fillUI() {
        // Only the row matching the incoming type gets its tag and check image. For any other
        // value both rows stay unmarked and untagged until clicked.
        if (affordType == AFFORD_TYPE_FULL) {
            // 设置对这勾的显示
            affordTypeLayoutFirst.setTag(true);
            affordTypeImageFirst.setBackgroundResource(com.telnoren.platform.R.drawable.check_boxes_select);
        }
        if (affordType == AFFORD_TYPE_PART) {
            // 设置对这勾的显示
            affordTypeLayoutSecond.setTag(true);
            affordTypeImageSecond.setBackgroundResource(com.telnoren.platform.R.drawable.check_boxes_select);
        }
    }

}
