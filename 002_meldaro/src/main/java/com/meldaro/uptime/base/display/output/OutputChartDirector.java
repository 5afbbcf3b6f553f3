/*
 * Writes each chart in the container's list to the stream as the bytes returned by makeChart2(0),
 * skipping null entries. A failed write is logged, and the loop continues with the next chart, so
 * generateOutput itself never throws.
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

    private static final Logger logger = LogManager.getLogger(OutputChartDirector.class);

    public OutputChartDirector(DataContainer data) {
        super(data);
    }

    @Override
    public void generateOutput(OutputStream out) {
        ChartDataContainer data = (ChartDataContainer) this.data;
        List<BaseChart> chartList = data.getChartList();
        for (BaseChart chart : chartList) {
            if (chart != null) {
                byte[] byteOutput = chart.makeChart2(0);
                try {
                    // The IOException is caught per chart, and only a fixed message is logged,
                    // without the exception.
                    out.write(byteOutput);
                } catch (IOException e) {
                    logger.error("Unable to write chart data to output stream");
                }
            }
        }

    }
}
