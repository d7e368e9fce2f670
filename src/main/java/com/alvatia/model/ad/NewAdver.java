/*
 * Describes one ad module: its id, module type, title, title click target, a sort key and the list
 * of ad entries it holds. Instances order themselves by the sort key through compareTo, so sorting
 * a list of modules puts smaller sort values first and modules with no sort value last.
 */
package com.alvatia.model.ad;

import android.text.TextUtils;

import com.alvatia.utils.StringUtils;

import java.util.List;

public class NewAdver implements Comparable<NewAdver>{

    private List<NewAdItem> ads;
    private String id;//模块ID
    private String moduleType;//模块类型
    private String pageTitle;//如果是跳转的网站，它的页面标题
    /**
     * Held as text; compareTo reads it through StringUtils.parseInt, and an empty or null value
     * places the module last.
     */
    private String sort;//顺序号
    private String targetType;//任务标题跳转的类型
    private String targetValue;//任务标题跳转的对应值
    private String title;//模块标题
    
    
    
    /**按照顺序排序**/
    @Override
    public int compareTo(NewAdver another) {
        // Modules with a null or empty sort go after all others and count as equal among themselves.
        boolean thisEmpty = TextUtils.isEmpty(sort);
        boolean otherEmpty = TextUtils.isEmpty(another.getSort());
        if(thisEmpty||otherEmpty){
            return thisEmpty==otherEmpty ? 0 : (thisEmpty ? 1 : -1);
        }
        
        // Subtracts the two parsed sort values, so the smaller one sorts first. For parsed values
        // 2 and 10 the result is -8, so the module with 2 comes first.
        return StringUtils.parseInt(sort)-StringUtils.parseInt(another.getSort());
    }
    
    
    
    /**
     * Returns the list as stored, which may be null; nothing here creates an empty list.
     */
    public List<NewAdItem> getAds() {
        return ads;
    }
    public String getId() {
        return id;
    }
    public String getModuleType() {
        return moduleType;
    }
    /**
     * Same rule as in the ad entry: the literal text "null" becomes an empty string, while a real
     * null passes through.
     */
    public String getPageTitle() {
        return !TextUtils.isEmpty(pageTitle)&&pageTitle.equals("null") ? "" : pageTitle;
    }
    public String getSort() {
        return sort;
    }
    public String getTargetType() {
        return targetType;
    }
    public String getTargetValue() {
        return targetValue;
    }
    public String getTitle() {
        return title;
    }
    
    
    public void setAds(List<NewAdItem> ads) {
        this.ads = ads;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }
    public void setSort(String sort) {
        this.sort = sort;
    }
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    
    
}
