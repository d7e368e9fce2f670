/*
 * Sends the app's HTTP requests in three ways. Asynchronous GET and POST calls go through one
 * shared HttpUtils_2 instance and report to an INetListener. A synchronous JSON POST uses a lazily
 * created static Apache HttpClient and hands back the raw response stream for an image.
 * Synchronous multipart uploads are written by hand over HttpURLConnection. Response strings are
 * turned into BaseResponse or JavaBaseResponse objects through JSONHelper, and in debug builds
 * each URL and response is appended to LogManager as an HTML fragment. executeUrl prefixes
 * relative paths with the PHP or Java API base from Config.
 */
package com.alvatia.net;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.alvatia.config.Config;
import com.alvatia.net.imageverify.ImageBaseResponse;
import com.alvatia.utils.JSONHelper;
import com.alvatia.log.JsonFormatTool;
import com.alvatia.log.Log;
import com.alvatia.utils.LogManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * <b>网络执行入口，所有http请求操作都在此类中进行</b>
 *
 */
@SuppressLint("SimpleDateFormat")
public class NetworkHelper {

    private static final String TAG = NetworkHelper.class.getSimpleName();

    /**
     * 60000 ms, applied by createHttpClient to the connection timeout, the socket timeout and the
     * wait for a pooled connection.
     */
    private static final int REQUEST_TIMEOUT = 60 * 1000; // 设置请求超时60秒钟
    /**
     * Content-Type header value sent by doGetImage and doPostJson.
     */
    private final static String JSON_FORMAT = "application/json; charset=utf-8";
    /**
     * Stays null until the first doGetImage call, which creates it and then reuses it. It is only
     * created and used inside that synchronized method.
     */
    private static HttpClient client = null;
    /**
     * Used only as the socket (read) timeout of httpUtils, set in the static block below.
     */
    private static int TIMEOUT = 60 * 1000;
    /**
     * One instance shared by doGet and doPostJson, so the timeout configured below applies to
     * every asynchronous request.
     */
    protected static HttpUtils_2 httpUtils = new HttpUtils_2();

    static {
        // Runs once when the class loads, before any asynchronous request can be sent. Only the
        // read timeout is set here; the connection timeout stays at the library's setting.
        httpUtils.configSoTimeout(TIMEOUT);
    }

    /**
     * Builds a new DefaultHttpClient and writes REQUEST_TIMEOUT into its params. It replaces
     * whatever client was held before, so calling it again discards the old instance.
     */
    private static void createHttpClient() {
        client = new DefaultHttpClient();
        HttpParams httpParameters = client.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, REQUEST_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParameters, REQUEST_TIMEOUT);
        ConnManagerParams.setTimeout(httpParameters, REQUEST_TIMEOUT);
    }

    /**
     * <b>拼接完整的URL路径</b>
     *
     * @param apiHost
     * @return
     */
    private static String appendUrl(String apiHost, boolean isJavaHost) {
        // The PHP base gets a "/" added before the path; the Java base is joined directly, so any
        // needed slash must come from the base or the path. Example: apiHost "user/info" with
        // isJavaHost false gives PHP_API_URL + "/user/info".
        StringBuilder stringBuilder = new StringBuilder();
        String host = "";
        if (!isJavaHost) {
            host = Config.PHP_API_URL + "/";
        } else {
            host = Config.JAVA_API_URL;
        }
        stringBuilder.append(host).append(apiHost);
        return stringBuilder.toString();
    }

    /**
     * <b>GET方法请求</b>
     *
     * @param context     上下文
     * @param api         API地址
     * @param showDialog  是否显示对话框
     * @param netListener 网络监听
     */
    public static void doGet(Context context, final String api, boolean showDialog, final INetListener netListener) {
        // Runs asynchronously on httpUtils and does not resolve api through executeUrl, so the
        // caller passes a full URL. On success the listener gets the raw body string. On failure
        // it gets the exception with a fixed message; the library's own message s is not passed
        // on.
        httpUtils.send(HttpRequest.HttpMethod.GET, api, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // With a null listener the response is simply dropped.
                if (netListener != null) {
                    netListener.onSuccess(responseInfo.result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (netListener != null) {
                    netListener.onFailed(e, "网络连接失败");
                }
            }
        });
    }

    /**
     * <b>GET方法请求</b>
     *
     * @param context
     * @param api
     * @param showDialog
     * @param netListener
     */
    public static void doGet(Context context, final String api, final HttpEntity httpEntity, boolean showDialog, final INetListener netListener) {
        // Wraps the given entity as the request body of a GET. Results are delivered exactly as in
        // the other doGet.
        RequestParams entity = new RequestParams();
        entity.setBodyEntity(httpEntity);
        httpUtils.send(HttpRequest.HttpMethod.GET, api, entity, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (netListener != null) {
                    netListener.onSuccess(responseInfo.result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (netListener != null) {
                    netListener.onFailed(e, "网络连接失败");
                }
            }
        });
    }

    /**
     * <b>POST请求网络方法</b>
     * <p/>
     * 请求并接收图片验证码
     *
     * @param url
     * @param json
     * @return
     */
    public synchronized static BaseResponse doGetImage(final String url, final String json, boolean isJavaHost) {
        // The method is synchronized, so concurrent image requests run one after another on the
        // single shared client.
        if (client == null) {
            createHttpClient();
        }
        BaseResponse obj = null;
        try {
            // Relative paths are prefixed with the PHP or Java base; full http/https URLs pass
            // through unchanged.
            String urlPath = executeUrl(url, isJavaHost);
            HttpPost httppost = new HttpPost(urlPath);
            httppost.setHeader("Content-Type", JSON_FORMAT);
            // The JSON string is encoded with the platform default charset.
            ByteArrayEntity strEntity = new ByteArrayEntity(json.getBytes());
            httppost.setEntity(strEntity);
            Log.d(TAG + " Request: ====>",json);
            //请求服务器端
            HttpResponse response = client.execute(httppost);
            StatusLine statusLine = response.getStatusLine();
            Log.d(TAG, "URL:" + urlPath);
            Log.d(TAG, "CODE:" + statusLine.getStatusCode());
            // On 200 the body is not read here. The caller receives the open content stream inside
            // an ImageBaseResponse with result 0 and reads it from the connection itself.
            if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                ImageBaseResponse imageResponse = new ImageBaseResponse();
                obj = imageResponse;
                imageResponse.setMsg("图片验证码");
                imageResponse.setResult(0);
                imageResponse.setmImageStream(response.getEntity().getContent());
            } else {
                // Any status other than 200 becomes an ErrorResponse carrying the network-error
                // message.
                obj = new ErrorResponse("网络异常，请重试...");
            }
        } catch (Exception e) {
            // Exceptions such as connection failures or timeouts are caught and turned into the
            // same ErrorResponse, so callers get a response object instead of an exception.
            Log.e(TAG, e.getMessage());
            obj = new ErrorResponse("网络异常，请重试...");
        }
        return obj;
    }

    /**
     * <b>JAVA JSON字符串转换JSONObject</b>
     *
     * @param url
     * @param json
     * @return
     */
    public static JavaBaseResponse doJavaObject(String url, String json, Type type) {
        // Parsing happens first, so the returned object is built from the unmodified string; the
        // rewriting below only affects the debug log. url is used only in the log entry.
        JavaBaseResponse obj = (JavaBaseResponse) JSONHelper.javaJsonToObj(json, type);
        SimpleDateFormat sdf = null;
        if (Config.DEBUG) {
            sdf = new SimpleDateFormat("HH:mm:ss");
            // The debug copy is passed through JSONHelper.unicodeToUtf8 before it is formatted for
            // display.
            json = JSONHelper.unicodeToUtf8(json);
            if (!json.equals("")) {
                // A non-empty string starting with "{" is pretty-printed with a one-space indent,
                // and its newlines become <br>. Any other non-empty text only gets the newline
                // replacement, e.g. "[1,\n2]" becomes "[1,<br>2]". An empty string is logged as
                // is.
                if (json.startsWith("{")) {
                    json = JsonFormatTool.formatJson(json, " ").replace("\n", "<br>");
                } else {
                    json = json.replace("\n", "<br>");
                }
            }
            // One HTML entry per call: the HH:mm:ss time, the URL in red, an empty request section
            // and the response in green.
            LogManager.getInstance().addLog("<p>" + "==========URL==========" + sdf.format(new Date(System.currentTimeMillis())) + "<br><font color=\"#ff0000\">" + url + "</p>" + "<p>[请求]" + "</p>" + "<p> ==========RESPONSE==========<br><font color=\"#00ff00\">" + json + "</p>");
        }
        return obj;
    }

    /**
     * <b>JSON字符串转换为响应对象</b>
     *
     * @param api
     * @param json
     * @return
     */
    public static BaseResponse doObject(String api, String json, Type type) {

        BaseResponse obj = null;
        String jsonString = "";
        // Bodies from two specific hosts are wrapped as {"data": body}, so a top-level array or
        // object can fill the data field of the target type. For the first host, an empty-object
        // sendtime is turned into an empty string. Example: [{"sendtime":{},"id":1}] becomes
        // {"data":[{"sendtime":"","id":1}]}. The replacement only matches when a comma follows the
        // empty object.
        if (api.contains("webim.service.example:16383")) {
            jsonString = "{\"data\":" + json + "}";
            jsonString = jsonString.replace("\"sendtime\":{},", "\"sendtime\":\"\",");
            Log.i(TAG + " Response: =====>",jsonString);
            obj = (BaseResponse) JSONHelper.jsonToObj(jsonString, type);
        } else if (api.contains("https://api.weixin.qq.com")) {
            jsonString = "{\"data\":" + json + "}";
            obj = (BaseResponse) JSONHelper.jsonToObj(jsonString, type);
        } else {
            // Bodies from every other host are parsed exactly as received.
            obj = (BaseResponse) JSONHelper.jsonToObj(json, type);
        }
        SimpleDateFormat sdf = null;
        // The debug log shows the original response, not the wrapped string that was parsed.
        if (Config.DEBUG) {
            sdf = new SimpleDateFormat("HH:mm:ss");
            json = JSONHelper.unicodeToUtf8(json);
            if (!json.equals("")) {
                if (json.startsWith("{")) {
                    json = JsonFormatTool.formatJson(json, " ").replace("\n", "<br>");
                } else {
                    json = json.replace("\n", "<br>");
                }
            }
            LogManager.getInstance().addLog("<p>" + "==========URL==========" + sdf.format(new Date(System.currentTimeMillis())) + "<br><font color=\"#ff0000\">" + api + "</p>" + "<p>[请求]" + "</p>" + "<p> ==========RESPONSE==========<br><font color=\"#00ff00\">" + json + "</p>");
        }
        return obj;
    }

    /**
     * 执行JSON方式的POST请求网络方法
     *
     * @param api
     */
    public static void doPostJson(Context context, final String api, final HttpEntity httpEntity, boolean showDialog, final INetListener netListener) {
        // The JSON content type is set on the request params in addition to whatever header the
        // entity carries. The request is sent asynchronously through the shared httpUtils.
        RequestParams entity = new RequestParams();
        entity.setHeader("Content-Type", JSON_FORMAT);
        entity.setBodyEntity(httpEntity);
        httpUtils.send(HttpRequest.HttpMethod.POST, api, entity, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonStr = responseInfo.result;
                // Any text before the first "{" is cut off before the listener sees the body.
                // Example: "ok{\"a\":1}" has index 2 and becomes "{\"a\":1}". When the body starts
                // with "{", or contains no "{" at all (index -1), it is passed on unchanged.
                int index = jsonStr.indexOf("{");
                if(index > 0){
                    jsonStr = jsonStr.substring(index);
                }
                if (netListener != null)
                    netListener.onSuccess(jsonStr);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (netListener != null) {
                    netListener.onFailed(e, "网络连接失败");
                }
            }
        });
    }

    /**
     * <p/>
     * POST表单请求并且制定上传文件
     *
     * @param api
     * @param type
     * @param fileMap
     * @param isJavaHost
     * @return
     */
    public static BaseResponse doPostForm(String api, String json, final Type type, Map<String, File> fileMap, boolean isJavaHost) {
        // Passes a null single file, so the parts from fileMap are the ones written.
        return doPostForm(api, json, type, null, fileMap, isJavaHost);
    }

    /**
     * <p/>
     * POST表单请求并上传单个文件
     *
     * @param api
     * @param type
     * @param isJavaHost
     * @return
     */
    public static BaseResponse doPostForm(String api, String json, final Type type, File f, boolean isJavaHost) {
        // Passes a null map, so only the single file, under the form name "face", is uploaded.
        return doPostForm(api, json, type, f, null, isJavaHost);
    }

    /**
     * 采用HttpUrlConnection实现POST表单提交数据(为了上传文件)
     */
    public static BaseResponse doPostForm(String api, String json, final Type type, File f, Map<String, File> fileMap, boolean isJavaHost) {
        // Part lines end with the platform line separator, whereas doPostJavaForm always uses
        // CRLF.
        String LINE_END = System.getProperty("line.separator");
        // One fixed boundary is used both in the Content-Type header and in every part delimiter
        // below.
        String boundary = "*****";
        String path = api;
        BaseResponse obj = null;
        try {
            // api is opened exactly as given; this method does not resolve it through executeUrl.
            URL url = new URL(path);
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setDoInput(true);
            httpConn.setDoOutput(true);
            httpConn.setUseCaches(false);
            httpConn.setRequestMethod("POST");
            httpConn.setRequestProperty("Connection", "Keep-Alive");
            httpConn.setRequestProperty("Charset", "UTF-8");
            httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // The connection is opened before the body is written. The response code is read only
            // after the output stream is closed.
            httpConn.connect();

            DataOutputStream dos = new DataOutputStream(httpConn.getOutputStream());
            // The top-level JSON fields are flattened into a HashMap, each value read with
            // getString. Because of the HashMap, the order of the form fields follows hash order
            // rather than their order in the JSON.
            Map requestMap = new HashMap();
            JSONObject jsonObj = new JSONObject(json);
            Iterator it = jsonObj.keys();
            String key = null;
            while (it.hasNext()) {
                key = (String) it.next();
                requestMap.put(key, jsonObj.getString(key));
            }
            StringBuilder sb = new StringBuilder();
            Set set = requestMap.entrySet();
            for (Object anSet : set) {
                Map.Entry entry = (Map.Entry) anSet;
                // The "face" key is left out of the text fields; that name is used for the
                // single-file part. The "hasProcessDialog" key is not sent either.
                if (entry.getKey().toString().equalsIgnoreCase("face")) {
                    continue;
                }
                if (entry.getKey().toString().equalsIgnoreCase("hasProcessDialog")) {
                    continue;
                }
                // Example: the field {"uid":"7"} produces "--*****", then a Content-Disposition
                // line with name="uid", a blank line, and "7", each followed by the line
                // separator.
                sb.append("--" + boundary + LINE_END);
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                sb.append(LINE_END);
                sb.append(entry.getValue() + LINE_END);
            }
            // All text parts go out together as UTF-8. sb is kept so the debug log can show the
            // request.
            dos.write(sb.toString().getBytes("UTF-8"));
            Log.i(TAG + "=====>", sb.toString());//end
            dos.flush();
            // A non-null single file takes precedence; fileMap is ignored in that case.
            if (f != null) {
                StringBuilder split = new StringBuilder();
                split.append("--" + boundary + LINE_END);
                split.append("Content-Disposition: form-data; name=\"" + "face" + "\"; filename=\"" + f.getName() + "\"" + LINE_END);
                split.append(LINE_END);
                Log.i("....", split.toString());
                FileInputStream fis = null;
                try {
                    dos.writeBytes(split.toString());
                    fis = new FileInputStream(f);
                    // The file is copied in chunks of up to 1024 bytes, and only the len bytes
                    // actually read are written each time.
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = fis.read(buffer)) != -1) {
                        dos.write(buffer, 0, len);
                    }
                    dos.writeBytes(LINE_END);
                    Log.i("....", dos.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                } finally {
                    try {
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (fileMap != null) {
                // Each entry becomes one file part whose form name is the map key.
                Object[] keys = fileMap.keySet().toArray();
                for (Object key1 : keys) {
                    File file = fileMap.get(key1);
                    StringBuilder split = new StringBuilder();
                    split.append("--" + boundary + LINE_END);
                    split.append("Content-Disposition: form-data; name=\"" + key1.toString() + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
                    split.append(LINE_END);
                    Log.i("....", split.toString());
                    FileInputStream fis = null;
                    try {
                        dos.writeBytes(split.toString());
                        fis = new FileInputStream(file);
                        byte[] buffer = new byte[1024];
                        StringBuffer sBuffer = new StringBuffer();
                        int len = 0;
                        while ((len = fis.read(buffer)) != -1) {
                            dos.write(buffer, 0, len);
                            sBuffer.append(new String(buffer));
                        }
                        Log.i("....", sBuffer.toString());
                        dos.writeBytes(LINE_END);
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
            // The closing delimiter "--*****--" must follow the last part, whichever branch wrote
            // the parts.
            dos.writeBytes("--" + boundary + "--" + LINE_END);
            dos.flush();
            // Closing the stream completes the request body before the response code is requested.
            dos.close();//end
            InputStream is = null;
            String result = "";
            Log.d(TAG, "URL:" + path);
            Log.d(TAG, "CODE:" + httpConn.getResponseCode());
            // On 200 the response bytes are read one at a time into a buffer.
            if (httpConn.getResponseCode() == HttpStatus.SC_OK) {
                is = httpConn.getInputStream();
                ByteArrayOutputStream sb1 = new ByteArrayOutputStream();
                int ch;
                // Bytes are collected first and decoded as UTF-8, so multi-byte sequences are
                // combined into single characters.
                while ((ch = is.read()) != -1) {
                    sb1.write(ch);
                }
                result = sb1.toString("UTF-8");
                Log.i(TAG + "=====>", result);

                // The decoded body is parsed into the requested type.
                obj = (BaseResponse) JSONHelper.jsonToObj(result, type);
                if (Config.DEBUG) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    // The debug entry shows the URL, the text-part block and the formatted
                    // response; the file contents are not included.
                    LogManager.getInstance().addLog("<p>" + "==========URL==========" + sdf.format(new Date(System.currentTimeMillis())) + "<br><font color=\"#ff0000\">" + path + "</p>" + "<p>==========REQUEST==========<br><font color=\"#00ffff\">" + sb.toString() + "</p>" + "<p> ==========REPONSE==========<br><font color=\"#00ff00\">" + JsonFormatTool.formatJson(JSONHelper.unicodeToUtf8(result), " ").replace("\n", "<br>") + "</p>");

                }
            } else {
                if (Config.DEBUG) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    // On a non-200 status the debug entry holds the server's status message in
                    // place of a body.
                    LogManager.getInstance().addLog("<p>" + "==========URL==========" + sdf.format(new Date(System.currentTimeMillis())) + "<br><font color=\"#ff0000\">" + path + "</p>" + "<p>==========REQUEST==========<br><font color=\"#00ffff\">" + sb.toString() + "</p>" + "<p> ==========REPONSE==========<br><font color=\"#00ff00\">" + JsonFormatTool.formatJson(httpConn.getResponseMessage(), " ").replace("\n", "<br>") + "</p>");
                }
                // Any non-200 status returns an ErrorResponse with the upload-failed message.
                obj = new ErrorResponse("上传文件失败,请重试...");
            }
            return obj;
        } catch (Exception e) {
            // Any exception, such as a bad URL, an invalid json argument or an I/O error, is
            // printed here. The method then returns obj, which is still null unless the failure
            // came after parsing.
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 采用HttpUrlConnection实现POST表单提交数据(为了上传文件)
     *
     * @param api
     * @param json
     * @param type
     * @param fileMap
     * @return
     */
    public static BaseResponse doPostJavaForm(String api, String json, final Type type, Map<String, File> fileMap) {
        // Uses the same multipart layout as doPostForm, but with CRLF line ends, an octet-stream
        // Content-Type on each file part and no single-file option.
        String newLine = "\r\n";
        String prefix = "--";
        String boundary = "*****";
        String path = api;
        BaseResponse obj = null;
        try {
            URL url = new URL(path);
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setDoInput(true);
            httpConn.setDoOutput(true);
            httpConn.setUseCaches(false);
            httpConn.setRequestMethod("POST");
            httpConn.setRequestProperty("Connection", "Keep-Alive");
            httpConn.setRequestProperty("Charset", "UTF-8");
            httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            httpConn.connect();

            DataOutputStream dos = new DataOutputStream(httpConn.getOutputStream());
            Map requestMap = new HashMap();
            JSONObject jsonObj = new JSONObject(json);
            Iterator it = jsonObj.keys();
            String key = null;
            while (it.hasNext()) {
                key = (String) it.next();
                requestMap.put(key, jsonObj.getString(key));
            }
            StringBuilder sb = new StringBuilder();
            Set set = requestMap.entrySet();
            for (Object anSet : set) {
                Map.Entry entry = (Map.Entry) anSet;
                if (entry.getKey().toString().equalsIgnoreCase("face")) {
                    continue;
                }
                if (entry.getKey().toString().equalsIgnoreCase("hasProcessDialog")) {
                    continue;
                }
                sb.append(prefix + boundary + newLine);
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
                sb.append("\r\n");
                sb.append(entry.getValue() + newLine);
            }
            dos.write(sb.toString().getBytes("UTF-8"));
            Log.i(TAG + "=====>", sb.toString());
            dos.flush();
            if (fileMap != null) {
                Object[] keys = fileMap.keySet().toArray();
                for (Object key1 : keys) {
                    File file = fileMap.get(key1);
                    StringBuilder split = new StringBuilder();
                    split.append(prefix + boundary + newLine);
                    // Every file part uses the form name "file"; the map key only picks which file
                    // is sent.
                    split.append("Content-Disposition: form-data; name=\"" + "file" + "\"; filename=\"" + file.getName() + "\"" + newLine);
                    split.append("Content-Type: application/octet-stream" + newLine);
                    split.append("\r\n");
                    Log.i("....", split.toString());
                    FileInputStream fis = null;
                    try {
                        dos.writeBytes(split.toString());
                        fis = new FileInputStream(file);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = fis.read(buffer)) != -1) {
                            dos.write(buffer, 0, len);
                        }
                        dos.writeBytes(newLine);
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
            // The closing delimiter "--*****--" ends the body after the last file part.
            dos.writeBytes(prefix + boundary + prefix + newLine);
            dos.flush();
            dos.close();
            InputStream is = null;
            String result = "";
            Log.d(TAG, "URL:" + path);
            Log.d(TAG, "CODE:" + httpConn.getResponseCode());
            if (httpConn.getResponseCode() == HttpStatus.SC_OK) {
                is = httpConn.getInputStream();
                BufferedReader in = null;
                in = new BufferedReader(new InputStreamReader(is));
                StringBuilder builder = new StringBuilder();
                String line = "";
                try {
                    while ((line = in.readLine()) != null) {
                        builder.append(line + "\n");
                    }
                } catch (IOException e) {
                    // On a read error the text collected so far is kept and parsed.
                    e.printStackTrace();
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The line-joined text is parsed into the requested type, and in debug builds it
                // is logged the same way as in doPostForm.
                result = builder.toString();
                Log.i(TAG + "=====>", result);

                obj = (BaseResponse) JSONHelper.jsonToObj(result, type);
                if (Config.DEBUG) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    LogManager.getInstance().addLog("<p>" + "==========URL==========" + sdf.format(new Date(System.currentTimeMillis())) + "<br><font color=\"#ff0000\">" + path + "</p>" + "<p>==========REQUEST==========<br><font color=\"#00ffff\">" + sb.toString() + "</p>" + "<p> ==========REPONSE==========<br><font color=\"#00ff00\">" + JsonFormatTool.formatJson(JSONHelper.unicodeToUtf8(result), " ").replace("\n", "<br>") + "</p>");

                }
            } else {
                if (Config.DEBUG) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    LogManager.getInstance().addLog("<p>" + "==========URL==========" + sdf.format(new Date(System.currentTimeMillis())) + "<br><font color=\"#ff0000\">" + path + "</p>" + "<p>==========REQUEST==========<br><font color=\"#00ffff\">" + sb.toString() + "</p>" + "<p> ==========REPONSE==========<br><font color=\"#00ff00\">" + JsonFormatTool.formatJson(httpConn.getResponseMessage(), " ").replace("\n", "<br>") + "</p>");
                }
                // Any non-200 status returns an ErrorResponse with the upload-failed message.
                obj = new ErrorResponse("上传文件失败,请重试...");
            }
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
    /**
     * Relative paths default to the PHP base.
     */
    public static String executeUrl(String api) {
        return executeUrl(api,false);
    }
    public static String executeUrl(String api,boolean isJavaApi) {
        // absolute URLs are used as they are, relative paths get the API host
        if (!api.startsWith("http://") && !api.startsWith("https://")) {
            api = appendUrl(api,isJavaApi);
        }
        return api;
    }
}
