/*
 * Base for small line charts covering the last 24 hours; subclasses supply only the friendly name
 * used in the title. A "noMetricData" entry in the miscellaneous parameters swaps the query for an
 * EmptyReportQuery and changes the no-data text to a not-applicable message.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.BaseChart;
import ChartDirector.LegendBox;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public abstract class LastDayChart extends ChartGenerator {

    @Override
	protected ReportQuery getQueryObject() {
    	// Dates are set only on the real query path, just before the parent builds its query from
    	// them.
    	if (isNoMetricData()) {
            return new EmptyReportQuery();
    	} else {
    		setStartAndEndDates();
    		return super.getQueryObject();
    	}
	}

	private boolean isNoMetricData() {
		Map<String, String> allParameters = getParameters().getMiscellaneous();
    	String noMetricParameter = allParameters.get("noMetricData");
    	// Any value counts, even "false"; only the key's presence matters.
    	return noMetricParameter != null;
	}

	@Override
    protected XYChart getBaseChart(ChartParameters parameters,List<Series> seriesList) {
    	XYChart chart = super.getBaseChart(parameters,seriesList);
    	chart.getDrawArea().setBgColor(0xabcdefa);
    	return chart;
    }

    @Override
    protected void configureChartParameters() {
		chartParameters.setChartXSize(330);
		chartParameters.setChartYSize(120);
		chartParameters.setColours(new int[]{0x00ff33,0xff3333,0x6666ff});
    	chartParameters.setLabelFormat("{value|hh:nn}");
    	chartParameters.setPlotAreaY(20);
    	chartParameters.setPlotYOffset(60);
    	chartParameters.setTransparentBackground(true);
    	chartParameters.setType(ChartParameters.ChartType.LINE);
		chartParameters.setChartTitle(getCharFriendlyName() + " - last 24 hours");
		chartParameters.setPlotXOffset(250);
    }

    protected abstract String getCharFriendlyName();
    
	@Override
	protected void addTitle(BaseChart chart, String graphTitle) {
			chart.addTitle(graphTitle, "Arial Bold", 10);
	}

	@Override
    protected void addLegend(XYChart chart) {
		LegendBox legend = chart.addLegend(40, 10, false, "", 8.0);
		legend.setBackground(0xff000000);
	}
	
	@Override
    protected void setNoDataMessage(XYChart chart) {
        String text = getNoDataMessage();
        chart.addText(80,70,text,"",10,0);
    }

    private String getNoDataMessage() {
        String text = "No data available";
        // The same noMetricData check as in getQueryObject picks the wording, so an empty chart
        // explains why it is empty.
        if(isNoMetricData()) {
        	text = "This metric is not applicable.";
        }
        return text;
    }

	@Override
	protected void setMinimalDataMessage(XYChart chart) {
		String text = "Minimal data available";
        chart.addText(80,70,text,"",10,0);
	}

	protected void setStartAndEndDates() {
		// The window ends at the current time and starts exactly one calendar day earlier.
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DATE, -1);
		setStart(start);
		setEnd(Calendar.getInstance());
	}

	@Override
	protected void setMinimalOrEmptyMessageOnSeries(List<Series> seriesList) {
		
	}

}
