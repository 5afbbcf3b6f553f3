/*
 * Builds one-line error messages from JavaMail MessagingException values. getErrorMessage adds an
 * "Error on <type> email: " prefix from MailParameters.getType. It chooses the body by testing the
 * exception in a fixed order: send failure, failed authentication, refused connection, socket
 * timeout, unknown host, then the plain message. The connection and timeout cases apply only when
 * a port is set. Except for the first two, these tests look at the chained next exception rather
 * than the exception itself.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Imploder;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.mail.Address;
import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;

public class MailExceptionFormatter {

	public String getErrorMessage(MessagingException exception, MailParameters parameters) {
		return getPrefix(parameters.getType()) + getMessage(exception, parameters);
	}
	
	/**
	 * Order matters here. A SendFailedException is reported as a send failure even if its next
	 * exception is a ConnectException. When port is null the connection and timeout branches are
	 * skipped and the generic message is used instead. For example, a chained
	 * ConnectException("Connection refused") then yields just "Connection refused".
	 */
	private String getMessage(MessagingException exception, MailParameters parameters) {
		String message = "";
		String hostname = parameters.getHostname();
		Integer port = parameters.getPort();
		
		if (isSendFailedException(exception)) {
			SendFailedException sendException = (SendFailedException) exception;
			message = getSendFailedExceptionMessage(sendException);
		} else if (isBadAuthentication(exception)) {
			String username = parameters.getUsername();
			message = getAuthFailedMessage(username);
		} else if (isConnectionError(exception) && port != null) {
			message = getConnectionBaseMessage(hostname, port);
		} else if (isSocketTimeoutError(exception) && port != null) {
			message = getSocketTimeoutBaseMessage(hostname, port);
		} else if (isUnknownHostError(exception)) {
			message = getUnknownHostBaseMessage(hostname);
		} else {
			message = getBaseMessage(exception);
		}
		
		return message;
	}
	
	/**
	 * Joins up to three parts with "; ": invalid addresses, valid but unsent addresses, and always
	 * a cause. Empty lists are left out. For example, two invalid addresses and a next exception
	 * "smtp server reason" give "Invalid: a, b; Cause: smtp server reason".
	 */
	public String getSendFailedExceptionMessage(SendFailedException exception) {
		String invalidList = formatEmailList(exception.getInvalidAddresses());
		String unsentList = formatEmailList(exception.getValidUnsentAddresses());
		
		List<String> messages = new ArrayList<String>();
		if (!"".equals(invalidList)) {
			messages.add("Invalid: " + invalidList);
		}
		
		if (!"".equals(unsentList)) {
			messages.add("Could not send to: " + unsentList);
		}
		
		messages.add(getCauseMessage(exception));
		return Imploder.implode("; ", messages);
	}

	/**
	 * Prefers the chained exception's detail and falls back to the send exception's own message.
	 */
	private String getCauseMessage(SendFailedException exception) {
		Exception nextException = exception.getNextException();
		if (nextException != null) {
			return "Cause: " + getDetailFromException(nextException);
		} else {
			return "Cause: " + getDetailFromException(exception);
		}
	}

	private String getDetailFromException(Exception exception) {
		String detail = exception.getMessage();
		// A null message is passed through, so the caller's concatenation produces "Cause: null".
		if (detail != null) {
			detail = detail.trim();
		}
		return detail;
	}
	
	private String formatEmailList(Address[] addresses) {
		List<String> emailList = new ArrayList<String>();
		// A null array gives "", which getSendFailedExceptionMessage treats as no list.
		if (addresses == null) {
			return "";
		}
		for(Address address : addresses) {
			emailList.add(address.toString());
		}
		
		return Imploder.implode(", ", emailList);
	}
	
	private boolean isSendFailedException(MessagingException exception) {
		return (exception instanceof SendFailedException);
	}
	
	private String getPrefix(String mailType) {
		return "Error on " + mailType + " email: ";
	}

	private boolean isBadAuthentication(MessagingException exception) {
		return exception instanceof AuthenticationFailedException;
	}
	
	/**
	 * Uses the same preference for the chained exception. The message is returned untrimmed and
	 * may be null.
	 */
	public String getBaseMessage(MessagingException exception) {
		Exception nextException = exception.getNextException();
		if(nextException != null) {
			return nextException.getMessage();
		} else return exception.getMessage();
	}

	private String getAuthFailedMessage(String username) {
		return "Failed login with username '" + username + "'";
	}

	public boolean isConnectionError(MessagingException messagingException) {
		Exception nextException = messagingException.getNextException();
		
		return (nextException instanceof ConnectException);
	}
	public boolean isSocketTimeoutError(MessagingException messagingException) {
		Exception nextException = messagingException.getNextException();
		
		return (nextException instanceof SocketTimeoutException);
	}
	
	private boolean isUnknownHostError(MessagingException messagingException) {
		Exception nextException = messagingException.getNextException();
		
		return (nextException instanceof UnknownHostException);
	}

	public String getConnectionBaseMessage(String hostname, int port) {
		return "Couldn't connect to host: " + hostname + ", on port: " + port;
	}
	
	public String getSocketTimeoutBaseMessage(String hostname, int port) {
		return "Timed out when accessing host: " + hostname + ", on port: " + port;
	}
	
	public String getUnknownHostBaseMessage(String hostname) {
		// A null or empty hostname gets its own message instead of quoting an empty name.
		if (hostname==null || hostname.equals("")) {
			return "Host is empty";
		} else {
			return "Can't connect to unknown host: '" + hostname + "'";
		}
	}
	
}
