/*
 * Collects the parameters an ERDC instance needs. It loads the instance by id and takes its
 * configuration, then gathers the parameter of every retained parameter and of each simple rule
 * whose comparison id is not -1. It runs ErdcParameterPopulator on every collected parameter
 * before returning the list.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;

public class NeededParameterLoader extends Loader<List<ErdcParameter>> {

	private Long instanceId;

	@Override
	public List<ErdcParameter> load(Session session) {
		ErdcInstanceLoader loader = new ErdcInstanceLoader();
		loader.setErdcInstanceId(instanceId);
		ErdcInstance instance = loader.load(session);
		ErdcConfiguration config = instance.getConfiguration();
		List<ErdcParameter> neededParams = new ArrayList<ErdcParameter>();
		// Duplicates are kept, so a parameter that is both retained and used by a rule appears
		// twice and is populated twice.
		for (ErdcRetainedParameter parm : config.getRetainedParameters()) {
			neededParams.add(parm.getParameter());
		}
		for (ERDCSimpleRule rule : config.getSimpleRules()) {
			// A comparison id of -1 leaves that rule's parameter out of the list.
			if (rule.getComparisonId() != -1) {
				neededParams.add(rule.getParameter());
			}
		}
		populateParameterList(session, neededParams);
		return neededParams;
	}

	private void populateParameterList(Session session, List<ErdcParameter> erdcParameters) {
		// One populator, holding the shared session, is reused for the whole list.
		ErdcParameterPopulator populator = new ErdcParameterPopulator();
		populator.setSession(session);
		for (ErdcParameter parameter : erdcParameters) {
			populator.populate(parameter);
		}
	}

	public void setInstanceId(Long instanceId) {
		this.instanceId = instanceId;
	}
}
