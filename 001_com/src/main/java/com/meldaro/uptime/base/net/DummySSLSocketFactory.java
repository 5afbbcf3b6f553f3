/*
 * Wraps the socket factory of a TLS context whose only trust manager is PermissiveTrustManager,
 * and passes every cipher-suite query and socket request straight through to it.
 */
package com.meldaro.uptime.base.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * SSL socket factory whose sockets check server certificates through {@link PermissiveTrustManager}.
 * Installed as the default HTTPS factory and as the JavaMail SSL factory, so it has a public
 * no-argument constructor and a static getDefault.
 */
public class DummySSLSocketFactory extends SSLSocketFactory {

    /**
     * Built once per instance in the constructor; every override delegates here unchanged.
     */
    private final SSLSocketFactory factory;

    public DummySSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and a null random source leave those to the provider's defaults;
            // only the trust decision is replaced.
            context.init(null, new TrustManager[] { new PermissiveTrustManager() }, null);
            factory = context.getSocketFactory();
        } catch (Exception e) {
            // Checked errors from getInstance or init become unchecked, so a failure shows up as
            // soon as the factory is constructed, including through getDefault.
            throw new RuntimeException("Could not set up the SSL socket factory", e);
        }
    }

    public static SocketFactory getDefault() {
        // Each call builds a new instance, and so a new TLS context.
        return new DummySSLSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    /**
     * Returns an unconnected socket, for callers that connect it themselves.
     */
    @Override
    public Socket createSocket() throws IOException {
        return factory.createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return factory.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return factory.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return factory.createSocket(address, port, localAddress, localPort);
    }
}
