/*
 * Mutable settings for a mail server: host, port, credentials, sender and SSL flag, plus a type
 * label. MailExceptionFormatter reads the host, port, username and type to build its error text.
 */
package com.meldaro.uptime.erdc;

public class MailParameters {

    private String hostname;
    /**
     * An Integer so it can be left unset. When it is null, MailExceptionFormatter skips its
     * connection and timeout messages.
     */
    private Integer port;
    private String username;
    private String password;
    private String sender;

    private boolean useSsl;

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String smtpHostname) {
        this.hostname = smtpHostname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String smtpPassword) {
        this.password = smtpPassword;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer smtpPort) {
        this.port = smtpPort;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String smtpUsername) {
        this.username = smtpUsername;
    }

    public boolean isUseSsl() {
        return useSsl;
    }

    public void setUseSsl(boolean smtpUsesSsl) {
        this.useSsl = smtpUsesSsl;
    }

    /**
     * Supplies the word in the formatter's prefix, giving "Error on sending email: ".
     */
    public String getType() {
        return "sending";
    }
}
