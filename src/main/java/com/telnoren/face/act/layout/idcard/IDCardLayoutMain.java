/*
 * Hosts the two-step ID card flow inside one container: an input step, then a detail step, swapped
 * in the inner FrameLayout while the outer root stays on the parent container. Building it
 * attaches the input step and starts a network warranty check under a loading indicator. The input
 * step drives the shared Next button's enabled state through IButtonStateChange. A click forwards
 * to whichever child is shown, passing this object as the IBiz that receives the result.
 * onBizSuccess then moves from input to detail (filling it with OCR data) or from detail to the
 * live step, and the back key walks the same path in reverse.
 */
package com.telnoren.face.act.layout.idcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.telnoren.face.R;
import com.telnoren.face.act.callback.IBiz;
import com.telnoren.face.act.layout.AbsBaseLayout;
import com.telnoren.face.biz.IDCardBiz;
import com.telnoren.face.entity.IDCardVerifyEntity;
import com.telnoren.face.entity.OCREntity;

import java.util.HashMap;
import java.util.Map;

public class IDCardLayoutMain extends AbsBaseLayout implements View.OnClickListener,View.OnLongClickListener,IBiz {

    private ViewGroup root = null;
    private LayoutInflater inflater = null;
    private FrameLayout idcard_main_container = null;
    private Button idcard_main_btn = null;

    private IDCardLayoutInput idCardInput = null;
    private IDCardLayoutDetail idCardDetail = null;

    private static final int VIEW_IDCARD_MAIN_INPUT = 0;
    private static final int VIEW_IDCARD_MAIN_DETAIL = 1;

    /**
     * Holds every child step built so far, keyed by the VIEW_ constants, so activity results and
     * removal reach each one; each entry is added once, when its child is first created.
     */
    private Map<Integer,AbsBaseLayout> childViewMap = new HashMap<>();

    private IDCardBiz idcBiz = null;

    //控制身份信息下一步按钮状态
    private IButtonStateChange ibc = new IButtonStateChange() {
        // Given to the input step at construction so it can enable or disable the shared Next
        // button that this layout owns.
        @Override
        public void onEnabled() {
            if(idcard_main_btn != null){
                idcard_main_btn.setEnabled(true);
            }
        }

        @Override
        public void onUnabled() {
            if(idcard_main_btn != null){
                idcard_main_btn.setEnabled(false);
            }
        }
    };

    /**
     * The parent's context must be an Activity because of the cast; init must run before initData,
     * since the network check uses idcBiz created in init.
     */
    public IDCardLayoutMain(ViewGroup parentContainer) {
        this.parentContainer = parentContainer;
        context = (Activity)parentContainer.getContext();

        inflater = LayoutInflater.from(context);
        root = (ViewGroup)inflater.inflate(R.layout.face_idcard_main,null);

        init();
        initData();
    }

    private void init(){

        idcBiz = new IDCardBiz();

        idcard_main_container = (FrameLayout)root.findViewById(R.id.idcard_main_container);
        idcard_main_btn = (Button)root.findViewById(R.id.idcard_main_btn);

        idcard_main_btn.setText(R.string.face_btn_text_next);
        idcard_main_btn.setOnClickListener(this);

        // Attaching here builds the input step, so the flow always starts on it with Next
        // disabled.
        onAttach();
    }

    private void initData(){
        // Loading is opened here and again in onRetryFaceVerify; it is closed by the handler on
        // message 0, or by onBizSuccess or onBizFail.
        getiBaseCallback().openLoading();
        verifyCount();
    }

    private void verifyCount(){
        // Marks the layout as initialised before the first check is sent.
        setInited(true);
        onRetryFaceVerify();
    }

    @Override
    public void onClick(View view) {
        // Only the visible child handles the click; if neither is shown, the click does nothing.
        if(idCardInput != null && idCardInput.isShown()){
            idCardInput.doNext(this);
        }else if(idCardDetail != null && idCardDetail.isShown()){
            idCardDetail.doNext(this);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean isShown() {
        return root.isShown();
    }

    @Override
    public void doNext(IBiz iBiz) {

    }

    @Override
    public void showLive(IDCardVerifyEntity ocrEntity) {

    }

    @Override
    public void showSuccessMessage() {

    }

    @Override
    public void showFailMessage(int errCode, String big_tips, String small_tips, boolean isRetry) {

    }

    @Override
    public void showFailMessage(int errCode, String big_tips, String small_tips, boolean isRetry, int direction, Object obj) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards each result to every child built so far, whether or not it is currently shown.
        if(!childViewMap.isEmpty()){
            for(AbsBaseLayout abl : childViewMap.values()){
                abl.onActivityResult(requestCode,resultCode,data);
            }
        }
    }

    @Override
    public boolean onKeyBack() {
        // Back from detail returns to input; back from input leaves this flow for the mobile step;
        // otherwise false lets the caller handle the key.
        if(idCardDetail != null && idCardDetail.isShown()){
            idCardDetail.removeFromParent();
            idCardInput.onAttach();
        }else if(idCardInput != null && idCardInput.isShown()){
            idCardInput.removeFromParent();
            getiBaseCallback().showMobile();
        }else{
            return false;
        }
        return true;
    }

    /**
     * Removing and re-adding root puts it on top of the parent's children and avoids adding a view
     * that already has a parent, which addView rejects.
     */
    public void onAttachStep2(){
        idCardInput.removeFromParent();
        parentContainer.removeView(root);
        parentContainer.addView(root);

        // The detail step is built lazily on first use and registered in the map; later visits
        // only re-attach it.
        if(idCardDetail == null){
            idCardDetail = new IDCardLayoutDetail(idcard_main_container);
            childViewMap.put(VIEW_IDCARD_MAIN_DETAIL,idCardDetail);
        }else{
            idCardDetail.onAttach();
        }
    }

    @Override
    public void onAttach() {
        // Next starts disabled each time the input step is shown and stays so until the input step
        // enables it through ibc.
        if(idcard_main_btn != null){
            idcard_main_btn.setEnabled(false);
        }
        parentContainer.removeView(root);
        parentContainer.addView(root);

        if(idCardInput == null){
            idCardInput = new IDCardLayoutInput(idcard_main_container,ibc);
            childViewMap.put(VIEW_IDCARD_MAIN_INPUT, idCardInput);
        }else{
            idCardInput.onAttach();
        }
    }

    @Override
    public void onRetryFaceVerify() {

        getiBaseCallback().openLoading();
        // The Handler binds to the calling thread's looper, and its messages are ignored once the
        // activity is finishing; message 0 closes the loading indicator, 1 shows the verify
        // dialog, other codes do nothing.
        idcBiz.netWorkWarranty4IDCard(context, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(!context.isFinishing()){
                    switch (msg.what){
                        case 0:
                            getiBaseCallback().closeLoading();
                            break;
                        case 1:
                            getiBaseCallback().showVerifyDialog();
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void removeFromParent() {
        // Children are removed before root so none stays attached to the inner container.
        if(!childViewMap.isEmpty()){
            for(AbsBaseLayout abl : childViewMap.values()){
                abl.removeFromParent();
            }
        }
        parentContainer.removeView(root);
    }

    @Override
    public void onBizSuccess(Object obj){
        // The visible step decides how obj is read: from the input step it is an OCREntity copied
        // into the newly attached detail step, from the detail step an IDCardVerifyEntity handed
        // on to the live step.
        if(!context.isFinishing()){
            getiBaseCallback().closeLoading();
            if(idCardInput != null && idCardInput.isShown()){
                onAttachStep2();
                idCardDetail.fill((OCREntity)obj);
                getiBaseCallback().onForard();
            }else if(idCardDetail.isShown()){
                getiBaseCallback().showLive((IDCardVerifyEntity)obj);
                getiBaseCallback().onForard();
            }
        }
    }

    @Override
    public void onBizFail(int errCode, String big_tips, String small_tips, boolean isRetry){
        // The failure is shown only while the activity is alive, after the loading indicator is
        // closed.
        if(!context.isFinishing()){
            getiBaseCallback().closeLoading();
            getiBaseCallback().showFailMessage(errCode,big_tips,small_tips,isRetry);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        getiBaseCallback().showFailMessage(0,"假数据","假数据",false);
        // Returning false leaves the long press unconsumed, so a normal click may still follow.
        return false;
    }

    /**
     * 按钮状态改变接口
     */
    interface IButtonStateChange{
        public void onEnabled();
        public void onUnabled();
    }
}
