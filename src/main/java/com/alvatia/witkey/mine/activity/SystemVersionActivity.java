/*
 * Shows an update or maintenance prompt chosen by a status string, then downloads and installs a
 * new APK. open() packs status, version, message and URL into the intent, and onCreate reads them
 * back in getIntentParam() before init() sets up the views. Pressing upgrade calls startUpgrade(),
 * which swaps the prompt for progress views and runs DownAsyncTask. That task writes the file to
 * downPath, reports progress through onProgressUpdate and then calls installApk(). If install
 * permission is missing, settings are opened and onActivityResult retries; for a forced update,
 * isResumeShowForceView makes onResume restore the prompt.
 */
package com.alvatia.witkey.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.utils.VersionUpdate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.List;

/**
 * init() attaches button listeners only when extra_status matches one of the constants below, so a
 * launch without a matching status gets no listeners from this class.
 */
@Route(path = "/bundle_mine/system_version")
public class SystemVersionActivity extends MineBaseActivity{

	private TextView text;
	private Button sureBtn;
	private LinearLayout cancelLayout;
	private ImageView cancleBtn;
    private ProgressBar proBar;
    private TextView proTextPercent,proTextData;
	/**
	 * Assigned by DownAsyncTask on its background thread and read later by installApk(); it stays
	 * null until a download starts, and installApk() reports that as a missing file.
	 */
	private String downPath;
	private Boolean isStart = false;

    private ImageView headerBackground;
    private LinearLayout upgradeContentLayout;

	/**
	 * Copied from the launching intent in getIntentParam(); any may be null, and init() calls
	 * equals() on the constants, so a null status simply matches no branch.
	 */
	private String extra_status;
	private String extra_version;
	private String extra_message;
	private String extra_url;

	/*
        更新标志：
        0：无更新
        1：建议更新
        2：强制更新
        5：服务维护
        */
	public static final String NORMAL = "0";
	/**
	 * The status values are strings, so open() must be given them as text, e.g. "2" for a forced
	 * update.
	 */
	public static final String UPDATE_SUGGEST = "1";
	public static final String UPDATE_FORCE = "2";
	public static final String SERVICE_MAINTAIN = "5";

	/**
	 * Request code for the unknown-sources settings screen; onActivityResult acts only on this
	 * code.
	 */
	public static final int REQ_CODE = 106;

	/**
	 * Set after an install attempt for a forced update, so that when the user returns, onResume
	 * restores the upgrade button instead of the finished progress views.
	 */
	private boolean isResumeShowForceView = false;

	/**
	 * A field rather than a local, assigned inside doInBackground and closed in its finally block.
	 */
	FileOutputStream fos = null;

	/**
	 * Stores the four strings under the same keys that getIntentParam() reads back.
	 */
	public static void open(Context context, String status, String version, String message, String url, boolean isShow){
		Intent intent = new Intent(context, SystemVersionActivity.class);
		intent.putExtra("extra_status", status);
		intent.putExtra("extra_version", version);
		intent.putExtra("extra_message", message);
		intent.putExtra("extra_url", url);
		intent.putExtra("extra_is_show", isShow);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bundle_mine_system_dialog_layout);
		// Must run before init(), because init() picks its branch from extra_status.
		getIntentParam();
		init();
	}

    @Override
    protected String fillTitle() {
        return "";
    }

    private    void getIntentParam() {
		extra_status = getIntent().getStringExtra("extra_status");
		extra_version = getIntent().getStringExtra("extra_version");
		extra_message = getIntent().getStringExtra("extra_message");
		extra_url = getIntent().getStringExtra("extra_url");
	}

	void init(){
		headerBackground = (ImageView)findViewById(R.id.bundle_mine_header_background);

        upgradeContentLayout = (LinearLayout)findViewById(R.id.bundle_mine_upgrade_content_layout);

		text = (TextView) findViewById(R.id.system_dialog_text);
		sureBtn = (Button) findViewById(R.id.system_dialog_btn1);
		cancelLayout = (LinearLayout) findViewById(R.id.bundle_mine_cancle);
		cancleBtn = (ImageView)findViewById(R.id.bundle_mine_cancle_button);
        proBar = (ProgressBar)findViewById(R.id.system_dialog_down_progress);
        proTextPercent = (TextView)findViewById(R.id.system_dialog_down_text_progress_percent);
        proTextData = (TextView)findViewById(R.id.system_dialog_down_text_progress_data);

		// Forced update: no close control is shown, and because onKeyDown consumes every key, back
		// does not dismiss the prompt either.
		if (UPDATE_FORCE.equals(extra_status)) {
			text.setText(extra_message);
			sureBtn.setVisibility(View.VISIBLE);
			cancelLayout.setVisibility(View.GONE);

            upgradeContentLayout.setBackgroundResource(R.drawable.bundle_mine_system_upgrade_corner);

			sureBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ZbjClickManager.getInstance().changePageView("update", "");
					ZbjClickManager.getInstance().setPageValue("");
					ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "立即升级"));

					startUpgrade();
				}
			});

		} else if (UPDATE_SUGGEST.equals(extra_status)) {
			// Suggested update: the same upgrade button plus a close button that only finishes the
			// activity.
			text.setText(extra_message);
			sureBtn.setVisibility(View.VISIBLE);
			cancelLayout.setVisibility(View.VISIBLE);

            upgradeContentLayout.setBackgroundResource(R.drawable.bundle_mine_system_upgrade_corner);

			sureBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ZbjClickManager.getInstance().changePageView("update", "");
					ZbjClickManager.getInstance().setPageValue("");
					ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "立即升级"));

					startUpgrade();
				}
			});
			cancleBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ZbjClickManager.getInstance().changePageView("update", "");
					ZbjClickManager.getInstance().setPageValue("");
					ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "关闭"));
					finish();
				}
			});
		} else if(SERVICE_MAINTAIN.equals(extra_status)) {
			// Maintenance mode turns the button into a retry that starts a fresh version check
			// through VersionUpdate and finishes this screen without waiting for the result.
			headerBackground.setImageResource(R.mipmap.bundle_mine_system_maintain);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)headerBackground.getLayoutParams();
			lp.height = ConvertUtils.dip2px(this, 107);
			headerBackground.setLayoutParams(lp);
			text.setText(extra_message);
			sureBtn.setText("重试");
			cancelLayout.setVisibility(View.GONE);
			sureBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ZbjClickManager.getInstance().changePageView("maintenance", "");
					ZbjClickManager.getInstance().setPageValue("");
					ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "重试"));

					VersionUpdate update = new VersionUpdate(SystemVersionActivity.this);
					update.getSystemVersion();

					finish();
				}
			});
		}

		// Runs for every status, including maintenance.
		checkReadSDCard();
	}

	@Override
	public void checkReadSDCard() {
		if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			requestPermission(1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			return;
		}
	}

	//开始下载
	private void startUpgrade() {
		// The button is hidden and disabled before the task starts, so a second press cannot start
		// another download.
		isStart = true;
		sureBtn.setVisibility(View.GONE);
		text.setText("");
		headerBackground.setVisibility(View.GONE);

        upgradeContentLayout.setBackgroundResource(R.drawable.bundle_mine_system_upgrade_corner_around);

		proBar.setVisibility(View.VISIBLE);
		proTextPercent.setVisibility(View.VISIBLE);
		proTextData.setVisibility(View.VISIBLE);
		DownAsyncTask task = new DownAsyncTask();
		task.execute(0);
		sureBtn.setEnabled(false);
	}

	//强制升级返回UI重置
	private void onResumeShowUpdateForceView() {
		// Undoes the view changes made by startUpgrade(); it always hides the close layout, so for
		// a suggested update the caller must show it again, as onPostExecute does.
		sureBtn.setVisibility(View.VISIBLE);
		sureBtn.setEnabled(true);
		text.setText(extra_message);
		cancelLayout.setVisibility(View.GONE);
		headerBackground.setVisibility(View.VISIBLE);
		proBar.setVisibility(View.GONE);
		proTextPercent.setVisibility(View.GONE);
		proTextData.setVisibility(View.GONE);
        upgradeContentLayout.setBackgroundResource(R.drawable.bundle_mine_system_upgrade_corner);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared first, so the reset runs once per install attempt.
		if (isResumeShowForceView) {
			isResumeShowForceView = false;
			onResumeShowUpdateForceView();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key, including back, for every status.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/**
     * 安装apk
     *
     * @return 需要先开启未知来源安装权限时返回 true
     */
	public boolean installApk() {
		// Returns true only when it has sent the user to the install-permission settings; a
		// started installer and every failure both return false, and callers use this to decide
		// whether to finish.
		if (null != downPath) {
			try {
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				File apkFile = new File(downPath);
				// From API 24 the file is shared through FileProvider with a read grant, because a
				// plain file URI can't be handed to another app there; the authority is the
				// package name plus ".FileProvider".
				if (Build.VERSION.SDK_INT >= 24) {
					installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", apkFile);
					installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");

					// From API 26 the user must also allow unknown sources; without that, settings
					// are opened and the outcome arrives in onActivityResult.
					if (Build.VERSION.SDK_INT >= 26) {
						boolean b = getPackageManager().canRequestPackageInstalls();
						if (!b) {
							showToast("请开启允许钉耙安装未知来源应用");
							startInstallPermissionSettingActivity();
							return true;
						}
					}

				} else {
					installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
					installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}

				PackageManager packageManager = getPackageManager();
				List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(installIntent, 0);
				// The installer is started only if some activity resolves the intent; otherwise
				// nothing happens and the method still returns false.
				if (resolveInfo.size() > 0) {
					startActivity(installIntent);
				}
			} catch (Throwable e) {
				e.printStackTrace();
				showToast("更新失败");
				return false;
			}
		} else {
			showToast("更新失败，安装文件不存在");
			return false;
		}
		return false;
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	private void startInstallPermissionSettingActivity() {
		// Opens this package's unknown-sources settings page; REQ_CODE routes the return to
		// onActivityResult.
		Uri packageURI = Uri.parse("package:" + getPackageName());
		android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
		startActivityForResult(intent, REQ_CODE);
	}

	/**
	 * Shown when the user comes back from settings without granting; confirming reopens settings,
	 * and the dismiss listener shows a failure toast and finishes.
	 */
	private void showUnKnowAppSourcesDialog() {
		ZBJMessageBox mProtocolNotice = new ZBJMessageBox.Builder(SystemVersionActivity.this)
				.setText("未允许钉耙安装未知来源应用，无法更新，"
						+ "点击确定前往开启。"
				).setButtonText(new String[]{"确定", "取消"})
				.setListener(new BaseNoticeWindow.OnButtonListener() {

					@Override
					public void onSureListener(View v) {
						if (Build.VERSION.SDK_INT >= 26) {
							startInstallPermissionSettingActivity();
						}
					}

					@Override
					public void onDiscardListener(View v) {

					}

					@Override
					public void onDismissListener(View v, int tag) {
						showToast("更新失败");
						finish();

					}
				}).build();
		mProtocolNotice.showBox();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The permission is checked again on return: if granted, the install runs; if refused, the
		// dialog appears, which can lead back to settings.
		if (requestCode == REQ_CODE) {
			if (Build.VERSION.SDK_INT >= 26) {
				boolean b = getPackageManager().canRequestPackageInstalls();
				if (b) {
					installApk();
					if (UPDATE_FORCE.equals(extra_status)) {
						isResumeShowForceView = true;
					} else {
						finish();
					}
				} else {
					showUnKnowAppSourcesDialog();
				}
			}

		}
	}

	class DownAsyncTask extends AsyncTask<Object,Integer,Boolean>{
		@Override
		protected Boolean doInBackground(Object... params) {
			InputStream is = null;
			// The APK always goes to the same update.apk path, so a file left by an earlier run
			// can be reused.
			downPath = ZbjConfigManager.getInstance().getDir()+"/"+"update.apk";

            File file = new File(downPath);
            try {
                if (!file.exists())
                    file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
			try {
				URL url = new URL(extra_url);
				HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
				is = urlConn.getInputStream();
				int fileSize = urlConn.getContentLength();
				// A file whose length equals Content-Length counts as already downloaded and is
				// installed without reading the stream; e.g. a finished 20,971,520-byte file is
				// reused on the next run.
				if (file.length() == fileSize) {
					return true;
				}
				// Otherwise the stale or partial file is removed and recreated empty before
				// writing.
				if (file.delete()) {
					file.createNewFile();
				}
				try {
					fos = new FileOutputStream(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return false;
				}

				// Copies in 16 KB chunks, publishing the running total and the full size after
				// each chunk.
				byte[] buf = new byte[16 * 1024];
				int readCount = 0;
				int count = 0;
				while((readCount = is.read(buf))!=-1){
					fos.write(buf, 0, readCount);
					count += readCount;
					publishProgress(count,fileSize);
				}
				fos.flush();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}finally{
				try {
					if (is != null) {
						is.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// For a forced update the screen stays and is reset on resume; otherwise it finishes
			// unless installApk() went to settings, in which case onActivityResult decides.
			if(result){
				boolean b = installApk();
				if (UPDATE_FORCE.equals(extra_status)) {
					isResumeShowForceView = true;
				} else {
					if (!b) {
						finish();
					}
				}

			} else {
				// A failed download shows the prompt again, so the user can retry or, for a
				// suggested update, close it.
				onResumeShowUpdateForceView();
				if (UPDATE_SUGGEST.equals(extra_status)) {
					cancelLayout.setVisibility(View.VISIBLE);
				}
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Byte counts become megabytes; e.g. 5,242,880 of 20,971,520 gives 5.0 and 20.0, shown
			// as "25%" and "5.0M/20M".
			float down = (float)values[0] / (1024.0F * 1024.0F);
            float all = (float)values[1] / (1024.0F * 1024.0F);
            //下载百分比
            if(all==0){
                proTextPercent.setText("0%");
            }else{
                proTextPercent.setText((int)((down / all)*100)+"%");
            }
            //下载量
            DecimalFormat df1 = new DecimalFormat("##0.0");
            proTextData.setText(df1.format(down)+"M/"+ (int)all +"M");
			//下载进度条
            if(values[1]!=0){
                // The bar gets the same truncated percentage as the text.
                proBar.setProgress((int)((down / all)*100));
            }else{
                proBar.setProgress(0);
            }

			super.onProgressUpdate(values);
		}
	}
}
