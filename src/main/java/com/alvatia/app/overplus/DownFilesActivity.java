/*
 * Downloads one attachment from the "url" extra into a download folder under the configured app
 * directory, then tries to open it with another app. Tapping the download button hides the prompt,
 * shows the progress views and starts DownAsyncTask. Its background step streams the response into
 * the shared fos field and reports byte counts to onProgressUpdate. onPostExecute picks an opening
 * intent from the extension in fileType and falls back to noApp, which shows the saved path, when
 * the type is unknown or no app accepts the intent. A failed download shows a restart button that
 * reruns the same click handler, and the back key and stray touches are swallowed so the screen is
 * left through its buttons.
 */
package com.alvatia.app.overplus;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.log.Log;
import com.alvatia.utils.IntentOpenUtils;
import com.alvatia.utils.PackageUtils;
import com.alvatia.witkey.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DownFilesActivity extends ZbjBaseActivity  implements
        OnClickListener {

    LinearLayout layout;
    private Button sureBtn;
    private Button sureBtnFinish;
    private Button cancelBtn;
    private Button restartBtn;
    private TextView text;
    private TextView textView;
    String status = null;
    /**
     * Body text for the prompt; when it is empty the built-in download hint is shown instead.
     */
    String message = null;
    String urlStr=null;
    /**
     * Full path of the target file, set by the background task and read afterwards by
     * onPostExecute and noApp to open or report it.
     */
    String downPath=null;
    String filename=null;
    ProgressBar proBar=null;
    TextView proTextPercent=null;
    private TextView proTextData;
    Boolean isShowCheckBox=false;
    /**
     * Set when a download is started; cancelClick only closes fos after that.
     */
    private Boolean isStart=false;
    /**
     * Output stream of the running download, opened on the worker thread and also closed from
     * cancelClick, so both sides share this one reference.
     */
    FileOutputStream fos=null;
    /**
     * Lowercased extension of filename, or empty when there is no name or no dot; onPostExecute
     * chooses how to open the file from it.
     */
    private String fileType="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=this.getIntent().getExtras();
        urlStr=bundle.getString("url");
        filename=bundle.getString("filename");
        if(!TextUtils.isEmpty(filename)){
            // The extension is the text after the last dot, lowercased, so "Report.PDF" gives
            // "pdf" and "a.b.pdf" gives "pdf". A name without a dot gives "".
            int dot=filename.lastIndexOf('.');
            fileType=dot>=0?filename.substring(dot+1).toLowerCase():"";
        }
        setContentView(R.layout.system_dialog_layout);
        textView=(TextView) findViewById(R.id.update_title);
        textView.setText("下载附件");
        layout= (LinearLayout) findViewById(R.id.update_layout);
        text = (TextView) findViewById(R.id.system_dialog_text);
        if(TextUtils.isEmpty(message)){
            text.setText("下载附件以后，您可以尝试用手机安装的对应app打开附件");
        }else{
            text.setText(message);
        }
        sureBtn = (Button) findViewById(R.id.system_dialog_btn1);
        cancelBtn = (Button) findViewById(R.id.system_dialog_btn2);
        sureBtnFinish=(Button) findViewById(R.id.system_dialog_btn3);
        restartBtn = (Button) findViewById(R.id.system_dialog_btn4);
        sureBtn.setText("立即下载");
        // Only three buttons get listeners here; the restart button is wired to updateClick in
        // onPostExecute after a failed download.
        sureBtn.setOnClickListener(updateClick);
        cancelBtn.setOnClickListener(cancelClick);
        sureBtnFinish.setOnClickListener(finishClick);
    }

    /**
     * Reached through the button that noApp reveals once a finished download could not be opened.
     */
    private OnClickListener finishClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private OnClickListener cancelClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closing the stream while the worker is still writing makes its next write throw, so
            // the task ends through its catch block.
            if(isStart){
                if(fos!=null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }else{
                finish();
            }

        }
    };

    /**
     * Serves both the first download and retries from the restart button; each click starts a new
     * DownAsyncTask that fetches the file again.
     */
    private OnClickListener updateClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            isStart=true;
            restartBtn.setVisibility(View.GONE);
            sureBtn.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            textView.setText("正在下载附件");
            // The progress views are looked up only here, so onProgressUpdate, onPostExecute and
            // noApp depend on this click having run first.
            proBar=(ProgressBar) findViewById(R.id.system_dialog_down_progress);
            proTextPercent=(TextView) findViewById(R.id.system_dialog_down_text_progress_percent);
            proTextData=(TextView) findViewById(R.id.system_dialog_down_text_progress_data);
            proBar.setVisibility(View.VISIBLE);
            proTextPercent.setVisibility(View.VISIBLE);
            proTextData.setVisibility(View.VISIBLE);
            // The argument is ignored by doInBackground.
            new DownAsyncTask().execute(0);
        }
    };

    /**
     * Progress values are pairs of bytes downloaded and total bytes; the result is true when the
     * file is in place and false on any failure.
     */
    class DownAsyncTask extends AsyncTask<Object, Integer, Boolean> {
        /**
         * Two significant digits for the percentage division, e.g. 1.0 MB of 3.0 MB divides to
         * 0.33, shown as 33.00%.
         */
        MathContext mc=new MathContext(2, RoundingMode.HALF_DOWN);
        @Override
        protected Boolean doInBackground(Object... params) {
            InputStream is = null;
            File newfile=new File(ZbjConfigManager.getInstance().getDir()+"/download");
            if(!newfile.exists()){
                // mkdir creates only this last folder, so the configured directory itself must
                // already exist.
                newfile.mkdir();
            }
            downPath = ZbjConfigManager.getInstance().getDir()+"/download/" + filename;
            File file=new File(downPath);
            // A filename such as "../x" resolves outside the download folder, so the task reports
            // failure before touching the file or the network.
            if(!isInsideDir(newfile, file)){
                return false;
            }

            try {
                // A failure here is only logged; opening the FileOutputStream later decides
                // whether the file can be written.
                if(!file.exists())
                    file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                Log.e("urlStr",urlStr);
                // The request uses the encoded form of the URL, while the HTTPS branch is chosen
                // from the raw string's prefix.
                URL url=new URL(PackageUtils.chineseToEncodeStr(urlStr));
                HttpURLConnection urlConn = null;
                HttpsURLConnection https = null;
                int fileLength=0;
                if(urlStr.toLowerCase().startsWith("https")){
                    https = (HttpsURLConnection) url.openConnection();
                    // Hostname checks and certificate trust are both handed to the platform
                    // defaults, the latter through MyX509Manager.
                    https.setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    });
                    SSLContext sslcontext = SSLContext.getInstance("TLS");
                    sslcontext.init(null, new TrustManager[] { new MyX509Manager() }, new SecureRandom());
                    https.setSSLSocketFactory(sslcontext.getSocketFactory());
                    is = https.getInputStream();
                    // getContentLength gives -1 when the server sends no length.
                    fileLength = https.getContentLength();
                }else{
                    urlConn = (HttpURLConnection) url.openConnection();
                    is = urlConn.getInputStream();
                    fileLength = urlConn.getContentLength();
                }

                int downLength=0;


                // An existing file whose size equals the reported length counts as already
                // downloaded and the body is not read; e.g. a 2,097,152-byte file with that
                // Content-Length is kept. Otherwise it is deleted and recreated empty.
                if(file.length()==fileLength){
                    return true;
                }else{
                    if(file.delete()){
                        file.createNewFile();
                    }
                }

                try {
                    // Assigned to the shared field so cancelClick can close it during the copy
                    // loop.
                    fos = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
                // Reads in 16 KB chunks and publishes the running total after every chunk, which
                // onProgressUpdate turns into text and bar progress on the UI thread.
                byte[] byte_in=new byte[1024*16];
                int length=0;
                while((length=is.read(byte_in))!=-1){
                    fos.write(byte_in,0,length);
                    downLength+=length;
                    publishProgress(downLength,fileLength);
                }
                fos.flush();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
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
        }
        /**
         * Canonical paths resolve ".." and symbolic links before comparing. The separator is
         * appended so a sibling such as "download2" does not match "download", and the folder
         * itself does not count as inside.
         */
        private boolean isInsideDir(File dir, File target) {
            try {
                String dirPath = dir.getCanonicalPath();
                String targetPath = target.getCanonicalPath();
                return targetPath.startsWith(dirPath + File.separator);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // On success the extension picks the intent; when no app handles it, startActivity
            // throws and noApp shows the saved path instead of closing the screen.
            if(result){
                if(fileType.equals("pdf")){
                    Intent inte= IntentOpenUtils.getPdfFileIntent(downPath);
                    try {
                        startActivity(inte);
                        finish();
                    } catch (Exception e) {
                        noApp();
                    }
                }else if(fileType.equals("ppt")||fileType.equals("pptx")){
                    Intent inte= IntentOpenUtils.getPptFileIntent(downPath);
                    try {
                        startActivity(inte);
                        finish();
                    } catch (Exception e) {
                        noApp();
                    }
                }else if(fileType.equals("doc")||fileType.equals("docx")){
                    Intent inte= IntentOpenUtils.getWordFileIntent(downPath);
                    try {
                        startActivity(inte);
                        finish();
                    } catch (Exception e) {
                        noApp();
                    }
                }else if(fileType.equals("xls")||fileType.equals("xlsx")){
                    Intent inte= IntentOpenUtils.getExcelFileIntent(downPath);
                    try {
                        startActivity(inte);
                        finish();
                    } catch (Exception e) {
                        noApp();
                    }
                }else if(fileType.equals("txt")){
                    Intent inte= IntentOpenUtils.getTextFileIntent(downPath,false);
                    try {
                        startActivity(inte);
                        finish();
                    } catch (Exception e) {
                        noApp();
                    }
                }else if(fileType.equals("mp3")){
                    Intent inte= IntentOpenUtils.getVideoFileIntent(downPath);
                    try {
                        startActivity(inte);
                        finish();
                    } catch (Exception e) {
                        noApp();
                    }
                }else{
                    noApp();
                }
            }else{
                // Hides the progress views and shows an error with a restart button that runs the
                // whole download again.
                sureBtn.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
                text.setText("附件下载失败，请检查网络是否正常!");
                layout.setVisibility(View.GONE);
                textView.setText("下载失败");
                restartBtn.setVisibility(View.VISIBLE);
                proBar.setVisibility(View.GONE);
                proTextPercent.setVisibility(View.GONE);
                proTextData.setVisibility(View.GONE);
                restartBtn.setOnClickListener(updateClick);
            }
            super.onPostExecute(result);
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
            // Bytes are turned into megabytes, e.g. 1,572,864 bytes gives 1.5.
            BigDecimal downInt=new BigDecimal(values[0]/1024f/1024f);
            BigDecimal allInt=new BigDecimal(values[1]/1024f/1024f);
            BigDecimal downShowNumber=new BigDecimal(0);
            BigDecimal allShowNumber=new BigDecimal(0);
            // A zero amount keeps the plain 0 value, so it prints as "0" rather than "0.0".
            if(downInt.compareTo(BigDecimal.ZERO)!=0){
                // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so 1.46 MB shows as 1.5.
                downShowNumber=downInt.setScale(1, 4);
            }
            if(allInt.compareTo(BigDecimal.ZERO)!=0){
                allShowNumber=allInt.setScale(1, 4);
            }
            // While either side rounds to zero the percentage is shown as 0%, which also keeps the
            // division below from dividing by zero.
            if((downShowNumber.compareTo(BigDecimal.ZERO)==0)||(allShowNumber.compareTo(BigDecimal.ZERO)==0)){
                proTextPercent.setText("0%");
                proTextData.setText(downShowNumber+"M/"+allShowNumber+"M");
            }else{
                // E.g. 1.0 of 3.0 MB divides to 0.33 under mc and prints as 33.00%.
                BigDecimal showpercent=downShowNumber.divide(allShowNumber,mc).multiply(BigDecimal.valueOf(100));
                proTextPercent.setText(showpercent+"%");
                proTextData.setText(downShowNumber+"M/"+allShowNumber+"M");
            }
            // The bar gets a whole percent, e.g. 524,288 of 2,097,152 bytes gives 25.
            if(values[1]!=0){
                // long arithmetic so large files do not overflow
                proBar.setProgress((int) (values[0]*100L/values[1]));
            }else{
                proBar.setProgress(0);
            }

            super.onProgressUpdate(values);
        }

    }

    /*
     * 证书管理器，使用系统默认的证书校验
     */
    public class MyX509Manager implements X509TrustManager {

        /**
         * The platform's default X509 trust manager, to which all three checks are handed.
         */
        private final X509TrustManager systemManager;

        /**
         * Takes the first X509TrustManager from the default factory initialised with the system
         * key store. If there is none, the exception escapes SSL setup in doInBackground and the
         * download reports failure.
         */
        public MyX509Manager() throws GeneralSecurityException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
            if (found == null) {
                throw new KeyStoreException("No default X509TrustManager");
            }
            systemManager = found;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            systemManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            systemManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return systemManager.getAcceptedIssuers();
        }

    }

    /**
     * The buttons use the listener fields above; this interface method does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the dialog cannot be dismissed mid-download by it.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view handles are reported as handled without calling the superclass, so
        // the default handling does not run.
        return true;
    }

    /**
     * Shows the download as finished with its saved path and swaps the cancel button for the
     * finish button.
     */
    public void noApp() {
        textView.setText("下载完成");
        sureBtn.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.GONE);
        proBar.setVisibility(View.GONE);
        proTextPercent.setVisibility(View.GONE);
        proTextData.setVisibility(View.GONE);
        sureBtnFinish.setVisibility(View.VISIBLE);
        text.setText("附件已下载到"+downPath+"，您可以尝试用其他app打开这些附件。");
    }
}
