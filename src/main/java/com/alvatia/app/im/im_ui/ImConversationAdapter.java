/*
 * Extends the message-list adapter so that, as each row is bound, ids carried in the message's
 * extra JSON are copied into the owning fragment. bindView runs getSessionId and getConsultId
 * first, both reading the extra string through getExtra, and then lets the base class draw the
 * row. Once the fragment holds both ids, the pair is checked against the activity's consultInfoMap
 * and, if not already recorded there, sent to the server by saveConsultInfo. The context must be a
 * ConversationActivity that is also a ZBJRequestHostPage, since both casts are made unchecked.
 */
package com.alvatia.app.im.im_ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.im.ConversationActivity;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.log.Log;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.im.SaveConsultRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.MessageContent;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class ImConversationAdapter extends MessageListAdapter {

    private Context mContext;
    private ImConversationFragment mFragment;
    /**
     * Set once the first save request is sent, whatever its reply, and never reset, so each
     * adapter instance sends at most one request even if the ids later change.
     */
    private boolean hasSaveConsultIdBln = false;

    public ImConversationAdapter(Context context, ImConversationFragment imConversationFragment) {
        super(context);
        mContext = context;
        mFragment = imConversationFragment;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View result = super.newView(context, position, group);
        return result;
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        // Parsing comes before super.bindView so the fragment already holds this message's ids
        // when the save check below runs.
        if(data!=null){
            getSessionId(data);
            getConsultId(data);
        }
        super.bindView(v, position, data);

        if(data!=null){
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder != null) {
                if (!TextUtils.isEmpty(mFragment.sesstionId) && !TextUtils.isEmpty(mFragment.consultId)) {
                    // A session already mapped to the same consult id, compared ignoring case,
                    // sends nothing; e.g. map {s1=c9} with ids s1 and c9 returns here.
                    if (!TextUtils.isEmpty(((ConversationActivity) mContext).consultInfoMap.get(mFragment.sesstionId))) {
                        if (((ConversationActivity) mContext).consultInfoMap.get(mFragment.sesstionId)
                                .equalsIgnoreCase(mFragment.consultId)) {
                            return;
                        }
                    }
                    if (!hasSaveConsultIdBln) {
                        saveConsultInfo(mFragment.sesstionId, mFragment.consultId);
                        hasSaveConsultIdBln = true;
                    }
                }
            }
        }
    }

    /**
     * Stores sessionId, in the fragment and in UserCache, only when it and STID are both non-empty
     * and not the text "null"; a missing STID makes getString throw, which is logged and leaves
     * the stored id unchanged.
     */
    private void getSessionId(UIMessage data) {
        MessageContent messageContent = data.getContent();
        String extra = getExtra(messageContent);
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                if (jsonObject.has("sessionId")) {
                    String sessionId = jsonObject.getString("sessionId");
                    String stid = jsonObject.getString("STID");
                    if (!TextUtils.isEmpty(stid) && !stid.equalsIgnoreCase("null") &&
                            !TextUtils.isEmpty(sessionId) && !sessionId.equalsIgnoreCase("null")) {
                        if (mFragment != null) {
                            mFragment.sesstionId = sessionId;
                            UserCache.getInstance().setSessionId(sessionId);
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e("getSessionId", "JSONException " + e.getMessage());
            }
        }
    }

    /**
     * Unlike getSessionId this needs no companion key: any non-empty user_advisory_id other than
     * the text "null" is copied.
     */
    private void getConsultId(UIMessage data) {
        MessageContent messageContent = data.getContent();
        String extra = getExtra(messageContent);
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                if (jsonObject.has("user_advisory_id")) {
                    String consultIdValue = jsonObject.getString("user_advisory_id");
                    if (!TextUtils.isEmpty(consultIdValue) && !consultIdValue.equalsIgnoreCase("null")) {
                        if (mFragment != null) {
                            mFragment.consultId = consultIdValue;
                        }
                    }

                }
            } catch (JSONException e) {
                Log.e("getSessionId", "JSONException " + e.getMessage());
            }
        }
    }

    /**
     * 保存会话id与咨询id的映射关系
     */
    private void saveConsultInfo(final String sessionId, final String consultId) {
        ImLogic imLogic = new ImLogic((ZBJRequestHostPage) mContext);
        SaveConsultRequest request = new SaveConsultRequest();
        request.setSessionId(sessionId);
        request.setConsultId(consultId);
        imLogic.saveConsultInfo(request, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Only result code 0 touches the map, clearing it first, so after a success it
                // holds just this one pair; a failure leaves it as it was.
                if (zbjResponseData.getResultCode() == 0) {
                    ((ConversationActivity) mContext).consultInfoMap.clear();
                    ((ConversationActivity) mContext).consultInfoMap.put(sessionId, consultId);
                }
            }
        });
    }

    /**
     * Searches only fields declared on the content's runtime class, not inherited ones, logging
     * each value read until a field named extra is found. It returns "" for null content or no
     * match. A null field value is returned as null, which the callers' isEmpty checks treat as
     * empty, and an exception on one field, a failed String cast included, is logged and the scan
     * goes on.
     */
    private String getExtra(MessageContent messageContent) {
        String extra = "";
        if (messageContent != null) {
            Class c = messageContent.getClass();
            Field[] fs = c.getDeclaredFields();
            for (int i = 0; i < fs.length; i++) {
                Field f = fs[i];
                f.setAccessible(true); // 设置些属性是可以访问的
                try {
                    Object val = f.get(messageContent);// 得到此属性的值
                    Log.i("===getview===", "name=" + f.getName() +
                            "  val=" + val);
                    if (f.getName().equals("extra")) {
                        extra = (String) val;
                        return extra;
                    }

                } catch (Exception e) {
                    Log.i("===getview===", "exception = " + e.getMessage());
                }
            }
        }
        return extra;
    }
}
