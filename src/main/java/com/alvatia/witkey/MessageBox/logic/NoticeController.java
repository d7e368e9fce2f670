package com.alvatia.witkey.MessageBox.logic;

import com.telnoren.platform.base.ZbjBaseController;
import com.alvatia.net.request.ZBJRequestData;

public class NoticeController extends ZbjBaseController {
    private static NoticeController controller;

    public static NoticeController getInstance() {
        if (controller == null) {
            controller = new NoticeController();
        }
        return controller;
    }

    private NoticeController() {
    }

    public void doQueryLetterTypes(ZBJRequestData requestData) {
        this.doSampleJsonRequest(requestData, "letter/queryLetterTypesNew");
    }

    public void doQueryLettersByType(ZBJRequestData requestData) {
        this.doSampleJsonRequest(requestData, "letter/queryLettersByType");
    }

    public void doReadLetterBatch(ZBJRequestData requestData) {
        this.doSampleJsonRequest(requestData, "letter/readLetterBatch");
    }

    public void doReadAllLetter(ZBJRequestData requestData) {
        this.doSampleJsonRequest(requestData, "letter/readAllLetter");
    }

    public void doDeleteLetterBatch(ZBJRequestData requestData) {
        this.doSampleJsonRequest(requestData, "letter/deleteLetterBatch");
    }

    public void doUserNotice(ZBJRequestData requestData) {
        this.doSampleJsonRequest(requestData, "user/getHuHuUnreadNum");
    }

    public void getPrivateLetterList(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "letter/getLetterUserList");
    }

    public void getPrivateLetterChatList(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "letter/getLetterMsgList");
    }

    public void sendPrivateLetter(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "letter/sendPrivateLetter");
    }

    public void getUserLetterInfo(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "letter/getLetterUserMsg");
    }
}
