/*
 * Copies the subject and size of each JavaMail message into an UptimeMessage. A message that
 * throws MessagingException while being read is logged and becomes null, and convertMimeMessages
 * leaves such messages out, so the returned list can be shorter than the input array.
 */
package com.meldaro.uptime.base.util;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Message;
import javax.mail.MessagingException;

public class UptimeMessageConverter {

    public List<UptimeMessage> convertMimeMessages(Message[] mimeMessages) {
        List<UptimeMessage> messages = new ArrayList<UptimeMessage>();
        for (Message mimeMessage : mimeMessages) {
            UptimeMessage uptimeMessage = createUptimeMessage(mimeMessage);
            if (uptimeMessage != null) {
                messages.add(uptimeMessage);
            }
        }
        return messages;
    }

    /**
     * Returns null instead of throwing, so callers must check the result; convertMimeMessages does
     * this for them.
     */
    public UptimeMessage createUptimeMessage(Message mimeMessage) {
        try {
            UptimeMessage uptimeMessage = new UptimeMessage();
            uptimeMessage.setSubject(mimeMessage.getSubject());
            uptimeMessage.setSize(mimeMessage.getSize());
            return uptimeMessage;
        } catch (MessagingException e) {
            Debug.printStackTrace(e);
            return null;
        }
    }
}
