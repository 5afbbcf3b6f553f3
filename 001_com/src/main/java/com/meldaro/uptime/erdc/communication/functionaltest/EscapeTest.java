/*
 * Functional tests that run the agent communicator's command-line entry point against a live agent
 * and compare its captured standard output with expected text, checking newline handling and
 * escape characters.
 */
package com.meldaro.uptime.erdc.communication.functionaltest;

import com.meldaro.uptime.erdc.communication.AgentCommunicatorApp;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import junit.framework.TestCase;

public class EscapeTest extends TestCase {

    public void testAgentShouldNotAddNewline() {
        assertEquals("test", rexec("t1"));
    }

    public void testAgentAddNewline() {
        assertEquals("test\n", rexec("t2"));
    }

    public void testAgentEscape() {
        assertEquals("\t\b\f\r\ntest\n", rexec("t3"));
    }


    private String rexec(String cmd) {
        final String args[] = {"-p", "9998", "10.1.1.139", "rexec", cmd};
        OutputStream out = new ByteArrayOutputStream();
        // Redirecting System.out lets rexec read back what main prints.
        System.setOut(new PrintStream(out));
        AgentCommunicatorApp.main(args);
        return out.toString();
    }
}
