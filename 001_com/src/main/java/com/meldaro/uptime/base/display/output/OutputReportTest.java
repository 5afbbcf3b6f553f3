/*
 * Checks that OutputReport turns one or two CPU chart entities into non-empty text that does not
 * contain the configured HTTP context. The output is captured in an in-memory stream, and each
 * test shares one assertion helper.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.chart.ChartCPUStats;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.io.IOException;
import java.io.OutputStream;

import junit.framework.TestCase;

public class OutputReportTest extends TestCase {

    private OutputReport output;
    private StringBufferOutputStream stringOutput;
    private ReportDataContainer data;

    protected void setUp() throws Exception {
        data = new ReportDataContainer();
        output = new OutputReport(data);
        stringOutput = new StringBufferOutputStream();
    }

    public void testOutputSingleGraph() throws Throwable {
        ChartCPUStats cpu = new ChartCPUStats();
        data.addReportEntity(cpu);
        output.generateOutput(stringOutput);
        assertNoHttpContext();
    }

    public void testOutputMultipleGraph() throws Throwable {
        ChartCPUStats cpu = new ChartCPUStats();
        data.addReportEntity(cpu);

        ChartCPUStats cpu2 = new ChartCPUStats();

        data.addReportEntity(cpu2);
        output.generateOutput(stringOutput);
        assertNoHttpContext();
    }

    private void assertNoHttpContext() {
        UptimeConfig config = Uptime.getConfiguration();
        assertNotNull(stringOutput);
        assertFalse(stringOutput.toString().equals(""));
        System.err.println(stringOutput.toString());
        // The rendered report must not embed the configured HTTP context value.
        assertFalse(stringOutput.toString().contains(config.getHttpContext()));
    }
    
    /**
     * Only the array overload of write records anything; single-byte writes are dropped, so text
     * written one byte at a time would not appear in toString. new String(b) decodes with the
     * platform default charset.
     */
    private class StringBufferOutputStream extends OutputStream {

    	StringBuffer sb = new StringBuffer();
		@Override
		public void write(int b) throws IOException { }
		
		public void write(byte[] b) throws IOException {
			sb.append(new String(b));
		}
		
		public String toString() {
			return sb.toString();
		}
    	
    }

}
