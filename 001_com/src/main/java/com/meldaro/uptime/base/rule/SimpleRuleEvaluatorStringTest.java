/*
 * Covers string parameters, which ERDCSimpleRule routes to StringRuleEvaluator. The tests check
 * exact and inverse matches against the literal test1, plus regular-expression, contains and
 * inverse-contains comparisons, and the message expected for each. They also check how backslash
 * escapes in the literal are handled, and the last test calls StringRuleEvaluator.escape directly.
 */
package com.meldaro.uptime.base.rule;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.event.erdc.RuleResult;
import com.meldaro.uptime.erdc.ErdcTransientState;

import junit.framework.TestCase;

public class SimpleRuleEvaluatorStringTest extends TestCase {

	private ERDCSimpleRule rule;
	/**
	 * The reading Test1 differs in case from the literal test1 and is still expected to match
	 * exactly, so exact matching is expected to ignore case.
	 */
	private String valueString = "Test1";

	protected void setUp() throws Exception {
		ErdcParameter parameter = new ErdcParameter();
		parameter.setDataType(ErdcDataType.STRING);
		rule = new ERDCSimpleRule();
		rule.setComparisonId(ERDCSimpleRule.COMPARISON_EXACT_MATCH);
		rule.setLiteral("test1");
		rule.setRuleType(ERDCSimpleRule.RULE_WARNING);
		rule.setParameter(parameter);
	}

	public void testComparisonExactMatchMixedCase() {
		RuleResult result = rule.evaluate(valueString);
		assertNotNull(result.getMessage());
		assertEquals("Test1 matches test1", result.getMessage());
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}

	public void testComparisonInverseExactMatchMixedCase() {
		rule.setComparisonId(ERDCSimpleRule.COMPARISON_INVERSE_EXACT_MATCH);
		RuleResult result = rule.evaluate("test2");
		assertNotNull(result.getMessage());
		assertEquals("test2 does not match test1", result.getMessage());
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}

	public void testComparisonRegex() {
		rule.setComparisonId(ERDCSimpleRule.COMPARISON_REGEXP);
		RuleResult result = rule.evaluate("test1");
		assertNotNull(result.getMessage());
		// The expected message shows the literal wrapped in .* on both sides, so the
		// regular-expression comparison is expected to find test1 anywhere in the reading.
		assertEquals("test1 matches .*test1.*", result.getMessage());
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}

	public void testComparisonInverseRegex() {
		rule.setComparisonId(ERDCSimpleRule.COMPARISON_INVERSE_EXACT_MATCH);
		RuleResult result = rule.evaluate("test2");
		assertNotNull(result.getMessage());
		assertEquals("test2 does not match test1", result.getMessage());
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}

	public void testComparisonContains() {
		rule.setComparisonId(ERDCSimpleRule.COMPARISON_CONTAINS);
		// The reading 1test12 holds test1 starting at its second character, so contains matches.
		RuleResult result = rule.evaluate("1test12");
		assertNotNull(result.getMessage());
		assertEquals("1test12 contains test1", result.getMessage());
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}

	public void testComparisonInverseContains() {
		rule.setComparisonId(ERDCSimpleRule.COMPARISON_INVERSE_CONTAINS);
		RuleResult result = rule.evaluate("xxx");
		assertNotNull(result.getMessage());
		assertEquals("xxx does not contain string test1", result.getMessage());
		assertEquals(ErdcTransientState.WARN, result.getStatus());
	}

	public void testCompareNewline() {
		// The literal escapes to tasdasest followed by a newline, which is not the reading test
		// followed by a newline, so nothing matches and no message is set.
		rule.setLiteral("tasdasest\\n");
		RuleResult result = rule.evaluate("test\n");
		assertNull(result.getMessage());
	}

	public void testCompareNewline2() { //test escape of \n
		// The Java literal holds a backslash followed by n, and the test expects it to become a
		// real newline so that it equals the reading.
		rule.setLiteral("test\\n");
		RuleResult result = rule.evaluate("test\n");
		assertNotNull(result.getMessage());
	}

	/**
	 * Expected escape behaviour: backslash sequences for n, b, t, f and r become their control
	 * characters, and a doubled backslash becomes one backslash. An unknown sequence such as
	 * backslash-z is left as written.
	 */
	public void testEscapeCharacters() {
		assertEquals("Hello world", StringRuleEvaluator.escape("Hello world"));
		assertEquals("\n", StringRuleEvaluator.escape("\\n"));
		assertEquals("\\", StringRuleEvaluator.escape("\\\\"));
		assertEquals("\b\t\f\r", StringRuleEvaluator.escape("\\b\\t\\f\\r"));
		assertEquals("\\z", StringRuleEvaluator.escape("\\z"));
	}
}
