/*
 * Renders system notices as centred chat items with no portrait. bindView reads the ViewHolder
 * from the tag set in newView, parses the message's extra JSON into a SystemObj, and shows its
 * content after a fixed prefix. The summary is null, and clicks and long clicks do nothing.
 */
package com.alvatia.app.im.im_ui.providers;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.servicekit.message_obj.SystemObj;
import io.rong.servicekit.message_type.SystemMessage;

@ProviderTag(centerInHorizontal = true, messageContent = SystemMessage.class, showPortrait = false)
public class SystemProvider extends IContainerItemProvider.MessageProvider<SystemMessage> {
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_provider_view, null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, SystemMessage message, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (message != null) {
            // When parsing fails, the recycled view keeps its previous notice text.
            if (getDataObj(message) != null) {
                SystemObj obj = getDataObj(message);
                // The content is joined by string concatenation, so a null content shows the
                // prefix followed by "null".
                holder.mNoticeText.setText("系统提示：" + obj.getContent());
            }
        }
    }

    /**
     * Parses the extra JSON on every call. bindView calls this twice per bind, once for the null
     * check and once for use.
     */
    public SystemObj getDataObj(SystemMessage message) {
        SystemObj obj = (SystemObj) JSONHelper.jsonToObject(message.getExtra(), SystemObj.class);
        return obj;
    }


    @Override
    public Spannable getContentSummary(SystemMessage message) {
        // Returns null instead of a summary string.
        return null;
    }

    @Override
    public void onItemClick(View view, int i, SystemMessage message, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, SystemMessage message, UIMessage uiMessage) {

    }

    private static class ViewHolder {
        /**
         * The only cached view, looked up by an id from the platform R class.
         */
        public TextView mNoticeText;


        private ViewHolder(View view) {
            mNoticeText = (TextView) view.findViewById(com.telnoren.platform.R.id.notice_content_text);
        }
    }
}
