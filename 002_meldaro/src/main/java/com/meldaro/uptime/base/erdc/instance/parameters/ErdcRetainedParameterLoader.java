/*
 * Loads one ErdcRetainedParameter by id and then hands it, with the same session, to
 * ErdcRetainedParameterPopulator. Call setRetainedParameterId before load.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class ErdcRetainedParameterLoader extends Loader<ErdcRetainedParameter>{
	private Long retainedParameterId;
	
	@Override
	public ErdcRetainedParameter load(Session session) {
		// The row is read first so the populator receives the loaded object, and load returns that
		// object after population.
		ErdcRetainedParameter retainedParameter = getBaseRetainedParameter(session);
		populateRetainedParameter(session, retainedParameter);
		return retainedParameter;
	}

	private ErdcRetainedParameter getBaseRetainedParameter(Session session)
	{
		InstanceLoader<ErdcRetainedParameter> loader = new InstanceLoader<ErdcRetainedParameter>(new ErdcRetainedParameterTable());
		loader.setConnectorFromSession(session);
		// The id is passed straight through; unlike ErdcParameterLoader, no cache sits in front of
		// this lookup.
		loader.setId(retainedParameterId);
		
		return loader.execute();
	}
	
	private void populateRetainedParameter(Session session, ErdcRetainedParameter retainedParameter)	
	{
		ErdcRetainedParameterPopulator retainedPopulator = new ErdcRetainedParameterPopulator();
		retainedPopulator.setSession(session);
		retainedPopulator.populate(retainedParameter);
	}

	public void setRetainedParameterId(Long retainedParameterId) {
		this.retainedParameterId = retainedParameterId;
	}
}
