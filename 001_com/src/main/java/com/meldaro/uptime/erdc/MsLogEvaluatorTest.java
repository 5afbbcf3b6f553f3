/*
 * JUnit 3 tests for MsLogEvaluator. Each test starts from empty criteria, an empty record list and
 * a fixed last-run date set in setUp. It optionally sets a user criterion and adds records with a
 * user name and a date-only string. It then evaluates through getEvaluation and asserts the status
 * text and the message.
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

    @Override
    protected void setUp() throws Exception {
        criteria = new SearchCriteria();
        events = new ArrayList<MsLogRecord>();
        // The last-run date becomes the evaluator's fetchTime, which is the start of the matching
        // window.
        setLastRun("2011-04-01");
    }

    public void testCritWhenNoCriteriaSpecifed() {
        addEventForUser("administrator", "2011-04-19 11:31");
        // No criterion is set here, so the test expects the validity check to give CRIT even
        // though a record exists.
        assertCritEvaluationWithMessage("You need to set at least one search parameter");
    }

    public void testTbdWhenNoMatches() {
        setUserCriteria("bogus user");
        addEventForUser("administrator", "2011-04-19");
        assertFoundNothing();
    }

    public void testCritOnSingleMatch() {
        setUserCriteria("administrator");
        // A record for a non-matching user comes first, which shows that the scan skips rejected
        // records.
        addEventForUser("fred", "2011-04-12");
        addEventForUser("administrator", "2011-04-19");

        assertCritEvaluationWithMessage("Found event at time Tue Apr 19 12:00:00 AM");
    }

    public void testNoMatchingEventBeforeLastRunDate() {
        setUserCriteria("administrator");
        // The user matches, but the record is dated before the last run, so the time window
        // rejects it.
        addEventForUser("administrator", "2011-01-01");

        assertFoundNothing();
    }

    public void testReturnResultForFirstMatch() {
        setUserCriteria("administrator");
        // The later-dated record is listed first and is the one reported, which confirms that list
        // order, not earliest time, decides.
        addEventForUser("administrator", "2011-04-21");
        addEventForUser("administrator", "2011-04-19");
        assertCritEvaluationWithMessage("Found event at time Thu Apr 21 12:00:00 AM");
    }

    private void addEventForUser(String username, String datestring) {
        Date parse = createDate(datestring);
        MsLogRecord event = new MsLogRecord();

        event.setUser(username);
        event.setGeneratedTime(parse);
        events.add(event);
    }

    private Date createDate(String datestring) {
        // Date-only strings parse to midnight, which is why the expected messages show "12:00:00
        // AM". A parse failure prints the stack trace and yields null.
        SimpleDateFormat formatter = DateFormatFactory.createDailyFormat();
        try {
            return formatter.parse(datestring);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void setLastRun(String dateString) {
        expectedLastRun = dateString;
    }

    private void assertFoundNothing() {
        ErdcRunResult evaluation = getEvaluation();
        assertEquals("TBD", evaluation.getStatus());
        // The last-run text is hard-coded here, so changing setLastRun requires updating this
        // expectation.
        assertEquals("No events matched your search criteria since Fri Apr 1 12:00:00 AM", evaluation.getMessage());
    }

    private void assertCritEvaluationWithMessage(String critMessage) {
        ErdcRunResult evaluation = getEvaluation();
        assertEquals("CRIT", evaluation.getStatus());
        assertEquals(critMessage, evaluation.getMessage());
    }

    private ErdcRunResult getEvaluation() {
        Date lastRun = createDate(expectedLastRun);
        // A new evaluator is built per call from the current criteria, the current records and the
        // agent formatter.
        MsLogEvaluator evaluator = new MsLogEvaluator(criteria, lastRun, new AgentEventFormatter());
        return evaluator.evaluate(events);
    }

    private void setUserCriteria(String username) {
        // Writes the public user field of SearchCriteria directly.
        criteria.user = username;
    }
}
