/*
 * Filter screen whose sections depend on a mode type read from the launching intent. onCreate
 * reads the type, reports a page view named after it, finds the widgets, then has ViewControler
 * build the filter views and stacks each view's View into the layout. Reset makes every view
 * restore its own state. OK makes every view save, sets the static DemandHallActivity.isRefresh
 * flag and closes the screen. Back only closes. Click logs for back, reset and the OK label are
 * skipped in the ZHAOBIAO and JIJIAN modes.
 */
package com.alvatia.app.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.alvatia.app.market.DemandHallActivity;
import com.alvatia.app.screen.place_category.BaseScreenView;
import com.alvatia.app.screen.place_category.HallView;
import com.alvatia.app.screen.place_category.ViewControler;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class PlaceCategoryActivity extends ZbjBaseActivity implements View.OnClickListener {
    private ImageView mBackImg;
    private TextView mResetText;
    private LinearLayout mAllLayout;
    private Button mOkBtn;
    public static final int TYPE_OLD=0;
    public static final int TYPE_BIGAO=1;
    public static final int TYPE_ZHAOBIAO=2;
    public static final int TYPE_JIJIAN=3;
    public static final int TYPE_ZHONGBAO=4;
    public static final String BUNDLE_TYPE="type_mode";

    private List<BaseScreenView> mViewList=new ArrayList<BaseScreenView>(0);
    /**
     * Starts as TYPE_OLD and stays so when the intent carries no extras.
     */
    private int mType=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_cate_screen);

        // getBundle must run first because changePN and createViewList both read mType, and
        // initView must come before createViewList, which adds to mAllLayout.
        getBundle();
        changePN();
        initView();
        createViewList();
    }
    /**
     * A type outside 0 to 4 matches no branch, so no page view is reported.
     */
    private void changePN(){
        if(mType== TYPE_OLD){
            ZbjClickManager.getInstance().changePageView("filter","");
        }else if(mType==TYPE_ZHAOBIAO){
            ZbjClickManager.getInstance().changePageView("filter_zb","");
        }else if(mType==TYPE_BIGAO){
            ZbjClickManager.getInstance().changePageView("filter_xs","");
        } else if(mType==TYPE_JIJIAN){
            ZbjClickManager.getInstance().changePageView("filter_jj","");
        } else if(mType==TYPE_ZHONGBAO){
            ZbjClickManager.getInstance().changePageView("filter_zbao","");
        }

    }
    private void getBundle(){
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            // With extras present but no type key, the default is TYPE_ZHAOBIAO (2), not TYPE_OLD.
            // No extras at all leaves mType at 0.
            mType=bundle.getInt(BUNDLE_TYPE,TYPE_ZHAOBIAO);
        }
    }
    /**
     * Returns false for types 2 and 3 and true for every other type. For example, type 1 logs its
     * button clicks and type 3 does not.
     */
    private boolean isSaveCLickLog(){
        if(mType==TYPE_ZHAOBIAO||mType==TYPE_JIJIAN){
            return false;
        }else{
            return true;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.telnoren.platform.R.id.back:
                if(isSaveCLickLog()){
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                }
                finish();
                break;
            case R.id.reset_text:
                if(isSaveCLickLog()){
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "重设"));
                }
                reSet();
                break;
            case R.id.ok_btn:
                // The hall selection log is written in every mode, before the isSaveCLickLog check
                // below; null entries are skipped.
                for (BaseScreenView item : mViewList) {
                    if (item == null) {
                        continue;
                    }
                    if (BaseScreenView.STR_HALL.equals(item.getModleName())) {
                        // The cast holds only if the view named STR_HALL is a HallView.
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", ((HallView) item).getSelectStrList()));
                        continue;
                    }
                }

                if(isSaveCLickLog()){
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "修改筛选"));
                }
                clickOk();
                break;
        }
    }

    private void initView() {
        mBackImg = (ImageView) findViewById(com.telnoren.platform.R.id.back);
        mResetText = (TextView) findViewById(R.id.reset_text);
        mAllLayout = (LinearLayout) findViewById(R.id.place_cate_linear);
        mOkBtn = (Button) findViewById(R.id.ok_btn);
        mBackImg.setOnClickListener(this);
        mResetText.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
    }

    private void reSet() {
        // Only resets each view's state; nothing is written until OK calls save.
        for (BaseScreenView item : mViewList) {
            item.reSet();
        }
    }

    private void clickOk() {
        setLocalData();
    }

    /**
     * Saves every view in list order before flagging the hall screen and finishing.
     */
    private void setLocalData() {
        for (BaseScreenView item : mViewList) {
            item.save();
        }
        DemandHallActivity.isRefresh=true;
        finish();
    }

    private void createViewList() {
        ViewControler controler = new ViewControler(this, this,mType);
        mViewList = controler.createViewList();
        for (BaseScreenView item : mViewList) {
            // Each view's View must already be built by ViewControler, or addView receives what
            // getView returns.
            mAllLayout.addView(item.getView());
        }

    }

}
