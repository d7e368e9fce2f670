/*
 * Shows a list of workshops in a RecyclerView, with one row per WorkShop holding its image, name,
 * lowest price, address and up to four office-type tags. The caller passes a list through
 * bindData. After that, onCreateViewHolder inflates rows, Holder looks up their child views once,
 * and onBindViewHolder fills them for each position. Tapping the visit view logs a click and
 * routes to the station booking screen with the workshop's id, name and address. Tapping the image
 * logs a click and routes to the workshop detail screen through ImageClickListener.
 */
package com.renratia.client.biz_space.book.station.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.devin.tool_aop.annotation.SingleClick;
import com.telnoren.platform.config.ClickElement;
import com.renratia.client.base.ZworkSettings;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.base.utils.MeasureUtils;
import com.renratia.client.biz_space.R;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.space.workShopList.WorkShop;
import com.alvatia.witkey.space.workShopList.WorkshopOfficeTypeInfoDTO;

import java.util.List;

public class ListFragmentRecyclerAdapter extends RecyclerView.Adapter<ListFragmentRecyclerAdapter.Holder> {

    private Context context;
    /**
     * Holds the caller's list itself rather than a copy. It stays null until bindData runs, which
     * is why getItemCount guards it.
     */
    private List<WorkShop> arrayList;


    /**
     * Replaces the whole data set and redraws every row. Later changes to the passed list only
     * show after another call.
     */
    public void bindData(List<WorkShop> list) {
        this.arrayList = list;
        notifyDataSetChanged();
    }

    public ListFragmentRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.module_biz_space_adapter_list_fragment_recycler, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final WorkShop workShop = arrayList.get(position);
        if (holder instanceof Holder) {
            ImageLoader.get(context, holder.imageView, workShop.resourceKey, R.mipmap.module_base_list_item_default);
            holder.nameView.setText(workShop.workshopName);
            holder.priceView.setText("￥" + workShop.officeLowestPrice + "/" + workShop.unit + "起");
            holder.areaView.setText(workShop.address);
            holder.visitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "预约参观"));
                    // The station type is always sent as 7 from this list, whereas
                    // StationTypesAdapter passes each type's own spaceType.
                    ARouter.getInstance().build("/space/book/station")
                            .withInt("workShopId", workShop.workShopId)
                            .withInt("stationType", 7)
                            .withString("workShopName", workShop.workshopName)
                            .withString("workShopAddress", workShop.address)
                            .navigation();
                }
            });
            List<WorkshopOfficeTypeInfoDTO> tags = workShop.officeType;
            // Rows are recycled, so tags added for an earlier workshop must be cleared before this
            // workshop's tags are added.
            holder.signLayout.removeAllViews();
            if (tags != null && tags.size() != 0) {

                // At most four tags are considered, and the Math.min below repeats the same cap.
                if (tags.size() > 4) {
                    tags = tags.subList(0, 4);
                }
                holder.signLayout.setVisibility(View.VISIBLE);


                try {
                    final int tagLength = Math.min(4, tags.size());
                    // One LayoutParams object with 6px side margins is shared by every tag view in
                    // this row.
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    ((LinearLayout.LayoutParams) layoutParams).setMargins(6,0,6,0);
                    int screenWidth = ZworkSettings.WIDTH;
                    final int padding = MeasureUtils.dp2px(100.0F);

                    // The tag row's width budget is the screen width minus 100dp. For example,
                    // 1080px at 3x density gives 1080 - 300 = 780px.
                    final int maxWidth = screenWidth - padding;    //根标签view最多可以添加的宽度
                    int moveWidth = 0;                                      //已存放标签占用宽度
                    for (int i = 0; i < tagLength; i++) {        //逐次添加标签
                        TextView historyTextView = new TextView(context);
                        WorkshopOfficeTypeInfoDTO dto = tags.get(i);
                        // This plain concatenation is used only for measuring. The displayed text
                        // is the same content, with the count colored through HTML.
                        String factoryOffice = dto.officeTypeName + dto.count + dto.status;

                        historyTextView.setEllipsize(TextUtils.TruncateAt.END);
                        historyTextView.setSingleLine(true);
                        //默认参数设置
                        historyTextView.setLayoutParams(layoutParams);
                        historyTextView.setText(Html.fromHtml(dto.officeTypeName+" <font color='#7BABE4'>"+dto.count+"</font>"+dto.status));
                        historyTextView.setPadding(10, 0, 10, 0);
                        historyTextView.setTextSize(12);
                        historyTextView.setTextColor( context.getResources().getColor(R.color.module_base_999999));
                        historyTextView.setBackgroundResource(R.drawable.module_biz_space_gongwei_bg);
                        //根据文字设置标签背景框的大小范围
                        float textLength = historyTextView.getPaint().measureText(factoryOffice);
                        // Adds the 10px left and right padding set on the view so the estimate
                        // matches the drawn tag width. The 6px margins are not counted.
                        textLength = textLength + 20;

                        float firstLength = historyTextView.getPaint().measureText(factoryOffice.substring(0,1));
                        // The width of just the first character plus padding, which is the least a
                        // tag needs to show something before its end is ellipsized.
                        firstLength = firstLength + 20;

                        // The first tag is always added. If it alone exceeds the budget, no
                        // further tags are tried.
                        if (i == 0) {
                            //根标签不会为空，直接添加
                            holder.signLayout.addView(historyTextView);
                            moveWidth += textLength;
                            if (textLength > maxWidth)
                                break;
                        } else {
                            if (moveWidth + textLength + firstLength > maxWidth && moveWidth + textLength + firstLength < maxWidth) {
                                break;
                            } else {
                                // A later tag is added whole if it fits. Failing that, it is still
                                // added when at least its first character fits, and single-line
                                // ellipsizing cuts it. Continuing the 780px example with tags of
                                // 300, 300 and 250px and a 56px first character: the first two
                                // tags bring moveWidth to 600. The third is added because 600 + 56
                                // < 780, and moveWidth jumps to 850, so a fourth tag fails both
                                // tests. A skipped tag leaves moveWidth unchanged, so a shorter
                                // tag after it can still fit.
                                if (moveWidth + textLength < maxWidth) {
                                    holder.signLayout.addView(historyTextView);
                                    moveWidth += textLength;
                                } else if (moveWidth + firstLength < maxWidth) {
                                    holder.signLayout.addView(historyTextView);
                                    moveWidth += textLength;
                                }
                            }
                        }

                    }
                } catch (Exception e) {

                }
            }
            // A new listener is created on each bind and captures the current workshop, so a
            // recycled row never opens the previous workshop.
            holder.imageView.setOnClickListener(new ImageClickListener(workShop));
        }
    }

    /**
     * Holds the workshop captured at bind time. When the image is tapped, it logs a click and
     * opens the detail route with that workshop's id as factoryId.
     */
    class ImageClickListener implements View.OnClickListener{
        private final WorkShop workShop;
        ImageClickListener(final WorkShop workShop){
            this.workShop = workShop;
        }
        @Override
        @SingleClick
        public void onClick(View v) {
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("imagine", "社区图片"));
            ARouter.getInstance().build("/space/factory/detail")
                    .withInt("factoryId", workShop.workShopId).navigation();
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until bindData supplies a non-null list.
        return arrayList != null ? arrayList.size() : 0;
    }


    /**
     * Looks up the row's child views once at creation, so binding does not repeat findViewById.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView priceView;
        TextView areaView;
        TextView visitView;
        LinearLayout signLayout;

        public Holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.module_biz_place_list_item_img);
            nameView = itemView.findViewById(R.id.module_biz_place_list_item_name);
            priceView = itemView.findViewById(R.id.module_biz_place_list_item_price);
            areaView = itemView.findViewById(R.id.module_biz_place_list_item_area);
            visitView = itemView.findViewById(R.id.module_biz_place_list_item_visit);
            signLayout = itemView.findViewById(R.id.module_biz_place_list_item_sign_layout);
        }
    }
}
