/*
 * Verifies hostnames by handing each call to HttpsURLConnection's default HostnameVerifier. The
 * default is looked up on every call, so a verifier installed later with
 * setDefaultHostnameVerifier is the one used.
 */
package cn.com.dorrario.dfp.android.client.network.toolbox;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 使用系统默认的hostname验证.
 */
final class AcceptAllHostnameVerifier implements HostnameVerifier {
	/* (non-Javadoc)
	 * @see javax.net.ssl.HostnameVerifier#verify(java.lang.String, javax.net.ssl.SSLSession)
	 */
	@Override
	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
