/*
 * Checks whether a server certificate received as an Android SslCertificate equals the certificate
 * the app keeps locally. Both are parsed into java.security certificates and their encoded bytes
 * are compared exactly. A missing or unparsable certificate on either side makes the check return
 * false rather than throw. The local certificate is read from the stream returned by
 * LoginPrefsUtils.getCertStream.
 */
package com.youth.weibang.utils;

import android.content.Context;
import android.net.http.SslCertificate;
import android.os.Bundle;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

public class SslCertificateVerifier {

    public static boolean matchesLocalCertificate(Context cxt, SslCertificate remoteSslCert) {
        boolean isMatchLocal = false;
        try {
            Certificate localCert = loadLocalCertificate(cxt);
            Certificate remoteCert = toX509Certificate(remoteSslCert);

            if (localCert != null && remoteCert != null) {
                // This is a byte-for-byte comparison of the X.509 encodings, so a change to any
                // field of the certificate makes the result false.
                isMatchLocal = Arrays.equals(localCert.getEncoded(), remoteCert.getEncoded());
            }

        } catch (CertificateException e) {
            e.printStackTrace();
        }

        return isMatchLocal;
    }

    public static Certificate loadLocalCertificate(Context cxt) {
        Certificate cert = null;
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("");

            InputStream certStream = LoginPrefsUtils.getCertStream(cxt);
            cert = certFactory.generateCertificate(new BufferedInputStream(certStream));
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return cert;
    }

    public static Certificate toX509Certificate(SslCertificate sslCert) {
        if (sslCert == null) {
            return null;
        }

        // SslCertificate exposes its raw X.509 bytes only through saveState, under the
        // "x509-certificate" key. A certificate built without X.509 data has no such entry, and
        // this method then returns null.
        Bundle bundle = SslCertificate.saveState(sslCert);
        if (bundle == null) {
            return null;
        }

        byte[] bytes = bundle.getByteArray("x509-certificate");
        if (bytes == null) {
            return null;
        } else {
            Certificate cert = null;
            try {
                CertificateFactory certFactory = CertificateFactory.getInstance("");
                cert = certFactory.generateCertificate(new ByteArrayInputStream(bytes));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            return cert;
        }
    }
}
