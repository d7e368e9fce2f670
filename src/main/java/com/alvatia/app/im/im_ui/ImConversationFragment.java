/*
 * Customer-service conversation screen that swaps in ImConversationAdapter and closes itself when
 * a reception message ends the chat. onCreateView lets the base class build the layout, keeps the
 * input extension and message list for later calls, and registers a receive listener with
 * CustomerServiceKit. When an ending action arrives, a one-button dialog is shown and the activity
 * finishes whether the button is pressed or the box is dismissed. The adapter writes the session
 * and consult ids into this fragment as rows are bound, and onDestroy empties them.
 */
package com.alvatia.app.im.im_ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.school.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Message;
import io.rong.servicekit.CSConversationFragment;
import io.rong.servicekit.CustomerServiceKit;
import io.rong.servicekit.message.CSReceptionMessage;

public class ImConversationFragment extends CSConversationFragment {
    /**
     * Static, so one value is shared by every instance of this fragment; the adapter sets it from
     * message extras.
     */
    public static String sesstionId = "";
    public String consultId = "";
    private View mMsgListView;
    private AutoRefreshListView mList;
    private ImConversationAdapter mAdapter;
    private RongExtension mRongExtension;
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRongExtension = (RongExtension) view.findViewById(R.id.rc_extension);
        mMsgListView = findViewById(view, R.id.rc_layout_msg_list);
        mList = (AutoRefreshListView) findViewById(mMsgListView ,R.id.rc_list);

        // Each callback checks getActivity() before acting, so nothing happens while the fragment
        // has no activity.
        CustomerServiceKit.setCSOnReceiveMessageListener(new CustomerServiceKit.CSOnReceiveMessageListener() {
            @Override
            public void onCSReceived(Message message, int i) {
                // "out" is handled regardless of endConversation; the other actions only while it is not set
                if (message.getContent() instanceof CSReceptionMessage && (((CSReceptionMessage) message.getContent()).getAction().equals("out") || (((CSReceptionMessage) message.getContent()).getAction().equals("end") || ((CSReceptionMessage) message.getContent()).getAction().equals("logout") || ((CSReceptionMessage) message.getContent()).getAction().equals("transfer")) && !endConversation)) {
                    if (getActivity() != null) {
                        if (((CSReceptionMessage) message.getContent()).getAction().equals("end") && endConversation) {
                            endConversation = false;
                        }
                        // By operator precedence this reads (activity present and customer equals
                        // this conversation's target id) or action is logout, so a logout prompt
                        // appears even when another customer is named.
                        if (getActivity() != null && ((CSReceptionMessage) message.getContent()).getCustomer().equals(getTargetId()) || ((CSReceptionMessage) message.getContent()).getAction().equals("logout")) {
                            String promt;
                            // Only out gets the user-ended prompt; end, logout and transfer share
                            // the other-terminal prompt.
                            if (((CSReceptionMessage) message.getContent()).getAction().equals("out")) {
                                promt = ImConversationFragment.this.getActivity().getResources().getString(R.string.cs_user_end_conversation_promt);
                            } else {
                                promt = getActivity().getResources().getString(R.string.cs_other_terminal_end_conversaiton);
                            }
                            // With a single button only onSureListener does anything; the other
                            // two callbacks are left empty.
                            String[] str = {"确定"};
                            ZBJMessageBox zbjMessageBox = new ZBJMessageBox.Builder(ImConversationFragment.this.getContext())
                                    .setText(promt)
                                    .setButtonText(str)
                                    .setListener(new BaseNoticeWindow.OnButtonListener() {
                                        @Override
                                        public void onSureListener(View view) {
                                            ImConversationFragment.this.getActivity().finish();
                                        }

                                        @Override
                                        public void onDiscardListener(View view) {

                                        }

                                        @Override
                                        public void onDismissListener(View view, int nType) {

                                        }
                                    }).build();
                            // Finishing on dismiss too means closing the box in any way ends the
                            // screen, not only pressing its button.
                            zbjMessageBox.setDissmissLisetler(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    ImConversationFragment.this.getActivity().finish();
                                }
                            });
                            zbjMessageBox.showBox();
                        }
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because sesstionId is static, clearing it here keeps the next fragment from starting
        // with this conversation's id.
        if(!TextUtils.isEmpty(sesstionId)){
            sesstionId = "";
        }
        if(!TextUtils.isEmpty(consultId)){
            consultId = "";
        }
    }

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        // Passing this fragment lets the adapter write sesstionId and consultId back into it as
        // rows are bound.
        mAdapter = new ImConversationAdapter(context, this);
        return mAdapter;

    }

    public void setInputText(String text) {
        // Does nothing before onCreateView has found the extension or for null or empty text;
        // otherwise the text replaces the input, the cursor goes to its end (length 5 selects
        // position 5) and the field takes focus.
        if (mRongExtension != null && !TextUtils.isEmpty(text)) {
            mRongExtension.getInputEditText().setText(text);
            mRongExtension.getInputEditText().setSelection(text.length());

            mRongExtension.getInputEditText().setFocusable(true);
            mRongExtension.getInputEditText().requestFocus();
        }
    }

    public void setListViewScrollBottom() {
        // Selects the last row, index count minus 1 (10 rows selects 9); mList is set only in
        // onCreateView, so this needs that to have run.
        mList.setSelection(mList.getCount() - 1);
    }

    /**
     * 获取sessionid
     */
    public String getSessionId() {
        return sesstionId;
    }

    /**
     * 获取consulId
     */
    public String getConsultId() {
        return consultId;
    }

    /**
     * toggleSoftInput flips the keyboard rather than only opening it, so where it is already shown
     * this call hides it.
     */
    private void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
