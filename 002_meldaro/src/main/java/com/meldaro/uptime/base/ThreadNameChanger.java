/*
 * A servlet filter that, while a request runs, appends its URI to the worker thread's name and
 * restores the original name afterwards. For example, "worker-1" becomes "worker-1 - /status"
 * during the request.
 */
package com.meldaro.uptime.base;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class ThreadNameChanger implements Filter {

    @Override
    public void destroy() {
    }

    @Override
    public void doFilter(ServletRequest jettyRequest, ServletResponse response, FilterChain filterChain)
            throws IOException, ServletException {
        String currentThreadName = Thread.currentThread().getName();

        try {
            // The rename happens inside the try, so the finally block restores the name even if
            // the chain throws.
            setNewThreadName(currentThreadName, jettyRequest);
            filterChain.doFilter(jettyRequest, response);
        } finally {
            setOldNameBack(currentThreadName);
        }

    }

    private void setOldNameBack(String currentThreadName) {
        Thread.currentThread().setName(currentThreadName);
    }

    private void setNewThreadName(String currentThreadName, ServletRequest jettyRequest) {
        // Assumes an HTTP request; any other request type fails the cast with ClassCastException.
        String uri = ((HttpServletRequest) jettyRequest).getRequestURI();
        Thread.currentThread().setName(currentThreadName + " - " + uri);
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
    }

}
