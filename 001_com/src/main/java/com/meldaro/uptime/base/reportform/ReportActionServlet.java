/*
 * Answers a POST from the report form by validating its parameters and writing plain text back.
 * The reply is either the errors string built by ReportFormErrors or an action prefix chosen from
 * the submitType parameter.
 */
package com.meldaro.uptime.base.reportform;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ReportActionServlet extends HttpServlet {

	public ReportActionServlet() {
		super();
	}

	/**
	 * The request dispatches to this method to handle POST requests.
	 * 
	 * @param request
	 *            the request carrying the report form parameters.
	 * @param response
	 *            receives either the errors or the action to take.
	 */
	@Override
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		ReportFormValidator validator = new ReportFormValidator(request);
		ReportFormErrors errors = new ReportFormErrors();
		// A validateType of "dates" runs only the raw date checks into the fresh errors object.
		// Any other value, or none, runs the full validate, which returns its own errors object.
		if ("dates".equals(request.getParameter("validateType"))) {
			validator.validateRawDates(errors);
		} else {
			errors = validator.validate();
		}

		response.setContentType("text/plain");

		if (errors.hasErrors()) {
			PrintWriter writer = response.getWriter();
			String output = errors.getResponseString();
			writer.print(output);
			writer.close();
			return;
		} 
		PrintWriter writer = response.getWriter();
		String submitName = request.getParameter("submitType");
		// A missing submitType becomes empty so that startsWith cannot fail on null. An unmatched
		// type then leaves the reply body empty.
		if (submitName == null) {
			submitName = "";
		}
		// Matching is by prefix, so "generate_html" yields "generate:" and "save_report" yields
		// "save:".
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
