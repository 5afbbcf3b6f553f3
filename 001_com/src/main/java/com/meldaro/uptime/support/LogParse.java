/*
 * Serves a log-filtering page and a command-line tool that cut a plain-text log down by message
 * level, by category (all, report blocks or exception blocks) and by optional date and time
 * windows. doGet reads request parameters into static fields and renders two forms that echo the
 * current choices. It then calls generateFilteredLog and either prints the result in a textarea or
 * passes it to LogParseSaveToFile. main fills the same static state from options and calls the
 * same filter. Because the fields are static, doGet resets them at the start of a block
 * synchronized on the class.
 */
package com.meldaro.uptime.support;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LogParse extends HttpServlet {

	/**
	 * Used as the Reset link's href, a relative URL made of the class's simple name.
	 */
	private static String THISFILE = LogParse.class.getSimpleName();

	/**
	 * Level names are compared, ignoring case, with the t parameter or -e option and with the
	 * level word after the first ']' of a log line; "debugall" also keeps lines tagged Memory
	 * Logger.
	 */
	private static String LEVEL0 = "debug";
	private static String LEVEL1 = "info";
	private static String LEVEL2 = "warn";
	private static String LEVEL3 = "crit";
	private static String LEVEL4 = "error";
	private static String LEVEL5 = "fatal";
	private static String ALL = "all";
	private static String DEBUGALL = "debugall";

	/**
	 * Singular on purpose: these are both the stored filter values and the lowercase substrings
	 * searched for in lines, so "report" matches lines containing "Report" or "Reports".
	 */
	private static String REPORTS = "report";
	private static String EXCEPTIONS = "exception";
	
	private static Integer MARKBUFFER = 120;	//Higher this is the higher memory usage for mark/reset, can't be changed once mark is performed

	/**
	 * Shared by every caller of the class; set when any parameter or option is rejected, and in
	 * main it decides whether filtering runs.
	 */
	private static Boolean error;
	private static String logfilename;
	private static String type;
	private static String filter;
	private static PrintWriter out;
	
	/**
	 * Per-line results of the date and time tests, cleared at the top of each line in
	 * generateFilteredLog.
	 */
	private static boolean printDateOK;
	private static boolean printTimeOK;
	
	/**
	 * Replaced with a new instance on each request; main creates one only when -n is given.
	 */
	private static LogParseSaveToFile savehere;
	
	/**
	 * generateFilteredLog reads these statics, not its date and time arguments, to decide whether
	 * to apply the windows, so a range string alone does nothing unless the matching flag is set.
	 */
	private static boolean checkDate = false;
	private static boolean checkTime = false;
	
	@Override
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Both forms post and the Reset link uses GET, so both methods share one handler.
		doGet(request, response);
	}

	/**
	 * Parses parameters, shows an error box if needed, renders the filter and save forms
	 * pre-filled from the request, then writes the filtered log into the page or to a saved file.
	 */
	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Everything runs under the class lock because every field it touches is static;
		// concurrent requests therefore run one at a time.
		synchronized (LogParse.class) {

		// Reset so a previous request's checkboxes or errors do not carry over.
		printDateOK = false;
		printTimeOK = false;
		checkDate = false;
		checkTime = false;
		
		// Stored statically so every write in this request goes to this response.
		out = response.getWriter();

		String temp = "";
		// A relative name, resolved against the process working directory.
		logfilename = new String("uptime.log");
		boolean savelogfile = false;
		boolean logfileInBase = true;
		String savefilename = new String();
		// Default passed to setFileSize when savefilesize is absent or not a number; the form
		// labels it in kB.
		int savefilesize = 1024;
		
		savehere = new LogParseSaveToFile();

		type = ALL;
		filter = new String(ALL);

		error = false;
		int i = 0;
		int minMonth = 0;
		int minDay = 0;
		int maxMonth = 0;
		int maxDay = 0;
		int minHour = 0;
		int minMinute = 0;
		int maxHour = 0;
		int maxMinute = 0;

		try {
			
			// A non-empty fn replaces the default; a name that canonicalizes outside the working
			// directory turns off filtering and shows the error box.
			if (request.getParameterMap().containsKey("fn")
					&& request.getParameter("fn").length() > 0) {
				logfilename = request.getParameter("fn").toString().trim();
				if (!isInsideWorkingDir(logfilename)) {
					logfileInBase = false;
					error = true;
				}
			}
			
			// The literal "null" is treated as absent because the save form's hidden f field
			// echoes getParameter("f"), and escapeHtml writes a missing value as "null".
			if ((request.getParameterMap().containsKey("f") && request
					.getParameter("f").toString().trim().length() > 0)
					&& !request.getParameter("f").toString().trim()
							.equalsIgnoreCase("null")) {
				temp = request.getParameter("f").toString().trim();

				// The radio values All, Reports and Exceptions map to the singular constants; any
				// other text is kept but sets error, and generateFilteredLog then outputs no
				// lines, because no filter branch matches it.
				if (temp.equalsIgnoreCase(ALL)) {
					filter = ALL;
				} else if (temp.equalsIgnoreCase("reports")) {
					filter = REPORTS;
				} else if (temp.equalsIgnoreCase("exceptions")) {
					filter = EXCEPTIONS;
				} else {
					error = true;
					filter = temp;
				}

			} else{
				filter = ALL;
			}
			
			if (request.getParameterMap().containsKey("t")
					&& request.getParameter("t").toString().trim().length() > 0) {
				// Stored in upper case, e.g. "WARN"; every later comparison ignores case, so the
				// dropdown still selects "warn".
				temp = request.getParameter("t").toString().trim().toUpperCase();

				if (!temp.equalsIgnoreCase(LEVEL0)
						&& !temp.equalsIgnoreCase(LEVEL1)
						&& !temp.equalsIgnoreCase(LEVEL2)
						&& !temp.equalsIgnoreCase(LEVEL3)
						&& !temp.equalsIgnoreCase(LEVEL4)
						&& !temp.equalsIgnoreCase(LEVEL5)
						&& !temp.equalsIgnoreCase(ALL)
						&& !temp.equalsIgnoreCase(DEBUGALL)) {
					error = true;
				}

				type = temp;

			}
			
			// A missing or non-numeric month or day field throws here. Control then jumps to the
			// catch below, leaving checkDate false, and no later parameter is read.
			if (request.getParameterMap().containsKey("checkdate")
					&& !request.getParameter("checkdate").toString().equals("null")) {
				minMonth = Integer.parseInt(request.getParameter("dfm").toString());
				minDay = Integer.parseInt(request.getParameter("dfd").toString());
				maxMonth = Integer.parseInt(request.getParameter("dlm").toString());
				maxDay = Integer.parseInt(request.getParameter("dld").toString());
				checkDate = true;
			}
			
			// Same pattern for the time window; seconds are fixed at 00 when the range string is
			// built.
			if (request.getParameterMap().containsKey("checktime")
					&& !request.getParameter("checktime").toString().equals("null")) {
				minHour = Integer.parseInt(request.getParameter("tfh").toString());
				minMinute = Integer.parseInt(request.getParameter("tfm").toString());
				maxHour = Integer.parseInt(request.getParameter("tlh").toString());
				maxMinute = Integer.parseInt(request.getParameter("tlm").toString());
				checkTime = true;
			}
			
			
			// savelog is sent only by the save form's submit button; an unparsable size falls back
			// to 1024.
			if (request.getParameterMap().containsKey("savelog")) {
				if (request.getParameterMap().containsKey("savefilesize"))
				{
					try{
						savefilesize = Integer.parseInt(request.getParameter("savefilesize").toString().trim());
					} catch(Exception e){
						savefilesize = 1024;
					}
				}
				if (request.getParameterMap().containsKey("savefilename"))
				{
					savefilename = request.getParameter("savefilename").toString().trim();
				}
				savelogfile = true;
			}
		} catch (Exception e) {
			out.println("Error: " + escapeHtml(e.getMessage()));
			StringWriter trace = new StringWriter();
			e.printStackTrace(new PrintWriter(trace));
			out.println(escapeHtml(trace.toString()));
		}

		// The configured HTTP context prefixes the stylesheet and script URLs.
		UptimeConfig config = Uptime.getConfiguration();

		out.println("<html>");
		out.println("<head>");
		out.println("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1'\">");
		out.println("<title>Support - Log Parser</title>");
		out.println("<link href=\""
				+ config.getHttpContext()
				+ "/styles/uptime.css\" rel=\"stylesheet\" type=\"text/css\">");
		out.println("<script language='JavaScript' src=\"http://" + config.getHttpContext() + "/scripts/html_functions.js\" type=\"text/JavaScript\" type=\"text/css\"></script>");
		out.println("</head>");

		out.println("<body bgcolor='#FFFFFF' text='#333333' >");

		// Echoes the raw values, escaped, so the user can see which one was rejected.
		if (error) {
			out.println("<table cellpadding='0' cellspacing='0' border='0' align='center' ><tr><td class='TitleBar'>");
			out.println("Error - Check the Following Variables:");
			out.println("</td></tr><tr><td>");
			out.println("<textarea rows='5' cols='30' class='TextArea autoWidth autoHeight'>");

			out.println("Filename: " + escapeHtml(logfilename));
			out.println("Type: " + escapeHtml(type));
			out.println("Filter: " + escapeHtml(filter));
			out.println("Error: " + error);

			out.println("</textarea>");
			out.println("</td></tr></table><br />");
		}

		out.println("<form name='filters' action='' method='post'>");
		out.println("<table cellpadding='0' cellspacing='0' border='0' align='center' ><tr><td colspan='2' class='TitleBar'>");
		out.println("Log Filtering Options");
		out.println("</td></tr><tr class='ColumnHead'><td class='SummaryRow'>");
		out.println("Name");
		out.println("</td><td class='SummaryRow'>");
		out.println("Value");

		out.println("</td></tr><tr>");
		out.println("<td class='SummaryRow bold'>");
		out.println("Filename:");
		out.println("</td><td>");
		out.println("<input type='textbox' class='FormField' name='fn' value='"
				+ escapeHtml(logfilename) + "'>");

		out.println("</td></tr><tr class='RowDivider'><td colspan='3' class='RowDivider'>");
		out.println("<img src='/images/slug.gif' width='10' height='1'></td></tr>");
		out.println("<tr>");
		out.println("<td class='SummaryRow bold'>");
		out.println("Type:");
		out.println("</td><td>");
		out.println("<select class='SelectList autoWidth' name='t'>");

		//All
		out.println("<option value='" + ALL + "' ");
		// The option tag is opened with println, and "Selected" and the label follow with print on
		// the same line. For type WARN this gives "<option value='warn' Selected />warn".
		if (type.equalsIgnoreCase(ALL)) {
			out.print("Selected");
		}
		out.print(" />" + ALL);

		// Debug
		out.println("<option value='" + LEVEL0 + "' ");
		if (type.equalsIgnoreCase(LEVEL0)) {
			out.print("Selected");
		}
		out.print(" />" + LEVEL0);

		// Info
		out.println("<option value='" + LEVEL1 + "' ");
		if (type.equalsIgnoreCase(LEVEL1)) {
			out.print("Selected");
		}
		out.print(" />" + LEVEL1);

		// Warn
		out.println("<option value='" + LEVEL2 + "' ");
		if (type.equalsIgnoreCase(LEVEL2)) {
			out.print("Selected");
		}
		out.print(" />" + LEVEL2);

		// Crit
		out.println("<option value='" + LEVEL3 + "' ");
		if (type.equalsIgnoreCase(LEVEL3)) {
			out.print("Selected");
		}
		out.print(" />" + LEVEL3);

		// Error
		out.println("<option value='" + LEVEL4 + "' ");
		if (type.equalsIgnoreCase(LEVEL4)) {
			out.print("Selected");
		}
		out.print(" />" + LEVEL4);

		// Fatal
		out.println("<option value='" + LEVEL5 + "' ");
		if (type.equalsIgnoreCase(LEVEL5)) {
			out.print("Selected");
		}
		out.print(" />" + LEVEL5);
		
		// Debug All
		out.println("<option value='" + DEBUGALL + "' ");
		if (type.equalsIgnoreCase(DEBUGALL)) {
			out.print("Selected");
		}
		out.print(" />" + DEBUGALL);

		out.println("</select>");
		out.println("</td></tr><tr class='RowDivider'><td colspan='3' class='RowDivider'>");
		out.println("<img src='/images/slug.gif' width='10' height='1'></td></tr>");
		
		
		
		
		out.println("<tr>");
		out.println("<td class='InfoLabel'>");
		out.println("Filter:");
		out.println("</td><td class='Info'>");

		// All
		out.println("<input type='radio' name='f' value='All'");
		// filter holds the singular constant, and the radio values map back to it on the next
		// submit, so the checked state round-trips.
		if (filter.equalsIgnoreCase(ALL)) {
			out.print(" checked ");
		}
		out.print(">All<br />");

		// Reports
		out.println("<input type='radio' name='f' value='Reports'");
		if (filter.equalsIgnoreCase(REPORTS)) {
			out.print(" checked ");
		}
		out.print(">Reports<br />");

		// Exceptions
		out.println("<input type='radio' name='f' value='Exceptions'");
		if (filter.equalsIgnoreCase(EXCEPTIONS)) {
			out.print(" checked ");
		}
		out.print(">Exceptions<br />");

		out.println("</td></tr><tr class='RowDivider'><td colspan='3' class='RowDivider'>");
		out.println("<img src='/images/slug.gif' width='10' height='1'></td></tr>");

		out.println("<tr>");
		out.println("<td class='SummaryRow bold'>");
		out.println("Date:");
		out.println("<input type='checkbox' name='checkdate' value='yes'");
		// Checked whenever the parameter is non-empty, whether or not its values parsed.
		if (checkForKey(request, "checkdate")){
			out.print(" checked ");
		}
		out.print(">");
		out.println("</td><td class='SummaryRow'>");

		out.println("Month:<select class='SelectList autoWidth' name='dfm'>");
		// Values are zero-padded to two digits so they compare equal to the resubmitted value; i=3
		// gives "03", and a request with dfm=03 selects it. Without the parameter the helper
		// returns "", no option is marked, and the browser shows the first.
		for (i = 1; i <= 12; i++) {

			temp = "<option value='" + addLeadingZeros(i, 2) + "'";
			if (getStringFromRequest(request,"dfm").equalsIgnoreCase(addLeadingZeros(i, 2))) {
				temp += " selected";
			}

			temp += ">" + addLeadingZeros(i, 2);
			out.println(temp);
		}

		out.println("</select>");

		out.println(" Day:<select class='SelectList autoWidth' name='dfd'>");
		for (i = 1; i <= 31; i++) {

			temp = "<option value='" + addLeadingZeros(i, 2) + "'";
			if (getStringFromRequest(request,"dfd").equalsIgnoreCase(addLeadingZeros(i, 2))) {
				temp += " selected";
			}

			temp += ">" + addLeadingZeros(i, 2);
			out.println(temp);
		}

		out.println("</select>");

		out.println("to");

		out.println("Month:<select class='SelectList autoWidth' name='dlm'>");
		for (i = 1; i <= 12; i++) {

			temp = "<option value='" + addLeadingZeros(i, 2) + "'";
			if (getStringFromRequest(request,"dlm").equalsIgnoreCase(addLeadingZeros(i, 2))) {
				temp += " selected";
			}

			temp += ">" + addLeadingZeros(i, 2);
			out.println(temp);
		}

		out.println("</select>");

		out.println(" Day:<select class='SelectList autoWidth' name='dld'>");
		for (i = 1; i <= 31; i++) {

			temp = "<option value='" + addLeadingZeros(i, 2) + "'";
			if (getStringFromRequest(request,"dld").equalsIgnoreCase(addLeadingZeros(i, 2))) {
				temp += " selected";
			}

			temp += ">" + addLeadingZeros(i, 2);
			out.println(temp);
		}

		out.println("</select>");
		out.println("</td></tr><tr class='RowDivider'><td colspan='3' class='RowDivider'>");
		out.println("<img src='/images/slug.gif' width='10' height='1'></td></tr>");


		out.println("<tr>");
		out.println("<td class='SummaryRow bold'>");
		out.println("Time:");
		out.println("<input type='checkbox' name='checktime' value='yes'");
		if (checkForKey(request, "checktime")){
			out.print(" checked ");
		}
		out.print(">");
		out.println("</td><td class='SummaryRow'>");

		out.println("<select class='SelectList autoWidth' name='tfh'>");
		// Hours run 0 to 23 and minutes 0 to 59, padded the same way as the date lists.
		for (i = 0; i < 24; i++) {

			temp = "<option value='" + addLeadingZeros(i, 2) + "'";
			if (getStringFromRequest(request,"tfh").equalsIgnoreCase(addLeadingZeros(i, 2))) {
				temp += " selected";
			}

			temp += ">" + addLeadingZeros(i, 2);
			out.println(temp);
		}

		out.println("</select>");
		
		out.println(" : ");

		
		out.println("<select class='SelectList autoWidth' name='tfm'>");
		for (i = 0; i < 60; i++) {

			temp = "<option value='" + addLeadingZeros(i, 2) + "'";
			if (getStringFromRequest(request,"tfm").equalsIgnoreCase(addLeadingZeros(i, 2))) {
				temp += " selected";
			}

			temp += ">" + addLeadingZeros(i, 2);
			out.println(temp);
		}

		out.println("</select>");

		out.println("to");

		out.println("<select class='SelectList autoWidth' name='tlh'>");
		for (i = 0; i < 24; i++) {

			temp = "<option value='" + addLeadingZeros(i, 2) + "'";
			if (getStringFromRequest(request,"tlh").equalsIgnoreCase(addLeadingZeros(i, 2))) {
				temp += " selected";
			}

			temp += ">" + addLeadingZeros(i, 2);
			out.println(temp);
		}

		out.println("</select>");
		
		out.println(" : ");

		
		out.println("<select class='SelectList autoWidth' name='tlm'>");
		for (i = 0; i < 60; i++) {

			temp = "<option value='" + addLeadingZeros(i, 2) + "'";
			if (getStringFromRequest(request,"tlm").equalsIgnoreCase(addLeadingZeros(i, 2))) {
				temp += " selected";
			}

			temp += ">" + addLeadingZeros(i, 2);
			out.println(temp);
		}

		out.println("</select>");




		out.println("</td></tr><tr class='RowDivider'><td colspan='3' class='RowDivider'>");
		out.println("<img src='/images/slug.gif' width='10' height='1'></td></tr>");


		out.println("<tr>");
		out.println("<td>");
		out.println("&nbsp;");
		out.println("</td><td class='SummaryRow bold'>");
		out.println("<input type='submit' class='FormButton' value='OK'> ");
		// A parameterless GET to the servlet, which renders every field at its default.
		out.println("<A href='" + THISFILE + "'>Reset</a>");
		out.println("</td></tr><tr class='RowDivider'><td colspan='3' class='RowDivider'>");
		out.println("<img src='/images/slug.gif' width='10' height='1'></td></tr>");
		out.println("</table></form>");


		out.println("<form action='' method='POST' name='savetofile'>");
		out.println("<table align='center' border='0' cellpadding='0' cellspacing='0' ><tr><th colspan='2' class='TitleBar'>");
		out
				.println("Save to File");
		out.println("</th></tr><tr class='ColumnHead'><td class='SummaryRow'>");
		out.println("Name");
		out.println("</td><td class='SummaryRow'>");
		out.println("Value");
		out.println("</td></tr><tr><td class='SummaryRow bold'>");
		out.println("Filesize:");
		out.println("</td><td class='SummaryRow'>");
		out
				.println("<input type='textbox' class='FormField' name='savefilesize' value='"
						+ savefilesize
						+ "' maxlength='7' size='15'>kB");
		out.println("</td></tr><tr class='RowDivider'><td colspan='3' class='RowDivider'>");
		out.println("<img src='/images/slug.gif' width='10' height='1'></td></tr>");
		out.println("<tr><td>");
		out.println("&nbsp;");
		//These are added to ensure all selected options are kept when saving to file.
		out.println("<input type='hidden' name='fn' value='"	+ escapeHtml(logfilename) + "'>");
		out.println("<input type='hidden' name='t' value='" + escapeHtml(type) + "'>");
		// Echoed straight from the request, so a missing value arrives back as the text "null",
		// which the f and checkdate tests skip. This form has no checkdate or checktime field, so
		// a save submission runs with both windows off.
		out.println("<input type='hidden' name='f' value='"	+ escapeHtml(request.getParameter("f")) + "'>");
		out.println("<input type='hidden' name='dfm' value='"	+ escapeHtml(request.getParameter("dfm")) + "'>");
		out.println("<input type='hidden' name='dfd' value='"	+ escapeHtml(request.getParameter("dfd")) + "'>");
		out.println("<input type='hidden' name='dlm' value='"	+ escapeHtml(request.getParameter("dlm")) + "'>");
		out.println("<input type='hidden' name='dld' value='"	+ escapeHtml(request.getParameter("dld")) + "'>");
		out.println("<input type='hidden' name='tfh' value='"	+ escapeHtml(request.getParameter("tfh")) + "'>");
		out.println("<input type='hidden' name='tfm' value='"	+ escapeHtml(request.getParameter("tfm")) + "'>");
		out.println("<input type='hidden' name='tlh' value='"	+ escapeHtml(request.getParameter("tlh")) + "'>");
		out.println("<input type='hidden' name='tlm' value='"	+ escapeHtml(request.getParameter("tlm")) + "'>");
		out.println("</td><td>");
		out
		//Saved log file option
				.println("<input type='submit' class='FormButton' name='savelog' value='OK'>");
		out.println("</td></tr><tr class='RowDivider'><td colspan='3' class='RowDivider'>");
		out.println("<img src='/images/slug.gif' width='10' height='1'></td></tr>");
		out.println("</table></form>");
		
		
		out.println("<table border='0' cellpadding='0' cellspacing='0' align='center' ><tr><td colspan='2' class='TitleBar'>");
		out.println("Filtered Log Output");
		out.println("</td></tr><tr><td>");
		out.println("");
		
		// A blank save name leaves the saver's own default. A setup IOException is printed into
		// the page and the steps below still run.
		if (savelogfile) {
			try {
				if (savefilename.trim().length() > 0)
				{
					savehere.setFileName(savefilename);
				}

				savehere.setFileSize(savefilesize);
				savehere.createDir();
				savehere.open();
			} catch (IOException e) {
				out.println("Error: " + e.getMessage());
				e.printStackTrace(out);
			}
		} else {
			// Opened only when the output is shown inline; the matching close tag is printed at
			// the end.
			out.println("<center><textarea rows='25' cols='150' class='TextArea autoWidth autoHeight' nowrap>");
		}
		
		// The form has no year, so both ends of the date window use the current year. Month 3,
		// days 1 to 31 give "03/01/<year>-03/31/<year>". With the box unchecked the string becomes
		// "00/00/<year>-00/00/<year>"; it is still parsed but not applied, since checkDate is
		// false.
		Calendar cal = new GregorianCalendar();
		
		// False only when fn failed the working-directory check.
		if (logfileInBase) {
			StringBuilder filtered = generateFilteredLog(logfilename, type, filter,
					addLeadingZeros(minMonth, 2) + "/"
							+ addLeadingZeros(minDay, 2) + "/" + cal.get(Calendar.YEAR)
												+ "-"
							+ addLeadingZeros(maxMonth, 2) + "/"
							+ addLeadingZeros(maxDay, 2) + "/" + cal.get(Calendar.YEAR),
					addLeadingZeros(minHour, 2) + ":"
							+ addLeadingZeros(minMinute, 2) + ":00" +
							"-"
							+ addLeadingZeros(maxHour, 2) + ":"
							+ addLeadingZeros(maxMinute, 2) + ":00");
			// When saving, the text goes to the saver instead of the textarea, which was never
			// opened.
			if (savelogfile) {
				try {
					savehere.addToTextFile(filtered);
				} catch (Exception e) {
					out.println("Error: " + e.getMessage());
					e.printStackTrace(out);
				}
			} else {
				out.println(filtered);
			}
		} else {
			out.println("uptime Log Output\nError: File does not exist!");
		}
		
		// The saver is asked to zip before it is closed, and its message is shown in the page in
		// place of the textarea.
		if (savelogfile) {
			try{
				savehere.createZipFiles();
				out.println(savehere.getMsg());
				savehere.close();
			} catch (IOException e) {
				out.println("Error: " + e.getMessage());
				e.printStackTrace(out);
			}
		}else{
			out.println("</textarea>");
		}
		out.println("</td></tr></table>");
		
		
		
		
		out.println("</body>");

		out.println("</html>");
		}
	}

	/**
	 * Returns the same divider row markup that doGet writes inline between form rows.
	 */
	public static String addBottomTRLine() {
		return "<tr class='RowDivider'><td colspan='3' class='RowDivider'><img src='/images/slug.gif' width='10' height='1'></td></tr>";
	}

	// Escapes a value for output inside HTML text or a quoted attribute; null is written as "null"
	private static String escapeHtml(String value) {
		// '&' is replaced first so the entities made by the later replacements are not escaped
		// again; "<a&b>" becomes "&lt;a&amp;b&gt;".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	// Checks that the named file resolves to a location within the working directory
	private static boolean isInsideWorkingDir(String name) {
		try {
			// new File("") resolves to the working directory. Canonicalizing both sides removes
			// ".." segments before the comparison.
			File base = new File("").getCanonicalFile();
			File target = new File(name).getCanonicalFile();
			// Path.startsWith compares whole name elements, so a sibling such as base2/x does not
			// count as inside base.
			return target.toPath().startsWith(base.toPath());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * True only when the key is present with a non-empty first value.
	 */
	private boolean checkForKey(HttpServletRequest request, String key) {
		boolean rv = false;
		if (request.getParameterMap().containsKey(key)
				&& request.getParameter(key).length() > 0) {
			rv = true;
		}
		return rv;
	}

	/**
	 * Returns "" rather than null so callers can call equalsIgnoreCase directly.
	 */
	private String getStringFromRequest(HttpServletRequest request, String key) {
		if (checkForKey(request, key)) {
			return request.getParameter(key).toString();
		}
		return "";
	}
	

	/**
	 * Returns the text between the first '[' and the first ']', e.g. "Memory Logger" from "...
	 * [Memory Logger] DEBUG ...". It returns "" when there is no '[' or no ']' after it.
	 */
	private static String getFilterText(String line) {
		String s = new String();
		// Sets s to [**] minus the [ ]
		if (line.contains("[")
				&& line.substring(line.indexOf("[") + 1).contains("]")) {
			s = line.substring(line.indexOf("[") + 1, line.indexOf("]"));
		}
		return s;
	}

	/**
	 * Only lines that start with a timestamp get a level. With a ']' that has at least two
	 * characters after it, the word that starts two characters past the first ']' is taken, so "]
	 * WARN text" gives "WARN". Without one, the third space-separated token is used, because the
	 * timestamp itself holds one space.
	 */
	private static String getLogMsgType(String line) {
		String rv = new String();

		if (beginsWithDate(line)) {
			if ((line.indexOf(']') > 0)
					&& (line.indexOf(']') + 2 < line.length())) {
				// split the line in two getting everything after ] for the
				// following split
				String[] msg = line.substring(line.indexOf(']') + 2).split(" ",
						2);
				rv = msg[0];
			} else {
				// split the line in 4 getting msg and returning the 3rd spot
				String[] msg = line.split(" ", 4);
				rv = msg[2];
			}
		}

		return rv;
	}

	/**
	 * Lines of 20 characters or fewer never count, even if they contain the word.
	 */
	private static boolean isException(String str) {
		boolean rv = false;
		if (str != null && str.length() > 20
				&& str.toLowerCase().contains(EXCEPTIONS.toLowerCase())) {
			rv = true;
		}
		return rv;
	}

	/**
	 * The first 20 characters must be exactly "yyyy-MM-dd HH:mm:ss," in digits. The line must be
	 * longer than that, so a line holding only the timestamp fails.
	 */
	private static boolean beginsWithDate(String str) {
		boolean rv = false;

		if (str != null
				&& str.length() > 20
				&& Pattern.matches(
						"(\\d){4}\\-(\\d){2}\\-(\\d){2}\\s(\\d){2}:(\\d){2}:(\\d){2},",
						str.substring(0, 20))) {
			rv = true;
		}

		return rv;
	}

	/**
	 * Used by the continuation loops, where !doesNotBeginWithDate means the next entry has
	 * started.
	 */
	private static boolean doesNotBeginWithDate(String str) {
		if (beginsWithDate(str)) {
			return false;
		}
		return true;
	}

	/**
	 * Pads with zeros or truncates to len; (7, 2) gives "07" and (123, 2) gives "12".
	 */
	private static String addLeadingZeros(int num, int len) {
		String s = Integer.toString(num);
		return addLeadingZeros(s, len);
	}

	private static String addLeadingZeros(String s, int len) {
		// The zero supply has 27 characters, so len minus the input length must not exceed 27.
		return addLeadingText(s, len, "000000000000000000000000000");
	}

	/**
	 * Longer input keeps its first len characters. Shorter input gets the first (len - length)
	 * characters of t prepended, so a two-digit year "ab" padded with "2000" becomes "20ab".
	 */
	private static String addLeadingText(String s, int len, String t) {
		if (s.length() > len) {
			return s.substring(0, len);
		} else if (s.length() < len) {
			// t needs to be at least len characters long
			return t.substring(0, len - s.length()) + s;
		} else {
			return s;
		}
	}

	/**
	 * The year, month and day come from the line's first three digit groups. Months become
	 * 0-based, and both ends of the range are inclusive. A line whose day is 15 passes a range
	 * from day 1 to day 31 of the same month and year.
	 */
	private static boolean isValidDateRange(String line, int minMonth,
			int minDay, int minYear, int maxMonth, int maxDay, int maxYear) {
		boolean rv = false;

		Calendar lineDate = new GregorianCalendar();
		Calendar minDate = new GregorianCalendar();
		Calendar maxDate = new GregorianCalendar();

		minDate.set(minYear, minMonth - 1, minDay);
		maxDate.set(maxYear, maxMonth - 1, maxDay);
		// Lines without a leading timestamp yield 0 for every field, which lands far before any
		// real range, so they fail whenever the date window is on.
		lineDate.set(getNumberFromString(line, 1), getNumberFromString(line, 2) - 1, getNumberFromString(line, 3));

		if ((lineDate.after(minDate) && lineDate.before(maxDate))
				|| lineDate.equals(minDate) || lineDate.equals(maxDate)) {
			rv = true;
		}
		
		return rv;
	}

	/**
	 * All three calendars keep today's date, so only the time of day compares. A window whose end
	 * is earlier than its start, such as 22:00 to 02:00, can match only the two end points.
	 */
	private static boolean isValidTimeRange(String line, int minHour,
			int minMinute, int minSeconds, int maxHour, int maxMinute, int maxSeconds) {
		boolean rv = false;

		Calendar lineDate = new GregorianCalendar();
		Calendar minDate = new GregorianCalendar();
		Calendar maxDate = new GregorianCalendar();

		minDate.set(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), minDate.get(Calendar.DATE), minHour, minMinute, minSeconds);
		maxDate.set(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DATE),  maxHour, maxMinute, maxSeconds);
		// The hour, minute and second are the line's fourth to sixth digit groups. Lines without a
		// timestamp compare as 00:00:00.
		lineDate.set(lineDate.get(Calendar.YEAR), lineDate.get(Calendar.MONTH), lineDate.get(Calendar.DATE), getNumberFromString(line, 4), getNumberFromString(line, 5), getNumberFromString(line, 6));

		if ((lineDate.after(minDate) && lineDate.before(maxDate))
				|| lineDate.equals(minDate) || lineDate.equals(maxDate)) {
			rv = true;
		}
		
		return rv;
	}
	
	/**
	 * Each non-digit becomes a space and runs of spaces collapse. The split keeps at most seven
	 * groups, so pos 1 to 6 give year, month, day, hour, minute and second of a timestamped line,
	 * and the rest stays in the seventh.
	 */
	private static int getNumberFromString(String line, int pos)
	{
		if (beginsWithDate(line)) {
			String[] a = line.replaceAll("[^\\d]", " ").replaceAll("[\\s]+", " ").trim().split(" ", 7);
			return Integer.parseInt(a[pos - 1]);
		}
		return 0;
	}



	/*
	 * Methods for Command Line Input
	 */
	public static void main(String[] args) {
		
		// Command-line entry: options fill the locals e, f, d, t and n plus the static check flags
		// and error, then the log is filtered once and printed or saved.
		StringBuilder log = new StringBuilder();
		
		// The last argument that is not an option becomes the log name; later ones overwrite
		// earlier ones.
		logfilename = new String("logs/uptime.log");

		int i = 0;
		error = false;
		String e = new String(ALL);
		String f = new String(ALL);
		String d = new String();
		String t = new String();
		String n = new String();

		// Options that take a value advance i to consume it. A missing value exits with its own
		// code from 1 to 9, and help exits with 0.
		for (i = 0; i < args.length; i++) {
			if (args[i].equals("-h") || args[i].equals("--help")
					|| args[i].equals("/?")) {
				printline("Usage: logparse [OPTION]... LOG-FILENAME");
				printline("Options:");
				printline("  -e ERROR-TYPE        default is all (all/debug/info/warn/crit/error/fatal)");
				printline("  -f FILTER-TYPE       default is all (all/reports/exceptions)");
				printline("  -r                   Same as \"-f reports\"");
				printline("  -x                   Same as \"-f exceptions\"");
				printline("  -d DATE-DATE         In the format: \"##/##/####-##/##/####\"");
				printline("  -t TIME-TIME         In the format: \"##:##:##-##:##:##\"");
				printline("  -n FILENAME          Filename to save output file");
				printline("  -h, --help, /?       Prints this help page");
				System.exit(0);
			} else if (args[i].equals("-e")) {
				i++;
				if (i >= args.length) {
					printerrorline("Missing arguments.");
					System.exit(1);
				}
				// An unknown level keeps the default, and printerrorline sets error, so parsing
				// continues but no filtering happens.
				if (args[i].equalsIgnoreCase(ALL)
						|| args[i].equalsIgnoreCase(LEVEL0)
						|| args[i].equalsIgnoreCase(LEVEL1)
						|| args[i].equalsIgnoreCase(LEVEL2)
						|| args[i].equalsIgnoreCase(LEVEL3)
						|| args[i].equalsIgnoreCase(LEVEL4)
						|| args[i].equalsIgnoreCase(LEVEL5)
						|| args[i].equalsIgnoreCase(DEBUGALL)) {
					e = args[i].toLowerCase();
				} else {
					printerrorline("Invalid Error Check Argument.");
				}
			} else if (args[i].equals("-f")) {
				i++;
				if (i >= args.length) {
					printerrorline("Missing arguments.");
					System.exit(2);
				}
				// Accepts exactly "all", "report" or "exception", ignoring case; -r and -x set the
				// last two directly.
				if (args[i].equalsIgnoreCase(ALL)
						|| args[i].equalsIgnoreCase(REPORTS)
						|| args[i].equalsIgnoreCase(EXCEPTIONS)) {
					f = args[i];
				} else {
					printerrorline("Invalid Filter Check Argument.");
				}
			} else if (args[i].equals("-r")) {
				f = REPORTS;
			} else if (args[i].equals("-x")) {
				f = EXCEPTIONS;
			} else if (args[i].equals("-d")) {
				i++;
				if (i >= args.length) {
					printerrorline("Missing arguments.");
					System.exit(3);
				}
				d = args[i];
				// Takes M/D with an optional year of 1 to 4 digits on each side; a missing year is
				// the current one. The result is padded to the fixed MM/DD/YYYY-MM/DD/YYYY layout
				// that generateFilteredLog slices by offset. "3/1-3/31" gives "03/01/<current
				// year>-03/31/<current year>".
				if (d
						.matches("[0-9]{1,2}/[0-9]{1,2}(/[0-9]{1,4})?-[0-9]{1,2}/[0-9]{1,2}(/[0-9]{1,4})?")) {
					try {
						String m1 = d.split("-", 2)[0].split("/")[0];
						String d1 = d.split("-", 2)[0].split("/")[1];
						String y1 = new String();
						if (d.split("-", 2)[0].split("/").length == 3)
							y1 = d.split("-", 2)[0].split("/")[2];

						else {
							Calendar cal = new GregorianCalendar();
							y1 = Integer.toString(cal.get(Calendar.YEAR));
						}

						String m2 = d.split("-", 2)[1].split("/")[0];
						String d2 = d.split("-", 2)[1].split("/")[1];
						String y2 = new String();
						if (d.split("-", 2)[1].split("/").length == 3)
							y2 = d.split("-", 2)[1].split("/")[2];
						else {
							Calendar cal = new GregorianCalendar();
							y2 = Integer.toString(cal.get(Calendar.YEAR));
						}
						d = addLeadingZeros(m1, 2) + "/"
								+ addLeadingZeros(d1, 2) + "/"
								+ addLeadingText(y1, 4, "2000") + "-"
								+ addLeadingZeros(m2, 2) + "/"
								+ addLeadingZeros(d2, 2) + "/"
								+ addLeadingText(y2, 4, "2000");
						
						
						checkDate = true;
					} catch (Exception ex) {
						printerrorline("Invalid date. Date received: \"" + d
								+ "\"");
						System.exit(4);
					}
				} else {
					printerrorline("Invalid date. Date received: \"" + d
							+ "\"");
					System.exit(5);
				}
			} else if (args[i].equals("-t")) {
				i++;
				if (i >= args.length) {
					printerrorline("Missing arguments.");
					System.exit(6);
				}
				t = args[i];
				// Hours are required and missing minutes or seconds become "00". The result is
				// padded to HH:MM:SS-HH:MM:SS, so "8-17:30" gives "08:00:00-17:30:00".
				if (t
						.matches("[0-9]{1,2}(:[0-9]{1,2}(:[0-9]{1,2})?)?-[0-9]{1,2}(:[0-9]{1,2}(:[0-9]{1,2})?)?")) {
					try {
						String h1 = t.split("-", 2)[0].split(":")[0];
						String m1 = new String();
						if (t.split("-", 2)[0].split(":").length >= 2)
							m1 = t.split("-", 2)[0].split(":")[1];
						else
							m1 = "00";

						String s1 = new String();
						if (t.split("-", 2)[0].split(":").length == 3)
							s1 = t.split("-", 2)[0].split(":")[2];
						else
							s1 = "00";

						String h2 = t.split("-", 2)[1].split(":")[0];
						String m2 = new String();
						if (t.split("-", 2)[1].split(":").length >= 2)
							m2 = t.split("-", 2)[1].split(":")[1];
						else
							m2 = "00";

						String s2 = new String();
						if (t.split("-", 2)[1].split(":").length == 3)
							s2 = t.split("-", 2)[1].split(":")[2];
						else
							s2 = "00";

						t = addLeadingZeros(h1, 2) + ":"
								+ addLeadingZeros(m1, 2) + ":"
								+ addLeadingZeros(s1, 2) + "-"
								+ addLeadingZeros(h2, 2) + ":"
								+ addLeadingZeros(m2, 2) + ":"
								+ addLeadingZeros(s2, 2);

						checkTime = true;
					} catch (Exception ex) {
						printerrorline("Invalid date. Date received: \"" + d
								+ "\"");
						System.exit(7);
					}
				} else {
					printerrorline("Invalid time. Time received: \"" + t + "\"");
					System.exit(8);
				}
			} else if (args[i].equals("-n")) {
				i++;
				if (i >= args.length) {
					printerrorline("Missing arguments.");
					System.exit(9);
				}

				// Strips the characters \ / : * ? " < > | and then trims, so the saved name
				// carries no directory separators.
				n = args[i]
						.replace("\\", "")
						.replace("/", "")
						.replace(":", "")
						.replace("*", "")
						.replace("?", "")
						.replace("\"", "")
						.replace("<", "")
						.replace(">", "")
						.replace("|", "")
						.trim();

			} else {
				logfilename = args[i];
			}
		}

		// error is set by any printerrorline call during parsing that did not already exit.
		if (!error) {
			print("Filtering log file \"" + logfilename
					+ "\"...");
			log = generateFilteredLog(logfilename, e, f, d, t);
			printline("Done");
			
			// Without -n the result goes to standard output. With -n the saver opens, writes and
			// closes once, with no size or zip step.
			if (n.length() == 0){
				// If new filename has not been set
				printline(log.toString());
			} else {
				print("Writing to file...");
				try {
					savehere = new LogParseSaveToFile();
					savehere.setFileName(n);
					savehere.createDir();
					savehere.open();
					savehere.addToTextFile(log);
					savehere.close();
					printline("Done");
					printline("New log was saved to: <uptime directory>/GUI/support/" + n);
					printline("Please send this file to support@vendor.example for analysis.");
				} catch (IOException ex) {
					printerrorline("There was an error writing to file \"" + n + "\".");
					printerrorline(ex.getMessage());
					ex.printStackTrace(System.err);
				}

			}
		}

	}

	private static StringBuilder generateFilteredLog(String logfilename, String type,
			String filter, String date, String time) {
		// The header is always the first line, even when reading fails.
		StringBuilder output = new StringBuilder("uptime Log Output\n");

		String temp = new String();
		// Local and always false, so every kept line is appended to output and callers decide
		// whether to save it.
		boolean savelogfile = false;
		
		int minMonth = 0; 
		int minDay = 0;
		int minYear = 0;
		int maxMonth = 0; 
		int maxDay = 0;
		int maxYear = 0;
		int minHour = 0;
		int minMinute = 0;
		int minSeconds = 0;
		int maxHour = 0;
		int maxMinute = 0;
		int maxSeconds = 0;
		
		// Expects the 21-character MM/DD/YYYY-MM/DD/YYYY layout; the maximum year runs from offset
		// 17 to the end. A different layout throws a parse or index exception that is not caught
		// here.
		if (date.trim().length() > 0)
		{
			// Gets minimum date info from passed in string
			minMonth = Integer.parseInt(date.substring(0,2));
			minDay = Integer.parseInt(date.substring(3,5));
			minYear = Integer.parseInt(date.substring(6,10));

			// Gets maximum date info from passed in string
			maxMonth = Integer.parseInt(date.substring(11,13));
			maxDay = Integer.parseInt(date.substring(14,16));
			maxYear = Integer.parseInt(date.substring(17));
		}
		
		// Expects HH:MM:SS-HH:MM:SS, sliced at offsets 0, 3, 6, 9, 12 and 15.
		if (time.trim().length() > 0)
		{
			// Gets minimum time info from passed in string
			minHour = Integer.parseInt(time.substring(0,2));
			minMinute = Integer.parseInt(time.substring(3,5));
			minSeconds = Integer.parseInt(time.substring(6,8));
			
			// Gets maximum time info from passed in string
			maxHour = Integer.parseInt(time.substring(9,11));
			maxMinute = Integer.parseInt(time.substring(12,14));
			maxSeconds = Integer.parseInt(time.substring(15,17));
		}
		
		try {
			// A missing file raises FileNotFoundException, an IOException, so output becomes the
			// header plus "Error: File does not exist!".
			FileReader file = new FileReader(logfilename);
			BufferedReader in = new BufferedReader(file);

			String line;
			String pending = null;

			// A continuation loop that stops on the next entry leaves that line in pending, so it
			// is filtered normally on the next pass instead of being lost.
			while ((line = (pending != null) ? pending : in.readLine()) != null) {

				pending = null;
				printDateOK = false;
				printTimeOK = false;

				// Filter out "Memory Logger" lines unless "Debugall" is selected
				if (getFilterText(line).equalsIgnoreCase("Memory Logger")
						&& !type.equalsIgnoreCase(DEBUGALL)) {
					continue;
				}

				//Type and Date-Time filter
				temp = getLogMsgType(line);
				// A line passes when the type is all or debugall, or when the line is longer than
				// 37 characters and its level word matches the type. Memory Logger lines stay
				// excluded unless the type is debugall. A continuation line has no level word, so
				// under a specific level it is kept only inside a report or exception block.
				if (!(	!type.equalsIgnoreCase(ALL) && !type.equalsIgnoreCase(DEBUGALL) && (line.length() <= 37 || !temp.equalsIgnoreCase(type))
						|| !type.equalsIgnoreCase(DEBUGALL) && (type.equalsIgnoreCase(DEBUGALL) || getFilterText(line).equalsIgnoreCase("Memory Logger"))
						)) {

					if (in.markSupported()) {
						in.mark(MARKBUFFER);
					}
					
					// With a window switched off its flag is true, so only the windows that are on
					// can reject a line.
					if (!checkDate || (checkDate && isValidDateRange(line, minMonth, minDay, minYear, maxMonth, maxDay, maxYear)))
					{
						printDateOK = true;
					}
					
					if (!checkTime || (checkTime && isValidTimeRange(line, minHour, minMinute, minSeconds, maxHour, maxMinute, maxSeconds)))
					{
						printTimeOK = true;
					}
					
					// Each passing line is appended on its own, so continuation lines appear only
					// when they pass the type and window tests themselves.
					if (filter.equalsIgnoreCase(ALL)) {
						if (printDateOK && printTimeOK)
						{
							if (savelogfile) {
								savehere.addLineToTextFile(line);
							} else {
								output.append(line + "\n");
							}
						}
					}
					// Check for Filter - "Report"
					else if (filter.equalsIgnoreCase(REPORTS)
							&& line.toLowerCase().contains(
									REPORTS.toLowerCase())) {
						
						// A matching line and the following lines without a timestamp are appended
						// as one block. The block stops at the next timestamped line or at a line
						// mentioning an exception, which becomes pending. BufferedReader supports
						// mark, so this block always runs. Lines inside the block skip the type
						// and window tests.
						if (printDateOK && printTimeOK)
						{
							if (savelogfile) {
								savehere.addLineToTextFile(line);
							} else {
								output.append(line + "\n");
							}
	
							if (in.markSupported()) {
								boolean stop = false;
								while (!stop && (line = in.readLine()) != null) {
	
									// stop at the next line that starts with a
									// date or that is an exception
									if (!doesNotBeginWithDate(line)) {
										pending = line;
										stop = true;
									} else {
										if (isException(line)) {
											pending = line;
											stop = true;
										} else {
											if (savelogfile) {
												savehere.addLineToTextFile(line);
											} else {
												output.append(line + "\n");
											}
											in.mark(MARKBUFFER);
										}
									}
								}
							}
						}
					}
					// Check for Filter - "Exceptions"
					else if (filter.equalsIgnoreCase(EXCEPTIONS)
							&& isException(line)) {
						// Unlike reports, only a new timestamped line ends the block, so every
						// untimestamped stack-trace line after the exception is kept.
						if (printDateOK && printTimeOK)
						{
							if (savelogfile) {
								savehere.addLineToTextFile(line);
							} else {
								output.append(line + "\n");
							}
	
							boolean stop = false;
							while (!stop && (line = in.readLine()) != null) {
								if (!doesNotBeginWithDate(line)) {
									pending = line;
									stop = true;
								} else {
									if (savelogfile) {
										savehere.addLineToTextFile(line);
									} else {
										output.append(line + "\n");
									}
									in.mark(MARKBUFFER);
								}
							}
						}
					}

				}
			}

			in.close();
		} catch (IOException e) {
			// Read errors after some lines were kept append the same message after them.
			output.append("Error: File does not exist!");
		}
		
		return output;
	}

	private static void print(String str) {
		System.out.print(str);
	}

	private static void printline(String str) {
		print(str + "\n");
	}

	/**
	 * Sets the shared error flag as well as printing, which is how main learns that an option was
	 * rejected.
	 */
	private static void printerrorline(String str) {
		System.err.println("Error: " + str);
		error = true;
	}

}
