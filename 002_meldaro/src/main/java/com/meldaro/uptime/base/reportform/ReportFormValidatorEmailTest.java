/*
 * Exercises ReportFormValidator's email checks on both the generate-email and the save-report
 * paths, reusing the base test's Parameters-backed validator and its assertHasErrors and
 * assertNoErrors helpers. Each test puts further keys into the seeded Parameters, sometimes keys
 * already seeded, then calls validateReportToGenerateEmail or validateReportToSaveEmail. The cases
 * cover blank, malformed and well-formed addresses, and empty user, group and distribution-list
 * selections.
 */
package com.meldaro.uptime.base.reportform;

import java.util.List;

public class ReportFormValidatorEmailTest extends ReportFormValidatorTest {

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		addTestParameter("submitType", "generate_email");
		addTestParameter("emailType", "email_other_save");
	}

	public void testHasErrorsIfGenerateEmailOptionHasBlankEmail() {
		addTestParameter("emailValue", "");
		validator.validateReportToGenerateEmail();
		assertHasErrors();
	}

	public void testNoErrorsIfEmailFormatValid() {
		addTestParameter("emailValue", "test.user@mail.example");
		validator.validateReportToGenerateEmail();
		assertNoErrors();
	}

	public void testMalformedEmailAddress() {
		addTestParameter("emailValue", "fakefake");
		validator.validateReportToGenerateEmail();
		List<String> rawErrors = validator.getErrors().getRawErrors();
		// The first raw error's exact text is compared, so rewording the validator's
		// malformed-address message fails this test.
		assertEquals("Malformed email: Missing final '@domain'", rawErrors.get(0));
		assertHasErrors();
	}

	/**
	 * With submitType generate_html the email checks are expected to raise nothing, even for the
	 * malformed address "asdasdsa".
	 */
	public void testNoErrorIsBadEmailButNoEmailButtonPressed() {
		addTestParameter("submitType", "generate_html");
		addTestParameter("emailValue", "asdasdsa");
		validator.validateReportToGenerateEmail();
		assertNoErrors();
	}

	public void testEmptyUserEmailSelection() {
		// Only the recipient type changes here and no emailValue is put, so a missing selection
		// must be reported as an error.
		addTestParameter("emailType", "email_user_save");
		validator.validateReportToGenerateEmail();
		assertHasErrors();
	}

	public void testNoErrorWithUserEmailSelected() {
		// Both camel-case and lower-case spellings of the email keys are put, with a numeric
		// emailValue of "4", and the formatted errors go to stderr so a failure shows which check
		// fired.
		addTestParameter("submitType", "save_report");
		addTestParameter("emailType", "email_user_save");
		addTestParameter("emailValue", "4");
		addTestParameter("emailtype", "email_user");
		addTestParameter("emailvalue", "3");
		addTestParameter("outputtype", "reportpdfemail");
		validator.validateReportToSaveEmail();
		System.err.println(validator.getErrors().getFormattedErrors());
		assertNoErrors();
	}

	public void testEmptyGroupEmailSelection() {
		addTestParameter("emailType", "email_group_save");
		validator.validateReportToGenerateEmail();
		assertHasErrors();
	}

	/**
	 * On the save path an email_other recipient with a non-address value must still be rejected,
	 * even though a save name is present.
	 */
	public void testErrorsOnInvalidEmailWhenSaved() {
		addTestParameter("submitType", "save_report");
		addTestParameter("savename", "Our bogus report");
		addTestParameter("emailValue", "bademailaddress");
		addTestParameter("emailType", "email_other");
		addTestParameter("outputtype", "reportpdfemail");

		validator.validateReportToSaveEmail();
		assertHasErrors();
	}


	/**
	 * This and the following tests pair a recipient type with an empty emailValue on the generate
	 * or save path and expect an error each time.
	 */
	public void testErrorOnGenerateEmailUser() {
		addTestParameter("submitType", "generate_email");
		addTestParameter("emailType", "email_user_save");
        addTestParameter("emailValue", "");
		validator.validateReportToGenerateEmail();
		assertHasErrors();
	}

	public void testErrorOnGenerateEmailGroup() {
		addTestParameter("submitType","generate_email");
		addTestParameter("emailType", "email_group_save");
        addTestParameter("emailValue", "");
		validator.validateReportToGenerateEmail();
		assertHasErrors();
	}

	public void testErrorOnGenerateEmailDistributionList() {
		addTestParameter("submitType", "generate_email");
		addTestParameter("emailType", "email_distlist_save");
        addTestParameter("emailValue", "");
		validator.validateReportToGenerateEmail();
		assertHasErrors();
	}

	public void testErrorOnGenerateEmailAddress() {
		addTestParameter("submitType","generate_email");
		addTestParameter("emailType", "email_user_save");
        addTestParameter("emailValue", "");
		validator.validateReportToGenerateEmail();
		assertHasErrors();
	}

	public void testErrorOnSaveEmailUser() {
		addTestParameter("submitType","save_report");
		addTestParameter("emailType", "email_user");
        addTestParameter("emailValue", "");
		validator.validateReportToSaveEmail();
		assertHasErrors();
	}

	public void testErrorOnSaveEmailGroup() {
		addTestParameter("submitType", "save_report");
		addTestParameter("emailType", "email_group");
        addTestParameter("emailValue", "");
		validator.validateReportToSaveEmail();
		assertHasErrors();
	}

	public void testErrorOnSaveEmailDistributionList() {
		addTestParameter("submitType", "save_report");
		addTestParameter("emailType", "email_distlist");
        addTestParameter("emailValue", "");
		validator.validateReportToSaveEmail();
		assertHasErrors();
	}

	public void testErrorOnSaveEmailAddress() {
		addTestParameter("submitType", "save_report");
		addTestParameter("emailType", "email_user");
		addTestParameter("emailValue", "");
		validator.validateReportToSaveEmail();
		assertHasErrors();
	}
}
