/*
 * Checks rule evaluation for a DECIMAL parameter, using a warning rule whose literal is 1.0. Each
 * test takes the fixture rule, may switch the comparison code, evaluates one reading, and expects
 * WARN with a message built from the reading, the comparison's description and the literal. A null
 * reading must give OK.
 */
package com.meldaro.uptime.base.rule;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.event.erdc.RuleResult;
import com.meldaro.uptime.erdc.ErdcTransientState;

import junit.framework.TestCase;

public class SimpleRuleEvaluatorDecimalTest extends TestCase {

	private ERDCSimpleRule rule;
	/**
	 * The reading has the same text as the literal, so the equal, greater-or-equal and
	 * less-or-equal tests all hit their boundary case.
	 */
	private String valueString = "1.0";

	protected void setUp() throws Exception {
		ErdcParameter parameter = new ErdcParameter();
		parameter.setDataType(ErdcDataType.DECIMAL);
		rule = new ERDCSimpleRule();
		rule.setComparisonId(ERDCSimpleRule.COMPARISON_EQUALS);
		rule.setLiteral("1.0");
		rule.setRuleType(ERDCSimpleRule.RULE_WARNING);
		rule.setParameter(parameter);
	}

	/**
	 * Checks only the status for 1.0 against 1.0 under COMPARISON_EQUALS.
	 */
	public void testIntegerEqualsOne() {
		RuleResult result = rule.evaluate(valueString);
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}

	public void testComparisonEqual() {
		RuleResult result = rule.evaluate(valueString);
		assertNotNull(result.getMessage());
		assertEquals("1.0 is equal to 1.0", result.getMessage());
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}

	public void testComparisonNotEqual() {
		rule.setComparisonId(ERDCSimpleRule.COMPARISON_NOTEQUALS);
		// 2.3 differs from 1.0, so not-equal matches, and the message keeps 2.3 as it was written.
		RuleResult result = rule.evaluate("2.3");
		assertNotNull(result.getMessage());
		assertEquals("2.3 is not equal to 1.0", result.getMessage());
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}

	public void testComparisonGreaterThan() {
		rule.setComparisonId(ERDCSimpleRule.COMPARISON_GREATERTHAN);
		// 1.1 parses above 1.0, so greater-than matches.
		RuleResult result = rule.evaluate("1.1");
		assertNotNull(result.getMessage());
		assertEquals("1.1 is greater than 1.0", result.getMessage());
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}

	public void testComparisonGreaterThanOrEqual() {
		rule.setComparisonId(ERDCSimpleRule.COMPARISON_GREATERTHANOREQUALS);
		RuleResult result = rule.evaluate(valueString);
		assertNotNull(result.getMessage());
		assertEquals("1.0 is greater than or equal to 1.0", result.getMessage());
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}

	public void testComparisonLessThan() {
		rule.setComparisonId(ERDCSimpleRule.COMPARISON_LESSTHAN);
		// 0.5 parses below 1.0, so less-than matches.
		RuleResult result = rule.evaluate("0.5");
		assertNotNull(result.getMessage());
		assertEquals("0.5 is less than 1.0", result.getMessage());
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}

	public void testMissingValueDoesNotMatch() {
		// Double.parseDouble(null) throws NullPointerException, which the numeric evaluator turns
		// into a miss, so the rule reports OK.
		RuleResult result = rule.evaluate(null);
		assertEquals(ErdcTransientState.OK, result.getStatus());
	}

	public void testComparisonLessThanOrEqual() {
		rule.setComparisonId(ERDCSimpleRule.COMPARISON_LESSTHANOREQUALS);
		RuleResult result = rule.evaluate(valueString);
		assertNotNull(result.getMessage());
		assertEquals("1.0 is less than or equal to 1.0", result.getMessage());
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}
}
