/*
 * Persists one ERDCSimpleRule through an InstanceSaver on the simple_rule table mapping, first
 * stamping it with the configuration id given to this saver.
 */
package com.meldaro.uptime.base.rule;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class ERDCSimpleRuleSaver extends Saver {

    private ERDCSimpleRule simpleRule;
    private Long configurationId;

    @Override
    public void save(Session session) {
        // This overwrites the rule's own configurationId, with null if setConfigurationId was
        // never called; setSimpleRule must have been called first.
        simpleRule.setConfigurationId(configurationId);
        InstanceSaver<ERDCSimpleRule> saver = new InstanceSaver<ERDCSimpleRule>(new SimpleRuleTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(simpleRule);
        saver.execute();
    }

    public void setSimpleRule(ERDCSimpleRule simpleRule) {
        this.simpleRule = simpleRule;
    }

    public void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }

}
