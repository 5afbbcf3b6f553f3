/*
 * Tests the formatter's two lookups and its full formatting. The shared rule is CRIT with
 * comparison 2, literal "1" and a parameter whose units are "ms". Lookup tests build bare rules
 * that set only the field under test. Formatting tests change one code on the shared rule to an
 * unmapped value and expect an empty string.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;

import junit.framework.TestCase;

public class ErdcSimpleRuleFormatterTest  extends TestCase {
	
	private ErdcSimpleRuleFormatter formatter;
	/**
	 * JUnit 3 creates a new test instance for each test method, so changes made by one test to
	 * this rule do not reach another.
	 */
	private ERDCSimpleRule critRule = new ERDCSimpleRule();
	
	
	

	@Override
	protected void setUp() throws Exception {
		formatter = new ErdcSimpleRuleFormatter();
		ErdcParameter parameter = new ErdcParameter();
		parameter.setName("response time");
		parameter.setTypeInteger();
		parameter.setRanged(false);
		parameter.setUnits("ms");
		
		critRule.setComparisonId(2);
		critRule.setLiteral("1");
		critRule.setRuleType(3);
		critRule.setParameter(parameter);
		
	}
	public void testWarnRuleString () {
		ERDCSimpleRule warnRule = new ERDCSimpleRule();
		warnRule.setRuleType(2);
		
		assertEquals("WARN", formatter.getRuleTypeString(warnRule));		
	}
	
	public void testCritRuleString () {
		// This local rule hides the shared critRule field.
		ERDCSimpleRule critRule = new ERDCSimpleRule();
		critRule.setRuleType(3);
		
		assertEquals("CRIT", formatter.getRuleTypeString(critRule));		
	}
	
	
	public void testNumericalEqualsDescription() {
		ERDCSimpleRule equalsRule = new ERDCSimpleRule();
		equalsRule.setComparisonId(2);
		
		assertEquals("is equal to", formatter.getRuleDescriptionString(equalsRule));
		
	}
	
	public void testStringContainsDescription() {
		ERDCSimpleRule equalsRule = new ERDCSimpleRule();
		equalsRule.setComparisonId(12);
		
		assertEquals("contains", formatter.getRuleDescriptionString(equalsRule));
	}
	
	/**
	 * Rule type 1 has no mapping, so the lookup returns null.
	 */
	public void testOkRuleTypeGivesNothing() {
		ERDCSimpleRule okRuleType = new ERDCSimpleRule();
		okRuleType.setRuleType(1);
		assertEquals(null, formatter.getRuleTypeString(okRuleType));
	}
	
	public void testInvalidRuleTypeGivesNothing() {
		ERDCSimpleRule invalidRuleType = new ERDCSimpleRule();
		invalidRuleType.setRuleType(-1);
		assertEquals(null, formatter.getRuleTypeString(invalidRuleType));
	}
	
	public void testInvalidComparisonRuleGivesNothing() {
		ERDCSimpleRule equalsRule = new ERDCSimpleRule();
		equalsRule.setComparisonId(-1);
		assertEquals(null, formatter.getRuleDescriptionString(equalsRule));
	}
	
	public void testNullRuleGivesNothing() {
		assertEquals("", formatter.format(null));
	}
	
	
	public void testFormattingRule(){
		// Type 3 gives "CRIT", comparison 2 gives "is equal to", then the literal "1" and the
		// units "ms" follow.
		assertEquals("(CRIT) is equal to 1 ms", formatter.format(critRule));
	}
	
	public void testFormattingRuleMissingRuleType(){
		// An unmapped rule type alone is enough to make format return "".
		critRule.setRuleType(-1);
		assertEquals("", formatter.format(critRule));
	}
	
	public void testFormattingRuleMissingComparisonType(){
		critRule.setComparisonId(-1);
		assertEquals("", formatter.format(critRule));
	}	
}
