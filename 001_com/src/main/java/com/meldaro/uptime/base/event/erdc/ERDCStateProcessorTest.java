/*
 * Tests the processor's rule evaluation and its host-down test. Each rule test attaches a single
 * integer rule on parameter "test" to a fresh instance and gives the run result a variable "test"
 * = "1", then checks the worst transient state. Host-status cases confirm that only "CRIT" means
 * down.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import junit.framework.TestCase;

public class ERDCStateProcessorTest  extends TestCase {
    private ERDCStateProcessor stateProcessor;
    private ErdcInstance erdcInstance;
    private ErdcRunResult  result;
    private ERDCSimpleRule testRuleWarn = null;
    private ERDCSimpleRule testRuleCrit = null;
    private ErdcInstanceWrapper instanceWrapper;

    /**
     * Fresh objects are built for every test, so a rule added in one test never reaches another.
     * The run result starts as "OK" with an empty message.
     */
    @Override
    public void setUp() {
        stateProcessor = new ERDCStateProcessor();
        erdcInstance = new ErdcInstance();
        instanceWrapper = new ErdcInstanceWrapper(erdcInstance);
        result = new ErdcRunResult("OK", "");
    }

    /**
     * The rule goes into the instance's configuration, which the wrapper built in setUp reads its
     * rules from. The variable value "1" equals the literal that both rules compare against.
     */
    private void setupTestableRule(ERDCSimpleRule rule) {
        erdcInstance.getConfiguration().getSimpleRules().add(rule);
        erdcInstance.setCurrentStatus(new ErdcCurrentStatus(ErdcSavedState.WARN));
        result.addVariable("test", "1");
    }

    /**
     * Differs from the CRIT rule only in its rule type, 2 here against 3 there. Comparison id 2 is
     * non-negative, so findWorstStateAmongRules does not skip it.
     */
    private void setupWarnRule() {
        ErdcParameter parameter = new ErdcParameter();
        parameter.setName("test");
        parameter.setTypeInteger();
        parameter.setRanged(false);
        parameter.setUnits("ms");

        testRuleWarn = new ERDCSimpleRule();
        testRuleWarn.setComparisonId(2);
        testRuleWarn.setLiteral("1");
        testRuleWarn.setRuleType(2);
        testRuleWarn.setParameter(parameter);
    }

    private void setupCritRule() {
        ErdcParameter parameter = new ErdcParameter();
        parameter.setName("test");
        parameter.setTypeInteger();
        parameter.setRanged(false);
        parameter.setUnits("ms");

        testRuleCrit = new ERDCSimpleRule();
        testRuleCrit.setComparisonId(2);
        testRuleCrit.setLiteral("1");
        testRuleCrit.setRuleType(3);
        testRuleCrit.setParameter(parameter);
    }

    /**
     * With no rules, the initial OK result comes back unchanged.
     */
    public void testNoRules() {
        RuleResult ruleResult = stateProcessor.findWorstStateAmongRules(instanceWrapper, result);
        assertEquals(ErdcTransientState.OK.ordinal(), ruleResult.getStatus().ordinal());
    }

    public void testFindWorstStateWhenWARNRuleMatches() {
        setupWarnRule();
        setupTestableRule(testRuleWarn);
        RuleResult ruleResult = stateProcessor.findWorstStateAmongRules(instanceWrapper, result);
        assertEquals(ErdcTransientState.WARN.ordinal(), ruleResult.getStatus().ordinal());
    }

    public void testFindWorstStateWhenCRITRuleMatches() {
        setupCritRule();
        setupTestableRule(testRuleCrit);
        RuleResult ruleResult = stateProcessor.findWorstStateAmongRules(instanceWrapper, result);
        assertEquals(ErdcTransientState.CRIT.ordinal(), ruleResult.getStatus().ordinal());
    }

    /**
     * "MAINT" and "UNKNOWN" both count as up; only "CRIT" marks the host down.
     */
    public void testOnlyCritHostCheckThenHostIsDown() {
        assertTrue(stateProcessor.isHostUp("OK"));
        assertTrue(stateProcessor.isHostUp("WARN"));
        assertTrue(stateProcessor.isHostUp("MAINT"));
        assertTrue(stateProcessor.isHostUp("UNKNOWN"));
        assertFalse(stateProcessor.isHostUp("CRIT"));
    }

}
