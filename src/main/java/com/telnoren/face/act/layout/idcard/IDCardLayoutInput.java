/*
 * Lets the user photograph the front and back of an ID card, uploads each image to Qiniu storage
 * as soon as it is captured, and later sends the two download URLs for OCR. Tapping a side's panel
 * opens the camera through IDCardBiz. The photo comes back in onActivityResult, where the side
 * extra selects front (0) or back (1). Each capture runs a chain: token request, upload, then
 * download-URL request. The chain stores the URL in urls under the side number and, on success,
 * draws a scaled preview. doNext posts the stored URLs to the OCR endpoint and passes the parsed
 * OCREntity to the caller. Removing the layout clears the captured bytes, previews and URLs.
 */
package com.telnoren.face.act.layout.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.telnoren.face.R;
import com.telnoren.face.act.callback.IBiz;
import com.telnoren.face.act.layout.AbsBaseLayout;
import com.telnoren.face.biz.IDCardBiz;
import com.telnoren.face.biz.QiniuBiz;
import com.telnoren.face.entity.IDCardVerifyEntity;
import com.telnoren.face.entity.OCREntity;
import com.telnoren.face.entity.QiniuEntity;
import com.telnoren.face.http.Config;
import com.telnoren.face.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IDCardLayoutInput extends AbsBaseLayout implements View.OnClickListener{
	/**
	 * Target ids are passed through the HTTP and upload callbacks. TARGET_0 and TARGET_1 equal the
	 * side numbers, so they also serve as keys in urls.
	 */
	private static final int TARGET_0 = 0;
	private static final int TARGET_1 = 1;
	private static final int TARGET_2 = 2;
	private static final int TARGET_3 = 3;
	private static final int TARGET_4 = 4;
	/**
	 * Keys for reading urls when building the OCR request. They must stay equal to TARGET_0 and
	 * TARGET_1, because obtainDLUrl stores each URL under its target.
	 */
	private static final int URL_FRONT = 0;
	private static final int URL_BACK = 1;
	
	// Layout
	private ViewGroup root = null;
	private LayoutInflater inflater = null;
	private RelativeLayout idcard_input_front = null, idcard_input_back = null;
	private ImageView idcard_input_img_front = null, idcard_input_img_back = null;
	
	// Data
	private byte[] data_front = null, data_head = null, data_back = null;
	
	private IDCardBiz icBiz = null;
	private QiniuBiz qnBiz = null;
	private UploadManager uploadManager = null;
	
	/**
	 * Told onEnabled once both sides have bytes and onUnabled on attach. It stays null with the
	 * one-argument constructor, so every use is null-checked.
	 */
	private IDCardLayoutMain.IButtonStateChange ibc = null;
	
	/**
	 * Download URL per side, filled by obtainDLUrl and emptied by cleanData.
	 */
	private Map<Integer, String> urls = new HashMap<Integer, String>();
	
	public IDCardLayoutInput(ViewGroup parentContainer) {
		this.parentContainer = parentContainer;
		this.context = (Activity) this.parentContainer.getContext();
		inflater = LayoutInflater.from(context);
		root = (ViewGroup) inflater.inflate(R.layout.face_idcard_input, null);
        // Adds the root directly, without the removeView that onAttach does first.
        this.parentContainer.addView(root);
		init();
	}
	
	public IDCardLayoutInput(ViewGroup parentContainer, IDCardLayoutMain.IButtonStateChange ibc) {
		this(parentContainer);
		// Assigned after the delegated constructor has finished, so nothing during construction
		// can notify it.
		this.ibc = ibc;
		init();
	}
	
	private void init(){
		idcard_input_front = (RelativeLayout) root.findViewById(R.id.idcard_input_front);
		idcard_input_back = (RelativeLayout) root.findViewById(R.id.idcard_input_back);
		idcard_input_img_front = (ImageView) root.findViewById(R.id.idcard_input_img_front);
		idcard_input_img_back = (ImageView) root.findViewById(R.id.idcard_input_img_back);
		
		idcard_input_front.setOnClickListener(this);
        idcard_input_back.setOnClickListener(this);
        
        icBiz = new IDCardBiz();
        qnBiz = new QiniuBiz();
	}
	
	// 获取Bitmap资源
	private Bitmap getBitmap(byte[] data){
		// Decodes in RGB_565 (2 bytes per pixel) with the purgeable flags to reduce memory use for
		// the preview.
		BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = false;
        op.inInputShareable = true;
        op.inPurgeable = true;
        op.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap temp = BitmapFactory.decodeByteArray(data, 0, data.length, op);
        
        // Both sides are scaled to the front ImageView's width, and the height keeps the image's
        // aspect ratio. Example: a 600 px view and a 1200x800 image give 600 / 1200 * 800 = 400.
        // Float math keeps the fraction from truncating to zero.
        float width = idcard_input_img_front.getWidth();
        float height = width / temp.getWidth() * temp.getHeight();
        
        Bitmap bmp = Bitmap.createScaledBitmap(temp, (int)width, (int)height, true);
        // createScaledBitmap can return the same object when the size does not change, so only a
        // distinct source is recycled.
        if (bmp != temp) {
            temp.recycle();
        }
        
        return bmp;
	}
	

	@Override
	public void showLive(IDCardVerifyEntity idCardVerifyEntity) {
		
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

	// 清除数据
	private void cleanData(){
		data_back = null;
		data_front = null;
		data_head = null;
		
		idcard_input_img_front.setImageBitmap(null);
		idcard_input_img_front.setVisibility(View.INVISIBLE);
		idcard_input_img_back.setImageBitmap(null);
		idcard_input_img_back.setVisibility(View.INVISIBLE);
		// Panels become tappable again so the camera can be reopened for a fresh capture.
		idcard_input_front.setClickable(true);
		idcard_input_back.setClickable(true);
		
		// Clearing urls keeps URLs from an earlier capture out of the next OCR request.
		urls.clear();
	}
	
	@Override
	public void onClick(View v) {
		if(v == idcard_input_front){
			// The camera opens only while that side's preview is hidden. The flag passed is true
			// for the front panel and false for the back.
			if(!idcard_input_img_front.isShown())
				icBiz.openCamera(context, true);
		}
		if(v == idcard_input_back){
			if(!idcard_input_img_back.isShown())
				icBiz.openCamera(context, false);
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
		if(data_front != null && data_back != null){
			requestBiz(iBiz);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 100 && resultCode == Activity.RESULT_OK){
			// A missing side extra defaults to 0, so the result is treated as the front.
			if(data.getIntExtra("side", 0) == 0){
				data_front = data.getByteArrayExtra("idcardImg");
				// The front result also carries a portrait image, which is kept in data_head.
				data_head = data.getByteArrayExtra("portraitImg");
				
				// Every capture opens the loading indicator, and both callbacks below close it.
				this.getiBaseCallback().openLoading();
				obtainToken(TARGET_0, new IBiz() {
                    @Override
                    public void onBizSuccess(Object obj) {
                    	setFrontImage();
                    	getiBaseCallback().closeLoading();
                    }

                    @Override
                    public void onBizFail(int errCode, String big_tips, String small_tips, boolean isRetry) {
                    	getiBaseCallback().showFailMessage(0, big_tips, small_tips, false);
                    	getiBaseCallback().closeLoading();
                    }
                });
			}
			if(data.getIntExtra("side", 0) == 1){
				data_back = data.getByteArrayExtra("idcardImg");
				
				this.getiBaseCallback().openLoading();
				obtainToken(TARGET_1, new IBiz() {
                    @Override
                    public void onBizSuccess(Object obj) {
                    	setBackImage();
                    	getiBaseCallback().closeLoading();
                    }

                    @Override
                    public void onBizFail(int errCode, String big_tips, String small_tips, boolean isRetry) {
                    	getiBaseCallback().showFailMessage(0, big_tips, small_tips, false);
                    	getiBaseCallback().closeLoading();
                    }
                });
			}
			
			// The arrays were set before the upload chain started, so this enable signal does not
			// wait for the uploads to finish.
			buttonEnabled();
		}
	}
	
	private void buttonEnabled(){
		if(data_back != null && data_front != null && ibc != null)
			ibc.onEnabled();
	}
	
	private void setFrontImage(){
		idcard_input_img_front.setImageBitmap(getBitmap(data_front));
		idcard_input_img_front.setVisibility(View.VISIBLE);
		// Disabling the panel stops a tap on the preview from reopening the camera.
		idcard_input_front.setClickable(false);
	}
	
	private void setBackImage(){
		idcard_input_img_back.setImageBitmap(getBitmap(data_back));
		idcard_input_img_back.setVisibility(View.VISIBLE);
		idcard_input_back.setClickable(false);
	}

	@Override
	public boolean onKeyBack() {
		removeFromParent();
		// Clears the captured data, detaches, and returns false to the caller.
		return false;
	}

	@Override
	public void onAttach() {
		// The next button is disabled on every attach until both sides are captured again.
		if(ibc != null)
			ibc.onUnabled();
		this.parentContainer.removeView(this.root);
		this.parentContainer.addView(this.root);
	}

	@Override
	public void onRetryFaceVerify() {
		
	}

	@Override
	public void removeFromParent() {
		// Data is wiped before detaching, so a re-attached layout starts with no captures.
		cleanData();
		this.parentContainer.removeView(this.root);
	}
	
	private void requestBiz(IBiz iBiz){
		// The loading indicator opened here is not closed by ocrVerify's callbacks.
		getiBaseCallback().openLoading();
		ocrVerify(iBiz);
	}
	
	/*
	 * 第一步，先获取key，token
	 * */
	private void obtainToken(final int target, final IBiz iBiz){
		if(!context.isFinishing()){
			// Step one fetches an upload key and token. The target is passed along so that the
			// upload picks the right bytes.
			requestGET(context, qnBiz.getTokenKeyUrl(), target, new HttpManager.IHttpCallback() {
				@Override
				public void onSuccess(int target,String msg) {
					QiniuEntity qne = qnBiz.parseTokenKeyParam(msg);
					if(qne.isSuccess()){
						uploadImg(target, qne, iBiz);
					}else{
						iBiz.onBizFail(0, qne.getDes(),qne.getDes(), false);
					}
				}
				
				@Override
				public void onFail(int target, String msg) {
					iBiz.onBizFail(0, msg, msg, false);
				}
			});
		}
	}
	
	/*
	 * 第二步，上传图片
	 * */
	private void uploadImg(final int target, final QiniuEntity qne, final IBiz iBiz){
		if(!context.isFinishing()){
			if(uploadManager == null)
				uploadManager = new UploadManager();
			
			// TARGET_0 selects the front bytes, and every other target selects the back.
			byte[] bs = target == TARGET_0 ? data_front : data_back;
			uploadManager.put(bs, qne.getKey(), qne.getToken(),new UpCompletionHandler() {
	            public void complete(String key, ResponseInfo info, JSONObject response) {
	            	if(info.isOK()){
	            		obtainDLUrl(target, qne.getKey(), iBiz);
	            	}else{
	            		// The failure text includes the status code from the upload ResponseInfo.
	            		iBiz.onBizFail(0, "系统繁忙，请稍后重试[0x"+info.statusCode+"]", "系统繁忙，请稍后重试[0x"+info.statusCode+"]", false);
	            	}
	            }
	        }, null);
		}
	}
	
	/*
	 * 第三步，获取下载地址
	 * */
	private void obtainDLUrl(final int target, String key, final IBiz iBiz){
		if(!context.isFinishing())
			requestGET(context, qnBiz.getDLUrl(key), target, new HttpManager.IHttpCallback() {
				@Override
				public void onSuccess(int target, String msg) {
					QiniuEntity qne = qnBiz.parseDLUrlParam(msg);
					if(qne.isSuccess()){
						// Stored under the target, so the front URL ends up under URL_FRONT (0)
						// and the back under URL_BACK (1).
						urls.put(target, qne.getDlUrl());
						iBiz.onBizSuccess(null);
					}else{
						iBiz.onBizFail(0, qne.getDes(),qne.getDes(), false);
					}
				}
				
				@Override
				public void onFail(int target, String msg) {
					iBiz.onBizFail(0, msg, msg, false);
				}
			});
	}
	
	/*
	 * 第四步，OCR识别身份证
	 * */
	private void ocrVerify(final IBiz iBiz) {
		if(!context.isFinishing()){
			String url = Config.getURL_OCRIDCARD();
			// urls.get returns null for any side whose download-URL step has not stored a value.
			requestPOST(context, url, icBiz.getOCRRequestParam(urls.get(URL_FRONT), urls.get(URL_BACK)), TARGET_0, new HttpManager.IHttpCallback() {
				@Override
				public void onSuccess(int target, String msg) {
					OCREntity ocr = icBiz.parseOCRResponseParam(msg);
					if(ocr != null){
						iBiz.onBizSuccess(ocr);
					}else{
						// A null parse result is reported with a fixed busy message tagged 14.
						iBiz.onBizFail(0,"系统繁忙，请稍后重试[14]","系统繁忙，请稍后重试[14]", false);
					}
				}

				@Override
				public void onFail(int target, String msg) {
					iBiz.onBizFail(0, msg, msg, false);
				}
			});
		}
	}
	
	private void test(final IBiz iBiz){
		// Builds a fixed OCREntity and passes it straight to onBizSuccess without any network
		// call.
		OCREntity ocr = new OCREntity();
		ocr.setName("哈哈哈");
		ocr.setIdCardNo("501122198909090099");
		ocr.setValidDate("2010-09-09 2020-09-09");
		iBiz.onBizSuccess(ocr);
	}
	
	private void test2(String front, String back, IBiz iBiz){
		this.getiBaseCallback().openLoading();
		// Replaces urls with fixed entries under keys 0 and 1, then runs the real OCR request.
		urls.clear();
		urls.put(0, "http://files.example/idcard_front.jpg");
		urls.put(1, "http://files.example/idcard_back.jpg");
		ocrVerify(iBiz);
	}
	
}
