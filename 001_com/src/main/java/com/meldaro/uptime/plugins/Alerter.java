/*
 * Base for alert senders: it holds the message, the recipients and the SMTP settings that
 * subclasses read when execute runs. setAll is the usual entry point. It fills the SMTP fields
 * from a Properties object through setArguments, then stores the body, subject and recipients.
 * Subclasses also get helpers that test a recipient's time window against the current time and
 * format one recipient's result line.
 */
package com.meldaro.uptime.plugins;

import com.meldaro.uptime.base.users.NotifiableItem;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.Collection;
import java.util.Date;
import java.util.Properties;

public abstract class Alerter {

    /**
     * MessagingAlerter uses this to choose which address and time period of a recipient apply.
     */
    public enum AlertType {Email, Pager, RunScript, NetSend};

    private String subject;
    private String body;
    private Collection<NotifiableItem> notifiableItems;
    private String server;
    private String port;
    private String heloString;
    private String sender;
    private String smtpUsername;
    private String smtpPassword;
    /**
     * setArguments can only switch this on, never off, so it stays true across later setArguments
     * calls unless setSmtpDebug(false) is called.
     */
    private boolean smtpDebug = false;

    private Properties arguments = null;

    public abstract String execute();

    public void setSubject(String subj) {
        subject = subj;
    }

    public void setBody(String b) {
        body = b;
    }

    /**
     * prop must be non-null, since setArguments reads from it straight away.
     */
    public void setAll(Collection<NotifiableItem> users, String subj, String b, Properties prop) {
        setArguments(prop);
        setBody(b);
        setSubject(subj);
        setUsers(users);
    }

    public boolean isSmtpDebug() {
        return smtpDebug;
    }

    public void setSmtpDebug(boolean smtpDebug) {
        this.smtpDebug = smtpDebug;
    }

    public String getSmtpPassword() {
        return smtpPassword;
    }

    public void setSmtpPassword(String smtpPassword) {
        this.smtpPassword = smtpPassword;
    }

    public String getSmtpUsername() {
        return smtpUsername;
    }

    public void setSmtpUsername(String smtpUsername) {
        this.smtpUsername = smtpUsername;
    }

    public Collection<NotifiableItem> getNotifiableItems() {
        return notifiableItems;
    }

    public void setUsers(Collection<NotifiableItem> notifiableItems) {
        this.notifiableItems = notifiableItems;
    }

    public String getHeloString() {
        return heloString;
    }

    public void setHeloString(String heloString) {
        this.heloString = heloString;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getServer() {
        return server;
    }

    public String getBody() {
        return body;
    }

    public String getSubject() {
        return subject;
    }

    public void setArguments(Properties arg) {
        arguments = arg;
        // A missing key leaves the matching field null; the port stays a String and is parsed only
        // when an email is sent.
        server = arguments.getProperty("smtpServer");
        port = arguments.getProperty("smtpPort");
        heloString = arguments.getProperty("smtpHeloString");
        sender = arguments.getProperty("smtpSender");
        smtpUsername = arguments.getProperty("smtpUser");
        smtpPassword = arguments.getProperty("smtpPassword");
        String debugStr = arguments.getProperty("smtpDebug");
        // Only the text "true", in any case, enables debugging; any other value, or no value,
        // leaves the current setting unchanged.
        if (debugStr != null && debugStr.equalsIgnoreCase("true")) {
        	smtpDebug = true;
        }
    }

    public Properties getArguments() {
        return arguments;
    }

    protected boolean checkTimePeriod(CombinedTimePeriod timap) {
        Date date = new Date();
        // A null period means no restriction, so the recipient is always eligible; otherwise the
        // current time must fall inside the period.
        return timap == null || timap.spans(date);
    }

    protected String formatSubResponse(String s) {
        // Example: "Sent Email to ops" becomes "--Sent Email to ops\n", one line per recipient.
        return "--" + s + "\n";
    }
}
