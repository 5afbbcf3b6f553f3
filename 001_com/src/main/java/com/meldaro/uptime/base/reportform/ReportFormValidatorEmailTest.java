/*
 * Tests validateReportToEmail, with setUp defaulting to the generate_email submit type and the
 * free-text email_other_save option. Each test then overwrites or adds parameters to cover blank,
 * well-formed and malformed addresses, user and group selections, a submit type that skips email
 * checks, and a save that checks both the generate and the PDF email fields.
 */
package com.meldaro.uptime.base.reportform;

/**
 *         Tests on email validation.
 */
public class ReportFormValidatorEmailTest extends ReportFormValidatorTest {
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // These defaults make the first block of validateReportToEmail parse generateEmailValue as
        // addresses unless a test overwrites them.
        addTestParameter("submitType", "generate_email");
        addTestParameter("generateEmailType", "email_other_save");
    }

    public void testHasErrorsIfGenerateEmailOptionHasBlankEmail() {
        addTestParameter("generateEmailValue", "");

        validator.validateReportToEmail(errors);

        assertTrue(errors.hasErrors());
    }

    public void testNoErrorsIfEmailFormatValid() {
        addTestParameter("generateEmailValue", "report.user@mail.example");

        validator.validateReportToEmail(errors);

        assertFalse(errors.hasErrors());
    }

    /**
     * Checks the exact message: the AddressException text after the "Malformed email: " prefix,
     * stored under generateEmailValue.
     */
    public void testMalformedEmailAddress() {
        addTestParameter("generateEmailValue", "fakefake");
        validator.validateReportToEmail(errors);
        assertEquals("Malformed email: Missing final '@domain'", errors.getErrors().get("generateEmailValue"));
        assertTrue(errors.hasErrors());
    }

    /**
     * No error on bad email if email isn't requested.
     */
    public void testNoErrorIsBadEmailButNoEmailButtonPressed() {
        // generate_html matches neither email block, so the bad address is never parsed.
        addTestParameter("submitType", "generate_html");
        addTestParameter("generateEmailValue", "asdasdsa");

        validator.validateReportToEmail(errors);

        assertFalse(errors.hasErrors());
    }

    /**
     * generateEmailValue is never set, so it reads as null and counts as empty.
     */
    public void testEmptyUserEmailSelection() {
        addTestParameter("generateEmailType", "email_user_save");

        validator.validateReportToEmail(errors);

        assertTrue(errors.hasErrors());
    }

    /**
     * The emailtype is email_user, not email_other, so the second block never runs, and "4" is a
     * non-empty selection.
     */
    public void testNoErrorWithUserEmailSelected() {
        addTestParameter("submitType", "save_report");
        addTestParameter("generateEmailType", "email_user_save");
        addTestParameter("generateEmailValue", "4");
        addTestParameter("emailtype", "email_user");
        addTestParameter("emailvalue", "3");
        addTestParameter("outputtype", "reportpdfemail");

        validator.validateReportToEmail(errors);
        System.err.println(errors.getResponseString());
        assertFalse(errors.hasErrors());
    }

    public void testEmptyGroupEmailSelection() {
        addTestParameter("generateEmailType", "email_group_save");

        validator.validateReportToEmail(errors);

        assertTrue(errors.hasErrors());
    }

    /**
     * Two errors because the keys differ: generateEmailValue from the first block and emailvalue
     * from the second.
     */
    public void testErrorsOnInvalidEmailWhenSaved() {
        addTestParameter("submitType", "save_report");
        addTestParameter("savename", "Our bogus report");
        addTestParameter("emailvalue", "bademailaddress");
        addTestParameter("emailtype", "email_other");
        addTestParameter("outputtype", "reportpdfemail");
        addTestParameter("generateEmailValue", "bademailaddress");
        validator.validateReportToEmail(errors);

        assertTrue(errors.hasErrors());
        assertEquals(2, errors.getErrors().size());
    }
}
