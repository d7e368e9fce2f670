/*
 * Shows a RecyclerView list built from the groups in a ModuleBean, where each group gives one
 * title row followed by one row per ChannelModule. The position-to-row mapping is not stored:
 * getListCount, getItemViewType and getModuleByPosition each walk the groups in order.
 * getItemViewType also saves the group title or module for that position into the fields title and
 * mChannelModule, and onBindViewHolder reads them right after calling it. Tapping a row's
 * add/remove button logs the click and uploads that module. If the server answers with result code
 * 0, the module's selected flag is flipped, the list is redrawn and a broadcast is sent.
 */
package com.alvatia.app.main_frame.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.main_frame.ModuleManager;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.main_frame.ChannelModule;
import com.alvatia.model.main_frame.ChannelModuleGroup;
import com.alvatia.model.main_frame.ModuleBean;
import com.alvatia.model.main_frame.SelectedModuleBean;
import com.alvatia.model.main_frame.UploadSelectedModuleRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 责权模块适配器
 */
public class ModuleRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The literals 0 and 1 that getItemViewType returns match these two constants.
     */
    public static final int TYPE_TITLE = 0 ;
    public static final int TYPE_CHANNEL = 1;

    /**
     * Group name for the position last passed to getItemViewType; onBindViewHolder uses it for
     * title rows.
     */
    private String title;
    /**
     * Module for the position last passed to getItemViewType when that position is a module row;
     * onBindViewHolder takes its title, remark, image and selected state from it.
     */
    private ChannelModule mChannelModule;

    /**
     * Overwritten on each module bind, so it holds the most recently bound module row only; the
     * button listener uses its own holder parameter instead.
     */
    private ModuleViewHolder moduleViewHolder;


    /**
     * Returned as the same list instance by getSelectedModuleList; starts empty.
     */
    private List<SelectedModuleBean> mSelectedModuleList = new ArrayList<>(0);
    private ModuleBean mModuleBean;
    private ModuleManager mModuleManager;
    private Context mContext;

    /**
     * Both arguments are required because every position lookup goes through
     * moduleBean.getModuleGroup().
     */
    public ModuleRecyclerViewAdapter(Context context,ModuleBean moduleBean){
        if(context == null || moduleBean == null){
            throw new IllegalArgumentException("context and ModuleBean can not be null");
        }
        this.mContext = context;
        this.mModuleBean = moduleBean;
        // ModuleManager handles what happens when a whole module row is tapped.
        mModuleManager = new ModuleManager(context,false);
    }

    /**
     * Any viewType other than TYPE_TITLE gets the module layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TITLE){
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_channel_title,parent,false);
            // The holder is cached in the view's tag, so a view that already has one gets the same
            // holder back.
            holder = TitleViewHolder.getTitleViewHolder(itemView);
        }else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_channel_module,parent,false);
            holder  = ModuleViewHolder.getModuleViewHolder(itemView);
        }
        return holder;
    }

    /**
     * The first call, getItemViewType, also refreshes title and mChannelModule for this position,
     * and the code below depends on that. Display values come from mChannelModule, while the
     * divider check and the click handlers use channelModule from getModuleByPosition.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type == TYPE_TITLE){
            TitleViewHolder titleViewHolder = ((TitleViewHolder)holder);
            titleViewHolder.groupTitle.setText(title);
        }else {
            final ChannelModule channelModule = getModuleByPosition(position);
            moduleViewHolder = (ModuleViewHolder)holder;
            moduleViewHolder.moduleTitle.setText(mChannelModule.getTitle());
            // String concatenation turns whatever getRemark returns into text before it is set.
            moduleViewHolder.mDesc.setText(""+mChannelModule.getRemark());



            ModuleManager.setModuleImage(moduleViewHolder.moduleImage,mChannelModule.getImgUrl(),mChannelModule.getChannelId());
            // The button style follows the local selected flag: selected modules show a bordered
            // "移除" button, others show a blue "添加" button.
            if (mChannelModule.isSelected()){
                moduleViewHolder.mOperation.setText("移除");
                moduleViewHolder.mOperation.setTextColor(ContextCompat.getColor(mContext,com.telnoren.platform.R.color.text_9));
                moduleViewHolder.mOperation.setBackgroundResource(R.drawable.round_corner_border);
            }else {
                moduleViewHolder.mOperation.setBackgroundResource(R.drawable.round_corner_blue_bg);
                moduleViewHolder.mOperation.setTextColor(ContextCompat.getColor(mContext,com.just.library.R.color.white));
                moduleViewHolder.mOperation.setText("添加");
            }

            // 最后一个Item的时候将diver置于隐藏
            if (isLastItemInGroup(channelModule)){
                // Rows are recycled, so visibility is set explicitly in both branches.
                moduleViewHolder.mDiver.setVisibility(View.GONE);
            }else {
                moduleViewHolder.mDiver.setVisibility(View.VISIBLE);
            }

            // The module is looked up again from the bound position when the row is tapped, and
            // then handed to ModuleManager.doClickEvent.
            moduleViewHolder.itemModule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelModule channelModule  = getModuleByPosition(position);
                    mModuleManager.doClickEvent(channelModule);
                }
            });


            // Logs the click with the module title as page value and the button's current text as
            // label, then uploads the change.
            moduleViewHolder.mOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 增加埋点对点击事件的统计
                    ZbjClickManager.getInstance().setPageValue(""+channelModule.getTitle());
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", ""+((ModuleViewHolder)holder).mOperation.getText()));
                    uploadSelectedModule(channelModule);
                }
            });
        }
    }

    /**
     * 判断当前条目是否为当前模块的最后一个条目
     * @param channelModule 当前Item,是否请求为当前模块最后一个条目
     * @return 是否为所在模块的最后一个条目
     */
    private boolean isLastItemInGroup(ChannelModule channelModule){
        // Matches by channelId in every group and is true only when the match sits at the last
        // index of its group's list. For groups [A,B] and [C], B and C give true and A gives
        // false. The break leaves only the inner loop, but once true the result is never reset.
        boolean isLastItem = false;
        List<ChannelModuleGroup> channelModuleGroups = mModuleBean.getModuleGroup();
        if (null != channelModuleGroups){
            for (ChannelModuleGroup g : channelModuleGroups){
                List<ChannelModule> moduleList = g.getChannelModule();
                if (null != moduleList){
                    for (int i = 0 ; i < moduleList.size(); i++){
                        ChannelModule m = moduleList.get(i);
                        if (m.getChannelId() == channelModule.getChannelId() && i == moduleList.size() - 1){
                            isLastItem = true;
                            break;
                        }
                    }
                }
            }
        }
        return isLastItem;
    }


    /**
     * Sends one SelectedModuleBean holding the module's channel and group ids. The local selected
     * flag changes only after the server accepts it.
     */
    private void uploadSelectedModule(final ChannelModule channelModule){
        //  重新改变本地状态和服务器保持一致
        SelectedModuleBean selectedModuleBean;
        selectedModuleBean = new SelectedModuleBean();
        selectedModuleBean.setChannel_id(channelModule.getChannelId());
        selectedModuleBean.setGroup_id(channelModule.getGroupId());
        List<SelectedModuleBean> selectedModuleList = new ArrayList<>();
        selectedModuleList.add(selectedModuleBean);

        UploadSelectedModuleRequest request = new UploadSelectedModuleRequest();
        request.setSelectedChannels(selectedModuleList);

        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
        progress.showLoading();

        // mContext must implement ZBJRequestHostPage, or this cast throws ClassCastException.
        OrderLogic logic = new OrderLogic((ZBJRequestHostPage) mContext);
        logic.uploadSelectedModule(request, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // The loading dialog is closed on every completion, before the result is checked.
                progress.dismisLoading();
                if (zbjResponseData != null) {
                    int resultCode = zbjResponseData.getResultCode();
                    // A null response or any non-zero code leaves the local state and the list
                    // unchanged.
                    if (resultCode == 0) {
                        // Toggling means the same request serves as add or remove, depending on
                        // the current flag.
                        channelModule.setSelected(!channelModule.isSelected());
                        // Redraws every row so the tapped button switches between add and remove
                        // styling.
                        notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.setAction("com.alvatia.app.main_frame$WorkStatusBroadcastReceiver");
                        mContext.sendBroadcast(intent);
                    }
                }
            }
        });
    }

    /**
     * 根据Postion进行责权模块的获取
     * @param position 当前位置，要获取的模块的位置
     * @return ChannelMoudle对象
     */
    private ChannelModule getModuleByPosition(int position){
        // Counts rows the same way getItemViewType does, with the group title first and then its
        // modules. For group sizes 2 and 1, the rows are title 0, modules 1-2, title 3, module 4.
        // Title positions and out-of-range positions return null. After a match, the next group's
        // increment moves progress past position, so the result is kept.
        int progress = 0;
        ChannelModule channelModule = null;
        for (int i = 0; i < mModuleBean.getModuleGroup().size(); i++) {
            // Group 加 1
            progress++;
            // 循环组 Module
            for (int j = 0; j < mModuleBean.getModuleGroup().get(i).getChannelModule().size(); j++) {
                if (position == progress) {
                    channelModule = mModuleBean.getModuleGroup().get(i).getChannelModule().get(j);
                    break;
                    }
                progress++;
            }
        }
        return channelModule;
    }

    @Override
    public int getItemCount() {
        return getListCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for title rows and 1 for module rows, and also 0 for positions past the end.
        // For group sizes 2 and 1, position 3 hits the second group's title and sets title to its
        // name.
        int progress = 0;
        int type = 0;
        for (int i = 0; i < mModuleBean.getModuleGroup().size(); i++) {
            if (position == progress) {
                // 设置当前Group的Title
                title = mModuleBean.getModuleGroup().get(i).getGroupName();
                type = 0;
                break;
            } else {
                progress++;
            }

            List<ChannelModule> moduleList = mModuleBean.getModuleGroup().get(i).getChannelModule();
            for (int j = 0; j < moduleList.size(); j++) {
                if (position == progress) {
                    mChannelModule = moduleList.get(j);
                    type = 1;
                    // Returns at once so mChannelModule keeps this match.
                    return type;
                } else {
                    progress++;
                }
            }
        }
        return type;
    }

    /**
     *  获取当前RecyclerView所有Item的总数
     * @return 当前条目总数
     */
    private int getListCount() {
        // Total rows are the number of groups plus all modules; for group sizes 2 and 1 that is 2
        // + 3 = 5.
        int count = mModuleBean.getModuleGroup().size(); // 初始为组的尺寸
        for (int i = 0; i < mModuleBean.getModuleGroup().size(); i++) {
            ChannelModuleGroup channelModuleGroup = mModuleBean.getModuleGroup().get(i);
            count += channelModuleGroup.getChannelModule().size();
        }
        return count;
    }

    public List<SelectedModuleBean> getSelectedModuleList() {
        return mSelectedModuleList;
    }

    /**
     * Holds only the title TextView of a group header row.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder{

        private TextView groupTitle;

        private TitleViewHolder(View itemView) {
            super(itemView);
            this.groupTitle = (TextView)itemView.findViewById(R.id.item_channel_title);
        }

        /**
         * Reuses a holder already stored in the view's tag; otherwise it creates one and stores
         * it.
         */
        public static TitleViewHolder getTitleViewHolder(View convertView){
            TitleViewHolder titleViewHolder = (TitleViewHolder)convertView.getTag();
            if (titleViewHolder == null){
               titleViewHolder = new TitleViewHolder(convertView);
                convertView.setTag(titleViewHolder);
            }
            return titleViewHolder;
        }
    }

    /**
     * Caches the child views of one module row so binding does not call findViewById again.
     */
    private static class ModuleViewHolder extends RecyclerView.ViewHolder{
        private ImageView moduleImage;
        private TextView moduleTitle;
        private ImageView jiaoBiaoImage;
        private RelativeLayout itemModule;
        private TextView mOperation;
        private View mDiver;
        private TextView mDesc;

        private ModuleViewHolder(View itemView) {
            super(itemView);
            this.moduleImage = (ImageView)itemView.findViewById(R.id.item_channel_module_img);
            this.moduleTitle = (TextView)itemView.findViewById(R.id.item_channel_module_title);
            this.jiaoBiaoImage = (ImageView)itemView.findViewById(R.id.item_channel_module_jiaobiao);
            this.itemModule = (RelativeLayout)itemView.findViewById(R.id.item_channel_module);
            this.mOperation = (TextView)itemView.findViewById(R.id.item_channel_module_operation);
            this.mDiver = itemView.findViewById(R.id.item_data_diver);
            this.mDesc = (TextView)itemView.findViewById(R.id.item_channel_module_title_desc);
        }

        /**
         * Same tag-caching scheme as getTitleViewHolder.
         */
        public static ModuleViewHolder getModuleViewHolder(View convertView){
            ModuleViewHolder moduleViewHolder = (ModuleViewHolder)convertView.getTag();
            if (moduleViewHolder == null){
                moduleViewHolder = new ModuleViewHolder(convertView);
                convertView.setTag(moduleViewHolder);
            }
            return moduleViewHolder;
        }

    }


}
