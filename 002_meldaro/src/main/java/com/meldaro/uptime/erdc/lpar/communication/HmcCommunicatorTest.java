/*
 * Unit tests checking which user-facing message HmcCommunicator.sendCommand reports for each kind
 * of SSH failure. setUp wraps an SshCommunicator subclass whose execute either throws the
 * exception stored in communicationException or returns "OK", so no network is touched. Each test
 * stores a crafted exception and then asserts the exact HmcConnectionException message.
 */
package com.meldaro.uptime.erdc.lpar.communication;

import java.net.UnknownHostException;

import junit.framework.TestCase;

public class HmcCommunicatorTest extends TestCase {
	private String hmcHostname;
	private HmcCommunicator hmcCommunicator;
	protected Exception communicationException;

	@Override
	protected void setUp() throws Exception {
		super.setUp();

		// The null host, user and password are only stored by the SshCommunicator constructor, and
		// execute is overridden, so they are never used.
		SshCommunicator sshCommunicator = new SshCommunicator(null, null, null) {
			@Override
			public String execute(String command) throws Exception {
				if (HmcCommunicatorTest.this.communicationException != null) {
					throw HmcCommunicatorTest.this.communicationException;
				}

				return "OK";
			}
		};

		hmcHostname = "fake.hmc.host";

		hmcCommunicator = new HmcCommunicator(sshCommunicator, hmcHostname);
	}

	public void testUnknownHostExceptionByCause() {
		// Only getCause is overridden, so the message is null and only the cause check can detect
		// the unknown host.
		Exception exceptionFromOlderHmc = new Exception() {
			@Override
			public Throwable getCause() {
				return new UnknownHostException();
			}
		};
		setCommunicationException(exceptionFromOlderHmc);

		assertErrorOnSend("Unable to connect to HMC host: " + hmcHostname);
	}

	public void testUnknownHostExceptionByMessage() {
		// The cause stays null here, so detection relies on the message containing the
		// UnknownHostException class name.
		String message = "java.lang.Exception: java.net.UnknownHostException: " + hmcHostname;
		setCommunicationException(createExceptionWith(message));

		assertErrorOnSend("Unable to connect to HMC host: " + hmcHostname);
	}

	public void testFailedAuthenticationOnOlderHmc() {
		// Authentication messages are matched by exact equality, so any extra text in this string
		// would fall through to the generic message.
		String message = "java.lang.Exception: Authentication failed";
		setCommunicationException(createExceptionWith(message));

		assertErrorOnSend("Authentication failed with provided HMC username/password");
	}

	public void testFailedAuthenticationOnNewerHmc() {
		String message = "java.lang.Exception: Auth fail";
		setCommunicationException(createExceptionWith(message));

		assertErrorOnSend("Authentication failed with provided HMC username/password");
	}

	private void assertErrorOnSend(String expectedErrorMessage) {
		try {
			hmcCommunicator.sendCommand("lssyscfg");
		} catch (HmcConnectionException e) {
			assertEquals(expectedErrorMessage, e.getMessage());
			return;
		}
		// Reached only when sendCommand returned normally, which means the stub threw nothing.
		fail("Expected error message: " + expectedErrorMessage);
	}

	private void setCommunicationException(Exception exception) {
		communicationException = exception;
	}

	private Exception createExceptionWith(final String message) {
		Exception exceptionFromNewerHmc = new Exception() {
			@Override
			public String getMessage() {
				return message;
			}
		};
		return exceptionFromNewerHmc;
	}
}
