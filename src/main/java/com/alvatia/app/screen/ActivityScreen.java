/*
 * Filter screen where the user picks a sign-up mode, a custody option, a fee band and any number
 * of industry categories, then saves them all as one JSON string map. onCreate finds the views,
 * onResume reads the last saved JSON from preferences into selectedMap, and the first window focus
 * gets the category tree from the shared repository or the loader and flattens it into groups and
 * children. restoreSelection then replays selectedMap onto the option colours and the Category
 * flags before it builds the adapter. Clicks change the three index fields and selectedMap;
 * confirming stores them and returns the same JSON to the caller, while cancel or back only close.
 */
package com.alvatia.app.screen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvatia.af.BaseActivity;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.config.ClickElement;
import com.alvatia.config.ClickPage;
import com.alvatia.log.Log;
import com.alvatia.model.screen.Category;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.widgets.NotMoveExpandableListView;
import com.alvatia.witkey.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CategoryExpandAdapter;
import unnamed.CategoryLoader;
import unnamed.CategoryRepository;

/**
 * 筛选界面
 *
 */
public class ActivityScreen extends BaseActivity implements View.OnClickListener {

    /**
     * 取消
     */
    private TextView cancelBtn = null;
    /**
     * 所有 报名方式
     */
    private TextView modeAllTxt = null;
    /**
     * 报名方式 仅招标
     */
    private TextView modeZhaobiaoTxt = null;
    /**
     * 报名方式 仅稽件
     */
    private TextView modeJijianTxt = null;
    /**
     * 报名方式 仅比稿
     */
    private TextView modeBigaoTxt = null;

    /**
     * 托管全部
     */
    private TextView tuoguanAllTxt = null;
    /**
     * 托管 明确
     */
    private TextView tuoguanOkTxt = null;
    /**
     * 托管 不明确
     */
    private TextView tuoguanNoTxt = null;

    /**
     * 所有 稿酬
     */
    private TextView moneyAllTxt = null;
    /**
     * 稿酬 第一档
     */
    private TextView moneyOneTxt = null;
    /**
     * 稿酬 第二档
     */
    private TextView moneyTwoTxt = null;
    /**
     * 稿酬 第三档
     */
    private TextView moneyThreeTxt = null;
    /**
     * 稿酬 第四档
     */
    private TextView moneyFourTxt = null;
    /**
     * 稿酬 第五档
     */
    private TextView moneyFiveTxt = null;

    /**
     * 分类列表
     */
    private NotMoveExpandableListView expandableList = null;
    
    /**
     * 确定
     */
    private Button okBtn = null;

    /**
     * 行业分类的HEADER
     */
    private View headerView = null;
    /**
     * 全部
     */
    private RelativeLayout selectAllLayout = null;
    /**
     * 全部
     */
    private TextView categoryTxt = null;
    /**
     *  对号／边框
     */
    private ImageView categoryImg = null;

    /**
     * 所有请求回来的分类数据
     */
    List<Category> categories = null;

    /**
     * 一
     * 报名方式 0 - 全部，1 - 招标，2 - 稽件，3 - 比稿
     */
    private int modeIndex = 0;

    /**
     * 二
     * 是否托管 0 - 全部，1 - 明确，2 - 不明确
     */
    private int tuoguanIndex = 0;

    /**
     * 三
     * 稿酬范围 0 - 全部，1 ~ 5 - 第一档至第五档
     */
    private int moneyIndex = 0;

    /**
     * 当前展开的分组，-1 表示没有
     */
    private int expandedGroup = -1;

    /**
     * 这里key："1" => 报名方式，"2" => 是否托管，"3" => 稿费范围，行业的id => 行业的pid
     */
    private HashMap<String, String> selectedMap = new HashMap<String, String>();
    /**
     * 数据存储map
     */
    private SharedPreferences prefs = null;
    /**
     * 数据存储Editor
     */
    private SharedPreferences.Editor prefsEditor = null;
    /**
     * 读取存储的数据
     */
    private String savedJson = "";

    /**
     * 转json工具
     */
    private Gson gson = null;

    /**
     * 行业分类的列表
     */
    private List<Category> groups = null;
    /**
     * Parallel to groups: children.get(i) holds the flattened selectable categories shown under
     * groups.get(i), built by buildCategoryLists.
     */
    private List<List<Category>> children = null;
    
    /**
     * 分类Adapter
     */
    private CategoryExpandAdapter adapter = null;
    
    /**
     * 分类数据加载
     */
    private CategoryLoader dataLoader;
    
    /**
     * Stays true until the window first gains focus; it gates both restoring the saved map in
     * onResume and loading the categories, so each runs only once per screen instance.
     */
    private boolean firstFocus = true;
    
    /**
     * Must run after setContentView in onCreate, since every findViewById here looks in that
     * layout; expandableList has to be assigned before initHeader, which adds the header to it.
     */
    private void initViews() {
        cancelBtn = (TextView) findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(this);
        modeAllTxt = (TextView) findViewById(R.id.mode_all_txt);
        modeAllTxt.setOnClickListener(this);
        modeZhaobiaoTxt = (TextView) findViewById(R.id.mode_zhaobiao_txt);
        modeZhaobiaoTxt.setOnClickListener(this);
        modeJijianTxt = (TextView) findViewById(R.id.mode_jijian_txt);
        modeJijianTxt.setOnClickListener(this);
        modeBigaoTxt = (TextView) findViewById(R.id.mode_bigao_txt);
        modeBigaoTxt.setOnClickListener(this);

        tuoguanAllTxt = (TextView) findViewById(R.id.tuoguan_all_txt);
        tuoguanAllTxt.setOnClickListener(this);
        tuoguanOkTxt = (TextView) findViewById(R.id.tuoguan_ok_txt);
        tuoguanOkTxt.setOnClickListener(this);
        tuoguanNoTxt = (TextView) findViewById(R.id.tuoguan_no_txt);
        tuoguanNoTxt.setOnClickListener(this);

        moneyAllTxt = (TextView) findViewById(R.id.money_all_txt);
        moneyAllTxt.setOnClickListener(this);
        moneyOneTxt = (TextView) findViewById(R.id.money_one_txt);
        moneyOneTxt.setOnClickListener(this);
        moneyTwoTxt = (TextView) findViewById(R.id.money_two_txt);
        moneyTwoTxt.setOnClickListener(this);
        moneyThreeTxt = (TextView) findViewById(R.id.money_three_txt);
        moneyThreeTxt.setOnClickListener(this);
        moneyFourTxt = (TextView) findViewById(R.id.money_four_txt);
        moneyFourTxt.setOnClickListener(this);
        moneyFiveTxt = (TextView) findViewById(R.id.money_five_txt);
        moneyFiveTxt.setOnClickListener(this);

        // The field is declared further down in the class.
        this.resetBtn = (TextView) findViewById(R.id.reset);
        resetBtn.setOnClickListener(this);
        
        expandableList = (NotMoveExpandableListView) findViewById(R.id.expandable_list);
        okBtn = (Button) findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(this);

        // The header is added here, before restoreSelection later sets the adapter on the list.
        initHeader();
    }

    /**
     * Builds the "全部" row shown above the category groups; it starts with the checked image
     * because no category is selected yet.
     */
    private void initHeader() {
        // Inflated with no parent because the list itself takes ownership of the view through
        // addHeaderView.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_category_layout, null);
        selectAllLayout = (RelativeLayout) headerView.findViewById(R.id.select_all);
        categoryTxt = (TextView) headerView.findViewById(R.id.category_txt);
        categoryImg = (ImageView) headerView.findViewById(R.id.category_img);

        categoryTxt.setText("全部");
        categoryImg.setImageResource(R.drawable.check_boxes_select);
        
        selectAllLayout.setOnClickListener(this);

        expandableList.addHeaderView(headerView);
    }

    @Override
    protected String getPageName() {
        // Page name passed to every ClickPage this screen logs.
        return "filter";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // 取消
                this.closeScreen();
                break;
            case R.id.reset:
                // 重设
                resetFilters();
                break;
            case R.id.mode_all_txt:
                // 报名方式 全部
                setModeSelected(0);
                break;
            case R.id.mode_zhaobiao_txt:
                // 报名方式 仅招标
                setModeSelected(1);
                break;
            case R.id.mode_jijian_txt:
                // 报名方式 仅稽件
                setModeSelected(2);
                break;
            case R.id.mode_bigao_txt:
                // 报名方式 仅比稿
                setModeSelected(3);
                break;
            case R.id.tuoguan_all_txt:
                // 托管 全部
                setTuoguanSelected(0);
                break;
            case R.id.tuoguan_ok_txt:
                // 托管 明确
                setTuoguanSelected(1);
                break;
            case R.id.tuoguan_no_txt:
                // 托管 不明确
                setTuoguanSelected(2);
                break;
            case R.id.money_all_txt:
                // 稿酬 全部
                setMoneySelected(0);
                break;
            case R.id.money_one_txt:
                // 稿酬 第一档
                setMoneySelected(1);
                break;
            case R.id.money_two_txt:
                // 稿酬 第二档
                setMoneySelected(2);
                break;
            case R.id.money_three_txt:
                // 稿酬 第三档
                setMoneySelected(3);
                break;
            case R.id.money_four_txt:
                // 稿酬 第四档
                setMoneySelected(4);
                break;
            case R.id.money_five_txt:
                // 稿酬 第五档
                setMoneySelected(5);
                break;
            case R.id.ok_btn:
                // 确定
                this.saveAndFinish();
                break;
            case R.id.select_all:
                // 全部行业
                if (this.adapter != null) {
                    this.adapter.clearSelection();
                }
                // This also removes keys "1" to "3", but the index fields are kept and
                // saveAndFinish writes those keys again from them.
                selectedMap.clear();
                categoryImg.setImageResource(R.drawable.check_boxes_select);
                ZbjClickManager.getInstance().insertNormalLog(
                        new ClickPage(getPageName(), null),
                        new ClickElement("type_list", "全部")
                );
                break;
            default:
                break;
        }
    }

    private TextView resetBtn;

    /**
     * 报名方式 选中状态保持
     * @param index
     */
    private void setModeSelected(int index) {
        // Choosing the current option returns at once, so nothing is recoloured; modeIndex starts
        // at 0, so the layout alone must show the "全部" option as selected at start.
        if (index == modeIndex) {
            return;
        }
        modeIndex = index;
        // Every option is reset to text_2 first and only the chosen one set to text_6; an index
        // outside 0 to 3 is still stored but leaves all four options in text_2.
        modeAllTxt.setTextColor(getResources().getColor(R.color.text_2));
        modeZhaobiaoTxt.setTextColor(getResources().getColor(R.color.text_2));
        modeJijianTxt.setTextColor(getResources().getColor(R.color.text_2));
        modeBigaoTxt.setTextColor(getResources().getColor(R.color.text_2));

        switch (index) {
            case 0:
                modeAllTxt.setTextColor(getResources().getColor(R.color.text_6));
                break;
            case 1:
                modeZhaobiaoTxt.setTextColor(getResources().getColor(R.color.text_6));
                break;
            case 2:
                modeJijianTxt.setTextColor(getResources().getColor(R.color.text_6));
                break;
            case 3:
                modeBigaoTxt.setTextColor(getResources().getColor(R.color.text_6));
                break;
            default:
                break;
        }
    }

    /**
     * 托管 选中状态保持
     * @param index
     */
    private void setTuoguanSelected(int index) {
        // Same pattern as setModeSelected: no-op on the current index, otherwise all options go to
        // text_2 and the one matching 0 to 2 to text_6.
        if (index == tuoguanIndex) {
            return;
        }
        tuoguanIndex = index;
        tuoguanAllTxt.setTextColor(getResources().getColor(R.color.text_2));
        tuoguanOkTxt.setTextColor(getResources().getColor(R.color.text_2));
        tuoguanNoTxt.setTextColor(getResources().getColor(R.color.text_2));

        switch (index) {
            case 0:
                tuoguanAllTxt.setTextColor(getResources().getColor(R.color.text_6));
                break;
            case 1:
                tuoguanOkTxt.setTextColor(getResources().getColor(R.color.text_6));
                break;
            case 2:
                tuoguanNoTxt.setTextColor(getResources().getColor(R.color.text_6));
                break;
            default:
                break;
        }
    }

    /**
     * 设置稿酬 选中状态
     * @param index
     */
    private void setMoneySelected(int index) {
        // Same pattern for the six fee options, 0 to 5; e.g. setMoneySelected(3) stores 3, greys
        // all six, then highlights moneyThreeTxt.
        if (index == moneyIndex) {
            return;
        }
        moneyIndex = index;
        moneyAllTxt.setTextColor(getResources().getColor(R.color.text_2));
        moneyOneTxt.setTextColor(getResources().getColor(R.color.text_2));
        moneyTwoTxt.setTextColor(getResources().getColor(R.color.text_2));
        moneyThreeTxt.setTextColor(getResources().getColor(R.color.text_2));
        moneyFourTxt.setTextColor(getResources().getColor(R.color.text_2));
        moneyFiveTxt.setTextColor(getResources().getColor(R.color.text_2));

        switch (index) {
            case 0:
                moneyAllTxt.setTextColor(getResources().getColor(R.color.text_6));
                break;
            case 1:
                moneyOneTxt.setTextColor(getResources().getColor(R.color.text_6));
                break;
            case 2:
                moneyTwoTxt.setTextColor(getResources().getColor(R.color.text_6));
                break;
            case 3:
                moneyThreeTxt.setTextColor(getResources().getColor(R.color.text_6));
                break;
            case 4:
                moneyFourTxt.setTextColor(getResources().getColor(R.color.text_6));
                break;
            case 5:
                moneyFiveTxt.setTextColor(getResources().getColor(R.color.text_6));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_layout);

        // Loader, preferences and Gson are created before initViews and before onResume runs,
        // which reads through prefs and gson.
        dataLoader = new CategoryLoader(this);

        // Private preferences file "map"; the editor is kept so saveAndFinish can write to it.
        prefs = this.getSharedPreferences("map", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        gson = new GsonBuilder().create();

        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and goes through closeScreen, like the cancel button, so
        // nothing is saved and no result is set.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            this.closeScreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 取出保存的数据
        savedJson = prefs.getString("save_screen_data", "");

        // 选中满足条件的 (only before the first window focus, so a reset or "全部" stays cleared)
        if (firstFocus && selectedMap.size() == 0) {
            try {
                // The Type built here decides what map type Gson produces from the saved string.
                Type type = new SelectedMapType(this).getType();
                // With nothing saved the default "" makes Gson return null instead of throwing,
                // which the null check below turns into an empty map.
                selectedMap = gson.fromJson(savedJson, type);// 解析收到的Json
            } catch (Exception e) {
                Log.w("json", "json转换失败");
            }
            if (selectedMap == null) {
                selectedMap = new HashMap<String, String>();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Loading waits for the first focus rather than onCreate; later focus changes do nothing
        // because firstFocus is cleared first.
        if (hasFocus && firstFocus) {
            firstFocus = false;

            // A non-null cached list is used directly; otherwise the loader is asked and the list
            // built later from its result.
            categories = CategoryRepository.getInstance().getCategories();
            if (categories != null) {
                buildCategoryLists();
            } else {
                loadCategories();
            }
        }
    }

    /**
     * 加载分类数据
     */
    private void loadCategories() {
        CategoryLoadCallback callback = new CategoryLoadCallback(this);
        // The callback is given this activity; the second argument's meaning is defined by
        // CategoryLoader.
        dataLoader.requestCategories(callback, true);
    }

    /**
     * 点击 确定 保存数据并关闭界面
     */
    private void saveAndFinish() {
        // 放入map
        selectedMap.put("1", "" + modeIndex);
        selectedMap.put("2", "" + tuoguanIndex);
        selectedMap.put("3", "" + moneyIndex);

        String saveJson = "";
        try {
            saveJson = gson.toJson(selectedMap);
        } catch (Exception e) {
            // On failure saveJson stays "", which is then stored and returned, so the next
            // onResume restores nothing.
            Log.w("json", "转json失败");
        }
        // 保存json数据
        prefsEditor.putString("save_screen_data", saveJson);
        
        // commit writes synchronously, so the data is on disk before the screen closes.
        prefsEditor.commit();

        // 关闭自己
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("json_map", saveJson);
        mIntent.putExtras(mBundle);
        // Result code 105 with the JSON under "json_map" is what the caller receives; the JSON
        // matches what was just stored.
        setResult(105, mIntent);
        this.closeScreen();
    }

    private void closeScreen() {
        // Both the cancel path and the confirm path let the adapter run onClose before the
        // activity finishes.
        if (adapter != null) {
            adapter.onClose();
        }
        finish();
    }

    /**
     * 重置
     */
    private void resetFilters() {
        // Clears the category selection, the map and the three options; the setters below recolour
        // only when the current index is not already 0.
        if (adapter != null) {
            adapter.clearSelection();
        }
        selectedMap.clear();
        categoryImg.setImageResource(R.drawable.check_boxes_select);
        
        setModeSelected(0);
        setTuoguanSelected(0);
        setMoneySelected(0);
        
        ZbjClickManager.getInstance().insertNormalLog(
                new ClickPage(getPageName(), null),
                new ClickElement("button", "重设")
        );
    }
    
    /**
     * 展开ExpandableListView监听，只保持一个分组展开
     * 
     */
    class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

        @Override
        public void onGroupExpand(int groupPosition) {
            // Only one group stays open: if another group was open and is still expanded, it is
            // collapsed and the adapter's state for it toggled so both agree. Example: group 2
            // open, user expands 5, so group 2 collapses, toggleGroup(2) runs, and expandedGroup
            // becomes 5.
            if (expandedGroup != -1 && expandedGroup != groupPosition
                    && expandableList.isGroupExpanded(expandedGroup)) {
                expandableList.collapseGroup(expandedGroup);
                adapter.toggleGroup(expandedGroup);
            }
            expandedGroup = groupPosition;
        }

    }

    /**
     * 点击分组监听
     * 
     */
    class GroupClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // The adapter is toggled before the list handles the click; returning false lets the
            // list still expand or collapse the group.
            adapter.toggleGroup(groupPosition);
            return false;
        }

    }

    /**
     * 子条目点击监听
     * 
     */
    class ChildClickListener implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                int childPosition, long id) {

            // Result -1 and 1 both show the header as unchecked, any other result shows it
            // checked; only result 1 records the group id, the others store "0" for this child id.
            int result = adapter.toggleChild(groupPosition, childPosition);
            if (result == -1) {
                categoryImg.setImageResource(R.drawable.check_boxes_unselected);
                selectedMap.put("" + ((Category) adapter.getChild(groupPosition, childPosition)).getId(), "0");
                
            } else if (result == 1) {
                // 选中
                categoryImg.setImageResource(R.drawable.check_boxes_unselected);
                selectedMap.put("" + ((Category) adapter.getChild(groupPosition, childPosition)).getId(), ""
                        + ((Category) adapter.getGroup(groupPosition)).getId());
                
            } else {
                // 不选中
                categoryImg.setImageResource(R.drawable.check_boxes_select);
                selectedMap.put("" + ((Category) adapter.getChild(groupPosition, childPosition)).getId(), "0");
            }
            
            ZbjClickManager.getInstance().insertNormalLog(
                    new ClickPage(getPageName(), null),
                    new ClickElement("type_list", "" + ((Category) adapter.getChild(groupPosition, childPosition)).getId())
            );
            // Returning false leaves the click unconsumed so the list's default child handling
            // still runs.
            return false;
        }

    }

    /**
     * 选中行业 保持选中状态
     */
    final void buildCategoryLists() {
        // Does nothing while categories is null.
        if (categories != null) {
            groups = new ArrayList<Category>();
            children = new ArrayList<List<Category>>();

            // Each top-level category becomes a group; its children list takes a child directly,
            // or that child's own children instead when it has any. Example: group A with children
            // B (B1, B2) and C (none) gives [B1, B2, C]; levels below grandchildren are not
            // reached.
            for (Category category : categories) {
                groups.add(category);
                
                List<Category> list = new ArrayList<Category>();
                if (category.getChildren() != null) {
                    for (Category con : category.getChildren()) {
                        if (con.getChildren() != null && con.getChildren().size() > 0) {
                            for (Category category2 : con.getChildren()) {
                                list.add(category2);
                            }
                        } else {
                            list.add(con);
                        }
                    }
                }
                // Added even when empty, so children keeps the same indexes as groups.
                children.add(list);
            }

            // 选中满足条件的
            restoreSelection();
        }
    }

    private void restoreSelection() {
        // Skipped when the map is empty, so an empty map just builds the adapter with everything
        // unselected.
        if (selectedMap.size() != 0) {
            // A "0" or missing value is skipped because every index already starts at 0; other
            // values go through the setters so the colours follow.
            if (selectedMap.get("1") != null && !selectedMap.get("1").equals("0")) {
                setModeSelected(StringUtils.parseInt(selectedMap.get("1")));
            }
            if (selectedMap.get("2") != null && !selectedMap.get("2").equals("0")) {
                setTuoguanSelected(StringUtils.parseInt(selectedMap.get("2")));
            }
            if (selectedMap.get("3") != null && !selectedMap.get("3").equals("0")) {
                setMoneySelected(StringUtils.parseInt(selectedMap.get("3")));
            }
            
            for (int i = 0; i < children.size(); i++) {
                for (Category con : children.get(i)) {
                    // Any category whose id maps to a value other than "0" is marked clicked
                    // together with its group, and the header is shown as unchecked.
                    if (selectedMap.get("" + con.getId()) != null && !selectedMap.get("" + con.getId()).equals("0")) {
                        categoryImg.setImageResource(R.drawable.check_boxes_unselected);
                        con.setClicked(true);
                        groups.get(i).setClicked(true); 
                    }
                }
            }
        }
        
        // The adapter and the three listeners are set only once; it receives the groups and
        // children lists, whose Category flags were set just above.
        if (adapter == null) {
            adapter = new CategoryExpandAdapter(this, groups, children);
            expandableList.setAdapter(adapter);
            expandableList.setOnChildClickListener(new ChildClickListener());
            expandableList.setOnGroupClickListener(new GroupClickListener());
            expandableList.setOnGroupExpandListener(new GroupExpandListener());
        }
    }

}
