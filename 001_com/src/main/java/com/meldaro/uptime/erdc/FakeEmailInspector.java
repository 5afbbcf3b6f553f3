/*
 * Test double for mail inspection: inspect ignores its key and returns a result whose found flag
 * is the value last passed to setFoundMessage, false until it is set.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.EmailInspector;
import com.meldaro.uptime.base.util.MailInspectionResult;

import javax.mail.MessagingException;

public class FakeEmailInspector extends EmailInspector {
	
	private boolean foundMessage;

	@Override
	public MailInspectionResult inspect(String uniqueKey)
			throws MessagingException {
		MailInspectionResult result = new MailInspectionResult();
		result.setFoundMessage( foundMessage );
		return result;
	}

	public void setFoundMessage(boolean foundMessage) {
		this.foundMessage = foundMessage;		
	}

}
