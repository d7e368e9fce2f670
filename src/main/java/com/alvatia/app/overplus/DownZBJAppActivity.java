/*
 * Downloads a package from a fixed address into the config directory as update.apk while a
 * dialog-style screen shows progress, then hands the file to the system package installer.
 * onCreate sets up the views and starts DownAsyncTask, whose background step streams the response
 * into the file and publishes byte counts that onProgressUpdate turns into a percent, megabyte
 * text and bar position. The output stream fos is a field shared with the cancel listener so
 * cancelling can close it.
 */
package com.alvatia.app.overplus;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.witkey.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class DownZBJAppActivity extends BaseActivity implements View.OnClickListener{
	
	
	private Button sureBtn;
	private Button cancelBtn;
	private TextView textView;
	private TextView text;
	
	LinearLayout layout;
	CheckBox check;
	String urlStr = "http://downloads.example/mobile/app/app_bz.apk";
	String downPath = null;
	ProgressBar proBar = null;
	TextView proTextPercent = null;
	private TextView proTextData;
	DownZBJAppActivity self = null;
	Boolean isShowCheckBox = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		self = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_dialog_layout);
		
		this.textView = (TextView) this.findViewById(R.id.update_title);
		this.cancelBtn = (Button) this.findViewById(R.id.system_dialog_btn2);
		this.text = (TextView) this.findViewById(R.id.system_dialog_text);
		this.sureBtn = (Button) this.findViewById(R.id.system_dialog_btn1);
		this.layout = (LinearLayout) this.findViewById(R.id.update_layout);
		
		this.sureBtn.setVisibility(View.GONE);
		this.text.setVisibility(View.GONE);
		this.layout.setVisibility(View.GONE);
		
		
		
		this.cancelBtn.setOnClickListener(cancelClick);
		// Set before the task starts so the cancel button always takes the cancel-and-close path.
		isStart = true;
		this.cancelBtn.setVisibility(View.VISIBLE);
		this.sureBtn.setVisibility(View.GONE);	
		this.text.setVisibility(View.GONE);	
		this.layout.setVisibility(View.GONE);
		
		this.textView.setText("下载中");
		
		proBar = (ProgressBar)this.findViewById(R.id.system_dialog_down_progress);
		proTextPercent = (TextView)this.findViewById(R.id.system_dialog_down_text_progress_percent);
		proTextData = (TextView)this.findViewById(R.id.system_dialog_down_text_progress_data);
		proBar.setVisibility(View.VISIBLE);
		proTextPercent.setVisibility(View.VISIBLE);
		proTextData.setVisibility(View.VISIBLE);
		
		// The argument 0 is ignored by doInBackground; the returned handle is kept so the cancel
		// listener can stop the task.
		downTask = new DownAsyncTask().execute(0);
		
	}
	
	private View.OnClickListener cancelClick = new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			if(isStart){
				// cancel(true) may interrupt the worker, and closing fos makes its next write
				// throw, which the task catches and reports as failure.
				downTask.cancel(true);
				if(fos!=null){
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				DownZBJAppActivity.this.finish();
			}else{
				DownZBJAppActivity.this.finish();
			}
			
		}
	};
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed, so the cancel button is the way to leave before the download
		// finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			return true;
		}
     	return super.onKeyDown(keyCode, event);
	}
	
	class DownAsyncTask extends AsyncTask<Object, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Object... params) {
			InputStream is = null;
			Boolean isSuccess = true;
			// The name is fixed, so a file left by an earlier run is found again here.
			downPath = ZbjConfigManager.getInstance().getDir() + "/update.apk";
			File file = new File(downPath);
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			 try{
			 URL url = new URL(urlStr);
			 HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
			 is = urlConn.getInputStream();	    
			 int fileLen = urlConn.getContentLength();
			 int downLen = 0;
			 
			 // An existing file whose size equals Content-Length is reused without downloading.
			 // When the server sends no length, getContentLength returns -1, which never matches,
			 // so the file is fetched again.
			 if(file.length() == fileLen){
				 return true;
			 }else{
				 if(file.delete()){
					 file.createNewFile();
				 }
			 }

			 try {
				fos = new FileOutputStream(file);
			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
				return false;
			}
			 	byte[] data = new byte[16 * 1024];
			    int len = 0;  
			    // isCancelled is checked before each read, so a cancel stops the loop after the
			    // current 16 KB chunk at most.
			    while (!isCancelled() && (len = is.read(data)) != -1) {
			    	fos.write(data, 0, len);
					downLen += len;
					
					publishProgress(downLen,fileLen);
					
			    }
			      fos.flush();
			 }catch(Exception e){
				 e.printStackTrace();
				 isSuccess = false;
			 }finally{
				 try {
					if (is != null){
						 is.close();
					}
					if (fos != null){
						fos.close();
					}
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			 }
			 return isSuccess;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			// On false the screen stays open with only the cancel button; after a cancel,
			// AsyncTask skips onPostExecute.
			if(result){
				
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// From Android 7 a file:// address handed to the installer throws; it gets a content address.
				Uri apkUri = Build.VERSION.SDK_INT < 24 ? Uri.fromFile(new File(downPath))
						: FileProvider.getUriForFile(DownZBJAppActivity.this, getPackageName() + ".FileProvider", new File(downPath));
				intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
				// Lets the installer read the content address produced for newer platforms.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(intent);
				
				
				DownZBJAppActivity.this.finish();
				
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			float downInt = (float)(values[0])/1024f/1024f;
			float allInt = (float)(values[1])/1024f/1024f;
			
			// A zero total would make the division below meaningless, so the percent is shown as
			// 0%.
			if(allInt==0){
				proTextPercent.setText("0%");
			}else{
				// Truncates toward zero: 3 MB of 10 MB gives 30, then "%" is appended to give
				// "30%".
				proTextPercent.setText((int)(downInt/allInt*100f)+"");
				proTextPercent.setText(proTextPercent.getText()+"%");
			}
			
			// For 1572864 of 10485760 bytes this shows "1.5M/10M"; the total is cut to whole
			// megabytes.
			proTextData.setText(new DecimalFormat("##0.0").format(downInt)+"M/"+(int)allInt+"M");
			
			if(values[1]!=0){
				// Integer percent of bytes: 512000 of 2048000 gives 25.
				proBar.setProgress(values[0]*100/values[1]);
			}else{
				proBar.setProgress(0);
			}
			super.onProgressUpdate(values);
		}
	}
	
	
	/**
	 * Written by the worker thread and closed by both the worker and the cancel listener.
	 */
	FileOutputStream fos = null;
	private AsyncTask<Object, Integer, Boolean> downTask;
	private Boolean isStart = false;
	

	

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch so taps outside the buttons have no effect.
		return true;
	}

}
