/*
 * Tests ReportFormValidator's entity, save-name, schedule, report-specific and mandatory-option
 * checks, and is the base class the email tests extend. setUp builds a fresh Parameters object and
 * an empty set of saved report names, then initValidator wraps the Parameters in a validator whose
 * database lookup is built from that set. Tests put keys, call one validate method, then read the
 * validator's errors through assertHasErrors or assertNoErrors, which also store them in the
 * errors field.
 */
package com.meldaro.uptime.base.reportform;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

public class ReportFormValidatorTest extends TestCase {

	/**
	 * Both constants are 1, so the first generated stored report belongs to the logged-in user and
	 * carries the id that validateReport passes as the report being edited.
	 */
	private static final Long CURRENT_LOGGED_IN_USER = 1L;
	private static final Long MY_REPORT_ID = 1L;
    private static final Long DIFFERENT_REPORT_ID = 100L;
	private Parameters userInput = null;
	private ValidationErrors errors;
	protected ReportFormValidator validator = null;
	private Set<String> savedReportNames;
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		userInput = new Parameters();
		savedReportNames = new HashSet<String>();

		initValidator();
	}

	protected void initValidator() {
		validator = new ReportFormValidator(userInput) {
			@Override
			protected List<StoredReport> getStoredReportInDB(Long userId) {
				int counter = 0;
				List<StoredReport> storedReports = new ArrayList<StoredReport>();
				for (String reportName : savedReportNames) {
					StoredReport storedReport = new StoredReport();
					storedReport.setName(reportName);
					storedReport.setUserId(CURRENT_LOGGED_IN_USER);
					storedReport.setId(MY_REPORT_ID + counter++);
					
					storedReports.add(storedReport);
				}
				return storedReports;
			}
		};
	}

	
	public void testErrorSetOnNoSystemsSelected() {
		validator.validateEntities();
		assertHasErrors();
		// The errors field is set only by the assert helpers and validateReport, so
		// assertHasErrors must run before this line or the field is still null.
		assertEquals(1, errors.getRawErrors().size());
	}
	
	protected void assertHasErrors() {
		errors = validator.getErrors();
		assertTrue(errors.hasError());
	}
	
	public void testNoErrorsIfAtLeastOneEntity() {
		addTestParameter("entities", "1");
		validator.validateEntities();
		assertNoErrors();
	}
	
	protected void assertNoErrors() {
		errors = validator.getErrors();
		assertFalse(errors.hasError());
	}
	
	public void testNoErrorsIfAtLeastOneGroup() {
		addTestParameter("entitygroups","1");
		validator.validateEntities();
		assertNoErrors();
	}
	
	public void testNoErrorsIfAtLeastOneView() {
		addTestParameter("entityviews", "1");
		validator.validateEntities();
		assertNoErrors();
	}
	
	protected void addTestParameter(String key, String value) {
		userInput.put(key, value);
	}
	
	public void testErrorIfSaveNameEmptyOnSaveReport() {
		addTestParameter("submitType", "save_report");
		validator.validateSaveReport();
		assertHasErrors();
	}
	
	public void testNoErrorsIfSaveNameNotEmptyOnSaveReport() {
		addTestParameter("submitType", "save_report");
		addTestParameter("savename", "Our bogus report");
		validator.validateSaveReport();
		assertNoErrors();
	}
	
	public void testErrorIfSaveNameAlreadyExistsOnSaveReport() {
		// add some mock reports to the datababase
		assertTrue(validateReport("my report1", MY_REPORT_ID.toString()));
		doSaveReport("my report1");

		// ok let's add it but since the user is editing, we should be
		// allowing the save since this is the same report
		assertTrue(validateReport("my report1", MY_REPORT_ID.toString()));
		
		// same name but a different id, so the save must be rejected
		assertFalse(validateReport("my report1", DIFFERENT_REPORT_ID.toString()));
	}
	
	/**
	 * Puts the four save parameters into the shared Parameters object and returns true when the
	 * validator records no error.
	 */
	private boolean validateReport(String reportName, String reportId) {
		addTestParameter("submitType", "save_report");
		addTestParameter("savename", reportName);
		addTestParameter("current_logged_in_user_id", CURRENT_LOGGED_IN_USER.toString());
		addTestParameter("storedReportId", reportId);
		validator.validateSaveReport();
		errors = validator.getErrors();
		return !errors.hasError();
	}
	
	private boolean doSaveReport(final String reportName) {
		// The name is added only when absent, so saving the same name twice returns false the
		// second time.
		if(!savedReportNames.contains(reportName)) {
			return savedReportNames.add(reportName);
		} else {
			return false;
		}
	}
	
	public void testWeeklyScheduleDays() {
		addTestParameter("submitType", "save_report");
		addTestParameter("savename", "Our bogus report");
		addTestParameter("published", "on");
		addTestParameter("scheduled", "on");
		addTestParameter("schedulePeriod", "weekly");		
		validator.validateScheduleOptions();
		assertHasErrors();

		addTestParameter("weekly_day", "1");
		// A new validator is built before re-checking, so the second run uses a fresh instance
		// rather than the one that already recorded the missing-day error.
		initValidator();
		validator.validateScheduleOptions();
		assertNoErrors();
	}
	
	public void testErrorOnReportMetricsNoRetainedVariablesSent() {
		addTestParameter("submitType", "generate_html");
		addTestParameter("graph", "ReportServiceMetrics");
		validator.validateReportSpecficInputs();
		assertHasErrors();
		
		addTestParameter("retainedparameters", "2{1}");
		initValidator();
		validator.validateScheduleOptions();
		assertNoErrors();
	}

	public void testErrorWhenNoManditoryReportOptionsSelected() {
		addTestParameter("reportoptionsManditory", "true");
		validator.validateManditoryReportOptions();
		assertHasErrors();
	}

	
	public void testNoErrorWhenManditoryReportOptionsSelected() {
		addTestParameter("reportoptionsManditory", "true");
		addTestParameter("reportoptions","some value");
		validator.validateManditoryReportOptions();
		assertNoErrors();
	}

}
