/*
 * Sends an HTTP POST to one URL and keeps the reply. Callers add parameters to a map and call
 * setTarget before doPost. doPost opens the connection, writes the map as a form body, then
 * appends every reply line to a buffer that is shared across calls.
 */
package com.meldaro.uptime.applet.mibbrowser;

import com.meldaro.uptime.base.util.UrlEncoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Responsible for doing the web POST for a applet call to uptime server component url.
 *
 */
public class PostResponse {

	private URL target = null;
	/**
	 * A repeated key replaces its earlier value, and HashMap gives no fixed order for the pairs in
	 * the body.
	 */
	private final Map<String, String> parameters = new HashMap<String, String>();
	/**
	 * This buffer is never cleared, so a second doPost appends after the first reply.
	 */
	private final StringBuffer response = new StringBuffer();
	
	public Map<String, String> getParameters() {
		return parameters;
	}
	
	public void addParameters(String key, String value) {
		parameters.put(key, value);
	}
	
	public StringBuffer getResponse() {
		return response;
	}

	public void setTarget(String target) throws MalformedURLException {
		this.target = new URL(target);	
	}
	
	public void doPost() throws IOException {
		URLConnection connection = openConnection();
		
		writeParameters(connection);

		readResponse(connection);

	}

	private void readResponse(URLConnection connection) throws IOException {
		BufferedReader rd = new BufferedReader(new InputStreamReader(
				connection.getInputStream()));
		String line;
		while (null != ((line = rd.readLine()))) {
			response.append(line + "\n");
		}
		rd.close();
	}

	private URLConnection openConnection() throws IOException {
		URLConnection ret = target.openConnection();
		// Enabling output before getOutputStream is called is what makes the HTTP request a POST.
		ret.setDoOutput(true);

		return ret;
	}

	private void writeParameters(URLConnection connection) throws IOException,
			UnsupportedEncodingException {
		OutputStreamWriter wr = new OutputStreamWriter(connection
				.getOutputStream());

		String content = urlFormatParameters();

		wr.write(content);
		wr.flush();

	}

	private String urlFormatParameters() {
		StringBuffer buff = new StringBuffer();
		Set<String> paramKeys = parameters.keySet();

		String keys[] = paramKeys.toArray(new String[0]);

		// For keys a and b with values 1 and 2, the body is "a=1&b=2". Only values are encoded,
		// and an empty map gives an empty body.
		for (int i = 0; i < keys.length; i++) {
			buff.append(keys[i]);
			buff.append("=");
			buff.append(UrlEncoder.encode(parameters.get(keys[i])));
			if (i < keys.length - 1) {
				buff.append("&");
			}
		}
		String ret = buff.toString();

		return ret;
	}

}
