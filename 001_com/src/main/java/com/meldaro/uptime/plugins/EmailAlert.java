/*
 * Sends the inherited subject and body by email to one address per call. Each call configures a
 * new EmailSender from the SMTP settings and reports the outcome as a line of text.
 */
package com.meldaro.uptime.plugins;

import com.meldaro.uptime.base.util.EmailSender;

import org.apache.log4j.Logger;

public class EmailAlert extends MessagingAlerter {
    private static final Logger logger = Logger.getLogger(EmailAlert.class);

    @Override
    protected Alerter.AlertType getMailType() {
        return Alerter.AlertType.Email;
    }

    @Override
    protected String getResponseHeader() {
        return "Email alert sent. Subject: " + getSubject() + "\n";
    }

    @Override
    protected String send(String address) {
        // Success text is set up front and replaced only if a later step throws, so the caller
        // always gets a string and never an exception. getMailType can be overridden, so
        // subclasses word these messages with their own alert type.
        String result = "Sent " + getMailType() + " to " + address;
        try {
            EmailSender emailSender = new EmailSender();
            emailSender.setBody(getBody());
            emailSender.setSmtpSender(getSender());
            emailSender.setDebug(this.isSmtpDebug());
            emailSender.setHeloString(getHeloString());
            emailSender.setHostname(getServer());
            emailSender.setPassword(getSmtpPassword());
            try {
                // A missing or non-numeric port is ignored, which leaves whatever port the sender
                // already has.
                emailSender.setPort(Integer.parseInt(getPort()));
            } catch (Exception ignore) {
            }
            emailSender.setUsername(this.getSmtpUsername());
            emailSender.setSubject(getSubject());
            emailSender.sendEmail(address);
        } catch (Exception e) {
            result = "Failed to " + getMailType() + " " + address + ": "
                    + e.getMessage() + " Check mail server configuration.";
            logger.error(result);
        }
        return result;
    }

}
