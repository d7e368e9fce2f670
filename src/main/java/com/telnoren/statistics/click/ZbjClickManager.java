/*
 * Singleton that keeps a stack of visited pages, turns clicks into ClickLog records, stores them
 * serialized in a database and uploads them one at a time. insert writes a row, and its scheduler
 * callback then calls doNextLog, which deserializes a row and passes it to sendLog. sendLog runs a
 * GET on a single-thread executor and posts message 0 on success or, a minute later, 1 on failure,
 * leading to onSuccess (next row) or onFailed (resend). The run flag permits one request at a time
 * and starts true, so nothing is sent before star(). init must run first, or clickUser stays null
 * and inserts do nothing.
 */
package com.telnoren.statistics.click;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.telnoren.statistics.database.ClientDBHelper;
import com.telnoren.statistics.database.data.Click;
import com.telnoren.toolkit.Base64;
import com.telnoren.toolkit.ZbjFileManager;
import com.telnoren.toolkit.ZbjSchedulers;
import com.telnoren.toolkit.cache.ZbjDataCache;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZbjClickManager {
    private static final String CACHDIR = "zbjuuid";
    private static final String HTTP_HEAD = "http://";
    private static ZbjClickManager instance = null;
    /**
     * Static and single-threaded, so upload requests run one after another in the order sendLog
     * submits them.
     */
    private static ExecutorService sExecutorService = Executors.newSingleThreadExecutor();
    private static final String UTF_8 = "utf-8";
    private static final String ZBJTIME_TXT = "zbjtime.txt";
    private static final String ZBJ_TXT = "zbj.txt";
    private String city;
    private ClickUser clickUser;
    /**
     * Default upload endpoint; doNextLog does nothing while this is null or empty.
     */
    private String clickUrl = "http://clicklog.example/";
    /**
     * Every log passed to insert while isSend is true is also appended here; getClickUrlList hands
     * out this same list.
     */
    private ArrayList<ClickLog> clickUrlList;
    /**
     * Sent as LCN on every request.
     */
    private String client = "";
    private ClientDBHelper dbHelper;
    private boolean debug;
    private String imei;
    /**
     * Cleared by init when no UUID is obtained; insert and sendLog then do nothing.
     */
    boolean isSend = true;
    /**
     * Handler() with no Looper argument binds to the Looper of the thread running this
     * initializer, so the first getInstance() call must happen on a thread that has one, such as
     * the main thread; results posted from the executor thread are handled there.
     */
    private Handler handler = new MsgHandler(this);
    /**
     * Stack of page entries whose top is the current page; each pushed entry copies the previous
     * top's pn and pi values into its pp and ppi values.
     */
    private List<ZbjClickPage> pageList = new ArrayList();
    /**
     * Maps an activity's canonical class name to its page name; an activity missing from the map
     * is tracked under "".
     */
    private Map<String, String> pageMap = new HashMap();
    /**
     * Last log handed to sendLog by doNextLog; onFailed resends it because its row was deleted
     * when the send was queued.
     */
    private ClickLog currentLog = null;
    private String uuid = null;
    /**
     * True while a request is in flight, and true from the start so uploads wait for star().
     */
    private boolean run = true;
    private Context context;
    private String versionName;

    private ZbjClickManager() {
        this.clickUrlList = new ArrayList<>();
    }

    /**
     * Creates the shared instance on first use, checking again under the class lock.
     */
    public static ZbjClickManager getInstance() {
        if (instance == null) {
            synchronized (ZbjClickManager.class) {
                if (instance == null) {
                    instance = new ZbjClickManager();
                }
            }
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Keeps the caller's map itself, so changePageView's renames also show up in that map.
     */
    public void initPageMap(HashMap<String, String> clickPageMap) {
        this.pageMap = clickPageMap;
    }

    public void setClickUrl(String clickUrlRef) {
        this.clickUrl = clickUrlRef;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Pushes a page for the activity unless the top already has the same page name; a null ui is
     * ignored. Example: with A (pi 5) on the stack, adding B pushes B with pp A and ppi 5; an
     * unmapped activity following another unmapped one is not pushed, because both names are "".
     */
    public void addPage(Activity ui) {
        String pnValue;
        if (ui != null) {
            String name = ui.getClass().getCanonicalName();
            if (this.pageMap.containsKey(name)) {
                pnValue = this.pageMap.get(name);
            } else {
                pnValue = "";
            }
            ZbjClickPage clickPage = new ZbjClickPage(pnValue, null, null, null);
            int size = this.pageList.size();
            if (size > 0) {
                ZbjClickPage preClickPage = this.pageList.get(size - 1);
                if (preClickPage.getPnValue().equals(pnValue)) {
                    return;
                }
                clickPage.setPpValue(preClickPage.getPnValue());
                clickPage.setPpiValue(preClickPage.getPiValue());
            }
            this.pageList.add(clickPage);
        }
    }

    /**
     * Pops the top when it matches the closing activity's page name and passes the popped page's
     * pn and pi down to the new top as its pp and ppi; e.g. closing B on [A, B] leaves A with pp
     * B.
     */
    public void removePage(Activity ui) {
        if (this.pageList.size() != 0) {
            String name = ui.getClass().getCanonicalName();
            String pnValue = "";
            if (this.pageMap.containsKey(name)) {
                pnValue = this.pageMap.get(name);
            }
            int index = this.pageList.size() - 1;
            ZbjClickPage preClickPage = this.pageList.get(index);
            if (preClickPage.getPnValue().equals(pnValue)) {
                this.pageList.remove(index);
                if (this.pageList.size() > 0) {
                    int index2 = this.pageList.size() - 1;
                    ZbjClickPage currentClickPage = this.pageList.get(index2);
                    currentClickPage.setPpiValue(preClickPage.getPiValue());
                    currentClickPage.setPpValue(preClickPage.getPnValue());
                    this.pageList.set(index2, currentClickPage);
                    return;
                }
                return;
            }
            // The closed page is not on top: drop its latest entry further down the stack
            int size = this.pageList.size() - 2;
            int i = size;
            if (size >= 0) {
                int index3 = i;
                while (true) {
                    if (index3 >= 0) {
                        ZbjClickPage currentClickPage2 = this.pageList.get(index3);
                        if (currentClickPage2.getPnValue().equals(pnValue)) {
                            this.pageList.remove(index3);
                            return;
                        }
                        index3--;
                    } else {
                        return;
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * Empty values are ignored; the value set on the top page becomes the next pushed page's ppi.
     */
    public void setPageValue(String piValue) {
        if (!TextUtils.isEmpty(piValue)) {
            int size = this.pageList.size();
            if (size > 0) {
                ZbjClickPage currentClickPage = this.pageList.get(size - 1);
                currentClickPage.setPiValue(piValue);
                this.pageList.set(size - 1, currentClickPage);
            }
        }
    }

    /**
     * Renames the top page and rewrites the first pageMap entry, in the map's iteration order,
     * whose value was the old name, so a later removePage for that activity still matches the top.
     * piValue is stored even when empty, unlike in setPageValue.
     */
    public void changePageView(String pnValue, String piValue) {
        if (!TextUtils.isEmpty(pnValue)) {
            int size = this.pageList.size();
            if (size > 0) {
                ZbjClickPage currentClickPage = this.pageList.get(size - 1);
                Iterator iterator = this.pageMap.entrySet().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String keyString = entry.getKey().toString();
                    String pnKeyString = entry.getValue().toString();
                    if (pnKeyString.equals(currentClickPage.getPnValue())) {
                        this.pageMap.put(keyString, pnValue);
                        break;
                    }
                }
                currentClickPage.setPnValue(pnValue);
                currentClickPage.setPiValue(piValue);
                this.pageList.set(size - 1, currentClickPage);
            }
        }
    }

    /**
     * Older form that takes the database helper from the caller and does not keep the Context.
     */
    @Deprecated
    public void init(String bd, String versionName, String ip, String client, ClientDBHelper databaseHelper, Context context) {
        String uuidRef = getUUID(context);
        this.client = client;
        this.dbHelper = databaseHelper;
        // Without a UUID, sending is turned off and clickUser stays null, so the insert methods
        // record nothing.
        if (uuidRef == null || "".equals(uuidRef)) {
            this.isSend = false;
            return;
        }
        String installTime = getInstallTime(context);
        this.versionName = versionName;
        this.clickUser = new ClickUser(uuidRef, null, bd, installTime, "icon", ip);
        this.imei = getDeviceId(context);
    }

    /**
     * Returns the telephony device ID, or the ANDROID_ID secure setting when that is null; any
     * exception, such as a SecurityException without permission, yields null, and the URL then
     * carries no IMEI parameter.
     */
    public String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        try {
            if (telephonyManager.getDeviceId() != null) {
                return telephonyManager.getDeviceId();
            }
            return Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "android_id");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Must run before the insert methods and star(); it keeps the Context and uses the
     * ClientDBHelper singleton for storage.
     */
    public void init(@NonNull Context context, String bd, String versionName, String ip, String client) {
        String uuidRef = getUUID(context);
        this.client = client;
        this.context = context;
        this.dbHelper = getDatabaseHelper(context);
        if (uuidRef == null || "".equals(uuidRef)) {
            this.isSend = false;
            return;
        }
        String installTime = getInstallTime(context);
        this.versionName = versionName;
        this.clickUser = new ClickUser(uuidRef, null, bd, installTime, "icon", ip);
        this.imei = getDeviceId(context);
    }

    private ClientDBHelper getDatabaseHelper(Context context) {
        return ClientDBHelper.getInstance(context);
    }

    /**
     * Starts a new session: clears the page stack, records the start source on clickUser for all
     * later URLs, and seeds the stack with a synthetic root page. "notification" gives page
     * "notification_center" with element "notification"; any other value gives "desktop" with
     * "icon".
     */
    public void insertStarLog(String start) {
        ClickLog log;
        if (this.clickUser != null) {
            final ClickLog clickLog = new ClickLog();
            clickLog.setVersion(this.versionName);
            clickLog.setTime(System.currentTimeMillis());
            this.clickUser.setStartForce(start);
            this.pageList.clear();
            if (start.equals("notification")) {
                ZbjClickPage clickPage = new ZbjClickPage("notification_center", null, null, null);
                ZbjClickElement element = new ZbjClickElement("notification", null);
                this.pageList.add(clickPage);
                clickLog.setClickPage(clickPage);
                clickLog.setClickElement(element);
                log = clickLog;
            } else {
                ZbjClickPage clickPage2 = new ZbjClickPage("desktop", null, null, null);
                ZbjClickElement element2 = new ZbjClickElement("icon", null);
                this.pageList.add(clickPage2);
                clickLog.setClickPage(clickPage2);
                clickLog.setClickElement(element2);
                log = clickLog;
            }
            insert(log);
        }
    }

    /**
     * Logs a click against the page on top of the stack; with an empty stack or a null element
     * nothing is recorded, and failures are swallowed.
     */
    public void insertNormalLog(ZbjClickElement element) {
        if (element != null && this.clickUser != null) {
            ClickLog clickLog = new ClickLog();
            clickLog.setVersion(this.versionName);
            clickLog.setTime(System.currentTimeMillis());
            clickLog.setImei(this.imei);
            int size = this.pageList.size();
            if (size > 0) {
                ZbjClickPage clickPage = this.pageList.get(size - 1);
                try {
                    // The log holds the stack entry itself, not a copy.
                    clickLog.setClickPage(clickPage);
                    clickLog.setClickElement(element);
                    insert(clickLog);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * When the stack is empty, a notification start log is recorded first to seed it; the given
     * page is logged but not pushed.
     */
    public void insertNotificationLog(ZbjClickPage page, ZbjClickElement element) {
        if (page != null && this.clickUser != null) {
            if (this.pageList.size() == 0) {
                insertStarLog("notification");
            }
            ClickLog clickLog = new ClickLog();
            clickLog.setVersion(this.versionName);
            clickLog.setImei(this.imei);
            clickLog.setTime(System.currentTimeMillis());
            clickLog.setClickPage(page);
            clickLog.setClickElement(element);
            insert(clickLog);
        }
    }

    /**
     * Releases the run flag and starts draining stored rows; before this, logs are stored but not
     * sent.
     */
    public void star() {
        this.run = false;
        doNextLog();
    }

    /**
     * The UID parameter appears on every request built after this, including for logs stored
     * earlier, since the URL is built at send time.
     */
    public void updateAccount(String account) {
        if (this.clickUser != null) {
            this.clickUser.setAccount(account);
        }
    }

    private void insert(final ClickLog clickLog) {
        if (this.isSend) {
            this.clickUrlList.add(clickLog);
            ZbjSchedulers.subscribeOn(1002).callback(new ZbjSchedulers.ScheduleCallBack() {

                @Override
                public void onCallBack(Object result) {
                    ZbjClickManager.this.doNextLog();
                }
            }).run(new ZbjSchedulers.SNullRunnable() {

                @Override
                public void callable() {
                    // Serialize the log and store it Base64-encoded in the database
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    try {
                        new ObjectOutputStream(baos).writeObject(clickLog);
                    } catch (IOException e) {
                    }
                    // If writeObject failed, the stored text holds only what was written, and
                    // doNextLog later deletes that row when it cannot be read back.
                    String cacheStr = new String(Base64.encodeBytes(baos.toByteArray()));
                    // Click.getInstance() is one shared object whose id and content are set right
                    // before insertClick; the id is the current time in milliseconds as text.
                    Click.getInstance().setId("" + System.currentTimeMillis());
                    Click.getInstance().setContent(cacheStr);
                    try {
                        Click.getInstance().insertClick(ZbjClickManager.this.dbHelper);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Runs only when an upload URL is set and no request is in flight. It takes one stored row; if
     * sendLog queues it, the row is deleted at once, and if sendLog refuses, the row stays for a
     * later pass. After an unreadable row, recursion continues until a row deserializes or none is
     * left.
     */
    private void doNextLog() {
        if (this.clickUrl != null && !"".equals(this.clickUrl) && !this.run) {
            if (this.debug) {
                Log.d("-----------", "doNextLog");
            }
            Click data = Click.getInstance().getClick(null, null, this.dbHelper);
            if (data != null) {
                try {
                    byte[] deBytes = Base64.decode(data.getContent().getBytes());
                    // Kept so onFailed can resend it after its row is gone.
                    this.currentLog = (ClickLog) new ObjectInputStream(new ByteArrayInputStream(deBytes)).readObject();
                    if (sendLog(this.currentLog)) {
                        Click.getInstance().delete(data.getId(), this.dbHelper);
                    }
                } catch (Exception e) {
                    // Drop the unreadable entry and move on to the next one
                    try {
                        Click.getInstance().delete(data.getId(), this.dbHelper);
                    } catch (Exception e2) {
                    }
                    doNextLog();
                }
            }
        }
    }

    /**
     * Frees the run flag and pulls the next row, so rows are sent back to back until none remain.
     */
    private final void onSuccess() {
        this.run = false;
        doNextLog();
    }

    /**
     * Resends the same in-memory log; the queue moves on to the next row only after a success.
     */
    private final void onFailed() {
        this.run = false;
        if (this.currentLog != null) {
            sendLog(this.currentLog);
        }
    }

    /**
     * Returns false without doing anything when sending is off or a request is in flight; true
     * means the request was queued, not delivered.
     */
    private boolean sendLog(final ClickLog clickLog) {
        if (!this.isSend || this.run) {
            return false;
        }
        this.run = true;
        sExecutorService.execute(new Runnable() {

            public void run() {
                String webUrl = ZbjClickManager.this.excuteUrl(clickLog);
                try {
                    // 30 s connect timeout. HTTP 200 posts message 0 at once; any other status or
                    // an exception posts 1 after 60000 ms, so a failing log is retried once a
                    // minute while run stays true and holds back other sends.
                    HttpURLConnection conn = (HttpURLConnection) new URL(webUrl).openConnection();
                    conn.setConnectTimeout(30000);
                    conn.setRequestMethod("GET");
                    conn.getResponseCode();
                    if (conn.getResponseCode() == 200) {
                        if (ZbjClickManager.this.debug) {
                            Log.d("--sendLog--SUCCESS", URLDecoder.decode(webUrl, "utf-8"));
                        }
                        ZbjClickManager.this.handler.sendEmptyMessage(0);
                        return;
                    }
                    ZbjClickManager.this.handler.sendEmptyMessageDelayed(1, 60000);
                    if (ZbjClickManager.this.debug) {
                        Log.d("--sendLog--FAILED", URLDecoder.decode(webUrl, "utf-8"));
                    }
                } catch (Exception e) {
                    ZbjClickManager.this.handler.sendEmptyMessageDelayed(1, 60000);
                    try {
                        if (ZbjClickManager.this.debug) {
                            Log.d("--sendLog--FAILED", URLDecoder.decode(webUrl, "utf-8"));
                        }
                    } catch (Exception urlException) {
                    }
                }
            }
        });
        return true;
    }

    private String excuteUrl(ClickLog clickLog) {
        String url = this.clickUrl;
        if (!url.startsWith(HTTP_HEAD) && !url.startsWith("https://")) {
            url = HTTP_HEAD + url;
        }
        StringBuilder builder = new StringBuilder();
        // If any step throws, the parameters appended so far are kept and the request still goes
        // out with them.
        try {
            builder.append("LCP=" + URLEncoder.encode("a", "utf-8"));
            builder.append("&LCN=" + URLEncoder.encode(this.client, "utf-8"));
            // Milliseconds to seconds: 12345678 becomes 12345.
            builder.append("&LTS=" + (clickLog.getTime() / 1000));
            String version = clickLog.getVersion();
            builder.append("&LCV=" + URLEncoder.encode(version, "utf-8"));
            String imeiStr = clickLog.getImei();
            if (!TextUtils.isEmpty(imeiStr)) {
                builder.append("&IMEI=" + URLEncoder.encode(imeiStr, "utf-8"));
            }
            if (!TextUtils.isEmpty(this.city)) {
                builder.append("&LCL=" + URLEncoder.encode(this.city, "utf-8"));
            }
            if (this.clickUser != null) {
                builder.append(this.clickUser.createPath());
            }
            ZbjClickPage clickPage = clickLog.getClickPage();
            if (clickPage != null) {
                builder.append(clickPage.createPath());
            }
            ZbjClickElement clientElement = clickLog.getClickElement();
            if (clientElement != null) {
                builder.append(clientElement.createPath());
            }
        } catch (Exception e) {
        }
        if (this.debug) {
            // Added even when building stopped early.
            builder.append("&DEBUG=1");
        }
        return url + "?" + builder.toString();
    }

    /**
     * Writes the UUID to zbj.txt under the zbjuuid folder of ZbjFileManager's directory, only
     * while external storage reports "mounted"; the file is overwritten and I/O errors are
     * ignored.
     */
    private void saveUUID(String uuid, Context mcontext) {
        if (uuid != null) {
            if (!Environment.getExternalStorageState().equals("mounted") ? false : true) {
                String ddfile = ZbjFileManager.getInstance().getDir() + "/" + CACHDIR;
                File d = new File(ddfile);
                if (!d.exists()) {
                    d.mkdirs();
                }
                ddfile = ddfile + "/" + ZBJ_TXT;
                try {
                    File f = new File(ddfile);
                    f.createNewFile();
                    FileOutputStream fOut = new FileOutputStream(f);
                    fOut.write(uuid.getBytes("utf-8"));
                    fOut.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Holds the manager weakly; messages arriving after it has been collected are dropped.
     */
    static class MsgHandler extends Handler {
        private WeakReference<ZbjClickManager> controller;

        MsgHandler(ZbjClickManager zbjClickManager) {
            this.controller = new WeakReference<>(zbjClickManager);
        }

        @Override
        public void handleMessage(Message msg) {
            ZbjClickManager mainController = this.controller.get();
            if (mainController != null) {
                mainController.handleMessage(msg);
            }
        }
    }

    /**
     * what 0 means the request succeeded; any other value is treated as a failure.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                onSuccess();
                return;
            default:
                onFailed();
                return;
        }
    }

    /**
     * Lookup order: the in-memory field, then ZbjDataCache under "zbjuuid" (rewriting the file
     * from it), then zbj.txt on external storage (copied back into the cache), and finally a new
     * random UUID saved to both. Once set, the field answers later calls without I/O.
     */
    public String getUUID(Context mcontext) {
        if (!TextUtils.isEmpty(this.uuid)) {
            return this.uuid;
        }
        this.uuid = ZbjDataCache.getInstance().getStringData(CACHDIR);
        if (!TextUtils.isEmpty(this.uuid)) {
            saveUUID(this.uuid, mcontext);
            return this.uuid;
        }
        if (!Environment.getExternalStorageState().equals("mounted") ? false : true) {
            File f = new File(ZbjFileManager.getInstance().getDir() + "/" + CACHDIR + "/" + ZBJ_TXT);
            if (f.exists()) {
                try {
                    FileInputStream fin = new FileInputStream(f);
                    // Reads the whole file in one call, sized by available().
                    byte[] buffer = new byte[fin.available()];
                    fin.read(buffer);
                    fin.close();
                    this.uuid = new String(buffer);
                } catch (Exception e) {
                }
            }
        }
        if (!TextUtils.isEmpty(this.uuid)) {
            ZbjDataCache.getInstance().saveStringData(CACHDIR, this.uuid);
            return this.uuid;
        }
        this.uuid = UUID.randomUUID().toString();
        saveUUID(this.uuid, mcontext);
        ZbjDataCache.getInstance().saveStringData(CACHDIR, this.uuid);
        return this.uuid;
    }

    /**
     * On the first call with storage mounted, writes the current time in seconds to zbjtime.txt
     * and returns it; later calls return the file's text. Returns null when storage is not mounted
     * or reading fails.
     */
    public String getInstallTime(Context mcontext) {
        if (!Environment.getExternalStorageState().equals("mounted") ? false : true) {
            File f = new File(ZbjFileManager.getInstance().getDir() + "/" + CACHDIR + "/" + ZBJTIME_TXT);
            if (!f.exists()) {
                String mInsallTime = "" + (System.currentTimeMillis() / 1000);
                saveInstallTime(mInsallTime, mcontext);
                return mInsallTime;
            }
            try {
                FileInputStream fin = new FileInputStream(f);
                byte[] buffer = new byte[fin.available()];
                fin.read(buffer);
                fin.close();
                return new String(buffer);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Same pattern as saveUUID, for zbjtime.txt.
     */
    private void saveInstallTime(String insallTime, Context mcontext) {
        if (insallTime != null) {
            if (!Environment.getExternalStorageState().equals("mounted") ? false : true) {
                String ddfile = ZbjFileManager.getInstance().getDir() + "/" + CACHDIR;
                File d = new File(ddfile);
                if (!d.exists()) {
                    d.mkdirs();
                }
                ddfile = ddfile + "/" + ZBJTIME_TXT;
                try {
                    File f = new File(ddfile);
                    f.createNewFile();
                    FileOutputStream fOut = new FileOutputStream(f);
                    fOut.write(insallTime.getBytes("utf-8"));
                    fOut.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Reflects only the cached field, which stays empty until getUUID has run.
     */
    public boolean uuidIsEmpty() {
        return TextUtils.isEmpty(this.uuid);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<ClickLog> getClickUrlList() {
        return this.clickUrlList;
    }
}
