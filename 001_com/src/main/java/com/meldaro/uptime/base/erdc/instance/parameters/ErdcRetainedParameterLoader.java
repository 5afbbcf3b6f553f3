/*
 * Loads one retained parameter by id in two steps. InstanceLoader first reads the base row through
 * ErdcRetainedParameterMetaData, and ErdcRetainedParameterPopulator then attaches its
 * ErdcParameter using the same session. setRetainedParameterId must be called before load.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class ErdcRetainedParameterLoader extends Loader<ErdcRetainedParameter> {

    private Long retainedParameterId;

    @Override
    public ErdcRetainedParameter load(Session session) {
        ErdcRetainedParameter retainedParameter = getBaseRetainedParameter(session);
        // Population needs the erdcParameterId read in the first step, so the two steps cannot be
        // swapped.
        populateRetainedParameter(session, retainedParameter);
        return retainedParameter;
    }

    private ErdcRetainedParameter getBaseRetainedParameter(Session session) {
        InstanceLoader<ErdcRetainedParameter> loader = new InstanceLoader<ErdcRetainedParameter>(new ErdcRetainedParameterMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(retainedParameterId);
        return loader.execute();
    }

    private void populateRetainedParameter(Session session, ErdcRetainedParameter retainedParameter) {
        ErdcRetainedParameterPopulator retainedPopulator = new ErdcRetainedParameterPopulator();
        // The populator reads the session from its field, so the session must be set before
        // populate.
        retainedPopulator.setSession(session);
        retainedPopulator.populate(retainedParameter);
    }

    public void setRetainedParameterId(Long retainedParameterId) {
        this.retainedParameterId = retainedParameterId;
    }
}
