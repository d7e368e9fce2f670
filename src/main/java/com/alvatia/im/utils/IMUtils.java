/*
 * Builds the JSON request arrays for a socket-based chat client and parses its replies into
 * ChatData, IMPeopleData and IMPeopleFace lists. It also runs network work on one shared thread
 * pool: sensitive-word filtering of outgoing text, multipart image upload, and avatar download
 * into an in-memory cache. All results from that background work reach a single
 * IMsgFilterListener. init() must run before msgDoFilter, jsonToIcon or uploadImage, because it
 * creates the pool and stores the listener they use. The iconMap and downloadUrl collections are
 * shared across pool threads, so each access locks the collection itself.
 */
package com.alvatia.im.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.alvatia.im.im_people.IMPeopleData;
import com.alvatia.im.im_people.IMPeopleFace;
import com.alvatia.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMUtils {

	/**
	 * Mode values accepted by setModel; all three currently select the same set of URLs.
	 */
	public static final int MODEL_T6    = 1;
	public static final int MODEL_STAGE = 2;
	public static final int MODEL_PUB   = 3;

	/**
	 * Page size sent by historyJsonArray.
	 */
	public static final int HISTORY_COUNT = 20;
		
	/**
	 * Evaluated once when the class loads, from the external storage path at that moment.
	 */
	public static final String SD_DIR = Environment.getExternalStorageDirectory().getPath() + "/taskim";
	
	/**
	 * These endpoints are public and mutable; setModel reassigns FILTER_URL, SOCKET_URL and
	 * UPLOAD_FILTER_URL, while IMG_URL is never reassigned here.
	 */
	public static String FILTER_URL        = "http://task.t6.tasksite.example/api/filter";
	public static String UPLOAD_FILTER_URL = "http://task.tasksite-main.example/pub/uploadnew";
	public static String SOCKET_URL        = "http://webim.t6.tasksite.example:32768/socket.io/1/";
	public static String IMG_URL           = "http://p6.tasksite-img.example/";

	/**
	 * Applied only as the connect timeout of the filter request in msgDoFilter.
	 */
	private static final int REQUEST_TIMEOUT = 20 * 1000;
	private static final int THREAD_COUNT    = 10;
	/**
	 * Pool shared by filtering, avatar download and upload; it stays null until init() runs.
	 */
	private static ExecutorService sExecutorService;

	/**
	 * Avatar cache keyed by user id; every access synchronizes on the map itself.
	 */
	private static HashMap<String,Bitmap> iconMap = new HashMap<String,Bitmap>();

	/**
	 * Receives every asynchronous result; callbacks arrive on pool threads, not the caller's
	 * thread.
	 */
	private static IMsgFilterListener listener;

	/**
	 * URLs currently downloading or already downloaded successfully; downloadBitmap uses it to
	 * reject duplicate fetches.
	 */
	private static ArrayList<String> downloadUrl = new ArrayList<String>();


	/**
	 * 初始化
	 */
	public static void init(IMsgFilterListener l){
		listener = l;
		// A new pool is created only when none exists or the old one was shut down, so calling
		// init again replaces the listener but keeps a live pool.
		if(sExecutorService == null || sExecutorService.isShutdown() || sExecutorService.isTerminated())
            sExecutorService = Executors.newFixedThreadPool(THREAD_COUNT);
	}

	
	/**
	 * 清理头像缓存,数据
	 */
	public static void clear(){
		synchronized (iconMap) {
			// After clear, cached avatars are gone and previously downloaded URLs may be fetched
			// again.
			iconMap.clear();
		}
		synchronized (downloadUrl) {
			downloadUrl.clear();
		}
	}
	
	
	/**
	 * 获取头像
	 */
	public static Bitmap getIcon(String userid){
        synchronized (iconMap) {
            return iconMap.get(userid);
        }
    }

	
	/**
	 * 设置头像
	 */
	public static Bitmap setIcon(String userid, Bitmap icon){
		synchronized (iconMap) {
			// Returns the bitmap previously stored for this user, or null if there was none.
			return  iconMap.put(userid, icon);
		}
	}
	
	
	/**
	 * 设置环境
	 */
	public static void setModel(int mode){
		
		// Any of the three mode constants switches to the same URLs; an unknown mode leaves the
		// current values untouched.
		switch (mode) {

		case MODEL_T6:
		case MODEL_STAGE:			
		case MODEL_PUB:
			FILTER_URL        = "http://task.tasksite.example/api/filter";
			SOCKET_URL        = "http://webim.tasksite.example:32768/socket.io/1/";
			UPLOAD_FILTER_URL = "http://task.tasksite.example/pub/uploadnew";
			break;

		default:
			break;
		}
		
	}


	/**
	 * 消息敏感词判断
	 */
	public static void msgDoFilter(final ChatData data){
		
		// Runs on the shared pool and only reports back through the listener.
		sExecutorService.submit(new Runnable() {
			@Override
			public void run() {

				List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		        params.add(new BasicNameValuePair("str", data.getMsg()));    
		        // Adds the current time in milliseconds, so every request URL is distinct.
		        params.add(new BasicNameValuePair("_", System.currentTimeMillis()+""));   
		        String param = URLEncodedUtils.format(params, "UTF-8");  
				
				try {

					URL u = new URL(FILTER_URL + "?" + param);
					HttpURLConnection conn = (HttpURLConnection) u.openConnection();
					conn.setConnectTimeout(REQUEST_TIMEOUT);
					conn.setRequestMethod("GET");
					if (conn.getResponseCode() == 200) {
						InputStream is = conn.getInputStream();
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						int len = -1;
						// Reads the body one byte at a time until the end of the stream;
						// toString() then decodes it with the platform default charset.
						while ((len = is.read()) != -1) {
							baos.write(len);
						}
						String result = baos.toString();
						JSONObject jsonObject = new JSONObject(result);
						// optString yields "" for missing keys, so a reply with neither pass
						// "true" nor code "2" goes to onFailed with its msg field.
						if(jsonObject.optString("pass").equals("true") || jsonObject.optString("code").equals("2")){
							// 不包含敏感词通知
							listener.onSuccess(data, result);
						}else{
							// 包含敏感词通知
							listener.onFailed(data, jsonObject.optString("msg"));
						}
					}else{
						// A non-200 status and any exception, including a JSON parse failure, both
						// end in onError with no details.
						listener.onError();
					}

				} catch (Exception e) {
					listener.onError();
				}
			}
		});

		
	}


	/**
	 * 生成发送消息的senderTrackId
	 * 取一个随机long值的绝对值转换为16进制字符串，并移除前两位。
	 */
	public static String getSenderTrackId() 
	{  
		// Takes the absolute value of a random long, writes it in base 16, and drops the first two
		// hex digits; for example "1a2b3c" becomes "2b3c". The length varies because leading zeros
		// are not printed.
		String senderTrackId = Long.toString(Math.abs(new Random().nextLong()), 16).substring(2);  
        return senderTrackId;  
    } 
	
	
	/**
	 * 组装chatdata数据
	 */
	public static ChatData formatChatData(String from_nickname,
			                              String from_userid,
			                              String to_userid,
			                              String to_nickname,
			                              String content,
			                              String senderTrackId,
			                              String key,
			                              long   time,
			                              boolean isImg)
	{
		// Both sendtime and timestamp get the same time value, and the client type is always fixed
		// to android.
		ChatData data = new ChatData();
		data.setClient_type("android");
		data.setFromNick(from_nickname);
		data.setFrom(from_userid);
		data.setTo(to_userid);
		data.setTotoNick(to_nickname);
		data.setMsg(content);
		data.setSendtime(time);
		data.setTimestamp(time);
		data.setSenderTrackId(senderTrackId);
		data.setKey(key);
		data.setImg(isImg);
		return data;
	}
	
	
	/**
	 * 聊天发送jsonarray
	 */
	public static JSONArray chatDataJsonArray(ChatData data)
		throws JSONException
	{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("client_type", "android");
		jsonObject.put("from", data.getFrom());
		jsonObject.put("fromNick", data.getFromNick());
		jsonObject.put("to", data.getTo());
		jsonObject.put("toNick", data.getToNick());
		jsonObject.put("msg", data.getMsg());
		jsonObject.put("senderTrackId", data.getSenderTrackId());
		// The timestamp sent is the stored value plus 100 while sendtime is sent unchanged; for
		// example, 1000 is sent as 1100.
		jsonObject.put("timestamp", data.getTimestamp() + 100L);
		jsonObject.put("sendtime", data.getSendtime());
		jsonObject.put("key", data.getKey());

		// Wraps the single object in a one-element array by round-tripping through a string; the
		// other request builders below do the same.
		StringBuilder sb = new StringBuilder("[");
		sb.append(jsonObject.toString());
		sb.append("]");
		JSONArray jsonArray = new JSONArray(sb.toString());
		return jsonArray;
	}
	
	
	/**
	 * 获取历史记录JSONArray
	 */
	public static JSONArray historyJsonArray(String to_userid){

		// Stays null if building the JSON throws, so callers can receive null.
		JSONArray jsonArray = null;

		try {
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", "HISTORY");
			jsonObject.put("participant", to_userid);
			// Always asks for the first page, with offset 0 and HISTORY_COUNT entries.
			jsonObject.put("offset", 0);
			jsonObject.put("pagesize", HISTORY_COUNT);

			StringBuilder sb = new StringBuilder("[");
			sb.append(jsonObject.toString());
			sb.append("]");
			jsonArray = new JSONArray(sb.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonArray;
	}
	
	
	/**
	 * 获取历史人群记录JSONArray
	 */
	public static JSONArray huhuPeopleJsonArray(int offset, int size){

		JSONArray jsonArray = null;

		try {
			
			JSONObject jsonObject = new JSONObject();
			// Same HISTORY request type, but without a participant and with a caller-chosen offset
			// and page size.
			jsonObject.put("type", "HISTORY");
			jsonObject.put("offset", offset);
			jsonObject.put("pagesize", size);

			StringBuilder sb = new StringBuilder("[");
			sb.append(jsonObject.toString());
			sb.append("]");
			jsonArray = new JSONArray(sb.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonArray;
	}
	
	
	/**
	 * 解析HISTORY JSONArray
	 */
	public static ArrayList<ChatData> historyJsonToList(JSONArray arguments){

		ArrayList<ChatData> tlist = new ArrayList<ChatData>();

		// Top-level elements that are not arrays are skipped. Each element of an inner array goes
		// to the ChatData constructor as returned by optJSONObject, which is null for anything
		// that is not an object.
		int querySize = arguments.length();
		for(int i = 0; i < querySize; i ++){
			Object o = arguments.opt(i);
			if(o instanceof JSONArray){
				JSONArray array = (JSONArray)o;
				int end = array.length(); 
				for(int j = 0; j < end; j ++){
					JSONObject obj = array.optJSONObject(j);
					ChatData data = new ChatData(obj);
					tlist.add(data);
				}
			}
		}

		return tlist;
	}

	
	/**
	 * 解析人群聊天 JSONArray
	 */
	public static ArrayList<IMPeopleData> huhuPeopleJsonToList(JSONArray arguments){

		ArrayList<IMPeopleData> tlist = new ArrayList<IMPeopleData>();

		// Same two-level walk as historyJsonToList, producing IMPeopleData.
		int querySize = arguments.length();
		for(int i = 0; i < querySize; i ++){
			Object o = arguments.opt(i);
			if(o instanceof JSONArray){
				JSONArray array = (JSONArray)o;
				int end = array.length(); 
				for(int j = 0; j < end; j ++){
					JSONObject obj = array.optJSONObject(j);
					IMPeopleData data = new IMPeopleData(obj);
					tlist.add(data);
				}
			}
		}

		return tlist;
	}
	
	
	/**
	 * 解析人群表情聊天 JSONArray
	 */
	public static ArrayList<IMPeopleFace> peopleFaceJsonToList(JSONArray arguments){

		ArrayList<IMPeopleFace> tlist = new ArrayList<IMPeopleFace>();

		// Same two-level walk, producing IMPeopleFace.
		int querySize = arguments.length();
		for(int i = 0; i < querySize; i ++){
			Object o = arguments.opt(i);
			if(o instanceof JSONArray){
				JSONArray array = (JSONArray)o;
				int end = array.length(); 
				for(int j = 0; j < end; j ++){
					JSONObject obj = array.optJSONObject(j);
					IMPeopleFace data = new IMPeopleFace(obj);
					tlist.add(data);
				}
			}
		}

		return tlist;
	}
	
	
	/**
	 * 解析收到的聊天消息，只保留对方发给自己的
	 */
	public static ArrayList<ChatData> receiveJsonToChatData(JSONArray argument, String from_userid, String to_userid){

		ArrayList<ChatData> tlist = new ArrayList<ChatData>();

		// Every top-level element must be an array. A message is kept only when it comes from
		// to_userid and is addressed to from_userid. With from_userid "A" and to_userid "B", a
		// message from B to A is kept and one from A to B is dropped.
		for(int i = 0, end = argument.length(); i < end; i ++){
			JSONArray jsonArray = argument.optJSONArray(i);
			for(int j = 0, len = jsonArray.length(); j < len; j ++){
				JSONObject jsonObject = jsonArray.optJSONObject(j);
				ChatData data = new ChatData(jsonObject);
				if(data.getFrom().equals(to_userid) && data.getTo().equals(from_userid)){
					tlist.add(data);
				}
			}
		}

		return tlist;
	}
	
	
	/**
	 * 解析收到的人群数据
	 */
	public static ArrayList<IMPeopleData> receiveJsonToChatData(JSONArray argument){

		ArrayList<IMPeopleData> tlist = new ArrayList<IMPeopleData>();

		// This overload applies no sender or receiver filter; every inner object becomes an
		// IMPeopleData.
		for(int i = 0, end = argument.length(); i < end; i ++){
			JSONArray jsonArray = argument.optJSONArray(i);
			for(int j = 0, len = jsonArray.length(); j < len; j ++){
				JSONObject jsonObject = jsonArray.optJSONObject(j);
				IMPeopleData data = new IMPeopleData(jsonObject);
				tlist.add(data);
			}
		}

		return tlist;
	}	
	
	
	/**
	 * iconJsonArray
	 */
	public static JSONArray iconJsonArray(String userid){
		JSONArray jsonArray = null;
		try {			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", "NICK");
			// Sends id_list as one plain string, whereas the list overload sends a JSON array.
			jsonObject.put("id_list", userid);

			StringBuilder sb = new StringBuilder("[");
			sb.append(jsonObject.toString());
			sb.append("]");
			jsonArray = new JSONArray(sb.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}
	
	
	/**
	 * iconJsonArray
	 */
	public static JSONArray iconJsonArray(ArrayList<String> idList){

		JSONArray jsonArray = null;

		// A null or empty list returns null without building a request.
		if(idList == null || idList.size() == 0)
			return jsonArray;
		else{

			try {			

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("type", "NICK");

				JSONArray idArray = new JSONArray();
				for(String id : idList){
					idArray.put(id);
				}

				jsonObject.put("id_list", idArray);

				StringBuilder sb = new StringBuilder("[");
				sb.append(jsonObject.toString());
				sb.append("]");
				jsonArray = new JSONArray(sb.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return jsonArray;
		}
	}

	
	/**
	 * ackid已读反馈
	 */
	public static JSONArray chatReadJsonArray(ArrayList<ChatData> dataList){

		JSONArray jsonArray = null;

		// Returns null for a null or empty list; a JSONException is swallowed, which also leaves
		// the result null.
		if(dataList == null || dataList.size() == 0)
			return jsonArray;
		else{

			try {
				JSONObject jsonObject = new JSONObject();
				JSONArray ackArray = new JSONArray();
				for(int i = 0, end = dataList.size(); i < end; i ++){
					ackArray.put(dataList.get(i).getAckid());
				}
				jsonObject.put("ackid", ackArray);

				StringBuilder sb = new StringBuilder("[");
				sb.append(jsonObject.toString());
				sb.append("]");
				jsonArray = new JSONArray(sb.toString());
			} catch (JSONException e) {
			}

			return jsonArray;
		}
	}


	/**
	 * 解析头像数据并下载未缓存的头像
	 */
	public static void jsonToIcon(JSONArray argument){

		JSONObject iconJson;
		JSONArray jsonArray;

		// For each photo/userid pair not yet in iconMap, a download is queued on the pool. The
		// cache check and the submit are not done under one lock, so two calls can queue the same
		// user; the second download then returns null at once while the first holds the URL.
		for(int i = 0, end = argument.length(); i < end; i ++){
			jsonArray = argument.optJSONArray(i);
			for(int j = 0, len = jsonArray.length(); j < len; j ++){
				iconJson = jsonArray.optJSONObject(j);
				final String url = iconJson.optString("photo");  //头像地址
				final String userid = iconJson.optString("userid");
				boolean cached;
				synchronized (iconMap) {
					cached = iconMap.containsKey(userid);
				}
				if(!cached){
					sExecutorService.submit(new Runnable() {
						@Override
						public void run() {
							Bitmap bitmap = downloadBitmap(url);
							// Allows up to three retries, four attempts in total; retrying works
							// because a failed downloadBitmap removes its URL from downloadUrl.
							for(int i = 0; bitmap == null && i < 3; i++ ){
								bitmap = downloadBitmap(url);
							}
							if(bitmap != null){
								synchronized (iconMap) {
									// The bitmap is cached before onIconSuccess fires, so getIcon
									// called inside the callback already finds it.
									iconMap.put(userid, bitmap);
								}
								listener.onIconSuccess(userid);
							}
						}
					});
				}
			}
		}

	}


	/**
	 * 发送图片到服务器
	 */
	public static void uploadImage(final ChatData data, final File file){
		
		sExecutorService.submit(new Runnable() {
			@Override
			public void run() {								
				// X-Progress-ID comes from the current time in milliseconds.
				String urlStr = UPLOAD_FILTER_URL + "?&ifr=2&iframe=1&domain=tasksite-main.example" + "&X-Progress-ID=" + System.currentTimeMillis();
				// A missing file returns without calling the listener at all.
				if(!file.exists()){ 
					Log.i("uploader","file not exists");
					return;
				} 
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(urlStr);
				FileBody fileBody= new FileBody(file,"image/jpeg");  
				MultipartEntity entity = new MultipartEntity();
				entity.addPart("file", fileBody);
				post.setEntity(entity);  
				try {  
					HttpResponse response = client.execute(post);  

					int nStatus = response.getStatusLine().getStatusCode();  
					String strResult = EntityUtils.toString(response.getEntity(), "utf-8");  
					// Upload succeeds only on status 200 with a URL extracted from the body; every
					// other outcome, including I/O errors, calls onUploadFailed.
					if(nStatus == 200){  
						String uploadUrl = getUploadImgUrl(strResult);
						if(uploadUrl != null){
							listener.onUploadSuccess(data, uploadUrl);
						}else{
							listener.onUploadFailed(data);
						}
					}else{
						listener.onUploadFailed(data);
					}  

				} catch (ClientProtocolException e) {  
					e.printStackTrace();  
					listener.onUploadFailed(data);
				} catch (IOException e) {  
					e.printStackTrace();  
					listener.onUploadFailed(data);
				}
			}
		});
		
	}


	/**
	 * 获取上传图片地址
	 */
	public static String getUploadImgUrl(String json){
		
		// Unescapes JSON-escaped slashes first so the pattern can match plain "task/..." paths.
		String s = json.replace("\\/", "/");
		// Matches a quoted string that starts with task/, then four digits, a dash, two digits and
		// a slash, and ends lazily at the next quote.
		Pattern mPattern = Pattern.compile("(\")(task/\\d{4}-\\d{2}/.*?)(\")");	 
		Matcher mMatcher = mPattern.matcher(s);

		String url = null;
		// When several matches exist, the last one wins.
		while(mMatcher.find()){
			url = mMatcher.group(2);
		}
		// Strips a trailing backslash left behind when the closing quote was escaped; for example,
		// "task/1234-56/a.jpg\" becomes "task/1234-56/a.jpg".
		if(url != null && url.endsWith("\\")){
			url = url.substring(0, url.length() -1);
		}

		return url;
	}
	

	/**
	 * 图片下载
	 */
	public static Bitmap downloadBitmap(String url){
		boolean added;
		synchronized (downloadUrl) {
			// Checks and adds in one locked step, so only one caller at a time can own a given
			// URL.
			added = !downloadUrl.contains(url) && downloadUrl.add(url);
		}
		// If the URL was already present, the method returns null at once without touching the
		// network.
		if(added){
			Bitmap bitmap = null;
			Log.d("--downloadBitmap---start:",url);
			HttpGet httpRequest=new HttpGet(url);
			HttpClient httpclient=new DefaultHttpClient();
			try {
				HttpResponse httpResponse=httpclient.execute(httpRequest);
				if(httpResponse.getStatusLine().getStatusCode()==200)
				{
					HttpEntity httpEntity=httpResponse.getEntity();
					InputStream is=httpEntity.getContent();
					final BitmapFactory.Options options = new BitmapFactory.Options();
		        	// Asks BitmapFactory for purgeable, input-shareable pixel memory.
		        	options.inPurgeable = true;
		        	options.inInputShareable = true;
					bitmap=BitmapFactory.decodeStream(is, null, options);
					is.close();  
					Log.d("--downloadBitmap---success:",url);
					// On success the URL stays in downloadUrl, so later calls for it return null
					// until clear() runs.
					return bitmap;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// 下载失败，移除记录以便重试
			synchronized (downloadUrl) {
				// Reached only on a non-200 status or an exception; it removes the single entry so
				// the URL can be tried again.
				for(int i=0,length=downloadUrl.size();i<length;i++){
					String failurl = downloadUrl.get(i);
					if(failurl.equals(url)){
						downloadUrl.remove(i);
						break;
					}
				}
			}
		}
		
		return null;
	}
	
	
	/**
	 * 判断信息是否为图片
	 */
	public static String checkMsgIsImage(String msg){
		String imgUrl = null;
		
		// Accepts only messages shaped like "[pic-task/...]" ending in .png, .jpg, .jpeg or .bmp;
		// anything else, including null, returns null.
		if(msg != null && msg.startsWith("[pic-task/") && (	
					msg.endsWith(".png]") || 
					msg.endsWith(".jpg]") || 
					msg.endsWith(".jpeg]") ||  
					msg.endsWith(".bmp]"))
				){
			 // For "[pic-task/a/b.jpg]" this yields IMG_URL + "task/a/b.jpg"; note that every "]"
			 // in the message is removed, not just the last one.
			 imgUrl = IMG_URL + msg.replace("[pic-", "").replace("]", "");
		}
		
		return imgUrl;
	}
	
	
	/**
	 * 判断在线与否JsonArray
	 */
	public static JSONArray queryIfOnline(ArrayList<String> userList){
		
		JSONArray jsonArray = null;
		
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("action", "WATCH");
			
			JSONArray idArray = new JSONArray();
			// userList must be non-null; unlike the other list builders, an empty list still
			// produces a WATCH request with an empty id_list.
			for(int i = 0, end = userList.size(); i < end; i ++){
				idArray.put(userList.get(i));
			}

			jsonObject.put("id_list", idArray);

			StringBuilder sb = new StringBuilder("[");
			sb.append(jsonObject.toString());
			sb.append("]");
			jsonArray = new JSONArray(sb.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonArray;
	}
	

}
