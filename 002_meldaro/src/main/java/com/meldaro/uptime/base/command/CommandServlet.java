/*
 * Runs named commands over HTTP. GET and POST both look up the class named by the command
 * parameter, give it every request parameter, the user name and an answerer writing to the
 * response, then execute and audit it. Any failure, including an unknown name, is logged and
 * answered with a plain-text error line.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.auditlog.AuditLogger;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.StackLogger;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CommandServlet extends HttpServlet {

    /**
     * One lookup per servlet instance is shared by all requests, while each request still gets its
     * own command object.
     */
    private final CommandLookup lookup = new CommandLookup();

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String name = null;
        try {
            name = request.getParameter("command");
            UptimeCommand cmd = lookup.getCommandInstance(name);
            // An unknown name is thrown so that it reaches the catch below and gets the same
            // logged error reply.
            if (cmd == null) {
                throw new RuntimeException("No such command " + name);
            }
            Parameters parameters = convertServletRequestToParameters(request);
            cmd.setParameters(parameters);
            cmd.setUser(request.getParameter("current_logged_in_user"));
            cmd.setCommunicator(new CommandServletAnswerer(response.getWriter()));
            cmd.execute();
            AuditLogger auditLogger = new AuditLogger();
            // Auditing happens only after execute returns normally; a failing command is logged
            // but not audited.
            auditLogger.auditCommand(cmd);
        } catch (Throwable e) {
            StackLogger.error(this, e, "Error executing command: %s", name);
            response.setContentType("text/plain");
            response.getWriter().println("Error processing command");
        }
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        doGet(request, response);
    }


    private Parameters convertServletRequestToParameters(HttpServletRequest request) {
        Parameters parameters = new Parameters();
        for (Object key : request.getParameterMap().keySet()) {
            // getParameter returns only the first value, so for a repeated parameter only its
            // first value is kept.
            parameters.put(key.toString(), request.getParameter((String) key));
        }
        return parameters;
    }
}
