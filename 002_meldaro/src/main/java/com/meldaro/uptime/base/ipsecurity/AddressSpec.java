package com.meldaro.uptime.base.ipsecurity;

import java.net.InetAddress;
import java.net.UnknownHostException;

class AddressSpec {
    private final InetAddress addr;
    private int bits;

    public AddressSpec(String spec) throws UnknownHostException {
        String[] parts = spec.split("/", 2);
        addr = InetAddress.getByName(parts[0]);

        if (parts.length == 2) {
            bits = Integer.parseInt(parts[1]);
        } else {
            bits = 32;
        }
    }

    public boolean matches(InetAddress what) {

        // Handled apart because for n = 0 bitmask would compute 1 << 32, which Java reduces to 1
        // << 0, giving an all-ones mask instead of an empty one.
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
        return (bits & bitmask);
    }

    private long bits(InetAddress addr) {
        byte[] bytes = addr.getAddress();

        int b1 = bytes[0] & 0xFF;
        int b2 = bytes[1] & 0xFF;
        int b3 = bytes[2] & 0xFF;
        int b4 = bytes[3] & 0xFF;

        long m = (b1 * 0x1000000) +
                (b2 * 0x10000) +
                (b3 * 0x100) +
                b4;

        return m;
    }

    private long bitmask(int n) {
        // For n = 24, 1 << 8 is 256, minus 1 is 255, and inverted is 0xFFFFFF00, which keeps the
        // top 24 bits.
        return ~((1 << (32 - n)) - 1);
    }

}
