/*
 * Attaches the ErdcParameter named by a retained parameter's erdcParameterId, loading it with
 * ErdcParameterLoader through the session set on this populator.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.Populator;

public class ErdcRetainedParameterPopulator extends Populator<ErdcRetainedParameter> {

    public ErdcRetainedParameterPopulator() {
    }

    @Override
    public void populate(ErdcRetainedParameter retainedParameter) {
        ErdcParameter erdcParameter = getErdcParameter(retainedParameter.getErdcParameterId());
        // setParameter also rewrites erdcParameterId from the loaded parameter's id, or clears it
        // if the loader returned null.
        retainedParameter.setParameter(erdcParameter);
    }

    private ErdcParameter getErdcParameter(Long erdcParameterId) {
        ErdcParameterLoader loader = new ErdcParameterLoader();
        loader.setParameterId(erdcParameterId);
        return loader.load(session);
    }

}
