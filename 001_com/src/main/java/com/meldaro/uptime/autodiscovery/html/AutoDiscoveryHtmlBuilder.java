/*
 * Builds a complete results page as one string: a fixed header, the table from HtmlTableBuilder,
 * then a fixed footer with Back and Close buttons. The header defines the submitInNewWindow script
 * function, which the per-row forms built by HtmlRowBuilder call on submit. A table rendered
 * without this header would call a function that is not defined on the page.
 */
package com.meldaro.uptime.autodiscovery.html;

import java.util.List;

public class AutoDiscoveryHtmlBuilder {
    /**
     * Platform line separator, used only between header fragments; the footer has no line breaks
     * in it.
     */
    private String newLine = System.getProperty("line.separator");
    private HtmlTableBuilder tableBuilder;

    public AutoDiscoveryHtmlBuilder() {
        tableBuilder = new HtmlTableBuilder();
    }

    private String getHtmlHeader() {
        String htmlHeader = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">" + newLine
                + "<html><head>"
                + newLine
                + "<title>Auto Discovery Results</title>"
                + newLine
                + " <link href='/styles/uptime.css' rel='stylesheet' type='text/css'> "
                + newLine
                + "<script language='JavaScript' type='text/JavaScript' src='/scripts/html_functions.js'></script>"
                + newLine
                + "<script language='Javascript'>"
                + "function submitInNewWindow(t){"
                + newLine
                + "window.open('', t, \"width=600,height=550,scrollbars=yes\");"
                + newLine
                + "\treturn true;"
                + newLine + "}" + newLine + "</script>" + "</head>" + newLine + "<body bgcolor='#FFFFFF' text='#333333'>" + newLine;
        return htmlHeader;
    }

    public String createWholeHtml(String titleBar, List<String> columnHeadings, List<RowCells> rows) {
        // The footer starts with its own closing table tag and then opens a separate table that
        // holds the buttons.
        return getHtmlHeader() + tableBuilder.createTable(titleBar, columnHeadings, rows) + getFooter();
    }

    /**
     * Back goes one step back in browser history; Close calls self.parent.close() on the window.
     */
    private String getFooter() {
        return "</table><P><table  width='100%' border='0' cellspacing='0' cellpadding='0'>" +
                "\t<tr> " +
                "\t\t<td class='FooterButtons'><input type=\"button\" name=\"pageCancel\" value=\"Back\" class=\"FormButton\" onClick=\"history.go(-1);\"><img src=\"/images/slug.gif\" width=\"2\" height=\"10\"><input type=\"button\" name=\"pageSave\" value=\"Close\" class=\"FormButton\" onClick=\"self.parent.close();\"></td>" +
                "\t</tr>" +
                "</table></body></html>";
    }
}
