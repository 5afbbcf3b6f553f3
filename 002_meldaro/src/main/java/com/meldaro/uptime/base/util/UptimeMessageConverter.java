package com.meldaro.uptime.base.util;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Message;
import javax.mail.MessagingException;

public class UptimeMessageConverter
{
    /**
     * Converts an array of Message[] to a list of UptimeMessage
     * 
     * @param mimeMessages The required conversion data
     * @return List of {@link UptimeMessage}
     * @see UptimeMessage
     */
    public List<UptimeMessage> convertMimeMessages(Message[] mimeMessages) 
    {
        // A null array throws a NullPointerException. Messages that fail to convert are dropped,
        // so the list may be shorter than the input.
        List<UptimeMessage> messages =  new ArrayList<UptimeMessage>();
        for(Message mimeMessage : mimeMessages)
        {
            UptimeMessage uptimeMessage = createUptimeMessage(mimeMessage);
            if (uptimeMessage != null)
            {
                messages.add(uptimeMessage);
            }
        }
        return messages;
    }

    /**
     * Create an up.time {@link UptimeMessage} from a mime {@link Message}
     * 
     * @param mimeMessage the {@link Message} to create the {@link UptimeMessage} from
     * @return {@link UptimeMessage} A created up.time {@link UptimeMessage}
     */
    public UptimeMessage createUptimeMessage(Message mimeMessage) 
    {
        // Returns null if reading the subject or size throws MessagingException. The error is
        // logged only at debug level.
        try
        {
            UptimeMessage uptimeMessage = new UptimeMessage();
            uptimeMessage.setSubject(mimeMessage.getSubject());
            uptimeMessage.setSize(mimeMessage.getSize());
            return uptimeMessage;
        }
        catch (MessagingException e)
        {
            StackLogger.debug(this, e, "Error creating up.time message.");
        }
        return null;
    }
}
