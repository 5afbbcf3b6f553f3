/*
 * Delivers the alert body as a network pop-up message to each validated hostname through
 * SessionFactory.SendMessage, adding one result line per host.
 */
package com.meldaro.uptime.base.alerting;

import com.starla.smb.client.SessionFactory;
import com.meldaro.uptime.base.alerting.utils.AlertingResultsBuilder;

import java.util.Collection;

import org.apache.log4j.Logger;

public class NetSendAlert extends MessagingAlerter {

	private static final Logger logger = Logger.getLogger(NetSendAlert.class);

	@Override
	protected void send(Collection<String> addressesToSend, AlertingResultsBuilder output) {
		for (String hostname : addressesToSend) {
			String result = netSend(hostname);
			output.addLine(result);
		}
	}
	
	/**
	 * Returns a result line instead of throwing: a null hostname gives a fixed message, and any
	 * exception from sending becomes an error line.
	 */
	private String netSend(String hostname) {
		String result = "";
		int maximumLength = 99;		
		
		if (hostname == null) {
			return "Missing hostname.";
		}

		logger.info("Sending net send message to: " + hostname);
		try {
			String popUpBody = getBody();
			if (popUpBody != null) {
				// Keeps only the first 99 characters; a 150-character body is cut to characters 0
				// through 98, while a null body is passed on unchanged.
				if (popUpBody.length() > maximumLength) {
					popUpBody = popUpBody.substring(0, maximumLength);
				}
			}

			SessionFactory.SendMessage(hostname, popUpBody); 
			result = "Performed net send to " + hostname;
		} catch (Exception ex) {
			logger.error("couldn't send net message: " + ex.getMessage());
			result = "Error doing net send: " + ex.getMessage();
		}

		return result;
	}


	@Override
	protected String getResponseHeader() {
		return "Net alert sent. Subject: "+getSubject();
	}

	@Override
	protected AlertType getMailType() {
		return AlertType.NetSend;
	}


}
