/*
 * Renders CSProductMessage in the chat list. newView builds a vertical layout holding two
 * TextViews, and bindView fills them by child index with the title and the content. The
 * conversation summary is fixed text, and a tap hands the message's url to whatever activity
 * handles ACTION_VIEW.
 */
package io.rong.servicekit.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.servicekit.message.CSProductMessage;

/**
 * 商品卡片消息：标题与内容，点击打开商品链接。
 */
@ProviderTag(messageContent = CSProductMessage.class)
public class CSProductMessageItemProvider extends IContainerItemProvider.MessageProvider<CSProductMessage> {

    /**
     * Child order matters: bindView reads index 0 as the title and index 1 as the content, so
     * adding or reordering children here means changing bindView too.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new TextView(context));
        layout.addView(new TextView(context));
        return layout;
    }

    @Override
    public void bindView(View view, int position, CSProductMessage content, UIMessage message) {
        ViewGroup layout = (ViewGroup) view;
        ((TextView) layout.getChildAt(0)).setText(content.getTitle());
        ((TextView) layout.getChildAt(1)).setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(CSProductMessage data) {
        return new SpannableString("[商品]");
    }

    @Override
    public void onItemClick(View view, int position, CSProductMessage content, UIMessage message) {
        // A null or empty url makes the tap do nothing, instead of parsing an empty Uri.
        if (!TextUtils.isEmpty(content.getUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getUrl()));
            // NEW_TASK lets the start succeed even when the view's context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        }
    }
}
