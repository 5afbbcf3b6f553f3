/*
 * Builds a chart XML fragment with a rule element, followed by an img element that wraps url and
 * querystring. Setters replace strings that start out empty, and getXml writes them in that order
 * through the one XmlWriter held by the instance.
 */
package com.meldaro.uptime.base.display.chart.output;

import com.meldaro.uptime.base.util.XmlWriter;

public class ChartServiceMetricsXmlWriter
{
    private XmlWriter writer;
    private String url;
    private String queryString;
    private String ruleString;

    public ChartServiceMetricsXmlWriter()
    {
        writer = new XmlWriter();
        url = "";
        queryString = "";
        ruleString = "";
    }

    public String getXml()
    {
        writer.open("chart");
        // The rule element is written with a trailing newline. The url and querystring elements
        // are written without one.
        writer.simpleTag("rule", ruleString);

        writer.open("img");
        writer.simpleTagNoNewline("url", url);
        writer.simpleTagNoNewline("querystring", queryString);
        // Each close ends the innermost open element, so this first call closes img and the next
        // closes chart.
        writer.close();

        writer.close();

        return writer.toString();
    }

    public void setQueryString(String queryString)
    {
        this.queryString = queryString;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setRuleString(String ruleString)
    {
        this.ruleString = ruleString;
    }
}
