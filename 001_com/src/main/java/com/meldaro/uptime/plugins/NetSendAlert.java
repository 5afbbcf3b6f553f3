/*
 * Delivers the alert body as a short pop-up message to a host name for each recipient through
 * SessionFactory.SendMessage, and reports each outcome as text.
 */
package com.meldaro.uptime.plugins;

import com.starla.smb.client.SessionFactory;

import org.apache.log4j.Logger;

public class NetSendAlert extends MessagingAlerter
{
	private static final Logger logger = Logger.getLogger(NetSendAlert.class);

	@Override
	protected String send(String hostname)
	{
		String result = "";
		// Longer bodies are cut: a 150-character body is sent as its first 99 characters.
		int maximumLength = 99;

		if (hostname == null)
		{
			result = "Missing hostname.";
		} 
		else
		{
			logger.info("Sending net send message to: " + hostname);

			//  truncate the popup body to the maximum length
			try {
				String popUpBody = getBody();
				if (popUpBody != null && popUpBody.length() > maximumLength) {
					popUpBody = popUpBody.substring(0, maximumLength);
				}
				SessionFactory.SendMessage(hostname, popUpBody);
				result = "Performed net send to " + hostname;
			} 
			catch (Exception ex) 
			{
				// A failure becomes the returned text, so execute carries on with the next
				// recipient.
				logger.error("couldn't send net message: " + ex.getMessage());
				result = "Error doing net send: " + ex.getMessage();
			}
		}
		return result;
	}

	@Override
	protected String getResponseHeader() {
		return "Net alert sent. Subject: " + getSubject() + "\n";
	}

	@Override
	protected AlertType getMailType() {
		return Alerter.AlertType.NetSend;
	}

}
