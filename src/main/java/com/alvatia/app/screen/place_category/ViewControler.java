/*
 * Builds the list of filter panels shown for one filter type, chosen by the type passed to the
 * constructor. Each panel gets a path prefix that starts the preference keys it saves under, so
 * settings stay separate per type. The place panel always gets the empty prefix, so its settings
 * are shared by every type. Each panel is built at once and loads its saved state in its own
 * constructor.
 */
package com.alvatia.app.screen.place_category;

import android.content.Context;

import com.alvatia.net.request.ZBJRequestHostPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选页面选项的动态创建
 * 
 */
public class ViewControler {

	/**
	 * Empty prefix, used by type 0 for all of its panels and by every type for the place panel.
	 */
	public static final String PATH_NAME_OLD = "";

	// 招标自定义设置的存储前缀
	public static final String PATH_NAME_ZHAOBIAO_HEAD = "ZhaoBiao_";// 招标
	public static final String PATH_NAME_BIGAO_HEAD = "BiGao_";// 必搞
	public static final String PATH_NAME_JIJIAN_HEAD = "JiJian_";// 急件
	public static final String PATH_NAME_ZHONGBAO_HEAD = "ZhongBao_";// 众包

	private Context mContext;
	private ZBJRequestHostPage mUI;
	private int mType;

	public ViewControler(Context context, ZBJRequestHostPage ui, int type) {
		mContext = context;
		mUI = ui;
		mType = type;
	}

	/**
	 * Returns the panels in the order they are added. For example, type 2 gives hosting, price,
	 * place and category panels, while an unlisted type returns an empty list.
	 */
	public List<BaseScreenView> createViewList() {
		List<BaseScreenView> viewList = new ArrayList<BaseScreenView>(0);
		switch (mType) {
		// Type 0 starts with a CateTopView, while types 1 to 4 start with hosting and/or price
		// panels instead.
		case 0:
			viewList.add(createTop(PATH_NAME_OLD));
			viewList.add(createPlace(PATH_NAME_OLD));
			viewList.add(createCate(PATH_NAME_OLD));
			break;
		case 2:// 招标
			viewList.add(createTopTuoguan(PATH_NAME_ZHAOBIAO_HEAD));
			viewList.add(createTopPrice(PATH_NAME_ZHAOBIAO_HEAD));
			viewList.add(createPlace(PATH_NAME_OLD));
			viewList.add(createCate(PATH_NAME_ZHAOBIAO_HEAD));
			break;
		case 1:// 必搞
			viewList.add(createTopPrice(PATH_NAME_BIGAO_HEAD));
			viewList.add(createPlace(PATH_NAME_OLD));
			viewList.add(createCate(PATH_NAME_BIGAO_HEAD));
			break;
		case 3:// 急件
			viewList.add(createTopPrice(PATH_NAME_JIJIAN_HEAD));
			viewList.add(createPlace(PATH_NAME_OLD));
			viewList.add(createCate(PATH_NAME_JIJIAN_HEAD));
			break;
		case 4:// 众包
			viewList.add(createTopPrice(PATH_NAME_ZHONGBAO_HEAD));
			viewList.add(createPlace(PATH_NAME_OLD));
			viewList.add(createCate(PATH_NAME_ZHONGBAO_HEAD));
			break;

		default:
			break;
		}
		return viewList;
	}

	/**
	 * Passes mType and the UI page to each panel so that it knows the active filter type.
	 */
	private BaseScreenView createPlace(String pathName) {
		return new PlaceMiddleView(mContext, mUI, pathName, mType);
	}

	private BaseScreenView createCate(String pathName) {
		return new CateBottomView(mContext, mUI, pathName, mType);
	}

	private BaseScreenView createHall(String pathName) {
		return new HallView(mContext, mUI, pathName, mType);
	}

	private BaseScreenView createTop(String pathName) {
		return new CateTopView(mContext, pathName, mType);
	}

	private BaseScreenView createTopMode(String pathName) {
		return new TopModeView(mContext, pathName, mType);
	}

	private BaseScreenView createTopTuoguan(String pathName) {
		return new TopTuoguanView(mContext, pathName, mType);
	}

	private BaseScreenView createTopPrice(String pathName) {
		return new TopPriceView(mContext, pathName, mType);
	}

}
