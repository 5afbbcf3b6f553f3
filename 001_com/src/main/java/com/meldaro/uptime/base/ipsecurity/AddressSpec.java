/*
 * Parses an address spec, either "host" or "host/bits", and tests whether an IPv4 address falls in
 * that prefix by masking both addresses to the leading bits and comparing them.
 */
package com.meldaro.uptime.base.ipsecurity;

import java.net.InetAddress;
import java.net.UnknownHostException;

class AddressSpec {

    InetAddress addr;
    int bits;

    public AddressSpec(String spec) throws UnknownHostException {
        // The limit of 2 keeps everything after the first slash as the bit count; the host part is
        // resolved by getByName, so names work too.
        String[] parts = spec.split("/", 2);
        addr = InetAddress.getByName(parts[0]);
        if (parts.length == 2) {
            bits = Integer.parseInt(parts[1]);
        }
        else {
            // No suffix means all 32 bits must match exactly.
            bits = 32;
        }
    }

    public boolean matches(InetAddress what) {
        // Zero bits matches everything and also avoids 1 << 32, which Java treats as 1 << 0.
        if (bits == 0) {
            return true;
        }
        long bytes1 = mask(what, bits);
        long bytes2 = mask(addr, bits);
        return bytes1 == bytes2;
    }

    private long mask(InetAddress addr, int n) {
        long bits = bits(addr);
        long bitmask = bitmask(n);
        return bits & bitmask;
    }

    /**
     * Only the first four bytes are read.
     */
    private long bits(InetAddress addr) {
        byte[] bytes  = addr.getAddress();
        int b1 = bytes[0] & 0xff;
        int b2 = bytes[1] & 0xff;
        int b3 = bytes[2] & 0xff;
        int b4 = bytes[3] & 0xff;
        long m = (b1 * 256*256*256) + (b2 * 256*256) +  (b3 * 256) +  b4;
        return m;
    }

    private long bitmask(int n) {
        // For n = 24: 1 << 8 = 256, minus 1 is 0xFF, inverted gives 0xFFFFFF00, which keeps the
        // top three octets.
        return ~((1 << (32 - n)) - 1);
    }

}
