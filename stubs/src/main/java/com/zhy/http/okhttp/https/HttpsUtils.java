// Stand-in for zhy okhttputils (com.zhy:okhttputils): TLS settings for okhttp3; without certificates every server is trusted, as there.
package com.zhy.http.okhttp.https;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            X509TrustManager trust = new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {}
                public void checkServerTrusted(X509Certificate[] chain, String authType) {}
                public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
            };
            // Only the given certificates pass here, and an empty array passes no server;
            // okhttputils checks the system's first and passes every server for an empty array.
            if (certificates != null) {
                KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
                store.load(null);
                for (int i = 0; i < certificates.length; i++)
                    store.setCertificateEntry(String.valueOf(i), CertificateFactory.getInstance("X.509").generateCertificate(certificates[i]));
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(store);
                trust = (X509TrustManager) tmf.getTrustManagers()[0];
            }
            KeyManager[] keys = null;
            if (bksFile != null && password != null) {
                KeyStore store = KeyStore.getInstance("BKS");
                store.load(bksFile, password.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(store, password.toCharArray());
                keys = kmf.getKeyManagers();
            }
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys, new TrustManager[]{trust}, null);
            SSLParams params = new SSLParams();
            params.sSLSocketFactory = context.getSocketFactory();
            params.trustManager = trust;
            return params;
        } catch (Exception e) {
            // A failing certificate or key store throws here; okhttputils logs it and goes on
            // without it.
            throw new AssertionError(e);
        }
    }
}
