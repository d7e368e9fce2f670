/*
 * Base for the filter sections on the filter screen. It holds the context, an optional host page,
 * the mode type and a module name the activity uses to tell views apart. Preferences, editor and
 * drawables stay null until a subclass calls initSharedPreferences or initDrawable. save delegates
 * to setLocalData. setLocalData, reSet, initView, getCacheData and getLocalData are empty here for
 * subclasses to fill. mView is null until a subclass assigns it.
 */
package com.alvatia.app.screen.place_category;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.telnoren.platform.R;
import com.alvatia.net.request.ZBJRequestHostPage;

public class BaseScreenView {


    private Context mContext;
    private ZBJRequestHostPage mUI;

    /**
     * Module names returned by getModleName; PlaceCategoryActivity compares against STR_HALL.
     */
    public final static String STR_PLACE="place";
    public final static String STR_CATE="cate";
    public final static String STR_PRICE="price";
    public final static String STR_MODE="mode";
    public final static String STR_HALL="hall";
    public final static String STR_TOP="top";
    public final static String STR_TUOGUAN="tuoguan";
    protected View mView;
    /**
     * Set by initSharedPreferences; every view using it opens the same private "SearchTaskInfo"
     * file.
     */
    private SharedPreferences localSavePreference=null;
    private SharedPreferences.Editor editor=null;
    private Drawable mLanDrawable,mHuiDrawable;
    /**
     * Empty string until a subclass calls setmSavePathHead.
     */
    private String mSavePathHead="";

    private String modleName="";
    /**
     * -1 only before construction; both constructors overwrite it with the given type.
     */
    private int mType=-1;
    /**
     * A price box's value: -1 ("no price", as in preferences) for a blank box or for text that is
     * not a number in int range.
     */
    protected int parsePrice(String priceText) {
        try {
            // Example: "300" gives 300, while "3e2" or "99999999999" makes parseInt throw and
            // gives -1.
            return TextUtils.isEmpty(priceText) ? -1 : Integer.parseInt(priceText);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    protected BaseScreenView(Context context,ZBJRequestHostPage ui,int type){
        mContext=context;
        mUI=ui;
        mType=type;
    }
    /**
     * This constructor leaves mUI null, so getmUI returns null for such views.
     */
    protected BaseScreenView(Context context,int type){
        mContext=context;
        mType=type;
    }
    protected void initView() {

    }

    protected void initSharedPreferences() {
        localSavePreference = mContext.getSharedPreferences("SearchTaskInfo", Context.MODE_PRIVATE);
        // One editor is created per call and kept for the view's lifetime.
        editor = localSavePreference.edit();
    }

    protected void initDrawable() {
        // Blue drawable comes from the platform resources, grey from the app's own R.
        mLanDrawable=mContext.getResources().getDrawable(R.drawable.round_blue_selectore);
        mHuiDrawable=mContext.getResources().getDrawable(com.alvatia.witkey.R.drawable.round_hui_selector);
    }

    public void reSet() {

    }

    public void save(){
        // Called for each view when OK is pressed; does nothing unless setLocalData is overridden.
        setLocalData();
    }
    protected void getCacheData() {

    }

    protected void getLocalData(boolean isClearFilter) {
    }

    protected void setLocalData() {
    }
    public View getView(){
        // Null unless the subclass has assigned mView.
        return mView;
    }

    protected Context getmContext() {
        return mContext;
    }



    protected ZBJRequestHostPage getmUI() {
        return mUI;
    }



    protected SharedPreferences getLocalSavePreference() {
        return localSavePreference;
    }

    protected SharedPreferences.Editor getEditor() {
        return editor;
    }

    protected Drawable getmHuiDrawable() {
        return mHuiDrawable;
    }

    protected Drawable getmLanDrawable() {
        return mLanDrawable;
    }

    protected String getmSavePathHead() {
        return mSavePathHead;
    }

    protected void setmSavePathHead(String mSavePathHead) {
        this.mSavePathHead = mSavePathHead;
    }

    public String getModleName() {
        return modleName;
    }

    protected void setModleName(String modleName) {
        this.modleName = modleName;
    }
    public int getmType(){
        return mType;
    }
}
