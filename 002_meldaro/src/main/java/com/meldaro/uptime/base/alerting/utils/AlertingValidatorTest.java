/*
 * Exercises the recipient validator for Email alerts at a Monday-midday moment. Each test builds
 * users whose email time window is parsed from a schedule string. A Mon-Fri 9AM-5PM window
 * includes midday, and a Mon-Fri 8PM-11PM window excludes it. Assertions only check membership,
 * through contains, in the addresses to send and in the exact error texts.
 */
package com.meldaro.uptime.base.alerting.utils;

import com.meldaro.calendar.parsing.CombinedTimePeriodParser;
import com.meldaro.uptime.base.alerting.Alerter;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import junit.framework.TestCase;

public class AlertingValidatorTest extends TestCase {

    private AlertingValidator validator;

    @Override
    protected void setUp() throws Exception {
        Date midday = createMiddayTime();

        validator = new AlertingValidator(Alerter.AlertType.Email, midday);
    }

    /**
     * Moves the current week's date to Monday at 12:00, leaving seconds and milliseconds as they
     * were. That is harmless here because noon lies well inside 9AM-5PM and outside 8PM-11PM.
     */
    private Date createMiddayTime() {
        Calendar midday = Calendar.getInstance();
        midday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        midday.set(Calendar.HOUR_OF_DAY, 12);
        midday.set(Calendar.MINUTE, 0);
        return midday.getTime();
    }

    public void testSingleUser() {
        addNotifiableUser("Dana", "dana@mail.example");
        assertAddressesToSend("dana@mail.example");
    }

    /**
     * The users outside the window with no address are still reported as missing an address,
     * because the validator checks the address before the window.
     */
    public void testNoEmailAddress() {
        addNotifiableUser("NoEmailUser", "");
        addNotifiableUser("NullEmailUser", null);
        addNotifiableUser("Fred", "fred@example.com");

        addUserOutOfAlertingWindow("Night Shift No Email", "");
        addUserOutOfAlertingWindow("Night Shift Null Email", null);

        assertAddressesToSend("fred@example.com");
        assertHasNoEmailAddresses("NoEmailUser");
        assertHasNoEmailAddresses("NullEmailUser");
        assertHasNoEmailAddresses("Night Shift No Email");
        assertHasNoEmailAddresses("Night Shift Null Email");
    }

    /**
     * One user is inside the window and one is outside, so only the first address is sent and the
     * second name gets the window error.
     */
    public void testOnlyOneNotifiableUserInBunch() {
        addNotifiableUser("Dana", "dana@mail.example");

        addUserOutOfAlertingWindow("Night Shift", "graveyard@example.com");

        assertAddressesToSend("dana@mail.example");
        assertNameOutOfAlertingTimeWindow("Night Shift");
    }

    private void addNotifiableUser(String name, String email) {
        final String during9to5 = "Every Mon-Fri 9AM-5PM";

        addCandidateUser(name, email, during9to5);
    }

    private void addUserOutOfAlertingWindow(String name, String email) {
        final String during8ToMidnight = "Every Mon-Fri 8PM-11PM";

        addCandidateUser(name, email, during8ToMidnight);
    }

    private void assertNameOutOfAlertingTimeWindow(String name) {
        // The expected text is the parser's normalized definition. The day range is spelled out
        // and the hours gain minutes, so it differs from the input "Every Mon-Fri 8PM-11PM".
        String expectedError = name + " only accepts Email: Every Mon,Tue,Wed,Thu,Fri 8:00PM-11:00PM";
        assertHasErrorMessage(expectedError);
    }

    private void assertHasNoEmailAddresses(String name) {
        String expectedError = name + " does not have a Email address set; not sent";
        assertHasErrorMessage(expectedError);
    }

    private void assertHasErrorMessage(String expectedMessage) {
        Collection<String> errors = validator.getErrorMessages();
        assertTrue(errors.contains(expectedMessage));
    }

    private void assertAddressesToSend(String expectedEmail) {
        Collection<String> addressesToSend = validator.getAddressesToSend();
        assertHasAddress(addressesToSend, expectedEmail);
    }

    private void assertHasAddress(Collection<String> addressesToSend, String expectedAddress) {
        assertTrue(addressesToSend.contains(expectedAddress));
    }

    /**
     * The window is parsed before the user is built and is captured as a final local by the
     * anonymous subclass below.
     */
    private void addCandidateUser(String name, String email, String alertingTime) {
        final CombinedTimePeriod alertingTimeWindow = createTimePeriod(alertingTime);

        // The anonymous User overrides only getEmailTimePeriod to return the parsed window, while
        // the name and address come from the ordinary setters.
        User user = new User() {
            @Override
            public CombinedTimePeriod getEmailTimePeriod() {
                return alertingTimeWindow;
            }
        };
        user.setUserName(name);
        user.setEmailAddress(email);
        validator.addNotifiableCandidate(user);
    }

    private CombinedTimePeriod createTimePeriod(String alertingTime) {
        CombinedTimePeriodParser parser = new CombinedTimePeriodParser();
        try {
            return parser.parse(alertingTime);
        } catch (ParseException e) {
            // fail throws an assertion error, so the null return after the try block only gives
            // the method a value on a path that never completes.
            fail("Test setup has invalid alerting time window: " + alertingTime);
        }
        return null;
    }

}
