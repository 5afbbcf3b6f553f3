/*
 * Copies the posted form parameters into a Parameters map, runs ReportFormValidator over them and
 * answers with plain text for the page script to act on. A request with validateType "dates" gets
 * only the date checks, and any other request gets the full validate() pass. If any check failed,
 * the body is the formatted error list and nothing else. Otherwise it is a single action prefix
 * chosen from the start of submitType.
 */
package com.meldaro.uptime.base.reportform;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that helps with the workflow of the report form.
 */
@SuppressWarnings("serial")
public class ReportActionServlet extends HttpServlet {
    
    /* (non-Javadoc)
     * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        
        Parameters p = new Parameters();
        Enumeration reqParamNames = req.getParameterNames();
        for (Enumeration<String> e = reqParamNames; e.hasMoreElements(); ) {
            String paramName = e.nextElement();
            // Parameters with an empty name are dropped, so they never reach the validator as a
            // key.
            if (!paramName.isEmpty()) {
                p.put(paramName, req.getParameter(paramName));
            }
        }
        
        ReportFormValidator validator = new ReportFormValidator(p);
        // Only the exact value "dates" narrows validation, and validateRawDates itself checks
        // nothing unless range_type is "explicit".
        if ("dates".equals(p.get("validateType"))) {
            validator.validateRawDates();
        } else {
            validator.validate();
        }
        ValidationErrors errors = validator.getErrors();

        resp.setContentType("text/plain");
        // On failure the method returns here, so an error body never also carries an action
        // prefix.
        if (errors.hasError()) {
            PrintWriter writer = resp.getWriter();
            String output = errors.getFormattedErrors();
            writer.print(output);
            writer.close(); 
            return;
        }
        
        PrintWriter writer = resp.getWriter();
        String submitName = req.getParameter("submitType");
        // Matching is by prefix, so "generate_html" and "generate" both answer "generate:" and
        // "save_report" answers "save:". A value that matches none of the prefixes leaves the body
        // empty.
        if (submitName.startsWith("generate")) {
            writer.print("generate:");
            
        } else if (submitName.startsWith("save")) {
            writer.print("save:");
            
        } else if (submitName.startsWith("next_screen")) {
            writer.print("next_screen:");
        }
        writer.close();
    }
}
