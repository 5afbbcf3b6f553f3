/*
 * Turns a JavaMail MessagingException into one readable line. The line starts with a prefix built
 * from the parameters' type and then gives a cause-specific detail. getMessage picks the detail by
 * checking, in a fixed order, the exception's own type and then the type of its chained next
 * exception, and falls back to the raw message.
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
        // getType gives "sending" for MailParameters; the tests expect "retrieving" for
        // MailRetrievalParameters.
        return getPrefix(parameters.getType()) + getMessage(exception, parameters);

    }

    /**
     * Order matters: a SendFailedException or AuthenticationFailedException is handled by its own
     * type before any chained cause is inspected. The connection and timeout messages need a port,
     * so with a null port those cases fall through to the unknown-host check and then to the base
     * message.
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

    @SuppressWarnings("rawtypes")
	public String getSendFailedExceptionMessage(SendFailedException exception) {
        String invalidList = formatEmailList(exception.getInvalidAddresses());
        String unsentList = formatEmailList(exception.getValidUnsentAddresses());

        List<String> messages = new ArrayList();

        if (!invalidList.equals("")) {
            messages.add("Invalid: " + invalidList);
        }

        if (!unsentList.equals("")) {
            messages.add("Could not send to: " + unsentList);
        }
        Imploder imploder = new Imploder();
        messages.add(getCauseMessage(exception));
        return imploder.implode("; ", messages);
    }

    /**
     * Prefers the chained exception's message and falls back to this exception's own message.
     */
    private String getCauseMessage(SendFailedException exception) {
        Exception nextException = exception.getNextException();
        if (nextException != null) {
            return "Cause: " + getDetailFromException(nextException);
        }

        return "Cause: " + getDetailFromException(exception);
    }

    /**
     * Returns null when the exception has no message, which concatenation renders as "Cause:
     * null".
     */
    private String getDetailFromException(Exception exception) {
        String detail = exception.getMessage();
        if (detail != null) {
            detail = detail.trim();
        }
        return detail;
    }

    /**
     * A null array becomes "", which the caller treats as "no entry".
     */
    private String formatEmailList(Address[] addresses) {
        @SuppressWarnings("rawtypes")
		List<String> emailList = new ArrayList();
        if (addresses == null) {
            return "";
        }

        for (Address address : addresses) {
            emailList.add(address.toString());
        }

        Imploder imploder = new Imploder();
        return imploder.implode(", ", emailList);
    }

    private boolean isSendFailedException(MessagingException exception) {
        return exception instanceof SendFailedException;
    }

    private String getPrefix(String mailType) {
        return "Error on " + mailType + " email: ";
    }

    private boolean isBadAuthentication(MessagingException exception) {
        return (exception instanceof AuthenticationFailedException);
    }

    /**
     * The chained exception is usually the underlying network or server error, so its message is
     * preferred.
     */
    public String getBaseMessage(MessagingException exception) {
        Exception nextException = exception.getNextException();
        if (nextException != null) {
            return nextException.getMessage();
        } else {
            return exception.getMessage();
        }
    }

    private String getAuthFailedMessage(String username) {
        return "Failed login with username '" + username + "'";
    }

    /**
     * Only the directly chained exception is inspected; a ConnectException nested deeper in the
     * chain is not detected.
     */
    public boolean isConnectionError(MessagingException messagingException) {
        Exception nextException = messagingException.getNextException();
        return nextException instanceof ConnectException;
    }

    public boolean isSocketTimeoutError(MessagingException messagingException) {
        Exception nextException = messagingException.getNextException();
        return nextException instanceof SocketTimeoutException;
    }

    private boolean isUnknownHostError(MessagingException messagingException) {
        Exception nextException = messagingException.getNextException();
        return nextException instanceof UnknownHostException;
    }

    public String getConnectionBaseMessage(String hostname, int port) {
        return "Couldn't connect to host: " + hostname + ", on port: " + port;
    }

    public String getSocketTimeoutBaseMessage(String hostname, int port) {
        return "Timed out when accessing host: " + hostname + ", on port: " + port;
    }

    public String getUnknownHostBaseMessage(String hostname) {
        // Null and empty hostnames get a dedicated message so the output never shows "'null'" or
        // "''".
        if (hostname == null || hostname.equals("")) {
            return "Host is empty";
        }
        return "Can't connect to unknown host: '" + hostname + "'";
    }

}
