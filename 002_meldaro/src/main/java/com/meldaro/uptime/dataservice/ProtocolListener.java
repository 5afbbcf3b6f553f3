/*
 * Accepts TCP connections on one port in its own thread. Each connection from an address the
 * TrustAdvisor accepts gets a new ProtocolHandler thread, and every other connection is logged and
 * closed. shutdown, called from another thread, sets a volatile flag and opens a throwaway
 * connection to the server so the blocked accept returns and the loop can exit and close the
 * server socket.
 */
package com.meldaro.uptime.dataservice;

import com.meldaro.uptime.base.DatabaseUpgradeStatus;
import com.meldaro.uptime.base.ipsecurity.TrustAdvisor;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.util.NamedThreadFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ThreadFactory;

import org.apache.log4j.Logger;

public class ProtocolListener extends Thread {
    private static final Logger logger = Logger.getLogger(ProtocolListener.class);
    private final ServerSocket server;
	private final TrustAdvisor trustAdvisor;
	
	private DatabaseUpgradeStatus dbUpgradeStatus = new DatabaseUpgradeStatus();
	private final ThreadFactory threadFactory;
	
	private volatile boolean shouldClose;

	public ProtocolListener(TrustAdvisor advisor, Integer port) throws IOException {
		this.trustAdvisor = advisor;
	    server = new ServerSocket(port);
		threadFactory = new NamedThreadFactory("ProtocolListener");
	}
	
	@Override
	public void run() {
		// Errors from accepting or dispatching are logged and the loop continues, so one bad
		// connection does not stop the listener.
		while (!shouldClose) {
			try {
				Socket clientSocket = server.accept();
				// After shutdown, the connection that woke accept is not handed to a handler.
				if (shouldClose) break;
				
				InetAddress addr = clientSocket.getInetAddress();
				if (trustAdvisor.canTrust(addr)) {
					ProtocolHandler protocolHandler = new ProtocolHandler(clientSocket);
					// Each handler takes the status object current at accept time, so a later
					// setDbUpgradeStatus only affects connections accepted after it.
					protocolHandler.setDbUpgradeStatus(dbUpgradeStatus);
					Thread handler = threadFactory.newThread(protocolHandler);
					handler.start();
				}
				else {
					logger.warn(addr.getHostAddress() + " is not a trusted address");
					clientSocket.close();
				}
			}
			catch (Exception e) {
				StackLogger.error(this, e, "Error in data service.");
			}
		}
		closeServer();
	}

	public void setDbUpgradeStatus(DatabaseUpgradeStatus dbUpgradeStatus) {
		this.dbUpgradeStatus = dbUpgradeStatus;
	}
	
	public void shutdown() {
		if (!server.isClosed()) {
			shouldClose = true;
			try {
				Socket socket = new Socket(server.getInetAddress(), server.getLocalPort());
				socket.close();
			} catch (IOException e) {
				closeServer();
			}
		}
	}

	private void closeServer() {
		if (!server.isClosed()) {
			try {
				server.close();
			} catch (IOException e) {
				logger.error("Can't close server socket: " + e.getMessage());
			}
		}
	}
}
