/*
 * Compares the writer's output with hand-built expected XML, once with all three values set and
 * once with the empty defaults.
 */
package com.meldaro.uptime.base.display.chart.output;

import com.meldaro.uptime.base.util.XmlEncoder;

import junit.framework.TestCase;

public class ChartServiceMetricsXmlWriterTest extends TestCase
{
    private ChartServiceMetricsXmlWriter writer;

    @Override
    protected void setUp() throws Exception
    {
        writer = new ChartServiceMetricsXmlWriter();
    }

    public void testExampleWrite()
    {
        String queryString = "?section=Graphing&outputtype=ChartDirector&graph=ChartServiceMetrics&sampleDatetimeStart=2006-05-18+00%3A00%3A00&sampleDatetimeEnd=2006-05-18+12%3A12%3A16&retainedParameterId=4&retainedParameterInstanceId=7 ";
        String imagePath = "/getGraph.php";
        String ruleString = "(CRIT) is a test rule.";
        writer.setUrl(imagePath);                        //<url>
        writer.setQueryString(queryString);              //<querystring>
        writer.setRuleString(ruleString);                //<rule>

        // The query string contains & characters, so the expected querystring text is the
        // XmlEncoder-encoded form. The rule and path are expected verbatim.
        String example = buildXml(ruleString, imagePath, XmlEncoder.encode(queryString));
        assertEquals(example, writer.getXml());
    }

    public void testEmptyWrite()
    {
        // With nothing set, the output still contains every element, each with empty content.
        String example = buildXml("", "", "");
        assertEquals(example, writer.getXml());
    }

    private String buildXml(String ruleString, String imagePath, String queryString)
    {
        // Only the rule line ends in a newline, which matches the writer using simpleTag there and
        // simpleTagNoNewline inside img.
        String example = "<chart><rule>" + ruleString + "</rule>\n" +
                "<img>" +
                "<url>" + imagePath + "</url>" +
                "<querystring>" + queryString + "</querystring>" +
                "</img>" +
                "</chart>";
        return example;
    }
}
