/*
 * Shows SystemMessage items as a centred line of notice text with no portrait, as set in the
 * ProviderTag. newView inflates the layout and tags it with a ViewHolder. bindView parses the
 * message's extra JSON into a SystemObj and writes its content, with a fixed prefix, into the
 * single text view.
 */
package com.alvatia.witkey.im.im_ui.providers;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.im.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.servicekit.message_obj.SystemObj;
import io.rong.servicekit.message_type.SystemMessage;

/**
 * @描述：通知消息
 */
@ProviderTag(messageContent = SystemMessage.class, centerInHorizontal = true, showPortrait = false)
public class SystemProvider extends IContainerItemProvider.MessageProvider<SystemMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.bundle_im_notice_provider_view, null);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }



    @Override
    public void bindView(View view, int i, SystemMessage content, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // If the message is null or its extra does not parse, the text view is left as it was.
        if (content != null && getDataObj(content) != null) {
            SystemObj obj = getDataObj(content);
            viewHolder.mNoticeText.setText("系统提示：" + obj.getContent());
        }
    }

    public SystemObj getDataObj(SystemMessage content) {
        return (SystemObj) JSONHelper.jsonToObject(content.getExtra(), SystemObj.class);
    }

    @Override
    public Spannable getContentSummary(SystemMessage systemMessage) {
        // Returns null, so this provider supplies no summary Spannable.
        return null;
    }

    @Override
    public void onItemLongClick(View view, int i, SystemMessage systemMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemClick(View view, int i, SystemMessage systemMessage, UIMessage uiMessage) {

    }

    private static class ViewHolder {
        public TextView mNoticeText ;
        private ViewHolder(View view) {
            // Holds the only widget that bindView updates.
            mNoticeText = (TextView)view.findViewById(R.id.notice_content_text);
        }
    }
}
