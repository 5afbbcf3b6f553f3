package com.meldaro.uptime.base.util;

import java.util.List;

import javax.mail.MessagingException;

public class EmailInspector {
    private EmailRetriever retriever;
    private MessageMatcher messageMatcher;

    /**
     * Retrieve messages through the retriever and inspect them.
     * @param uniqueKey not used; matching is done by the configured MessageMatcher.
     * @return In memory version of the results.
     * @throws javax.mail.MessagingException if anything goes wrong.
     */
    public MailInspectionResult inspect(String uniqueKey) throws MessagingException {
        // Returns whatever the retriever gives, so a retriever with preset messages skips the mail
        // server entirely.
        List<UptimeMessage> messages = retriever.retrieveMessages();

        return inspectMessages(messages);
    }

    /**
     * Sums sizes across all messages and reports a match if any subject matches. An empty list
     * gives total 0 and no match.
     */
    public MailInspectionResult inspectMessages(List<UptimeMessage> messages) {
        int total = 0;
        MailInspectionResult result = new MailInspectionResult();

        for (UptimeMessage message : messages) {
            total += message.getSize();
            boolean matches = messageMatcher.matches(message.getSubject());
            // Keeps the flag true once set, so later non-matching messages cannot clear it.
            result.setFoundMessage(result.isFoundMessage() || matches);
        }

        result.setTotalSize(total);
        return result;
    }

    public void setRetriever(EmailRetriever retriever) {
        this.retriever = retriever;
    }

    public void setMessageMatcher(MessageMatcher messageMatcher) {
        this.messageMatcher = messageMatcher;
    }
}
