/*
 * Renders each non-null chart in the chart data container to bytes with ChartDirector and writes
 * them one after another to the given stream.
 */
package com.meldaro.uptime.base.display.output;

import ChartDirector.BaseChart;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.chart.ChartDataContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class OutputChartDirector extends Output {

	private Logger logger = LogManager.getLogger(OutputChartDirector.class);

	public OutputChartDirector(DataContainer data) {
		super(data);
	}

	/**
	 * 
	 * @see Output#generateOutput(OutputStream)
	 */
	@SuppressWarnings("deprecation")
	@Override
    public void generateOutput(OutputStream out) {

		ChartDataContainer data = (ChartDataContainer) this.data;
		
		List<BaseChart> chartList = data.getChartList();
		for (BaseChart chart : chartList) {
			if(chart != null) {
				byte[] byteOutput = chart.makeChart2(0);

				try {
					out.write(byteOutput);
				} catch (IOException e) {
					// A failed write is only logged. The loop then goes on to the next chart, so
					// the stream may end up with only some charts and the caller sees no
					// exception.
					logger.error("Unable to write chart data to output stream");
				}
			}
		}
		
	}


}
