/*
 * Sends a test email to the user who ran the command and reports each step back through the
 * communicator. The user is loaded by the command's username, and the SMTP settings come from
 * Uptime. The message body lists those settings, and Transport sends it. Address and messaging
 * failures are reported as text, not thrown; IOException from the replies and from building the
 * address can escape execute.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserByUsernameLoader;
import com.meldaro.uptime.base.util.EmailCreator;

import java.io.IOException;
import java.util.Map;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MailServerTestCommand extends BaseCommand {
    public void execute() throws IOException {

        EmailCreator reportEmailer = new EmailCreator();
        User user = loadUser();

        if (user != null) {
            // The two-argument constructor can throw UnsupportedEncodingException, an IOException.
            // It sits outside the try, so it propagates from execute.
            InternetAddress address =
                    new InternetAddress(
                            user.getEmailAddress(),
                            (user.getFirstName() + " " + user.getLastName()));

            answer("Attempting to send message to " + address.getPersonal() + " - " + address.getAddress() + "\n");

            Map<String, String> config = Uptime.getSmtpParameters();
            try {
                MimeMessage message = reportEmailer.getEmailMessage();
                message.setRecipient(Message.RecipientType.TO, address);
                message.setSubject("up.time mail server configuration test");
                // The same body is built twice: once for the email, and once echoed back to the
                // requester before sending.
                message.setText(getMessage(config));
                answer(getMessage(config));

                Transport.send(message);
                answer("Message sent successfully.");
            }
            catch (AddressException ae) {
                answer("Bad address:" + config.get("smtpSender") + "\n");
                answer(ae.getMessage());
            }
            catch (MessagingException e) {
                answer("Send failed.\n");
                answer(e.getMessage());
            }

        } else {
            answer("Send failed: unknown user.\n");
        }
    }

    private String getMessage(Map<String, String> mailConfig) {
        // Every setting is read by key; a missing key prints as "null" through string
        // concatenation.
        StringBuffer message = new StringBuffer();

        // The header ends with a newline and a space, and a blank line follows before the
        // settings.
        message.append("Test message from up.time Monitoring Station\n ");
        message.append("\n");

        message.append("SMTP Server: "      + mailConfig.get("smtpServer")     + "\n");
        message.append("SMTP Port: "        + mailConfig.get("smtpPort")       + "\n");
        message.append("SMTP Sender: "      + mailConfig.get("smtpSender")     + "\n");
        message.append("SMTP Helo String: " + mailConfig.get("smtpHeloString") + "\n");
        message.append("SMTP User: "        + mailConfig.get("smtpUser")       + "\n");
        // Never send the password.

        return message.toString();
    }

    private void answer(String text) throws IOException {
        // CRLF is added to every reply, even to text that already ends in "\n", which leaves an
        // extra line break.
        getCommunicator().answer(text + "\r\n");
    }

    /**
     * The lookup uses the command's username; execute treats a null result as an unknown user.
     */
    private User loadUser() {
        UserByUsernameLoader loader = new UserByUsernameLoader();
        loader.setUsername(getUser());
        return loader.execute();
    }
}
