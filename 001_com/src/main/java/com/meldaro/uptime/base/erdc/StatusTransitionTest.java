/*
 * Checks that setText cuts text longer than 255 characters down to exactly 255.
 */
package com.meldaro.uptime.base.erdc;

import junit.framework.TestCase;

public class StatusTransitionTest extends TestCase {
    public void testTextIsTruncatedTo255Chars() {
        String text = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx";
        int length = text.length();
        System.err.println(length);
        // Guards the fixture so the test fails if the sample string is ever shortened to 255
        // characters or fewer.
        assertTrue(length > 255);

        StatusTransition transition = new StatusTransition();
        transition.setText(text);
        assertEquals(255, transition.getText().length());
    }
}
