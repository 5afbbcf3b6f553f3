/*
 * Returns the body of a Commons HttpClient response as a String. Bodies of unknown length, or
 * longer than the method's buffer warn limit (1048576 bytes by default), are read through the
 * response stream. Other bodies come from getResponseBodyAsString.
 */
package com.meldaro.uptime.base.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpMethodBase;

public class HttpResponseReader {

    
    public static String getBodyAsString(HttpMethodBase request) throws IOException {
        if (shouldReadAsStream(request)) {
            return readBodyAsStream(request);
        } else {
            return request.getResponseBodyAsString();
        }
    }

    private static boolean shouldReadAsStream(HttpMethodBase request) {
        int limit = request.getParams().getIntParameter(
                "http.method.response.buffer.warnlimit", 
                1048576);
        long contentLength = request.getResponseContentLength();
        // -1 means the response gave no content length, as with chunked encoding, and such a body
        // is always streamed.
        return contentLength == -1 || contentLength > limit;
    }

    public static String readBodyAsStream(HttpMethod get)
            throws IOException {
        // InputStreamReader without a charset decodes with the platform default encoding.
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                get.getResponseBodyAsStream()));
        StringBuilder resultBuffer = new StringBuilder();
        // Characters are read in blocks rather than by line, so a streamed body keeps its line
        // terminators exactly as sent.
        char[] chunk = new char[4096];
        int count;
        while ((count = reader.read(chunk)) != -1) {
            // Only the first count characters are valid; the tail of chunk may hold data from an
            // earlier read.
            resultBuffer.append(chunk, 0, count);
        }
        reader.close();
        return resultBuffer.toString();
    }
    
}
