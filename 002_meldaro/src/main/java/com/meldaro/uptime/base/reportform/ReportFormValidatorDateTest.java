/*
 * Tests the explicit date checks alone by calling validateRawDates on the validator set up by
 * ReportFormValidatorTest. setUp sets range_type to "explicit" so the checks run, and each case
 * adds start and end text and asserts on the errors found. The cases cover format, ordering, a
 * future start, out-of-range fields, leap days, and skipping the checks for other range types.
 */
package com.meldaro.uptime.base.reportform;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Test only the date validation portions of the ReportFormValidator class
 *
 */
public class ReportFormValidatorDateTest extends ReportFormValidatorTest {

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // Without this, validateRawDates would check nothing and the cases expecting errors would
        // fail.
        addTestParameter("range_type", "explicit");
    }

    /**
     * A non-date start and an empty end both fail to parse, so no comparison runs.
     */
    public void testHasErrorsForBadExplicitDateFormat() {
        addTestParameter("explicitstart", "asdasdaasd");
        addTestParameter("explicitend", "");
        validator.validateRawDates();
        assertHasErrors();
    }
    
    public void testNoErrorsForGoodExplicitDateFormat() {
        addTestParameter("explicitstart", "2005-01-02 01:33:45");
        addTestParameter("explicitend", "2006-04-12 13:55:21");
        validator.validateRawDates();
        assertNoErrors();
    }
    
    /**
     * Equal start and end pass because the ordering check uses a strict after().
     */
    public void testNoErrorsForSameDates() {
        addTestParameter("explicitstart", "2006-01-01 01:01:01");
        addTestParameter("explicitend", "2006-01-01 01:01:01");
        validator.validateRawDates();
        assertNoErrors();
    }
    
    /**
     * The start is after the end, which adds the "End date is before start date." message.
     */
    public void testDatesInSequence(){
        addTestParameter("explicitstart", "2009-12-31 12:12:12");
        addTestParameter("explicitend", "2006-01-01 01:01:01");
        validator.validateRawDates();
        assertHasErrors();
    }
    
    /**
     * The start is two days ahead and the end three days ahead, so the pair is in order and the
     * only failure is the start being in the future.
     */
    public void testDateRangeInFuture(){
        SimpleDateFormat dateFormat = DateFormatFactory.createStandardFormatter();
        Calendar now = Calendar.getInstance();
        
        now.add(Calendar.DAY_OF_YEAR, 2);
        addTestParameter("explicitstart", dateFormat.format(now.getTime()));
        
        now.add(Calendar.DAY_OF_YEAR, 1);
        addTestParameter("explicitend", dateFormat.format(now.getTime()));
        
        validator.validateRawDates();
        assertHasErrors();
    }
    
    /**
     * Day 32 and hour 25 each fail parsing, so exactly one message per field is expected and
     * neither comparison runs.
     */
    public void testDateValuesInPossibleRange(){
        addTestParameter("explicitstart", "2005-12-32 12:12:12");
        addTestParameter("explicitend", "2006-01-05 25:01:01");
        validator.validateRawDates();
        assertHasErrors();
        ValidationErrors errorMessages = validator.getErrors();
        assertEquals(2, errorMessages.getRawErrors().size());
        assertTrue(isErrorFoundFor("Start date"));
        assertTrue(isErrorFoundFor("End date"));
    }
    
    /**
     * Searches the raw messages by substring, since each date message begins with its field label.
     */
    private boolean isErrorFoundFor(String key){
        ValidationErrors errors = validator.getErrors();
        List<String> rawErrors = errors.getRawErrors();
        for(String error : rawErrors){
            if(error.contains(key)){
                return true;
            }
        }
        return false;
    }

    public void testValidLeapYearDates(){
        addTestParameter("explicitstart", "2004-02-29 12:12:12");
        addTestParameter("explicitend", "2004-03-01 15:01:01");
        validator.validateRawDates();
        assertNoErrors();
    }
    
    public void testErrorWhenFeb29InNonLeapYear(){
        //Feb 29 CAN'T occur in non-leap years
        addTestParameter("explicitstart", "2003-02-29 12:12:12");
        addTestParameter("explicitend", "2003-03-01 15:01:01");
        validator.validateRawDates();
        assertHasErrors();
    }
    
    /**
     * After range_type is switched to "quick" and the validator is rebuilt, the same bad start
     * date yields no errors.
     */
    public void testExplicitDateValidationOnlyOnExplictOptionSelected(){
        addTestParameter("explicitstart", "2003-02-49 12:12:12");
        addTestParameter("explicitend", "2003-03-01 15:01:01");
        validator.validateRawDates();
        assertHasErrors();
        addTestParameter("range_type", "quick");
        initValidator();
        validator.validateRawDates();
        assertNoErrors();
    }
    
}
