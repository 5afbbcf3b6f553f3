/*
 * Builds an XML fragment that describes a chart. The fragment holds a rule string and an img
 * element containing a url and a query string, each set through the setters before getXml emits
 * them.
 */
package com.meldaro.uptime.base.display.chart.output;

import com.meldaro.uptime.base.util.XmlWriter;

public class ChartServiceMetricsXmlWriter {
    private final XmlWriter writer = new XmlWriter();
    /**
     * These default to empty strings, so getXml produces empty tags for any value whose setter was
     * never called.
     */
    private String url = "";
    private String queryString = "";
    private String ruleString = "";

    public String getXml() {
        writer.open("chart");
        writer.simpleTag("rule", ruleString);
        writer.open("img");
        writer.simpleTagNoNewline("url", url);
        writer.simpleTagNoNewline("querystring", queryString);
        // The first close ends img and the second ends chart, undoing the two opens in reverse
        // order.
        writer.close();
        writer.close();
        return writer.toString();
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRuleString(String ruleString) {
        this.ruleString = ruleString;
    }
}
