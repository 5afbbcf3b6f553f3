/*
 * Same email sending as EmailAlert, but it picks each recipient's pager address and time period
 * and words the results as pager alerts.
 */
package com.meldaro.uptime.plugins;

public class PagerAlert extends EmailAlert {

    @Override
    protected Alerter.AlertType getMailType() {
        return Alerter.AlertType.Pager;
    }

    @Override
    protected String getResponseHeader() {
        return "Pager alert sent. Subject: " + getSubject() + "\n";
    }

}
