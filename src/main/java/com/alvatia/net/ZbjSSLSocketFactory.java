/*
 * Adapter that hands a KeyStore to the Apache HttpClient SSLSocketFactory constructor; all other
 * behaviour is inherited.
 */
package com.alvatia.net;

import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 只信任给定 KeyStore 中证书的 https 套接字工厂
 */
public class ZbjSSLSocketFactory extends SSLSocketFactory {

    public ZbjSSLSocketFactory(KeyStore truststore) throws Exception {
        super(truststore);
    }
}
