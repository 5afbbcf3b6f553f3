/*
 * Sends one text command to a remote agent over TCP, optionally over TLS, and returns the agent's
 * whole reply as a UTF-8 string. Each call to sendCommand opens a new connection, writes the
 * command, reads until the agent closes the stream and then closes the socket. Connection refusal
 * and failed TLS handshakes come back as strings starting with "ERR" rather than as exceptions.
 * The agent's version is fetched once with the "ver" command and cached in the instance.
 */
package com.meldaro.uptime.erdc.communication;

import com.google.common.base.Charsets;
import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.net.DummySSLSocketFactory;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/**
 * An Agent connection to a host. Can communicate via SSL or not, clear text
 * protocol
 * 
 */
public class AgentChannel implements Agent {
    private final String hostname;
    private final boolean useSsl;
    /**
     * Used for both the connect timeout and the read timeout of every later command; setTimeout
     * can change it between calls.
     */
    private TimeInterval timeout;
    private final Integer defaultPort;
    private String agentVersion = null;

    public AgentChannel(String host_name, Integer port,
            TimeInterval timeout, boolean ssl) {
        this.hostname = host_name;
        this.defaultPort = port;
        this.timeout = timeout;
        this.useSsl = ssl;

    }

    /**
     * Defaults to port 9998.
     */
    public AgentChannel(String hostname) {
        this(hostname, 9998);

    }

    /**
     * Defaults to a 15 second timeout and a plain-text connection.
     */
    public AgentChannel(String instanceHostname, int agentPort) {
        this(instanceHostname, agentPort, new Seconds(15), false);

    }

    public AgentChannel(CommonMonitorParameters commonHostParameters) {
        this(commonHostParameters.getHostname(), commonHostParameters.getPort(),
                commonHostParameters.getTimeout(), commonHostParameters
                        .isUsingSSL());
    }

    @Override
    public String getAgentVersion() throws IOException {
        // The first reply, including an "ERR" string from sendCommand, is cached; an empty reply
        // is cached too, so "0.0" is returned without asking again.
        if (agentVersion == null) {
            agentVersion = sendCommand("ver");
            // Forces a trailing newline so the last-newline cut below removes only that line
            // ending: "5.0" becomes "5.0\n" and returns "5.0", while "5.0\nx\n" returns "5.0\nx".
            if (!agentVersion.isEmpty() && !agentVersion.endsWith("\n")) {
                agentVersion = agentVersion + "\n";
            }
        }
       
        if ("".equals(agentVersion)) {
            return "0.0";
        }
        int index = agentVersion.lastIndexOf('\n');
        if (index < 0) {
            index = agentVersion.length();
        }
        return agentVersion.substring(0, index);

    }

    @Override
    public String sendCommand(String command) throws IOException {
        String retStr = "";
        Socket echoSocket = null;

        // Checked before any socket is opened, so an invalid port throws instead of returning an
        // "ERR" string.
        if (!isPortValid()) {
            throw new IOException("Invalid Port Number");
        }

        try {
            if (useSsl) {
                DummySSLSocketFactory factory = new DummySSLSocketFactory();
                echoSocket = new Socket();
                // The plain socket is connected first so the connect timeout applies, then wrapped
                // in TLS; the true flag makes closing the TLS socket also close this one.
                echoSocket.connect(new InetSocketAddress(hostname,
                        defaultPort.intValue()), timeout.asMilliseconds());
                echoSocket.setSoTimeout(timeout.asMilliseconds());
                echoSocket = factory.createSocket(echoSocket, hostname,
                        defaultPort.intValue(), true);
                SSLSocket sslSocket = ((SSLSocket) echoSocket);
                SSLParameters sslParameters = sslSocket.getSSLParameters();
                // With "HTTPS" endpoint identification, JSSE checks the server certificate's name
                // against hostname during the handshake.
                sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                sslSocket.setSSLParameters(sslParameters);
                try {
                    sslSocket.startHandshake();
                } catch (final Exception e) {
                    // When connecting an SSL socket to a non SSL listening
                    // socket => Exception
                    return "ERR The host was not configured to use SSL";
                }
            } else {
                echoSocket = new Socket();
                echoSocket.connect(new InetSocketAddress(hostname,
                        defaultPort.intValue()), timeout.asMilliseconds());
            }

            // Also covers the TLS socket, which replaces echoSocket above.
            echoSocket.setSoTimeout(timeout.asMilliseconds());
            retStr = sendCommand2(command, echoSocket);
        } catch (final ConnectException ce) {
            retStr = "ERR Unable to contact Agent (" + hostname + " on port "
                    + defaultPort + ")";
        } finally {
            if (echoSocket != null) {
                echoSocket.close();
            }

        }

        return retStr;
    }

    private boolean isPortValid() {
        return ValidationConditions.isPortValid(defaultPort);
    }

    private String sendCommand2(String command, Socket socket)
            throws IOException {
        byte[] sendBytes = toBytes(command);
        socket.getOutputStream().write(sendBytes);
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final byte[] input = new byte[10 * 1024];
        int nr;

        // Reads until end of stream, so the reply is complete only when the agent closes the
        // connection; a silent agent ends in a timeout exception after the read timeout.
        while ((nr = socket.getInputStream().read(input)) != -1) {
            baos.write(input, 0, nr);
        }

        final byte[] recvBytes = baos.toByteArray();
        return toString(recvBytes);
    }

    private String toString(byte[] recvBytes) {
        return new String(recvBytes, Charsets.UTF_8);
    }

    private byte[] toBytes(String command) {
        return command.getBytes(Charsets.UTF_8);
    }

    @Override
    public void setTimeout(TimeInterval timeout) {
        this.timeout = timeout;
    }
}
