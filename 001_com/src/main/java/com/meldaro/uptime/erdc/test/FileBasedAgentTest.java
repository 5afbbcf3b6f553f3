/*
 * Exercises FileBasedAgent against the recorded Linux transcript. It checks that a recorded
 * command is found, that its output comes back exactly, newline after every line, and that an
 * unknown command is rejected.
 */
package com.meldaro.uptime.erdc.test;

import java.io.File;

import junit.framework.TestCase;

public class FileBasedAgentTest extends TestCase {

    private FileBasedAgent channel;

    public void setUp() throws Exception {
        channel = new FileBasedAgent(new File("testing", "ERDClinux-agent.txt"));
    }

    public void testRead() throws Exception {
        String cmd = "ver";
        // canRespondTo checks only the transcript, so this passes only if the file records a ver
        // entry, even though sendCommand answers ver from a fixed string.
        assertTrue(channel.canRespondTo(cmd));
        assertNotNull(channel.sendCommand(cmd));
    }

    public void testResponse() throws Exception {
        // $ agent sadc_disk
        String resp = "200507172122 sda1 4.00 0.50 3 0 83.33 66.67\n" + "200507172122 sda2 0.00 0.00 0 0 0.00 0.00\n";
        assertEquals(resp, channel.sendCommand("sadc_disk"));
    }

    public void testUnrecognizedCommand() {
        try {
            channel.sendCommand("unknown");
            // Any exception counts as rejection; FileBasedAgent throws
            // UnsupportedOperationException here.
            fail();
        }
        catch (Exception e) {
        }
    }

}
