/*
 * Serves one client connection: reads a single UTF-8 line, parses it into Parameters, picks a
 * FrontEndCommandType, runs the command, and writes the result back before closing the socket.
 * While a database upgrade is in progress it sends an error message instead of reading the
 * request. Replies for the gzip JSON type are compressed, and all other replies are plain UTF-8
 * text. Failures other than unsupported or malformed commands get an "#ERR"-prefixed HTML reply,
 * are logged, and are rethrown.
 */
package com.meldaro.uptime.dataservice;

import com.google.common.base.Charsets;
import com.meldaro.uptime.base.DatabaseUpgradeStatus;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.StackLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.zip.GZIPOutputStream;

public class ProtocolHandler implements Runnable {
	private final Socket clientSocket;
	
	private DatabaseUpgradeStatus dbUpgradeStatus = new DatabaseUpgradeStatus();

	public ProtocolHandler(Socket clientSocket) {
		this.clientSocket = clientSocket;
	}

	public void run() {
		// Starts empty so the catch blocks can still log it when reading fails.
		String cmd = "";
		try {
			if (dbUpgradeStatus.isUpgrading()) {
				outputError("<b>Please wait while up.time upgrades your database.</b><br/><br/>This process may take several minutes. ");
				return;
			}
			
			cmd = receiveCommand();
			// readLine returns null when the stream ends before any characters arrive; nothing is
			// sent, and finally still closes the socket.
			if (cmd == null) return;
			Parameters userInput = parseCommand(cmd);

			FrontEndCommandType commandType = FrontEndCommandType.createFrom(userInput);
			
			String result = commandType.execute(userInput);
			
			OutputStream destination = clientSocket.getOutputStream();
			OutputStream stream = getStream(commandType, destination);
			
			printToStream(stream, result);
		} catch (UnsupportedOperationException e) {
			StackLogger.error(this, e, "Unsupported operation: %s", cmd);
		} catch (ArrayIndexOutOfBoundsException e) {
			StackLogger.error(this, e, "Malformed command: %s", cmd);
		} catch (Exception e) {
			try { outputClickableStackTrace(e); } catch (IOException e1) { }
			StackLogger.error(this, e, "In command %s", cmd);
			// The wrapped exception carries the command text as its message and ends this
			// handler's thread, and finally still closes the socket.
			throw new RuntimeException(cmd, e);
		}
		finally {
			closeSocket();
		}
	}

	private void printToStream(OutputStream stream, String result) throws UnsupportedEncodingException {
		// Closing the PrintStream closes the stream it wraps: for gzip this writes the compressed
		// trailer, and for the socket's own stream it also closes the socket.
		PrintStream outputStream = new PrintStream(stream, true, "UTF-8");
		outputStream.print(result);
		outputStream.close();
	}

	private OutputStream getStream(FrontEndCommandType type, OutputStream destination) throws IOException {
		// Only JsonQueryGzip is compressed; the plain-text JSON type shares the same executor
		// class and differs only here.
		if (type == FrontEndCommandType.JsonQueryGzip) {
			return new GZIPOutputStream(destination);
		} else {
			return destination;
		}
	}
	
	/**
	 * Sends a short notice plus a hidden block that toggles when the notice is clicked; the
	 * exception itself goes only to the server log.
	 */
	private void outputClickableStackTrace(Exception e) throws IOException {
		String jQuerySlide ="<script>$(function() {$(\"#dnr\").click(function(){$(\"#trace\").slideToggle();});});</script>";
		String stackErrorHtml = jQuerySlide
				+ "<div id=\"dnr\">Database is not responding ...</div>"
				+ "<div id=\"trace\" style=\"display:none;\">"
				+ "<pre>Details have been written to the server log.</pre></div>";
		outputError(stackErrorHtml);
	}
	
	private String getStrackTraceString(Exception e) {
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	private void outputError(String msg) throws IOException {
		OutputStream outputStream = clientSocket.getOutputStream();
		// The "#ERR" prefix ahead of the message marks the reply as an error.
		printToStream(outputStream, "#ERR" + msg);
	}

	private Parameters parseCommand(String cmd) {
		ProtocolParser parser = new ProtocolParser();
		Parameters userInput = parser.parseString(cmd);
		return userInput;
	}

	private String receiveCommand() throws IOException {
		BufferedReader reader = getReader();
		String cmd = reader.readLine();
		return cmd;
	}

	private void closeSocket() {
		try { clientSocket.close(); }
		catch (IOException e) { }
	}

	private BufferedReader getReader() throws IOException {
		InputStream inputStream = clientSocket.getInputStream();
		// Ensure we are reading as UTF-8 (and not whatever default the platform uses)
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8));
		return reader;
	}

	/**
	 * ProtocolListener passes in its own status object, so every handler it starts checks the same
	 * instance.
	 */
	public void setDbUpgradeStatus(DatabaseUpgradeStatus dbUpgradeStatus) {
		this.dbUpgradeStatus = dbUpgradeStatus;
	}
}
