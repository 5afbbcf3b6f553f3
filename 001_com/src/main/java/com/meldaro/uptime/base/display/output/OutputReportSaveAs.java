/*
 * Report output variant with no behaviour of its own; generateOutput simply defers to
 * OutputReport.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.DataContainer;

import java.io.OutputStream;

public class OutputReportSaveAs extends OutputReport{

	public OutputReportSaveAs(DataContainer data) {
		super(data);
	}

	public void generateOutput(OutputStream out) throws Throwable {
		super.generateOutput(out);
	}
	

}
