/*
 * Checks a TCP service by connecting to the configured host and port, optionally over TLS, and
 * reading the first line the server sends. monitor stores that line as the serverresponse variable
 * and then passes it to processResponse, an empty hook for subclasses. Both the connect and the
 * read are bounded by the configured timeout. The reader and socket are closed on every path, and
 * a failed close marks the check critical.
 */
package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.erdc.ErdcTransientState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SocketMonitor extends Monitor {

    /**
     * Connects to the target host (plain or SSL) and reads the first line of the server response.
     *
     * @throws IOException
     */
    private String readFromSocket() throws SocketException, IOException {
        BufferedReader in = null;
        String responseString;
        Socket echoSocket = null;

        try {
            echoSocket = getConnectedSocket();
            in = new BufferedReader(new InputStreamReader(echoSocket.getInputStream()));
            // readLine returns null when the server closes without sending a line, and that null
            // becomes the stored response.
            responseString = in.readLine();
        } finally {
            // Runs whether or not the read threw; a close failure sets CRIT but does not stop a
            // successful response from being returned.
            try {
                if (in != null) {
                    in.close();
                }
                if (echoSocket != null) {
                    echoSocket.close();
                }
            } catch (Exception e1) {
                setMessage("Failed to close stream");
                setState(ErdcTransientState.CRIT);
            }
        }

        return responseString;
    }

    private Socket getConnectedSocket() throws SocketException, IOException {
        if (isUsingSsl()) {
            SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            // The SSL branch applies the same connect and read timeout as the plain branch, and
            // verifies the certificate against the hostname as HTTPS would.
            Socket plainSocket = new Socket();
            plainSocket.setSoTimeout(getTimeout().asMilliseconds());
            plainSocket.connect(new InetSocketAddress(getHostname(), getPort()), getTimeout().asMilliseconds());
            // The last argument true makes closing the SSL socket also close the wrapped plain
            // socket. The handshake starts on the first read, so it runs under the read timeout
            // set above.
            SSLSocket sslSocket = (SSLSocket) factory.createSocket(plainSocket, getHostname(), getPort(), true);
            SSLParameters sslParameters = sslSocket.getSSLParameters();
            sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
            sslSocket.setSSLParameters(sslParameters);
            return sslSocket;
        } else {
            Socket socket = new Socket();
            socket.setSoTimeout(getTimeout().asMilliseconds());

            socket.connect(new InetSocketAddress(getHostname(), getPort()), getTimeout().asMilliseconds());
            return socket;
        }
    }

    /**
     * Empty hook, so by default any response, including null, leaves the state unchanged.
     */
    protected void processResponse(String responseString) { }

    @Override
    protected void monitor() throws IOException {
        String responseString = readFromSocket();
        addVariable("serverresponse", responseString);
        processResponse(responseString);
    }
}
