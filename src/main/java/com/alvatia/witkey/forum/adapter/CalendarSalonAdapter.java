/*
 * Binds a list of ActivityDataRake records to the rows of an Android list. getView inflates the
 * row layout only when no recycled view is given, caches its child views in a
 * SalonListAdapter.ViewHolder kept as the row's tag, and reuses that holder on later calls. Each
 * call then fills the row from the record at that position: banner image, level icon, tag strip,
 * title, time, location text, state label and image cover. The remaining private helpers turn
 * numeric state and member-level codes into drawables or label strings, or fill a container with
 * tag views.
 */
package com.alvatia.witkey.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.bean.ActivityDataRake;
import com.telnoren.platform.utils.MemberCardLevelUtils;
import com.telnoren.platform.widget.LabelLayout;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.forum.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarSalonAdapter extends BaseAdapter {

	/**
	 * The empty list is replaced by whatever the constructor receives, including null. The
	 * constructor stores that reference, so changes made to the caller's list appear here.
	 */
	private List<ActivityDataRake> data = new ArrayList<ActivityDataRake>();
	private Context context;

	public CalendarSalonAdapter(Context context, List<ActivityDataRake> data) {
		super();
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of throwing.
		return null != data ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No bounds or null check is made here, so position must be below getCount().
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so a given record's id changes when rows are inserted or
		// removed before it.
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup view) {
		SalonListAdapter.ViewHolder holder;
		if (cv == null) {
			cv = LayoutInflater.from(context).inflate(R.layout.bundle_forum_fragment_salon_list_layout_list_item, null);
			holder = new SalonListAdapter.ViewHolder();
			holder.bundle_forum_fragment_salon_list_layout_list_item_img = (ImageView) cv.findViewById(R.id.bundle_forum_fragment_salon_list_layout_list_item_img);
			holder.bundle_forum_fragment_salon_list_layout_list_item_img_cover = cv.findViewById(R.id.bundle_forum_fragment_salon_list_layout_list_item_img_cover);
            holder.bundle_forum_fragment_salon_list_layout_list_item_level_icon = (ImageView) cv.findViewById(R.id.bundle_forum_fragment_salon_list_layout_list_item_level_icon);
			holder.bundle_forum_fragment_salon_list_layout_list_item_title = (TextView) cv.findViewById(R.id.bundle_forum_fragment_salon_list_layout_list_item_title);
			holder.bundle_forum_fragment_salon_list_layout_list_item_tag_container = (LabelLayout) cv.findViewById(R.id.bundle_forum_fragment_salon_list_layout_list_item_tag_container);
			holder.bundle_forum_fragment_salon_list_layout_list_item_time = (TextView) cv.findViewById(R.id.bundle_forum_fragment_salon_list_layout_list_item_time);
			holder.bundle_forum_fragment_salon_list_layout_list_item_bottom_container_address = (TextView) cv.findViewById(R.id.bundle_forum_fragment_salon_list_layout_list_item_bottom_container_address);
			holder.bundle_forum_fragment_salon_list_layout_list_item_bottom_container_state = (TextView) cv.findViewById(R.id.bundle_forum_fragment_salon_list_layout_list_item_bottom_container_state);
			// Each new row gets its own TagAdapter, attached to its tag container once. fullTags2
			// later only swaps that adapter's data.
			holder.adapter = new SalonListAdapter.TagAdapter(context);
			holder.bundle_forum_fragment_salon_list_layout_list_item_tag_container.setAdapter(holder.adapter);
			// Storing the holder as the tag lets the recycled-view branch below recover the same
			// child views without calling findViewById again.
			cv.setTag(holder);
		} else {
			holder = (SalonListAdapter.ViewHolder) cv.getTag();
		}
		ActivityDataRake dto = (ActivityDataRake) getItem(position);

		ImageLoader.getRound(context, holder.bundle_forum_fragment_salon_list_layout_list_item_img, dto.getBannerUrl(),R.drawable.default_blank_img,
				R.drawable.default_blank_img, 4);
		MemberCardLevelUtils.setNewVipCardLevelIcon(holder.bundle_forum_fragment_salon_list_layout_list_item_level_icon, dto.getCardLevelNew());
		fullTags2(dto, holder);
		holder.bundle_forum_fragment_salon_list_layout_list_item_title.setText(dto.getActivityTitle());
		holder.bundle_forum_fragment_salon_list_layout_list_item_time.setText(dto.getDisplayTime());

		// Each non-empty part is followed by a space. Province "A" with city "B" gives "A B ",
		// only city "B" gives "B ", and both empty gives "".
		String addr = (TextUtils.isEmpty(dto.getProvinceName()) ? "" : (dto.getProvinceName() + " "))
				+ (TextUtils.isEmpty(dto.getCityName()) ? "" : (dto.getCityName() + " "));
		holder.bundle_forum_fragment_salon_list_layout_list_item_bottom_container_address.setText(addr);
		holder.bundle_forum_fragment_salon_list_layout_list_item_bottom_container_state.setText(dto.getActivityStateShow());

		// State 5 gets the solid cover shape and every other state gets the bottom gradient. Both
		// branches set the background and visibility, so a recycled row never keeps the previous
		// row's cover.
		switch (dto.getActivityTimeState()) {
			case 5:
				holder.bundle_forum_fragment_salon_list_layout_list_item_img_cover.setBackgroundResource(R.drawable.bundle_forum_salon_img_cover_bg_shape);
				holder.bundle_forum_fragment_salon_list_layout_list_item_img_cover.setVisibility(View.VISIBLE);
				break;
			default:
				holder.bundle_forum_fragment_salon_list_layout_list_item_img_cover.setBackgroundResource(R.drawable.bundle_forum_salon_img_cover_bottom_gradient_000_to_d6000);
				holder.bundle_forum_fragment_salon_list_layout_list_item_img_cover.setVisibility(View.VISIBLE);
				break;
		}

		return cv;
	}

	/**
	 * Codes 1 to 5 each pick a drawable. Any other code leaves the image as it was.
	 */
	private void setStateImg(ImageView stateImg, int activityTimeState) {
		switch (activityTimeState) {
		case 1:
			stateImg.setImageDrawable(context.getResources().getDrawable(R.drawable.salon_not_start));
			break;
		case 2:
			stateImg.setImageDrawable(context.getResources().getDrawable(R.drawable.sign_up_ing));
			break;
		case 3:
			stateImg.setImageDrawable(context.getResources().getDrawable(R.drawable.sign_up_ok));
			break;
		case 4:
			stateImg.setImageDrawable(context.getResources().getDrawable(R.drawable.salon_ing));
			break;
		case 5:
			stateImg.setImageDrawable(context.getResources().getDrawable(R.drawable.salon_end));
			break;
		}
	}

	/**
	 * Codes 1 to 5 map to fixed state labels. Any other code returns "".
	 */
	private String stateStr(int activityTimeState) {
		String str = "";
		switch (activityTimeState) {
		case 1:
			str = "报名未开始";
			break;
		case 2:
			str = "活动报名中";
			break;
		case 3:
			str = "报名已结束";
			break;
		case 4:
			str = "活动进行中";
			break;
		case 5:
			str = "活动已结束";
			break;
		}
		return str;
	}

	/**
	 * Levels 0 to 4 map to member-level limit labels. Any other value returns "".
	 */
	private String limitStr(int limitMemberLevel) {
		String str = "";
		switch (limitMemberLevel) {
		case 0:
			str = "普卡会员";
			break;
		case 1:
			str = "限银卡及以上会员";
			break;
		case 2:
			str = "限金卡及以上会员";
			break;
		case 3:
			str = "限白金卡及以上会员";
			break;
		case 4:
			str = "限钻石卡会员";
			break;
		}
		return str;
	}

	/**
	 * Empty or null text leaves the view's current text in place, so a recycled view keeps its old
	 * value.
	 */
	private void setView(TextView view, String str) {
		if (!TextUtils.isEmpty(str)) {
			view.setText(str);
		}
	}

	/**
	 * The activity type name always comes first, and the concatenation with "" turns a null name
	 * into the text "null". Type "X" with tags ["a","b"] gives ["X","a","b"] and a visible
	 * container. With no tags the list is ["X"] and the container is INVISIBLE, which keeps its
	 * space in the layout.
	 */
	private void fullTags2(ActivityDataRake adt, SalonListAdapter.ViewHolder viewHolder) {
		List<String> tagList = new ArrayList<String>();
		tagList.add("" + adt.getActivityTypeName());
		if (null != adt.getTags() && !adt.getTags().isEmpty()) {
			viewHolder.bundle_forum_fragment_salon_list_layout_list_item_tag_container.setVisibility(View.VISIBLE);
			tagList.addAll(adt.getTags());
		} else {
			viewHolder.bundle_forum_fragment_salon_list_layout_list_item_tag_container.setVisibility(View.INVISIBLE);
		}

		viewHolder.adapter.refreshDatas(tagList);
	}

	/**
	 * The container is cleared first so repeated calls do not stack views, and each tag gets one
	 * inflated TextView.
	 */
	private void fullTags(List<String> tags, ViewGroup container) {
		container.removeAllViews();

		if (null != tags && !tags.isEmpty()) {
			for (int i = 0; i < tags.size(); i++) {
				TextView tagView = (TextView) LayoutInflater.from(context).inflate(R.layout.bundle_forum_fragment_salon_list_layout_list_item_tag, null);
				LinearLayout.LayoutParams lL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// 7 dp converted to pixels and truncated by the cast: density 2.0 gives 14 px, and
				// density 1.5 gives 10 px.
				lL.rightMargin = (int) (7 * context.getResources().getDisplayMetrics().density);
				tagView.setLayoutParams(lL);
				tagView.setText("" + tags.get(i));
				container.addView(tagView);
			}
		}
	}

	/**
	 * Holds references to a row's child views, each starting as null.
	 */
	private static class ViewHolder {
		ImageView bundle_forum_fragment_salon_list_layout_list_item_img = null;
        ImageView bundle_forum_fragment_salon_list_layout_list_item_level_icon = null;
		TextView bundle_forum_fragment_salon_list_layout_list_item_title = null;
		LinearLayout bundle_forum_fragment_salon_list_layout_list_item_tag_container = null;
		TextView bundle_forum_fragment_salon_list_layout_list_item_time = null;
		TextView bundle_forum_fragment_salon_list_layout_list_item_bottom_container_address = null;
		TextView bundle_forum_fragment_salon_list_layout_list_item_bottom_container_state = null;
	}
}
