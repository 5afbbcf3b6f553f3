/*
 * JUnit 3 checks of the formatted output of ValidationErrors: null when nothing was added or only
 * null and empty text, otherwise the header, a newline and the messages joined with a bar.
 */
package com.meldaro.uptime.base.validation;

import junit.framework.TestCase;

public class ValidationErrorsTest extends TestCase {
    public void testNoErrors() {
        ValidationErrors noErrors = new ValidationErrors();
        assertNull(noErrors.getFormattedErrors());
    }

    /**
     * Both inputs are rejected by the blank filter in add, so the list stays empty and the
     * formatted result stays null.
     */
    public void testEmptyOrNullError() {
        ValidationErrors noErrors = new ValidationErrors();
        noErrors.add(null);
        noErrors.add("");
        assertNull(noErrors.getFormattedErrors());
    }

    public void testOneError() {
        ValidationErrors oneError = new ValidationErrors();
        oneError.add("First");
        assertEquals("#ERROR#" + "\n" + "First", oneError.getFormattedErrors());
    }

    public void testTwoErrors() {
        ValidationErrors twoErrors = new ValidationErrors();
        twoErrors.add("First");
        twoErrors.add("Second");
        assertEquals("#ERROR#" + "\n" + "First|Second", twoErrors.getFormattedErrors());
    }
}
