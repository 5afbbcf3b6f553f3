/*
 * Drives the web interface over HTTP for load tests. One HttpClient per instance keeps the session
 * from login for the later globalScan calls, so login must come first.
 */
package com.meldaro.uptime.functionaltest.performancetest;

import com.meldaro.uptime.base.util.HttpResponseReader;

import java.io.IOException;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

public class UserInterfaceClient {
	private HttpClient client = new HttpClient();

	public void globalScan() throws IOException, HttpException {
		GetMethod globalScan = new GetMethod("http://loadtest-server.example:9999/main.php?section=GlobalScan&subsection=content");
		client.executeMethod(globalScan);
		String s = HttpResponseReader.getBodyAsString(globalScan);
		// A missing title marker means the page did not come back as expected. The exception
		// carries the whole body.
		if (!s.contains("<title>GlobalScanEntityGroup - Content</title>")) {
			throw new RuntimeException(s);
		}
	}

	public void login(String username, String password) throws IOException, HttpException {
		PostMethod login = new PostMethod("http://loadtest-server.example:9999/index.php");
		login.setParameter("userid", username);
		login.setParameter("password", password);
		client.executeMethod(login);

		Header redirect = login.getResponseHeader("Location");
		// Header.toString gives "Name: value" with a line ending, hence the trim. A missing header
		// makes the message read "Failed login: null".
		if (redirect == null || !"Location: /mainframe.php".equals(redirect.toString().trim())) {
			throw new RuntimeException("Failed login: " + redirect);
		}
	}
}
