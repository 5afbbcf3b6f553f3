package com.meldaro.uptime.base;

/**
 * The page frame around report status pages (waiting, linking and error pages): an HTML header
 * with a title, the product stylesheet and optional extra head tags, and the matching footer.
 */
public class ReportHtmlHelper {

    /**
     * @param title the page title, also shown as the page heading
     * @param extraHeadTags tags added to the head, such as refresh META tags; may be null
     */
    public String getHTMLHeader(String title, String extraHeadTags) {
        StringBuilder header = new StringBuilder();
        header.append("<html>\n");
        header.append("<head>\n");
        // The header declares ISO-8859-1, so the page must be written in that charset to match.
        header.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n");
        header.append("<title>").append(title).append("</title>\n");
        header.append("<link href=\"/styles/uptime.css\" rel=\"stylesheet\" type=\"text/css\">\n");
        if (extraHeadTags != null) {
            // Inserted verbatim, so the tags must already be valid HTML.
            header.append(extraHeadTags).append("\n");
        }
        header.append("</head>\n");
        // The body is left open; getHTMLFooter closes it and the html element.
        header.append("<body bgcolor='#FFFFFF' text='#333333'>\n");
        return header.toString();
    }

    public String getHTMLFooter() {
        return "</body>\n</html>\n";
    }
}
