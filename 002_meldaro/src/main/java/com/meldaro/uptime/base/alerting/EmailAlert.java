/*
 * Sends the alert subject and body as a plain-text email to the validated addresses that
 * MessagingAlerter hands over, and records the outcome as a result line.
 */
package com.meldaro.uptime.base.alerting;

import com.meldaro.uptime.base.alerting.utils.AlertingResultsBuilder;
import com.meldaro.uptime.base.util.EmailSender;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.StackLogger;

import java.util.Collection;

import javax.mail.MessagingException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class EmailAlert extends MessagingAlerter {

	private static final Logger logger = LogManager.getLogger(EmailAlert.class);

	@Override
	protected AlertType getMailType() {
		return AlertType.Email;
	}

	@Override
	protected String getResponseHeader() {
		return "Email alert sent. Subject: "+getSubject();
	}

	/**
	 * Exactly one line is added to output: either the success text built up front, or the failure
	 * text if sending throws MessagingException; other exceptions are not caught here.
	 */
	@Override
	protected void send(Collection<String> emails, AlertingResultsBuilder output ) {
		// The list is joined once so that the log entry and the result line show the same text;
		// for example, two addresses become "a, b".
		String emailList = Imploder.implode(", ",emails);
		String result = "Sent "+getMailType()+" to "+ emailList;
		logger.info("Sending " + getMailType()+ " to: " + emailList);			
		try {
			String subject = getSubject();
			String body = getBody();
			EmailSender send = EmailSender.getTextEmailSender(subject,body);
			send.sendEmail(emails);
		} catch (MessagingException e) {
			result = "Failed to " + getMailType() +" : " + e.getMessage()+ " Check mail server configuration.";
			StackLogger.error(this, e, result);
		}
		output.addLine(result);
	}
}
