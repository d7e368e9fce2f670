/*
 * Shows a group-join request as a bubble with a title, content, an optional validation text and
 * two buttons, and sends the user's accept or refuse decision to the server. bindView parses the
 * message's extra as JSON and resolves a message UID into messageUIDStr, taking the extra's msgUid
 * if usable and the message's own UID otherwise. It then fills the texts and attaches click
 * listeners that capture the button-specific data and reply text. A click hands these to
 * doIMGroupConfirm, which shows a loading indicator, posts an IMGroupConfirmRequest through
 * ImLogic and, in the callback, hides the indicator and toasts the server's error message on
 * failure.
 */
package com.alvatia.app.im.im_ui.providers;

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
import android.widget.Toast;

import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.widget.ZbjTextView;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.im.IMGroupConfirmRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.servicekit.message_type.HuhuConfirmMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered for HuhuConfirmMessage content, drawn with the portrait and aligned to one side.
 */
@ProviderTag(messageContent = HuhuConfirmMessage.class, showPortrait = true,
    centerInHorizontal = false)
public class HuhuConfirmProvider extends IContainerItemProvider.MessageProvider<HuhuConfirmMessage> {
    /**
     * Held on the provider instance, not in the ViewHolder. Each bindView overwrites it, and the
     * click listeners use a copy taken when their row was bound.
     */
    private String messageUIDStr = null;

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
            mViewLayout =
                    (LinearLayout) view.findViewById(R.id.view_layout);
            mContentLayout =
                    (LinearLayout) view.findViewById(R.id.content_layout);
            mContentTextView =
                    (ZbjTextView) view.findViewById(R.id.content_tv);
            mRefuseTextView =
                    (TextView) view.findViewById(R.id.refuse_tv);
            mConfirmTextView =
                    (TextView) view.findViewById(R.id.confirm_tv);
            mVerifyLayout =
                    (LinearLayout) view.findViewById(R.id.verify_layout);
            mVerifyTextView =
                    (TextView) view.findViewById(R.id.verify_content_tv);
            mTitleTextView =
                    (TextView) view.findViewById(R.id.title_tv);
        }
    }

    @Override
    public Spannable getContentSummary(HuhuConfirmMessage huhuConfirmMessage) {
        return new SpannableString("[入群申请]");
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.huhuconfirm_provider_view,
                null);
        HuhuConfirmProvider.ViewHolder holder = new HuhuConfirmProvider.ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemClick(View view, int i, final HuhuConfirmMessage huhuConfirmMessage,
            final UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int position, final HuhuConfirmMessage content,
            final UIMessage message) {

    }

    @Override
    public void bindView(View view, int i, final HuhuConfirmMessage huhuConfirmMessage,
            UIMessage uIMessage) {
        HuhuConfirmProvider.ViewHolder holder = (HuhuConfirmProvider.ViewHolder) view.getTag();
        // Only width and height are copied, and setMargins replaces all four margins. Unlike the
        // order providers, no background and no sent-side padding are set here.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(holder.mViewLayout.
                getLayoutParams());
        if (uIMessage.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.mContentLayout.setPadding(0, 0, 0, 0);
            lp.setMargins(0, 0, ConvertUtils.dip2px(view.getContext(), 100), 0);
            holder.mViewLayout.setLayoutParams(lp);
        } else if (uIMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            lp.setMargins(ConvertUtils.dip2px(view.getContext(), 100), 0, 0, 0);
            holder.mViewLayout.setLayoutParams(lp);

        }

        // Reached only after the layout step, so a null message still gets its margins.
        if (huhuConfirmMessage == null) {
            return;
        }

        JSONObject object = null;
        try {
            // Only this constructor can throw a JSONException in the block; has and optString do
            // not. A caught exception therefore means the extra did not parse, and object stays
            // null.
            object = new JSONObject(huhuConfirmMessage.getExtra());
            // Android's optString returns the text "null" for a JSON null value, which is why that
            // literal is rejected along with the empty string.
            if (object.has("msgUid") && !TextUtils.isEmpty(object.optString("msgUid")) &&
                    !object.optString("msgUid").equalsIgnoreCase("null")) {
                messageUIDStr = object.optString("msgUid");
            } else {
                if (uIMessage != null) {
                    if (uIMessage.getMessage() != null) {
                        messageUIDStr = uIMessage.getMessage().getUId();
                    }
                }
            }
            // Each text is set only when its key exists; a missing key leaves the layout's text or
            // a recycled row's text in place.
            if (object.has("title")) {
                holder.mTitleTextView.setText(object.optString("title"));
            }
            if (object.has("content")) {
                holder.mContentTextView.setText(object.optString("content"));
            }
            if (object.has("cancelTxt")) {
                // A cancelTxt that is present but empty falls back to a fixed refuse label; okTxt
                // below likewise falls back to a fixed agree label.
                holder.mRefuseTextView.setText(TextUtils.isEmpty(object.optString("cancelTxt")) ?
                        "拒绝" : object.optString("cancelTxt"));
            }
            if (object.has("okTxt")) {
                holder.mConfirmTextView.setText(TextUtils.isEmpty(object.optString("okTxt")) ?
                        "同意" : object.optString("okTxt"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // extra was not valid JSON
        if (object == null) {
            return;
        }

        // optString returns an empty string for missing keys, so none of these values is null even
        // when the extra lacks them.
        final String huhuMessageType = object.optString("huhuMessageType");
        final String cancelDataStr = object.optString("cancelData");
        final String okDataStr = object.optString("okData");
        final String okResTxtStr = object.optString("okResTxt");
        final String cancelResTxtStr = object.optString("cancelResTxt");
        // Must come after the msgUid resolution above, or the copy would hold the UID left by the
        // previous bind.
        final String boundUIDStr = messageUIDStr;

        // Uses the same empty and "null" text test as msgUid; setting GONE in the else branch also
        // hides a validation block that a recycled row was showing.
        if (!TextUtils.isEmpty(object.optString("validateMessage")) &&
                !object.optString("validateMessage").equalsIgnoreCase("null")) {
            holder.mVerifyLayout.setVisibility(View.VISIBLE);
            holder.mVerifyTextView.setText(object.optString("validateMessage"));
        } else {
            holder.mVerifyLayout.setVisibility(View.GONE);
        }

        // setOnClickListener replaces any listener from an earlier bind. Refusing sends type 0
        // with cancelData and cancelResTxt. If the UID is empty or the text "null", the click does
        // nothing.
        holder.mRefuseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (huhuConfirmMessage != null && !TextUtils.isEmpty(boundUIDStr) &&
                        !boundUIDStr.equalsIgnoreCase("null")) {
                    doIMGroupConfirm(0, huhuMessageType, boundUIDStr, cancelDataStr, cancelResTxtStr
                            , view.getContext());
                }
            }
        });

        // Accepting sends type 1 with okData and okResTxt under the same UID guard; the row view's
        // context is used for the loading indicator and the toast.
        holder.mConfirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (huhuConfirmMessage != null && !TextUtils.isEmpty(boundUIDStr) &&
                        !boundUIDStr.equalsIgnoreCase("null")) {
                    doIMGroupConfirm(1, huhuMessageType, boundUIDStr, okDataStr, okResTxtStr,
                            view.getContext());
                }
            }
        });
    }

    /**
     * Performs the round trip for one decision. type is 0 or 1 as the listeners pass it, paramData
     * and responseTxt are the data of the clicked button, and messageUID identifies the request
     * message.
     */
    private void doIMGroupConfirm(final int type, String huhuMessageType, String messageUID,
            String paramData, String responseTxt, final Context context) {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(context);
        // The indicator is shown before the request is built and is dismissed only in onComplete,
        // so it stays up until the callback runs.
        progress.showLoading();
        ImLogic imLogic = new ImLogic(null);
        IMGroupConfirmRequest request = new IMGroupConfirmRequest();
        // The seat ID sent is the ID of the user logged in to the IM client, read at click time.
        request.setCurrentSeatId(RongIMClient.getInstance().getCurrentUserId());
        request.setHuhuMessageType(huhuMessageType);
        request.setMessageUID(messageUID);
        request.setParamData(paramData);
        request.setType(type);
        request.setResponseTxt(responseTxt);

        imLogic.doIMGroupConfirm(request, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData<BaseResponse> zbjResponseData) {
                progress.dismisLoading();
                // A non-zero result code counts as failure. The error toast appears only when
                // response data is present, so other failures show nothing, and success shows
                // nothing either.
                if (zbjResponseData.getResultCode() != 0) {
                    if (zbjResponseData.getResponseBSData() != null) {
                        ToastUtils.show(context, zbjResponseData.getResponseBSData().getErrMsg(),
                                Toast.LENGTH_LONG);
                    }
                }
            }
        });
    }
}
