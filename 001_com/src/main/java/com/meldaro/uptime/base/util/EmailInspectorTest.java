/*
 * JUnit tests for EmailInspector. They drive inspectMessages with hand-built UptimeMessage lists,
 * and drive inspect through an EmailRetriever preloaded with messages. setUp gives each test a
 * fresh inspector whose MessageMatcher uses the pattern "matching key". The helpers build messages
 * whose subject either contains that phrase or is "blah". The tests check that sizes are summed
 * across the whole list and that one matching subject anywhere sets the found flag.
 */
package com.meldaro.uptime.base.util;

import java.util.ArrayList;
import java.util.List;

import javax.mail.MessagingException;

import junit.framework.TestCase;

public class EmailInspectorTest extends TestCase {
    private EmailInspector inspector;
    private List<UptimeMessage> messages;
    private String matchingPattern;

    @Override
    protected void setUp() throws Exception {
        matchingPattern = "matching key";

        inspector = new EmailInspector();
        MessageMatcher messageMatcher = new MessageMatcher();
        messageMatcher.setPattern(matchingPattern);
        inspector.setMessageMatcher(messageMatcher);

        messages = new ArrayList<UptimeMessage>();
    }

    public void testInspectEmptyMessages() throws Exception {
        // test empty case
        MailInspectionResult result = inspector.inspectMessages(messages);
        // An empty list gives a total of 0 and no match.
        assertEquals(new Integer(0), result.getTotalSize());
        assertFalse(result.isFoundMessage());
    }

    public void testInspectAccumulatingTotal() {
        messages.add(createMatchingMessage(1));
        MailInspectionResult result = inspector.inspectMessages(messages);
        assertEquals(new Integer(1), result.getTotalSize());

        // The same list is reused, so the second call sees sizes 1 and 2 and the total becomes 3.
        messages.add(createMatchingMessage(2));
        result = inspector.inspectMessages(messages);
        assertEquals(new Integer(3), result.getTotalSize());
    }

    public void testFindInMultipleMixedList() {
        messages.add(createNonMatchingMessage(0));
        MailInspectionResult result = inspector.inspectMessages(messages);

        assertFalse(result.isFoundMessage());

        // Appending one matching message after a non-matching one flips the result to found, so a
        // match anywhere in the list is enough.
        messages.add(createMatchingMessage(0));
        result = inspector.inspectMessages(messages);

        assertTrue(result.isFoundMessage());
    }

    public void testInspectMailFromRetriever() throws MessagingException {
        messages.add(createMatchingMessage(0));

        EmailRetriever retriever = new EmailRetriever();
        retriever.setMessages(messages);
        inspector.setRetriever(retriever);

        // The retriever already holds a list, so it returns that list without contacting a mail
        // store. The pattern passed here does not drive the match; the inspector's MessageMatcher
        // does.
        MailInspectionResult result = inspector.inspect(matchingPattern);

        assertTrue(result.isFoundMessage());
    }

    private UptimeMessage createMatchingMessage(int size) {
        String matchingSubject = "This is a long subject with a matching key.";

        UptimeMessage uptimeMessage = new UptimeMessage();
        uptimeMessage.setSubject(matchingSubject);
        uptimeMessage.setSize(size);
        return uptimeMessage;
    }

    private UptimeMessage createNonMatchingMessage(int size) {
        // Reuses the matching builder and replaces only the subject, so sizes are handled the same
        // way for both kinds.
        UptimeMessage notMatching = createMatchingMessage(size);
        notMatching.setSubject("blah");

        return notMatching;
    }
}
