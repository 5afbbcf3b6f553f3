package com.meldaro.uptime.applet.mibbrowser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Loads plain text content from a web server.
 * Useful for non signed applets to load MIB contents.
 *
 */
public class ContentLoader {
	
	/**
	 * Content accumulates across calls, so each load appends to earlier text; use a fresh loader
	 * per URL.
	 */
	private StringBuffer buffer = new StringBuffer();
	
	public String getContent() {
		return buffer.toString();
	}
	
	public void load(URL url) throws IOException {
		URLConnection conn = url.openConnection();
		InputStream in = conn.getInputStream();

		
		// Decodes with the platform default charset.
		BufferedReader br = new BufferedReader(new InputStreamReader(in));

		int data;
		while ((data = br.read()) > -1) {
			buffer.append((char) data);
		}

			in.close();
		
	}

}
