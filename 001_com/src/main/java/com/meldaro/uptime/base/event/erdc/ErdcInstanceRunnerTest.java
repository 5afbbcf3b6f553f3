/*
 * Tests ErdcInstanceRunner with fake instance wrappers and a fake event runner. The cases cover a
 * null instance, final-state calculation with and without a warning rule for both "TBD" and
 * non-"TBD" statuses, and runEvent passing through the fake runner's result. A single result field
 * is rebuilt in setUp; helpers may add variables to it before finalStateCalculation sets its
 * status and runs the calculation on that same object.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.test.fakes.FakeErdcEventRunner;
import com.meldaro.uptime.test.fakes.FakeErdcInstanceWrapper;

import junit.framework.TestCase;

public class ErdcInstanceRunnerTest extends TestCase {
    private ErdcInstanceRunner runner;
    /**
     * Shared by the helpers: addFakedOutValues writes variables into it and finalStateCalculation
     * later mutates and returns the same object.
     */
    private ErdcRunResult result;

    @Override
    protected void setUp() throws Exception {
        runner = new ErdcInstanceRunner();
        // The cast selects the constructor whose first parameter is a String when passing null.
        result = new ErdcRunResult((String) null, null);
    }

    public void testRunForNonExistentInstance() {
        result = runner.runNow(null);
        assertEquals("UNKNOWN", result.getStatus());
        assertEquals("Could not run non-existent monitor.", result.getMessage());
    }

    /**
     * A "TBD" status with no rules is expected to resolve to "OK".
     */
    public void testTBDStateWithNoRules() {
        result = finalStateCalculation(null, "TBD");
        assertEquals("OK", result.getStatus());
    }

    /**
     * A status other than "TBD" must come back unchanged even without rules.
     */
    public void testNonTBDStateWithNoRules() {
        String expectedState = "WARN";
        result = finalStateCalculation(null, expectedState);
        assertEquals(expectedState, result.getStatus());
    }

    /**
     * The rule warns when "bogus" equals "1", and the result holds bogus=1, so the rule matches
     * and "TBD" must become "WARN".
     */
    public void testTBDStateWithRules() {
        String parameterName = "bogus";
        String ruleValue = "1";
        ERDCSimpleRule rule = createWarnRule(parameterName, ruleValue);
        addFakedOutValues(parameterName, ruleValue);
        result = finalStateCalculation(rule, "TBD");
        assertEquals("WARN", result.getStatus());
    }

    /**
     * The status is already "WARN", so calculateFinalState must leave it alone even though a rule
     * matches.
     */
    public void testNonTBDStateWithRules() {
        String parameterName = "bogus";
        String ruleValue = "1";
        ERDCSimpleRule rule = createWarnRule(parameterName, ruleValue);
        addFakedOutValues(parameterName, ruleValue);
        result = finalStateCalculation(rule, "WARN");
        assertEquals("WARN", result.getStatus());
    }

    /**
     * The fake runner's status and message must come back unchanged, showing runEvent adds nothing
     * when no exception is thrown.
     */
    public void testRunEvent() {
        String state = "TBD";
        String message = "ERDC is spinning.";
        FakeErdcEventRunner fakeEventRunner = createFakeEventRunner(state, message);
        runner.setEventRunner(fakeEventRunner);
        result = runner.runEvent(new ERDCEvent());
        assertEquals(state, result.getStatus());
        assertEquals(message, result.getMessage());
    }

    private FakeErdcEventRunner createFakeEventRunner(String state, String message) {
        FakeErdcEventRunner fakeEventRunner = new FakeErdcEventRunner();
        fakeEventRunner.setStatus(state);
        fakeEventRunner.setMessage(message);
        return fakeEventRunner;
    }

    private void addFakedOutValues(String parameterName, String ruleValue) {
        // The value is stored under the same name as the rule's parameter so the rule can find it
        // in the result.
        result.addVariable(parameterName, ruleValue);
    }

    private ERDCSimpleRule createWarnRule(String parameterName, String ruleValue) {
        ErdcParameter erdcParameter = createParameter(parameterName);
        ERDCSimpleRule rule = new ERDCSimpleRule();
        rule.setParameter(erdcParameter);
        rule.setLiteral(ruleValue);
        // rule type 2 is a warning rule, comparison 2 is "equal to"
        rule.setRuleType(2);
        rule.setComparisonId(2);
        return rule;
    }

    private ErdcParameter createParameter(String parameterName) {
        ErdcParameter erdcParameter = new ErdcParameter();
        erdcParameter.setName(parameterName);
        erdcParameter.setDataType(ErdcDataType.INTEGER);
        return erdcParameter;
    }

    /**
     * Sets the status on the shared result, runs the calculation on a fake wrapper and returns
     * that same result object.
     */
    private ErdcRunResult finalStateCalculation(ERDCSimpleRule rule, String status) {
        FakeErdcInstanceWrapper wrapper = new FakeErdcInstanceWrapper();
        // With a null rule the wrapper is left with no rules at all.
        if (rule != null)
            wrapper.addRule(rule);
        ERDCEvent event = new ERDCEvent();
        event.setErdcInstance(wrapper);
        result.setStatus(status);
        runner.calculateFinalState(wrapper, result);
        return result;
    }

}
