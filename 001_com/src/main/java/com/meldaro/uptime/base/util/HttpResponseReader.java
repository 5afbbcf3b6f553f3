package com.meldaro.uptime.base.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpMethodBase;

/**
 * Collection of utility methods for reading a response from
 * an HttpMethod.
 */
public class HttpResponseReader {

    /**
     * To reduce memory pressure, if the response is larger than a certain
     * amount, read the input as a stream line-by-line instead of dumping it
     * all to memory.
     */
    public static String getBodyAsString(HttpMethodBase request) throws IOException {
        if (shouldReadAsStream(request)) {
        	return readBodyAsStream(request);
        }
        return request.getResponseBodyAsString();
    }

    /**
     * A content length of -1 means the length is unknown, for example with chunked transfer, so
     * such bodies are always streamed.
     */
    private static boolean shouldReadAsStream(HttpMethodBase request) {
        int warnLimit = request.getParams().getIntParameter("http.method.response.buffer.warnlimit",
                1048576); // 1MiB
        long contentLength = request.getResponseContentLength();

        return contentLength == -1 || contentLength > warnLimit;
    }

    public static String readBodyAsStream(HttpMethod get) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(get.getResponseBodyAsStream()));
        StringBuffer resultBuffer = new StringBuffer();
        String line = null;
        // Characters are read in blocks rather than by line, so a streamed body keeps its
        // line terminators exactly as sent.
        char[] chunk = new char[4096];
        int count;
        while ((count = reader.read(chunk)) != -1) {
            resultBuffer.append(chunk, 0, count);
        }
        reader.close();
        return resultBuffer.toString();
    }
}
