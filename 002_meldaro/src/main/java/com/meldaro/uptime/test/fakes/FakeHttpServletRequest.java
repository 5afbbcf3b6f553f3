/*
 * Stands in for an HTTP request in servlet tests. Method, path info, character encoding,
 * parameters and attributes live in fields that tests set directly; all parameter readers work
 * from one map holding a single value per name. Header readers report none, and each remaining
 * method throws UnsupportedOperationException naming itself, so code under test that needs more
 * fails at once.
 */
package com.meldaro.uptime.test.fakes;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import javax.servlet.AsyncContext;
import javax.servlet.DispatcherType;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.Part;

/**
 * A request for servlet tests: a test sets its method, path and parameters; it has no headers,
 * and attributes start empty.
 */
public class FakeHttpServletRequest implements HttpServletRequest {

    /**
     * A test that never calls setMethod gets a GET request.
     */
    private String method = "GET";
    /**
     * Path info and character encoding stay null until set.
     */
    private String pathInfo;
    private String characterEncoding;
    /**
     * Insertion order is kept, so getParameterNames and getParameterMap list parameters in the
     * order a test set them; one String per name means a parameter can have only one value.
     */
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    /**
     * Sets one request parameter, replacing any earlier value of the same name.
     */
    public void setupTestParameter(String name, String value) {
        // A null value is stored as given: getParameter then returns null while getParameterNames
        // still lists the name.
        parameters.put(name, value);
    }

    /**
     * The live parameter map: what a test puts in it, the request has.
     */
    public Map<String, String> getTestParameters() {
        return parameters;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public void setPathInfo(String pathInfo) {
        this.pathInfo = pathInfo;
    }

    public String getPathInfo() {
        return pathInfo;
    }

    /**
     * A test request carries its parameters in the body, not in the URL.
     */
    public String getQueryString() {
        return null;
    }

    public String getParameter(String name) {
        // Null for a name that was never set.
        return parameters.get(name);
    }

    public String[] getParameterValues(String name) {
        // Wraps the one value in a one-element array; a missing name gives null, not an empty
        // array.
        String value = parameters.get(name);
        return value == null ? null : new String[] { value };
    }

    public Enumeration<String> getParameterNames() {
        // Enumerates the live key set in insertion order.
        return Collections.enumeration(parameters.keySet());
    }

    public Map<String, String[]> getParameterMap() {
        // Builds a fresh map on each call, so changes to the result or its arrays never reach the
        // request; e.g. after setupTestParameter("a", "1") it holds "a" mapped to ["1"].
        Map<String, String[]> result = new LinkedHashMap<String, String[]>();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            result.put(entry.getKey(), new String[] { entry.getValue() });
        }
        return result;
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public void removeAttribute(String name) {
        // Removing a name that is not set does nothing.
        attributes.remove(name);
    }

    public Enumeration<String> getAttributeNames() {
        return Collections.enumeration(attributes.keySet());
    }

    /**
     * A test request has no headers.
     */
    public String getHeader(String name) {
        return null;
    }

    public Enumeration<String> getHeaders(String name) {
        // An empty enumeration rather than null, so callers that loop over headers simply see
        // none.
        return Collections.enumeration(Collections.<String>emptyList());
    }

    public Enumeration<String> getHeaderNames() {
        return Collections.enumeration(Collections.<String>emptyList());
    }

    public String getCharacterEncoding() {
        return characterEncoding;
    }

    public void setCharacterEncoding(String characterEncoding) {
        // Stored as given, without checking that the charset exists.
        this.characterEncoding = characterEncoding;
    }

    public String getContentType() {
        // No content type, in line with a request that has no headers.
        return null;
    }

    private UnsupportedOperationException notFaked(String method) {
        // Returns the exception instead of throwing it, so each caller can write "throw
        // notFaked(...)" and compile without a dummy return value; e.g. getCookies fails with
        // "FakeHttpServletRequest does not fake getCookies".
        return new UnsupportedOperationException("FakeHttpServletRequest does not fake " + method);
    }

    public boolean authenticate(HttpServletResponse arg0) throws IOException, ServletException {
        // This and every method below fail through notFaked, so code that needs authentication,
        // sessions, cookies, streams, async support or address data fails visibly instead of
        // getting invented values.
        throw notFaked("authenticate");
    }

    public AsyncContext getAsyncContext() {
        throw notFaked("getAsyncContext");
    }

    public String getAuthType() {
        throw notFaked("getAuthType");
    }

    public int getContentLength() {
        throw notFaked("getContentLength");
    }

    public String getContextPath() {
        throw notFaked("getContextPath");
    }

    public Cookie[] getCookies() {
        throw notFaked("getCookies");
    }

    public long getDateHeader(String arg0) {
        throw notFaked("getDateHeader");
    }

    public DispatcherType getDispatcherType() {
        throw notFaked("getDispatcherType");
    }

    public ServletInputStream getInputStream() throws IOException {
        throw notFaked("getInputStream");
    }

    public int getIntHeader(String arg0) {
        throw notFaked("getIntHeader");
    }

    public String getLocalAddr() {
        throw notFaked("getLocalAddr");
    }

    public String getLocalName() {
        throw notFaked("getLocalName");
    }

    public int getLocalPort() {
        throw notFaked("getLocalPort");
    }

    public Locale getLocale() {
        throw notFaked("getLocale");
    }

    public Enumeration<Locale> getLocales() {
        throw notFaked("getLocales");
    }

    public Part getPart(String arg0) throws IOException, ServletException {
        throw notFaked("getPart");
    }

    public Collection<Part> getParts() throws IOException, ServletException {
        throw notFaked("getParts");
    }

    public String getPathTranslated() {
        throw notFaked("getPathTranslated");
    }

    public String getProtocol() {
        throw notFaked("getProtocol");
    }

    public BufferedReader getReader() throws IOException {
        throw notFaked("getReader");
    }

    public String getRealPath(String arg0) {
        throw notFaked("getRealPath");
    }

    public String getRemoteAddr() {
        throw notFaked("getRemoteAddr");
    }

    public String getRemoteHost() {
        throw notFaked("getRemoteHost");
    }

    public int getRemotePort() {
        throw notFaked("getRemotePort");
    }

    public String getRemoteUser() {
        throw notFaked("getRemoteUser");
    }

    public RequestDispatcher getRequestDispatcher(String arg0) {
        throw notFaked("getRequestDispatcher");
    }

    public String getRequestURI() {
        throw notFaked("getRequestURI");
    }

    public StringBuffer getRequestURL() {
        throw notFaked("getRequestURL");
    }

    public String getRequestedSessionId() {
        throw notFaked("getRequestedSessionId");
    }

    public String getScheme() {
        throw notFaked("getScheme");
    }

    public String getServerName() {
        throw notFaked("getServerName");
    }

    public int getServerPort() {
        throw notFaked("getServerPort");
    }

    public ServletContext getServletContext() {
        throw notFaked("getServletContext");
    }

    public String getServletPath() {
        throw notFaked("getServletPath");
    }

    public HttpSession getSession() {
        throw notFaked("getSession");
    }

    public HttpSession getSession(boolean arg0) {
        // Both getSession overloads report the same name, so the message does not tell which one
        // was called; the two startAsync overloads below behave the same way.
        throw notFaked("getSession");
    }

    public java.security.Principal getUserPrincipal() {
        throw notFaked("getUserPrincipal");
    }

    public boolean isAsyncStarted() {
        throw notFaked("isAsyncStarted");
    }

    public boolean isAsyncSupported() {
        throw notFaked("isAsyncSupported");
    }

    public boolean isRequestedSessionIdFromCookie() {
        throw notFaked("isRequestedSessionIdFromCookie");
    }

    public boolean isRequestedSessionIdFromURL() {
        throw notFaked("isRequestedSessionIdFromURL");
    }

    public boolean isRequestedSessionIdFromUrl() {
        throw notFaked("isRequestedSessionIdFromUrl");
    }

    public boolean isRequestedSessionIdValid() {
        throw notFaked("isRequestedSessionIdValid");
    }

    public boolean isSecure() {
        throw notFaked("isSecure");
    }

    public boolean isUserInRole(String arg0) {
        throw notFaked("isUserInRole");
    }

    public void login(String arg0, String arg1) throws ServletException {
        throw notFaked("login");
    }

    public void logout() throws ServletException {
        throw notFaked("logout");
    }

    public AsyncContext startAsync() throws IllegalStateException {
        throw notFaked("startAsync");
    }

    public AsyncContext startAsync(ServletRequest arg0, ServletResponse arg1) throws IllegalStateException {
        throw notFaked("startAsync");
    }
}
