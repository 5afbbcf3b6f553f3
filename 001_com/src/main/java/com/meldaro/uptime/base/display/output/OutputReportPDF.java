/*
 * Produces a PDF report from a report data container and limits how many run at once with a
 * class-wide semaphore sized from the startup configuration. generateOutput waits for a permit,
 * then picks a path. Without an FO stylesheet it writes raw XML wrapped in HTML. For the
 * resource-usage stylesheet with iText enabled it uses ResourceUsageDisplay with PdfDisplay.
 * Otherwise it takes the FOP path, which first stores global FOP settings (base directories and a
 * Verdana font list), then feeds the XSLT result as SAX events into a FOP Driver rendering PDF to
 * the stream.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.output.display.PdfDisplay;
import com.meldaro.uptime.base.display.output.display.ResourceUsageDisplay;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.configuration.StartupConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.avalon.framework.logger.ConsoleLogger;
import org.apache.fop.apps.Driver;
import org.apache.fop.configuration.Configuration;
import org.apache.fop.configuration.FontInfo;
import org.apache.fop.configuration.FontTriplet;
import org.apache.fop.image.FopImageFactory;
import org.apache.fop.messaging.MessageHandler;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class OutputReportPDF extends Output {

	/**
	 * Shared by every instance. With a configured maximum of 2, a third concurrent call blocks in
	 * acquire until one of the first two releases its permit.
	 */
	private static final Semaphore semaphore;
	private static final boolean usingItext;
	private final Logger logger = LogManager.getLogger(getClass());

	static {
		StartupConfig config = Uptime.getStartupConfig();
		semaphore = new Semaphore(config.getMaximumPdfReports());
		usingItext = config.useItextReports();
	}

	public OutputReportPDF(DataContainer data) {
		super(data);
	}

	/**
	 * 
	 * @see Output#generateOutput(OutputStream)
	 */
	@SuppressWarnings("deprecation")
	@Override
    public void generateOutput(OutputStream out) throws IOException,
            InterruptedException {
		boolean acquired = false;
		try {
			// These counts are read only for the debug line and may already be out of date when
			// acquire runs.
			int availablePermits = semaphore.availablePermits();
			int backlog = semaphore.getQueueLength();
			long start = System.currentTimeMillis();
			logger.debug("pdf report queue; available slots: "
					+ availablePermits + ", backlog: " + backlog + ", thread: "
					+ Thread.currentThread().getId());
			semaphore.acquire();
			acquired = true;
			long end = System.currentTimeMillis();
			long queueTime = (end - start);
			logger.debug("running report now. Waited " + queueTime
					+ " ms, thread: " + Thread.currentThread().getId());

			ReportDataContainer data = (ReportDataContainer) this.data;

			// This case writes HTML markup, not a PDF, to the stream.
			if (data.getFoXSLT() == null) {
				// No fo report, dump the raw xml instead
				StringBuffer sb = new StringBuffer();
				sb.append("<p>No xslt found, dumping raw xml</p>");

				sb.append("<xmp>");
				sb.append(data.getXML());
				sb.append("</xmp>");

				writeOutput(out, sb);
			} else if (usingItext && data.getFoXSLT().equals("reportResourceUsage-fo.xslt")) {
				ResourceUsageDisplay pdf = new ResourceUsageDisplay();
                pdf.output(data, new PdfDisplay(out));
            } else {
				try {
					generatePDF(out, data);
				} catch (Exception e) {
					// Any failure in the FOP path is wrapped in a RuntimeException, including an
					// InterruptedException thrown by generatePDF.
					throw new RuntimeException("Unable to generate PDF",
							e);
				}
			}
		} catch (InterruptedException e) {
			// An interruption is rethrown unchanged; the finally block still runs and logs the
			// queue state.
			throw e;	
		} finally {
			// This also runs when acquire() is interrupted and no permit was taken, so the permit
			// is given back only when it was actually taken.
			if (acquired) {
				semaphore.release();
			}
			int availablePermits = semaphore.availablePermits();
			int backlog = semaphore.getQueueLength();
			logger.debug("finished report available slots: "
					+ availablePermits + ", backlog: " + backlog + ", thread: "
					+ Thread.currentThread().getId());
		}
	}

	private void generatePDF(OutputStream out, ReportDataContainer data)
			throws TransformerException, FileNotFoundException,
			InterruptedException {

		// FOP configuration is static state, so it is written again on every call before the
		// Driver is created.
		setupFOPConfiguration();

		Driver driver = new Driver();
		// This ConsoleLogger hides the log4j field inside this method and is also installed as
		// FOP's static screen logger.
		ConsoleLogger logger = new ConsoleLogger(ConsoleLogger.LEVEL_INFO);
		driver.setLogger(logger);
		MessageHandler.setScreenLogger(logger);
		driver.setRenderer(Driver.RENDER_PDF);
		driver.setOutputStream(out);

		TransformerFactory factory = TransformerFactory.newInstance();

		File xsltFile = getFoXSLTFileByFilename(data.getFoXSLT());
		StreamSource xsltStream = new StreamSource(new FileInputStream(xsltFile));
		Transformer transformer = factory.newTransformer(xsltStream);

		transformer.setErrorListener(new ReportXmlErrorListener());
		
		StringReader stringReader = new StringReader(data.getXML());
		Source xml = new StreamSource(stringReader);
		// The transform sends its output as SAX events into the Driver's content handler, so FOP
		// renders the PDF to out while the transform runs, with no intermediate FO text.
		Result res = new SAXResult(driver.getContentHandler());
		
		try {
			transformer.transform(xml, res);
		} finally {
			// release any cached images
			FopImageFactory.resetCache();
		}
	}

	@SuppressWarnings("unchecked")
	private void setupFOPConfiguration() {

	    // Both the base directory and the font base directory are set to the configured HTTP
	    // context.
	    Configuration.put("baseDir", Uptime.getConfiguration().getHttpContext());
		Configuration.put("fontBaseDir", Uptime.getConfiguration().getHttpContext());
		Configuration.put("fonts", this.getFonts());
		
	}
	
	/**
	 * Builds four FontInfo entries for the regular, bold, italic and bold-italic Verdana files.
	 * Each entry is registered under both the "Verdana" and "verdana" triplets, so either spelling
	 * in the FO input selects the same file. Triplet arguments are family, weight, then style.
	 */
	@SuppressWarnings("unchecked")
	private List<FontInfo> getFonts(){
		List<FontInfo> fontInfoList = new ArrayList<FontInfo>();
		
		//VERDANA
		List<FontTriplet> verdanaNormalNormalFontList = new ArrayList<FontTriplet>();
		verdanaNormalNormalFontList.add(new FontTriplet("Verdana", "normal","normal"));
		verdanaNormalNormalFontList.add(new FontTriplet("verdana", "normal","normal"));
		// The metrics XML path and the TTF path for each font differ only by the trailing .xml.
		FontInfo verdanaNormalNormalFontInfo = new FontInfo("verdana", "/fonts/verdana.ttf.xml", true, verdanaNormalNormalFontList, "/fonts/verdana.ttf");
		fontInfoList.add( verdanaNormalNormalFontInfo);
		
		List<FontTriplet> verdanaNormalBoldFontList = new ArrayList<FontTriplet>();
		verdanaNormalBoldFontList.add(new FontTriplet("Verdana", "bold","normal"));
		verdanaNormalBoldFontList.add(new FontTriplet("verdana", "bold","normal"));
		FontInfo verdanaNormalBoldFontInfo = new FontInfo("verdana", "/fonts/verdanab.ttf.xml", true, verdanaNormalBoldFontList, "/fonts/verdanab.ttf");
		fontInfoList.add( verdanaNormalBoldFontInfo);
		
		List<FontTriplet> verdanaItalicNormalFontList = new ArrayList<FontTriplet>();
		verdanaItalicNormalFontList.add(new FontTriplet("Verdana", "normal","italic"));
		verdanaItalicNormalFontList.add(new FontTriplet("verdana", "normal","italic"));
		FontInfo verdanaItalicNormalFontInfo = new FontInfo("verdana", "/fonts/verdanai.ttf.xml", true, verdanaItalicNormalFontList, "/fonts/verdanai.ttf");
		fontInfoList.add( verdanaItalicNormalFontInfo);
		
		List<FontTriplet> verdanaItalicBoldfFontList = new ArrayList<FontTriplet>();
		verdanaItalicBoldfFontList.add(new FontTriplet("Verdana", "bold","italic"));
		verdanaItalicBoldfFontList.add(new FontTriplet("verdana", "bold","italic"));
		FontInfo verdanaItalicBoldFontInfo = new FontInfo("verdana", "/fonts/verdanaz.ttf.xml", true, verdanaItalicBoldfFontList, "/fonts/verdanaz.ttf");
		fontInfoList.add( verdanaItalicBoldFontInfo);
		
		return fontInfoList;
	}
		
}
