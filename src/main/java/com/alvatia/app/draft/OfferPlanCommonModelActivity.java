/*
 * Lets the user edit one Item: a price plus a list of title/content rows. initData reads an Item,
 * a key and a module type from the launching Intent. initView then shows the price and one row per
 * stored ItemValue, or a single blank row with hints. initListener wires the price length cap, the
 * add-row button and the back arrow. The back arrow and the hardware back key open the same
 * prompt, whose dismiss callback runs validate and, if it passes, rebuilds the Item from the rows
 * and returns it. itemViews and modelItemsLayout hold the same rows and must change together.
 */
package com.alvatia.app.draft;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.model.market.Item;
import com.alvatia.model.market.ItemValue;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OfferPlanCommonModelActivity extends ZbjBaseActivity {

    /**
     * Used as the result code, not a request code, in setResult when the edited Item is returned.
     */
    public static final int EDIT_MODEL_DATA = 100;
    /**
     * Extra keys read in initData. Bundle.getInt gives 0 when the type is absent, and 0 matches no
     * MODEL_TYPE_ constant, so the page title stays empty and new rows get no hints.
     */
    public static final String TAG_MODEL_TYPE = "modelType";
    public static final String TAG_ITEMS_DATA = "items";
    public static final String TAG_ITEM_KEY = "itemsKey";

    private TextView pageTitle;
    private ImageView back;
    private LinearLayout modelItemsLayout;
    /**
     * Holds the price despite its name: fillUI loads it from getPrice and the save path parses it
     * with Long.valueOf.
     */
    private EditText modelTitle;
    private TextView addItem;

    private LayoutInflater inflater;
    //模块类型（产品规划:1，页面设计模块:2，功能开发模块:3，产品售后及培训:4）
    public static final int MODEL_TYPE_PRO_DESIGN = 1;
    public static final int MODEL_TYPE_PAGE_DESIGN = 2;
    public static final int MODEL_TYPE_FUNCTION_DESIGN = 3;
    public static final int MODEL_TYPE_TRAIN_MAINTENANCE = 4;

    /**
     * Decides the page title, the row hints, whether content is numeric (page design) or hidden
     * (training), and which rows validate accepts.
     */
    private int modelType;

    /**
     * Stays null when no Item was passed in; the save path then creates a new Item.
     */
    private Item items;
    private String itemsKey;

    /**
     * Every inflated row in screen order, each also a child of modelItemsLayout; saving walks this
     * list. Rows are only ever removed while more than one remains, so it never becomes empty.
     */
    private ArrayList<View> itemViews = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_plan_common_model);
        // initData must run first because initPageTitle and fillUI read modelType and items.
        // initListener comes last because it needs the views that initView looks up.
        initData();
        initView();
        initListener();
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        pageTitle = (TextView) findViewById(R.id.Page_title);
        back = (ImageView) findViewById(com.telnoren.platform.R.id.back);
        modelItemsLayout = (LinearLayout) findViewById(R.id.model_content_items);
        modelTitle = (EditText) findViewById(R.id.model_title);
        addItem = (TextView) findViewById(R.id.add_item);

        initPageTitle();
        fillUI();
    }

    private void initListener() {
        modelTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Caps the price at 10 characters, which always fits a long. For example, an 11th
                // digit typed after "1234567890" is cut off and the cursor goes to the end. The
                // setText call fires this watcher again, but that pass sees length 10 and does
                // nothing.
                String s = "" + modelTitle.getText();
                if (!TextUtils.isEmpty(s) && s.length() > 10) {
                    modelTitle.setText(s.substring(0, 10));
                    modelTitle.setSelection(10);
                }
            }
        });
        addItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addItem();
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key, so the activity only closes through the
            // prompt.
            case KeyEvent.KEYCODE_BACK:
                showDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both exit paths come here. onSureListener finishes with no result set, so the caller gets no
     * new data. onDismissListener ignores nType and tries to save.
     */
    private void showDialog() {
        ZBJMessageBox.Builder boxBuilder = new ZBJMessageBox.Builder(this);
        boxBuilder.setText("是否保存此次修改？").setButtonText(new String[]{"取消", "保存"});
        boxBuilder.setListener(new BaseNoticeWindow.OnButtonListener() {
            @Override
            public void onSureListener(View vv) {
                finish();
            }

            @Override
            public void onDiscardListener(View vv) {
            }

            @Override
            public void onDismissListener(View vv, int nType) {
                // validate can remove blank rows from the screen even when it then returns false.
                if (validate()) {
                    if (!itemViews.isEmpty()) {
                        ArrayList<Item> itemsArr = new ArrayList<Item>();

                        if (items == null) {
                            items = new Item();
                        }
                        if (items.getItem_value() == null) {
                            items.setItem_value(new ArrayList<ItemValue>());
                        }
                        List<ItemValue> itemValuesArr = items.getItem_value();
                        // The value list is cleared and refilled from the rows in order, so
                        // removed rows disappear from the Item. Other fields that came in with the
                        // Intent are kept, and the key is filled from itemsKey only when the Item
                        // has none.
                        itemValuesArr.clear();

                        // validate has already ensured this text is not empty.
                        items.setPrice(Long.valueOf("" + modelTitle.getText()));
                        if (TextUtils.isEmpty(items.getItem_key())) {
                            items.setItem_key(itemsKey);
                        }
                        for (View itemView : itemViews) {
                            EditText itemTitle = (EditText) itemView.findViewById(R.id.model_item_title);
                            EditText itemContent = (EditText) itemView.findViewById(R.id.model_item_content);
                            // For training rows the content field is hidden and never filled by
                            // this code, so each saved value has empty content.
                            String itemTitleStr = "" + itemTitle.getText();
                            String itemContentStr = "" + itemContent.getText();
                            ItemValue itemValue = new ItemValue();
                            itemValue.setTitle(itemTitleStr);
                            itemValue.setContent(itemContentStr);
                            itemValuesArr.add(itemValue);
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The whole Item goes back under "newData"; finish right after setResult
                        // delivers it to the caller.
                        bundle.putSerializable("newData", items);
                        intent.putExtras(bundle);
                        setResult(EDIT_MODEL_DATA, intent);
                        finish();
                    }
                }
            }
        });
        boxBuilder.build().showBox();
    }

    /**
     * Checks the price and the rows, and shows a toast on the first problem. Blank rows are also
     * removed here, from itemViews and from the layout.
     */
    private boolean validate() {
        boolean flag = true;
        // An empty price fails at once, before any row is inspected or removed.
        if (!TextUtils.isEmpty("" + modelTitle.getText())) {
            int itemValueCount = 0;
            // itemViews.size() is read live after each removal. With two blank rows, the first is
            // removed while the size is 2; the second stays because the size is now 1, and it then
            // fails the count check below.
            for (Iterator<View> iterator = itemViews.iterator(); iterator.hasNext(); ) {
                View itemView = iterator.next();
                EditText itemTitle = (EditText) itemView.findViewById(R.id.model_item_title);
                EditText itemContent = (EditText) itemView.findViewById(R.id.model_item_content);
                String itemTitleStr = "" + itemTitle.getText();
                String itemContentStr = "" + itemContent.getText();
                // Blank rows are dropped as long as at least one row remains
                if (TextUtils.isEmpty(itemTitleStr) && TextUtils.isEmpty(itemContentStr) && itemViews.size() > 1) {
                    iterator.remove();
                    modelItemsLayout.removeView(itemView);
                    continue;
                }
                // A training row only needs a title. Other types need title and content both
                // filled or both empty; one half-filled row fails the whole check.
                if (MODEL_TYPE_TRAIN_MAINTENANCE == modelType) {
                    if (TextUtils.isEmpty(itemTitleStr)) {
                        ToastUtils.show(this, "请将必要的信息填写完整", Toast.LENGTH_LONG);
                        flag = false;
                        break;
                    }
                } else {
                    if ((TextUtils.isEmpty(itemTitleStr) && !TextUtils.isEmpty(itemContentStr)) || (!TextUtils.isEmpty(itemTitleStr) && TextUtils.isEmpty(itemContentStr))) {
                        ToastUtils.show(this, "请将必要的信息填写完整", Toast.LENGTH_LONG);
                        flag = false;
                        break;
                    }
                }
                if (MODEL_TYPE_TRAIN_MAINTENANCE == modelType) {
                    if (!TextUtils.isEmpty(itemTitleStr)) {
                        itemValueCount++;
                    }
                } else {
                    if (!TextUtils.isEmpty(itemTitleStr) && !TextUtils.isEmpty(itemContentStr)) {
                        itemValueCount++;
                    }
                }
                // This is checked after every kept row, so the first kept row must be complete. In
                // practice it catches a lone blank row. For rows [A/a, blank, B/empty]: A counts
                // 1, the blank row is removed, and B fails the half-filled check above.
                if (itemValueCount == 0) {
                    ToastUtils.show(this, "请将必要的信息填写完整", Toast.LENGTH_LONG);
                    flag = false;
                    break;
                }
            }
        } else {
            ToastUtils.show(this, "请填写价格", Toast.LENGTH_LONG);
            flag = false;
        }
        return flag;
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, items and itemsKey stay null and modelType stays 0.
        if (bundle != null) {
            items = (Item) bundle.getSerializable(TAG_ITEMS_DATA);
            itemsKey = bundle.getString(TAG_ITEM_KEY);
            modelType = bundle.getInt(TAG_MODEL_TYPE);
        }
    }

    private void initPageTitle() {
        String title = "";
        // Any other type leaves the title empty.
        switch (modelType) {
            case MODEL_TYPE_PRO_DESIGN:
                title = "产品规划";
                break;
            case MODEL_TYPE_PAGE_DESIGN:
                title = "页面设计";
                break;
            case MODEL_TYPE_FUNCTION_DESIGN:
                title = "功能开发";
                break;
            case MODEL_TYPE_TRAIN_MAINTENANCE:
                title = "产品售后及培训";
                break;
        }
        pageTitle.setText(title);
    }

    private void fillUI() {
        if (null != items) {
            // An existing Item shows its price in orange. Otherwise the field gets only a hint and
            // stays empty, so validate will ask for a price.
            modelTitle.setText("" + items.getPrice());
            modelTitle.setTextColor(getResources().getColor(com.telnoren.platform.R.color.orange));
        } else {
            modelTitle.setHint("请填写报价");
        }
        initModelsItems();
    }

    private void initModelsItems() {
        int itemValueConut = 0;
        if (items != null && items.getItem_value() != null) {
            itemValueConut = items.getItem_value().size();
        }
        // Each stored value gets its own row without hints. With no values, one blank row with
        // hints is built, so the screen always starts with at least one row.
        if (itemValueConut > 0) {
            List<ItemValue> itemValues = items.getItem_value();
            for (int i = 0; i < itemValueConut; i++) {
                ItemValue itemValue = itemValues.get(i);
                View itemView = inflater.inflate(R.layout.layout_offer_plan_model_view_middle_item, null);
                final EditText itemTitle = (EditText) itemView.findViewById(R.id.model_item_title);
                final EditText itemContent = (EditText) itemView.findViewById(R.id.model_item_content);
                itemTitle.setText(itemValue.getTitle());
                if (MODEL_TYPE_PAGE_DESIGN == modelType) {
                    // The content is set before the cap watcher is attached, so a stored page
                    // count longer than 10 characters is shown whole until the user edits it.
                    itemContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                    itemContent.setText(itemValue.getContent());
                    itemContent.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            String s = "" + itemContent.getText();
                            if (!TextUtils.isEmpty(s) && s.length() > 10) {
                                itemContent.setText(s.substring(0, 10));
                                itemContent.setSelection(10);
                            }
                        }
                    });
                } else if (MODEL_TYPE_TRAIN_MAINTENANCE == modelType) {
                    // Content is hidden and left unfilled, so saving writes empty content for this
                    // row.
                    itemContent.setVisibility(View.GONE);
                } else {
                    itemContent.setText(itemValue.getContent());
                }
                modelItemsLayout.addView(itemView);
                itemViews.add(itemView);
            }
        } else {
            // Builds the row with the same hints, input type and cap as addItem.
            final View itemView = inflater.inflate(R.layout.layout_offer_plan_model_view_middle_item, null);
            final EditText itemTitle = (EditText) itemView.findViewById(R.id.model_item_title);
            final EditText itemContent = (EditText) itemView.findViewById(R.id.model_item_content);

            switch (modelType) {
                case MODEL_TYPE_PRO_DESIGN:
                    itemTitle.setHint("填写功能模块名称，如：产品原型");
                    itemContent.setHint("简单介绍所含功能");
                    break;
                case MODEL_TYPE_PAGE_DESIGN:
                    itemTitle.setHint("填写模块名称，如：网站整体风格设计");
                    itemContent.setHint("填写页数");
                    // Page design takes a number (a page count) from the numeric keyboard, capped
                    // at 10 characters by the watcher below.
                    itemContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                    itemContent.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            String s = "" + itemContent.getText();
                            if (!TextUtils.isEmpty(s) && s.length() > 10) {
                                itemContent.setText(s.substring(0, 10));
                                itemContent.setSelection(10);
                            }
                        }
                    });
                    break;
                case MODEL_TYPE_FUNCTION_DESIGN:
                    itemTitle.setHint("填写功能模块名称，如：产品原型");
                    itemContent.setHint("简单介绍所含功能");
                    break;
                case MODEL_TYPE_TRAIN_MAINTENANCE:
                    itemTitle.setHint("产品交付后，免费进行培训");
                    // Training rows have a title only.
                    itemContent.setVisibility(View.GONE);
                    break;
            }

            modelItemsLayout.addView(itemView);
            itemViews.add(itemView);
        }
    }

    /**
     * Appends one blank row with the hints of the current type. The row joins both the layout and
     * itemViews, so it is validated and saved in screen order.
     */
    private void addItem() {
        final View itemView = inflater.inflate(R.layout.layout_offer_plan_model_view_middle_item, null);
        final EditText itemTitle = (EditText) itemView.findViewById(R.id.model_item_title);
        final EditText itemContent = (EditText) itemView.findViewById(R.id.model_item_content);
        switch (modelType) {
            case MODEL_TYPE_PRO_DESIGN:
                itemTitle.setHint("填写功能模块名称，如：产品原型");
                itemContent.setHint("简单介绍所含功能");
                break;
            case MODEL_TYPE_PAGE_DESIGN:
                itemTitle.setHint("填写模块名称，如：网站整体风格设计");
                itemContent.setHint("填写页数");
                // Same numeric input and 10-character cap as page-design rows built in
                // initModelsItems.
                itemContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                itemContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String s = "" + itemContent.getText();
                        if (!TextUtils.isEmpty(s) && s.length() > 10) {
                            itemContent.setText(s.substring(0, 10));
                            itemContent.setSelection(10);
                        }
                    }
                });
                break;
            case MODEL_TYPE_FUNCTION_DESIGN:
                itemTitle.setHint("填写功能模块名称，如：产品原型");
                itemContent.setHint("简单介绍所含功能");
                break;
            case MODEL_TYPE_TRAIN_MAINTENANCE:
                itemTitle.setHint("产品交付后，免费进行培训");
                itemContent.setVisibility(View.GONE);
                break;
        }

        modelItemsLayout.addView(itemView);
        // Without this add, the row would show on screen but be skipped by validate and by the
        // save loop.
        itemViews.add(itemView);
    }
}
