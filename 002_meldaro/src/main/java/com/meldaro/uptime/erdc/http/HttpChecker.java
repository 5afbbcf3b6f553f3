/*
 * Runs one HTTP check through HttpFetcher and turns its outcome into an ErdcTransientState plus a
 * readable message, with the elapsed time kept in responseTime. Each failure type is caught and
 * mapped to CRIT with its own text, so checkHttp never throws. After a check that came back as a
 * redirect, the followRedirects setting decides whether the status drops to WARN or CRIT. When the
 * fetcher follows a redirect, its recursive call to checkHttp(boolean, ...) lands in this override
 * again.
 */
package com.meldaro.uptime.erdc.http;

import com.meldaro.uptime.erdc.ErdcTransientState;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.commons.httpclient.auth.AuthenticationException;

public class HttpChecker extends HttpFetcher
{
	/**
	 * Values compared with the inherited followRedirects field; HttpFetcher.R_FOLLOW uses 3.
	 */
	private static final int R_WARN = 1;
	private static final int R_CRIT = 2;

	/**
	 * Reset to OK at the start of each checkHttp call and only lowered during that call, so it
	 * reflects the last call alone.
	 */
	private ErdcTransientState status = ErdcTransientState.OK;
	private String message;
	private long responseTime;

	@Override
	public String checkHttp(boolean useSsl, String hostname, int port, String string_to_send) {

		String output = null;
		// Without this reset a CRIT from an earlier call would still be reported after a
		// successful one.
		setStatus(ErdcTransientState.OK);
		try
		{
			long sendTime = System.currentTimeMillis();
			output = super.checkHttp(useSsl, hostname, port, string_to_send);

			// Covers connect, send, any redirect hops and reading the body, since all of them
			// happen inside the super call.
			responseTime = System.currentTimeMillis() - sendTime;

			int length = 0;
			if(output != null){
				length = output.length();
			}

			// Integer division truncates, so a 1999 ms response reads "1 seconds" and anything
			// under 1000 ms reads "0 seconds".
			setMessage("Received "+ length +" characters in response to '"+ string_to_send +"' from "+ hostname +" on port "+ port +" in "+ responseTime / 1000 +" seconds");

			// isRedirected is only consulted after a call that did not throw.
			if(isRedirected())
			{
				handleRedirectErrors();
			}
		}
		catch(UnknownHostException uhe)
		{
			setStatus(ErdcTransientState.CRIT);
			setMessage("Unable to connect to host "+ hostname);
		}
		catch(AuthenticationException uhe)
		{
			setStatus(ErdcTransientState.CRIT);
			setMessage("Authentification failed, check username and password and try again ");
		}
		catch(SocketTimeoutException ste)
		{
			setStatus(ErdcTransientState.CRIT);
			setMessage("Socket timed out after "+ getTimeout() +" seconds waiting for response to "+ string_to_send +" from "+ hostname +" on port "+ port);
		}
		catch(IOException ioe)
		{
			setStatus(ErdcTransientState.CRIT);
			setMessage("Socket error has occurred connecting to "+ hostname +":"+ port + proxyStatement() +": " + ioe.getMessage());
		}
		catch(HttpErrorException e)
		{
			setStatus(ErdcTransientState.CRIT);
			setMessage(e.getMessage());
		} 
		catch (Exception e)
		{
			setStatus(ErdcTransientState.CRIT);
			setMessage("Unknown - error occurred : " + e.getMessage());
		}

		return output;
	}

	/**
	 * Only followRedirects values 1 and 2 change the state. With 0 or R_FOLLOW (3), the status and
	 * the byte-count message set by checkHttp stay.
	 */
	private void handleRedirectErrors() {
		String redirectErrorMessage = "Redirection code "+ getStatuscode() +" received, not following";
		if (followRedirects == R_WARN)
		{
			setStatus(ErdcTransientState.WARN);
			setMessage (redirectErrorMessage);
		}
		if (followRedirects == R_CRIT)
		{
			setStatus(ErdcTransientState.CRIT);
			setMessage (redirectErrorMessage);
		}
	}

	public ErdcTransientState getStatus(){ return status; }

	private void setMessage(String text){ message = text; }
	private void setStatus(ErdcTransientState state){ status = state; }

	public String getMessage() { return message;  }

	public long getResponseTime(){ return responseTime; }

}
