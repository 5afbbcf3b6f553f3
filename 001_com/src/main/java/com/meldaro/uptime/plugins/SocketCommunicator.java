/*
 * Opens a new TCP connection for every call to the configured host and port, optionally wrapped in
 * TLS, with a read timeout from the configured interval. Callers set hostname, port, timeout and
 * the SSL flag first. Each public method then opens a socket, writes and possibly reads, and
 * closes it in a finally block, so no connection is kept between calls.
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

/**
 * <b>SocketCommunicator</b> is a wrapper for a normal socket that makes it easier for repeated communications.
 * <p>
 *
 */
public class SocketCommunicator {

	private String       hostname;
	/**
	 * Boxed, but getSocket takes an int, so calling before setPort unboxes null and throws
	 * NullPointerException.
	 */
	private Integer      port;
	private TimeInterval timeout = TimeInterval.ONE_MINUTE;
	private boolean      useSsl;
	
	/**
	 * Returns only once the server ends its stream; if it stays silent past the timeout, the read
	 * throws SocketTimeoutException instead.
	 */
	public String sendStringWaitForResponse(String sendString) throws UnknownHostException, SocketException, IOException{
		Socket echoSocket = getSocket(hostname, port);
		try {
			/* 
			 * Send String
			 */
			sendString(sendString, echoSocket);

			// Receive String
			return getResponse(echoSocket.getInputStream());
		} finally {
			echoSocket.close();
		}
	}

	private void sendString(String sendString, Socket echoSocket) throws IOException{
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
		PrintWriter out = new PrintWriter(outputStream, true);
		// print adds no line terminator, so the peer gets exactly sendString; autoflush only fires
		// on println, hence the explicit flush.
		out.print(sendString);
		out.flush();
	}

	private String getResponse(InputStream inputStream) throws IOException{
		String receiveString = "";

		BufferedReader in	= new BufferedReader(new InputStreamReader(inputStream));
		String receiveLine;
		while( (receiveLine = in.readLine()) != null){
			// readLine strips terminators, so a reply "a\nb\n" comes back as "ab".
			receiveString += receiveLine;
		}

		return receiveString;
	}

	private Socket getSocket(String hostname, int port) throws UnknownHostException, IOException, SocketException {
		Socket basicSocket = new Socket(hostname, port);
		if ( basicSocket.getInetAddress() == null ) { 
			System.err.println("WTF?" );
		}
		Socket echoSocket = basicSocket;
		
		if( useSsl ){
			SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
			// The true flag makes closing the TLS socket also close the underlying socket, so
			// callers' single close releases both.
			SSLSocket sslSocket = (SSLSocket) factory.createSocket(echoSocket, hostname, port, true);
			SSLParameters sslParameters = sslSocket.getSSLParameters();
			// Makes the handshake check the server certificate against hostname.
			sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
			sslSocket.setSSLParameters(sslParameters);
			echoSocket = sslSocket;
		}
		
		// Read timeout from the configured interval.
		echoSocket.setSoTimeout( timeout.asMilliseconds());
		return echoSocket;
	}
	
	public void setHostname(String hostname){
		this.hostname = hostname;
	}

	public void setPort(Integer port){
		this.port = port;
	}
	
	/**
	 * @param timeout how long to wait until we stop waiting for a response
	 */
	public void setTimeout(TimeInterval timeout) {
		this.timeout   = timeout;
	}
	
	public void setUseSsl(boolean useSsl){
		this.useSsl = useSsl;
	}
	
	/**
	 * Opens a socket for this communicator, then closes it
	 * @exception UnknownHostException - if hostname is invalid
	 * @exception IOException
	 */
	public void getSocket() throws UnknownHostException, SocketException, IOException {
		// Connect-only check: throws if the host cannot be resolved or reached.
		getSocket(hostname, port).close();
	}
}
