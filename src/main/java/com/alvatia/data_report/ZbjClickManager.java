/*
 * Records user clicks against a chain of tracked pages, stores each one in a local database as a
 * Base64 string of a serialized ClickLog, and uploads the stored entries one at a time as HTTP GET
 * query strings. addPage and removePage keep a doubly linked list of ZbjClickPage nodes whose tail
 * is currentPage, and the insert*Log methods stamp a log with that page. insert stores the log and
 * calls doNextLog, which decodes one stored entry and hands it to sendLog to run on a single
 * worker thread. The worker posts message 0 or 1 to a Handler, which clears the run flag and then
 * either continues with the next entry or resends the same log. init must run first: without a
 * device id it turns sending off and leaves clickUser unset.
 */
package com.alvatia.data_report;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alvatia.config.ZbjConfig;
import com.alvatia.data.Click;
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZbjClickManager 
{
	private static final String HTTP_HEAD = "http://";
	private static final String ZBJ_TXT = "zbj.txt";
	private static final String CACHDIR = "zbjuuid";
	
	private static final String ZBJTIME_TXT = "zbjtime.txt";
	
	private static ZbjClickManager instance;
	
	/**
	 * Static single-thread executor, so uploads from this class run one after another.
	 */
	private static ExecutorService sExecutorService = Executors.newSingleThreadExecutor();
	
	private String client = "";
	/**
	 * True while an upload is in flight; doNextLog and sendLog do nothing while it is set, and
	 * only onSuccess and onFailed clear it.
	 */
	private boolean run;
	/**
	 * Cleared by init when no device id can be obtained; insert and sendLog check it.
	 */
	boolean isSend = true;
	private ClientDBHelper dbHelper;
	
	/**
	 * The log most recently decoded by doNextLog, kept so onFailed can resend it after its
	 * database row is gone.
	 */
	private ClickLog currentLog;
	private ClickUser clickUser;
	
	private String versionName;
	
	/**
	 * Tail of the page chain; normal click logs are recorded against this page.
	 */
	private ZbjClickPage currentPage;
	
	private boolean isDebugMode;
	
	/**
	 * Maps page keys, such as class canonical names, to pn values; a name missing from this map is
	 * never tracked.
	 */
	private HashMap<String,String> pageMap = new HashMap<String,String>();
	/**
	 * In debug mode, built URLs are collected here instead of being requested.
	 */
	private ArrayList<String> clickData = new ArrayList<String>();
	private ZbjClickManager() 
	{
	}
	
	/**
	 * A no-argument Handler binds to the Looper of the thread that creates the singleton, so
	 * replies from the worker are handled on that thread.
	 */
	private Handler handler = new MsgHandler(this);
	
	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized ZbjClickManager getInstance()
	{
		if (instance == null)
		{
			instance = new ZbjClickManager();
		}
		return instance;
	}
	
	/**
	 * 
	 * @param isDebug
	 */
	public void enableDebugModel(boolean isDebug)
	{
		this.isDebugMode = isDebug;
	}
	
	/**
	 * 根据key获取pn_value
	 * 
	 * @param key
	 * @return
	 */
	private String getPagePnByKey(String key)
	{
		// Returns null for unknown keys; addPage and removePage take null to mean the page is not
		// tracked.
		return pageMap.containsKey(key) ? pageMap.get(key) : null;
	}
	
	/**
	 * 
	 * @return clickData
	 */
	public ArrayList<String> getClickData(){
		// Returns the internal list itself, so callers see later additions.
		return this.clickData;
	}
	/**
	 * 添加页面对应ID
	 * @param pageMap
	 */
	public HashMap<String,String> addPageMaps(HashMap<String,String> pageMap){
		// Entries with existing keys are overwritten; the returned map is the internal one.
		this.pageMap.putAll(pageMap);
		return this.pageMap;
	}
	/**
	 * 返回页面对应名称
	 * @param pageKey
	 */
	public String getPageName(String pageKey){
		// Returns an empty string when the key is missing or maps to an empty value.
		return pageMap != null ? TextUtils.isEmpty(pageMap.get(pageKey)) ? "" : pageMap.get(pageKey):"";
	}
	
	public ZbjClickManager addPage(Activity activity)
	{
		if (activity != null)
		{
			String name = activity.getClass().getCanonicalName();
			addPage(name);
		}
		return this;
	}
	
	public synchronized ZbjClickManager addPage(Fragment fragment)
	{
		if (fragment != null)
		{
			String name = fragment.getClass().getCanonicalName();
			// The old tail is kept so the code can tell whether addPage(name) actually added a
			// node.
			ZbjClickPage oldPage = currentPage;
			addPage(name);
			
			// A new fragment node replaces a previous fragment node instead of stacking on it. For
			// example, X -> A(fragment), then fragment B: the chain becomes X -> A -> B, and
			// unlinking A leaves X -> B.
			if (currentPage!=null && currentPage != oldPage)
			{
				currentPage.setFragment(true);
				ZbjClickPage preClickPage = currentPage.getPrePage();
				if (preClickPage !=null && preClickPage.isFragment())
				{
					removeClickPage(preClickPage);	
				}
			}
		}
		return this;
	}
	
	public synchronized ZbjClickManager addPage(String name)
	{
		// The lookup comes before the null test; a null name only passes if pageMap holds a null
		// key.
		String pnValue = getPagePnByKey(name);
		if (name !=null && pnValue!=null)
		{
			ZbjClickPage clickPage = new ZbjClickPage(pnValue, null);
				
			// The new node is linked after the old tail both ways, and updatePp is given the old
			// tail, before the new node becomes currentPage.
			if(currentPage != null)
			{
				clickPage.setPrePage(currentPage);
				clickPage.updatePp(currentPage);
				currentPage.setNextPage(clickPage);
			}
			currentPage = clickPage;
		
		}
	
		
		return this;
	}
	
	/**
	 * Sets the pi value only on the current tail; it does nothing when there is no page yet.
	 */
	public synchronized ZbjClickManager setPageValue(String value)
	{
		if (currentPage!=null)
		{
			currentPage.setPiValue(value);	
		}
		return this;
	}
	@Deprecated
	public void changePageView(String pnValue, String piValue)
	{
	}
	
	
	public synchronized ZbjClickManager removePage(Activity activity)
	{
		if (activity!=null)
		{
			String name = activity.getClass().getCanonicalName();
			removePage(name);
		}
		
		return this;
	}
	
	public synchronized ZbjClickManager removePage(Fragment fragment)
	{
		if (fragment!=null)
		{
			String name = fragment.getClass().getCanonicalName();
			removePage(name);
		}
		
		return this;
	}
	/**
	 * 
	 * @param name
	 */
	public synchronized ZbjClickManager removePage(String name)
	{
		
		String pnValue = getPagePnByKey(name);
		// The node found by currentPage.findPage for this pn is unlinked; a null result leaves the
		// chain unchanged.
		if (currentPage!=null && pnValue!=null)
		{
			ZbjClickPage clickPage = null;
			clickPage = currentPage.findPage(pnValue);
			removeClickPage(clickPage);		
		}
		
		return this;
		
	}
	
	/**
	 * When the node is the tail, only currentPage steps back to its previous page. Otherwise the
	 * node's neighbours are linked to each other so the node is skipped.
	 */
	private void removeClickPage(ZbjClickPage clickPage)
	{
		if (clickPage!=null)
		{
			ZbjClickPage prePage = clickPage.getPrePage();
			
			if (clickPage == currentPage)
			{
				currentPage = prePage;
			}
			else 
			{
				ZbjClickPage nextPage = clickPage.getNextPage();
				if(prePage != null)
				{
					prePage.setNextPage(nextPage);
				}
				if(nextPage != null)
				{
					nextPage.setPrePage(prePage);
				}				
			}
		}
	}
	
	public void init(String bd, String version, String ip, String client, ClientDBHelper dbhelp)
	{
		// The client and database helper are stored even when no id is found. In that case
		// clickUser stays null, so every insert*Log call is a no-op.
		String uuid = getUUID();
		this.client = client;
		this.dbHelper = dbhelp;
		if(uuid == null || uuid.equals(""))
		{
			isSend = false;
			return;
		}
		String installTime = getInstallTime();
		
		if(isDebugMode)
		{
			Log.d("--init--uuid", uuid + "---" + installTime);
		}
		
		this.versionName = version;
		// The user record carries the id, install time, channel argument bd, the fixed "icon"
		// value and the ip.
		clickUser = new ClickUser(uuid,null,bd,installTime,"icon",ip);
	}
	@Deprecated
	public void insertStarLog(String from)
	{
		if(clickUser != null)
		{
			ClickLog log = new ClickLog();
			log.setVersion(versionName);
			long time = 0;
			// The clock is corrected by a server reference. With systime "1000000", localtime
			// 400000 and a current time of 400500, the log time is 1000500 ms. Without systime,
			// local time is used. The same rule is repeated in the other two insert methods.
			if(ZbjConfig.systime != null){
				 time = Long.parseLong(ZbjConfig.systime) + System.currentTimeMillis() - ZbjConfig.localtime;
			}else 
				time = System.currentTimeMillis();
		
			log.setTime(time);
			
			clickUser.setStartForce(from);
			
			ZbjClickElement clickElement;
			// The value "notification" starts the chain at notification_center; any other value
			// starts it at desktop. Either way currentPage is replaced by a fresh node, and the
			// earlier chain is dropped.
			if(from.equals("notification"))
			{
				currentPage = new ZbjClickPage("notification_center", null);
				clickElement = new ZbjClickElement("notification",null);
			}
			else
			{
				currentPage = new ZbjClickPage("desktop", null);
				clickElement = new ZbjClickElement("icon",null);
			}
			
			log.setClickPage(currentPage);
			log.setClickElement(clickElement);
			insert(log);
		}

	}
	/**
	 * 普通用户点击记录
	 * @param clickElement
	 */
	public void insertNormalLog(ZbjClickElement clickElement)
	{
		if (clickElement !=null && clickUser!=null)
		{
			ClickLog log = new ClickLog();
			log.setVersion(versionName);
			long time = 0;
			if(ZbjConfig.systime != null){
				 time = Long.parseLong(ZbjConfig.systime) + System.currentTimeMillis() - ZbjConfig.localtime;
			}else{ 	time = System.currentTimeMillis(); }
		
			log.setTime(time);
			
			if(currentPage != null)
			{
				log.setClickPage(currentPage);
				log.setClickElement(clickElement);
				insert(log);	
			}		
		}	
	}
	
	/**
	 * 特殊情况用户点击记录，如来自push点击
	 * @param clickPage
	 * @param clickElement
	 */
	public void insertNotificationLog(ZbjClickPage clickPage,ZbjClickElement clickElement)
	{
			if (clickPage !=null && clickUser!=null)
			{
				// With no page yet, a start log is recorded first and currentPage is set. The log
				// itself still uses the page passed in, not currentPage.
				if(currentPage == null)
				{
					insertStarLog("notification");
				}
				ClickLog log = new ClickLog();
				log.setVersion(versionName);
				long time = 0;
				if(ZbjConfig.systime != null){
					 time = Long.parseLong(ZbjConfig.systime) + System.currentTimeMillis() - ZbjConfig.localtime;
				}else{ 	time = System.currentTimeMillis(); }
					log.setTime(time);
					log.setClickPage(clickPage);
					log.setClickElement(clickElement);
					insert(log);	
				}			
	}
	
	/**
	 * Starts uploading whatever entries are already queued in the database.
	 */
	public void star()
	{
		doNextLog();
	}
	
	public void updateAccount(String account)
	{
		if (clickUser!=null)
		{
			clickUser.setAccount(account);
		}
	}
	
	/**
	 * Serializes the log, Base64-encodes it, and stores it through the shared Click instance under
	 * the current millisecond time as its id. Database errors are ignored. An upload attempt
	 * follows straight away.
	 */
	private void insert(ClickLog log)
	{
		if(isSend)
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try 
			{
				ObjectOutputStream out = new ObjectOutputStream(baos);
				out.writeObject(log);
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			
			String clickString = new String(Base64.encodeBytes(baos.toByteArray()));
			
			Click.getInstance().setId(System.currentTimeMillis()+"");
			Click.getInstance().setContent(clickString);
				try{
					Click.getInstance().insertClick(dbHelper);
				}catch (Exception e) {
				}
			
			doNextLog();
		}
	}
	
	private void doNextLog()
	{
		// Proceeds only when CLICK_URL is non-empty and no upload is in flight.
		if (ZbjConfig.CLICK_URL != null&& !ZbjConfig.CLICK_URL.equals("") && !run)
		{
		
			if(isDebugMode)
			{		
				Log.d("-----------", "doNextLog");		
			}

			Click click = Click.getInstance().getClick(null, null, dbHelper);
			if (click != null)
			{
				try{
					byte[] deClick  = Base64.decode(click.getContent().getBytes());
					ByteArrayInputStream bais = new ByteArrayInputStream(deClick);
					ObjectInputStream ois = new ObjectInputStream(bais);
					currentLog = (ClickLog) ois.readObject();
					// The row is deleted as soon as sendLog accepts the log, before the server
					// answers; a failed upload is then retried only from currentLog in memory.
					if(sendLog(currentLog))
					{
						Click.getInstance().delete(click.getId(), dbHelper);
					}
				}catch (Exception e) {
					// An entry that cannot be decoded is deleted, and the next one is tried by
					// recursion until one decodes or none remain.
					Click.getInstance().delete(click.getId(), dbHelper);
					doNextLog();
				}
			}
		}
	}
	
	/**
	 * Runs on message 0: clears the flag and continues with the next stored entry.
	 */
	private final void onSuccess()
	{
		run = false;
		doNextLog();
	}
	
	/**
	 * Runs on message 1, which is posted 10 s after a failure: the same in-memory log is sent
	 * again.
	 */
	private final void onFailed()
	{
		run = false;
		if(currentLog!=null)
		{
			sendLog(currentLog);
		}
	}
	
	private boolean sendLog(ClickLog log)
	{
		// Returns true when the log was accepted (collected in debug mode or queued on the
		// executor). Returns false when sending is off or busy. In debug mode run is never set.
		if(isSend && !run)
		{
			final String url = excuteUrl(log);
			

			if(isDebugMode)
			{
				clickData.add(url);
			}
			else
			{
				run = true;
				sExecutorService.execute(new Runnable() {
				
					@Override
					public void run() {
						try{
							HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
							
							connection.setRequestMethod("GET");
	
							/*
							 * timeouts in milliseconds
							 */
							connection.setConnectTimeout(30 * 1000);
							connection.setReadTimeout(30 * 1000);
	
							final int responseCode = connection.getResponseCode();
							/*
							 * check the HTTP code
							 */
							if (HttpURLConnection.HTTP_OK <= responseCode && responseCode < 299) 
							{
								if(isDebugMode)
								{
									Log.d("--sendLog--SUCCESS",URLDecoder.decode(url));
								}
								handler.sendEmptyMessage(0);
							} 
							else 
							{
								handler.sendEmptyMessageDelayed(1,10*1000);
								if(isDebugMode)
								{
									Log.d("--sendLog--FAILED", URLDecoder.decode(url));
								}
							}
						}
						catch(Exception e)
						{
							handler.sendEmptyMessageDelayed(1,10*1000);
							if(isDebugMode)
							{
								Log.d("--sendLog--FAILED", URLDecoder.decode(url));
							}
						}
					}
				});
			}
			return true;
		}
		else
		{
			return false;
		}
	}
	
	private String excuteUrl(ClickLog log)
	{
		StringBuilder builder = null;
		
		ZbjClickPage clickPage;
		ZbjClickElement clickElement;
		
		String srcDomain = "";
		
		if(TextUtils.isEmpty(ZbjConfig.CLICK_URL))
		{
			srcDomain="";
		}
		else
		{
			srcDomain=ZbjConfig.CLICK_URL;
		}
		
		if(!srcDomain.startsWith(HTTP_HEAD) && !srcDomain.startsWith("https://"))
		{
			srcDomain = HTTP_HEAD + srcDomain;
		}
		
		builder = new StringBuilder();
		builder.append("LCP=" + URLEncoder.encode("a"));  //平台标识码,a代表android平台
		builder.append("&LCN=" + URLEncoder.encode(client)); //客户端名称
		
		long logTime = log.getTime();
		// Converts the log time from milliseconds to seconds, e.g. 1000500 gives 1000.
		builder.append("&LTS=" + logTime/1000);				//上报时间
		
		
		String cv = log.getVersion();
		builder.append("&LCV=" + URLEncoder.encode(cv)); //版本标号

		if (clickUser != null) 
		{
			// The user, page and element segments are appended in that order, each only when
			// present.
			builder.append(clickUser.createPath());
		}

		clickPage = log.getClickPage();
		if (clickPage != null) 
		{
			builder.append(clickPage.createPath());
		}

		clickElement = log.getClickElement();
		if (clickElement != null) 
		{
			builder.append(clickElement.createPath());
		}
		
		if(ZbjConfig.DEBUG)
		{
			builder.append("&DEBUG=" + 1);				//DEBUG
		}
		
		return srcDomain + "?" + builder.toString();
	}
	
	/**
	 * Writes the id to zbj.txt in the zbjuuid directory of external storage, creating the
	 * directory first. Nothing is written when storage is not mounted.
	 */
	private void saveUUID(String uuid)
	{
		if(uuid != null)
		{
			boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			if (sdCardExist) 
			{
				String sdDir = Environment.getExternalStorageDirectory().toString();
				String dir = sdDir + "/" + CACHDIR;
				File dirFile = new File(dir);
				if(!dirFile.exists())
				{
					dirFile.mkdirs();
				}	
				
				File file = new File(dir +"/"+ ZBJ_TXT) ;
				
				try 
				{
					file.createNewFile();
					FileOutputStream outStream = new FileOutputStream(file);
					outStream.write(uuid.getBytes("utf-8"));
					outStream.close();
				} catch (IOException e) 
				{
					e.printStackTrace();
				}				
			}
		}
		
	}
	
	/**
	 * Returns null when storage is not mounted or a read fails, which makes init turn sending off.
	 * A missing file gets a new random UUID, which is saved; otherwise the file content is the id.
	 */
	public String getUUID()
	{
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String uuid = null;
		if (sdCardExist) 
		{
			String sdDir = Environment.getExternalStorageDirectory().toString();
			String dir = sdDir + "/"+CACHDIR;
			
			File file = new File(dir +"/"+ ZBJ_TXT) ;
			if(!file.exists())
			{
				uuid = UUID.randomUUID().toString();
				saveUUID(uuid);
			}
			else
			{
				try {
					FileInputStream inputStream = new FileInputStream(file);
					// available() is taken as the file length, and the whole buffer is filled by
					// one read call.
					int len = inputStream.available();
					byte[] buffer = new byte[len];
					inputStream.read(buffer);
					inputStream.close();
					uuid = new String(buffer);					
				} catch (Exception e) {
				}
			}
		}
		return uuid;
	}
	

	/**
	 * Same scheme as getUUID, using zbjtime.txt; a first run stores the current time in seconds as
	 * a decimal string.
	 */
	public String getInstallTime()
	{
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String time = null;
		if (sdCardExist) 
		{
			String sdDir = Environment.getExternalStorageDirectory().toString();
			String dir = sdDir + "/"+CACHDIR;
			
			File file = new File(dir +"/"+ ZBJTIME_TXT) ;
			if(!file.exists())
			{
				time = "" + System.currentTimeMillis()/1000;
				saveInstallTime(time);
			}
			else
			{
				try {
					FileInputStream inputStream = new FileInputStream(file);
					int len = inputStream.available();
					byte[] buffer = new byte[len];
					inputStream.read(buffer);
					inputStream.close();
					time = new String(buffer);					
				} catch (Exception e) {
				}
			}
		}
		return time;
	}
	
	/**
	 * Mirrors saveUUID for the install-time file.
	 */
	private void saveInstallTime(String time)
	{
		if(time != null)
		{
			boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			if (sdCardExist) 
			{
				String sdDir = Environment.getExternalStorageDirectory().toString();
				String dir = sdDir + "/" + CACHDIR;
				File dirFile = new File(dir);
				if(!dirFile.exists())
				{
					dirFile.mkdirs();
				}	
				
				File file = new File(dir +"/"+ ZBJTIME_TXT) ;
				
				try 
				{
					file.createNewFile();
					FileOutputStream outStream = new FileOutputStream(file);
					outStream.write(time.getBytes("utf-8"));
					outStream.close();
				} catch (IOException e) 
				{
					e.printStackTrace();
				}				
			}
		}
		
	}
	
	/**
	 * Codes 0 and 1 come from the upload worker; any other code is ignored.
	 */
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 0:
				onSuccess();
				break;
			case 1:
				onFailed();
				break;
		}
	}
	
    /**
     * Holds the manager through a weak reference; messages arriving after the manager has been
     * collected are dropped.
     */
    static class MsgHandler extends Handler 
    
    {
        private WeakReference<ZbjClickManager> controller;

        MsgHandler(ZbjClickManager controller) {
            this.controller = new WeakReference<ZbjClickManager>(controller);
        }
        
        @Override
        public void handleMessage(Message msg) {
        	ZbjClickManager controller = this.controller.get();
            if (controller != null) {
                controller.handleMessage(msg);
            }
        }
    }
}
