/*
 * Runs the comparison checks for an INTEGER parameter with a warning rule and literal "1". Because
 * every non-string type goes to NumericRuleEvaluator, these values are also parsed as doubles.
 * Each test expects WARN and a message that keeps the plain integer text of the reading and
 * literal.
 */
package com.meldaro.uptime.base.rule;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.event.erdc.RuleResult;
import com.meldaro.uptime.erdc.ErdcTransientState;

import junit.framework.TestCase;

public class SimpleRuleEvaluatorIntegerTest extends TestCase {

	private ERDCSimpleRule rule;
	private String valueString = "1";

	@Override
	protected void setUp() throws Exception {
		ErdcParameter parameter = new ErdcParameter();
		parameter.setDataType(ErdcDataType.INTEGER);
		rule = new ERDCSimpleRule();
		rule.setComparisonId(ERDCSimpleRule.COMPARISON_EQUALS);
		// The literal and the default reading share one string, so the equal, greater-or-equal and
		// less-or-equal cases each compare 1 with 1.
		rule.setLiteral(valueString);
		rule.setRuleType(ERDCSimpleRule.RULE_WARNING);
		rule.setParameter(parameter);
	}


	public void testIntegerEqualsOne() {
		RuleResult result = rule.evaluate(valueString);
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}

	public void testNumericComparisonEqual() {
		RuleResult result = rule.evaluate(valueString);
		assertNotNull(result.getMessage());
		assertEquals("1 is equal to 1", result.getMessage());
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}

	public void testNumericComparisonNotEqual() {
		rule.setComparisonId(ERDCSimpleRule.COMPARISON_NOTEQUALS);
		// 2 parses to 2.0 and 1 to 1.0; they differ, so not-equal matches.
		RuleResult result = rule.evaluate("2");
		assertNotNull(result.getMessage());
		assertEquals("2 is not equal to 1", result.getMessage());
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}

	public void testNumericComparisonGreaterThan() {
		rule.setComparisonId(ERDCSimpleRule.COMPARISON_GREATERTHAN);
		RuleResult result = rule.evaluate("2");
		assertNotNull(result.getMessage());
		assertEquals("2 is greater than 1", result.getMessage());
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}

	public void testNumericComparisonGreaterThanOrEqual() {
		rule.setComparisonId(ERDCSimpleRule.COMPARISON_GREATERTHANOREQUALS);
		RuleResult result = rule.evaluate(valueString);
		assertNotNull(result.getMessage());
		assertEquals("1 is greater than or equal to 1", result.getMessage());
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}

	public void testNumericComparisonLessThan() {
		rule.setComparisonId(ERDCSimpleRule.COMPARISON_LESSTHAN);
		// 0 parses to 0.0, which is below 1.0, so less-than matches.
		RuleResult result = rule.evaluate("0");
		assertNotNull(result.getMessage());
		assertEquals("0 is less than 1", result.getMessage());
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}

	public void testNumericComparisonLessThanOrEqual() {
		rule.setComparisonId(ERDCSimpleRule.COMPARISON_LESSTHANOREQUALS);
		RuleResult result = rule.evaluate(valueString);
		assertNotNull(result.getMessage());
		assertEquals("1 is less than or equal to 1", result.getMessage());
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}
}
