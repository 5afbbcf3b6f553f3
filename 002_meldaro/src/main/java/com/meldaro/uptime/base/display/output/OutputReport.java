/*
 * Renders a report container as HTML. For scheduled runs it first prefetches images. Without an
 * XSLT name it dumps the raw XML behind a notice. With a name, a custom display from
 * NonXsltReportFactory takes over when one exists; otherwise the XML is transformed with the named
 * XSLT file.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.output.display.HtmlDisplay;
import com.meldaro.uptime.base.display.output.display.NonXsltReportDisplay;
import com.meldaro.uptime.base.display.output.display.NonXsltReportFactory;
import com.meldaro.uptime.base.display.report.ReportDataContainer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class OutputReport extends Output {

    public OutputReport(DataContainer data) {
        super(data);
    }

    @Override
    public void generateOutput(OutputStream out) throws Throwable {
        ReportDataContainer data = (ReportDataContainer) this.data;
        // Image prefetching happens only for scheduled output, before any HTML is generated.
        if (displayParameters.isScheduled()) {
            prefetchImages(data);
        }

        generateHTML(out, data);
    }

    private void generateHTML(OutputStream out, ReportDataContainer data) throws TransformerException, IOException, InterruptedException {
        // A null XSLT name selects the raw-XML dump; any non-null name goes to outputHtml.
        if (data.getXSLT() == null) {
            outputNoXslt(data, out);
        } else {
            outputHtml(data, out);
        }
    }

    private void outputNoXslt(ReportDataContainer data, OutputStream out) throws InterruptedException, IOException {

        StringBuilder outputBuffer = new StringBuilder();

        outputBuffer.append("<p>No xslt found, dumping raw xml</p>");
        // Wrapping the XML in xmp makes the browser show its tags as text instead of parsing them.
        outputBuffer.append("<xmp>");
        outputBuffer.append(data.getXML());
        outputBuffer.append("</xmp>");

        writeOutput(out, outputBuffer);
    }

    private void outputHtml(ReportDataContainer data, OutputStream out) throws InterruptedException,
        TransformerException, IOException {
        // The XSLT filename doubles as the lookup key. A non-null display bypasses the XSLT
        // transform entirely.
        NonXsltReportDisplay display = getCustomDisplay(data.getXSLT());
        if (display == null) {
            outputUsingXslt(data, out);
        } else {
            display.output(data, new HtmlDisplay(out));
        }
    }

    private NonXsltReportDisplay getCustomDisplay(String xsltFilename) {
        return NonXsltReportFactory.getDisplay(xsltFilename);
    }

    private void outputUsingXslt(ReportDataContainer data, OutputStream out) throws InterruptedException,
        TransformerException, IOException {
        // A new factory and transformer are built on every call.
        TransformerFactory tFactory = TransformerFactory.newInstance();

        String xmlString = data.getXML();
        StringReader stringReader = new StringReader(xmlString);

        File xsltFile = getFoXSLTFileByFilename(data.getXSLT());
        Transformer transformer = tFactory.newTransformer(new StreamSource(xsltFile));
        // The listener receives warnings and errors raised during the transform.
        transformer.setErrorListener(new ReportXmlErrorListener());
        // The whole transform result is buffered in memory, so nothing reaches the stream if
        // transform throws.
        StringWriter sw = new StringWriter();
        transformer.transform(new StreamSource(stringReader), new StreamResult(sw));
        writeOutput(out, sw.getBuffer());
    }
}
