/*
 * JUnit 3 tests for MailExceptionFormatter covering the prefixes, each exception-type branch and
 * the address-list formatting. setUp builds a fresh formatter, retrieval parameters with a
 * hostname and port 2, and a generic MessagingException. Tests chain next exceptions onto that
 * shared exception to steer which branch the formatter picks. The two boolean flags control what
 * the anonymous SendFailedException from createSendFailException reports.
 */
package com.meldaro.uptime.erdc;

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
	 * Has no hostname, port or username until a test sets them. Its getType supplies the "sending"
	 * wording in smtpErrorPrefix.
	 */
	private final MailParameters smtpParameters = new MailParameters();
	private MailRetrievalParameters retrievalParameters;
	protected String email1;
	protected String email2;
	private String nextMessage;
	/**
	 * When true, the fake send exception returns two fixed addresses from getInvalidAddresses.
	 * When false it defers to the superclass.
	 */
	protected boolean invalidAddresses;
	/**
	 * When true, the fake send exception returns the same two addresses from
	 * getValidUnsentAddresses.
	 */
	protected boolean validUnsentAddress;
	
	@Override
	protected void setUp() throws Exception {
		formatter = new MailExceptionFormatter();
		retrievalParameters = new MailRetrievalParameters();
		
		String hostname = "pop/imap hostname";
		// Although named smtpPort, this value goes on the retrieval parameters. Setting a non-null
		// port there lets connection errors take the host-and-port message.
		Integer smtpPort = 2;
		
		retrievalParameters.setHostname(hostname);
		retrievalParameters.setPort(smtpPort);
		
		authException = new AuthenticationFailedException("auth error message");
		// Tests that pass retrievalParameters expect this prefix, so its type is expected to read
		// "retrieving".
		retrievePrefix = "Error on retrieving email: ";
		smtpErrorPrefix = "Error on sending email: ";
		exceptionMessage = "generic error message";
		
		// Starts with no next exception. Tests that call setNextException change it only for the
		// current test, because setUp rebuilds it.
		messagingException = new MessagingException(exceptionMessage);
		email1 = "someone@email.com";
		email2 = "something@email.com";
	}
	
	public void testGeneralMessage() throws Exception {
		String message = formatter.getBaseMessage(messagingException);

		assertEquals(exceptionMessage, message);
	}

	public void testGetErrorMessageWithSingleException() {
		// With no next exception, getBaseMessage falls back to the exception's own message.
		String errorMessage = formatter.getBaseMessage(messagingException);
		assertEquals(messagingException.getMessage(), errorMessage);
	}

	public void testGetErrorMessageWithNestedException() {
		String secondMessage = "second error message";
		MessagingException secondException = new MessagingException(secondMessage);
		// Once an exception is chained, its message replaces the outer one.
		messagingException.setNextException(secondException);
		
		String errorMessage = formatter.getBaseMessage(messagingException);
		assertEquals(secondMessage, errorMessage);
	}
	
	public void testGetSmtpErrorMessage() {
		String baseMessage = formatter.getBaseMessage(messagingException);
		String exceptionMessage = formatter.getErrorMessage(messagingException, smtpParameters);
		String expectedMessage = smtpErrorPrefix + baseMessage;
		
		assertEquals(expectedMessage, exceptionMessage);
	}

	public void testGetSmtpFailedAuthenticaionMessage() {
		String smtpUsername = "smtp username";
		smtpParameters.setUsername(smtpUsername);
		String expectedMessage = smtpErrorPrefix + "Failed login with username '" + smtpUsername + "'";
		
		// The auth branch is chosen by exception type. The exception's own text "auth error
		// message" never appears; only the username does.
		String errorMessage = formatter.getErrorMessage(authException, smtpParameters);
		assertEquals(expectedMessage, errorMessage);
	}
	
	public void testGetRetrievingErrorMessage() {
		String baseMessage = formatter.getBaseMessage(messagingException);
		String exceptionMessage = formatter.getErrorMessage(messagingException, retrievalParameters);
		String expectedMessage = retrievePrefix + baseMessage;
		
		assertEquals(expectedMessage, exceptionMessage);
	}
	
	public void testGetRetrievingFailedAuthenticaionMessage() {
		String retrievalUsername = "pop/imap username";
		retrievalParameters.setUsername(retrievalUsername);
		String expectedMessage = retrievePrefix + "Failed login with username '" + retrievalUsername + "'";
		
		String errorMessage = formatter.getErrorMessage(authException, retrievalParameters);
		assertEquals(expectedMessage, errorMessage);
	}
	
	public void testIsSocketTimeoutError() throws Exception {
		assertTrue(formatter.isSocketTimeoutError(createSocketException()));
	}
	
	public void testSocketBaseErrorMessage() throws Exception {
		int port = 3;
		String hostname = "hostname";
		
		String as = formatter.getSocketTimeoutBaseMessage(hostname, port);
		assertEquals("Timed out when accessing host: " + hostname + ", on port: " + port, as);
	}

	public void testFullSocketErrorMessage() {
		String smtpHostname = "smtp hostname";
		Integer smtpPort = 1;
		smtpParameters.setHostname(smtpHostname);
		smtpParameters.setPort(smtpPort);

		// createSocketException chains a SocketTimeoutException onto the shared exception. With
		// port 1 set, the timeout branch is taken, giving "Timed out when accessing host: smtp
		// hostname, on port: 1".
		String errorMessage = formatter.getErrorMessage(createSocketException(), smtpParameters);
		String baseMessage = formatter.getSocketTimeoutBaseMessage(smtpHostname, smtpPort);
		
		assertEquals(smtpErrorPrefix + baseMessage, errorMessage);
	}
	
	/**
	 * Test for methods that check if an error is special
	 * 
	 * @throws Exception
	 */
	public void testIsNotSpecialError() throws Exception {
		// The shared exception has no next exception here, so neither instanceof check can match.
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

		String connectionMessage = formatter.getConnectionBaseMessage(hostname, port);
		
		assertEquals("Couldn't connect to host: " + hostname + ", on port: " + port, connectionMessage);
	}
 	
 	public void testGetSmtpConnectionErrorMessage() throws Exception {
		String smtpHostname = "smtp hostname";
		Integer smtpPort = 1;
		smtpParameters.setHostname(smtpHostname);
		smtpParameters.setPort(smtpPort);
		
		ConnectException connectError = new ConnectException();
		messagingException.setNextException(connectError);
		
		String errorMessage = formatter.getErrorMessage(messagingException, smtpParameters);
		String baseMessage = formatter.getConnectionBaseMessage(smtpHostname, smtpPort);
		
		assertEquals(smtpErrorPrefix + baseMessage, errorMessage);
	}
 	
 	public void testSmtpConnectionErrorMessageWithoutPort() {
		messagingException.setNextException(new ConnectException("Connection refused"));

		// smtpParameters has no port, so the connection branch is skipped. The generic branch then
		// returns the chained exception's text "Connection refused".
		String errorMessage = formatter.getErrorMessage(messagingException, smtpParameters);

		assertEquals(smtpErrorPrefix + "Connection refused", errorMessage);
 	}

 	public void testGetRetrievalConnectionErrorMessage() throws Exception {
		ConnectException connectError = new ConnectException();
		messagingException.setNextException(connectError);
		
		String errorMessage = formatter.getErrorMessage(messagingException, retrievalParameters);
		// The expected text is built from "pop/imap hostname" and port 2 set in setUp.
		String baseMessage = formatter.getConnectionBaseMessage(retrievalParameters.getHostname(), retrievalParameters.getPort());
		
		assertEquals(retrievePrefix + baseMessage, errorMessage);
 	}
 	
 	public void testInvalidEmails() throws Exception {
 		invalidAddresses = true;
 		
 		// Only invalidAddresses is set, so the unsent getter defers to the superclass. The
 		// expected string has no "Could not send to" part.
 		SendFailedException sendFailedException = createSendFailException();
 		sendFailedException.setNextException(createNextException());
 		String formatted = formatter.getSendFailedExceptionMessage(sendFailedException);
 		
 		// nextMessage is read only after createNextException has set it.
 		assertEquals("Invalid: " + email1 + ", " + email2 + "; "+  "Cause: " + nextMessage, formatted);
 	}
 	
	public void testValidNotSentEmails() throws Exception {
 		validUnsentAddress = true;
 		
 		SendFailedException sendFailedException = createSendFailException();
 		sendFailedException.setNextException(createNextException());
 		String formatted = formatter.getSendFailedExceptionMessage(sendFailedException);
 		
 		// Mirrors testInvalidEmails but with only the unsent list, checking that "Invalid" is left
 		// out.
 		assertEquals("Could not send to: " + email1 + ", " + email2 + "; "+  "Cause: " + nextMessage, formatted);
 	}
	
	public void testBothEmailCases() throws Exception {
 		invalidAddresses = true;
 		validUnsentAddress = true;
 		
 		SendFailedException sendFailedException = createSendFailException();
 		sendFailedException.setNextException(createNextException());
 		String formatted = formatter.getSendFailedExceptionMessage(sendFailedException);
 		
 		// Parts keep the order invalid, unsent, cause, each separated by "; ".
 		assertEquals("Invalid: " + email1 + ", " + email2 + "; "+  "Could not send to: " + email1 + ", " + email2 + "; Cause: " + nextMessage, formatted);
 	}
 	
 	public void testUnknownHostBaseMessage() {
 		String errorMessage = formatter.getUnknownHostBaseMessage("badHost");
 		assertEquals("Can't connect to unknown host: 'badHost'", errorMessage);
 	}
 	
 	public void testUnknownHostBaseMessageWithNullOrEmptyHostname() {
 		String errorMessage = formatter.getUnknownHostBaseMessage("");
 		// An empty hostname and a null hostname both give "Host is empty".
 		assertEquals("Host is empty", errorMessage);
 		errorMessage = formatter.getUnknownHostBaseMessage(null);
 		assertEquals("Host is empty", errorMessage);
 	}
 	
	private SendFailedException createSendFailException() {
		// An anonymous subclass overrides the two address getters so tests control their results
		// without a real send failure. AddressException is checked, and an override cannot declare
		// a new checked exception. For that reason it is wrapped in a RuntimeException.
		SendFailedException sendFailedException = new SendFailedException() {
			@Override
			public Address[] getInvalidAddresses() {
 				if (invalidAddresses) {
 					Address[] addresses = new Address[2];
 					try {
						addresses[0] = new InternetAddress(email1);
						addresses[1] = new InternetAddress(email2);
					} catch (AddressException e) {
						throw new RuntimeException(e);
					}
 					return addresses;
 				}
 				return super.getInvalidAddresses();
 			}
 			
			@Override
 			public Address[] getValidUnsentAddresses() {
 				if (validUnsentAddress) {
 					Address[] addresses = new Address[2];
 					try {
						addresses[0] = new InternetAddress(email1);
						addresses[1] = new InternetAddress(email2);
					} catch (AddressException e) {
						throw new RuntimeException(e);
					}
 					return addresses;
 				}
 				return super.getValidUnsentAddresses();
 			}
 		};
		return sendFailedException;
	}
 	
 	private MessagingException createNextException() {
 		// Sets nextMessage as a side effect, so expected strings that use it must be built after
 		// this call.
 		nextMessage = "smtp server reason";
		return new MessagingException(nextMessage);
	}
 	
	/**
	 * Mutates and returns the shared messagingException rather than creating a new one, so it also
	 * changes that field for the rest of the test.
	 */
	private MessagingException createSocketException() {
		SocketTimeoutException socketException = new SocketTimeoutException();
		messagingException.setNextException(socketException);
		return messagingException;
	}

}
