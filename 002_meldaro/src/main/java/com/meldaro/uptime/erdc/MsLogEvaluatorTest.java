/*
 * Tests how MsLogEvaluator turns a list of MsLogRecord events, a SearchCriteria and a last-run
 * date into an ErdcRunResult status and message. setUp resets the shared fields (criteria, events,
 * expectedLastRun) before each test. Each test then sets the user criterion, adds dated events,
 * and calls an assertion helper. That helper builds a fresh evaluator from the current field
 * values and checks the status and message.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.erdc.mslog.AgentEventFormatter;
import com.meldaro.uptime.erdc.mslog.MsLogRecord;
import com.meldaro.uptime.erdc.mslog.SearchCriteria;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import junit.framework.TestCase;

public class MsLogEvaluatorTest extends TestCase {
    private SearchCriteria criteria;
    private ArrayList<MsLogRecord> events;
    private String expectedLastRun;

    /**
     * The default last run of 2011-04-01 is the date that appears as "since Fri Apr 1" in the
     * message assertFoundNothing expects.
     */
    protected void setUp() throws Exception {
        criteria = new SearchCriteria();
        events = new ArrayList<MsLogRecord>();

        setLastRun("2011-04-01");
    }

    public void testCritWhenNoCriteriaSpecifed() throws ParseException {
        addEventForUser("administrator", "2011-04-19 11:31");
        // No criterion is set, so CRIT is expected even though an event exists.
        assertCritEvaluationWithMessage("You need to set at least one search parameter");
    }

    public void testOkWhenNoMatches() throws ParseException {
        setUserCriteria("bogus user");

        addEventForUser("administrator", "2011-04-19");

        assertFoundNothing();
    }

    public void testCritOnSingleMatch() throws ParseException {
        setUserCriteria("administrator");

        addEventForUser("fred", "2011-04-12");
        addEventForUser("administrator", "2011-04-19");

        // The event for fred is skipped because the user does not match, and the expected time
        // shows midnight for a day-only date string.
        assertCritEvaluationWithMessage("Found event at time Tue Apr 19 12:00:00 AM");
    }

    public void testNoMatchingEventBeforeLastRunDate() throws ParseException {
        setUserCriteria("administrator");

        addEventForUser("administrator", "2011-01-01");

        // 2011-01-01 is earlier than the 2011-04-01 last run, so the matching event is not
        // reported.
        assertFoundNothing();
    }

    public void testReturnResultForFirstMatch() throws ParseException {
        setUserCriteria("administrator");

        addEventForUser("administrator", "2011-04-21");
        addEventForUser("administrator", "2011-04-19");

        // Both events match, and the expected message names Apr 21, the first one added rather
        // than the earlier date.
        assertCritEvaluationWithMessage("Found event at time Thu Apr 21 12:00:00 AM");
    }

    private void addEventForUser(String username, String datestring) throws ParseException {
        Date parse = createDate(datestring);

        MsLogRecord event = new MsLogRecord();
        event.setUser(username);
        event.setGeneratedTime(parse);

        events.add(event);
    }

    private Date createDate(String datestring) throws ParseException {
        SimpleDateFormat formatter = DateFormatFactory.createDailyFormat();
        return formatter.parse(datestring);
    }

    private void setLastRun(String dateString) {
        expectedLastRun = dateString;
    }

    private void assertFoundNothing() throws ParseException {
        ErdcRunResult evaluation = getEvaluation();
        assertEquals("OK", evaluation.getStatus());
        assertEquals("No events matched your search criteria since Fri Apr 1 12:00:00 AM", evaluation.getMessage());
    }

    private void assertCritEvaluationWithMessage(String critMessage) throws ParseException {
        ErdcRunResult evaluation = getEvaluation();
        assertEquals("CRIT", evaluation.getStatus());
        assertEquals(critMessage, evaluation.getMessage());
    }

    /**
     * The last run is parsed only here, so setLastRun takes effect if it is called any time before
     * an assertion helper.
     */
    private ErdcRunResult getEvaluation() throws ParseException {
        Date lastRun = createDate(expectedLastRun);
        MsLogEvaluator evaluator = new MsLogEvaluator(criteria, lastRun, new AgentEventFormatter());
        return evaluator.evaluate(events);
    }

    private void setUserCriteria(String username) {
        criteria.user = username;
    }
}
