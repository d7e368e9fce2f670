/*
 * Routes taps inside a RongIM conversation screen to app screens. Portrait taps open a profile
 * screen for another user, taps on image messages open a one-image gallery, and taps on http links
 * that QrRule treats as in-app are either swallowed, opened in a login web page or opened in a
 * bridge web page. Each boolean return tells RongIM whether the tap was handled here; false leaves
 * the library's default handling in place.
 */
package com.alvatia.app.im.im_ui.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.gallery.ViewPagerActivity;
import com.alvatia.app.im.BuyerInfoActivity;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.imbundle.ZBJImEvent;
import com.alvatia.imbundle.data.IMUser;
import com.alvatia.imbundle.data.ImCache;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.widget.CommonLoginWebActivity;
import com.alvatia.witkey_utils.QrRule;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

public class ImConversationBehaviorListener implements RongIM.ConversationBehaviorListener  {

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // The IMUser is looked up by the RongIM user id. With no context, no user info or no
        // cached IMUser, nothing opens, but the method still returns true, so RongIM never runs
        // its own portrait handling.
        if (context != null && userInfo != null){
            IMUser zbjUser = ZBJImEvent.getInstance().getUserInfo(userInfo.getUserId());
            if (zbjUser!=null){
                // Tapping one's own portrait does nothing: the current user's id is compared
                // case-insensitively with the IMUser's user id turned into text.
                if (!UserCache.getInstance().getUser().getUser_id().equalsIgnoreCase(zbjUser.getUserId()+""))
                {
                    // The order of these checks matters. An empty id, or one under 16 characters,
                    // opens the screen without reaching substring, which would throw on such short
                    // ids. For a 20-character id, substring(16) keeps the last 4 characters, and
                    // the screen opens only when they differ from ImCache's getHuhuId().
                    if (TextUtils.isEmpty(zbjUser.getId()) || zbjUser.getId().length() < 16
                            || !ImCache.getInstance().getHuhuId().equals(zbjUser.getId().substring(16))) {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","雇主信息"));
                        Intent toIntent = new Intent(context, BuyerInfoActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("to_user_id",zbjUser.getId());
                        toIntent.putExtras(bundle);
                        context.startActivity(toIntent);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        boolean isa=false;
        if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();

            List<String> path_list=new ArrayList<String>();
            // The local file path is preferred. The remote URI is used only when there is no local
            // copy, so a downloaded image opens from disk.
            path_list.add(imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri().toString() : imageMessage.getLocalUri().getPath());

            Bundle bundle = new Bundle();
            // The gallery gets a one-item list, so the start position is always 0.
            bundle.putInt("img_postion", 0);
            bundle.putStringArrayList("image_path_list", (ArrayList<String>)path_list);
            Intent intent =new Intent();
            intent.setClass(context, ViewPagerActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);

            // Only image messages are reported as handled; other message types fall back to
            // RongIM's default click behaviour.
            isa=true;
        }
        return isa;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        boolean isinside =false;
        // Only non-empty http links that QrRule accepts as in-app are handled here; all others
        // return false and are left to RongIM.
        if (!TextUtils.isEmpty(link)&&QrRule.isHttpUrl(link)&&QrRule.isInsideUrl(link)){
            String url=link;
            Bundle skipBundle = new Bundle();
            if (QrRule.isTask(url)) {
                // task links are consumed without opening anything
            } else if ( QrRule.isRealWenUrl(url)){
                goCommonLoginWeb(context,url);
            } else {
                Intent toIntent = new Intent(context, BridgeWebActivity.class);
                skipBundle.putString("title", "活动介绍");
                skipBundle.putBoolean("is_have_url", true);
                skipBundle.putString("url", url);
                toIntent.putExtras(skipBundle);
                context.startActivity(toIntent);
            }
            // Set for every in-app link, including task links that open nothing, so RongIM never
            // opens those links itself.
            isinside = true;
        }
        return isinside;
    }

    private void goTaskDetail(Context context,String ids){
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putString("task_id",ids);
        intent.setClass(context, OrderDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void goCommonLoginWeb(Context context,String url){
        // The logged click label depends on which of two path fragments the url contains. Any
        // other url is opened without a log entry.
        if(url.contains("wen.telnoren.com/mobile/hire")){
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("message","zbj:generateorder-雇佣订单"));
        }else if(url.contains("wen.telnoren.com/mobile/employe")){
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("message","zbj:publishorder-招标订单"));
        }
        Intent  intent = new Intent(context, CommonLoginWebActivity.class);
        Bundle bundle = new Bundle();
        // Login type 1 is passed to CommonLoginWebActivity together with the url.
        bundle.putInt("login_type", 1);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
