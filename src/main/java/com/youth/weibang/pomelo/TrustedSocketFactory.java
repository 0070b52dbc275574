/*
 * Builds an Apache HttpClient SSL socket factory that uses the CA certificate read from a given
 * stream as its trust anchor. createSocketFactory loads that certificate into a fresh in-memory
 * KeyStore, wraps the store in this class and sets browser-compatible host name checking. If any
 * of that fails, it returns the library's default factory instead. The constructor sets up a TLS
 * context from the store's trust managers, and both createSocket overrides take their sockets from
 * that context.
 */
package com.youth.weibang.pomelo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

import timber.log.Timber;

/**
 * 自定义网络请求安全策略类
 */
public class TrustedSocketFactory extends SSLSocketFactory {


    /**
     * This TLS context is what the createSocket overrides use. The initializer runs before the
     * constructor body, and a NoSuchAlgorithmException from getInstance propagates out of the
     * constructor, which declares it.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    private KeyManager[] keyManagers;

    public TrustedSocketFactory(KeyStore keyStore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super(keyStore);

        // The trust managers come from the same KeyStore that was handed to super, so server
        // chains are checked against the CA entries in it.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        TrustManager[] trustManagers = tmf.getTrustManagers();

        if (keyManagers != null || trustManagers != null) {

            Timber.i("WBSSLSocketFactory >>> ");
            // Initialize SSLContext with our key and trust managers
            this.sslContext.init(keyManagers, trustManagers, new SecureRandom());
        }
    }

    /**
     * 把https自定义的CA证书载入一个KeyStore
     */
    public static KeyStore loadCertificateStore(InputStream assetSSLCA) {

        Certificate caFile = null;
        BufferedInputStream bis =null;
        try {

            // Reads one X.509 certificate from the stream. On a CertificateException the stack
            // trace is printed and caFile stays null.
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            bis  = new BufferedInputStream(assetSSLCA);

            caFile = cf.generateCertificate(bis);

        } catch (CertificateException e) {
            e.printStackTrace();
        } finally {

            // The stream is closed whether or not parsing succeeded. Closing the buffered wrapper
            // also closes the caller's stream.
            if (bis!=null){

                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance(keyStoreType);
            // load(null, null) creates an empty store, which is required before any entry can be
            // set. The certificate is stored under the alias ca. Any error is printed, and the
            // store, which is null if getInstance failed, is returned.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", caFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return keyStore;
    }


    public static SSLSocketFactory createSocketFactory(InputStream assetSSLCA) {
        SSLSocketFactory sslSocketFactory = null;

        try {
            KeyStore caRootStore = loadCertificateStore(assetSSLCA);
            sslSocketFactory = new TrustedSocketFactory(caRootStore);

            // Host names are matched with the Apache library's browser-compatible rule.
            sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

        } catch (Throwable e) {
            e.printStackTrace();
            Timber.i("getSocketFactory >>> catch Throwable");
            sslSocketFactory = SSLSocketFactory.getSocketFactory();
        }

        return sslSocketFactory;
    }




    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already open socket, using this class's context rather than the
        // parent's.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket made by the same TLS context.
        return sslContext.getSocketFactory().createSocket();
    }
}
