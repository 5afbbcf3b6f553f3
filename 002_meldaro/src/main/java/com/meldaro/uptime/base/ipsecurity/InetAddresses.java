/*
 * A set of address specs; contains scans them in insertion order and answers true at the first
 * match, so an empty set contains nothing. add throws before storing anything if the address part
 * cannot be resolved.
 */
package com.meldaro.uptime.base.ipsecurity;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;

public class InetAddresses {
    private final Collection<AddressSpec> addresses = new ArrayList<AddressSpec>();

    public boolean contains(InetAddress address) {

        for (AddressSpec spec : addresses) {
            if (spec.matches(address)) {
                return true;
            }
        }

        return false;
    }

    public void add(String spec) throws UnknownHostException {
        addresses.add(new AddressSpec(spec));
    }
}
