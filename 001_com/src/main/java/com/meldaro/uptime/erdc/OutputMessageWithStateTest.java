/*
 * JUnit tests for OutputMessageWithState. They cover CRIT detection from the "ERR" prefix, prefix
 * stripping and trimming, null input and the createError factory.
 */
package com.meldaro.uptime.erdc;

import junit.framework.TestCase;

public class OutputMessageWithStateTest extends TestCase {
    public void testCritStateFromMessage() {
        // An empty response has no prefix, so it stays in the default TBD state.
        assertIsNotCritForMessage("");
        assertIsCritForMessage("ERR some error message");
    }

    public void testFormattedMessage() {
        String formatted = getFormattedMessageFor("everything ok");
        assertEquals("everything ok", formatted);

        formatted = getFormattedMessageFor("ERR very bad");
        assertEquals("very bad", formatted);

        // Spaces on both sides of the remaining text are trimmed, not only those right after the
        // prefix.
        formatted = getFormattedMessageFor("ERR         lots of spaces   ");
        assertEquals("lots of spaces", formatted);

        // The prefix is stripped even with no separating space.
        formatted = getFormattedMessageFor("ERRno space");
        assertEquals("no space", formatted);

    }
    
    public void testNullResponse() {
    	// A null response is treated as empty: it is not CRIT and it formats to "".
    	assertIsNotCritForMessage(null);
    	String formatted = getFormattedMessageFor(null);
    	assertEquals("", formatted);
    }

    public void testCritMessageFactory() {
        // This reason lacks the prefix, which shows that the factory alone makes the message CRIT.
        String errorReason = "error occured with no ERR prefix";
        OutputMessageWithState errorMessage = OutputMessageWithState.createError(errorReason);

        assertTrue(errorMessage.isCrit());
        assertEquals(errorReason, errorMessage.getFormattedMessage());
    }

    /**
     * Each helper builds a fresh instance, so no state carries over between assertions.
     */
    private String getFormattedMessageFor(String output) {
        OutputMessageWithState perfMessage = new OutputMessageWithState(output);
        return perfMessage.getFormattedMessage();
    }

    private void assertIsCritForMessage(String message) {
        OutputMessageWithState perfMessage = new OutputMessageWithState(message);
        assertTrue(perfMessage.isCrit());
    }

    private void assertIsNotCritForMessage(String message) {
        OutputMessageWithState perfMessage = new OutputMessageWithState(message);
        assertFalse(perfMessage.isCrit());
    }

}
