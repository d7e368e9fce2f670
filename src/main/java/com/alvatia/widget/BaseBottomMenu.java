/*
 * Builds a five-tab bottom bar from an inflated layout and switches which tab looks selected. init
 * inflates the layout, tags each tab container and icon with a tab constant and records each name
 * label in a map under that constant. setTabInfo stores TabInfo entries by workbench id, renames
 * the matching labels and then selects the plaza tab. showClickType reports the page change to
 * ZbjClickManager, loads one selected icon and four unselected ones, and colours the five labels.
 * It reads whatever setTabInfo last stored, and any tab without an entry falls back to bundled
 * drawables and colours.
 */
package com.alvatia.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.telnoren.platform.config.ClickElement;
import com.alvatia.cache.ImageUtils;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.main_frame.TabInfo;
import com.alvatia.witkey.R;

import java.util.HashMap;
import java.util.List;

/**
 * Its only direct child is the inflated menu layout. Clicks go to the five tab containers rather
 * than to this view; see setOnClickListener.
 */
@Deprecated
public class BaseBottomMenu extends LinearLayout {
    /**
     * Each constant is used three ways: as the view tag on a tab container and icon, as a key in
     * both maps, and as the workbench id a TabInfo must carry for its data to reach that tab.
     * Values 1 to 5 pair with slots menu_layout_1 to menu_layout_5 in init.
     */
    public final static int TAB_PLAZA = 1;
    public final static int TAB_BUSINESS = 2;
    public final static int TAB_FORUM = 3;
    public final static int TAB_SPACE = 4;
    public final static int TAB_MY = 5;

    /**
     * Maps workbench id to TabInfo. Only setTabInfo fills it and nothing clears it, so entries
     * from an earlier call remain unless a later entry with the same id replaces them. A missing
     * key means the tab uses bundled icons and colours.
     */
    private HashMap<Integer, TabInfo> mTabInfoHashMap = new HashMap<Integer, TabInfo>();
    /**
     * Maps tab constant to name label. init fills it once with exactly five entries, and
     * showClickType calls get on it with no null check, so all five keys must stay present.
     */
    private HashMap<Integer, TextView> mTabNameTextViewMap = new HashMap<Integer, TextView>();
    /**
     * Clickable container of each tab. setOnClickListener attaches the listener here, and the tab
     * constant in the tag lets one shared listener tell which tab was tapped.
     */
    RelativeLayout menubg1;
    RelativeLayout menubg2;
    RelativeLayout menubg3;
    RelativeLayout menubg4;
    RelativeLayout menubg5;
    /**
     * Name labels, also reachable through mTabNameTextViewMap.
     */
    TextView mfont1;
    TextView mfont2;
    TextView mfont3;
    TextView mfont4;
    TextView mfont5;
    /**
     * Icon views. Each tag equals its tab constant, so showClickType finds each icon's TabInfo
     * through getTag().
     */
    ImageView selectView1;
    ImageView selectView2;
    ImageView selectView3;
    ImageView selectView4;
    ImageView selectView5;

    /**
     * Loaded in init from the context passed to the constructor.
     */
    Resources resource = null;
    /**
     * Text colour of the selected label when its tab has no TabInfo or its font colour cannot be
     * parsed.
     */
    ColorStateList csl = null;
    /**
     * Text colour given to every unselected label.
     */
    ColorStateList def = null;
    private Context context;
    /**
     * Shared base for every icon's display options. showClickType sets the empty-URI drawable just
     * before each build(), so each built options object carries that icon's fallback image. The
     * builder keeps the last fallback set, so it has to be set again before every build, as each
     * call does.
     */
    private DisplayImageOptions.Builder optionsBuilder;

    /**
     * Both constructors keep the context and call init, so the views and maps are ready before any
     * other method runs.
     */
    public BaseBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    public BaseBottomMenu(Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    /**
     * Must run before setTabInfo, showClickType or setOnClickListener, since all three use the
     * views and the label map filled here.
     */
    private void init() {
        this.resource = this.context.getResources();
        // csl is given to the selected label and def to the other four.
        this.csl = this.resource.getColorStateList(R.color.bottom_text_clicked);
        this.def = this.resource.getColorStateList(R.color.text_11);
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the layout params of the XML root. That is why addView
        // supplies MATCH_PARENT width and WRAP_CONTENT height explicitly.
        View v = inflater.inflate(R.layout.menu_buttom, null);
        this.addView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // The five blocks below repeat one pattern for slot n: find the container, icon and label,
        // tag the container and icon with the tab constant, and register the label in the map. A
        // layout that lacks a container or icon id makes the following setTag call throw.
        menubg1 = (RelativeLayout) v.findViewById(R.id.menu_layout_1);
        this.selectView1 = (ImageView) v.findViewById(R.id.menu_1);
        this.menubg1.setTag(TAB_PLAZA);
        this.selectView1.setTag(TAB_PLAZA);
        this.mfont1 = (TextView) v.findViewById(R.id.view_1);
        this.mTabNameTextViewMap.put(TAB_PLAZA, this.mfont1);

        menubg2 = (RelativeLayout) v.findViewById(R.id.menu_layout_2);
        this.selectView2 = (ImageView) v.findViewById(R.id.menu_2);
        this.menubg2.setTag(TAB_BUSINESS);
        this.selectView2.setTag(TAB_BUSINESS);
        this.mfont2 = (TextView) v.findViewById(R.id.view_2);
        this.mTabNameTextViewMap.put(TAB_BUSINESS, this.mfont2);

        menubg3 = (RelativeLayout) v.findViewById(R.id.menu_layout_3);
        this.selectView3 = (ImageView) v.findViewById(R.id.menu_3);
        this.menubg3.setTag(TAB_FORUM);
        this.selectView3.setTag(TAB_FORUM);
        this.mfont3 = (TextView) v.findViewById(R.id.view_3);
        this.mTabNameTextViewMap.put(TAB_FORUM, this.mfont3);

        menubg4 = (RelativeLayout) v.findViewById(R.id.menu_layout_4);
        this.selectView4 = (ImageView) v.findViewById(R.id.menu_4);
        this.menubg4.setTag(TAB_SPACE);
        this.selectView4.setTag(TAB_SPACE);
        this.mfont4 = (TextView) v.findViewById(R.id.view_4);
        this.mTabNameTextViewMap.put(TAB_SPACE, this.mfont4);

        menubg5 = (RelativeLayout) v.findViewById(R.id.menu_layout_5);
        this.selectView5 = (ImageView) v.findViewById(R.id.menu_5);
        this.menubg5.setTag(TAB_MY);
        this.selectView5.setTag(TAB_MY);
        this.mfont5 = (TextView) v.findViewById(R.id.view_5);
        this.mTabNameTextViewMap.put(TAB_MY, this.mfont5);
        // Icons are not scaled, are cached in memory and on disk, and are decoded as RGB_565,
        // which uses two bytes per pixel and has no alpha channel.
        this.optionsBuilder = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.NONE)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * Merges tab data and then shows the plaza tab as selected without logging a click. A null
     * list stores nothing, and an empty list leaves the loop without work; both still select plaza
     * with whatever the map already holds.
     */
    public void setTabInfo(List<TabInfo> tabInfos) {
        if (tabInfos == null) {
            this.showClickType(TAB_PLAZA, false);
        } else {
            // Null entries are skipped, and a later entry with the same workbench id replaces an
            // earlier one. Example: entries with ids 2 and 7 are both stored, but only id 2 has a
            // label, so only the business tab is renamed; no icon or label ever reads id 7.
            for (int i = 0; i < tabInfos.size(); i++) {
                TabInfo tabInfo = tabInfos.get(i);
                if (tabInfo != null) {
                    this.mTabInfoHashMap.put(tabInfo.getWorkbench_id(), tabInfo);
                    if (this.mTabNameTextViewMap.get(tabInfo.getWorkbench_id()) != null) {
                        this.mTabNameTextViewMap.get(tabInfo.getWorkbench_id()).setText(tabInfo.getWorkbench_name());
                    }
                }
            }
            // Runs after the loop so the new names, icons and font colours show at once.
            this.showClickType(TAB_PLAZA, false);
        }
    }

    /**
     * Selects the tab whose constant is type. With isClick true it also logs a "tab" click
     * carrying the label's current text; with false, as setTabInfo passes, it only reports the
     * page view. A type outside 1 to 5 matches no case, so nothing is changed or logged. The five
     * cases differ only in which tab gets the selected icon, the selected colour and the reported
     * page name.
     */
    public void showClickType(int type, boolean isClick) {

        switch (type) {
            case TAB_PLAZA:
                // Appending "" turns the label's CharSequence into a String for the ClickElement.
                if (isClick) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("tab", mTabNameTextViewMap.get(TAB_PLAZA).getText() + ""));
                }
                // Page name reported for the plaza tab. The other cases report "wb", "club",
                // "community" and "user_center".
                ZbjClickManager.getInstance().changePageView("square", "");
                // The icon's tag picks its TabInfo. Without one, an empty URI is passed together
                // with options whose empty-URI image is the bundled drawable. Only the selected
                // tab's icon uses getImg_selected and a _clicked fallback; the other four use
                // getImg_notselected with plain fallbacks.
                ImageUtils.displayImage(selectView1, this.mTabInfoHashMap.get(this.selectView1.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView1.getTag()).getImg_selected(), optionsBuilder.showImageForEmptyUri(R.drawable.guangchang_clicked).build(), null);
                ImageUtils.displayImage(selectView2, this.mTabInfoHashMap.get(this.selectView2.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView2.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.shenyi).build(), null);
                ImageUtils.displayImage(selectView3, this.mTabInfoHashMap.get(this.selectView3.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView3.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.shequn).build(), null);
                ImageUtils.displayImage(selectView4, this.mTabInfoHashMap.get(this.selectView4.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView4.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.shequ).build(), null);
                ImageUtils.displayImage(selectView5, this.mTabInfoHashMap.get(this.selectView5.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView5.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.wode).build(), null);
                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // parse. The catch then repaints all five labels, replacing anything set before
                // the failure, so the result matches the no-TabInfo case: csl for the selected
                // label and def for the rest.
                try {
                    // Example: a TabInfo for id 1 with font colour "#FF0000" makes the plaza label
                    // red; with no TabInfo for id 1 the label gets csl.
                    if (this.mTabInfoHashMap.get(TAB_PLAZA) == null) {
                        mTabNameTextViewMap.get(TAB_PLAZA).setTextColor(csl);
                    } else {
                        mTabNameTextViewMap.get(TAB_PLAZA).setTextColor(Color.parseColor(this.mTabInfoHashMap.get(TAB_PLAZA).getFont_color()));
                    }
                    mTabNameTextViewMap.get(TAB_BUSINESS).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_FORUM).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_SPACE).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_MY).setTextColor(def);
                } catch (Exception e) {
                    mTabNameTextViewMap.get(TAB_PLAZA).setTextColor(csl);
                    mTabNameTextViewMap.get(TAB_BUSINESS).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_FORUM).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_SPACE).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_MY).setTextColor(def);
                }
                break;
            // Business tab selected: icon 2 gets its selected image or shenyi_clicked, and the
            // other four icons and labels are shown as unselected.
            case TAB_BUSINESS:
                if (isClick) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("tab", mTabNameTextViewMap.get(TAB_BUSINESS).getText() + ""));
                }
                ZbjClickManager.getInstance().changePageView("wb", "");
                ImageUtils.displayImage(selectView1, this.mTabInfoHashMap.get(this.selectView1.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView1.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.guangchang).build(), null);
                ImageUtils.displayImage(selectView2, this.mTabInfoHashMap.get(this.selectView2.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView2.getTag()).getImg_selected(), optionsBuilder.showImageForEmptyUri(R.drawable.shenyi_clicked).build(), null);
                ImageUtils.displayImage(selectView3, this.mTabInfoHashMap.get(this.selectView3.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView3.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.shequn).build(), null);
                ImageUtils.displayImage(selectView4, this.mTabInfoHashMap.get(this.selectView4.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView4.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.shequ).build(), null);
                ImageUtils.displayImage(selectView5, this.mTabInfoHashMap.get(this.selectView5.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView5.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.wode).build(), null);
                // Same colour rule as the plaza case, applied to the business label. The catch
                // gives csl to TAB_BUSINESS and def to the rest.
                try {
                    if (this.mTabInfoHashMap.get(TAB_BUSINESS) == null) {
                        mTabNameTextViewMap.get(TAB_BUSINESS).setTextColor(csl);
                    } else {
                        mTabNameTextViewMap.get(TAB_BUSINESS).setTextColor(Color.parseColor(this.mTabInfoHashMap.get(TAB_BUSINESS).getFont_color()));
                    }
                    mTabNameTextViewMap.get(TAB_PLAZA).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_FORUM).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_SPACE).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_MY).setTextColor(def);
                } catch (Exception e) {
                    mTabNameTextViewMap.get(TAB_PLAZA).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_BUSINESS).setTextColor(csl);
                    mTabNameTextViewMap.get(TAB_FORUM).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_SPACE).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_MY).setTextColor(def);
                }
                break;
            // Forum tab selected: icon 3 gets its selected image or shequn_clicked, and the rest
            // are unselected.
            case TAB_FORUM:
                if (isClick) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("tab", mTabNameTextViewMap.get(TAB_FORUM).getText() + ""));
                }
                ZbjClickManager.getInstance().changePageView("club", "");
                ImageUtils.displayImage(selectView1, this.mTabInfoHashMap.get(this.selectView1.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView1.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.guangchang).build(), null);
                ImageUtils.displayImage(selectView2, this.mTabInfoHashMap.get(this.selectView2.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView2.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.shenyi).build(), null);
                ImageUtils.displayImage(selectView3, this.mTabInfoHashMap.get(this.selectView3.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView3.getTag()).getImg_selected(), optionsBuilder.showImageForEmptyUri(R.drawable.shequn_clicked).build(), null);
                ImageUtils.displayImage(selectView4, this.mTabInfoHashMap.get(this.selectView4.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView4.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.shequ).build(), null);
                ImageUtils.displayImage(selectView5, this.mTabInfoHashMap.get(this.selectView5.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView5.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.wode).build(), null);
                // Colours the forum label from its TabInfo or csl. On a parse failure the catch
                // gives csl to TAB_FORUM only.
                try {
                    if (this.mTabInfoHashMap.get(TAB_FORUM) == null) {
                        mTabNameTextViewMap.get(TAB_FORUM).setTextColor(csl);
                    } else {
                        mTabNameTextViewMap.get(TAB_FORUM).setTextColor(Color.parseColor(this.mTabInfoHashMap.get(TAB_FORUM).getFont_color()));
                    }
                    mTabNameTextViewMap.get(TAB_PLAZA).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_BUSINESS).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_SPACE).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_MY).setTextColor(def);
                } catch (Exception e) {
                    mTabNameTextViewMap.get(TAB_PLAZA).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_BUSINESS).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_FORUM).setTextColor(csl);
                    mTabNameTextViewMap.get(TAB_SPACE).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_MY).setTextColor(def);
                }
                break;
            // Space tab selected: icon 4 gets its selected image or shequ_clicked, and the rest
            // are unselected.
            case TAB_SPACE:
                if (isClick) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("tab", mTabNameTextViewMap.get(TAB_SPACE).getText() + ""));
                }
                ZbjClickManager.getInstance().changePageView("community", "");
                ImageUtils.displayImage(selectView1, this.mTabInfoHashMap.get(this.selectView1.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView1.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.guangchang).build(), null);
                ImageUtils.displayImage(selectView2, this.mTabInfoHashMap.get(this.selectView2.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView2.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.shenyi).build(), null);
                ImageUtils.displayImage(selectView3, this.mTabInfoHashMap.get(this.selectView3.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView3.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.shequn).build(), null);
                ImageUtils.displayImage(selectView4, this.mTabInfoHashMap.get(this.selectView4.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView4.getTag()).getImg_selected(), optionsBuilder.showImageForEmptyUri(R.drawable.shequ_clicked).build(), null);
                ImageUtils.displayImage(selectView5, this.mTabInfoHashMap.get(this.selectView5.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView5.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.wode).build(), null);
                // Colours the space label from its TabInfo or csl. On a parse failure the catch
                // gives csl to TAB_SPACE only.
                try {
                    if (this.mTabInfoHashMap.get(TAB_SPACE) == null) {
                        mTabNameTextViewMap.get(TAB_SPACE).setTextColor(csl);
                    } else {
                        mTabNameTextViewMap.get(TAB_SPACE).setTextColor(Color.parseColor(this.mTabInfoHashMap.get(TAB_SPACE).getFont_color()));
                    }
                    mTabNameTextViewMap.get(TAB_PLAZA).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_BUSINESS).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_FORUM).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_MY).setTextColor(def);
                } catch (Exception e) {
                    mTabNameTextViewMap.get(TAB_PLAZA).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_BUSINESS).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_FORUM).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_SPACE).setTextColor(csl);
                    mTabNameTextViewMap.get(TAB_MY).setTextColor(def);
                }
                break;
            // My tab selected: icon 5 gets its selected image or wode_clicked, and the rest are
            // unselected.
            case TAB_MY:
                if (isClick) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("tab", mTabNameTextViewMap.get(TAB_MY).getText() + ""));
                }
                ZbjClickManager.getInstance().changePageView("user_center", "");
                ImageUtils.displayImage(selectView1, this.mTabInfoHashMap.get(this.selectView1.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView1.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.guangchang).build(), null);
                ImageUtils.displayImage(selectView2, this.mTabInfoHashMap.get(this.selectView2.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView2.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.shenyi).build(), null);
                ImageUtils.displayImage(selectView3, this.mTabInfoHashMap.get(this.selectView3.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView3.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.shequn).build(), null);
                ImageUtils.displayImage(selectView4, this.mTabInfoHashMap.get(this.selectView4.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView4.getTag()).getImg_notselected(), optionsBuilder.showImageForEmptyUri(R.drawable.shequ).build(), null);
                ImageUtils.displayImage(selectView5, this.mTabInfoHashMap.get(this.selectView5.getTag()) == null ? "" : this.mTabInfoHashMap.get(this.selectView5.getTag()).getImg_selected(), optionsBuilder.showImageForEmptyUri(R.drawable.wode_clicked).build(), null);
                // Colours the my label from its TabInfo or csl. On a parse failure the catch gives
                // csl to TAB_MY only.
                try {
                    if (this.mTabInfoHashMap.get(TAB_MY) == null) {
                        mTabNameTextViewMap.get(TAB_MY).setTextColor(csl);
                    } else {
                        mTabNameTextViewMap.get(TAB_MY).setTextColor(Color.parseColor(this.mTabInfoHashMap.get(TAB_MY).getFont_color()));
                    }
                    mTabNameTextViewMap.get(TAB_PLAZA).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_BUSINESS).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_FORUM).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_SPACE).setTextColor(def);
                } catch (Exception e) {
                    mTabNameTextViewMap.get(TAB_PLAZA).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_BUSINESS).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_FORUM).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_SPACE).setTextColor(def);
                    mTabNameTextViewMap.get(TAB_MY).setTextColor(csl);
                }
                break;
        }
    }

    /**
     * Overrides the LinearLayout method so the listener goes to the five tab containers, not to
     * this view. The View passed to onClick is a container whose getTag() returns its tab
     * constant. A click does not call showClickType here, so the listener has to call it to update
     * the bar.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The same listener instance is shared by all five containers, and calling again replaces
        // it on each one.
        this.menubg1.setOnClickListener(l);
        this.menubg2.setOnClickListener(l);
        this.menubg3.setOnClickListener(l);
        this.menubg4.setOnClickListener(l);
        this.menubg5.setOnClickListener(l);
    }
}
