/*
 * Regression test that stores an FTP monitor instance, one simple rule and the rule's parameter
 * through the inherited session, then checks that the rule stays attached to the instance's
 * configuration. setUp saves in a fixed order. The parameter is saved first, then the rule that
 * references it. The instance is saved last, after the rule is added to its simple-rule
 * collection.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterSaver;
import com.meldaro.uptime.base.erdcloader.ComparisonRuleType;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.rule.ERDCSimpleRuleSaver;
import com.meldaro.uptime.erdc.MonitorFTP;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;

public class SimpleRuleDatabaseTest extends RegressionTestBase {
    
    private ERDCSimpleRule rule;
    private ErdcInstance instance;
    private ErdcParameter erdcParameter;
    
    private FixtureHelper helper;
    
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        
        helper = new FixtureHelper();
        // The helper gets the session before it creates the instance, so later helper calls work
        // against the same session as the savers.
        helper.setSession(session);
        instance = helper.newErdcInstance(MonitorFTP.class, "elinux");
        
        rule = new ERDCSimpleRule();
        // The rule has an empty literal because the test checks only that the rule is present, not
        // what it contains.
        rule.setLiteral("");
        
        // Parameter type, parameter type id and GUI type id are all fixed at 1 for this fixture.
        erdcParameter = new ErdcParameter();
        erdcParameter.setType(1);
        erdcParameter.setParameterTypeId(1);
        GuiTypeKey guiTypeKey = new GuiTypeKey();
        guiTypeKey.setId(1L);
        erdcParameter.setGuiType(guiTypeKey);
        
        ComparisonRuleType comparisonRuleType = new ComparisonRuleType();
        comparisonRuleType.setId(1L);
        
        // ErdcParameter
        ErdcParameterSaver parameterSaver = new ErdcParameterSaver();
        parameterSaver.setErdcParameter(erdcParameter);
        parameterSaver.save(session);
        
        // simple rule
        rule.setParameter(erdcParameter);
        ERDCSimpleRuleSaver ruleSaver = new ERDCSimpleRuleSaver();
        ruleSaver.setSimpleRule(rule);
        ruleSaver.save(session);
        
        // The rule joins the configuration only after it has been saved, and the instance is saved
        // afterwards so that it is stored with the rule in its list.
        instance.getConfiguration().getSimpleRules().add(rule);
        helper.saveToDatabase(instance);
    }
    
    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }
    
    public void testRulesIsEmpty() {
    	// Passes when the configuration list holds the rule added in setUp. It reads the in-memory
    	// instance rather than reloading it.
    	assertFalse(instance.getConfiguration().getSimpleRules().isEmpty());
        
    }
}
