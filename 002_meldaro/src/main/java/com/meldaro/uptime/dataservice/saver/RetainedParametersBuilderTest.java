/*
 * JUnit 3 tests that load Parameters with retained_ keys, run RetainedParametersBuilder.build, and
 * check the retained id list and the rule list. setUp makes a new builder and a new Parameters
 * before each test, so no keys carry over between tests.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.util.Parameters;

import java.util.List;

import junit.framework.TestCase;

public class RetainedParametersBuilderTest extends TestCase {
    
    private RetainedParametersBuilder builder;
    private Parameters commandElements;

    @Override
    protected void setUp() throws Exception {
        builder = new RetainedParametersBuilder();
        commandElements = new Parameters();
    }
    
    /**
     * A "false" can_retain entry yields an empty list rather than an entry.
     */
    public void testNoParameterRetained() {
        commandElements.put("retained_1.can_retain", "false");
        builder.build(commandElements);
        List<Long> result = builder.getParameterIdList();
        assertTrue(result.isEmpty());
    }

    /**
     * The id 1 is taken from the text between "retained_" and the dot.
     */
    public void testOneParameter() {
        commandElements.put("retained_1.can_retain", "true");
        builder.build(commandElements);
        List<Long> result = builder.getParameterIdList();
        assertEquals(new Long(1), result.get(0));
    }

    /**
     * Only the "true" entry survives, which is why the size must be exactly 1.
     */
    public void testOneSavedParameterOneNotSaved() {
        commandElements.put("retained_1.can_retain", "false");
        commandElements.put("retained_2.can_retain", "true");
        
        builder.build(commandElements);
        List<Long> result = builder.getParameterIdList();
        assertEquals(1, result.size());
        assertEquals(new Long(2), result.get(0));
    }
    
    /**
     * crit_rules "2" becomes comparison id 2 with rule type 3, the crit_rule_value "3" becomes the
     * literal, and the id in the key becomes the temporary parameter id.
     */
    public void testOneCritRule() {
        commandElements.put("retained_1.crit_rules", "2");
        commandElements.put("retained_1.crit_rule_value", "3");
        
        builder.build(commandElements);
        List<ERDCSimpleRule> result = builder.getRuleList();
        ERDCSimpleRule simpleRule = result.get(0);
        assertEquals(new Long(1), simpleRule.getTemporaryParameterId());
        assertEquals(2, simpleRule.getComparisonId());
        assertEquals(3, simpleRule.getRuleType());
        assertEquals("3", simpleRule.getLiteral());
    }

    /**
     * The warning path sets rule type 2, with comparison id 5 and literal "4".
     */
    public void testOneWarnRule() {
        commandElements.put("retained_1.warn_rules", "5");
        commandElements.put("retained_1.warn_rule_value", "4");
        
        builder.build(commandElements);
        List<ERDCSimpleRule> result = builder.getRuleList();
        ERDCSimpleRule simpleRule = result.get(0);
        assertEquals(new Long(1), simpleRule.getTemporaryParameterId());
        assertEquals(5, simpleRule.getComparisonId());
        assertEquals(2, simpleRule.getRuleType());
        assertEquals("4", simpleRule.getLiteral());
    }
    
    /**
     * Depends on getRuleList placing critical rules before warning rules, so index 0 is id 1's
     * critical rule and index 1 is id 2's warning rule.
     */
    public void testOneCritOneWarn() {
        commandElements.put("retained_1.crit_rules", "2");
        commandElements.put("retained_1.crit_rule_value", "3");
        commandElements.put("retained_2.warn_rules", "5");
        commandElements.put("retained_2.warn_rule_value", "4");
        
        builder.build(commandElements);
        List<ERDCSimpleRule> result = builder.getRuleList();
        ERDCSimpleRule simpleRule = result.get(0);
        assertEquals(new Long(1), simpleRule.getTemporaryParameterId());
        assertEquals(2, simpleRule.getComparisonId());
        assertEquals(3, simpleRule.getRuleType());
        assertEquals("3", simpleRule.getLiteral());

        simpleRule = result.get(1);
        assertEquals(new Long(2), simpleRule.getTemporaryParameterId());
        assertEquals(5, simpleRule.getComparisonId());
        assertEquals(2, simpleRule.getRuleType());
        assertEquals("4", simpleRule.getLiteral());
    }

    /**
     * Two ids each get a critical and a warning rule with comparison -1 and empty literals, so
     * four rules are built.
     */
    public void testWillIgnoreRulesWithComparisonTypeNegativeOne(){
        commandElements.put("retained_1697.can_retain","false");
        commandElements.put("retained_1697.crit_rule_value","");
        commandElements.put("retained_1697.crit_rules","-1");
        commandElements.put("retained_1697.warn_rule_value","");
        commandElements.put("retained_1697.warn_rules","-1");
        commandElements.put("retained_1699.can_retain","false");
        commandElements.put("retained_1699.crit_rule_value","");
        commandElements.put("retained_1699.crit_rules","-1");
        commandElements.put("retained_1699.warn_rule_value","");
        commandElements.put("retained_1699.warn_rules","-1");
        
        builder.build(commandElements);
        List<ERDCSimpleRule> result = builder.getRuleList();
        // All four rules are filtered out because their comparison id is -1.
        assertEquals(0, result.size());
        }
    
}
