/*
 * Answers an HTTP GET with the XML dump of the shared LogRepository: its recent report, archive
 * and database-failure log lines.
 */
package com.meldaro.uptime.support;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LogStatusServlet extends HttpServlet {

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        LogRepository status = LogRepository.getInstance();
        resp.getWriter().print(status.toXml());
    }


}
