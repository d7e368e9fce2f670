/*
 * Records page and element events as serialized, Base64-encoded rows through the Click store, then
 * sends them one at a time as HTTP GET query strings to ZbjConfig.CLICK_URL. Each insert stores
 * its log and calls doNextLog, which reads one stored row, rebuilds the ClickLog and hands it to
 * sendLog. The run flag keeps at most one request queued on the single-thread executor. The
 * request thread reports back through MsgHandler: message 0 on status 200, or message 1 after ten
 * seconds otherwise. init must run before any insert method, since these return early while
 * clickUser is null.
 */
package com.alvatia.click;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alvatia.config.ZbjConfig;
import com.alvatia.db.ClientDBHelper;
import com.alvatia.log.Log;
import com.alvatia.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class ZbjClickManager {

	/**
	 * Folder under the external storage root that holds both the id file and the install time
	 * file.
	 */
	private static final String CACHDIR = "zbjuuid";
	private static final String ZBJ_TXT = "zbj.txt";
	private static final String ZBJTIME_TXT = "zbjtime.txt";
	private static final String HTTP_HEAD = "http://";
	private ClientDBHelper dbHelper;
	private static ZbjClickManager instance;
	private static ExecutorService sExecutorService = Executors
			.newSingleThreadExecutor();
	/**
	 * True from the moment a request is queued until onSuccess or onFailed clears it on the
	 * handler thread.
	 */
	private boolean run;
	private ClickUser clickUser;
	/**
	 * Cleared by init when no id can be read; after that insert stores nothing and sendLog sends
	 * nothing.
	 */
	boolean isSend = true;
	private String lastPageName = "";
	/**
	 * Last log decoded by doNextLog; onFailed re-sends it even though its row was already deleted.
	 */
	private ClickLog currentLog;
	private String versionName;
	/**
	 * The no-argument Handler binds to the looper of the thread that first builds the instance, so
	 * replies from the executor run on that thread.
	 */
	private Handler handler = new MsgHandler(this);

	private ZbjClickManager() {

	}

	public static synchronized ZbjClickManager getInstance() {
		if (null == instance) {
			instance = new ZbjClickManager();
		}
		return instance;
	}

	/**
	 * When the id is null or empty, clickUser stays null and isSend becomes false, so every later
	 * insert is dropped; bd is later sent as UC and the start source begins as icon.
	 */
	public void init(String bd, String versionName, ClientDBHelper dbHelper) {
		String uuid = getUUID();
		this.dbHelper = dbHelper;
		if (uuid!=null && !uuid.equals("")) {
			String installTime = getInstallTime();
			Log.d("--init--uuid", uuid + "---" + installTime);
			this.versionName = versionName;
			clickUser = new ClickUser(uuid, null, bd, installTime, "icon");
		} else {
			isSend = false;
		}
	}

	/**
	 * The name is later sent as PP without URL encoding.
	 */
	public void onLastPageChanged(String lastPageName) {
		this.lastPageName = lastPageName;
	}

	public void insertStarLog(String startForce) {
		if (clickUser == null)
			return;
		ClickLog clickLog = new ClickLog();
		clickLog.setVersion(versionName);
		long time = 0;
		// With a server time known, the local clock is shifted by the stored offset: systime
		// 1000000, localtime 400000 and a current time of 500000 give 1100000; a non-numeric
		// systime throws here.
		if (ZbjConfig.systime != null) {
			time = Long.parseLong(ZbjConfig.systime) + System.currentTimeMillis()
			- ZbjConfig.localtime;
		} else {
			time = System.currentTimeMillis();
		}
		clickLog.setTime(time);

		// The start source lives on the shared clickUser and is read when the URL is built, so it
		// applies to whichever log is sent next, not only this one.
		clickUser.setStartForce(startForce);
		// A null startForce throws here; any value other than notification counts as a desktop
		// icon start.
		if (startForce.equals("notification")) {
			clickLog.setClickPage(new ZbjClickPage(ZbjClickPage.NOTIFICATION,
					null));
			clickLog.setClickElement(new ZbjClickElement(
					"notification", null));
		} else {
			clickLog.setClickPage(new ZbjClickPage(ZbjClickPage.DESKTOP, null));
			clickLog.setClickElement(new ZbjClickElement("icon",
					null));
		}

		insert(clickLog);
	}

	public void insertNormalLog(ZbjClickPage clickPage,
			ZbjClickElement clickElement) {
		if (clickPage == null || clickUser == null)
			return;
		ClickLog clickLog = new ClickLog();
		clickLog.setVersion(versionName);
		long time = 0;
		if (ZbjConfig.systime != null) {
			time = Long.parseLong(ZbjConfig.systime) + System.currentTimeMillis()
			- ZbjConfig.localtime;
		} else {
			time = System.currentTimeMillis();
		}
		clickLog.setTime(time);

		// Each normal log resets the shared start source to icon.
		clickUser.setStartForce("icon");
		clickLog.setClickPage(clickPage);
		clickLog.setClickElement(clickElement);

		insert(clickLog);
	}

	/**
	 * Same as the other overload but with no element, so EN and EC are left out of the URL.
	 */
	public void insertNormalLog(ZbjClickPage clickPage) {
		if (clickPage == null || clickUser == null)
			return;
		ClickLog clickLog = new ClickLog();
		clickLog.setVersion(versionName);
		long time = 0;
		if (ZbjConfig.systime != null) {
			time = Long.parseLong(ZbjConfig.systime) + System.currentTimeMillis()
			- ZbjConfig.localtime;
		} else {
			time = System.currentTimeMillis();
		}
		clickLog.setTime(time);

		clickUser.setStartForce("icon");
		clickLog.setClickPage(clickPage);
		insert(clickLog);
	}

	/**
	 * Starts sending rows already in the store without adding a new one.
	 */
	public void star() {
		doNextLog();
	}

	public void updateAccount(String account) {
		if (clickUser != null) {
			clickUser.setAccount(account);
		}
	}

	/**
	 * Java serialization followed by Base64 turns the log into a text row; the row id is the
	 * current millisecond time as text.
	 */
	private void insert(ClickLog clickLog) {

		if (isSend) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(clickLog);
			} catch (IOException e) {
				e.printStackTrace();
			}
			String clickString = new String(Base64.encodeBytes(baos
					.toByteArray()));
			com.alvatia.data.Click.getInstance().setId(
					System.currentTimeMillis() + "");
			com.alvatia.data.Click.getInstance().setContent(clickString);
			// A failed store is ignored and sending still proceeds.
			try {
				com.alvatia.data.Click.getInstance().insertClick(dbHelper);
			} catch (Exception e) {
			}
			doNextLog();

		}

	}

	/**
	 * Returns at once without a target URL or while a request runs; getClick with two nulls yields
	 * one stored row or null.
	 */
	private void doNextLog() {
		if (ZbjConfig.CLICK_URL == null || ZbjConfig.CLICK_URL.equals(""))
			return;
		if (run)
			return;
		Log.d("-----------", "doNextLog");
		com.alvatia.data.Click currentClick = com.alvatia.data.Click.getInstance()
				.getClick(null, null, dbHelper);
		if (currentClick != null) {
			try {
				byte[] deClick = Base64.decode(currentClick.getContent()
						.getBytes());
				ByteArrayInputStream bais = new ByteArrayInputStream(deClick);
				ObjectInputStream ois = new ObjectInputStream(bais);
				currentLog = (ClickLog) ois.readObject();
				// The row is deleted as soon as the request is queued, not when the server
				// answers.
				if (sendLog(currentLog)) {
					com.alvatia.data.Click.getInstance()
							.delete(currentClick.getId(),dbHelper);
				}
			} catch (Exception e) {
				// An undecodable row is deleted and the next one tried by recursion, one call
				// deeper per bad row.
				com.alvatia.data.Click.getInstance()
						.delete(currentClick.getId(),dbHelper);
				doNextLog();
			}
		}
	}

	/**
	 * Runs on the handler thread after a 200 reply and moves on to the next stored row.
	 */
	private final void onSuccess() {

		run = false;
		doNextLog();
	}

	/**
	 * Retries the same log with no cap on attempts; each failure first waits ten seconds.
	 */
	private final void onFailed() {
		run = false;
		if (currentLog != null) {
			sendLog(currentLog);
		}
	}

	/**
	 * Returns true only when a request was queued; false when sending is off or one is already
	 * running.
	 */
	private boolean sendLog(ClickLog clickLog) {
		boolean result = false;
		if (isSend && !run) {
			final String url = excuteUrl(clickLog);
			run = true;
			sExecutorService.execute(new Runnable() {

				@Override
				public void run() {
					try {
						HttpGet httpGet = new HttpGet(url);
						DefaultHttpClient client = new DefaultHttpClient();
						// 3 * 10000 gives 30000 ms for both the connect and the read timeout.
						client.getParams().setParameter(
								CoreConnectionPNames.CONNECTION_TIMEOUT, 3
										* 10000);
						client.getParams().setParameter(
								CoreConnectionPNames.SO_TIMEOUT, 3 * 10000);
						HttpResponse response = client.execute(httpGet);
						// Only an exact 200 counts as success; any other status or an exception
						// posts message 1 after 10000 ms.
						if (response.getStatusLine().getStatusCode() == 200) {
							Log.d("--sendLog--SUCCESS", URLDecoder.decode(url));
							handler.sendEmptyMessage(0);

						} else {
							handler.sendEmptyMessageDelayed(1, 10000);
							Log.d("--sendLog--FAILED", URLDecoder.decode(url));

						}
					} catch (Exception e) {
						handler.sendEmptyMessageDelayed(1, 10000);
						Log.d("--sendLog--FAILED", URLDecoder.decode(url));

					}
				}
			});
			result = true;
		}
		return result;
	}

	private String excuteUrl(ClickLog clickLog) {
		String url = ZbjConfig.CLICK_URL;
		if (TextUtils.isEmpty(ZbjConfig.CLICK_URL)) {
			url = "";
		} else {
			url = ZbjConfig.CLICK_URL;
		}
		if (!url.startsWith(HTTP_HEAD) && !url.startsWith("https://")) {
			url = HTTP_HEAD + url;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("LCP=" + URLEncoder.encode("a"));
		sb.append("&LCN=" + URLEncoder.encode("s"));
		long time = clickLog.getTime();
		// The log time is in milliseconds but sent in seconds: 1100000 becomes 1100.
		sb.append("&LTS=" + time / 1000);
		String version = clickLog.getVersion();
		// URLEncoder.encode throws on null, so version, id, bd, start source and page and element
		// names must be set for every sent log.
		sb.append("&LCV=" + URLEncoder.encode(version));
		if (clickUser != null) {
			String uuid = clickUser.getUuid();
			sb.append("&UDID=" + URLEncoder.encode(uuid));

			String account = clickUser.getAccount();
			if (account != null) {
				sb.append("&UID=" + URLEncoder.encode(account));
			}
			String startTime = clickUser.getInstallTime();
			// The install time text read from its file is appended without encoding.
			sb.append("&UIT=" + startTime);

			String bd = clickUser.getBd();
			sb.append("&UC=" + URLEncoder.encode(bd));

			String startForce = clickUser.getStartForce();
			sb.append("&ULS=" + URLEncoder.encode(startForce));

		}
		ZbjClickPage clickPage = clickLog.getClickPage();
		if (clickPage != null) {
			String pageName = clickPage.getName();
			sb.append("&PN=" + URLEncoder.encode(pageName));
			String itemId = clickPage.getItemId();
			if (itemId != null) {
				sb.append("&PI=" + URLEncoder.encode(itemId));
			}

		}
		ZbjClickElement clickElement = clickLog.getClickElement();
		if (clickElement != null) {
			String elementName = clickElement.getName();
			sb.append("&EN=" + URLEncoder.encode(elementName));
			String itemContent = clickElement.getContent();
			if (itemContent != null) {
				sb.append("&EC=" + URLEncoder.encode(itemContent));
			}
		}
		// With no page reported yet, PP falls back to tab_all_page.
		if (!TextUtils.isEmpty(lastPageName)) {
			sb.append("&PP=" + lastPageName);
		} else {
			sb.append("&PP=tab_all_page");
		}
		if (ZbjConfig.DEBUG) {
			sb.append("&DEBUG=1");
		}

		return url + "?" + sb.toString();
	}

	/**
	 * Creates the folder when needed and writes the id as UTF-8; write errors are only printed.
	 */
	private void saveUUID(String uuid) {
		if (uuid != null) {
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
			if (sdCardExist) {
				String sdDir = null;
				sdDir = Environment.getExternalStorageDirectory().toString();// 获取根目录
				String zbjcache =sdDir+ "/" + CACHDIR;
				File fileDir = new File(zbjcache);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				File file = new File(zbjcache + "/" + ZBJ_TXT);
				try {
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);

					fos.write(uuid.getBytes("utf-8"));
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the stored id, or makes, saves and returns a new random one when the file is
	 * missing; null when storage is not mounted or reading fails.
	 */
	public String getUUID() {

		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		if (sdCardExist) {
			String sdDir = null;
			sdDir = Environment.getExternalStorageDirectory().toString();// 获取根目录

			String zbjcache = sdDir + "/" + CACHDIR;
			File file = new File(zbjcache + "/" + ZBJ_TXT);
			if (!file.exists()) {
				String uuid = UUID.randomUUID().toString();
				saveUUID(uuid);
				return uuid;

			}
			try {

				FileInputStream inStream = new FileInputStream(file);
				// The whole file is read in one call sized by available() and decoded with the
				// platform charset.
				int count = inStream.available();
				byte[] buffer = new byte[count];
				inStream.read(buffer);
				inStream.close();
				return new String(buffer);
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}
	/**
	 * Same pattern as getUUID, but the first call fixes the current time in seconds as the install
	 * time.
	 */
	public  String getInstallTime() {

		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		if (sdCardExist) {
			String sdDir = null;
			sdDir = Environment.getExternalStorageDirectory().toString();// 获取根目录

			String zbjcache = sdDir + "/" + CACHDIR;
			File file = new File(zbjcache + "/" + ZBJTIME_TXT);
			if (!file.exists()) {
				String time = System.currentTimeMillis()/1000+"";
				saveInstallTime(time);
				return time;

			}
			try {

				FileInputStream inStream = new FileInputStream(file);
				int count = inStream.available();
				byte[] buffer = new byte[count];
				inStream.read(buffer);
				inStream.close();
				return new String(buffer);
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}
	/**
	 * Mirrors saveUUID for the install time file.
	 */
	private void saveInstallTime(String time) {
		if (time != null) {
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
			if (sdCardExist) {
				String sdDir = null;
				sdDir = Environment.getExternalStorageDirectory().toString();// 获取根目录
				String zbjcache = sdDir + "/" + CACHDIR;
				File fileDir = new File(zbjcache);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				File file = new File(zbjcache + "/" + ZBJTIME_TXT);
				try {
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);

					fos.write(time.getBytes("utf-8"));
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Message 0 means the request succeeded, 1 that it failed; other codes are ignored.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			onSuccess();
			break;
		case 1:
			onFailed();
			break;

		default:
			break;
		}

	}
	/**
	 * Holds the manager only weakly, so a pending delayed message does not keep it alive, and
	 * messages arriving after it is gone are dropped.
	 */
	static class MsgHandler extends Handler {
        private WeakReference<ZbjClickManager> controller;
  
        MsgHandler(ZbjClickManager controller) {
                this.controller = new WeakReference<ZbjClickManager>(controller);
        }
  
        @Override
        public void handleMessage(Message msg) {
        	ZbjClickManager control = controller.get();
                if (control != null) {
                	control.handleMessage(msg);
                }
        }
	}


}
