/*
 * Persists one rule under a configuration. save copies the saver's configurationId onto the rule
 * and then writes the rule through an InstanceSaver built from the simple_rule table metadata and
 * the session's connector. Both setters are meant to be called before save.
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
		// This must run before execute so that the configuration_id column holds the owning
		// configuration. A null configurationId overwrites any value already on the rule.
		simpleRule.setConfigurationId(configurationId);
		InstanceSaver<ERDCSimpleRule> saver = new InstanceSaver<ERDCSimpleRule>(new ErdcSimpleRuleMetaData());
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
