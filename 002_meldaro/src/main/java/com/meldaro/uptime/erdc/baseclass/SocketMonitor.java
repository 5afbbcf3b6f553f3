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

/**
 * Extension of the {@link MonitorWithMonitorVariables} base class that uses a socket connection 
 * instead of HTTP. Subclasses need to override the 
 * {@link #processResponse(String) processResponse(String)}
 * method of this class, which will be called with the textresponse of the
 * socket connection. Then, in {@link #processResponse(String) processResponse(String)},
 * call getVariables().add() as outlined in {@link MonitorWithMonitorVariables}.
 * An SSL socket is used when isUsingSsl() returns true.
 * 
 * <code>
 *    protected void processResponse(String response) {
 *       getVariables().add(new MonitorVariable("var1", 
 *          response));
 *    }
 * </code>
 * 
 */
public class SocketMonitor extends MonitorWithMonitorVariables
{
    private String readFromSocket() throws SocketException, IOException {
        BufferedReader in = null;
        Socket echoSocket = null;
        String responseString;

        try {
            echoSocket = getConnectedSocket();
            in =
                new BufferedReader(new InputStreamReader(echoSocket.getInputStream()));
            // Only the first line of the response is read, and it is null if the peer closes
            // without sending anything.
            responseString = in.readLine();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (echoSocket != null) {
                    echoSocket.close();
                }
            } catch (Exception e) {
                // A failure to close only sets CRIT and a message; any exception from reading
                // still propagates.
                setMessage("Failed to close stream");
                setState(ErdcTransientState.CRIT);
            }
        }
        return responseString;
    }

    private Socket getConnectedSocket() throws SocketException, IOException {
        if (isUsingSsl()) {
            SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            Socket plainSocket = new Socket();
            plainSocket.setSoTimeout(this.getTimeout().asMilliseconds());
            plainSocket.connect(new InetSocketAddress(this.getHostname(), this.getPort()),
                this.getTimeout().asMilliseconds());
            SSLSocket sslSocket = (SSLSocket) factory.createSocket(plainSocket, this.getHostname(), this.getPort(), true);
            SSLParameters sslParameters = sslSocket.getSSLParameters();
            // Enables hostname verification against the server certificate.
            sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
            sslSocket.setSSLParameters(sslParameters);
            return sslSocket;
        } else {
            Socket socket = new Socket();
            // The same timeout covers both connecting and each blocking read.
            socket.setSoTimeout(this.getTimeout().asMilliseconds());
            socket.connect(new InetSocketAddress(this.getHostname(), this.getPort()),
                this.getTimeout().asMilliseconds());

            return socket;
        }
    }

    /**
     * Override this method to process the socket connection's response.
     * 
     * @param responseString
     *            The response from the socket connection.
     */
    protected void processResponse(String responseString) {
    }

    @Override
    protected void monitor() throws IOException {
        String responseString = readFromSocket();
        // The raw first line is always recorded as "serverresponse" before subclass processing
        // runs.
        addVariable("serverresponse", responseString);
        processResponse(responseString);
    }

}
