/*
 * Renders a report data container as PDF, with a process-wide semaphore capping how many renders
 * run at once. The cap comes from the startup configuration. generateOutput prefetches images,
 * waits for a permit, and then takes one of two paths. Without a stylesheet name it writes the raw
 * XML wrapped in markup. Otherwise generatePdf chooses a renderer: a custom display registered for
 * the stylesheet name, or an XSLT transform whose output streams as SAX events into an FOP driver.
 * Before each FOP render the static FOP configuration is reset with the HTTP context directories
 * and a fixed Verdana font list.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.output.display.NonXsltReportDisplay;
import com.meldaro.uptime.base.display.output.display.NonXsltReportFactory;
import com.meldaro.uptime.base.display.output.display.PdfDisplay;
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
import org.apache.fop.apps.Configuration;
import org.apache.fop.configuration.FontInfo;
import org.apache.fop.configuration.FontTriplet;
import org.apache.fop.image.FopImageFactory;
import org.apache.fop.messaging.MessageHandler;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class OutputReportPDF extends Output {
    /**
     * Static, so every instance shares the one limit, including the instances that the email and
     * script outputs create to render their PDFs.
     */
    private static final Semaphore semaphore;
    private static final Logger logger = LogManager.getLogger(OutputReportPDF.class);

    static {
        // Runs once, on first use of the class, so the startup configuration must already be
        // loaded by then; a changed maximum takes effect only after a restart.
        StartupConfig config = Uptime.getStartupConfig();
        semaphore = new Semaphore(config.getMaximumPdfReports());
    }

    public OutputReportPDF(DataContainer data) {
        super(data);
    }

    @Override
    public void generateOutput(OutputStream out) throws IOException, InterruptedException {
        // The container must be a ReportDataContainer, or this cast throws ClassCastException
        // before any permit is taken.
        ReportDataContainer data = (ReportDataContainer) this.data;

        // Prefetching happens before the permit is requested, so it runs outside the concurrency
        // limit.
        prefetchImages(data);

        boolean acquired = false;
        try {
            // These counts feed only the log line and can be stale by the time acquire returns.
            int availablePermits = semaphore.availablePermits();
            int backlog = semaphore.getQueueLength();
            long start = System.currentTimeMillis();
            logger.debug("pdf report queue; available slots: " + availablePermits + ", backlog: " + backlog
                         + ", thread: " + Thread.currentThread().getId());

            // If this is interrupted no permit was taken, so the finally block must not release.
            semaphore.acquire();
            acquired = true;

            long end = System.currentTimeMillis();
            long queueTime = end - start;
            logger.debug("running report now. Waited " + queueTime + " ms, thread: " + Thread.currentThread().getId());

            // With no stylesheet name, the stream receives markup text, not PDF bytes.
            if (data.getFoXSLT() == null) {
                StringBuilder sb = new StringBuilder();
                sb.append("<p>No xslt found, dumping raw xml</p>");
                sb.append("<xmp>");
                sb.append(data.getXML());
                sb.append("</xmp>");
                writeOutput(out, sb);
            } else { // XSLT was found
                generatePdf(out, data);
            }

        } finally {
            // Release sits in finally so a failed render cannot leak a permit and stall every
            // later report. It releases only a permit that was actually taken.
            if (acquired) {
                semaphore.release();
            }
            int availablePermits = semaphore.availablePermits();
            int backlog = semaphore.getQueueLength();
            logger.debug("finished report available slots: " + availablePermits + ", backlog: " + backlog
                         + ", thread: " + Thread.currentThread().getId());
        }

    }

    /**
     * Uses the custom display when the factory returns one for the stylesheet name, and FOP
     * otherwise. Any checked exception from the FOP path comes out wrapped in a RuntimeException
     * with the message "Unable to generate PDF".
     */
    private void generatePdf(OutputStream out, ReportDataContainer data) throws InterruptedException {
        NonXsltReportDisplay customDisplay = getItextDisplay(data.getFoXSLT());
        if (customDisplay == null) {
            try {
                generatePdfWithFop(out, data);
            } catch (Exception e) {
                throw new RuntimeException("Unable to generate PDF", e);
            }
        } else {
            customDisplay.output(data, new PdfDisplay(out));
        }
    }

    /**
     * A null result means no custom display is registered for this stylesheet name, which sends
     * the caller down the FOP path.
     */
    private NonXsltReportDisplay getItextDisplay(String xsltFilename) {
        return NonXsltReportFactory.getDisplay(xsltFilename);
    }

    /**
     * The pipeline runs from the XML string through the transformer to SAX events, then through
     * the FOP driver to PDF bytes written to out. setupFOPConfiguration must run first, so the
     * driver sees the current base directories and fonts.
     */
    private void generatePdfWithFop(OutputStream out, ReportDataContainer data) throws TransformerException,
                                                                               FileNotFoundException,
                                                                               InterruptedException {
        setupFOPConfiguration();

        Driver driver = new Driver();
        // This local logger shadows the class's log4j logger and goes only to FOP.
        // MessageHandler.setScreenLogger is a static call, so every FOP render shares that
        // setting.
        ConsoleLogger logger = new ConsoleLogger(ConsoleLogger.LEVEL_INFO);
        driver.setLogger(logger);
        MessageHandler.setScreenLogger(logger);
        driver.setRenderer(Driver.RENDER_PDF);
        driver.setOutputStream(out);

        TransformerFactory factory = TransformerFactory.newInstance();
        File xsltFile = getFoXSLTFileByFilename(data.getFoXSLT());
        // The stream on the stylesheet file is not closed here. Its system id lets the stylesheet
        // import others beside it.
        StreamSource xsltStream = new StreamSource(new FileInputStream(xsltFile), xsltFile.toURI().toString());

        // A FileNotFoundException from opening a missing stylesheet file is raised before the
        // transformer exists.
        Transformer transformer = factory.newTransformer(xsltStream);
        transformer.setErrorListener(new ReportXmlErrorListener());

        // the XML file which provides the input
        StringReader stringReader = new StringReader(data.getXML());
        Source xml = new StreamSource(stringReader);
        // Result processed by FOP
        Result res = new SAXResult(driver.getContentHandler());
        try {
            transformer.transform(xml, res);
        } finally {
            // The image cache is cleared whether the transform succeeds or throws.
            FopImageFactory.resetCache();
        }
    }

    /**
     * The configuration is set through static calls, so it is rewritten on every FOP render.
     * baseDir and fontBaseDir both point at the HTTP context.
     */
    private void setupFOPConfiguration() {
        Configuration.put("baseDir", Uptime.getConfiguration().getHttpContext());
        Configuration.put("fontBaseDir", Uptime.getConfiguration().getHttpContext());
        Configuration.put("fonts", getFonts());
    }

    /**
     * Builds four entries: Verdana normal, bold, italic and bold-italic, each with its own metrics
     * XML and TTF path. Each entry lists the family as both "Verdana" and "verdana", so either
     * spelling in a stylesheet matches. The triplets follow the order family, weight, style. For
     * example, ("verdana", "bold", "italic") resolves to /fonts/verdanaz.ttf.
     */
    private List<FontInfo> getFonts() {
        List<FontInfo> fontInfoList = new ArrayList<FontInfo>();

        List<FontTriplet> verdanaNormalNormalFontList = new ArrayList<FontTriplet>();
        verdanaNormalNormalFontList.add(new FontTriplet("Verdana", "normal", "normal"));
        verdanaNormalNormalFontList.add(new FontTriplet("verdana", "normal", "normal"));
        FontInfo verdanaNormalNormalFontInfo = new FontInfo("verdana", "/fonts/verdana.ttf.xml", true,
                                                            verdanaNormalNormalFontList, "/fonts/verdana.ttf");
        fontInfoList.add(verdanaNormalNormalFontInfo);

        List<FontTriplet> verdanaNormalBoldFontList = new ArrayList<FontTriplet>();
        verdanaNormalBoldFontList.add(new FontTriplet("Verdana", "bold", "normal"));
        verdanaNormalBoldFontList.add(new FontTriplet("verdana", "bold", "normal"));
        FontInfo verdanaNormalBoldFontInfo = new FontInfo("verdana", "/fonts/verdanab.ttf.xml", true,
                                                          verdanaNormalBoldFontList, "/fonts/verdanab.ttf");
        fontInfoList.add(verdanaNormalBoldFontInfo);

        List<FontTriplet> verdanaItalicNormalFontList = new ArrayList<FontTriplet>();
        verdanaItalicNormalFontList.add(new FontTriplet("Verdana", "normal", "italic"));
        verdanaItalicNormalFontList.add(new FontTriplet("verdana", "normal", "italic"));
        FontInfo verdanaItalicNormalFontInfo = new FontInfo("verdana", "/fonts/verdanai.ttf.xml", true,
                                                            verdanaItalicNormalFontList, "/fonts/verdanai.ttf");
        fontInfoList.add(verdanaItalicNormalFontInfo);

        List<FontTriplet> verdanaItalicBoldfFontList = new ArrayList<FontTriplet>();
        verdanaItalicBoldfFontList.add(new FontTriplet("Verdana", "bold", "italic"));
        verdanaItalicBoldfFontList.add(new FontTriplet("verdana", "bold", "italic"));
        FontInfo verdanaItalicBoldFontInfo = new FontInfo("verdana", "/fonts/verdanaz.ttf.xml", true,
                                                          verdanaItalicBoldfFontList, "/fonts/verdanaz.ttf");
        fontInfoList.add(verdanaItalicBoldFontInfo);

        return fontInfoList;
    }

}
