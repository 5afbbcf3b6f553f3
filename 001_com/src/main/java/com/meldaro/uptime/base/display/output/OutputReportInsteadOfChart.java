/*
 * Writes, in place of a chart, one text line per series in the chart data container, holding that
 * series' number of data points.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.ChartDataContainer;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.List;

public class OutputReportInsteadOfChart extends Output {

	public OutputReportInsteadOfChart(DataContainer data) {
		super(data);
		
	}

	@Override
    @SuppressWarnings("deprecation")
    public void generateOutput(OutputStream channel) {

		Writer writer=new OutputStreamWriter(channel);
		PrintWriter out = new PrintWriter(writer);

		ChartDataContainer dataContainer = (ChartDataContainer)this.data;
		
		List<Series> seriesList = dataContainer.getSeriesList();
		for (Series series : seriesList) {
			List<DataPoint> dataPoints = series.getSeries();
			
			out.println(dataPoints.size());
		}
		// Flushing pushes the buffered text into the channel. The writer is not closed, so the
		// caller's stream stays open.
		out.flush();
	}
}
