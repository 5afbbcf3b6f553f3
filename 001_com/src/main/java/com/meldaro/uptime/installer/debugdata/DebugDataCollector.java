/*
 * Builds a standalone HTML error page, debug.html in the working directory, that asks for a name
 * and email and carries diagnostic files as hidden textareas inside the same form, so submitting
 * the form posts those files along with the contact details. main opens the shared static
 * fileWriter. writeToFile streams the page head and text through write. getFormHtml writes the
 * form fields and gathers the file contents in an XmlWriter, and writeToFile then appends those
 * contents and closes the form and the page. Every relative path, including the output file,
 * resolves against the process's working directory.
 */
package com.meldaro.uptime.installer.debugdata;

import com.meldaro.uptime.base.util.Slurper;
import com.meldaro.uptime.base.util.XmlWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;

public class DebugDataCollector {
    /**
     * Shared reader for slurp; it is only asked to read files already known to exist.
     */
    private static Slurper slurper = new Slurper();

    /**
     * Set once in main; write, writeToFile and getFormHtml all use it, so none of them may run
     * before main opens it.
     */
    private static FileWriter fileWriter;

    public static void main(String[] args) throws Exception {
        // Relative to the working directory; a first argument replaces it, and any further
        // arguments are ignored.
        String apacheDir = "apache";
        if (args.length > 0) {
            apacheDir = args[0];
        }
        
        File file = getDebugFile();
        // FileWriter truncates any earlier debug.html, so each run writes a fresh page.
        fileWriter = new FileWriter(file);
        writeToFile(apacheDir);
        // Closing flushes the buffered text, so the page on disk is complete only after this call.
        fileWriter.close();
    }

    private static void write(String toWrite) throws IOException {
        // Every line ends with a bare newline, whatever the platform's line separator is.
        fileWriter.write(toWrite + "\n");
    }

    /**
     * Order matters: the form body is written straight to fileWriter while getFormHtml runs, and
     * only the returned textareas are appended afterwards, before the form and div close.
     */
    private static void writeToFile(String apacheDir) throws IOException {
        // boilerplate html
        write("<!DOCTYPE html PUBLIC");
        write("\"-//W3C//DTD XHTML 1.0 Transitional//EN\"");
        write("\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
        write("<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\" lang=\"en\">");

        // The head, styles and message text are fixed; nothing here depends on the collected
        // files.
        write("\t<head>");
        write("\t\t<title>Example Corp - Installation Error</title>");
        write("\t\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\"/>");
        write("\t\t<style type=\"text/css\">");

        write("\t\t\tbody{");
        write("\t\t\t\tfont-family : Verdana, Arial, Helvetica, sans-serif;");
        write("\t\t\t\tfont-size : 10px;");
        write("\t\t\t\tmargin:0;");
        write("\t\t\t\tpadding:0;");
        write("\t\t\t}");

        write("\t\t\t#header {");
        write("\t\t\t\tpadding: 20px 0 0 20px;");
        write("\t\t\t\tbackground-color: #dddddd;");
        write("\t\t\t\theight : 70px;");
        write("\t\t\t}");

        write("\t\t\t#message{");
        write("\t\t\t\twidth:500px;");
        write("\t\t\t\tmargin-left: auto;");
        write("  \t\t\tmargin-right: auto;");
        write("\t\t\t}");

        write("\t\t\t#footer {");
        write("\t\t\t\tposition: absolute;");
        write("\t\t\t\tbottom: 0;");
        write("\t\t\t\twidth:100%;");
        write("\t\t\t\tcolor : #888888;");
        write("\t\t\t\tborder-top: 1px solid grey;");
        write("\t\t\t\tpadding-top:20px;");
        write("\t\t\t}");
        write("\t\t</style>");
        write("\t</head>");
        write("\t<body>");
        write("\t<div id=\"header\">");
        write("\t\t<h1><span style=\"color:#354954;\">Example</span> <span style=\"color:#9DA600;\">Corp</span></h1>");
        write("\t</div>");
        write("\t<div id=\"message\">");
        write("\t\t<h2>Installation Error</h2>");
        write("\t\t<p>The installation of up.time failed. Please try to run the installation again, or use the form below to send your name and email address to Example Corp Client Support Services.</p> ");
        write("\t\t<p>Some basic debug information will be sent to our staff so they can get back to you as quickly as possible with a solution.</p>");

        // getFormHtml writes the form's opening tag and table itself; the returned string holds
        // the textareas, which go in before the form is closed here.
        String formHtml = getFormHtml(apacheDir);
        // append adds the textareas as one block, without the trailing newline that write would
        // add.
        fileWriter.append(formHtml);
        write("\t\t</form>");
        write("\t</div>\t");
        write("\t<div id=\"footer\">");
        write("\t<div style=\"float:left;\">&copy; Example Corp. All Rights Reserved.</div>");
        write("\t<div style=\"float:right;\"><a href=\"http://www.vendor.example/Terms_of_Use.php\">Terms of Use</a> | <a href=\"http://www.vendor.example/PrivacyPolicy.php\">Privacy Policy</a> | Inquiries: 555.555.0100");
        write("\t</div>");
        write("\t</div>");
        write("\t</body>");
        write("</html>");
    }

    /**
     * createNewFile only creates the file when absent, and its boolean result is ignored; an
     * existing file is kept and then truncated by the FileWriter in main.
     */
    private static File getDebugFile() throws IOException {
        File file = new File("debug.html");
        file.createNewFile();
        return file;
    }

    /**
     * Side effect: writes the form markup directly and returns the embedded file contents
     * separately for the caller to append before it closes the form.
     */
    private static String getFormHtml(String apacheDir) throws IOException {
        write("\t\t<form action=\"http://support.vendor.example/problemreport.php\" method=\"post\">");
        write("\t\t\t<table cellpadding=\"0\" cellspacing=\"10\" border=\"0\" width=\"300\">");
        write("\t\t\t\t<tr>");
        write("\t\t\t\t\t<td>Name</td>");
        write("\t\t\t\t\t<td><input name=\"name\" type=\"text\"/></td>");
        write("\t\t\t\t</tr>");
        write("\t\t\t\t<tr>");
        write("\t\t\t\t\t<td>Email</td>");
        write("\t\t\t\t\t<td><input name=\"email\" type=\"text\"/></td>");
        write("\t\t\t\t</tr>");
        write("\t\t\t\t<tr>");
        write("\t\t\t\t\t<td>&nbsp;</td>");
        write("\t\t\t\t\t<td><input type=\"submit\" value=\"Submit Data\"/></td>");
        write("\t\t\t\t</tr>");
        write("\t\t\t</table>");

        // Resolved against the working directory; only files in it ending in .err are embedded.
        File mysqlDir = new File("datastore/data/");

        File[] mysqlErrorFiles = mysqlDir.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                // matches must cover the whole name, so host.err qualifies but host.err.old does
                // not.
                return name.matches(".*\\.err");
            }
        });

        // Collects every textarea in one buffer; its text becomes this method's return value.
        XmlWriter writer = new XmlWriter();

        // listFiles returns null when the directory does not exist
        if (mysqlErrorFiles != null) {
            // Listing order is whatever the file system returns; each error file's field name is
            // its bare file name.
            for (File file : mysqlErrorFiles) {
                embeddedFileContents(writer, file.getAbsolutePath(), file.getName());
            }
        }
        // Each fixed name below becomes a textarea with the given field name whether or not the
        // file exists.
        embeddedFileContents(writer, "logs/uptime.log", "uptime.log");
        embeddedFileContents(writer, "install.conf", "install.conf");

        // apache logs
        embeddedFileContents(writer, apacheDir + "/logs/access.log", "apache.access.log");
        embeddedFileContents(writer, apacheDir + "/logs/error.log", "apache.error.log");

        embeddedFileContents(writer, "netstart.log", "netstart.log");
        embeddedFileContents(writer, "winevent.log", "winevent.log");
        embeddedFileContents(writer, "dir.log", "dir.log");

        return writer.toString();
    }

    /**
     * Adds one hidden 1x1 textarea named variableName whose body is the file text or the
     * missing-file notice; the display:none style hides it while the form still submits it.
     */
    private static void embeddedFileContents(XmlWriter writer, String filename, String variableName) throws IOException {
        writer.simpleTagWithAttributeNoNewLine("textarea", slurp(filename), new String[][]{{"name", variableName}, {"style", "display:none;"},
                {"rows", "1"}, {"cols", "1"}});
    }

    private static String slurp(String filename) throws IOException {
        File file = new File(filename);
        // A missing file becomes a short notice rather than an exception, so one absent log does
        // not stop the page; other read errors from the slurper still propagate.
        if (!file.exists()) {
            return "File " + filename + " is missing";
        }
        return slurper.slurp(file);
    }
}
