/*
 * JUnit 3 tests for MailExceptionFormatter. They cover the base and nested messages, the sending
 * and retrieving prefixes, authentication, connection, timeout and unknown-host wording, and the
 * address lists of a SendFailedException. The two boolean fields switch which address lists the
 * SendFailedException helper fills, and the helpers that attach a next exception change the shared
 * messagingException.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Debug;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.mail.Address;
import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import junit.framework.TestCase;

public class MailExceptionFormatterTest extends TestCase {

	private MailExceptionFormatter formatter;
	private MessagingException messagingException;
	private String exceptionMessage;
	private AuthenticationFailedException authException;
	private String retrievePrefix;
	private String smtpErrorPrefix;
	/**
	 * Built at field initialisation rather than in setUp. JUnit 3 creates a new test instance per
	 * test method, so each test still gets fresh parameters with no host, port or username.
	 */
	private MailParameters smtpParameters = new MailParameters();
	/**
	 * Its type yields the "retrieving" prefix, so the same exception can be checked under both
	 * prefixes.
	 */
	private MailRetrievalParameters retrievalParameters;
	protected String email1;
	protected String email2;
	private String nextMessage;
	/**
	 * Set by a test before calling createSendFailException; the anonymous subclass reads it when
	 * the formatter asks for addresses.
	 */
	protected boolean invalidAddresses;
	protected boolean validUnsentAddress;

	@Override
	protected void setUp() throws Exception {
		formatter = new MailExceptionFormatter();

		retrievalParameters = new MailRetrievalParameters();
		String hostname = "pop/imap hostname";
		// A non-null port is needed here, or the connection-error test would get the base message
		// instead of the connection message.
		Integer smtpPort = 2;
		retrievalParameters.setHostname(hostname);
		retrievalParameters.setPort(smtpPort);
		authException = new AuthenticationFailedException("auth error message");

		retrievePrefix = "Error on retrieving email: ";
		smtpErrorPrefix = "Error on sending email: ";

		exceptionMessage = "generic error message";
		// Has no next exception, so it matches none of the special cases and the formatter uses
		// its own message.
		messagingException = new MessagingException(exceptionMessage);

		email1 = "someone@email.com";
		email2 = "something@email.com";
	}

	public void testGeneralMessage() throws Exception {
		String message = formatter.getBaseMessage(messagingException);
		assertEquals(exceptionMessage, message);
	}

	public void testGetErrorMessageWithSingleException() {
		String errorMessage = formatter.getBaseMessage(messagingException);
		assertEquals(messagingException.getMessage(), errorMessage);
	}

	public void testGetErrorMessageWithNestedException() {
		String secondMessage = "second error message";
		MessagingException secondException = new MessagingException(
				secondMessage);
		// The chained exception's message replaces the outer one.
		messagingException.setNextException(secondException);
		String errorMessage = formatter.getBaseMessage(messagingException);
		assertEquals(secondMessage, errorMessage);
	}

	/**
	 * Parameters with no port and an exception with no chained cause lead to the base message, so
	 * only the prefix is added.
	 */
	public void testGetSmtpErrorMessage() {

		String baseMessage = formatter.getBaseMessage(messagingException);
		String exceptionMessage = formatter.getErrorMessage(messagingException,
				smtpParameters);
		String expectedMessage = smtpErrorPrefix + baseMessage;
		assertEquals(expectedMessage, exceptionMessage);
	}

	/**
	 * The authentication check comes before any cause inspection, so only the username is needed,
	 * not host or port.
	 */
	public void testGetSmtpFailedAuthenticaionMessage() {
		String smtpUsername = "smtp username";
		smtpParameters.setUsername(smtpUsername);

		String expectedMessage = smtpErrorPrefix
				+ "Failed login with username '" + smtpUsername + "'";
		String errorMessage = formatter.getErrorMessage(authException,
				smtpParameters);
		assertEquals(expectedMessage, errorMessage);
	}

	public void testGetRetrievingErrorMessage() {
		String baseMessage = formatter.getBaseMessage(messagingException);
		String exceptionMessage = formatter.getErrorMessage(messagingException,
				retrievalParameters);
		String expectedMessage = retrievePrefix + baseMessage;
		assertEquals(expectedMessage, exceptionMessage);
	}

	public void testGetRetrievingFailedAuthenticaionMessage() {
		String retrievalUsername = "pop/imap username";
		retrievalParameters.setUsername(retrievalUsername);

		String expectedMessage = retrievePrefix
				+ "Failed login with username '" + retrievalUsername + "'";
		String errorMessage = formatter.getErrorMessage(authException,
				retrievalParameters);
		assertEquals(expectedMessage, errorMessage);
	}

	public void testIsSocketTimeoutError() throws Exception {
		// createSocketException attaches a SocketTimeoutException to the shared
		// messagingException.
		assertTrue(formatter.isSocketTimeoutError(createSocketException()));
	}

	public void testSocketBaseErrorMessage() throws Exception {
		int port = 3;
		String hostname = "hostname";
		String as = formatter.getSocketTimeoutBaseMessage(hostname, port);
		assertEquals("Timed out when accessing host: " + hostname
				+ ", on port: " + port, as);
	}

	/**
	 * Host and port must both be set, because with a null port the formatter would skip the
	 * timeout message.
	 */
	public void testFullSocketErrorMessage() {
		String smtpHostname = "smtp hostname";
		Integer smtpPort = 1;
		smtpParameters.setHostname(smtpHostname);
		smtpParameters.setPort(smtpPort);
		String errorMessage = formatter.getErrorMessage(
				createSocketException(), smtpParameters);
		String baseMessage = formatter.getSocketTimeoutBaseMessage(
				smtpHostname, smtpPort);

		assertEquals(smtpErrorPrefix + baseMessage, errorMessage);
	}

	/**
	 * Without a chained exception, neither check matches.
	 */
	public void testIsNotSpecialError() throws Exception {
		assertFalse(formatter.isConnectionError(messagingException));
		assertFalse(formatter.isSocketTimeoutError(messagingException));
	}

	public void testIsConnectionError() throws Exception {
		ConnectException connectError = new ConnectException();
		messagingException.setNextException(connectError);
		assertTrue(formatter.isConnectionError(messagingException));
	}

	public void testGetBaseConnectionErrorMessage() {
		String hostname = "hostname";
		int port = 89;
		String connectionMessage = formatter.getConnectionBaseMessage(hostname,
				port);
		assertEquals("Couldn't connect to host: " + hostname + ", on port: "
				+ port, connectionMessage);
	}

	/**
	 * The expected text is built with the formatter's own helper, so this test checks which case
	 * getErrorMessage chooses, not the wording.
	 */
	public void testGetSmtpConnectionErrorMessage() throws Exception {
		String smtpHostname = "smtp hostname";
		Integer smtpPort = 1;
		smtpParameters.setHostname(smtpHostname);
		smtpParameters.setPort(smtpPort);
		ConnectException connectError = new ConnectException();

		messagingException.setNextException(connectError);
		String errorMessage = formatter.getErrorMessage(messagingException,
				smtpParameters);
		String baseMessage = formatter.getConnectionBaseMessage(smtpHostname,
				smtpPort);
		assertEquals(smtpErrorPrefix + baseMessage, errorMessage);
	}

	/**
	 * Host and port come from setUp, so this exercises the non-null port set there.
	 */
	public void testGetRetrievalConnectionErrorMessage() throws Exception {
		ConnectException connectError = new ConnectException();
		messagingException.setNextException(connectError);
		String errorMessage = formatter.getErrorMessage(messagingException,
				retrievalParameters);
		String baseMessage = formatter
				.getConnectionBaseMessage(
						retrievalParameters.getHostname(),
						retrievalParameters.getPort());
		assertEquals(retrievePrefix + baseMessage, errorMessage);
	}

	/**
	 * With only invalid addresses present, the unsent section is left out, and the cause comes
	 * from the next exception rather than from the SendFailedException itself.
	 */
	public void testInvalidEmails() throws Exception {

		invalidAddresses = true;
		SendFailedException sendFailedException = createSendFailException();
		sendFailedException.setNextException(createNextException());
		String formatted = formatter
				.getSendFailedExceptionMessage(sendFailedException);
		assertEquals("Invalid: " + email1 + ", " + email2 + "; Cause: "
				+ nextMessage, formatted);
	}

	/**
	 * The mirror case: only the unsent list appears.
	 */
	public void testValidNotSentEmails() throws Exception {

		validUnsentAddress = true;
		SendFailedException sendFailedException = createSendFailException();
		sendFailedException.setNextException(createNextException());
		String formatted = formatter
				.getSendFailedExceptionMessage(sendFailedException);
		assertEquals("Could not send to: " + email1 + ", " + email2
				+ "; Cause: " + nextMessage, formatted);
	}

	/**
	 * Both lists appear in the fixed order invalid, then unsent, then the cause.
	 */
	public void testBothEmailCases() throws Exception {

		invalidAddresses = true;
		validUnsentAddress = true;
		SendFailedException sendFailedException = createSendFailException();
		sendFailedException.setNextException(createNextException());
		String formatted = formatter
				.getSendFailedExceptionMessage(sendFailedException);
		assertEquals("Invalid: " + email1 + ", " + email2
				+ "; Could not send to: " + email1 + ", " + email2
				+ "; Cause: " + nextMessage, formatted);
	}

	public void testUnknownHostBaseMessage() {
		String errorMessage = formatter.getUnknownHostBaseMessage("badHost");
		assertEquals("Can't connect to unknown host: 'badHost'", errorMessage);
	}

	/**
	 * Null and empty hostnames must produce the same text.
	 */
	public void testUnknownHostBaseMessageWithNullOrEmptyHostname() {
		String errorMessage = formatter.getUnknownHostBaseMessage("");
		assertEquals("Host is empty", errorMessage);

		errorMessage = formatter.getUnknownHostBaseMessage(null);
		assertEquals("Host is empty", errorMessage);
	}

	// //////////////////////////////////////////////////////////
	// Helpers
	// /////////////////////////////////////////////////////////

	private SendFailedException createSendFailException() {
		// Anonymous subclass overriding the address getters, so the tests control both lists
		// without a real send; when a flag is off, the superclass getters are used.
		SendFailedException sendFailedException = new SendFailedException() {
			@Override
			public Address[] getInvalidAddresses() {
				if (!invalidAddresses) {
					return super.getInvalidAddresses();
				}
				// If InternetAddress rejects an address, the stack trace is printed and that slot
				// stays null.
				Address[] addresses = new Address[2];
				try {
					addresses[0] = new InternetAddress(email1);
					addresses[1] = new InternetAddress(email2);
				} catch (AddressException e) {
					Debug.printStackTrace(e);
				}
				return addresses;
			}

			@Override
			public Address[] getValidUnsentAddresses() {
				if (!validUnsentAddress) {
					return super.getValidUnsentAddresses();
				}
				Address[] addresses = new Address[2];
				try {
					addresses[0] = new InternetAddress(email1);
					addresses[1] = new InternetAddress(email2);
				} catch (AddressException e) {
					Debug.printStackTrace(e);
				}
				return addresses;
			}
		};
		return sendFailedException;
	}

	private MessagingException createNextException() {
		// Stored in the field so tests can build their expected "Cause: ..." text after this call.
		nextMessage = "smtp server reason";
		return new MessagingException(nextMessage);
	}

	/**
	 * Changes and returns the shared messagingException rather than a new one, so the test's
	 * exception now carries the timeout.
	 */
	private MessagingException createSocketException() {
		SocketTimeoutException socketException = new SocketTimeoutException();
		messagingException.setNextException(socketException);
		return messagingException;
	}

}
