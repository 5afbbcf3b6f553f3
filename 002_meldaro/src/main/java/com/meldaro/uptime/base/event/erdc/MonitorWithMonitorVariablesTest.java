/*
 * Unit tests that check the state and message a MonitorWithMonitorVariables reports from
 * getResults. setUp builds a fresh monitor and wires it to a new ErdcInstance through an
 * ErdcInstanceWrapper, so each test starts with no rules and no variables. The helpers build a
 * simple rule on an integer parameter that compares against the literal "1" using comparison id 2,
 * with rule type 2 or 3. They then add a monitor variable with the same name and value, so the
 * rule matches. The tests expect OK when nothing is configured, WARN or CRIT from a matching rule,
 * and a state set explicitly through setState to win over any rule.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.MonitorVariablesErdcResult;

import junit.framework.TestCase;

public class MonitorWithMonitorVariablesTest extends TestCase {

	/**
	 * Kept beside the wrapper so the helpers can add rules to its configuration after setUp has
	 * handed the wrapper to the monitor.
	 */
	private ErdcInstance erdcInstance;
	private MonitorWithMonitorVariables monitorWithMonitorVariables;
	private ErdcInstanceWrapper instanceWrapper;
	
	/**
	 * This name ties the rule's parameter to the monitor variable; a variable under any other name
	 * would not be compared by the rule.
	 */
	private static final String Parameter_Name = "testParameterName";
	/**
	 * Serves as both the variable's value and the rule's literal, which is why the expected
	 * message reads "1 is equal to 1".
	 */
	private static final String Parameter_Value = "1";

	@Override
	public void setUp() {
		monitorWithMonitorVariables = new MonitorWithMonitorVariables();
		erdcInstance = new ErdcInstance();
		instanceWrapper = new ErdcInstanceWrapper(erdcInstance);
		// The monitor receives the wrapper before any rules exist; the tests expect rules added
		// later through erdcInstance to be seen at getResults time.
		monitorWithMonitorVariables.setErdcInstance(instanceWrapper);
	}
	
	/**
	 * Adds the rule and a matching variable, and also sets the instance's current status to WARN
	 * before the monitor evaluates anything.
	 */
	private void addRuleToErdcAndMatchingMonitorVariable(ERDCSimpleRule rule) {
		erdcInstance.getConfiguration().getSimpleRules().add(rule);
		erdcInstance.setCurrentStatus(new ErdcCurrentStatus(ErdcSavedState.WARN));
		monitorWithMonitorVariables.addVariable(new MonitorVariable(Parameter_Name, Parameter_Value));
	}
	
	private ERDCSimpleRule getWarnRule() {
		ErdcParameter parameter = getErdcParameter();
		ERDCSimpleRule rule = getRule(parameter);
		// The tests expect rule type 2 to produce WARN and rule type 3 (getCritRule) to produce
		// CRIT.
		rule.setRuleType(2);
		return rule;
	}
	
	private ERDCSimpleRule getRule(ErdcParameter parameter) {
		ERDCSimpleRule testRuleWarn = new ERDCSimpleRule();
		// The expected messages show comparison id 2 rendered as "is equal to".
		testRuleWarn.setComparisonId(2);
		testRuleWarn.setLiteral(Parameter_Value);
		testRuleWarn.setParameter(parameter);
		return testRuleWarn;
	}
	
	private ERDCSimpleRule getCritRule() {
		ErdcParameter parameter = getErdcParameter();
		ERDCSimpleRule rule = getRule(parameter);
		rule.setRuleType(3);
		return rule;
	}

	private ErdcParameter getErdcParameter() {
		ErdcParameter parameter = new ErdcParameter(); 
		parameter.setName(Parameter_Name);
		parameter.setTypeInteger();
		parameter.setRanged(false);
		parameter.setUnits("ms");
		// The short description becomes the prefix of the expected result message, as in "short
		// description: 1 is equal to 1".
		parameter.setShortDescription("short description");
		parameter.setLongDescription("long description");
		return parameter;
	}
	
	public void testDefultStateIsOk() {
		MonitorVariablesErdcResult results = monitorWithMonitorVariables.getResults();
		assertEquals(ErdcTransientState.OK, results.getState());
	}
	
	public void testEvaluatesToWarnWithRules() {
		ERDCSimpleRule warnRule = getWarnRule();
		addRuleToErdcAndMatchingMonitorVariable(warnRule);
		MonitorVariablesErdcResult results = monitorWithMonitorVariables.getResults();
		assertEquals(ErdcTransientState.WARN, results.getState());
		assertEquals("short description: 1 is equal to 1", results.getMessage());
	}
	
	public void testEvaluatesToCritWithRules() {
		ERDCSimpleRule critRule = getCritRule();
		addRuleToErdcAndMatchingMonitorVariable(critRule);
		MonitorVariablesErdcResult results = monitorWithMonitorVariables.getResults();
		assertEquals(ErdcTransientState.CRIT, results.getState());
		assertEquals("short description: 1 is equal to 1", results.getMessage());
	}
	
	/**
	 * An explicitly set state is expected to come back unchanged from getResults.
	 */
	public void testEvaluationSkippedWhenStateSet() {
		final ErdcTransientState critState = ErdcTransientState.CRIT;
		monitorWithMonitorVariables.setState(critState);
		MonitorVariablesErdcResult results = monitorWithMonitorVariables.getResults();
		assertEquals(critState, results.getState());
	}
	
	public void testEvaluationSkippedWhenStateSetAndRulesSet() {
		final ErdcTransientState critState = ErdcTransientState.CRIT;
		// The state is set before the WARN rule and matching variable are added, and CRIT must
		// still win.
		monitorWithMonitorVariables.setState(critState);
		ERDCSimpleRule warnRule = getWarnRule();
		addRuleToErdcAndMatchingMonitorVariable(warnRule);
		MonitorVariablesErdcResult results = monitorWithMonitorVariables.getResults();
		assertEquals(critState, results.getState());
	}
}
