/*
 * Base for service-metric charts built on ChartGenerator. Subclasses prepare parameters before the
 * inherited process run and supply the title; the class can turn a stored rule into text and
 * builds a request URL carrying the area flag, rule id and output type. For non-report output with
 * more than 35 series it draws a message instead of plotting.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.BaseChart;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.ServiceMetricsHelper;
import com.meldaro.uptime.base.display.report.sla.ErdcSimpleRuleFormatter;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.rule.ERDCSimpleRulePopulator;
import com.meldaro.uptime.base.rule.SimpleRuleTable;
import com.meldaro.uptime.database.InstanceLoader;

import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class ServiceMetricsChart extends ChartGenerator {    
    protected boolean areaChart;
    
    private Long ruleId;

    protected ServiceMetricsHelper helper = new ServiceMetricsHelper();

    private static final Logger logger = LogManager.getLogger(ServiceMetricsChart.class);

    public void setAreaChart(boolean area) {
        this.areaChart = area;
    }
    
    /**
     * The passed graphTitle is not used; the title comes from getChartTitle, drawn in bold Arial
     * at size 11, and a null title leaves the chart untitled.
     */
    @Override
    protected void addTitle(BaseChart chart, String graphTitle) {
        String chartTitle = getChartTitle();
        if (chartTitle != null) {
            setTitleOnChart(chart, "<*font=arialbd.ttf,size=11*>"+chartTitle);
        }
    }
    
    /**
     * Returns null when the miscellaneous map has no ruleId entry; a non-numeric value makes
     * Long.parseLong throw NumberFormatException. The rule is loaded by id, populated, then
     * formatted, in that order.
     */
    protected String getRuleString() {
        Map<String, String> miscellaneous = getParameters().getMiscellaneous();
        String ruleIdString = miscellaneous.get("ruleId");
        if (ruleIdString != null) {
            long ruleId = Long.parseLong(ruleIdString);
            InstanceLoader<ERDCSimpleRule> loader = new InstanceLoader<>(new SimpleRuleTable());
            loader.setId(ruleId);
            ERDCSimpleRule rule = loader.execute();
            ERDCSimpleRulePopulator populator = new ERDCSimpleRulePopulator();
            populator.populate(rule);
            ErdcSimpleRuleFormatter formatter = new ErdcSimpleRuleFormatter();
            return formatter.format(rule);
        } else {
            return null;
        }
    }

    /**
     * Returns a chart title, however if null is returned, a title will not
     * appear in the chart.
     *
     * @return A localized title, or null
     */
    protected abstract String getChartTitle();
    
    /*
     * Called at the start of process() so subclasses can prepare their parameters.
     */
    protected abstract void preprocessParameter();

    public Long getInstanceId() {
        return null;
    }
    
    @Override
    public ChartDataContainer process() {
        // Runs before super.process so subclass preparation happens before the inherited
        // processing starts.
        preprocessParameter();

        ChartDataContainer chartDataContainer = super.process();

        return chartDataContainer;
    }

    @Override
    protected XYChart getBaseChart(ChartParameters parameters, List<Series> seriesList) {
        // The outputter value is read from the miscellaneous parameters, under the same name that
        // getBaseUrl writes into the URL.
        String outputter = getParameters().getMiscellaneous().get("outputter");
        if (isChartToTallForPdf(seriesList, outputter)) {
            int seriesCount = seriesList.size();
            logger.debug("skipped PDF chart with " + seriesCount + " series in it.");
            // Built from the parameters alone, so no series are plotted on this chart.
            XYChart chart = createChartFromParameters(parameters);
            chart.addText(125, 60, "There are too many series for this PDF-based chart.\nPlease select fewer metrics, or use the 'Print to Screen' option instead.", "", 12, 0x000000);
            addTitle(chart, parameters.getChartTitle());
            return chart;
        }

        return super.getBaseChart(parameters, seriesList);
    }

    private static final int MAX_SERIES_IN_PDF_CHART = 35;

    /**
     * Example: 36 series with any outputter other than report trip this check, 36 with report do
     * not, and 35 never do; a null outputter counts as not a report.
     */
    private boolean isChartToTallForPdf(List<Series> seriesList, String outputter) {
        return seriesList.size() > MAX_SERIES_IN_PDF_CHART && !isHtmlReport(outputter);
    }

    private boolean isHtmlReport(String outputter) {
        return "report".equals(outputter);
    }
    
    protected String getBaseUrl() {
        // The area flag is always appended, ruleId only when set, and outputter takes the
        // parameters' output type.
        String url = buildUrl("?", "&", "=");
        url += "&area=" + this.areaChart;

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
