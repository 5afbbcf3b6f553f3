/*
 * Resolves a hostname to its IP address strings through InetAddress. A lookup failure is logged
 * and gives an empty list or null rather than an exception, and the error text is kept for
 * getErrorMessage.
 */
package com.meldaro.uptime.erdc.communication;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class HostnameToIpRetriever {

    private static final Logger logger = LogManager.getLogger(HostnameToIpRetriever.class);

    /**
     * Holds the message of the most recent failed lookup, and a later successful lookup does not
     * clear it.
     */
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns every address the resolver reports, in order, or an empty list when the name cannot
     * be resolved.
     */
    public List<String> retrieveAllIpsFrom(String hostname) {
        List<String> ips = new LinkedList<String>();

        try {
            InetAddress[] inetAddresses = InetAddress.getAllByName(hostname);
            for (InetAddress inetAddress : inetAddresses) {
                ips.add(inetAddress.getHostAddress());
            }
        } catch (UnknownHostException e) {
            logException(hostname, e);
        }

        return ips;
    }

    public String retrieveIpFrom(String hostname) {
        try {
            InetAddress inetAddress = InetAddress.getByName(hostname);
            return inetAddress.getHostAddress();
        } catch (UnknownHostException e) {
            logException(hostname, e);
        }

        return null;
    }

    private void logException(String hostname, UnknownHostException e) {
        logger.error("can't resolve host " + hostname + ", " + e.getMessage());
        errorMessage = e.getMessage();
    }
}
