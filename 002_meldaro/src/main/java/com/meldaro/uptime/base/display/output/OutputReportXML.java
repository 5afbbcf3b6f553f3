package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.report.ReportDataContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the whole report as its XML document, under the uptimereport root, untransformed.
 */
public class OutputReportXML extends Output {

	public OutputReportXML(DataContainer data) {
		super(data);
	}

	@Override
	public void generateOutput(OutputStream out) throws IOException, InterruptedException {
		// Only a ReportDataContainer can be written here; any other DataContainer fails this cast
		// with ClassCastException.
		ReportDataContainer report = (ReportDataContainer) data;
		StringBuilder xml = new StringBuilder();
		xml.append(report.getXML());
		writeOutput(out, xml);
	}
}
