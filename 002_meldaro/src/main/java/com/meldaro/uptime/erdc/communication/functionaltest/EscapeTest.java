/*
 * Runs the agent communicator's main method in-process with a remote command and compares its
 * captured standard output to an exact string, so trailing newlines and escape characters must
 * match precisely.
 */
package com.meldaro.uptime.erdc.communication.functionaltest;

import com.meldaro.uptime.erdc.communication.AgentCommunicatorApp;
import com.meldaro.uptime.test.NotInTestSuite;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import junit.framework.TestCase;

@NotInTestSuite(reason = "Integration test, needs a working agent machine with the correct scripts installed.")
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
        String[] args = {"-p", "9998", "10.1.1.139", "rexec", cmd};

        // main prints rather than returns, so System.out is redirected to this buffer first and
        // its text becomes the result.
        final OutputStream newOut = new ByteArrayOutputStream();
        System.setOut(new PrintStream(newOut));
        AgentCommunicatorApp.main(args);
        return newOut.toString();
    }
}
