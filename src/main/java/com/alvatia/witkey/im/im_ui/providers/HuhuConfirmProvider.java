/*
 * Renders a confirm-request row with a title, content, an optional verification text and two
 * buttons, and sends the chosen answer to the server. bindView positions the row by direction and
 * parses the message's extra as JSON to fill the labels. It picks a message UID from the msgUid
 * field or, failing that, from the underlying Rong message. Each button's listener captures values
 * read during that bind. The refuse button calls doIMGroupConfirm with type 0 and the confirm
 * button with type 1. doIMGroupConfirm shows a loading indicator, posts an IMGroupConfirmRequest
 * through ImLogic and reports a failure as a toast.
 */
package com.alvatia.witkey.im.im_ui.providers;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.widget.ZbjTextView;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.im.R;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.witkey.im.module.im.IMGroupConfirmRequest;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.servicekit.message_type.HuhuConfirmMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群确认消息
 */
@ProviderTag(messageContent = HuhuConfirmMessage.class, showPortrait = true, centerInHorizontal = false)
public class HuhuConfirmProvider extends IContainerItemProvider.MessageProvider<HuhuConfirmMessage> {

    /**
     * Holds the UID of the row being bound. Every bindView call overwrites it; the click
     * listeners use a copy taken when their row was bound.
     */
    private String messageUIDStr;

    public HuhuConfirmProvider() {
    }

    @Override
    public Spannable getContentSummary(HuhuConfirmMessage huhuConfirmMessage) {
        return new SpannableString("[入群申请]");
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.bundle_im_huhuconfirm_provider_view, null);
        ViewHolder holder = new ViewHolder(view);
        // bindView casts this tag to ViewHolder, so every view it binds must come from newView.
        view.setTag(holder);
        return view;

    }

    @Override
    public void onItemClick(View view, int i, HuhuConfirmMessage huhuConfirmMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, HuhuConfirmMessage huhuConfirmMessage, UIMessage uiMessage) {

    }

    @Override
    public void bindView(View view, int i, HuhuConfirmMessage huhuConfirmMessage, UIMessage uiMessage) {

        ViewHolder holder = (ViewHolder) view.getTag();

        // Copies the current parameters so width and height are kept and only the margins are
        // replaced.
        FrameLayout.LayoutParams viewLP = new FrameLayout.LayoutParams(holder.mViewLayout.getLayoutParams());

        // Received rows lose their inner padding and get a 100 dp right margin; sent rows get a
        // 100 dp left margin and keep their current padding. The background is not changed in
        // either case.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.mContentLayout.setPadding(0, 0, 0, 0);
            viewLP.setMargins(0, 0, ConvertUtils.dip2px(view.getContext(), 100), 0);
            holder.mViewLayout.setLayoutParams(viewLP);
        } else if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            viewLP.setMargins(ConvertUtils.dip2px(view.getContext(), 100), 0, 0, 0);
            holder.mViewLayout.setLayoutParams(viewLP);
        }

        if (huhuConfirmMessage != null) {
            JSONObject jsonObject = null;
            try {
                // getExtra must be a JSON object string. On a JSONException, jsonObject stays null
                // and the early return below skips the verification block and the button
                // listeners.
                jsonObject = new JSONObject(huhuConfirmMessage.getExtra());

                // The UID in the payload is preferred; it is ignored when absent, empty or the
                // literal "null". For example, {"msgUid":"null"} falls back to the UID of the
                // UIMessage's Message. If that Message is unavailable, the field keeps the value
                // from an earlier bind.
                if (!jsonObject.has("msgUid") || TextUtils.isEmpty(jsonObject.optString("msgUid")) || jsonObject.optString("msgUid").equalsIgnoreCase("null")) {
                    if (uiMessage != null && uiMessage.getMessage() != null) {
                        messageUIDStr = uiMessage.getMessage().getUId();
                    }
                } else {
                    messageUIDStr = jsonObject.optString("msgUid");
                }

                if (jsonObject.has("title")) {
                    holder.mTitleTextView.setText(jsonObject.optString("title"));
                }

                if (jsonObject.has("content")) {
                    holder.mContentTextView.setText(jsonObject.optString("content"));
                }

                // A label is replaced only when its key exists. An empty value gives the built-in
                // default label, while an absent key keeps the layout's own text. So
                // {"cancelTxt":""} shows the default refuse label.
                if (jsonObject.has("cancelTxt")) {
                    holder.mRefuseTextView.setText(TextUtils.isEmpty(jsonObject.optString("cancelTxt")) ? "拒绝" : jsonObject.optString("cancelTxt"));
                }
                if (jsonObject.has("okTxt")) {
                    holder.mConfirmTextView.setText(TextUtils.isEmpty(jsonObject.optString("okTxt")) ? "同意" : jsonObject.optString("okTxt"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // extra was not valid JSON
            if (jsonObject == null) {
                return;
            }

            // optString returns an empty string for missing keys, so absent fields are passed on
            // as empty strings.
            final String huhuMessageType = jsonObject.optString("huhuMessageType");
            final String cancelDataStr = jsonObject.optString("cancelData");
            final String okDataStr = jsonObject.optString("okData");
            final String okResTxtStr = jsonObject.optString("okResTxt");
            final String cancelResTxtStr = jsonObject.optString("cancelResTxt");
            // Anonymous listeners can only capture final or effectively final locals, so the
            // shared field is copied into one here.
            final String boundUIDStr = messageUIDStr;

            // validateMessage controls the verification block. When it is empty, absent or the
            // literal "null", GONE hides the block so it takes no space; otherwise the block is
            // shown with that text.
            if (TextUtils.isEmpty(jsonObject.optString("validateMessage")) || jsonObject.optString("validateMessage").equalsIgnoreCase("null")) {
                holder.mVerifyLayout.setVisibility(View.GONE);
            } else {
                holder.mVerifyLayout.setVisibility(View.VISIBLE);
                holder.mVerifyTextView.setText(jsonObject.optString("validateMessage"));
            }

            // Each bind replaces the listener left by the previous bind, except when parsing
            // failed and the method returned above.
            holder.mRefuseTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click does nothing when the captured UID is empty or the literal "null".
                    if (huhuConfirmMessage != null && !TextUtils.isEmpty(boundUIDStr) && !boundUIDStr.equalsIgnoreCase("null")) {
                        // Type 0 marks a refusal and sends cancelData and cancelResTxt; the
                        // confirm button below sends type 1 with okData and okResTxt.
                        doIMGroupConfirm(0, huhuMessageType, boundUIDStr, cancelDataStr, cancelResTxtStr, view.getContext());
                    }
                }
            });

            holder.mConfirmTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (huhuConfirmMessage != null && !TextUtils.isEmpty(boundUIDStr) && !boundUIDStr.equalsIgnoreCase("null")) {
                        doIMGroupConfirm(1, huhuMessageType, boundUIDStr, okDataStr, okResTxtStr, view.getContext());
                    }
                }
            });
        }
    }

    /**
     * Builds the request from the given fields, plus the current user id from RongIMClient as the
     * seat id, then calls ImLogic. The loading indicator is shown first and dismissed in the
     * callback whatever the outcome.
     */
    private void doIMGroupConfirm(int type, String huhuMessageType, String messageUID, String paramData,
                                  String responseTxt, final Context context) {

        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(context);
        progress.showLoading();

        ImLogic imLogic = new ImLogic(null);
        IMGroupConfirmRequest request = new IMGroupConfirmRequest();

        request.setCurrentSeatId(RongIMClient.getInstance().getCurrentUserId());
        request.setHuhuMessageType(huhuMessageType);
        request.setMessageUID(messageUID);
        request.setParamData(paramData);
        request.setType(type);
        request.setResponseTxt(responseTxt);

        imLogic.doIMGroupConfirm(request, new ZBJCallback<ZbjBaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData s) {
                progress.dismisLoading();
                // A non-zero result code counts as failure. The error message is shown only when
                // response business data is present, and a success shows nothing.
                if (s.getResultCode() != 0) {
                    if (s.getResponseBSData() != null) {
                        ToastUtils.show(context, s.getResponseBSData().getErrMsg());
                    }
                }
            }
        });
    }

    private static class ViewHolder {
        LinearLayout mViewLayout;
        LinearLayout mContentLayout;
        ZbjTextView mContentTextView;
        TextView mRefuseTextView;
        TextView mConfirmTextView;
        LinearLayout mVerifyLayout;
        TextView mVerifyTextView;
        TextView mTitleTextView;

        private ViewHolder(View view) {
            mViewLayout = (LinearLayout) view.findViewById(R.id.view_layout);
            mContentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
            mContentTextView = (ZbjTextView) view.findViewById(R.id.content_tv);
            mRefuseTextView = (TextView) view.findViewById(R.id.refuse_tv);
            mConfirmTextView = (TextView) view.findViewById(R.id.confirm_tv);
            mVerifyLayout = (LinearLayout) view.findViewById(R.id.verify_layout);
            mVerifyTextView = (TextView) view.findViewById(R.id.verify_content_tv);
            mTitleTextView = (TextView) view.findViewById(R.id.title_tv);
        }
    }
}
