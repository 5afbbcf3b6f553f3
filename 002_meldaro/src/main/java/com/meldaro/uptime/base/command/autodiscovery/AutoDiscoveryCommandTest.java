/*
 * Tests IP-range validation and the error answer for a malformed baseIp, using a fake communicator
 * that exposes the last message sent. Each IP string goes through the same parser the command uses
 * before validateIp sees it.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.test.fakes.FakeERDCCommunicator;

import java.io.IOException;
import java.util.List;

import junit.framework.TestCase;

public class AutoDiscoveryCommandTest extends TestCase {

    private AutoDiscoveryCommand command;
    private FakeERDCCommunicator comm;

    @Override
    protected void setUp() throws Exception {
        command = new AutoDiscoveryCommand();
        comm = new FakeERDCCommunicator();
        command.setCommunicator(comm);
    }

    public void testValidationOfIp() {
        assertIpFalse("asdf");
        assertIpTrue("255.242.123.11");
        // Three-octet strings are accepted, while the two-octet string below is rejected.
        assertIpTrue("255.0.123");
        assertIpTrue("10.0.1");
        assertIpFalse("255.242");
    }

    /**
     * Only baseIp is set. The IP check fails first, so the command answers with the IP error and
     * never reaches discovery.
     */
    public void testInvalidIpMessage() throws IOException {
        Parameters params = new Parameters();
        params.put("baseIp", "bad formatted ip");
        command.setParameters(params);
        command.execute();
        assertEquals("#ERROR#\nIP address given is not well formed.", comm
                .getLastMessage());
    }

    private void assertIpTrue(String ip) {
        IpRangeParser parser = new IpRangeParser();
        List<String> ipItems = parser.parseIpString(ip);
        assertTrue(command.validateIp(ipItems));
    }

    private void assertIpFalse(String ip) {
        IpRangeParser parser = new IpRangeParser();
        List<String> ipItems = parser.parseIpString(ip);
        assertFalse(command.validateIp(ipItems));
    }
}
