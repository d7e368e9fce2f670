/*
 * Builds a centred dialog that lists community names in a RecyclerView with thin dividers. It is
 * sized to a fraction of the display. The constructor creates the adapter, so setChooseListener
 * works right after construction. Clicks go to the listener that setChooseListener hands to the
 * adapter.
 */
package com.renratia.client.biz_space.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yalantis.ucrop.util.ScreenUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.bean.CommunityInfo;

import java.util.List;

public class CommunityChooseDialog extends Dialog {

    private RecyclerView recyclerView;

    private ChooseAdapter chooseAdapter;


    public CommunityChooseDialog(@NonNull Activity context, List<CommunityInfo> data) {
        super(context);
        init(context,data);
    }

    private void init(Activity context, List<CommunityInfo> data) {
        View view = context.getLayoutInflater().inflate(R.layout.bundle_space_dialog_community_choose_layout, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        chooseAdapter = new ChooseAdapter(data);
        recyclerView.setAdapter(chooseAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Divider thickness is 0.5dp converted to pixels, so it keeps the same physical size
        // across screen densities.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .size(ScreenUtils.dip2px(context,0.5f))
                .colorResId(R.color.gray_line)
                .build());
        // The window attributes below are changed only after the content view is set.
        setContentView(view);
        //设置对话框大小, 居中显示
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // These overwrite the MATCH_PARENT values above; a 1080×1920 display gives 864×1344
        // pixels.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        layoutParams.height = (int) (display.getHeight() * 0.7);
        getWindow().setAttributes(layoutParams);
    }

    private class ChooseAdapter extends BaseQuickAdapter<CommunityInfo, BaseViewHolder> {

        public ChooseAdapter(@Nullable List<CommunityInfo> data) {
            super(R.layout.bundle_space_cell_dialog_community_choose_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommunityInfo item) {
            // Each row shows only the community's space name.
            helper.setText(R.id.name_tv, item.getSpaceName());
        }
    }

    /**
     * The listener gets the clicked position; the caller maps it back to its own CommunityInfo
     * list.
     */
    public void setChooseListener(BaseQuickAdapter.OnItemClickListener listener) {
        chooseAdapter.setOnItemClickListener(listener);
    }
}
