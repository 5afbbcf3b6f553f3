/*
 * Holds a list of address specs and reports whether an address matches any of them; an empty list
 * contains nothing.
 */
package com.meldaro.uptime.base.ipsecurity;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;

public class InetAddresses {

    private Collection<AddressSpec> addresses = new ArrayList<AddressSpec>();

    public boolean contains(InetAddress address) {
        for (AddressSpec spec : addresses) {
            if (spec.matches(address)) {
                return true;
            }
        }
        return false;
    }

    public void add(String spec) throws UnknownHostException {
        // The spec is parsed and resolved immediately, so UnknownHostException surfaces here
        // rather than at lookup.
        addresses.add(new AddressSpec(spec));
    }

}
