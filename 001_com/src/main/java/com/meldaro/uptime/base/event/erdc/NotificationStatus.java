/*
 * The possible notification outcomes of a check, each paired with a fixed display text that
 * asTextString returns.
 */
package com.meldaro.uptime.base.event.erdc;

public enum NotificationStatus {
    RECOVERY("Recovery"),
    NONE(""),
    PROBLEM("Problem"),
    ACK("Acknowledge")
    ;

    private String textString;

    private NotificationStatus(String textString) {
        this.textString = textString;
    }

    public String asTextString() {
        return this.textString;
    }
}
