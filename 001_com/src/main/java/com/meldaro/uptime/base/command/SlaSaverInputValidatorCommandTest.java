/*
 * Unit tests for SlaSaverInputValidatorCommand. The percentage tests call validatePercentageString
 * directly and compare the exact message text. The time-period tests run execute against a fake
 * communicator and inspect the last message it received, expecting null when no error was found
 * and a message starting with "#ERROR#" and a newline otherwise.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.test.fakes.FakeERDCCommunicator;

import junit.framework.TestCase;

public class SlaSaverInputValidatorCommandTest extends TestCase{

    private SlaSaverInputValidatorCommand validator;
    private FakeERDCCommunicator communicator;
    private Parameters parameters;

    /**
     * Every test starts from a valid percentage of "99", so the tests that call execute can only
     * fail on the time-period definition each one adds to the shared parameters.
     */
    protected void setUp() throws Exception {
        validator = new SlaSaverInputValidatorCommand();
        communicator = new FakeERDCCommunicator();
        validator.setCommunicator(communicator);

        parameters = new Parameters();
        parameters.put("name", "test SLA");
        parameters.put("percentage", "99");
        validator.setParameters(parameters);
    }

    public void testAlphaTargetPercentage() {
        String badPercentage = "abc";
        String error = validator.validatePercentageString(badPercentage);
        assertEquals("Target Percentage \"" + badPercentage + "\" is not a valid non-negative number.", error);
    }
    
    public void testNegativePercentage() throws Exception {
        String negativePercentage = "-1";
        String error = validator.validatePercentageString(negativePercentage);
        assertEquals("Target Percentage must be between 0-100.", error);
    }

    public void testPercentageoutofBounds() throws Exception {
        String outOfRangePercentage = "100.1";
        String error = validator.validatePercentageString(outOfRangePercentage);
        assertEquals("Target Percentage must be between 0-100.", error);
    }

    public void testCorrectParse() throws Exception {
        parameters.put("combined_time_period_definition", "Mon8AM-10AM");
        validator.execute();
        String lastMessage = communicator.getLastMessage();
        assertNull(lastMessage);
    }

    public void testNeedInclusive() throws Exception {
        // A definition holding only an exclusion has no inclusive period, so the single expected
        // error is the message thrown by assertValid.
        parameters.put("combined_time_period_definition", "Exclude Mon8AM-10AM");
        validator.execute();
        String lastMessage = communicator.getLastMessage();
        assertEquals("#ERROR#\nMalformed Monitoring Period - at least one inclusive period needed.", lastMessage);
    }

    /**
     * An exclusion is accepted when an inclusive period is also present; here Mon 9 to 10 AM is
     * excluded from Mon 8 to 10 AM.
     */
    public void testCorrectParseWithExclude() throws Exception {
        parameters.put("combined_time_period_definition", "Mon8AM-10AM\nExclude Mon9AM-10AM");
        validator.execute();
        String lastMessage = communicator.getLastMessage();
        assertNull(lastMessage);
    }

}
