/*
 * Sends a test email to the user who issued the command, using SMTP settings taken from the
 * command parameters, and reports each step back over the communicator. execute loads the user and
 * announces the recipient. It then echoes a settings summary, which is also used as the mail body.
 * Finally it builds an EmailSender from the parameters and reports either success or the mail
 * error's message. An unknown user ends the command after one reply.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserByUsernameLoader;
import com.meldaro.uptime.base.util.EmailSender;
import com.meldaro.uptime.erdc.MailParameters;

import java.io.IOException;
import java.util.Map;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

public class MailServerTestCommand extends BaseCommand {

    @Override
    public void execute() throws IOException {
        User user = loadUser();
        if (user == null) {
            answer("Send failed: unknown user.\n");
            return;
        }

        String emailAddress = user.getEmailAddress();
        // The two-argument InternetAddress constructor can throw UnsupportedEncodingException for
        // the personal name; that is an IOException and leaves execute uncaught.
        InternetAddress address = new InternetAddress(emailAddress, user.getFirstName() + " " + user.getLastName());
        answer("Attempting to send message to " + address.getPersonal() + " - " + address.getAddress() + "\n");

        String smtpSummary = getSmtpSummary();
        answer(smtpSummary);

        // AddressException extends MessagingException, so it must be caught first to get its
        // specific report; getRef holds the offending address text when one is known.
        try {
            sendEmail(emailAddress, smtpSummary);
            answer("Message sent successfully.");
        } catch (AddressException addressException) {
            String badEmail = addressException.getRef();
            if (badEmail != null) {
                answer("Bad administrator email address: " + badEmail + "\n");
            }
            answer(addressException.getMessage());
        } catch (MessagingException e) {
            answer("Send failed.\n");
            answer(e.getMessage());
        }

    }

    private void sendEmail(String emailAddress, String smtpSummary) throws MessagingException {
        String subject = "up.time mail server configuration test";
        EmailSender emailSender = getEmailSender(subject, smtpSummary);
        emailSender.sendEmail(emailAddress);
    }

    /**
     * Reads the smtp* parameters into a MailParameters object; the port goes through getInteger,
     * while the summary shows the raw text of every field.
     */
    private EmailSender getEmailSender(String subject, String body) {
        MailParameters mailParameters = new MailParameters();
        mailParameters.setHeloString(params.getString("smtphelostring"));
        mailParameters.setHostname(params.getString("smtpserver"));
        mailParameters.setPort(params.getInteger("smtpport"));
        mailParameters.setUsername(params.getString("smtpuser"));
        mailParameters.setPassword(getPassword());
        mailParameters.setSender(params.getString("smtpsender"));

        return new EmailSender(mailParameters, subject, body);
    }

    /**
     * A submitted password is used only when the parameters mark it as changed. Otherwise the
     * stored "smtpPassword" value from the global SMTP settings is used.
     */
    private String getPassword() {
        if (params.isPasswordChanged("smtppassword")) {
            return params.getString("smtppassword");
        } else {
            Map<String, String> mailConfig = Uptime.getSmtpParameters();
            return mailConfig.get("smtpPassword");
        }
    }

    /**
     * The summary lists the server, port, sender, helo string and user, but never the password,
     * since it is shown to the caller and mailed as the body.
     */
    private String getSmtpSummary() {
        StringBuilder message = new StringBuilder();
        message.append("Test message from up.time Monitoring Station\n \n");
        message.append("SMTP Server: " + params.get("smtpserver") + "\n");
        message.append("SMTP Port: " + params.get("smtpport") + "\n");
        message.append("SMTP Sender: " + params.get("smtpsender") + "\n");
        message.append("SMTP Helo String: " + params.get("smtphelostring") + "\n");
        message.append("SMTP User: " + params.get("smtpuser") + "\n");

        return message.toString();
    }

    /**
     * Every reply gets a trailing CRLF, so texts that already end in "\n" are sent ending
     * "\n\r\n".
     */
    private void answer(String text) throws IOException {
        getCommunicator().answer(text + "\r\n");
    }

    /**
     * Looks up the account named by getUser(); a null result is handled in execute as an unknown
     * user.
     */
    private User loadUser() {
        UserByUsernameLoader loader = new UserByUsernameLoader();
        loader.setUsername(getUser());
        return loader.execute();
    }

}
