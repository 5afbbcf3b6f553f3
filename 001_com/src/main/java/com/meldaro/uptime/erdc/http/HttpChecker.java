/*
 * Wraps the superclass fetch so that its outcome becomes a monitoring status, a readable message
 * and a response time, rather than an exception passed to the caller. Each exception type maps to
 * CRIT with its own message. A completed fetch starts at TBD, and the redirect policy may raise it
 * to WARN or CRIT. Callers read getStatus, getMessage and getResponseTime after checkHttp returns,
 * and these hold only the latest call's results.
 */
package com.meldaro.uptime.erdc.http;

import com.meldaro.uptime.erdc.ErdcTransientState;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.commons.httpclient.auth.AuthenticationException;

public class HttpChecker extends HttpFetcher {

	/**
	 * These are the followRedirects values that raise an unfollowed redirect to WARN or CRIT; any
	 * other value, such as the default 0, leaves the status at TBD.
	 */
	private static final int R_WARN = 1;
	private static final int R_CRIT = 2;

	private ErdcTransientState status;
	private String message;
	private long responseTime;

	@Override
	public String checkHttp(boolean useSsl, String hostname, int port,
			String string_to_send) {
		String output = null;

		try {
			long sendTime = System.currentTimeMillis();
			output = super.checkHttp(useSsl, hostname, port, string_to_send);
			// This is elapsed wall-clock milliseconds, set only when the fetch returns normally,
			// so a failed call keeps the previous value.
			responseTime = System.currentTimeMillis() - sendTime;

			setStatus(ErdcTransientState.TBD);
			int length = 0;
			if (output != null) {
				length = output.length();
			}
			// Integer division truncates, so 1999 ms is reported as "1 seconds".
			setMessage("Received " + length + " characters in response to '"
					+ string_to_send + "' from " + hostname + " on port "
					+ port + " in " + responseTime / 1000 + " seconds");

			if (isRedirected()) {
				handleRedirectErrors();
			}

		} catch (UnknownHostException uhe) {
			// UnknownHostException, SocketTimeoutException and AuthenticationException are
			// IOException subclasses, so their handlers must come before the IOException one.
			setStatus(ErdcTransientState.CRIT);
			setMessage("Unable to connect to host " + hostname);

		} catch (AuthenticationException uhe) {
			setStatus(ErdcTransientState.CRIT);
			setMessage("Authentification failed, check username and password and try again ");

		} catch (SocketTimeoutException ste) {
			setStatus(ErdcTransientState.CRIT);
			setMessage("Socket timed out after " + getTimeout()
					+ " seconds waiting for response to " + string_to_send
					+ " from " + hostname + " on port " + port);

		} catch (IOException ioe) {
			setStatus(ErdcTransientState.CRIT);
			setMessage("Socket error has occurred connecting to " + hostname
					+ ":" + port + proxyStatement()	+ ": " + ioe.getMessage());

		} catch (HttpErrorException e) {
			setStatus(ErdcTransientState.CRIT);
			setMessage(e.getMessage());

		} catch (Exception e) {
			// generic
			setStatus(ErdcTransientState.CRIT);
			setMessage("Unknown - error occurred : " + e.getMessage());
		}

		return output;
	}

	private void handleRedirectErrors() {
		String redirectErrorMessage = "Redirection code " + getStatuscode()
				+ " received, not following";

		if (followRedirects == R_WARN) {
			setStatus(ErdcTransientState.WARN);
			setMessage(redirectErrorMessage);
		}

		if (followRedirects == R_CRIT) {
			setStatus(ErdcTransientState.CRIT);
			setMessage(redirectErrorMessage);
		}
	}

	public ErdcTransientState getStatus() {
		return status;
	}

	private void setMessage(String text) {
		message = text;
	}

	private void setStatus(ErdcTransientState state) {
		status = state;
	}

	public String getMessage() {
		return message;
	}

	public long getResponseTime() {
		return responseTime;
	}

}
