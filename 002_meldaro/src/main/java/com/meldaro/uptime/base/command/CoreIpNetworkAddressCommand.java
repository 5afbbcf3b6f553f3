package com.meldaro.uptime.base.command;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Answers the network part of the core's own IP address: its address without the last octet, for
 * example "10.1.2" for 10.1.2.3.
 */
public class CoreIpNetworkAddressCommand extends BaseCommand {

    @Override
    public void execute() throws IOException {
        // getLocalHost may throw UnknownHostException, an IOException that execute passes on.
        String coreAddress = InetAddress.getLocalHost().getHostAddress();
        getCommunicator().answer(stripOffLastOctect(coreAddress));
    }

    /**
     * An address without a dot is returned unchanged.
     */
    protected String stripOffLastOctect(String ipAddress) {
        // An IPv6 address has no dot and is answered whole.
        int lastDot = ipAddress.lastIndexOf('.');
        if (lastDot < 0) {
            return ipAddress;
        }
        return ipAddress.substring(0, lastDot);
    }
}
