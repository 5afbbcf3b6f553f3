package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.graph.GraphDataContainer;
import com.meldaro.uptime.base.display.output.display.ImagePrefetcher;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Base renderer that holds the data container and display parameters. Subclasses override
 * generateOutput as the single entry point for producing output.
 */
public class Output {

    private String preferredReportName = null;
    protected DataContainer data;
    protected DisplayParameters displayParameters = new DisplayParameters();

    public DisplayParameters getDisplayParameters()
    {
        return displayParameters;
    }

    public void setDisplayParameters(DisplayParameters displayParameters)
    {
        this.displayParameters = displayParameters;
    }

    public Output(DataContainer data) {
        this.data = data;
    }

    /**
     * Output text to the supplied outputstream.
     *
     * @param out    Output stream to use.
     * @param string String to write to the stream.
     *
     * @throws IOException Thrown by the stream when an I/O error occurs.
     */
    protected void outputToStream(OutputStream out, String string)
                    throws IOException {
        // A null string writes nothing, so callers can pass optional text without checking it
        // first.
        if (string != null) {
            // getBytes() with no argument encodes in the platform default charset, so the bytes
            // for non-ASCII text depend on the JVM's setting.
            out.write(string.getBytes());
        } // if
    } // outputToStream


    /**
     * Writes the contents of the buffer to the output stream.
     *
     * @param out    The output stream to write to
     * @param output The text to write
     *
     * @throws IOException Thrown by the stream when an I/O error occurs.
     */
    protected void writeOutput(OutputStream out, CharSequence output)
                    throws IOException {
        // output must not be null; unlike outputToStream there is no null check here.
        out.write(output.toString().getBytes());
    } // writeOutput()

    /**
     * This creates the output. Mainly this method serves as a place to
     * override in the derived classes, so the entry point is centralized.
     *
     * @param out Output stream to write to.
     */
    public void generateOutput(OutputStream out) throws Throwable {
    } // generateOutput

    /**
     * Retrieve the filename from the xslt directory
     *
     * @param filename
     *
     * @return a file object representing the xslt file
     */
    protected File getFoXSLTFileByFilename(String filename) {
        // The file path is built from the configured webapp document root, e.g. root "/srv/web"
        // and filename "report.xsl" give "/srv/web/xslt/report.xsl".
        UptimeConfig config = Uptime.getConfiguration();
        String webAppDocumentRoot = config.getWebappDocumentRoot()
                        .getAbsolutePath();
        // The filename is appended as given and the File is not checked for existence.
        return new File(webAppDocumentRoot + "/xslt/" + filename);
    }

    /**
     * This is called for when there is no data to display
     *
     * @param output The output stream to Write
     *
     * @throws IOException Thrown if there is a problem creating the results.
     */
    protected void noData(OutputStream output) throws IOException {

        // Writes a complete standalone HTML page. data must be a GraphDataContainer, or the casts
        // below throw ClassCastException.
        outputToStream(output,
                "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
        outputToStream(output, "<html>");
        outputToStream(output, "  <head>");
        outputToStream(output, "    <title>");
        // A null header line is concatenated as the text "null". The title is HTML-escaped because
        // header text and entity names are placed inside markup.
        outputToStream(output, escapeHtml(getEntityPrefix(data) + ((GraphDataContainer) data).getHeaderLine1()
                        + " " + ((GraphDataContainer) data).getHeaderLine2()));
        outputToStream(output, "    </title>");
        outputToStream(output,
                "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">");
        outputToStream(output,
                "    <link href=\"/styles/uptime.css\" rel=\"stylesheet\" type=\"text/css\">");
        outputToStream(output, "<script language=\"JavaScript\" " +
                        "type=\"text/JavaScript\" src=\"/scripts/html_functions.js\">");
        outputToStream(output, "</script>");
        outputToStream(output, "</script>");
        outputToStream(output, "<style type=\"text/css\">");
        outputToStream(output, " body {");
        outputToStream(output, "  ");
        outputToStream(output, "background-color: #FFFFFF;");
        outputToStream(output, "color: #333333;");
        outputToStream(output, "}");
        outputToStream(output, "</style>");
        outputToStream(output, "  </head>");
        outputToStream(output, "  <body leftmargin=\"0\" topmargin=\"0\" bgproperties=\"fixed\" rightmargin=\"0\" bottommargin=\"0\">");
        outputToStream(output, "\t\t<table cellpadding=\"10\" cellspacing=\"0\" border=\"0\" width=\"100%\" height=\"100%\">");
        outputToStream(output, "<tr valign=\"top\">");
        outputToStream(output, "<td><table  width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        outputToStream(output, "\t  <tr>");
        outputToStream(output, "                <td class=\"TitleBar\">No Data</td>");
        outputToStream(output, "\t  </tr>");
        outputToStream(output, "\t</table>");
        outputToStream(output, "\t    <table  width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        outputToStream(output, "\t        <tr> <td colspan=\"2\" class=\"RowDivider\"><img src=\"images/slug.gif\" width=\"10\" height=\"1\"></td> </tr>");
        outputToStream(output, "\t        <tr> <td class=\"InfoLabel\">No Data found for the given time range.</td>  </tr>");
        outputToStream(output, "\t        <tr> <td colspan=\"2\" class=\"RowDivider\"><img src=\"images/slug.gif\" width=\"10\" height=\"1\"></td> </tr>");
        outputToStream(output, "    \t</table></td>");
        outputToStream(output, "</tr>");
        outputToStream(output, "<tr valign=\"bottom\">");
        outputToStream(output, "\t<td><table  width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        outputToStream(output, "    <tr> ");
        outputToStream(output, "\t\t<td class=\"FooterButtons\"><input type=\"button\" name=\"cancel\" value=\"Close Window\" class=\"FormButton\" onClick=\"Close();\"></td>");
        outputToStream(output, "\t  </tr>");
        outputToStream(output, "\t</table></td>");
        outputToStream(output, "</tr>");
        outputToStream(output, "</table>");
        // When the page loads, this script reloads the opener's "iContent" frame if it exists,
        // otherwise the opener's parent. It relies on the page having been opened from another
        // window so that opener is set.
        outputToStream(output,
                "    <script language=\"JavaScript\" type=\"text/JavaScript\">");
        outputToStream(output, "<!--");
        outputToStream(output, "if(opener.parent.frames['iContent'] != null)");
        outputToStream(output, " opener.parent.frames['iContent'].location.reload(true);");
        outputToStream(output, "else");
        outputToStream(output, " opener.parent.location.reload(true);");
        outputToStream(output, "-->");
        outputToStream(output, "</script>");
        outputToStream(output, "  </body>");
        outputToStream(output, "</html>");

    }

    /**
     * Escapes the five HTML-special characters, e.g. "A&B <x>" becomes "A&amp;B &lt;x&gt;". A null
     * text throws NullPointerException.
     */
    private static String escapeHtml(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Has this server generate every chart image the report shows, before the report is rendered,
     * so the renderer finds them in the report cache. Each chart's img names its request in a
     * querystring element.
     */
    protected void prefetchImages(ReportDataContainer data) throws InterruptedException {
        NodeList queryStrings;
        try {
            queryStrings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(data.getXML()))).getElementsByTagName("querystring");
        } catch (InterruptedException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Unable to read the report XML", e);
        }
        List<String> imageUrls = new ArrayList<String>();
        for (int i = 0; i < queryStrings.getLength(); i++) {
            imageUrls.add(queryStrings.item(i).getTextContent());
        }
        // A report without charts has nothing to prefetch.
        if (imageUrls.isEmpty()) {
            return;
        }
        new ImagePrefetcher().prefetch(imageUrls);
    }

    public void setPreferredReportName(String name) {
        preferredReportName = name;
    }

    public String getPreferredReportName() {
        return preferredReportName;
    }

    /**
     * Retrieves the Entity prefix for display in the Head Text
     *
     * @param data the Graph Data Container class being rendered
     * @return String that is in format "Entity  - ", or empty string if name
     *         not set to display
     */
    protected String getEntityPrefix(DataContainer data) {
        // A name is shown only when display is enabled and the name is non-null. Otherwise "" is
        // returned so callers can always concatenate, e.g. "web01" gives "web01 - ".
        if ((data.isDisplayEntityName()) && (data.getEntityName() != null)) {
            return data.getEntityName() + " - ";
        }
        return "";
    }

}
