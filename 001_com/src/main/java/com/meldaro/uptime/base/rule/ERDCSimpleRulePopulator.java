/*
 * Completes a rule read from storage. The stored erdcParameterId is resolved into an ErdcParameter
 * through a loader that runs on the populator's session, and the result is attached with
 * setParameter, which also rewrites the id from the loaded object.
 */
package com.meldaro.uptime.base.rule;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterLoader;
import com.meldaro.uptime.database.Populator;

public class ERDCSimpleRulePopulator extends Populator<ERDCSimpleRule> {

	@Override
	public void populate(ERDCSimpleRule simpleRule) {
		// If the loader returns null, setParameter also clears erdcParameterId.
		ErdcParameter erdcParameter = getErdcParameter(simpleRule.getErdcParameterId());
		simpleRule.setParameter(erdcParameter);
	}

	private ErdcParameter getErdcParameter(Long erdcParameterId) {
		ErdcParameterLoader loader = new ErdcParameterLoader();
		loader.setParameterId(erdcParameterId);
		return loader.load(session);
	}

}
