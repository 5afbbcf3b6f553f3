/*
 * Records in memory what a servlet does to a response so a test can inspect it: the status and
 * message, content type, encoding, length, headers and body bytes. The output stream and the
 * default writer both feed one shared byte buffer. getOutputSteamAsString flushes the writer
 * before decoding that buffer, so text still held in the writer shows up. The character encoding
 * has to be set before the first getWriter call, because the writer fixes its encoding when it is
 * created. Methods this class does not support throw UnsupportedOperationException, and the
 * message names the method.
 */
package com.meldaro.uptime.test.fakes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * A response for servlet tests: it keeps the status, headers and everything written, so a test
 * can read them back.
 */
public class FakeHttpServletResponse implements HttpServletResponse {

    /**
     * Starts at 200, so a servlet that never sets a status reads as OK.
     */
    private int status = HttpServletResponse.SC_OK;
    private String statusMessage;
    private String contentType;
    private String characterEncoding;
    /**
     * Stays -1 until setContentLength stores a value.
     */
    private int contentLength = -1;
    /**
     * Holds one string per header name, in insertion order; addHeader joins repeated values with
     * commas instead of keeping a list.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    /**
     * Bytes from the output stream arrive here at once, but the writer's text arrives only when
     * the writer is flushed, so the two do not interleave in call order.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * Null until getWriter or setTestWriter runs; after that, getWriter keeps returning this same
     * writer.
     */
    private PrintWriter writer;
    private boolean committed;

    /**
     * Makes getWriter hand out the given writer, so a test can read what the servlet wrote.
     */
    public void setTestWriter(PrintWriter writer) {
        // Text written to a writer set here goes wherever that writer sends it, not into the byte
        // buffer; getOutputSteamAsString still flushes it first.
        this.writer = writer;
    }

    /**
     * What was written to the output stream (and to the default writer), decoded with the
     * response's character encoding, UTF-8 when none was set.
     */
    public String getOutputSteamAsString() {
        // The PrintWriter and its OutputStreamWriter hold characters in their buffers, so without
        // this flush the last text written would be missing from the result.
        if (writer != null) {
            writer.flush();
        }
        try {
            // Example: with no encoding set, "é" written through the default writer sits in the
            // buffer as two UTF-8 bytes and decodes back to "é".
            return output.toString(characterEncoding == null ? "UTF-8" : characterEncoding);
        } catch (UnsupportedEncodingException e) {
            // An unknown encoding name is a test setup error, so it is rethrown as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus(int status, String message) {
        this.status = status;
        this.statusMessage = message;
    }

    public int getStatus() {
        return status;
    }

    public void sendError(int status) throws IOException {
        sendError(status, null);
    }

    /**
     * Only records the status and message and marks the response committed; no error body is
     * written, and the body written so far stays in the buffer.
     */
    public void sendError(int status, String message) throws IOException {
        this.status = status;
        this.statusMessage = message;
        committed = true;
    }

    public ServletOutputStream getOutputStream() throws IOException {
        // Each call returns a new stream, but all of them write into the same buffer; only
        // write(int) is overridden, so array writes reach it one byte at a time through
        // OutputStream's inherited loop.
        return new ServletOutputStream() {
            @Override
            public void write(int b) throws IOException {
                output.write(b);
            }
        };
    }

    public PrintWriter getWriter() throws IOException {
        if (writer == null) {
            // The encoding is read only here; changing it after the first getWriter call changes
            // how getOutputSteamAsString decodes but not the bytes the writer produces.
            String encoding = characterEncoding == null ? "UTF-8" : characterEncoding;
            writer = new PrintWriter(new OutputStreamWriter(output, encoding));
        }
        return writer;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setCharacterEncoding(String characterEncoding) {
        this.characterEncoding = characterEncoding;
    }

    public String getCharacterEncoding() {
        return characterEncoding;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addHeader(String name, String value) {
        // Example: addHeader("Accept", "a") then addHeader("Accept", "b") stores "a,b"; a later
        // setHeader replaces the whole joined value.
        String previous = headers.get(name);
        headers.put(name, previous == null ? value : previous + "," + value);
    }

    public String getHeader(String name) {
        return headers.get(name);
    }

    public boolean containsHeader(String name) {
        return headers.containsKey(name);
    }

    public void flushBuffer() throws IOException {
        // Flushing first puts the writer's pending text into the buffer before the response counts
        // as committed.
        if (writer != null) {
            writer.flush();
        }
        committed = true;
    }

    public boolean isCommitted() {
        return committed;
    }

    /**
     * Returns the exception rather than throwing it, so each stub reads "throw notFaked(...)" and
     * compiles even where the method has a return type.
     */
    private UnsupportedOperationException notFaked(String method) {
        return new UnsupportedOperationException("FakeHttpServletResponse does not fake " + method);
    }

    public void addCookie(Cookie arg0) {
        throw notFaked("addCookie");
    }

    public void addDateHeader(String arg0, long arg1) {
        throw notFaked("addDateHeader");
    }

    public void addIntHeader(String arg0, int arg1) {
        throw notFaked("addIntHeader");
    }

    public String encodeRedirectURL(String arg0) {
        throw notFaked("encodeRedirectURL");
    }

    public String encodeRedirectUrl(String arg0) {
        throw notFaked("encodeRedirectUrl");
    }

    public String encodeURL(String arg0) {
        throw notFaked("encodeURL");
    }

    public String encodeUrl(String arg0) {
        throw notFaked("encodeUrl");
    }

    public int getBufferSize() {
        throw notFaked("getBufferSize");
    }

    public Collection<String> getHeaderNames() {
        throw notFaked("getHeaderNames");
    }

    public Collection<String> getHeaders(String arg0) {
        throw notFaked("getHeaders");
    }

    public Locale getLocale() {
        throw notFaked("getLocale");
    }

    public void reset() {
        throw notFaked("reset");
    }

    public void resetBuffer() {
        throw notFaked("resetBuffer");
    }

    public void sendRedirect(String arg0) throws IOException {
        throw notFaked("sendRedirect");
    }

    public void setBufferSize(int arg0) {
        throw notFaked("setBufferSize");
    }

    public void setDateHeader(String arg0, long arg1) {
        throw notFaked("setDateHeader");
    }

    public void setIntHeader(String arg0, int arg1) {
        throw notFaked("setIntHeader");
    }

    public void setLocale(Locale arg0) {
        throw notFaked("setLocale");
    }
}
