/*
 * Emails a PDF report as an attachment and writes an HTML status message to the output stream.
 * generateOutput renders the PDF into memory through an OutputReportPDF built on the same data, so
 * that class's semaphore also limits this one. sendMailWithAttachment then builds a two-part MIME
 * message, an empty text body plus the PDF, adds each address that validates, and sends it.
 * InputStreamDataSource copies the PDF bytes once so they can be read repeatedly. The attachment
 * file name comes from the report name and the date range in the display parameters.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.util.EmailCreator;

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
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class OutputReportPDFEmail extends Output {
	private Logger logger = LogManager.getLogger(OutputReportPDFEmail.class);
	private OutputReportPDF pdf;

	public OutputReportPDFEmail(DataContainer data) {
		super(data);
		pdf = new OutputReportPDF(data);
	}

	/**
	 * 
	 * @see Output#generateOutput(OutputStream)
	 */
	@Override
    public void generateOutput(OutputStream out) throws IOException,
            MessagingException, InterruptedException {

		ReportDataContainer data = (ReportDataContainer) this.data;

		// A missing FO stylesheet fails here before any rendering, whereas OutputReportPDF alone
		// would dump the raw XML instead.
		if (data.getFoXSLT() == null) {
			throw new RuntimeException(
					"No FO-XLST Found - unable to generate PDF");
		}

		StringBuffer sb = new StringBuffer();
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		List <InternetAddress> addressList = displayParameters.getEmailList();

		// The preferred name wins. A null or empty one falls back to the container's report name,
		// which is then used in both the subject and the attachment file name.
		String reportName = getPreferredReportName();
		if (reportName == null || reportName.length() == 0)
			reportName = data.getReportName();

		// With no addresses, nothing is rendered or sent; only the explanatory HTML is written.
		if (addressList.size() == 0) {
			sb.append("Address list is empty");
			sb.append("<br/><br/>");
			sb
					.append("If you were trying to send the report to a specific user, the user likely has no email address associated with their account.");
			sb.append("<br/>");
			sb
					.append("If you were trying to send the report to a group, it may be the case that the group has no members, or all of the members also do not have email addresses");
		} else {

			// The whole PDF is rendered into the in-memory stream before any mail is built.
			pdf.generateOutput(outputStream);

			logger.debug("finished pdf now starting email, thread: "
					+ Thread.currentThread().getId());

			ByteArrayInputStream inputStream = new ByteArrayInputStream(
					outputStream.toByteArray());
			sb.append(sendMailWithAttachment(inputStream, addressList,
					"up.time report: " + reportName, "", reportName));
			outputStream.flush();
			inputStream.close();

		}
		outputStream.close();
		// The stream receives only status HTML, never the PDF itself.
		writeOutput(out, sb);
		logger.debug("finished email pdf, thread: "
				+ Thread.currentThread().getId());
	}

	private StringBuffer sendMailWithAttachment(InputStream attachment,
			List <InternetAddress> addressList, String subject, String body,
			String reportName) throws IOException, MessagingException {

		EmailCreator emailer = new EmailCreator();
		MimeMessage message = emailer.getEmailMessage();

		StringBuffer sb = new StringBuffer();

		// An address that fails validation is skipped and logged while the others are still added.
		// If every address fails, Transport.send is still called with no TO recipients.
		for (InternetAddress address : addressList) {
			try {
				address.validate();
				sb.append("Sending to: " + address.getAddress() + "<br/>");
				message.addRecipient(Message.RecipientType.TO, address);
			} catch (AddressException e) {
				// Invalid addresses are not shown in the output, only logged
				logger.warn("Ignoring invalid address in list ("
						+ address.getAddress() + ")");
			}
		}

		message.setSubject(subject);

		Multipart multipart = new MimeMultipart();

		MimeBodyPart part = new MimeBodyPart();
		part.setText(body);
		multipart.addBodyPart(part);

		// The first part carries the body text, which is empty as called from generateOutput. The
		// second carries the PDF, whose data source name is the fixed string while the file name
		// shown to recipients is set below.
		InputStreamDataSource dataSource = new InputStreamDataSource("name",
				"application/pdf", attachment);

		part = new MimeBodyPart();
		part.setDataHandler(new DataHandler(dataSource));

		String fileName = generateReportFileName(reportName);

		part.setFileName(fileName);
		multipart.addBodyPart(part);

		message.setContent(multipart);

		Transport.send(message);
		sb.append("<br/>Email sent");

		return sb;
	}

	/**
	 * Reads the whole input stream into a byte buffer in its constructor. Each getInputStream call
	 * returns a fresh ByteArrayInputStream, so the attachment can be read more than once.
	 * getOutputStream always throws.
	 */
	class InputStreamDataSource implements DataSource {
		private String name;
		private String contentType;
		private ByteArrayOutputStream baos;

		private InputStreamDataSource(String name, String contentType,
				InputStream inputStream) throws IOException {
			this.name = name;
			this.contentType = contentType;
			this.baos = new ByteArrayOutputStream();

			int read;
			byte[] buff = new byte[256];
			while ((read = inputStream.read(buff)) != -1)
				baos.write(buff, 0, read);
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

	/**
	 * Produces reportName_start-end.pdf, with each date formatted as yyyy-MM-dd_HH-mm from the
	 * display parameters' start and end.
	 */
	private String generateReportFileName(String reportName) {
		DisplayParameters parameters = getDisplayParameters();
		String commandName = parameters.getCommandName();
		Calendar startDate = parameters.getStart();
		Calendar endDate = parameters.getEnd();
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm");

		// A null or empty name falls back to the display parameters' command name.
		if (reportName == null || reportName.length() == 0) {
			reportName = commandName;
		}

		String fileName = reportName + "_"
				+ dataFormat.format(startDate.getTime()) + "-"
				+ dataFormat.format(endDate.getTime()) + ".pdf";
		return fileName;
	}

}
