package com.meldaro.uptime.base.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class UrlChecker
{
	/**
	 * Check whether a url is an http resource answering with status code 200
	 * @param urlString url to check
	 * @return true if the url is an http resource that returns a 200 code, false otherwise
	 */
    public boolean check(String urlString) {
        // Stays -1 when the URL is not http or an IOException happens, so the result is false.
        int response = -1;
        
        try {
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            // Only the read timeout is set; connecting has no timeout here.
            connection.setReadTimeout(new Seconds(5).asMilliseconds());
            // check if it is an http url
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.connect();
                response = httpConnection.getResponseCode();
                httpConnection.disconnect();
            }
        } catch (IOException e) {

        }

        return response == HttpURLConnection.HTTP_OK;

    }

}
