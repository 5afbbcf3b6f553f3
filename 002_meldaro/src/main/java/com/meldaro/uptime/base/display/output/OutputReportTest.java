/*
 * Checks that OutputReport renders report entities holding one or two CPU charts to a non-empty
 * page that never contains the configured HTTP context. setUp gives each test a fresh report
 * container, the output bound to it and an in-memory stream. Each test adds charts, generates the
 * page into the stream and then runs the shared assertions on the captured text.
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
		// Generation has already finished here, so the assertions see the complete page.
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
		// An empty page would make the context check below pass trivially, so the text is first
		// required to be non-empty.
		assertFalse(stringOutput.toString().equals(""));
		
		// Printing the page to stderr lets a failing run show exactly what was generated.
		System.err.println(stringOutput.toString());
		
		assertFalse(stringOutput.toString().contains(config.getHttpContext()));
	}
	
	/**
	 * Keeps only what arrives through write(byte[]), decoding each array with the platform default
	 * charset. Single-byte writes are dropped, so text shows up here only when the writer hands
	 * over whole arrays.
	 */
	private static class StringBufferOutputStream extends OutputStream {
		StringBuilder sb = new StringBuilder();
		
		@Override
		public void write(int b) throws IOException {
			
		}
		
		@Override
		public void write(byte[] b) throws IOException {
			sb.append(new String(b));
		}
		
		@Override
		public String toString() {
			return sb.toString();
		}
	}
	
}
