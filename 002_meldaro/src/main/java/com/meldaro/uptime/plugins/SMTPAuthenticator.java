/*
 * Supplies one fixed user name and password to JavaMail whenever a mail session asks this
 * authenticator for credentials.
 */
package com.meldaro.uptime.plugins;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class SMTPAuthenticator extends Authenticator {
    private final PasswordAuthentication passwordAuthentication;

    public SMTPAuthenticator(String username, String password) {
        passwordAuthentication = new PasswordAuthentication(username, password);
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return passwordAuthentication;
    }
}
