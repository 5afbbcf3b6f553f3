/*
 * Talks to a monitoring agent over a new TCP connection for each command, optionally wrapped in
 * TLS. sendCommand opens a socket, writes the UTF-8 command, reads until the agent closes the
 * stream and then closes the socket. getAgentVersion sends "ver" once and caches the reply. The
 * timeout field bounds the plain connect and every read, and setTimeout affects later commands
 * only. getAgent chooses between this socket channel and a file-backed agent based on the form of
 * the hostname.
 */
package com.meldaro.uptime.erdc.communication;

import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.test.FileBasedAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.log4j.LogManager;

public class AgentChannel implements Agent {

    private final String hostname;
    private final boolean useSsl;
    private TimeInterval timeout;
    private final int defaultPort;
    private String agentVersion = null;

    public AgentChannel(String host_name, int port, TimeInterval timeout, boolean ssl) {
        this.hostname = host_name;
        this.defaultPort = port;
        this.timeout = timeout;
        this.useSsl = ssl;
    }

    /**
     * Uses agent port 9998 and, through the two-argument constructor, a 15-second timeout without
     * SSL.
     */
    public AgentChannel(String hostname) {
        this(hostname, 9998);
    }

    public AgentChannel(String instanceHostname, int agentPort) {
        this(
            instanceHostname,
            agentPort,
            new Seconds(15),
            false);
    }

    public AgentChannel(CommonMonitorParameters commonHostParameters) {
        this(
            commonHostParameters.getHostname(),
            commonHostParameters.getPort(),
            commonHostParameters.getTimeout(),
            commonHostParameters.isUsingSSL());
    }

    /**
     * The first reply is cached for the object's lifetime, even an ERR text, so only the first
     * call connects. An empty reply maps to "0.0". A missing line feed is appended so the cut
     * keeps the whole text: "5.0" becomes "5.0\n" and returns "5.0", while "5.0\nbuild 12" returns
     * "5.0\nbuild 12".
     */
    public String getAgentVersion() throws IOException {
        if (agentVersion == null) {
            agentVersion = sendCommand("ver");
            if (!agentVersion.isEmpty() && !agentVersion.endsWith("\n")) {
                agentVersion = agentVersion + "\n";
            }
        }
        if (agentVersion.equals("")) {
            return "0.0";
        }
        int index = agentVersion.lastIndexOf("\n");
        if (index < 0) {
            index = agentVersion.length();
        }
        // The cache keeps the full reply, so every call cuts at the same last line feed and
        // returns the same value.
        return agentVersion.substring(0, index);
    }

    /**
     * A refused connection becomes an ERR text naming the host and port, and any TLS handshake
     * failure becomes a fixed ERR text. Other I/O errors, such as an unknown host or a read
     * timeout, propagate to the caller. The finally block closes the socket on every exit, the
     * early SSL return included.
     */
    public String sendCommand(String command) throws IOException {
        String retStr = "";
        Socket echoSocket = null;
        try {
            if (useSsl) {
                // The TLS socket comes back already connected, so the connect timeout used in the
                // plain branch is not applied here.
                SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                echoSocket = factory.createSocket(hostname, defaultPort);
                SSLSocket sslSocket = (SSLSocket) echoSocket;
                SSLParameters sslParameters = sslSocket.getSSLParameters();
                sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                sslSocket.setSSLParameters(sslParameters);
                try {
                    sslSocket.startHandshake();
                } catch (Exception e) {
                    return "ERR The host was not configured to use SSL";
                }
            } else {
                echoSocket = new Socket();
                echoSocket.connect(new InetSocketAddress(hostname, defaultPort), this.timeout.asMilliseconds());
            }

            echoSocket.setSoTimeout(this.timeout.asMilliseconds());
            retStr = sendCommand2(command, echoSocket);
        } catch (ConnectException ce) {
            retStr = "ERR Unable to contact Agent (" + hostname + " on port " + defaultPort + ")";
        } finally {
            if (echoSocket != null) {
                echoSocket.close();
            }
        }
        return retStr;
    }

    /**
     * The command is sent without an added terminator, and the reply is complete only once the
     * agent closes its side. Chunks of up to 10 KiB are appended until read returns -1. A stall
     * longer than the socket timeout throws out of the loop.
     */
    private String sendCommand2(String command, Socket socket) throws IOException {
        try {
            byte[] sendBytes = toBytes(command);
            socket.getOutputStream().write(sendBytes);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] input = new byte[1024 * 10];
            int nr;
            while ((nr = socket.getInputStream().read(input)) != -1) {
                baos.write(input, 0, nr);
            }
            byte[] recvBytes = baos.toByteArray();
            return toString(recvBytes);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private String toString(byte[] recvBytes) {
        try {
            return new String(recvBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private byte[] toBytes(String command) {
        try {
            return command.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public void setTimeout(TimeInterval timeout) {
        this.timeout = timeout;
    }

    /**
     * A hostname such as "file:/tmp/agent.dat" yields a FileBasedAgent over "/tmp/agent.dat", the
     * text after the first colon. If that file can't be processed, the error is logged and null is
     * returned.
     */
    public static Agent getAgent(CommonPerfErdcParameters parameters) {
        String hostname = parameters.getHostname();
        if (hostname.startsWith("file:")) {
            String path = hostname.substring(hostname.indexOf(":") + 1, hostname.length());
            try {
                return new FileBasedAgent(new File(path));
            } catch (IOException e) {
                LogManager.getLogger(AgentChannel.class).warn("Can't process agent data file", e);
            }
        } else {
            return new AgentChannel(parameters);
        }
        return null;
    }
}
