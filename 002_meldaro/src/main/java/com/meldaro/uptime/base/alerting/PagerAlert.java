/*
 * Reuses email delivery, labelled as Pager for validation, logging and its header.
 */
package com.meldaro.uptime.base.alerting;

public class PagerAlert extends EmailAlert {

	@Override
	protected AlertType getMailType() {
		return AlertType.Pager;
	}

	@Override
	protected String getResponseHeader() {
		return "Pager alert sent. Subject: "+getSubject();
	}
}
