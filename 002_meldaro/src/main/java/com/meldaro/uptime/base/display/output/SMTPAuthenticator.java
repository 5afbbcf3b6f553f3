/*
 * Supplies one fixed username and password to JavaMail whenever a mail session asks this
 * authenticator for credentials; the pair is built once in the constructor and returned on every
 * request.
 */
package com.meldaro.uptime.base.display.output;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class SMTPAuthenticator extends Authenticator {
    private final PasswordAuthentication passwordAuthentication;

    public SMTPAuthenticator(String username, String password) {
        passwordAuthentication = new PasswordAuthentication(username, password);
    }

    protected PasswordAuthentication getPasswordAuthentication() {
        return passwordAuthentication;
    }
}
