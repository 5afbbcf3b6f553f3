/*
 * Draws one SLO's outages as a thin horizontal strip: no title or legend, axis lines in the
 * transparent colour, a 450-wide plot and a single y label. genData loads SLA details for the
 * current entity and picks the objective whose id matches the sloId parameter. It then computes
 * that objective's downtime over the report window, keeps the part inside the SLA monitoring
 * period, and turns it into alternating ok and outage spans. Subclasses reuse loadSlaDetails,
 * getMaskedDowntime and getFilledSeriesForDowntime, and override getChartHeight to change the
 * strip height.
 */
package com.meldaro.uptime.base.display.report.sla;

import ChartDirector.BaseChart;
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

public class SloOutagesChart extends ChartGenerator {

	/**
	 * Overwritten from the sloId parameter each time series are generated, so a value passed to
	 * setSloId is replaced there.
	 */
	private Long sloId;
    private String sloName;

    @Override
    protected void addLegend(XYChart chart) {
        // do not build a legend
    }

    @Override
    protected void addTitle(BaseChart chart, String graphTitle) {
        // do not show the title
    }

    @Override
    protected void configureXAxisLabels(XYChart chart) {
        // The axis is kept but drawn in the same colour the plot area uses for its transparent
        // background and grid, so it does not show.
        chart.xAxis().setColors(0xff000000, 0xff000000);
    }

    @Override
    protected void configureYAxis(String yAxisTitle, XYChart chart) {
        chart.yAxis().setColors(0xff000000, 0xff000000);
    }

    @Override
    protected XYChart createChartFromParameters(ChartParameters localParameters) {
        int width = 450;
        int height = getChartHeight();

        // The plot starts 20 from the left and is width minus 31 wide. Its height is fixed at 15
        // from the top, so any extra height from getChartHeight lies below the plot.
        XYChart chart = new XYChart(width, height);
        // transparent background and grid lines
        chart.setPlotArea(20, 0, width - 31, 15, 0xff000000, -1, 0xff000000);
        return chart;
    }

    protected int getChartHeight() {
        return 15;
    }

    @Override
    protected void setLegendHeight(ChartParameters parameters, XYChart chart) {
        // do not create a legend
    }

    @Override
    protected XYChart getBaseChart(ChartParameters parameters, List<Series> seriesList) {
        // A line width of 15 matches the 15-high plot area set in createChartFromParameters.
        setLineWidth(15);
        XYChart chart = super.getBaseChart(parameters, seriesList);
        // One y label, since the strip has a single row.
        chart.yAxis().setLabels(new String[] { "CRIT" });
        return chart;
    }

    @Override
    protected void genData() {
        List<Series> results = getSeries();

        for (Series s : results) {
            chartGraphData.addSeries(s);
        }
    }

    private List<Series> getSeries() {
        List<Series> seriesList = new ArrayList<>();

        // The current entity's id is passed to the loader as the SLA id.
        SlaDetails details = loadSlaDetails(getCurrentEntity());
        sloId = getSloId();

        Set<ServiceLevelObjective> slos = details.getObjectives();
        ServiceLevelObjective slo = getSelectedSlo(slos, sloId);

        Series filledSeries = null;

        if (slo != null) {
            filledSeries = getFilledSeriesForSlo(details, slo);
        }

        seriesList.add(filledSeries);

        return seriesList;
    }

    protected SlaDetails loadSlaDetails(Long slaId) {
    	SlaDetailsBySlaEntityIdLoader loader = new SlaDetailsBySlaEntityIdLoader();
		loader.setSlaId(slaId);
		return loader.load();
	}

    private Long getSloId() {
        Map<String,String> parameterMap = getParameters().getMiscellaneous();
        // new Long(String) parses the parameter and throws NumberFormatException when it is absent
        // or not numeric.
        return new Long(parameterMap.get("sloId"));
    }

    private Series getFilledSeriesForSlo(SlaDetails details, ServiceLevelObjective slo) {
        long startInMillis = getStart().getTimeInMillis();
        long endInMillis = getEnd().getTimeInMillis();

        TimeLine downtime = getDowntime(slo);
        TimeLine maskedDowntime = getMaskedDowntime(startInMillis, endInMillis, downtime, details);
		
        return getFilledSeriesForDowntime(maskedDowntime, startInMillis, endInMillis);
    }

	/**
	 * Converts the SLA monitoring period into a timeline framed to the report window, then ANDs
	 * the downtime with it. Example: with a Mon-Fri 9am-5pm period, a Saturday outage drops out
	 * and a Monday 8am-10am outage keeps only 9am-10am.
	 */
	protected TimeLine getMaskedDowntime(long startInMillis, long endInMillis, TimeLine downtime, SlaDetails details) {
		CombinedTimePeriodConverter converter = new CombinedTimePeriodConverter();
		ContinuousTimeLine frame = new ContinuousTimeLine(startInMillis, endInMillis);
		converter.setFrameInterval(frame);
		TimeLine weCareAbout = converter.convert(details.getMonitoringPeriod());
		return downtime.logicalAnd(weCareAbout);
	}

    private ServiceLevelObjective getSelectedSlo(Set<ServiceLevelObjective> slos, Long sloId) {
        for (ServiceLevelObjective slo : slos) {
            // Ids are compared with equals. The first match wins, and null is returned when
            // nothing matches.
            if (slo.getId().equals(sloId)) {
                return slo;
            }
        }

        return null;
    }
    
    /**
     * Runs the SLO summary over the full report window and takes the down time from its
     * availability. That timeline is consolidated in place before it is returned for masking.
     */
    private TimeLine getDowntime(ServiceLevelObjective objective) {
		SloSummaryCalculator calculator = new SloSummaryCalculator();
		calculator.setTimeLine(getTimeLine());
		SloSummary sloSummary = calculator.calculateSloSummary(objective);
		TimeLine downTime = sloSummary.getServiceAvailability().getDownTime();
		downTime.consolidate();
		return downTime;
	}

	private TimeLine getTimeLine() {
		return new TimeLine(new ContinuousTimeLine(Long.valueOf(getStart().getTimeInMillis()), Long.valueOf(getEnd()
				.getTimeInMillis())));
	}
	
    @Override
    protected void configureChartParameters() {
        // Drawn as a line chart; the filler gives each span a start and an end point with the same
        // value, so each level is flat.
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

    /**
     * The filler gets the window before any outages, because its clipping uses these bounds.
     * Outages are the constituent spans of the masked downtime, taken in their list order.
     */
    protected Series getFilledSeriesForDowntime(TimeLine downtime, Long startInMillis, Long endInMillis) {
        SloOutgeSeriesFiller filler = setupSeriesFiller();

        filler.setTimeframe(startInMillis, endInMillis);

        filler.addOutages(downtime.getConstituentTimeLines());

        return filler.getFilledSeries();
    }

    private SloOutgeSeriesFiller setupSeriesFiller() {
        SloOutgeSeriesFiller filler = new SloOutgeSeriesFiller();

        // Outages get 0 and ok spans 1.7E308, replacing the filler's defaults of 2 and 1.
        filler.setOutageValue(0);
        filler.setOkValue(1.7E308);

        return filler;
    }
}
