/*
 * Writes a report's entities straight to the stream as XML, with no transformation; the container
 * must be a ReportDataContainer, because generateOutput casts it.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.report.ReportDataContainer;

import java.io.IOException;
import java.io.OutputStream;

public class OutputReportRaw extends Output {

	public OutputReportRaw(DataContainer data) {
		super(data);
	}
	
	@Override
	public void generateOutput(OutputStream out) throws IOException,
			InterruptedException {
		ReportDataContainer data = (ReportDataContainer) this.data;
		StringBuffer sb = new StringBuffer();
		sb.append(data.getXmlFromEntities());
		writeOutput(out, sb);
	}

}
