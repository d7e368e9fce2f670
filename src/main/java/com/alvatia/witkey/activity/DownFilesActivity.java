/*
 * Downloads one attachment, named by the "url" and "filename" launch extras, into a download
 * folder under the configured directory, then hands the file to an outside app chosen by its
 * extension. It falls back to a message with the saved path, or shows a failure screen. onCreate
 * reads the extras, derives the lower-cased extension and binds the dialog views and button
 * listeners. When FileDownloadTask runs, download works on a background thread and sets the shared
 * filePath and outputStream fields. updateProgress and openFile then run on the UI thread. The
 * Back key and unhandled touches are consumed, so only the buttons leave the screen.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvatia.config.ConfigManager;
import com.alvatia.utils.IntentOpenUtils;
import com.alvatia.utils.Log;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownFilesActivity extends BaseActivity implements View.OnClickListener {

	String hint = null;
	String dialogMessage = null;
	String fileUrl = null;
	String filePath = null;
	String fileName = null;

	ProgressBar progressBar = null;
	TextView progressText = null;

	Button retryButton;
	Button exitButton;
	TextView messageView;
	TextView titleView;
	LinearLayout updateLayout;

	Boolean paused = false;
	Boolean finished = false;
	FileOutputStream outputStream = null;
	private Button openButton;
	private Button cancelButton;
	/**
	 * Text after the last dot of fileName, lower-cased; for "Report.PDF" it is "pdf". It stays
	 * null when the name is empty or has no dot.
	 */
	private String fileExtension = null;
	
	
	/**
	 * Built with this activity as field initialisers, so they already exist when onCreate attaches
	 * them to the buttons.
	 */
	private View.OnClickListener openListener = new OpenFileClickListener(this);
	
	private View.OnClickListener cancelListener = new CancelDownloadClickListener(this);

	private View.OnClickListener retryListener = new RetryDownloadClickListener(this);

	/**
	 * The task's params are not used; download reads fileUrl and fileName from the activity
	 * instead. Its Boolean result tells openFile whether to open the file or show the failure
	 * screen.
	 */
	class FileDownloadTask extends AsyncTask<Object, Integer, Boolean> {
		@Override
		protected void onProgressUpdate(Integer... progress) {
			updateProgress(progress);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			openFile(result);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return download(params);
		}

		/**
		 * progress[0] is the bytes written so far and progress[1] the total length. With 1572864
		 * and 3145728, the text reads "1.5M/3.0M" after HALF_UP rounding to one decimal.
		 */
		protected void updateProgress(Integer... progress) {
			BigDecimal downSize = new BigDecimal(
					(float) progress[0] / 1024 / 1024);
			BigDecimal totalSize = new BigDecimal(
					(float) progress[1] / 1024 / 1024);
			progressText.setText(downSize.setScale(1, BigDecimal.ROUND_HALF_UP)
					+ "M" + "/" + totalSize.setScale(1, BigDecimal.ROUND_HALF_UP) + "M");
			// 100L makes the product a long, so bytes times 100 does not overflow int on large
			// files; 1572864 * 100 / 3145728 gives 50.
			progressBar.setProgress((int) (progress[0] * 100L / progress[1]));
			super.onProgressUpdate(progress);
		}

		/**
		 * On success each known extension gets its own viewer intent from IntentOpenUtils; "mp3"
		 * goes through getVideoFileIntent. A null or unlisted extension shows the completion
		 * message instead.
		 */
		protected void openFile(Boolean result) {
			if (result) {
				if(fileExtension == null){
					showDownloadComplete();
				} else if(fileExtension.equals("pdf")){
					Intent intent = IntentOpenUtils.getPdfFileIntent(filePath);
					try {
						startActivity(intent);
						// finish runs only after startActivity returns, so when no app accepts the
						// intent the exception keeps this screen open and shows the saved path.
						finish();
					} catch (Exception e) {
						showDownloadComplete();
					}
				}
				else if(fileExtension.equals("ppt") || fileExtension.equals("pptx"))
				{
					Intent intent = IntentOpenUtils.getPptFileIntent(filePath);
					try {
						startActivity(intent);
						finish();
					} catch (Exception e) {
						showDownloadComplete();
					}
				}
				else if(fileExtension.equals("doc") || fileExtension.equals("docx"))
				{
					Intent intent = IntentOpenUtils.getWordFileIntent(filePath);
					try {
						startActivity(intent);
						finish();
					} catch (Exception e) {
						showDownloadComplete();
					}
				} 
				else if(fileExtension.equals("xls") || fileExtension.equals("xlsx"))
				{
					Intent intent = IntentOpenUtils.getExcelFileIntent(filePath);
					try {
						startActivity(intent);
						finish();
					} catch (Exception e) {
						showDownloadComplete();
					}
				} else if(fileExtension.equals("txt")){
					Intent intent = IntentOpenUtils.getTextFileIntent(filePath, false);
					try {
						startActivity(intent);
						finish();
					} catch (Exception e) {
						showDownloadComplete();
					}
				} else if(fileExtension.equals("mp3")){
					Intent intent = IntentOpenUtils.getVideoFileIntent(filePath);
					try {
						startActivity(intent);
						finish();
					} catch (Exception e) {
						showDownloadComplete();
					}
				}else {
					showDownloadComplete();
				}

			} else {
				// On failure the progress widgets are hidden and the exit button is shown, wired
				// to the same listener as the retry button.
				retryButton.setVisibility(View.GONE);
				messageView.setVisibility(View.VISIBLE);
				messageView.setText("附件下载失败，请检查网络是否正常!");
				updateLayout.setVisibility(View.GONE);
				titleView.setText("下载失败");
				exitButton.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				progressText.setVisibility(View.GONE);
				exitButton.setOnClickListener(retryListener);
			}
			super.onPostExecute(result);
		}

		protected Boolean download(Object... params) {
			Boolean flag = false;

			// mkdir creates only the download folder itself, not any missing parent folders.
			File dirs = new File(ConfigManager.getInstance().getDir() +"/download");
			if(!dirs.exists())
				dirs.mkdir();
			// Set on the background thread; openFile and showDownloadComplete read it later on the
			// UI thread.
			filePath = ConfigManager.getInstance().getDir() + "/download/" + fileName;
			File file = new File(filePath);
			try {
				// A failed createNewFile is only printed; the download still goes ahead.
				if (!file.exists()) {
					file.createNewFile();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			InputStream inputStream = null;
			try {
				String urlStr = fileUrl;
				Log.e("urlStr", fileUrl);
				URL url = new URL(urlStr);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				// The connection is opened before the size check, so the request is sent even when
				// the local copy is kept.
				inputStream = connection.getInputStream();
				int totalLen = connection.getContentLength();
				// a local file of the same size counts as already downloaded
				if (file.length() == totalLen) {
					flag = true;
					return flag;
				} else {
					// A fresh FileOutputStream truncates the file anyway, so writing starts from
					// an empty file even if delete fails.
					if (file.delete()) {
						file.createNewFile();
					}
				}
				try {
					outputStream = new FileOutputStream(file);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					return flag;
				}

				// Bytes are copied in 16 KB chunks. Each chunk publishes the running total and the
				// reported length, and these reach updateProgress on the UI thread.
				byte[] buffer = new byte[16 * 1024];
				int len = -1;
				int downed = 0;
				while ((len = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, len);
					downed += len;
					publishProgress(downed, totalLen);
				}
				outputStream.flush();
				// The result is true only after the whole stream was read and flushed. Any
				// exception before this leaves it false.
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on every exit, including the early return for a matching size, so whichever
				// streams were opened get closed.
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (outputStream != null) {
						outputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return flag;
		}
	}

	/**
	 * Swaps the progress widgets for the open button and a message naming the saved path.
	 */
	public void showDownloadComplete() {
		titleView.setText("下载完成");
		retryButton.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		progressText.setVisibility(View.GONE);
		openButton.setVisibility(View.VISIBLE);
		messageView.setText("附件已下载到" + filePath + "，您可以尝试用其他app打开这些附件。");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		fileUrl = bundle.getString("url");
		fileName = bundle.getString("filename");
		if(!StringUtils.isEmpty(fileName)){
			// lastIndexOf takes only the final suffix, so "notes.tar.GZ" yields "gz".
			int dotIndex = fileName.lastIndexOf('.');
			if (dotIndex >= 0) fileExtension = fileName.substring(dotIndex + 1).toLowerCase();
		}
		setContentView(R.layout.system_dialog_layout);
		titleView = (TextView) findViewById(R.id.update_title);
		titleView.setText("下载附件");
		updateLayout = (LinearLayout) findViewById(R.id.update_layout);
		messageView = (TextView) findViewById(R.id.system_dialog_text);
		// Falls back to the default hint whenever dialogMessage is empty.
		if (StringUtils.isEmpty(dialogMessage)) {
			messageView.setText("下载附件以后，您可以尝试用手机安装的对应app打开附件");
		} else {
			messageView.setText(dialogMessage);
		}
		retryButton = (Button) findViewById(R.id.system_dialog_btn1);
		cancelButton = (Button) findViewById(R.id.system_dialog_btn2);
		openButton = (Button) findViewById(R.id.system_dialog_btn3);
		// The exit button gets no listener here; the failure branch of openFile assigns one.
		exitButton = (Button) findViewById(R.id.system_dialog_btn4);

		retryButton.setOnClickListener(retryListener);
		cancelButton.setOnClickListener(cancelListener);
		openButton.setOnClickListener(openListener);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true swallows Back, so the key never closes this screen.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming every touch the views leave unhandled stops taps from reaching the default
		// handling.
		return true;
	}


	@Override
	public void onClick(View v) {
		
	}
}
