/*
 * Sends a named query to the monitoring station over a TCP socket and returns the text reply. The
 * command is a pipe-separated key=value line followed by a newline, and the reply is read until
 * the server closes the connection. The host and port come from the startup config. When forced at
 * construction, it uses the monitoring station settings of the UI-only instance instead.
 */
package com.meldaro.uptime.dataservice.query.client;

import com.google.common.base.Charsets;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.dataservice.query.ResultSetQuery;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;

/**
 * Client to send queries to the monitoring server.
 */
public class QueryClient {

    private final boolean forceRunOnMonitoringInstance;

    public QueryClient() {
        this(false);
    }

    public QueryClient(boolean forceRunOnMonitoringInstance) {
        this.forceRunOnMonitoringInstance = forceRunOnMonitoringInstance;
    }

    /**
     * Sends a query to that is configured on the monitoring station.
     * 
     * @param query
     * @return The result of the query, or <code>null</code> if it could not be sent.
     */
    public String sendQuery(ResultSetQuery query) {
        String command = getCommand(query);
        InetSocketAddress socketAddress = getSocketAddress();
        SocketChannel socketChannel = null;

        try {
            socketChannel = SocketChannel.open(socketAddress);

            Charset charset = Charsets.UTF_8;
            // One 1024-byte buffer is used for both sending and reading, so the encoded command
            // plus its newline must fit in it.
            ByteBuffer buf = ByteBuffer.allocateDirect(1024);
            // Send out the command and terminate with a newline
            buf.clear();
            buf.put(command.getBytes(charset));
            buf.put("\n".getBytes(charset));
            // The buffer is flipped so that the writes drain from the start of what was just put.
            buf.flip();

            // A single write may send only part of the buffer, so the loop repeats until every
            // byte has gone out.
            while (buf.hasRemaining()) {
                socketChannel.write(buf);
            }

            buf.clear();
            // Read the result of the query and return it
            StringBuilder response = new StringBuilder();
            // Reading continues until end of stream (-1), so the reply is complete only after the
            // server closes its side.
            while (socketChannel.read(buf) != -1) {
                buf.flip();
                response.append(charset.decode(buf));
                buf.clear();
            }
            return response.toString();
        } catch (IOException e) {
            StackLogger.warn(this, e, "Could not send query %s to %s:%d", query.getName(), socketAddress.getHostName(), socketAddress.getPort());
        } finally {
            // The channel is null if open itself failed, so there is nothing to close in that
            // case.
            if (socketChannel != null) {
                try {
                    socketChannel.close();
                } catch (IOException e) { }
            }
        }

        return null;
    }

    private String getCommand(ResultSetQuery query) {
        return "commandType=query|commandQueryName=" + query.getName();
    }

    private InetSocketAddress getSocketAddress() {
        String host;
        Integer port;
        if (forceRunOnMonitoringInstance) {
            host = Uptime.getStartupConfig().getUiOnlyInstanceMonitoringStationHost();
            port = Uptime.getStartupConfig().getUiOnlyInstanceMonitoringStationDbCommandPort();
            
        } else {
            host = Uptime.getStartupConfig().getMonitorHost();
            port = Uptime.getStartupConfig().getDbCommandPort();
        }
        return new InetSocketAddress(host, port);
    }

}
