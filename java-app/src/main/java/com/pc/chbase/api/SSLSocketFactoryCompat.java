/*
 * Builds its sockets from a TLS SSLContext that checks servers with the one given trust manager,
 * and passes each new socket to upgrade before returning it. Cipher-suite queries go unchanged to
 * the wrapped factory. Each createSocket overload delegates and then widens the enabled protocols.
 */
package com.pc.chbase.api;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/** A socket factory over the given trust manager that enables every TLS version the platform supports. */
public class SSLSocketFactoryCompat extends SSLSocketFactory {
    private final SSLSocketFactory delegate;

    public SSLSocketFactoryCompat(X509TrustManager trustManager) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null random source
            // lets the context pick its default.
            context.init(null, new TrustManager[]{trustManager}, null);
            delegate = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Setup failures become an unchecked exception at construction, so every constructed
            // instance has a delegate.
            throw new IllegalStateException(e);
        }
    }

    private Socket upgrade(Socket socket) {
        // Sockets that are not an SSLSocket pass through unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket s = (SSLSocket) socket;
            // Enables every protocol the socket reports as supported, including ones it supports
            // but leaves off by default.
            s.setEnabledProtocols(s.getSupportedProtocols());
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // The upgrade also applies when TLS is layered over an already connected socket, such as a
        // proxy tunnel.
        return upgrade(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return upgrade(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return upgrade(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return upgrade(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return upgrade(delegate.createSocket(address, port, localAddress, localPort));
    }
}
