/*
 * Sends a report PDF by email. The PDF is rendered into memory through an OutputReportPDF built on
 * the same container, and it goes through that class's render limit. generateOutput refuses
 * containers with no stylesheet name, so the raw-XML fallback is never mailed. It then picks a
 * report name and sends one multipart message to each address in the display parameters. The
 * stream passed to generateOutput is never written to; the only visible result is the mail and log
 * lines.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.util.EmailSender;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class OutputReportPDFEmail extends Output {
    private static final Logger logger = LogManager.getLogger(OutputReportPDFEmail.class);
    /**
     * A delegate that shares this output's data container and is used only for rendering.
     */
    private final OutputReportPDF pdf;

    public OutputReportPDFEmail(DataContainer data) {
        super(data);
        pdf = new OutputReportPDF(data);
    }

    @Override
    public void generateOutput(OutputStream out) throws IOException, MessagingException, InterruptedException {
        ReportDataContainer data = (ReportDataContainer) this.data;
        // This check throws RuntimeException before rendering, where OutputReportPDF itself would
        // fall back to writing raw XML.
        if (data.getFoXSLT() == null) {
            throw new RuntimeException("No FO-XLST Found - unable to generate PDF");
        }

        // The preferred name wins when it is non-empty; otherwise the container's report name is
        // used.
        String reportName = getPreferredReportName();
        if (reportName == null || reportName.length() == 0) {
            reportName = data.getReportName();
        }

        List<InternetAddress> addressList = displayParameters.getEmailList();
        // An empty list only logs, so no PDF is rendered and no exception is thrown.
        if (addressList.isEmpty()) {
            logger.info("Address list is empty. Unable to generate pdf email " + reportName);
        } else {
            generatePdfAndEmail(reportName, addressList);
        }
        logger.debug("finished email pdf, thread: " + Thread.currentThread().getId());
    }

    private void generatePdfAndEmail(String reportName, List<InternetAddress> addressList)
        throws IOException, InterruptedException, MessagingException {
        // The whole PDF is held in memory, and its bytes are copied again into the data source.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        pdf.generateOutput(outputStream);
        logger.info("Finished pdf generation, now starting to email " + reportName + ";  Thread: "
                + Thread.currentThread().getId());
        ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
        sendMailWithAttachment(inputStream, addressList, "up.time report: " + reportName, reportName);
        inputStream.close();
        outputStream.close();
    }

    private void sendMailWithAttachment(InputStream attachmentStream, List<InternetAddress> addressList,
                                        String subject, String reportName) throws IOException, MessagingException {
        // One multipart is built once and reused for every recipient.
        Multipart attachment = createAttachment(attachmentStream, reportName);

        EmailSender message = EmailSender.getMulitPartEmailSender(subject, attachment);
        // An invalid address is logged and skipped. Any other exception, including a
        // MessagingException from sendEmail, propagates and stops the remaining sends.
        for (InternetAddress address : addressList) {
            try {
                address.validate();
                message.sendEmail(address.getAddress());
            } catch (AddressException e) {
                logger.warn("Ignoring invalid address in list (" + address.getAddress() + ")");
            }
        }

        // This line logs even when every address was skipped as invalid.
        logger.info("Email sent out for " + reportName);
    }

    private Multipart createAttachment(InputStream attachmentStream, String reportName)
        throws MessagingException, IOException {
        // The first part is an empty text body and the second carries the PDF.
        Multipart multipart = new MimeMultipart();

        MimeBodyPart part = new MimeBodyPart();
        part.setText("");
        multipart.addBodyPart(part);

        // The data source name is the fixed string "name"; recipients see the file name set below.
        InputStreamDataSource dataSource = new InputStreamDataSource("name", "application/pdf", attachmentStream);
        part = new MimeBodyPart();
        part.setDataHandler(new DataHandler(dataSource));
        String fileName = generateReportFileName(reportName);
        part.setFileName(fileName);
        multipart.addBodyPart(part);
        return multipart;
    }

    /**
     * The file name is built as name_start-end.pdf, with each bound formatted as yyyy-MM-dd_HH-mm.
     * An empty report name falls back to the command name, a third fallback after the preferred
     * and container names. Start and end must be non-null, or format throws.
     */
    private String generateReportFileName(String reportName) {
        DisplayParameters parameters = this.getDisplayParameters();
        String commandName = parameters.getCommandName();
        Calendar startDate = parameters.getStart();
        Calendar endDate = parameters.getEnd();
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm");
        if (reportName == null || reportName.length() == 0) {
            reportName = commandName;
        }

        String fileName = reportName + "_" + dataFormat.format(startDate.getTime()) + "-" +
                dataFormat.format(endDate.getTime()) + ".pdf";
        return fileName;
    }

    /**
     * Drains the given stream fully at construction, reading 256-byte chunks into memory. It does
     * not close that stream; the caller closes it. Each getInputStream call returns a fresh stream
     * over the same bytes, so the attachment can be read any number of times. Writing is refused
     * with an IOException.
     */
    static class InputStreamDataSource implements DataSource {
        private final String name;
        private final String contentType;
        private final ByteArrayOutputStream baos;

        private InputStreamDataSource(String name, String contentType, InputStream inputStream) throws IOException {
            this.name = name;
            this.contentType = contentType;
            baos = new ByteArrayOutputStream();
            byte[] buff = new byte[256];
            int read;
            while ((read = inputStream.read(buff)) != -1) {
                baos.write(buff, 0, read);
            }
        }

        @Override
        public String getContentType() {
            return contentType;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return new ByteArrayInputStream(baos.toByteArray());
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            throw new IOException("Cannot write to this read-only resource");
        }
    }
}
