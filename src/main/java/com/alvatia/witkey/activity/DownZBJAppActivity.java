/*
 * Fetches the app's latest download URL and then downloads and hands the APK to the package
 * installer. onCreate sends a version request with id 5. onSuccess for that id replaces apkUrl
 * with the returned URL, shows the progress views and starts ApkDownloadTask. The task streams the
 * file to update.apk under the config directory and then launches an install intent. On failure it
 * resets the downloading flag and changes the title. The back key and stray touches are consumed
 * so the dialog stays in front.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvatia.config.ConfigManager;
import com.alvatia.net.IResponse;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.version.SystemVersionRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownZBJAppActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Default source for the download. onSuccess overwrites it with the URL from the version
	 * response before the task starts.
	 */
	String apkUrl = "http://cdn.example/mobile/app/app.apk";
	String apkPath = null;

	ProgressBar progressBar = null;
	TextView progressText = null;

	DownZBJAppActivity activity = null;
	Boolean completed = false;
	Boolean downloading = false;
	FileOutputStream outputStream = null;

	private View.OnClickListener downloadListener = new AppDownloadClickListener(this);

	/**
	 * Same flow as a generic download task: the copy runs in doInBackground, while progress and
	 * the result come back on the UI thread.
	 */
	class ApkDownloadTask extends AsyncTask<Object, Integer, Boolean> {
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
		 * Shows megabytes with one decimal. For example, 3145728 of 6291456 bytes reads 3.0M/6.0M
		 * and sets the bar to 50, with the multiply done in long to avoid int overflow.
		 */
		protected void updateProgress(Integer... progress) {
			BigDecimal downSize = new BigDecimal(
					(float) progress[0] / 1024 / 1024);
			BigDecimal totalSize = new BigDecimal(
					(float) progress[1] / 1024 / 1024);
			progressText.setText(downSize.setScale(1, BigDecimal.ROUND_HALF_UP)
					+ "M" + "/" + totalSize.setScale(1, BigDecimal.ROUND_HALF_UP) + "M");
			progressBar.setProgress((int) (progress[0] * 100L / progress[1]));
			super.onProgressUpdate(progress);
		}

		protected void openFile(Boolean result) {
			if (result) {
				// The APK MIME type on a file URI asks the system package installer to take over.
				// The activity finishes right after handing off.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
				startActivity(intent);

				finish();
			} else {
				// On failure, downloading is cleared and the title is changed. Nothing here
				// restarts the task.
				downloading = false;
				titleText.setText("下载失败");
			}
			super.onPostExecute(result);
		}

		protected Boolean download(Object... params) {
			Boolean flag = false;
			// Each run writes to the same update.apk path, so a previous download is reused or
			// replaced.
			apkPath = ConfigManager.getInstance().getDir() + "/update.apk";
			File file = new File(apkPath);
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			InputStream inputStream = null;
			try {
				URL url = new URL(apkUrl);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				inputStream = connection.getInputStream();
				int totalLen = connection.getContentLength();
				// a local file of the same size counts as already downloaded
				if (file.length() == totalLen) {
					flag = true;
					return flag;
				} else {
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
				
				byte[] buffer = new byte[16 * 1024];
				int len = -1;
				int downed = 0;
				while ((len = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, len);
					downed += len;
					publishProgress(downed, totalLen);
				}
				outputStream.flush();
				// Only a fully copied and flushed stream yields true. Exceptions fall through with
				// false.
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Both streams are closed here even when the same-size shortcut returns early.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Stores the instance before super.onCreate so it is set from the start.
		activity = this;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.down_alvatia_app);
		titleText = (TextView) findViewById(R.id.down_title);

		downloadButton = (Button) findViewById(R.id.down_dialog_btn2);
		downloadButton.setOnClickListener(downloadListener);

		versionRequest = new SystemVersionRequest();
		// The id 5 passed here is the one onSuccess switches on to start the download.
		mSystemVersionController.requestSystemVersion(5, versionRequest);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	private SystemVersionRequest versionRequest = null;
	private Button downloadButton;
	private TextView titleText;

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onSuccess(int requestId) {
		switch (requestId) {
		case 5:
			// The URL comes from the version response, so the download starts only after this
			// request succeeds.
			apkUrl = mSystemVersionController.getSystemVersion().getUrl();
			downloading = true;
			titleText.setText("下载中");
			// The progress views are looked up here rather than in onCreate. They must be set
			// before the task publishes its first progress, which execute guarantees since
			// progress comes after this method returns.
			progressBar = (ProgressBar) findViewById(R.id.down_dialog_down_progress);
			progressText = (TextView) findViewById(R.id.down_dialog_down_text);
			progressBar.setVisibility(View.VISIBLE);
			progressText.setVisibility(View.VISIBLE);
			new ApkDownloadTask().execute(0);
			break;
		}
	}

	@Override
	public void onFailed(int requestId, IResponse response) {

	}
}
