/*
 * Builds an in-memory KeyStore holding one trusted X.509 certificate, read from a raw resource
 * chosen by Config.ENV, so that HttpManager's HTTPS trust managers accept only servers it
 * validates. The state argument matters only in the release environment, where 1 picks
 * face_official_env and any other value picks face_official_v2_env.
 */
package com.telnoren.face.network;

import android.content.Context;

import com.telnoren.face.R;
import com.telnoren.face.config.Config;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class KeyStoreUtils {
	
	public static KeyStore getKeyStore(Context context, int state) {
		KeyStore ks = null;
		InputStream is = null;
		try {
			
			// Stays 0 if Config.ENV matches no case; openRawResource then throws
			// Resources.NotFoundException, which is not caught here.
			int rid = 0;
			
			switch(Config.ENV) {
			case ENV_DEV:
				rid = R.raw.face_dev_env;
				break;
			case ENV_TEST:
				rid = R.raw.face_test_env;
				break;
			case ENV_PRERELEASE:
				rid = R.raw.face_prerel_env;
				break;
			case ENV_RELEASE:
				//state为1时使用旧证书，其余使用新证书
				if (state == 0) {
					rid = R.raw.face_official_v2_env;
				} else if (state == 1) {
					rid = R.raw.face_official_env;
				} else {
					rid = R.raw.face_official_v2_env;
				}
				break;
			case ENV_OLD_RELEASE:
				rid = R.raw.face_official_env;
				break;
			}
			
			is = context.getResources().openRawResource(rid);
			
			if(is != null) {
				CertificateFactory cf = 
					CertificateFactory.getInstance("X.509");
				X509Certificate cer = (X509Certificate) cf.generateCertificate(is);
				ks = KeyStore.getInstance(KeyStore.getDefaultType());
				// load(null, null) creates an empty store; setCertificateEntry throws
				// KeyStoreException on an uninitialized one.
				ks.load(null, null);
				ks.setCertificateEntry("trust", cer);
			}
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		
		// Null when any of the caught exceptions occurred, for example an unparsable certificate.
		return ks;
	}
}
