/*
 * Base test case for ReportFormValidator that builds a fake request, a fresh errors object and a
 * validator whose stored-report lookup is served from an in-memory set of names. Parameters are
 * put into the fake request's map, so within one test they accumulate and a repeated name
 * overwrites the old value. The date and email test classes extend this class and reuse its setUp,
 * addTestParameter, validator and errors. The tests here cover entity selection, save names and
 * duplicates, weekly schedule days, retained parameters and mandatory report options.
 */
package com.meldaro.uptime.base.reportform;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.test.fakes.FakeHttpServletRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

/**
 *         Unit tests for ReportFormValidation.
 */

public class ReportFormValidatorTest extends TestCase {

    private static final Long CURRENT_LOGGED_IN_USER = 1L;
    /**
     * The first saved name gets this id from the override, so validating with it counts as editing
     * that same report.
     */
    private static final Long MY_REPORT_ID = 1L;
    /**
     * Matches no report the override creates unless at least a hundred names are saved.
     */
    private static final Long DIFFERENT_REPORT_ID = 100L;

    private FakeHttpServletRequest testHttpRequest = null;
    protected ReportFormValidator validator = null;
    protected ReportFormErrors errors;
    /**
     * Names that the overridden getStoredReportInDB turns into stored reports; doSaveReport adds
     * to it.
     */
    private Set<String> savedReportNames;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        testHttpRequest = new FakeHttpServletRequest();
        savedReportNames = new HashSet<String>();
        
        
        // Anonymous subclass so the duplicate-name check sees savedReportNames instead of loading
        // users and reports.
        validator = new ReportFormValidator(testHttpRequest) {
            @Override
            protected List<StoredReport> getStoredReportInDB(Long userId) {
                int counter = 0;
                List<StoredReport> storedReports = new ArrayList<StoredReport>();
                for (String reportName : savedReportNames) {
                    StoredReport storedReport = new StoredReport();
                    storedReport.setName(reportName);
                    storedReport.setUserId(CURRENT_LOGGED_IN_USER);
                    // Ids count up from MY_REPORT_ID: one saved name gets id 1, a second id 2;
                    // with a HashSet the order, and so which name gets which id, is not fixed.
                    storedReport.setId(MY_REPORT_ID + counter++);

                    storedReports.add(storedReport);
                }
                return storedReports;
            }
        };
        errors = new ReportFormErrors();
    }

    /**
     * Verify that selecting no systems, groups or views generates a validation error.
     */
    public void testErrorSetOnNoSystemsSelected() {
        // No parameters are set, so all three entity parameters are null and exactly one error
        // results.
        validator.validateEntities(errors);

        assertTrue(errors.hasErrors());

        assertEquals(1, errors.getErrors().size());
    }

    public void testNoErrorsIfAtLeastOneEntity() {
        addTestParameter("entities", "1");

        validator.validateEntities(errors);

        assertFalse(errors.hasErrors());
    }

    public void testNoErrorsIfAtLeastOneGroup() {
        addTestParameter("entitygroups", "1");

        validator.validateEntities(errors);

        assertFalse(errors.hasErrors());
    }

    public void testNoErrorsIfAtLeastOneView() {
        addTestParameter("entityviews", "1");

        validator.validateEntities(errors);

        assertFalse(errors.hasErrors());
    }

    /**
     * A map put, so a second call with the same name replaces the earlier value for the rest of
     * the test.
     */
    protected void addTestParameter(String name, String value) {
        Map<String, String> testParameters = testHttpRequest.getTestParameters();
        testParameters.put(name, value);
    }

    public void testErrorIfSaveNameEmptyOnSaveReport() {
        addTestParameter("submitType", "save_report");

        validator.validateSaveReport(errors);

        assertTrue(errors.hasErrors());
    }

    public void testNoErrorsIfSaveNameNotEmptyOnSaveReport() {
        addTestParameter("submitType", "save_report");
        addTestParameter("savename", "Our bogus report");

        validator.validateSaveReport(errors);

        assertFalse(errors.hasErrors());
    }

    /**
     * Trace: with no saved names, "my report1" is accepted. Once saved it becomes report 1 of user
     * 1, so validating as report 1 skips it by id and passes, while report 100 collides and fails.
     */
    public void testErrorIfSaveNameAlreadyExistsOnSaveReport() {
        assertTrue(validateReport("my report1", MY_REPORT_ID.toString()));        
        doSaveReport("my report1");

        assertTrue(validateReport("my report1", MY_REPORT_ID.toString()));
        assertFalse(validateReport("my report1", DIFFERENT_REPORT_ID.toString()));
    }

    /**
     * Returns true when the name is accepted; it uses its own errors object, so the shared field
     * is untouched.
     */
    private boolean validateReport(String reportName, String reportId) {
        addTestParameter("submitType", "save_report");
        addTestParameter("savename", reportName);        
        addTestParameter("current_logged_in_user_id", CURRENT_LOGGED_IN_USER.toString());
        addTestParameter("storedReportId", reportId);
        
        ReportFormErrors errors = new ReportFormErrors();
        validator.validateSaveReport(errors);

        return !errors.hasErrors();
    }

    /**
     * Adds the name only when it is new and reports whether it was added.
     */
    private boolean doSaveReport(String reportName) {
        if (!savedReportNames.contains(reportName)) {
            return savedReportNames.add(reportName);
        }
        return false;
    }

    /**
     * With weekly_day unset, the check fails; after it is set to "1", a fresh errors object shows
     * no error.
     */
    public void testWeeklyScheduleDays() {
        addTestParameter("submitType", "save_report");
        addTestParameter("savename", "Our bogus report");
        addTestParameter("published", "on");
        addTestParameter("scheduled", "on");
        addTestParameter("schedulePeriod", "weekly");

        validator.validateScheduleOptions(errors);

        assertTrue(errors.hasErrors());

        errors = new ReportFormErrors();

        addTestParameter("weekly_day", "1");
        validator.validateScheduleOptions(errors);

        assertFalse(errors.hasErrors());

    }

    /**
     * generate_html is not next_screen, so the retained-parameter check runs; it fails first and
     * passes once retainedparameters is sent.
     */
    public void testErrorOnReportMetricsNoRetainedVariablesSent() {
        addTestParameter("submitType", "generate_html");
        addTestParameter("graph", "ReportServiceMetrics");

        validator.validateReportSpecficInputs(errors);

        assertTrue(errors.hasErrors());

        // now test again with parameters sent
        errors = new ReportFormErrors();
        addTestParameter("retainedparameters", "2{1}");

        validator.validateReportSpecficInputs(errors);
        assertFalse(errors.hasErrors());

    }

    public void testErrorWhenNoManditoryReportOptionsSelected() {
        addTestParameter("reportoptionsManditory", "true");

        validator.validateManditoryReportOptions(errors);

        assertTrue(errors.hasErrors());
    }

    public void testNoErrorWhenManditoryReportOptionsSelected() {

        addTestParameter("reportoptionsManditory", "true");
        addTestParameter("reportoptions", "some value");
        validator.validateManditoryReportOptions(errors);

        assertFalse(errors.hasErrors());
    }

}
