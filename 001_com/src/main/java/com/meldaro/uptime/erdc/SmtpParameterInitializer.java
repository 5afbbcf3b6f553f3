/*
 * Builds MailParameters from the smtp-named entries of a CommonMonitorParameters, which must be
 * set through setMonitorParameters before any getter is called.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;

public class SmtpParameterInitializer {

	private CommonMonitorParameters monitorParameters;

	public MailParameters getSmtpParameters() {
		MailParameters smtpParameters = new MailParameters();
		smtpParameters.setHostname(getValue("smtpHost"));
		smtpParameters.setUsername(getValue("smtpUsername"));
		smtpParameters.setPassword(getValue("smtpPassword"));
		smtpParameters.setSender(getValue("smtpSender"));

		// smtpSsl sets the SSL flag and, when no smtpPort is given, also picks the default port;
		// e.g. smtpSsl true with no smtpPort gives port 465.
		boolean ssl = monitorParameters.getBooleanParameter("smtpSsl");
		smtpParameters.setPort(getSmtpPortFromInput(ssl));
		smtpParameters.setUseSsl(ssl);

		return smtpParameters;
	}

	/**
	 * An explicit smtpPort always wins; otherwise 465 with SSL and 25 without, as the tests pin
	 * down.
	 */
	public int getSmtpPortFromInput(boolean ssl) {
		Integer port = monitorParameters.getIntegerParameter("smtpPort");
		if (port != null) return port;

		if (ssl) {
			return 465;
		}
		return 25;
		
	}

	private String getValue(String parameterName) {
		return monitorParameters.getStringParameter(parameterName);
	}

	public void setMonitorParameters(CommonMonitorParameters parameters) {
		this.monitorParameters = parameters;
	}

}
