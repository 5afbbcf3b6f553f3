/*
 * Accepts TCP connections on one port in an endless loop. Each connection from an address the
 * TrustAdvisor accepts gets a ProtocolHandler running on its own new thread; any other connection
 * is logged and closed. All handlers started by one run share a single QueryLookup, and each gets
 * the DatabaseUpgradeStatus held at the moment it is accepted.
 */
package com.meldaro.uptime.dataservice;

import com.meldaro.uptime.base.DatabaseUpgradeStatus;
import com.meldaro.uptime.base.ipsecurity.TrustAdvisor;
import com.meldaro.uptime.dataservice.query.QueryLookup;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.log4j.Logger;

public class ProtocolListener extends Thread {
    private static Logger logger = Logger.getLogger(ProtocolListener.class);
    private ServerSocket server;
    private TrustAdvisor trustAdvisor;
    private DatabaseUpgradeStatus dbUpgradeStatus = new DatabaseUpgradeStatus();

    public ProtocolListener(TrustAdvisor advisor, Integer port) throws IOException {
        trustAdvisor = advisor;
        // The port is bound here, so a bind failure surfaces as IOException from the constructor
        // rather than from the running thread.
        server = new ServerSocket(port);
    }

    public void run() {
        QueryLookup queryLookup = new QueryLookup();
        while (true) {
            try {
                Socket clientSocket = server.accept();
                InetAddress addr = clientSocket.getInetAddress();
                if (trustAdvisor.canTrust(addr)) {
                    ProtocolHandler protocolHandler = new ProtocolHandler(clientSocket, queryLookup);
                    protocolHandler.setDbUpgradeStatus(dbUpgradeStatus);
                    Thread handler = new Thread(protocolHandler);
                    handler.start();
                } else {
                    logger.warn(addr.getHostAddress() + " is not a trusted address");
                    clientSocket.close();
                }
            } catch (Exception e) {
                logger.error("Error in data service", e);
            }
        }
    }

    /**
     * Takes effect for connections accepted afterwards; handlers already started keep the object
     * they were given.
     */
    public void setDbUpgradeStatus(DatabaseUpgradeStatus dbUpgradeStatus) {
        this.dbUpgradeStatus = dbUpgradeStatus;
    }
}
