/*
 * Binds CourseInfo records to course rows: title, teacher line, rating, a one-item category tag
 * list, member level icon and rounded cover image. onCreateViewHolder gives each row of view type
 * 0 its own horizontal ClassRoomFieldTagAdapter once. convert later gets that adapter back by
 * casting, so it depends on onCreateViewHolder having set it up for the holder. Titles pass
 * through getTextSpan, which colours occurrences of searchKey; a new key only affects rows bound
 * after setSearchKey is called.
 */
package com.alvatia.witkey.forum.adapter;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yalantis.ucrop.util.ScreenUtils;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.telnoren.platform.utils.MemberCardLevelUtils;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.model.CourseInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClassRoomCourseAdapter extends BaseQuickAdapter<CourseInfo, BaseViewHolder> {

    /**
     * Text to highlight in course titles; null or empty turns highlighting off.
     */
    private String searchKey;

    public ClassRoomCourseAdapter() {
        // Starts from an empty mutable list so data can be added later.
        super(R.layout.bundle_forum_cell_class_room_item, new ArrayList());
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // Only view type 0 gets the nested tag list here, and convert assumes every holder it
        // binds has one.
        if (viewType == 0) {
            RecyclerView recyclerView = baseViewHolder.getView(R.id.bundle_forum_class_room_item_rv);
            ClassRoomFieldTagAdapter adapter = new ClassRoomFieldTagAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // Keeps the inner horizontal list out of the outer list's nested scrolling.
            recyclerView.setNestedScrollingEnabled(false);
            // Added once when the holder is created; adding it in convert would stack another 3dp
            // gap each time a recycled row is bound.
            recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                    .size(ScreenUtils.dip2px(mContext, 3)).build());
        }
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseInfo item) {
        // An empty rating both hides the score view and skips the parsing below.
        boolean visibleScore = !TextUtils.isEmpty(item.getRating());
        String person;
        if (TextUtils.isEmpty(item.getTeacherTitle())) {
            person = item.getTeacherNickname();
        } else {
            // Nickname A with title B gives "A   |   B"; with no title only the nickname is shown.
            person = item.getTeacherNickname() + "   |   " + item.getTeacherTitle();
        }
        helper.setText(R.id.bundle_forum_class_room_name_tv, getTextSpan(item.getTitle()))
                .setText(R.id.bundle_forum_class_room_person_tv, person)
                .setVisible(R.id.bundle_forum_class_room_score_tv, visibleScore);

        boolean visibleCategory = !TextUtils.isEmpty(item.getCategoryName());
        // INVISIBLE rather than GONE keeps the tag area's space, so rows with and without a
        // category keep the same layout.
        helper.getView(R.id.bundle_forum_class_room_item_rv).setVisibility(visibleCategory ? View.VISIBLE : View.INVISIBLE);
        // 评分最多保留一位小数
        if (visibleScore) {
            // Truncates instead of rounding: "4.87" becomes 4.8 and "5" becomes 5.0. A rating that
            // is not a number makes the BigDecimal constructor throw NumberFormatException.
            BigDecimal bg = new BigDecimal(item.getRating()).setScale(1, RoundingMode.DOWN);
            String scoreStr = String.format("%.1f", bg.doubleValue());
            helper.setText(R.id.bundle_forum_class_room_score_tv, scoreStr + "分");
        }
        // 设置领域标签list
        if (visibleCategory) {
            RecyclerView recyclerView = helper.getView(R.id.bundle_forum_class_room_item_rv);
            // The list is cleared before adding, so a recycled holder that showed another course
            // still ends up with exactly one tag.
            ClassRoomFieldTagAdapter adapter = (ClassRoomFieldTagAdapter) recyclerView.getAdapter();
            adapter.getData().clear();
            adapter.getData().add(item.getCategoryName());
            adapter.notifyDataSetChanged();
        }
        // 设置会员等级图标
        ImageView vipLevelIcon = helper.getView(R.id.bundle_forum_class_room_level_icon);
        MemberCardLevelUtils.setNewVipCardLevelIcon(vipLevelIcon, item.getCardLevelNew());
        // 设置课程封面图
        ImageView imageView = helper.getView(R.id.bundle_forum_class_room_iv);
        // An empty cover URL falls back to the bundled default drawable, so a recycled row never
        // keeps the previous course's image.
        if (TextUtils.isEmpty(item.getCover())) {
            ImageLoader.getRound(mContext, imageView, R.drawable.default_file, 4);
        } else {
            ImageLoader.getRound(mContext, imageView, item.getCover(), 4);
        }
    }

    /**
     * Highlights the key as typed, then again with its spaces removed. For example, key "java web"
     * colours both "java web" and "javaweb" in a title. Pattern.quote makes regex characters in
     * the key match literally, and matching is case-sensitive.
     */
    private SpannableString getTextSpan(String text) {
        SpannableString spannable = new SpannableString(text);
        // 关键字变色
        if (!TextUtils.isEmpty(searchKey)) {
            Pattern pattern = Pattern.compile(Pattern.quote(searchKey));
            Matcher matcher = pattern.matcher(spannable);
            findMatcher(spannable, pattern, matcher);

            if (searchKey.contains(" ")) {
                String spaceKey = searchKey.replaceAll(" ", "");
                pattern = Pattern.compile(Pattern.quote(spaceKey));
                matcher = pattern.matcher(spannable);
                findMatcher(spannable, pattern, matcher);
            }
        }
        return spannable;
    }

    private void findMatcher(SpannableString spannable, Pattern pattern, Matcher matcher) {
        // Each non-overlapping match gets its own span. Spans from the two passes may overlap, but
        // they use the same colour.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFAA00")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
