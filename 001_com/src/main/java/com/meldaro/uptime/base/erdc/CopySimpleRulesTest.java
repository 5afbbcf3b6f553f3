/*
 * JUnit tests for Copy.simpleRule. setUp builds a rule with comparison 100, rule type 4, literal
 * "literal", rule id 5 and a parameter with id 1. The tests check that the copy is a new object,
 * drops the rule id and keeps the other compared values and the parameter.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;

import junit.framework.TestCase;

public class CopySimpleRulesTest extends TestCase {
    private ERDCSimpleRule testSimpleRule;

    public void testCopyNotNull() {
        assertNotNull(Copy.simpleRule(testSimpleRule));
    }

    public void testCopyNotSame() {
        ERDCSimpleRule copy = Copy.simpleRule(testSimpleRule);
        assertFalse(copy == testSimpleRule);
    }

    public void testCopy() {
        ERDCSimpleRule copied = Copy.simpleRule(testSimpleRule);
        // The fixture rule id is 5, and the copy must return null.
        assertNull(copied.getRuleId());

        // Comparison 100, type 4, literal "literal" and internal comparison false must all come
        // through unchanged.
        assertEquals(testSimpleRule.getComparisonId(), copied.getComparisonId());
        assertEquals(testSimpleRule.getRuleType(), copied.getRuleType());
        assertEquals(testSimpleRule.getLiteral(), copied.getLiteral());
        assertEquals(testSimpleRule.isInternalComparison(), copied.isInternalComparison());

        ErdcParameter testParameter = testSimpleRule.getParameter();
        ErdcParameter copiedParameter = copied.getParameter();

        // Matching id 1 and name "name" confirm the copy refers to the fixture's parameter.
        assertEquals(testParameter, copiedParameter);
        assertEquals(testParameter.getId(), copiedParameter.getId());
        assertEquals(testParameter.getName(), copiedParameter.getName());
    }

    @Override
    protected void setUp() throws Exception {
        testSimpleRule = new ERDCSimpleRule();
        testSimpleRule.setComparisonId(100);
        testSimpleRule.setInternalComparison(false);
        testSimpleRule.setLiteral("literal");
        testSimpleRule.setRuleId(5L);
        testSimpleRule.setRuleType(4);
        testSimpleRule.setTemporaryParameterId(4L);

        ErdcParameter testParameter = new ErdcParameter();
        testParameter.setId(1L);
        testParameter.setName("name");
        testSimpleRule.setParameter(testParameter);
    }
}
