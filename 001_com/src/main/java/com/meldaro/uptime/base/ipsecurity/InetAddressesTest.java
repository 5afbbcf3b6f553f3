/*
 * Unit tests for InetAddresses covering exact addresses, host names, subnet masks and a zero-bit
 * mask. Each test starts from an empty set created in setUp.
 */
package com.meldaro.uptime.base.ipsecurity;

import java.net.InetAddress;
import java.net.UnknownHostException;

import junit.framework.TestCase;

public class InetAddressesTest extends TestCase {


    private static final String SOME_IP = "203.0.113.160";
    private static final String LOCALHOST = "127.0.0.1";
    private InetAddresses addrs;

    @Override
    public void setUp() {
        addrs = new InetAddresses();
    }

    public void testLocalhost() throws UnknownHostException {
        addrs.add("127.0.0.1");
        assertTrue(addrs.contains(addr("127.0.0.1")));
        assertFalse(addrs.contains(addr("127.0.0.2")));
    }

    public void testByName() throws UnknownHostException {
        addrs.add("localhost");
        assertTrue(addrs.contains(addr("127.0.0.1")));
    }

    public void testTwoAddresses() throws UnknownHostException {
        addrs.add("127.0.0.1");
        addrs.add("203.0.113.160");
        assertTrue(addrs.contains(addr("127.0.0.1")));
        assertTrue(addrs.contains(addr("203.0.113.160")));
    }

    public void testSomeAddress() throws UnknownHostException {
        addrs.add("203.0.113.160");
        assertTrue(addrs.contains(addr("203.0.113.160")));
        assertFalse(addrs.contains(addr("127.0.0.1")));
    }

    public void testSubnet() throws UnknownHostException {
        addrs.add("10.1.1.0/24");
        for (int i = 0; i <= 255; i++) {
            String ip = "10.1.1." + i;
            assertTrue(ip, addrs.contains(addr(ip)));
        }
        assertFalse(addrs.contains(addr("10.1.2.1")));
    }

    /**
     * The name is resolved first and the /8 is applied afterwards, so the whole 127 block matches.
     */
    public void testByNameWithMask() throws UnknownHostException {
        addrs.add("localhost/8");
        assertTrue(addrs.contains(addr("127.0.0.1")));
        assertTrue(addrs.contains(addr("127.57.22.129")));
    }

    /**
     * Exercises the bits == 0 shortcut in AddressSpec.matches.
     */
    public void testZeroBitMask() throws UnknownHostException {
        addrs.add("0.0.0.0/0");
        assertTrue(addrs.contains(addr("1.2.3.4")));
    }

    private InetAddress addr(String addr) throws UnknownHostException {
        return InetAddress.getByName(addr);
    }

}
