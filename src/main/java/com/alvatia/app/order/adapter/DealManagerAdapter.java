/*
 * Backs a list with one of three kinds of deal record, chosen once by the content code given to
 * the constructor. HIRE and SERVICE share one list, while CONTRIBUTION and PAIDAN each have their
 * own. The add and clear methods fill or empty one list and refresh the view. getCount and getItem
 * read only the list that matches the content code. getView inflates one of two row layouts,
 * caches its child views in a Holder kept as the row's tag, and binds the record at that position
 * into it.
 */
package com.alvatia.app.order.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.app.order.DealManagerActivity;
import com.alvatia.cache.ImageUtils;
import com.alvatia.model.order.Contribution;
import com.alvatia.model.order.HireService;
import com.alvatia.model.order.PaiDan;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.CircleImageView;

import io.rong.imkit.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Rows are inflated with no parent view, which is the lint warning suppressed here.
 */
@SuppressLint("InflateParams")
public class DealManagerAdapter extends BaseAdapter {

    /**
     * Used as the Context for inflating rows, reading resources and converting dp to pixels, so it
     * must be set before any row is drawn.
     */
    private DealManagerActivity mActivity = null;

    /**
     * Content codes compared against mContentValue. HIRE and SERVICE read the same list and
     * layout, and differ only in the name line text. PAIDAN has its own list and row layout.
     */
    private final int SERVICE = 0;
    private final int HIRE = 1;
    private final int CONTRIBUTION = 2;
    private final int PAIDAN = 20;

    // one of SERVICE, HIRE, CONTRIBUTION or PAIDAN
    private int mContentValue = 0;

    /**
     * Each list stays null until its first add call. getCount and getItem treat a null list as
     * empty.
     */
    private List<Contribution> mContributions = null;
    private List<HireService> mHireServices = null;
    private List<PaiDan> mPaiDans = null;

    /**
     * The content code is fixed for the adapter's life, as nothing else assigns it. A code other
     * than the four constants makes getCount return 0, so no rows are built. isTest is accepted
     * but not stored.
     */
    public DealManagerAdapter(DealManagerActivity activity, int content, boolean isTest) {
        mActivity = activity;
        mContentValue = content;
    }

    /**
     * Appends after any earlier items with no duplicate check, then refreshes. The argument must
     * be non-null, because addAll throws on null. Items are stored even when the adapter's mode
     * shows another list, but then they are never displayed.
     */
    public void addContributionsItem(List<Contribution> contribution) {
        if (mContributions == null) {
            mContributions = new ArrayList<Contribution>();
        }
        mContributions.addAll(contribution);
        notifyDataSetChanged();
    }

    public void addHireServicesItem(List<HireService> hireService) {
        if (mHireServices == null) {
            mHireServices = new ArrayList<HireService>();
        }
        mHireServices.addAll(hireService);
        notifyDataSetChanged();
    }

    public void addPaidanItem(List<PaiDan> paidan) {
        if (mPaiDans == null) {
            mPaiDans = new ArrayList<PaiDan>();
        }
        mPaiDans.addAll(paidan);
        notifyDataSetChanged();
    }

    /**
     * Empties the list but keeps the list object. No refresh is sent if nothing was ever added.
     */
    public void clearContributionsData() {
        if (mContributions != null) {
            mContributions.clear();
            notifyDataSetChanged();
        }
    }

    public void clearHireServicesData() {
        if (mHireServices != null) {
            mHireServices.clear();
            notifyDataSetChanged();
        }
    }

    public void clearPaidanData() {
        if (mPaiDans != null) {
            mPaiDans.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Counts only the list for the current mode. For example, in HIRE mode ten contributions and
     * zero hire services give a count of 0.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (mContentValue == CONTRIBUTION) {
            if (null != mContributions) {
                count = mContributions.size();
            }
        } else if (mContentValue == HIRE || mContentValue == SERVICE) {
            if (null != mHireServices) {
                count = mHireServices.size();
            }
        } else if (mContentValue == PAIDAN) {
            if (null != mPaiDans) {
                count = mPaiDans.size();
            }
        }
        return count;
    }

    /**
     * Returns null rather than throwing for a negative or out-of-range position, an unset list, or
     * an unknown mode.
     */
    @Override
    public Object getItem(int position) {
        Object object = null;
        if (position >= 0) {
            if (mContentValue == CONTRIBUTION) {
                if (null != mContributions && mContributions.size() > position) {
                    object = mContributions.get(position);
                }
            } else if (mContentValue == HIRE || mContentValue == SERVICE) {
                if (null != mHireServices && mHireServices.size() > position) {
                    object = mHireServices.get(position);
                }
            } else if (mContentValue == PAIDAN) {
                if (null != mPaiDans && mPaiDans.size() > position) {
                    object = mPaiDans.get(position);
                }
            }
        }
        return object;
    }

    /**
     * The position itself is the id, so ids follow list order and shift after a clear or a re-add.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    /**
     * A recycled convertView always carries the Holder for this adapter's one layout. The mode
     * never changes and only one view type is reported, so the tag cast always finds the matching
     * field set.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (mContentValue == PAIDAN) {
            if (null == convertView) {
                holder = new Holder();
                // The paidan row reuses the general Holder fields. nameTextView gets the
                // countdown, rmbSymbolTextView the title, moneyTextView the price, and
                // descriptionTextView one more view. Every other Holder field stays null in this
                // mode.
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_paidan_layout, null);
                holder.nameTextView = (TextView) convertView.findViewById(R.id.paidan_clock);
                holder.rmbSymbolTextView = (TextView) convertView.findViewById(R.id.paidan_title);
                holder.moneyTextView = (TextView) convertView.findViewById(R.id.paidan_price);
                holder.descriptionTextView = (TextView) convertView.findViewById(R.id.paidan_go);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
        } else {
            if (null == convertView) {
                holder = new Holder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_deal_manager_contribution_item, null);
                holder.nameTextView = (TextView) convertView.findViewById(R.id.name_text_view);
                holder.rmbSymbolTextView = (TextView) convertView.findViewById(R.id.rmb_symbol_text_view);
                holder.moneyTextView = (TextView) convertView.findViewById(R.id.money_text_view);
                holder.stateIcoImageView = (ImageView) convertView.findViewById(R.id.state_ico_image_view);
                holder.stateTxt = (TextView) convertView.findViewById(R.id.state_ico_view_txt);
                holder.descriptionTextView = (TextView) convertView.findViewById(R.id.description_text_view);
                holder.contactHireTextView = (TextView) convertView.findViewById(R.id.contact_hire_text_view);
                holder.contactHireRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.contact_hire_relative_layout);
                holder.contactView = convertView.findViewById(R.id.contact_view);
                holder.contactBuyerLayout = (LinearLayout) convertView.findViewById(R.id.contact_buyer_layout);
                holder.tvName = (TextView) convertView.findViewById(R.id.rmb_symbol_text_name);
                holder.tvState = (TextView) convertView.findViewById(R.id.textState);
                holder.civFace = (CircleImageView) convertView.findViewById(R.id.user_face);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
        }
        // Reads the list directly, relying on position being below getCount for the current mode.
        if (mContentValue == CONTRIBUTION) {
            final Contribution contribution = mContributions.get(position);
            ImageUtils.displayImage(holder.civFace, contribution.getFace(), R.drawable.default_face);
            // Contribution rows never show the buyer contact block, while hire and service rows
            // leave it as inflated.
            holder.contactBuyerLayout.setVisibility(View.GONE);
            String moneyStr = contribution.getAmount();

            // The amount is parsed as a double and truncated to int. "0.5" becomes 0 and takes the
            // zero branch, which shows a fixed label in place of a price and hides the state and
            // money views. "1234.9" becomes 1234 and is shown after a currency sign, grouped by
            // the default locale, e.g. "1,234" in an English locale.
            if (moneyStr != null && !"".equals(moneyStr)) {
                try {
                    int money = (int) Double.parseDouble(moneyStr);
                    if (money == 0) {
                        holder.rmbSymbolTextView.setVisibility(View.VISIBLE);
                        holder.stateTxt.setVisibility(View.GONE);
                        holder.moneyTextView.setVisibility(View.GONE);
                        holder.rmbSymbolTextView.setText("\u53ef\u8bae\u4ef7");
                    } else {
                        holder.rmbSymbolTextView.setVisibility(View.GONE);
                        holder.stateTxt.setVisibility(View.VISIBLE);
                        holder.moneyTextView.setVisibility(View.VISIBLE);
                        holder.moneyTextView.setText("\u00a5" + NumberFormat.getInstance().format(money));
                    }

                } catch (NumberFormatException e) {
                    // An amount that is not a number is shown as raw text, and the visibilities
                    // are left as they were.
                    holder.moneyTextView.setText(moneyStr);
                }
            } else {
                // A null or empty amount shows the literal text "NULL".
                holder.moneyTextView.setText("NULL");
            }
            // Only the exact string "1" counts as hosted. A fully hosted record shows a fixed
            // label, and a partly hosted one adds the hosted amount after a colon.
            if ("1".equals(contribution.getHosted())) {
                holder.stateTxt.setBackgroundResource(R.drawable.yituoguan);
                holder.stateTxt.setTextColor(mActivity.getResources().getColor(R.color.text_bg03));
                // Padding is set after the background because a background resource can replace
                // the view's padding with the drawable's own. The 8dp horizontal inset is
                // converted to pixels for the screen.
                holder.stateTxt.setPadding(ConvertUtils.dip2px(mActivity, 8.0f), 0, ConvertUtils.dip2px(mActivity, 8.0f), 0);
                if (contribution.isFullHosted()) {
                    holder.stateTxt.setText("\u5df2\u6258\u7ba1");
                } else {
                    holder.stateTxt.setText("\u5df2\u6258\u7ba1:" + contribution.getHostedAmount());
                }
            } else {
                holder.stateTxt.setBackgroundResource(R.drawable.weituoguan);
                holder.stateTxt.setText("\u672a\u6258\u7ba1");
                holder.stateTxt.setTextColor(mActivity.getResources().getColor(R.color.red_bg01));
                holder.stateTxt.setPadding(ConvertUtils.dip2px(mActivity, 8.0f), 0, ConvertUtils.dip2px(mActivity, 8.0f), 0);
            }
            holder.descriptionTextView.setText(contribution.getTitle());
            int specialType = contribution.getSpecialType();
            // package deals get a tag drawn after the title
            if (4 == specialType) {
                Drawable img = mActivity.getResources().getDrawable(R.drawable.tag_taocan);
                // setCompoundDrawables draws using the drawable's own bounds, so without this step
                // the tag has zero size and does not appear.
                img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                holder.descriptionTextView.setCompoundDrawables(null, null, img, null);
            } else {
                // Clears a tag a recycled row may still carry from an earlier package-deal record.
                holder.descriptionTextView.setCompoundDrawables(null, null, null, null);
            }
            holder.tvName.setText(contribution.getNickName());

            // Five mode codes each pick a fixed label. Any other code leaves tvState showing
            // whatever text the recycled row or the layout already had.
            if (contribution.getTaskDetailMode() == 101) {
                holder.tvState.setText("\u8ba1\u4ef6\uff1a");
            } else if (contribution.getTaskDetailMode() == 102) {
                holder.tvState.setText("\u6bd4\u7a3f\uff1a");
            } else if (contribution.getTaskDetailMode() == 131) {
                holder.tvState.setText("\u62db\u6807\uff1a");
            } else if (contribution.getTaskDetailMode() == 111) {
                holder.tvState.setText("\u670d\u52a1\uff1a");
            } else if (contribution.getTaskDetailMode() == 121) {
                holder.tvState.setText("\u96c7\u4f63\uff1a");
            }

        }
        // The name line is made visible and shows the brand name plus a suffix. HIRE mode and
        // SERVICE mode use different suffixes.
        if (mContentValue == HIRE || mContentValue == SERVICE) {
            final HireService hireService = mHireServices.get(position);
            ImageUtils.displayImage(holder.civFace, hireService.getFace(), R.drawable.default_face);
            holder.nameTextView.setVisibility(View.VISIBLE);
            if (mContentValue == HIRE) {
                holder.nameTextView.setText(hireService.getBrandName() + "\u96c7\u4f63\u4e86\u60a8");
            } else {
                holder.nameTextView.setText(hireService.getBrandName() + "\u8d2d\u4e70\u4e86\u60a8\u7684\u670d\u52a1");
            }
            // Amounts go through the same rules as in the contribution branch. "0" shows the
            // no-price label, a number is truncated and grouped, unparseable text is shown raw,
            // and null or empty shows "NULL".
            String moneyStr = hireService.getAmount();
            if (moneyStr != null && !"".equals(moneyStr)) {
                try {
                    int money = (int) Double.parseDouble(moneyStr);
                    if (money == 0) {
                        holder.rmbSymbolTextView.setVisibility(View.VISIBLE);
                        holder.stateTxt.setVisibility(View.GONE);
                        holder.moneyTextView.setVisibility(View.GONE);
                        holder.rmbSymbolTextView.setText("\u53ef\u8bae\u4ef7");
                    } else {
                        holder.rmbSymbolTextView.setVisibility(View.GONE);
                        holder.stateTxt.setVisibility(View.VISIBLE);
                        holder.moneyTextView.setVisibility(View.VISIBLE);
                        holder.moneyTextView.setText("\u00a5" + NumberFormat.getInstance().format(money));
                    }

                } catch (NumberFormatException e) {
                    holder.moneyTextView.setText(moneyStr);
                }
            } else {
                holder.moneyTextView.setText("NULL");
            }
            // Hosted state uses the same rules as contributions: "1" means hosted, the amount is
            // added when partly hosted, and padding is reapplied after each background change.
            if ("1".equals(hireService.getHosted())) {
                holder.stateTxt.setBackgroundResource(R.drawable.yituoguan);
                holder.stateTxt.setTextColor(mActivity.getResources().getColor(R.color.text_bg03));
                holder.stateTxt.setPadding(ConvertUtils.dip2px(mActivity, 8.0f), 0, ConvertUtils.dip2px(mActivity, 8.0f), 0);
                if (hireService.isFullHosted()) {
                    holder.stateTxt.setText("\u5df2\u6258\u7ba1");
                } else {
                    holder.stateTxt.setText("\u5df2\u6258\u7ba1:" + hireService.getHostedAmount());
                }
            } else {
                holder.stateTxt.setBackgroundResource(R.drawable.weituoguan);
                holder.stateTxt.setText("\u672a\u6258\u7ba1");
                holder.stateTxt.setTextColor(mActivity.getResources().getColor(R.color.red_bg01));
                holder.stateTxt.setPadding(ConvertUtils.dip2px(mActivity, 8.0f), 0, ConvertUtils.dip2px(mActivity, 8.0f), 0);
            }
            holder.descriptionTextView.setText(hireService.getTitle());
            int specialType = hireService.getSpecialType();
            // package deals get a tag drawn after the title
            if (4 == specialType) {
                Drawable img = mActivity.getResources().getDrawable(R.drawable.tag_taocan);
                img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                holder.descriptionTextView.setCompoundDrawables(null, null, img, null);
            } else {
                holder.descriptionTextView.setCompoundDrawables(null, null, null, null);
            }
            // The contact block is shown for every hire or service row.
            holder.contactHireRelativeLayout.setVisibility(View.VISIBLE);
            holder.contactHireTextView.setVisibility(View.VISIBLE);
            holder.contactView.setVisibility(View.VISIBLE);
            holder.tvName.setText(hireService.getNickName());
            // These labels are used for the same five codes as in the contribution branch, but the
            // strings differ. An unmatched code leaves the earlier text in place.
            if (hireService.getTaskDetailMode() == 101) {
                holder.tvState.setText("\u8ba1\u4ef6");
            } else if (hireService.getTaskDetailMode() == 102) {
                holder.tvState.setText("\u6bd4\u7a3f");
            } else if (hireService.getTaskDetailMode() == 131) {
                holder.tvState.setText("\u62db\u6807");
            } else if (hireService.getTaskDetailMode() == 111) {
                holder.tvState.setText("\u670d\u52a1");
            } else if (hireService.getTaskDetailMode() == 121) {
                holder.tvState.setText("\u96c7\u4f63");
            }
        }
        if (mContentValue == PAIDAN) {
            PaiDan paiDan = mPaiDans.get(position);
            // A null record or a negative remaining time goes straight to the expired label.
            if (paiDan != null && paiDan.remainingTime >= 0) {
                // the remaining seconds are formatted as a time of day in UTC
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // remainingTime is in seconds and format takes milliseconds. In the UTC zone,
                // 90 seconds formats as 00:01:30, so m is 1.
                String hms = simpleDateFormat.format(paiDan.remainingTime * 1000L);
                String[] split = hms.split(":");
                // Hours come straight from the seconds, not from the formatted string, because HH
                // wraps after 24 hours. For 90000 seconds the string is 01:00:00, while h is 25.
                long h = paiDan.remainingTime / 3600;
                int m = Integer.parseInt(split[1]);
                int s = Integer.parseInt(split[2]);
                // Only the largest nonzero unit is shown. 3725 seconds gives h 1, so the hours
                // text appears. 59 seconds gives h 0, m 0 and s 59, so the seconds text appears.
                // Exactly 0 falls through to the expired label.
                if (h > 0) {
                    holder.nameTextView.setText(" " + h + "\u5c0f\u65f6\u540e\u62a2\u5355\u7ed3\u675f");
                } else if (m > 0) {
                    holder.nameTextView.setText(" " + m + "\u5206\u949f\u540e\u62a2\u5355\u7ed3\u675f");
                } else if (s > 0) {
                    holder.nameTextView.setText(" " + s + "\u79d2\u540e\u62a2\u5355\u7ed3\u675f");
                } else {
                    holder.nameTextView.setText(" \u5df2\u8fc7\u671f");
                }
            } else {
                holder.nameTextView.setText(" \u5df2\u8fc7\u671f");
            }

            // A null record or a null or empty title shows a fixed placeholder in the title view.
            if (paiDan == null || paiDan.title == null || paiDan.title.equals("")) {
                holder.rmbSymbolTextView.setText("\u6682\u65e0\u6807\u9898");
            } else {
                holder.rmbSymbolTextView.setText(paiDan.title);
            }

            // A missing amount shows a fixed label in the price view.
            if (paiDan == null || paiDan.amount == null || paiDan.amount.equals("")) {
                holder.moneyTextView.setText("\u53ef\u8bae\u4ef7");
                // the paidan layout has no state view
                if (holder.stateTxt != null) {
                    holder.stateTxt.setVisibility(View.GONE);
                }
            } else {
                // The amount is cut at the first dot as text, with no parsing or rounding. "12.50"
                // shows as "12" and "12" stays "12". ".5" leaves an empty number, so only the sign
                // and a space appear.
                String amountStr = paiDan.amount;
                String amountStr1 = amountStr;
                if (paiDan.amount.contains(".")) {
                    amountStr1 = amountStr.substring(0, amountStr.indexOf("."));
                }
                holder.moneyTextView.setText("\u00a5 " + amountStr1);
            }
        }
        return convertView;
    }

    /**
     * One view cache serves both layouts. Fields a layout does not have stay null, so code for
     * PAIDAN rows must not touch fields that only the other layout fills.
     */
    class Holder {
        private TextView nameTextView, rmbSymbolTextView, moneyTextView, descriptionTextView;
        private ImageView stateIcoImageView;
        private TextView contactHireTextView;
        private RelativeLayout contactHireRelativeLayout;
        private View contactView;
        private LinearLayout contactBuyerLayout;
        private TextView tvName, tvState, stateTxt;
        private CircleImageView civFace;
    }

}
