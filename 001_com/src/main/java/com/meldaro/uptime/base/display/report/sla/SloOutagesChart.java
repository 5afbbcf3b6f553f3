package com.meldaro.uptime.base.display.report.sla;

import ChartDirector.Chart;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.ChartGenerator;
import com.meldaro.uptime.base.display.chart.ChartParameters;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.sla.SloSummary;
import com.meldaro.uptime.sla.SloSummaryCalculator;
import com.meldaro.uptime.sla.time.CombinedTimePeriodConverter;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One-row strip chart of a single SLO's outages over the report window, with no legend, title or
 * visible axes.
 */
public class SloOutagesChart extends ChartGenerator {

    private Long sloId;
    private String sloName;
    
    @Override
    protected void addLegend(XYChart chart) {
        //no legend for this graph
    }
    
    @Override
    protected void addTitle(XYChart chart, String graphTitle) {
        //no title for this graph
    }
    
    @Override
    protected void configureXAxisLabels(XYChart chart) {
        chart.xAxis().setColors(Chart.Transparent, Chart.Transparent);
    }
    
    @Override
    protected void configureYAxis(String yAxisTitle, XYChart chart, List<Series> seriesList) {
        chart.yAxis().setColors(Chart.Transparent, Chart.Transparent);
    }

    @Override
    protected XYChart createChartFromParameters(ChartParameters localParameters) {
        
        int width = 450;
        int height = getChartHeight();
        
        XYChart chart = new XYChart(width, height);
        // The plot area is 15 high, matching getChartHeight and the line width, so one thick line
        // fills the strip.
        chart.setPlotArea(20, 0, width - 31, 15, Chart.Transparent, -1, Chart.Transparent);
        return chart;
    }
    
    protected int getChartHeight(){
        return 15;
    }
    
    @Override
    protected void setLegendHeight(ChartParameters parameters, XYChart chart) {
        //do not set the plot area parameters for this graph, there is no legend
    }
    
    @Override
    protected XYChart getBaseChart(ChartParameters parameters, List<Series> seriesList) {
        // The line width has to be set before the base chart is built so that it applies to the
        // series.
        setLineWidth(15);
        XYChart chart = super.getBaseChart(parameters, seriesList);
        // A single label, because the chart has only one row.
        chart.yAxis().setLabels(new String[]{"CRIT"});
        return chart;
    }
    
    @Override
    protected void genData() {
        List<Series> results = getSeries();

        for (Series s : results) {
            chartGraphData.addSeries(s);
        }
    }

    /**
     * Get all the series that need to be graphed. One Series is created if 
     * the SLO exists. If the SLO doesn't exist, this function returns a list 
     * with a null Series inside
     * 
     * @return List of series
     */
    private List<Series> getSeries() {
        // Always returns one element. That element is null when the requested SLO is not among the
        // SLA's objectives.
        List<Series> seriesList = new ArrayList<Series>();
        
        // The current entity is treated as the SLA id.
        SlaDetails details = loadSlaDetails(getCurrentEntity());
        sloId = getSloId();
        
        Set<ServiceLevelObjective> slos = details.getObjectives();
        ServiceLevelObjective slo = getSelectedSlo(slos,sloId);
        
        Series filledSeries = null;
        
        if(slo != null) {//if slo is null, then the slo might have been deleted
            filledSeries = getFilledSeriesForSlo(details,slo);
        }
        
        seriesList.add(filledSeries);
        
        return seriesList;
    }
    

    protected SlaDetails loadSlaDetails(Long slaId) {
        SlaDetailsBySlaEntityIdLoader loader = new SlaDetailsBySlaEntityIdLoader();
        loader.setSlaId(slaId);
        SlaDetails slaDetails = loader.load();
        return slaDetails;
    }

    
    
    private Long getSloId() {
        Map<String, String> parameterMap = getParameters().getMiscellaneous();
        // Throws NumberFormatException when the sloId parameter is missing or is not numeric.
        return new Long(parameterMap.get("sloId"));
    }
    
    private Series getFilledSeriesForSlo(SlaDetails details, ServiceLevelObjective slo) {
        
        long startInMillis = getStart().getTimeInMillis();
        long endInMillis   = getEnd().getTimeInMillis();
        
        // Downtime is clipped to monitored hours before filling, so outages outside the monitoring
        // period are drawn as OK.
        TimeLine downtime = getDowntime(slo);
        TimeLine maskedDowntime = getMaskedDowntime(startInMillis,endInMillis,downtime,details);
        
        return getFilledSeriesForDowntime(maskedDowntime, startInMillis, endInMillis);
    }


    /*
     * for downtime such as 4am - 5am, but the slo was only monitored every mon-friday 9-5:
     * if we used the total slo downtime, the chart might draw the downtimes as they really 
     * happened (4-5am) but since these congruent periods actually occurred during a time 
     * when the slo was not monitored(4 - 5 am) are not relevant to the sla reports.
     * So we want to show only times the slo was monitored durring this report
     */
    protected TimeLine getMaskedDowntime(long startInMillis, long endInMillis, TimeLine downtime,SlaDetails details) {
        CombinedTimePeriodConverter converter = new CombinedTimePeriodConverter();
        ContinuousTimeLine frame = new ContinuousTimeLine(startInMillis,endInMillis);
        converter.setFrameInterval(frame);
        
        // Monitored intervals of the period, limited to the report frame.
        TimeLine weCareAbout = converter.convert(details.getMonitoringPeriod());
        TimeLine maskedDowntime = downtime.logicalAnd(weCareAbout);
        return maskedDowntime;
    }
    
    private ServiceLevelObjective getSelectedSlo(Set<ServiceLevelObjective> slos, Long sloId) {
        for (ServiceLevelObjective slo : slos) {
            // Throws NullPointerException if any objective has a null id.
            if(slo.getId().equals(sloId)) {
                return slo;
            }
        }
        return null;
    }
    
    private TimeLine getDowntime(ServiceLevelObjective objective) {
        SloSummaryCalculator calculator = new SloSummaryCalculator();
        calculator.setTimeLine(getTimeLine());
        
        SloSummary sloSummary = calculator.calculateSloSummary(objective);
        TimeLine downTime = sloSummary.getServiceAvailability().getDownTime();
        // Merges touching or overlapping pieces of downtime so that each outage becomes a single
        // run in the series.
        downTime.consolidate();
        return downTime;
    }

    
    private TimeLine getTimeLine(){
        return new TimeLine(new ContinuousTimeLine(getStart().getTimeInMillis(), getEnd().getTimeInMillis()));
    }
    
    
    @Override
    protected void configureChartParameters() {
        chartParameters.setType(ChartParameters.ChartType.LINE);
    }

    public void setSloId(Long sloId) {
        this.sloId = sloId;
    }
    
    public void setSloName(String sloName) {
        this.sloName = sloName;
    }
    
    public String getSloName() {
        return sloName;
    }

    protected Series getFilledSeriesForDowntime(TimeLine downtime, Long startInMillis, Long endInMillis) {
        SloOutgeSeriesFiller filler = setupSeriesFiller();
    
        filler.setTimeframe(startInMillis,endInMillis);
        // The filler walks these in list order and assumes they are sorted and do not overlap.
        filler.addOutages(downtime.getConstituentTimeLines());
        
        return filler.getFilledSeries();
    }


    private SloOutgeSeriesFiller setupSeriesFiller() {
        SloOutgeSeriesFiller filler = new SloOutgeSeriesFiller();
        // Outage is drawn at 0 and OK near the double maximum of about 1.7E308, so only outage
        // runs fall inside the visible CRIT row.
        filler.setOutageValue(0);
        filler.setOkValue(1.7E308);
        return filler;
    }
    
    

}
