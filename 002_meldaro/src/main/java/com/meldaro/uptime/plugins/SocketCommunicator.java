/*
 * Opens a new TCP connection for each call to the configured host and port, optionally wrapped in
 * TLS, and writes a string. sendStringWaitForResponse then reads every response line until the
 * peer closes the stream. The setters must run before any send: the port is unboxed when the
 * socket is made, so a null port throws NullPointerException. The read timeout defaults to one
 * minute.
 */
package com.meldaro.uptime.plugins;

import com.meldaro.uptime.base.util.TimeInterval;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SocketCommunicator {

	private String hostname;
	private Integer port;
	private boolean useSsl;
	private TimeInterval timeout = TimeInterval.ONE_MINUTE;
	private static final Logger logger = LogManager.getLogger(SocketCommunicator.class);

    public String sendStringWaitForResponse(String sendString)
			throws UnknownHostException, SocketException, IOException {

		Socket echoSocket = getSocket(hostname, port);
		try {
			sendString(sendString, echoSocket);

			// Returns only once the peer closes its side; if no data arrives within the timeout
			// the read throws, and the finally block still closes the socket.
			return getResponse(echoSocket.getInputStream());
		} finally {
			echoSocket.close();
		}
	}

	private void sendString(String sendString, Socket echoSocket) throws IOException {
		sendString(echoSocket.getOutputStream(), sendString);
	}

	public void sendString(String sendString) throws IOException{
		Socket echoSocket = getSocket(hostname, port);
		try {
			sendString(echoSocket.getOutputStream(), sendString);
		} finally {
			echoSocket.close();
		}
	}

	private void sendString(OutputStream outputStream, String sendString) {
		// print does not trigger autoflush, which works only for println, printf and format, so
		// the explicit flush sends the bytes; no line ending is added.
		PrintWriter out = new PrintWriter(outputStream, true);
		out.print(sendString);
		out.flush();
	}

	private String getResponse(InputStream inputStream) throws IOException {

		StringBuilder receiveString = new StringBuilder();
		String receiveLine;
		BufferedReader in = new BufferedReader(new InputStreamReader(
				inputStream));

		// readLine drops line endings, so a reply of OK\nDONE\n comes back as OKDONE.
		while ((receiveLine = in.readLine()) != null) {
			receiveString.append(receiveLine);
		}

		return receiveString.toString();
	}

	private Socket getSocket(String hostname, int port)
			throws UnknownHostException, IOException, SocketException {
		Socket basicSocket = new Socket(hostname, port);
		if(basicSocket.getInetAddress() == null){
			logger.warn("socket's address is null");
		}
		Socket echoSocket = basicSocket;
		if(useSsl){
			SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
			// The TLS layer wraps the already connected socket, and the true flag makes closing it
			// close the plain socket as well.
			SSLSocket sslSocket = (SSLSocket) factory.createSocket(echoSocket, hostname, port, true);
			SSLParameters sslParameters = sslSocket.getSSLParameters();
			// Makes the handshake check that the server certificate matches the host name.
			sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
			sslSocket.setSSLParameters(sslParameters);
			echoSocket = sslSocket;
		}
		// Limits each blocking read to the timeout; it does not bound the initial connect.
		echoSocket.setSoTimeout(timeout.asMilliseconds());
		return echoSocket;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public void setTimeout(TimeInterval timeout) {
		this.timeout = timeout;
	}

	public void setUseSsl(boolean useSsl) {
		this.useSsl = useSsl;
	}

	/**
	 * Connects and closes at once, so it only checks that a connection can be opened; any error
	 * propagates to the caller.
	 */
	public void getSocket() throws UnknownHostException, SocketException, IOException {
		getSocket(hostname, port).close();
	}

}
