/*
 * Casts the shared container to a report container and writes the XML it builds from its report
 * entities, unchanged, through the inherited writeOutput helper.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.report.ReportDataContainer;

import java.io.IOException;
import java.io.OutputStream;

public class OutputReportRaw extends Output {

	public OutputReportRaw(DataContainer input) {
		super(input);

	}

	/**
	 * Writes the report entities as raw XML.
	 */
	public void generateOutput (OutputStream outputStream) throws IOException, InterruptedException {
		// The cast throws ClassCastException if the constructor was given any other kind of
		// container.
		ReportDataContainer drdc = (ReportDataContainer) data;
		StringBuilder dataOut = new StringBuilder();

		dataOut.append(drdc.getXmlFromEntities());

		writeOutput(outputStream, dataOut);
	}

}
