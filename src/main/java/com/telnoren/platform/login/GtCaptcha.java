/*
 * Wraps one lazily created GtCaptchaView. showGtCaptchaDialog builds the view on first use and
 * reuses it afterwards, passing the data of a successful verification to the caller's GtCallback.
 * change and cancel act on that same view and do nothing before the first show.
 */
package com.telnoren.platform.login;

import android.app.Activity;

import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.telnoren.sdk.login.view.GtCaptchaView;

public class GtCaptcha {

   private GtCaptchaView gtCaptchaView=null;

   public void showGtCaptchaDialog(Activity context, final GtCallback callback){
       if(gtCaptchaView==null) {
           // Built with the Activity of the first call; later calls reuse this view even when
           // given a different Activity.
           gtCaptchaView = new GtCaptchaView(context);
       }
       gtCaptchaView.showLoginGtCaptchaDig(context, new GtCaptchaView.GtVerifyListener() {
           @Override
           public void success(GtCaptchaData gtCaptchaData) {
                if(callback!=null){
                    callback.onSubmited(gtCaptchaData);
                }
           }
       });
   }

    public void change(){
       if(gtCaptchaView!=null) {
           gtCaptchaView.changeDialogLayout();
       }
    }

    public void cancel(){
       if(gtCaptchaView!=null) {
           gtCaptchaView.cancelUtils();
       }
    }

   public interface GtCallback{
        void onSubmited(GtCaptchaData gtCaptchaView);
    }

}
