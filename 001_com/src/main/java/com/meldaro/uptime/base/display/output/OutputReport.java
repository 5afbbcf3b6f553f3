/*
 * Turns a report data container into HTML on the output stream. The report's XSLT name picks one
 * of three paths. With no stylesheet, the raw XML is dumped inside an xmp element. With the
 * resource-usage stylesheet and iText enabled, ResourceUsageDisplay writes straight to the stream.
 * Otherwise the XML is transformed with the named stylesheet. The iText flag is read once from the
 * startup configuration when the class is initialised.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.output.display.HtmlDisplay;
import com.meldaro.uptime.base.display.output.display.ResourceUsageDisplay;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.configuration.StartupConfig;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.UnknownHostException;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class OutputReport extends Output {

	/**
	 * Set in the static block and fixed for the life of the class, so later changes to the startup
	 * setting are not seen here.
	 */
	private static final boolean usingItext;

	static {
		StartupConfig config = Uptime.getStartupConfig();
		usingItext = config.useItextReports();
	}

	public OutputReport(DataContainer data) {
		super(data);
	}

	@SuppressWarnings("deprecation")
	@Override
    public void generateOutput(OutputStream out) throws Throwable {
		ReportDataContainer data = (ReportDataContainer) this.data;

		generateHTML(out, data);
	}

	private void generateHTML(OutputStream out, ReportDataContainer data) throws TransformerFactoryConfigurationError, TransformerException, IOException, UnknownHostException, InterruptedException {

		String xsltFileName = data.getXSLT();
		StringBuffer outputBuffer = new StringBuffer();

		if (xsltFileName == null) {
			outputBuffer.append("<p>No xslt found, dumping raw xml</p>");

			outputBuffer.append("<xmp>");
			outputBuffer.append(data.getXML());
			outputBuffer.append("</xmp>");
		} else if (usingItext && xsltFileName.equals("reportResourceUsage-html.xslt")) {
			ResourceUsageDisplay display = new ResourceUsageDisplay();
            display.output(data, new HtmlDisplay(out));
        } else {
			TransformerFactory tFactory = TransformerFactory.newInstance();

			StringReader stringReader = new StringReader(data.getXML());
			// The stylesheet file is resolved from its name through the inherited
			// getFoXSLTFileByFilename, the same lookup the PDF output uses.
			File xsltFile = getFoXSLTFileByFilename(xsltFileName);
			Transformer transformer = tFactory.newTransformer(new StreamSource(xsltFile));
			
			transformer.setErrorListener(new ReportXmlErrorListener());
			
			StringWriter sw = new StringWriter();
			transformer.transform(new StreamSource(stringReader), new StreamResult(sw));
			// The transformer's buffer replaces outputBuffer, so the whole HTML result is held in
			// memory before anything is written.
			outputBuffer = sw.getBuffer();
		}

		writeOutput(out, outputBuffer);
	}
}
