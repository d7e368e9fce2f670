/*
 * Serves as the hop into a private chat. It reads the routed extras, asks the server for a chat
 * key for the target user and scene, then either starts a single chat with that key or shows a
 * dialog offering the QD or phone route. The activity closes itself when the request or the
 * parsing fails, when the chat opens or fails, and after the dialog's onward or sure action. The
 * loading overlay shown in onCreate is dismissed only in the single-chat callbacks.
 */
package com.alvatia.witkey.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.utils.QDUtils;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.listener.ZbjImSingleChatListener;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.witkey.im.module.im.GetIMKeyEntity;

import org.jetbrains.annotations.Nullable;

/**
 * 用于作为 IM进入私聊 的中转站
 */
@Route(path = "/bundle_im/im_private")
public class IMTransferActivity extends ZbjBaseActivity {

    /**
     * These four fields are written by ARouter.inject in onCreate. The initial values remain only
     * for numeric extras that are missing.
     */
    @Autowired
    public int sceneType = 0;
    @Autowired
    public String imKey = null;
    @Autowired
    public String toUid = null;
    @Autowired
    public long taskId = 0L;

    private ZBJLoadingProgress zbjLoadingProgress = null;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Injection must come before get, which reads imKey, toUid and sceneType.
        ARouter.getInstance().inject(IMTransferActivity.this);
        zbjLoadingProgress = ZBJLoadingProgress.getLoadingObject(this);
        zbjLoadingProgress.showLoading();
        get();
    }

    private void get() {
        GetIMKeyEntity.Request request = new GetIMKeyEntity.Request();
        request.setBusinessKey(imKey);
        // A toUid that does not parse as a long ends this screen.
        try {
            // Long.parseLong also throws NumberFormatException for null, so a missing toUid extra
            // takes the same path as "abc".
            request.setToUserId(Long.parseLong(toUid));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            showToast("雇主Id无效");
            finish();
            return;
        }
        request.setScene(sceneType);

        ImLogic imLogic = new ImLogic(this);
        imLogic.getSecurityKey(request, new ZBJCallback<GetIMKeyEntity>() {
            @Override
            public void onComplete(ZBJResponseData<GetIMKeyEntity> zbjResponseData) {
                // A result code of 0 means success. Any other code finishes the screen without a
                // message.
                if (zbjResponseData.getResultCode() == 0) {
                    GetIMKeyEntity entity = zbjResponseData.getResponseBSData().getData();
                    if (entity == null) {
                        print("获取私聊凭证失败 1022");
                        finish();
                    } else {
                        // Qd-model entities take priority over any key. Otherwise a non-empty
                        // imKeys string opens the chat, while a missing entity or an empty key
                        // shows the same failure toast.
                        if (entity.isQdModel()) {
                            goQiDian(entity);
                        } else if (!TextUtils.isEmpty(entity.getImKeys())) {
                            goIM(entity.getImKeys());
                        } else {
                            print("获取私聊凭证失败 1022");
                            finish();
                        }
                    }
                } else {
                    finish();
                }
            }
        });


    }

    /**
     * Picks the buttons by whether an openId is present. Without one, onDismissListener goes to
     * the virtual phone route. With one, it starts QDUtils.startQD. In both cases onSureListener
     * only finishes and onDiscardListener does nothing.
     */
    private void goQiDian(final GetIMKeyEntity entity) {
        BaseNoticeWindow.OnButtonListener listener = null;
        String[] btn;
        if (TextUtils.isEmpty(entity.getOpenId())) {
            btn = new String[]{"取消", "拨打电话"};
            listener = new BaseNoticeWindow.OnButtonListener() {
                @Override
                public void onSureListener(View v) {
                    finish();
                }

                @Override
                public void onDiscardListener(View v) {

                }

                @Override
                public void onDismissListener(View v, int nType) {
                    try {
                        // toUid is parsed again because only the request kept the number. A parse
                        // failure toasts and still finishes below.
                        long buyerId = Long.parseLong(toUid);
                        ARouter.getInstance().build("/virtual/phone")
                                .withLong("task_id", taskId)
                                .withLong("buyer_id", buyerId)
                                .navigation();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        showToast("雇主Id无效");
                    }

                    finish();
                }
            };
        } else {
            btn = new String[]{"取消", "打开企点"};
            listener = new BaseNoticeWindow.OnButtonListener() {
                @Override
                public void onSureListener(View v) {
                    finish();
                }

                @Override
                public void onDiscardListener(View v) {
                }

                @Override
                public void onDismissListener(View v, int nType) {
                    QDUtils.startQD(IMTransferActivity.this, entity.getQdAppId(), entity.getOpenId());
                    finish();
                }
            };
        }
        // The dialog body is the entity's reception message.
        ZBJMessageBox box = new ZBJMessageBox.Builder(this)
                .setText(entity.getReceptionMsg())
                .setTitle("提示")
                .setButtonText(btn)
                .setListener(listener)
                .build();
        box.showBox();
    }

    /**
     * Either callback dismisses the loading overlay and finishes. An error toasts its message
     * followed by " 1021", so "timeout" shows "timeout 1021" and a null message shows "null 1021".
     */
    private void goIM(String securityKey) {
        ZBJImEvent.getInstance().startSingleChatByKey(this, securityKey, new ZbjImSingleChatListener() {
            @Override
            public void onSuccess() {
                zbjLoadingProgress.dismisLoading();
                finish();
            }

            @Override
            public void onError(@Nullable String msg) {
                print(msg + " 1021");
                zbjLoadingProgress.dismisLoading();
                finish();

            }
        });
    }

    private void print(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
