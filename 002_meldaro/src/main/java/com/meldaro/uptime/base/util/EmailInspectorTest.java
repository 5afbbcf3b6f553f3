/*
 * Exercises EmailInspector with a real MessageMatcher and in-memory UptimeMessage lists, checking
 * the size total and the found flag it reports. setUp builds a fresh inspector and an empty list
 * before each test, and the helpers build messages whose subject does or does not contain the
 * pattern.
 */
package com.meldaro.uptime.base.util;

import java.util.ArrayList;
import java.util.List;

import javax.mail.FolderNotFoundException;
import javax.mail.MessagingException;

import junit.framework.TestCase;

/**
 * Tests EmailInspector together with the MessageMatcher and EmailRetriever it works with.
 */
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
		MailInspectionResult result = inspector.inspectMessages(messages);
		assertEquals(Integer.valueOf(0), result.getTotalSize());
		assertFalse(result.isFoundMessage());
	}

	public void testInspectAccumulatingTotal() {
		messages.add(createMatchingMessage(1));
		MailInspectionResult result = inspector.inspectMessages(messages);
		assertEquals(Integer.valueOf(1), result.getTotalSize());
		
		// The list still holds the first message, so the second call sees sizes 1 and 2 and
		// expects a total of 3.
		messages.add(createMatchingMessage(2));
		result = inspector.inspectMessages(messages);
		assertEquals(Integer.valueOf(3), result.getTotalSize());
	}

	public void testFindInMultipleMixedList() {
		// A list holding only a non-matching subject must not be reported as found; adding one
		// match flips the result.
		messages.add(createNonMatchingMessage(0));
		MailInspectionResult result = inspector.inspectMessages(messages);
		assertFalse(result.isFoundMessage());

		messages.add(createMatchingMessage(0));
		result = inspector.inspectMessages(messages);
		assertTrue(result.isFoundMessage());
	}

	public void testInspectMailFromRetriever() throws MessagingException {
		messages.add(createMatchingMessage(0));
		// Overriding retrieveMessages returns the test list directly, so inspect runs without any
		// mail server.
		EmailRetriever retriever = new EmailRetriever() {
			@Override
			public List<UptimeMessage> retrieveMessages() throws FolderNotFoundException, MessagingException {
				return messages;
			};
		};
		inspector.setRetriever(retriever);
		MailInspectionResult result = inspector.inspect(matchingPattern);
		assertTrue(result.isFoundMessage());

	}

	private UptimeMessage createMatchingMessage(int size) {

		// The pattern sits inside a longer subject, so matching must find it within the text
		// rather than require equality.
		String matchingSubject = "This is a long subject with a " + matchingPattern + ".";
		UptimeMessage uptimeMessage = new UptimeMessage();
		uptimeMessage.setSubject(matchingSubject);
		uptimeMessage.setSize(size);
		return uptimeMessage;
	}
	
	private UptimeMessage createNonMatchingMessage(int size) {
		UptimeMessage notMatching = createMatchingMessage(size);
		notMatching.setSubject("blah");
		return notMatching;
	}


}
