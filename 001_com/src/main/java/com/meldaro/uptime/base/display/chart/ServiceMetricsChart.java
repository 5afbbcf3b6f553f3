/*
 * Base for service metric charts whose rendering is steered by entries in the parameters'
 * miscellaneous map. process lets the subclass adjust parameters before the shared chart pipeline
 * runs. The title comes from the subclass rather than from the passed title, and getBaseChart
 * replaces the plot with a text message when a non-HTML chart would hold too many series.
 * getRuleString and getBaseUrl turn a rule id into readable text or a URL parameter.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.TextBox;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.ServiceMetricsHelper;
import com.meldaro.uptime.base.display.report.sla.ErdcSimpleRuleFormatter;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.rule.ERDCSimpleRulePopulator;
import com.meldaro.uptime.base.rule.ErdcSimpleRuleMetaData;
import com.meldaro.uptime.database.InstanceLoader;

import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class ServiceMetricsChart extends ChartGenerator {

    protected boolean areaChart;
    private Long ruleId;
    protected ServiceMetricsHelper helper = new ServiceMetricsHelper();
    private Logger logger = LogManager.getLogger(this.getClass());

    private static final int MAX_SERIES_IN_PDF_CHART = 35;

    public void setAreaChart(boolean area) {
        areaChart = area;
    }

    @Override
    protected void addTitle(XYChart chart, String graphTitle) {
        // The graphTitle argument is ignored; a null subclass title means no title is added.
        String chartTitle = getChartTitle();
        if (chartTitle != null) {
            TextBox addTitle = chart.addTitle(chartTitle);
            addTitle.setFontSize(10);
        }
    }

    protected String getRuleString() {
        Map<String, String> miscellaneous = getParameters().getMiscellaneous();
        // A missing ruleId yields null, and a non-numeric one makes Long.parseLong throw
        // NumberFormatException. The rule is loaded, populated, then formatted, in that order.
        String ruleIdString = miscellaneous.get("ruleId");
        if (ruleIdString != null) {
            long ruleId = Long.parseLong(ruleIdString);
            InstanceLoader<ERDCSimpleRule> loader = new InstanceLoader<ERDCSimpleRule>(new ErdcSimpleRuleMetaData());
            loader.setId(ruleId);
            ERDCSimpleRule rule = loader.execute();
            ERDCSimpleRulePopulator populator = new ERDCSimpleRulePopulator();
            populator.populate(rule);
            ErdcSimpleRuleFormatter formatter = new ErdcSimpleRuleFormatter();
            return formatter.format(rule);
        }
        return null;
    }

    protected abstract String getChartTitle();

    /**
     * Do some mangling to the graph parameters before we process it.
     */
    protected abstract void preprocessParameter();

    /**
     * Returns null in this class.
     */
    public Long getInstanceId() {
        return null;
    }

    @Override
    public ChartDataContainer process() {
        preprocessParameter();
        ChartDataContainer chartDataContainer = super.process();
        return chartDataContainer;
    }

    @Override
    protected XYChart getBaseChart(ChartParameters parameters, List<Series> seriesList) {
        String outputter  = (String) getParameters().getMiscellaneous().get("outputter");
        // With 36 series and outputter "pdf" the message chart is returned, while 36 series with
        // "report", or 35 series with any outputter, are plotted normally; a missing outputter
        // counts as non-HTML.
        if ( isChartToTallForPdf(seriesList, outputter) ) {
            int seriesCount = seriesList.size();
            logger.debug("skipped PDF chart with " + seriesCount + " series in it.");
            XYChart chart = createChartFromParameters(parameters);
            String message =
                    "There are too many series for this PDF-based chart.\n" +
                    "Please select fewer metrics, or use the 'Print to Screen' option instead.";
            chart.addText(125, 60, message, "", 12, 0);
            addTitle(chart, parameters.getChartTitle());
            return chart;
        }

        return super.getBaseChart(parameters, seriesList);
    }

    private boolean isChartToTallForPdf(List<Series> seriesList, String outputter) {
        return seriesList.size() > MAX_SERIES_IN_PDF_CHART && !isHtmlReport(outputter);
    }

    private boolean isHtmlReport(String outputter) {
        return "report".equals(outputter);
    }

    protected String getBaseUrl() {
        // With areaChart true and ruleId 5 the tail is "&area=true&ruleId=5&outputter=" followed
        // by the output type. This uses the ruleId field, not the map entry read by getRuleString.
        String url = buildUrl("?", "&", "=");
        url += "&area=" + areaChart;
        if (ruleId != null) {
            url += "&ruleId=" + ruleId;
        }

        String outputType = getParameters().getOutputType();        
        url += "&outputter=" + outputType;

        return url;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }
}
