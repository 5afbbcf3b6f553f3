/*
 * Builds and sends a plain-text or multipart email over SMTP, or over SMTPS when useSsl is set, to
 * one or more recipients. Settings come either from MailParameters through the public constructor
 * or from the Uptime SMTP map through the static factories. sendEmail then derives JavaMail
 * session properties and an optional authenticator from them, builds a MimeMessage and sends it
 * over a fresh transport connection that it closes afterwards.
 */
package com.meldaro.uptime.base.util;

import com.sun.mail.smtp.SMTPTransport;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.erdc.MailParameters;
import com.meldaro.uptime.plugins.SMTPAuthenticator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class EmailSender {
    private String hostname;
    private String heloString;
    private Integer port;
    private String username;
    private String password;
    private String smtpSender;
    private String subject;
    private String body;
    private boolean useSsl;

    /**
     * Applied to both the read timeout and the connection timeout; it can be replaced through
     * setTimeout before sending.
     */
    private TimeInterval timeout = new Seconds(30);

    /**
     * When set, it becomes the whole message content and body is ignored.
     */
    private Multipart attachment;

    public EmailSender(MailParameters smtpParameters, String subject, String body) {
        this.subject = subject;
        this.body = body;

        this.smtpSender = smtpParameters.getSender();
        this.hostname = smtpParameters.getHostname();
        this.port = smtpParameters.getPort();
        this.username = smtpParameters.getUsername();
        this.password = smtpParameters.getPassword();
        this.useSsl = smtpParameters.isUseSsl();
    }

    private EmailSender() {
    }

    /**
     * The factories leave useSsl false, so senders built this way use plain smtp.
     */
    public static EmailSender getMulitPartEmailSender(String subject, Multipart attachment) {
        EmailSender emailSender = getEmailSender();
        emailSender.subject = subject;
        emailSender.attachment = attachment;
        return emailSender;
    }

    public static EmailSender getTextEmailSender(String subject, String body) {
        EmailSender emailSender = getEmailSender();
        emailSender.subject = subject;
        emailSender.body = body;
        return emailSender;
    }

    /**
     * Wraps the single address in a one-element list and takes the collection path.
     */
    public void sendEmail(String emailAddress) throws MessagingException {
        Collection<String> list = new ArrayList<String>();
        list.add(emailAddress);
        sendEmail(list);
    }

    public void sendEmail(Collection<String> emails) throws MessagingException {
        // An empty recipient list returns before any session or connection is made.
        if (emails.isEmpty()) {
            return;
        }

        String smtpProtocol = getSmtpProtocol(this.useSsl);
        SMTPAuthenticator smtpAuthenticator = getSmtpAuthenticator();
        Properties props = getProperties(smtpProtocol, smtpAuthenticator);

        Session session = Session.getInstance(props, smtpAuthenticator);
        Message msg = createMimeMessage(session, emails);
        sendMail(session, smtpProtocol, msg);
    }

    private String getSmtpProtocol(boolean useSsl) {
        String smtpProtocol = "smtp";
        if (useSsl) {
            // For example, useSsl true yields "smtps", so every property key built from it becomes
            // mail.smtps.*.
            smtpProtocol = smtpProtocol + "s";
        }
        return smtpProtocol;
    }

    private void sendMail(Session session, String smtpProtocol, Message msg) throws MessagingException {
        SMTPTransport transport = (SMTPTransport) session.getTransport(smtpProtocol);
        transport.connect();
        // Sends to exactly the TO addresses added in createMimeMessage.
        transport.sendMessage(msg, msg.getAllRecipients());
        transport.close();
    }

    private Properties getProperties(String smtpProtocol, SMTPAuthenticator smtpAuthenticator) {
        Properties props = getConnectionProperties(smtpProtocol);
        if (smtpAuthenticator != null) {
            // Authentication is switched on only when an authenticator exists, so a sender without
            // credentials never asks the server to authenticate.
            props.put("mail." + smtpProtocol + ".auth", "true");
        }
        return props;
    }

    private Message createMimeMessage(Session session, Collection<String> emails) throws MessagingException, AddressException {
        Message msg = new MimeMessage(session);
        msg.setFrom(getSMTPSenderAddress());
        for (String address : emails) {
            InternetAddress toAddress = new InternetAddress(address);
            msg.addRecipient(Message.RecipientType.TO, toAddress);
        }
        msg.setSubject(subject);
        if (attachment == null) {
            msg.setText(body);
        } else {
            msg.setContent(attachment);
        }
        // A Sender header repeats the configured sender alongside From.
        msg.addHeader("Sender", this.smtpSender);
        msg.setSentDate(new Date());
        return msg;
    }

    public InternetAddress getSMTPSenderAddress() throws AddressException {
        if (smtpSender == null) {
            throw new AddressException("SMTP sender is not set.");
        }
        // A null sender fails before parsing; a parse failure is rethrown with a message naming
        // the bad sender but without the parser's own detail, and EmailSenderTest checks both
        // messages word for word.
        try {
            return new InternetAddress(smtpSender);
        } catch (AddressException e) {
            throw new AddressException("SMTP Sender of '" + smtpSender + "' is malformed.");
        }
    }

    private SMTPAuthenticator getSmtpAuthenticator() {
        SMTPAuthenticator smtpAuthenticator = null;
        // An empty or missing username, or a null password, means no authenticator and therefore
        // no auth property.
        if (username != null && username.length() > 0 && password != null) {
            smtpAuthenticator = new SMTPAuthenticator(username, password);
        }
        return smtpAuthenticator;
    }

    private Properties getConnectionProperties(String smtpProtocol) {
        Properties props = new Properties();
        props.put("mail.transport.protocol", smtpProtocol);
        if (port != null) {
            // With no port, the JavaMail default for the protocol applies.
            props.put("mail." + smtpProtocol + ".port", this.port.toString());
        }
        if (heloString != null) {
            // The HELO name is only filled in by the factories, never by the MailParameters
            // constructor.
            props.put("mail." + smtpProtocol + ".localhost", this.heloString);
        }
        props.put("mail." + smtpProtocol + ".host", hostname);
        // quitwait false lets close return without waiting for the server's reply to QUIT.
        props.put("mail." + smtpProtocol + ".quitwait", "false");
        Integer timeoutAsMillis = timeout.asMilliseconds();
        String timeoutString = timeoutAsMillis.toString();
        props.put("mail." + smtpProtocol + ".timeout", timeoutString);
        props.put("mail." + smtpProtocol + ".connectiontimeout", timeoutString);
        return props;
    }

    private static EmailSender getEmailSender() {
        Map<String, String> mailConfig = Uptime.getSmtpParameters();
        EmailSender emailSender = new EmailSender();
        emailSender.smtpSender = mailConfig.get("smtpSender");
        emailSender.heloString = mailConfig.get("smtpHeloString");
        emailSender.hostname = mailConfig.get("smtpServer");
        emailSender.port = getPort(mailConfig);
        emailSender.username = mailConfig.get("smtpUser");
        emailSender.password = mailConfig.get("smtpPassword");
        return emailSender;
    }

    private static Integer getPort(Map<String, String> config) {
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so a missing or bad smtpPort both yield null.
            return Integer.parseInt(config.get("smtpPort"));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setTimeout(TimeInterval timeout) {
        this.timeout = timeout;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
