/*
 * Builds API URLs, marks requests for encryption and sends multipart form posts by hand over
 * HttpURLConnection. executeUrl and checkEncrypt both depend on Config.JAVA_API_URL: relative
 * paths get that prefix, and when Config.ENCRYPT is on, any request to that base gets encryptType
 * 2. doPostJavaForm turns a JSON string into text parts, streams each file after them and closes
 * the body with the final boundary. It returns either the response text or a fixed Chinese error
 * message.
 */
package com.alvatia.witkey_utils;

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
    private final static String TAG = NetworkHelper.class.getSimpleName();

    public static String executeUrl(String url) {
        // Any string starting with "http" covers both schemes; anything else, such as "user/info",
        // becomes Config.JAVA_API_URL followed by that string.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            return Config.JAVA_API_URL + url;
        }
        return url;
    }

    public static String getAESSigned() {
        // Always returns an empty string.
        return "";
    }

    public static void checkEncrypt(ZBJRequestTask mRequestTask) {
        if (Config.ENCRYPT) {
            // Requests to any other base keep whatever encryptType they already had.
            if (mRequestTask.requestParams.url.startsWith(Config.JAVA_API_URL)) {
                mRequestTask.encryptType = 2;
            }
        }
    }

    public static String doPostJavaForm(String _url, String dataString, Map<String, File> map) {
        String returnStr = null;
        try {
            // The boundary is fixed, so each part starts with "--*****" and the body ends with
            // "--*****--".
            String BOUNDARY = "*****";
            String PREFIX = "--", LINEND = "\r\n";
            String MULTIPART_FROM_DATA = "multipart/form-data";
            String CHARSET = "UTF-8";

            URL uri = new URL(_url);
            HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA
                    + "; boundary=" + BOUNDARY);

            // All request properties must be set before this connect call; everything written to
            // the stream afterwards forms the request body.
            conn.connect();
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

            Map<Object, Object> params = new HashMap<Object, Object>();

            // Fields are copied into a HashMap, so the parts follow hash order rather than the
            // order in the JSON.
            JSONObject json = new JSONObject(dataString);
            Iterator<String> iterator = json.keys();

            while (iterator.hasNext()) {
                String tempName = iterator.next();
                params.put(tempName, json.getString(tempName));
            }

            StringBuilder sb = new StringBuilder();

            Iterator<Map.Entry<Object, Object>> it = params.entrySet()
                    .iterator();
            while (it.hasNext()) {
                Map.Entry<Object, Object> entry = it.next();
                // Keys "face" and "files", in any letter case, are left out of the text parts, and
                // so are values whose text is "null".
                if (entry.getKey().toString().equalsIgnoreCase("face")
                        || entry.getKey().toString()
                        .equalsIgnoreCase("files")) {
                    continue;
                }
                if(entry.getValue().toString().equals("null")){
                    continue;
                }
                sb.append(PREFIX + BOUNDARY + LINEND);
                // A field named title with the value abc is written as "--*****", then the
                // Content-Disposition line naming title, an empty line and abc, each line ending
                // in CRLF.
                sb.append("Content-Disposition: form-data; name=\""
                        + entry.getKey() + "\"" + LINEND);
                sb.append("" + LINEND);
                sb.append(entry.getValue() + LINEND);
            }

            // All text parts are encoded as UTF-8 and written in one go before any file.
            dos.write(sb.toString().getBytes(CHARSET));
            Log.i(TAG + "=====>", sb.toString());

            dos.flush();

            if (map != null) {
                Object[] key = map.keySet().toArray();

                for (int i = 0; i < key.length; i++) {
                    // Every file part uses the field name "file" whatever its map key is; only the
                    // file's own name is sent, as filename.
                    File file = map.get(key[i]);

                    StringBuilder fileSb = new StringBuilder();
                    fileSb.append(PREFIX + BOUNDARY + LINEND);
                    fileSb.append("Content-Disposition: form-data; name=\"file\""
                            + "; filename=\"" + file.getName() + "\"" + LINEND);
                    fileSb.append("Content-Type: application/octet-stream"
                            + "" + LINEND);
                    fileSb.append("" + LINEND);
                    Log.i("....", fileSb.toString());
                    FileInputStream fis = null;
                    try {
                        dos.writeBytes(fileSb.toString());
                        fis = new FileInputStream(file);
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = fis.read(buffer)) != -1) {
                            dos.write(buffer, 0, len);

                        }

                        dos.writeBytes("" + LINEND);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read failure is rethrown after the file is closed, so the outer catch
                        // returns the error message.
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

            // The closing boundary, with two dashes after it, ends the multipart body.
            dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINEND);
            dos.flush();
            dos.close();

            Log.d(TAG, "URL:" + _url);
            Log.d(TAG, "CODE:" + conn.getResponseCode());

            // Only status 200 returns the body. Any other code, like any exception, yields the
            // same error text, so the result is never null and callers must compare its text to
            // detect failure.
            if (conn.getResponseCode() == 200) {
                InputStream input = conn.getInputStream();

                BufferedReader dis = new BufferedReader(
                        new InputStreamReader(input));

                StringBuilder retSb = new StringBuilder();
                try {
                    String line = null;
                    while ((line = dis.readLine()) != null) {
                        // A newline is appended after every line, so the result ends with "\n"
                        // even when the body did not.
                        retSb.append(line + "\n");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                returnStr = retSb.toString();
                Log.i(TAG + "=====>", returnStr);

                // Hyphenated keys are renamed so that later parsing sees ext_param and non_sign.
                // replaceAll treats each pattern as a regex, and these patterns contain no special
                // characters.
                returnStr = returnStr.replaceAll("ext-param", "ext_param");
                returnStr = returnStr.replaceAll("non-sign", "non_sign");
            } else {
                returnStr = "网络出问题了，请检查网络";
            }
        } catch (Exception e) {
            returnStr = "网络出问题了，请检查网络";
        }
        return returnStr;
    }

}
