/*
 * Builds request URLs against the Java API base and sends multipart form posts. executeUrl
 * prefixes relative paths with the base URL. checkEncrypt marks tasks aimed at that base with
 * encryption type 2 when encryption is configured. doPostJavaForm writes JSON fields and files
 * into a multipart body over HttpURLConnection and returns the response text; it blocks on network
 * I/O, so it must run off the main thread.
 */
package com.telnoren.platform.utils;

import com.telnoren.platform.config.Config;
import com.alvatia.log.Log;
import com.alvatia.net.Mgr.ZBJRequestTask;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class NetworkHelper {

    private static final String TAG = NetworkHelper.class.getSimpleName();

    /**
     * 获取完整网络请求地址.
     *
     * @param urlString 完整地址或相对路径
     */
    public static String executeUrl(String urlString) {
        String url = urlString;
        // Any string starting with http, which includes https, is treated as absolute; for
        // example, "user/info" becomes the base URL followed directly by "user/info", with no
        // slash added.
        if (!(urlString.startsWith("http") || urlString.startsWith("https"))) {
            url = Config.JAVA_API_URL + url;
        }
        return url;
    }

    public static void checkEncrypt(ZBJRequestTask requestTask) {
        if (Config.ENCRYPT) {
            // Only requests to the configured API base are marked; other URLs keep their existing
            // encryption type.
            if (requestTask.requestParams.url.startsWith(Config.JAVA_API_URL)) {
                requestTask.encryptType = 2;
            }
        }
    }

    /**
     * http post提交数据
     */
    public static String doPostJavaForm(String uuUrl, final String JsonParams, Map<String, File> fileMap) {
        // Returned unchanged when the response code is not 200 or any exception occurs, so callers
        // get this user-facing message instead of an error.
        String result = "网络出问题了，请检查网络";
        String end = "\r\n";
        String Hyphens = "--";
        // The same boundary must appear in the Content-Type header and in every part separator
        // written below.
        String boundary = "*****";
        try {
            URL uu = new URL(uuUrl);
            HttpURLConnection con = (HttpURLConnection) uu.openConnection();
            /** 允许Input、Output，不使用Cache */
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "multipart/form-data; " + "boundary=" + boundary);
            con.connect();
            DataOutputStream ds = new DataOutputStream(con.getOutputStream());
            StringBuilder split = new StringBuilder();
            // Fields pass through a HashMap, so they are written in hash order, not JSON order.
            Map<Object, Object> hashMap = new HashMap<Object, Object>();
            // Malformed JsonParams throws here, and the outer catch turns that into the default
            // message.
            JSONObject jsonParams = new JSONObject(JsonParams);
            Iterator<String> iterator = jsonParams.keys();
            String tempName = null;
            while (iterator.hasNext()) {
                tempName = iterator.next();
                hashMap.put(tempName, jsonParams.getString(tempName));
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<?, ?> entry : hashMap.entrySet()) {
                // Keys face and files are left out, as are values that getString renders as the
                // text null.
                if (!entry.getKey().toString().equalsIgnoreCase("face")
                        && !entry.getKey().toString().equalsIgnoreCase("files")
                        && !entry.getValue().toString().equals("null")) {
                    // Each field part is a separator line, a disposition header, a blank line,
                    // then the value followed by CRLF.
                    sb.append(Hyphens + boundary + end);
                    sb.append("Content-Disposition: form-data; name=" + "\"" + entry.getKey() + "\"" + end);
                    sb.append(end);
                    sb.append(entry.getValue().toString() + end);
                }
            }
            // Field parts are encoded as UTF-8 bytes.
            ds.write(sb.toString().getBytes("UTF-8"));
            Log.i(TAG + "=====>", sb.toString());
            ds.flush();
            if (fileMap != null) {
                // Every file part uses the form name "file"; the map keys only decide lookup and
                // order, not the part name.
                Object[] objects = fileMap.keySet().toArray();
                for (Object object : objects) {
                    File file = fileMap.get(object);
                    split = new StringBuilder();
                    split.append(Hyphens + boundary + end);
                    split.append("Content-Disposition: form-data; name=\"file\"; filename=" + "\"" + file.getName() + "\"" + end);
                    split.append("Content-Type: application/octet-stream" + end);
                    split.append(end);
                    Log.i("....", split.toString());
                    FileInputStream fStream = null;
                    try {
                        ds.writeBytes(split.toString());
                        /** 读取文件数据 */
                        fStream = new FileInputStream(file);
                        /** 每次写1024bytes */
                        int bufferSize = 1024;
                        byte[] buffer = new byte[bufferSize];
                        int length = -1;
                        /** 从文件读取数据至缓冲区 */
                        while ((length = fStream.read(buffer)) != -1) {
                            /** 将资料写入DataOutputStream中 */
                            ds.write(buffer, 0, length);
                        }
                        ds.writeBytes(end);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Rethrown so that a failed file aborts the whole request; the outer catch
                        // then returns the default message.
                        throw e;
                    } finally {
                        if (fStream != null) {
                            try {
                                fStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // The closing boundary carries two trailing hyphens, which mark the end of the
            // multipart body.
            ds.writeBytes(Hyphens + boundary + Hyphens + end);
            ds.flush();
            ds.close();
            Log.d(TAG, "URL:" + uuUrl);
            Log.d(TAG, "CODE:" + con.getResponseCode());
            // getResponseCode sends the request and waits for the reply; only a 200 response body
            // is read.
            if (con.getResponseCode() == 200) {
                InputStream is = con.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String lineBuffer = null;
                StringBuilder strBuffer = new StringBuilder();
                try {
                    while ((lineBuffer = br.readLine()) != null) {
                        // Each line gets a newline appended, so the result ends with one even if
                        // the body did not.
                        strBuffer.append(lineBuffer + "\n");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                result = strBuffer.toString();
                Log.i(TAG + "=====>", result);
                // Every literal occurrence is replaced, including inside values; for example,
                // "ext-param" anywhere in the text becomes "ext_param".
                result = result.replaceAll("ext-param", "ext_param");
                result = result.replaceAll("non-sign", "non_sign");
            }
        } catch (Exception e) {
        }
        // The empty catch above also leads here, so result is either the processed body or the
        // default message.
        return result;
    }

    public static String getAESSigned() {
        return "";
    }
}
