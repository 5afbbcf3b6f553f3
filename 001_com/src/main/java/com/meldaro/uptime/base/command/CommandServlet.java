/*
 * Serves commands over HTTP, with GET and POST handled the same way. It reads the "command"
 * parameter and gets a fresh command from a shared CommandLookup. It gives the command the request
 * parameters, the user name and a writer-backed answerer, runs it, then audits it. Any failure,
 * including an unknown name, ends in a plain-text error line and a logged stack trace.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.auditlog.AuditLogger;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.base.util.Parameters;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CommandServlet extends HttpServlet {

    private CommandLookup lookup = new CommandLookup();

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try {
            String name = request.getParameter("command");
            UptimeCommand cmd = this.lookup.getCommandInstance(name);
            if (cmd == null) {
                // Caught by the catch below, so an unknown command gets the same generic reply as
                // any other failure.
                throw new RuntimeException("No such command " + name);
            }
            Parameters parameters = convertServletRequestToParameters(request);
            cmd.setParameters(parameters);
            cmd.setUser(request.getParameter("current_logged_in_user"));
            cmd.setCommunicator(new CommandServletAnswerer(response.getWriter()));
            // Parameters, user and answerer are set before execute. Auditing happens only after
            // execute returns normally, so a command that throws is not audited.
            cmd.execute();
            AuditLogger auditLogger = new AuditLogger();
            auditLogger.auditCommand(cmd);
        } catch (Throwable e) {
            response.setContentType("text/plain");
            response.getWriter().println("Error processing command");
            Debug.printStackTrace(e);
        }
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        doGet(request, response);
    }

    private Parameters convertServletRequestToParameters(HttpServletRequest request) {
        Parameters params = new Parameters();
        for (Object obj : request.getParameterMap().keySet()) {
            // getParameter returns only the first value of a multi-valued parameter, and the
            // "command" key itself is copied too.
            params.put(obj.toString(), request.getParameter((String) obj));
        }
        return params;
    }
}
